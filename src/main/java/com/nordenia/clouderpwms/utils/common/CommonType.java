/*
 * Holds the shared codes the app passes around and compares against. These cover update-check and
 * download states, permission request codes, broadcast actions from several handheld scanners,
 * yes/no and return-shelf statuses, scan and pick modes, gesture-lock page types, draft tags and
 * screen keys. Nothing here is computed, so changing a value changes the behaviour of every caller
 * that compares against it.
 */
package com.nordenia.clouderpwms.utils.common;

/**
 * The update-check group (0 to 2) and the download group (1 to 6) both use 1 and 2, so a status
 * int means something only within the group its producer used.
 */
public class CommonType {
    //无
    public static final int NONEW = 0x2;
    //发现最新版本
    public static final int FINDNEW = 0x1;
    //检查中
    public static final int CHECKING = 0x0;
    //开始解析
    public static final int START_PARSE = 0x1;
    //解析完毕
    public static final int END_PARSE = 0x2;
    //正在下载
    public static final int DOWNLOADING = 0x3;
    //下载取消
    public static final int DOWNLOADCANCEL = 0x4;
    //下载失败
    public static final int DOWNLOADFAIL = 0x5;
    //下载完成
    public static final int DOWNLOAD_FINISH = 0x6;


    //请求权限码
    public static final int REQUEST_CAMERA = 0;
    /**
     * Codes 0 and 1 let a permission-result callback tell the camera request from the storage
     * request.
     */
    public static final int REQUEST_STORAGE = 1;

    //利璟UBX蓝牙扫描
    public static final String UBX_SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    //urovo蓝牙扫描
    public static final String SCAN_ACTION = "urovo.rcv.message";
    //神指通蓝牙扫描
    public static final String SUPOIN_SCAN_ACTION = "com.android.server.scannerservice.broadcast";
    //Janam专用
    public static final String SCN_CUST_EX_SCODE = "scannerdata";

    /**
     * Plain int flags: 1 for yes and 0 for no.
     */
    public static final int YES = 1;
    public static final int NO = 0;
    /**
     * Return-shelf progress goes from 0 (waiting) to 1 (in progress) to 2 (completed).
     */
    public static final int RETUR_SHELF_STATUS_WAITE_RETURN = 0;
    public static final int RETUR_SHELF_STATUS_IN_RETURN = 1;
    public static final int RETUR_SHELF_STATUS_COMPLETED = 2;
    //商品码
    public static int GoodsCode = 1;
    //货位码
    public static int ShelvesCode = 2;
    //商品和货位码
    public static int OrderCode = 3;
    // 调拨出
    public static int GoodsTransferOut = 0;
    // 调拨入
    public static int GoodsTransferIn = 1;
    // 来源为历史记录
    public static int ComeHistory = 2;

    // 绝对拣货
    public static int PickTaskPostAbsolute = 1;
    // 正常按配置拣货
    public static int PickTaskPostNormal = 0;
    // 手动提交
    public static int PickGoodsSubmit = 2;
    // 拣货赋值提交，用于转入历史记录
    public static int COMIT = -1;

    //输入原密码
    public static int CheckGetsurePwd = 1;
    //设置手势密码
    public static int SetGesturePwd = 2;
    //重新设置手势密码
    public static int ReSetGesturePwd = 3;
    //重新设置输入密码
    public static int ReSetGetsureByPwd = 4;
    //锁屏界面
    public static int GestureScreenLock = 5;
    /**
     * 密码修改页面类型 LockPageType = 1 从登录页面到密码页面
     * LockPageType = 2 从锁屏界面到密码页面
     * LockPageType = 3 从锁屏界面到手势页面
     * <p>
     * ChangePwdPageType =0 ,从key登陆界面进入，ChangePwdPageType =1 ,从手势更改进入
     */
    public static String LockPageType = "LockPageType";
    /**
     * Key for the page-type extra. Its values below are the strings "0", "1" and "2", not ints, so
     * they must be compared with equals.
     */
    public static String ChangePwdPageType = "ChangePwdPageType";
    public static String ChangePwdByPwd = "0";
    public static String ChangeGestureByPwd = "1";
    public static String ChangeGestureByGesture = "2";
    public static int GestureTypeChangePassPage = 1;
    //锁屏界面到密码页面 LockPageType = 2
    public static int ScreenLockToLogin = 1;
    /**
     * Starts true. Because it is static and not final, a change made by any screen is seen by
     * every later reader in the process.
     */
    public static boolean CanLoadLockPage = true;

    /**
     * CrashDraft tags drafts saved after a crash and Draft tags other drafts. DraftTypeCrash (1)
     * and DraftTypeSave (2) below tell the two save kinds apart.
     */
    public static String CrashDraftFlag = "CrashDraft";

    /**
     * 保存的草稿匹配的tag
     */
    public static String DraftFlag = "Draft";

    /**
     * 保存的草稿匹配的tag,草稿类型，异常导致的保存
     */
    public static int DraftTypeCrash = 0x1;

    /**
     * 保存的草稿匹配的tag,草稿类型，手动保存的
     */
    public static int DraftTypeSave = 0x2;

    /**
     * 暂存功能，界面标识
     */
    public static String GoodsShelvesActivity = "GoodsShelvesActivity";
    /**
     * Screen keys are bare class names written as strings, so renaming a screen class leaves its
     * key unchanged.
     */
    public static String GoodsCheckActivity = "GoodsCheckActivity";
    public static String ShelfGoodsCheckActivity = "ShelfGoodsCheckActivity";
    public static String GoodsInspectionActivity = "GoodsInspectionActivity";
    public static String MainActivity = "MainActivity";
    public static String TransferInActivity = "TransferInActivity";
    public static String TransferOutActivity = "TransferOutActivity";

    //当前拣货类型是拣货单
    public static String PICK_SHELF_AND_GOODS = "pick_shelf_and_goods";
    //当前拣货是货位
    public static String PICK_ONLY_SHELF = "pick_only_shelf";
    //当前拣货是商品
    public static String PICK_ONLY_GOODS = "pick_only_goods";
    //当前是手持多品种拣货
    public static String SINGLE_MULTI_PICK = "singe_multi_pick";
    //手持单品种拣货
    public static String SINGLE_FRESHMAN_PICK = "single_freshman_pick";

    //单品种挂起标识
    public static String PICK_SINGLE_HANG_UP = "picksingle";
    //多品种挂起标识
    public static String PICK_MULT_HANG_UP = "pickmult";

    /**
     * PickingRoute 下  PickSingle
     */
    //单品种拣货
    public static String PickSingleHang = "PickSingleHang";
    //多品种拣货
    public static String PickingRouteHang = "PickingRouteHang";

    /**
     * 手持收货挂起
     */
    public static String ReceiptHang = "ReceiptHang";


}
