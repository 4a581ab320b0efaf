/*
 * Holds the method names of the server API as string constants. XHttp receives one as its Method
 * argument. For posts and uploads it passes the name with the request entity to
 * Common.ComplateRequestParams, and in getData it compares the name with DomainService to choose
 * the domain service address. Each string is sent exactly as written, including dots, prefixes and
 * letter case. The first four fields are final; all the others are static but not final, so a
 * runtime assignment would change every later request that reads them.
 */
package com.nordenia.clouderpwms.network;

/**
 * Http请求的方法常量类
 */

public class HttpMethod {
    public static final String QUERY_STOCK_INFO = "shelf.query";
    public static final String CONTAINER_PUT_IN_LIST = "container.query";
    public static final String CONTAINER_PUT_IN_DETAIL = "container.detail.get";
    /**
     * The name routeplanning differs from the routeplan.get value held by GetPickRoute, so the two
     * constants reach different server methods.
     */
    public static final String PUT_ROAD_PLAN = "routeplanning";//路线规划


    public static String Login = "login";//登录
    public static String LoginByDraw = "loginbydraw";//滑动解锁登录

    public static String ChangePassword = "changepassword";//修改密码

    /**
     * The bare query name is a separate method from sku.query, shelf.query and the other dotted
     * names that end in query.
     */
    public static String CodeInfoQuery = "query";//根据条码查询商品的信息

    public static String GOOD_INFO_QUERY = "sku.query";

    public static String GoodsCheckSubmit = "stocktaking";//盘点提交

    public static String ShelfGoodsCheckSubmit = "shelfstocktaking";//货架盘点提交

    public static String ShelfTransferSubmit = "stocktransfer";//货架调拨提交

    public static String PrintBatchPickTask = "printbatchpicktask";//主任务列表

    public static String PrintBatchTaskDetail = "getpicktaskdetail";//详情界面详情获取

    public static String PickGoodsSubmit = "picktaskpost";//拣货提交

    public static String ExamineGoodsSubmit = "examineorder";//复核提交

    public static String SendGoodsSubmit = "sendorder";//发货提交

    public static String CheckOldPwd = "checkpassword";//检测旧密码是否正确

    public static String goodsShelvesQueryShelves = "getshelfptype";//商品上柜---查询货架接口

    public static String goodsShelvesQueryGoods = "getptypeshelf";//商品上柜---查询商品接口

    public static String GetAppVersion = "version";//检查更新获取版本号

    public static String UpdateWeight = "updateweight";//称重修改包裹重量

    public static String goodshelfquery = "ptypeshelfquery";//补货查询

    public static String TransferOutPlan = "transferoutplan";//调出任务

    public static String TransferInPlan = "transferinplan";//调入任务

    public static String TransferOut = "transferout";//调出

    public static String TransferIn = "transferin";//调入

    public static String TransferTask = "transfertask";//调拨新建任务

    public static String GetBatchID = "getbatchid";//获取批次ID

    /**
     * The wmsphone. prefix is part of the string itself, so callers pass the full dotted name as
     * one method value.
     */
    public static String ScanGoodsInfo = "wmsphone.scangoodsinfo";//收入检验商品信息

    public static String GetSendGoodsList = "wmsphone.getsendgoodsdetails";//发货验货列表

    public static String ShelvesInfo = "wmsphone.getshelfdetail";//货架信息

    public static String PackingGoodsDetailListQuery = "";//打包验货界面查询订单详情

    /**
     * Holds the same method name as ShelvesInfo, so both constants reach the same server method.
     */
    public static String CommodityShelvesShelvesQuery = "wmsphone.getshelfdetail";//商品上柜货架查询

    public static String CommodityShelvesGoodsQuery = "wmsphone.getbarcodedetail";//商品上柜商品查询

    public static String ShelvesGoodsSubmit = "shelfputin";//商品上柜提交

    public static String ExamineGoodsQuery = "wmsphone.getorderformgoodslist";//复核单据查询

    public static String GetBarcodeDetail = "wmsphone.getbarcodefulldetail";//货架调拨扫描商品

    /**
     * These three wmsphone. methods use the shelftransfer stem, while ShelfTransferSubmit above
     * uses the separate name stocktransfer.
     */
    public static String GetHistoryList = "wmsphone.getshelftransfer";

    public static String GetHistoryDetail = "wmsphone.getshelftransferdetail";

    public static String SaveDraft = "wmsphone.shelftransferdraftsubmit";

    public static String GetCode = "getcode";//获取验证码

    public static String ReFresh = "refresh";

    public static String QueryInOutBill = "queryinoutbill";//获取采购退货单据列表

    public static String StockBill = "stockbill";//采购退货信息提交

    public static String SaleBill = "salebill";//销售出库信息提交

    public static String CheckSn = "checkptypeserialsn";//序列号检验

    public static String StockQuery = "stockinbill.query";//收货入库单据查询

    public static String StockDetail = "stcokinbill.detail.get";//收货入库单据详情

    public static String StockDetailSubmit = "stockinbill.examine";//收货入库单据详情提交

    /**
     * PICKS and getPICK differ by one letter in their values, getpicks versus getpick, and name
     * two different server methods.
     */
    public static String PICKS = "getpicks";//散单/普通配货单

    public static String Distribution = "distributionpick";//指定配货

    public static String getPICK = "getpick";

    public static String PickStatus = "updatewavepickingstatus";//更改拣货状态

    public static String GetCheckBatchNumber = "getcheckbatchnumber";//是否启用验货批次号

    public static String GetEtypes = "getetypes";//获取承运单位或供应商

    public static String GetDeliverBillForCheck = "getdeliverbillforcheck";//获取验货单

    public static String CheckOut = "checkout";//验货出库

    public static String GetPickCount = "getpickcount";//获取数量

    /**
     * The replenishment methods share the shelfsupplytask. prefix and differ only in the action
     * after the dot; shelveComplete is the only value in this class with an upper-case letter, and
     * it is sent with that case.
     */
    public static String REPLENISH_TASK_LIST = "shelfsupplytask.query";//查询补货单

    public static String REPLENISH_TASK_DETAIL = "shelfsupplytask.get";//补货单详情

    public static String CANCEL_REPLENISH_TASK = "shelfsupplytask.cancelclaim";//取消任务

    public static String DELETE_REPLENISH_TASK = "shelfsupplytask.delete";//删除任务

    public static String REPLENISH_PICK_SUBMIT = "shelfsupplytask.pickcomplete";//拣货提交

    public static String REPLENISH_PUT_SUBMIT = "shelfsupplytask.shelveComplete";//上架提交

    public static String REPLENISH_TASK_CLAIM = "shelfsupplytask.claim";//任务认领

    public static String getSystemConfig = "systemconfig.get";//系统配置

    public static String getFreigTemp = "getfreighttemplatelist";//获取运输单位模板列表

    public static String getPrintData = "getprintdatalist";//获取某一数据源的模板打印信息

    public static String returnTaskCreate = "returnshelftaskcreate";//退货上架任务创建

    public static String GET_GOODS_STORAGE = "skushelfstock.get";//获取商品在货架的信息

    public static String GET_GOODS_PAPER_STORAGE = "querygoodsstock";//获取纸质单商品的库存

    public static String canceldistributionpick = "canceldistributionpick";

    public static String WaveSend = "querypickforsend";//波次发货

    public static String HangUp = "holdpick";//挂起拣货单

    public static String CancelWaveOrder = "cancelordersinwavepicking";//取消波次

    public static String CheckGoodsByPickid = "checkgoodsbypickid";//校验商品

    public static String GetPickRoute = "routeplan.get";


    /**
     * The inbound bill methods in this group share the eshopinbound stem in their values, apart
     * from posttask, returnshelf entries and getinboundbilltask.
     */
    public static String RECEIP_BILL_LIST = "geteshopinboundbills";//获取入库列表


    public static String RECEIP_BILL_DETAIL = "geteshopinboundbillsdetail";//获取入库列表详情

    public static String SCREENCONDITION = "getbtypeandetypelist";//获取入库单筛选条件

    public static String BILL_VCHCODE = "geteshopinboundbillcount";//获取单号

    public static String CREAT_RECEIP_TASK = "createeshopinboundtask";//创建收货任务

    public static String POST_TASK = "posttask";//收货任务提交

    public static String CANCEL_RECEIP_TASK = "canceleshopinboundtask";//取消收货任务

    public static String RETURN_SHELF_COUNT = "returnshelfcount";//退货上架任务数量

    public static String RETURN_SHELF_QUERY = "returnshelfquery";//获取退货上架任务详情

    public static String RETURN_SHELF_ADD = "returnshelfaddshelf";//退货上架放货架

    public static String UPDATE_RETURN_SHELF_STASTUS = "returnshelfupdatestatus";//退货上架状态修改

    public static String HANG_RECEIP_TASK = "suspendeshopinboundtask";//挂起收货任务

    public static String CANCEL_HANG_TASK = "discardsuspendeshopinboundtask";//取消挂起收货任务

    public static String SHELF_PTYPE_TRANSFER = "shelf.ptype.transfer";//移货

    public static String GET_HANG_TASK = "getinboundbilltask";//获取单据挂起任务

    public static String QUERY_ZCQ_STOCK_INFO = "shelf.zcq.query";//移货查询

    public static String QUERY_GOODS_SHELF = "defaultshelf.get";//获取商品默认货架

    public static String GET_REPORT_FORM = "getreportdata";//获取报表信息

    /**
     * Serial number checks are split by direction with .in and .out suffixes, and the delete
     * method uses the .out form.
     */
    public static String PUT_IN_CHECK_SERIAL = "serialno.check.in";//入库序列号检查

    public static String PUT_OUT_CHECK_SERIAL = "serialno.check.out";//出库序列号检查

    public static String DELETE_SERIAL_NUMBER = "serialno.delete.out";//删除序列号

    public static String TASK_SHELF_DETIAL = "task.shelve.details.get";//多笔单据上柜在一个任务中查询详情接口

    public static String GET_DISPATCH_COMPANY = "getdistributioncompany";//获取指定单位

    public static String Query_Ptype_Batch = "ptypebatch.query";//获取仓库批次

    public static String Shelf_Batch_Adjust = "shelf.batch.adjust";//货架批次调整

    /**
     * XHttp.getData compares its Method argument with this value using equals, and on a match
     * builds the request from Consant.DomainServiceApi instead of the default address, so changing
     * this string changes that routing.
     */
    public static String DomainService = "domainservice";//域名请求接口

    public static String GET_PTYPE_UNITS = "getptypeunits";//获取商品对应多单位

    //网店订单打包
    public static String GET_ORDER_PACKAGE_STATUS_GOODS = "getallencaseinfo";//获取该订单对应状态下订单下的商品详情

    /**
     * Per the existing note, this one method serves both adding and modifying a package.
     */
    public static String SUBMIT_PACKAGE_GOODS = "uploadencasedetails";//提交打包 新增或者修改

    public static String GET_ORDER_PACKAGED_INFO = "getorderencaseinfo";//获取订单的包裹信息

    public static String UPDATE_PACKAGE_STATUS = "updateencasestatus";//修改打包状态或者不打包

    /**
     * The value finishpick is a separate method from picktaskpost and updatewavepickingstatus.
     */
    public static String Pick_Finish = "finishpick";//结束捡货
}
