/*
 * Runs the home screen of a warehouse handheld app: a three-column sectioned grid of operation
 * tiles, a person menu popup and a stock selector popup. The presenter from getPresenter does the
 * loading work: processLogic starts a version check, and the presenter answers through the view
 * callbacks below (update prompt, network error, config failure, temp area error, user powers). A
 * grid tap is turned into an operation name, and choiceItem opens that screen only if the matching
 * permission flag in the system config is set. The two dialog fields are reused across callbacks
 * and released in onPause.
 */
package com.nordenia.clouderpwms.activity.refactor.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin.GestureUnlockActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.modifypsw.ModifyPswActivity;
import com.nordenia.clouderpwms.activity.refactor.batchadjust.ShelfBatchQueryActivity;
import com.nordenia.clouderpwms.activity.refactor.config.about.AboutActivity;
import com.nordenia.clouderpwms.activity.refactor.config.pick.ProficiencySetActivity;
import com.nordenia.clouderpwms.activity.refactor.config.print.PrintIpsetActivity;
import com.nordenia.clouderpwms.activity.refactor.config.print.PrintOpenOrCloseActivity;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.SendSelectActivity;
import com.nordenia.clouderpwms.activity.refactor.goodspackage.PackageChooseActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.GoodsOutWayActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.GoodsPutWayActivity;
import com.nordenia.clouderpwms.activity.refactor.inspection.ExamSelectActivity;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck.GoodsShelvesCheckActivity;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck.ShelfCheckActivity;
import com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.OrderReturnShelfActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.PickTaskListActivity;
import com.nordenia.clouderpwms.activity.refactor.picktaskfast.PickTaskFastActivity;
import com.nordenia.clouderpwms.activity.refactor.query.goodsshelvesquery.GoodsShelvesQueryActivity;
import com.nordenia.clouderpwms.activity.refactor.query.shelfgoodsquery.ShelfGoodsQueryActivity;
import com.nordenia.clouderpwms.activity.refactor.receipt.RecipientTypeActivity;
import com.nordenia.clouderpwms.activity.refactor.replenish.tasklist.ReplenishTaskListActivity;
import com.nordenia.clouderpwms.activity.refactor.reportform.ReportFormQueryActivity;
import com.nordenia.clouderpwms.activity.refactor.transfer.TransferGoodsActivity;
import com.nordenia.clouderpwms.activity.refactor.weight.BluetoothScaleActivity;
import com.nordenia.clouderpwms.activity.test.ApiTestActivity;
import com.nordenia.clouderpwms.adapter.SectionAdapter;
import com.nordenia.clouderpwms.adapter.StockListAdapter;
import com.nordenia.clouderpwms.adapter.base.BaseViewHolder;
import com.nordenia.clouderpwms.adapter.base.SectionedRecyclerViewAdapter;
import com.nordenia.clouderpwms.adapter.base.SectionedSpanSizeLookup;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.OperateEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.StockEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.SystemConfigEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.UserEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.VersionResponseEntity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.SPUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.clouderpwms.view.StockNoExsitDialog;
import com.nordenia.clouderpwms.view.UpdateVersionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the contract's View for the presenter and as the grid adapter's item listener; plain
 * view clicks reach onClick, which handles the person icon, the stock block and every entry of the
 * person popup.
 */
public class MainActivity extends BaseActivity implements IMainContract.View, SectionedRecyclerViewAdapter.onItemClickListener {

    private RecyclerView recyclerView;
    private ImageView ivPerson;
    private LinearLayout llMainStockBlock;
    private TextView txtStockName;

    /**
     * Created once in initView, so every method that calls the presenter relies on initView having
     * run first.
     */
    IMainContract.Presenter mPresenter;
    /**
     * Built on first use in tempWorkingAreaDataErrora, then dismissed and set to null in onPause,
     * so the next error builds a fresh dialog.
     */
    private StockNoExsitDialog mDialog;
    /**
     * Built once on the first tap of the person icon and reused on later taps; its greeting text
     * is set only at that first build.
     */
    private PopupWindow userPopupWindow;
    /**
     * Built once on the first tap of the stock block; the stock list it shows is read from the
     * login info at that time.
     */
    private PopupWindow stockPopupWindow;
    /**
     * Shared by the back-press exit prompt, the sign-out prompt and the config failure notice;
     * each use replaces its message and click listener before showing it.
     */
    private MsgShowDialog mHintDialog;
    SectionAdapter adapter;
    /**
     * Set by showUserPowers; onItemClickListener first picks an entry by section, then an
     * operation by position inside that entry.
     */
    List<UserEntity> items;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_main);

        // Starts with an empty list so the grid can attach and draw before the presenter delivers
        // any powers.
        adapter = new SectionAdapter(this);
        adapter.setMainItems(new ArrayList<>());

        recyclerView = findViewById(R.id.recycle_main);
        // Uses three columns; the span lookup gets both the adapter and the manager so it can give
        // section rows a different span size from tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        ivPerson = getViewById(R.id.iv_main_person);
        llMainStockBlock = getViewById(R.id.ll_main_stock_block);
        txtStockName = getViewById(R.id.txt_main_stock_name);

        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {

        // Tile taps go to onItemClickListener with a section index and a position inside that
        // section.
        adapter.setItemClickListenner(this);

        ivPerson.setOnClickListener(this);
        llMainStockBlock.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Shows the selected stock name if login info already holds one; otherwise the label keeps
        // its layout text.
        if (Common.GetLoginInfo().getSelectStock() != null) {
            txtStockName.setText(Common.GetLoginInfo().getSelectStock().Name);
        }

        //检查版本更新
        checkVersion();
    }

    /**
     * Reads this app's own package name, version code and version name (flags 0 ask for no extra
     * data) and passes them to the presenter, which answers through showUpdataDialog or
     * showNetWorkErrorDialog.
     */
    private void checkVersion() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mPresenter.checkVersion(info.packageName,info.versionCode,info.versionName);
    }

    @Override
    public void onClick(View v) {
        // Person popup entries all go through turnToPage with an index from PersonSelectItemsEnum;
        // that index, not the class passed in, decides whether the screen is started directly,
        // with an extra, after clearing state, or replaced by a prompt.
        switch (v.getId()) {
            case R.id.app_about:
                turnToPage(PersonSelectItemsEnum.About.getIndex(), AboutActivity.class);
                break;
            case R.id.iv_main_person:
                initUserPopupWindow();
                break;
            case R.id.ll_main_stock_block:
                initStockPopupWindow();
                break;
            case R.id.person_audiosetting:
                turnToPage(PersonSelectItemsEnum.SetPrintFunction.getIndex(), PrintOpenOrCloseActivity.class);
                break;
            case R.id.person_changepass:
                turnToPage(PersonSelectItemsEnum.ModifyPsw.getIndex(), ModifyPswActivity.class);
                break;
            case R.id.person_changeuser:
                turnToPage(PersonSelectItemsEnum.SwitchAccount.getIndex(), LoginActivity.class);
                break;
            case R.id.person_locksetting:
                // A user with a gesture set goes to GestureUnlockActivity and a user without one
                // goes to ModifyPswActivity; turnToPage checks the same flag to add the matching
                // page-type extra.
                if (Common.GetLoginInfo().getHasGesture()) {
                    turnToPage(PersonSelectItemsEnum.SetGeusture.getIndex(), GestureUnlockActivity.class);
                } else {
                    turnToPage(PersonSelectItemsEnum.SetGeusture.getIndex(), ModifyPswActivity.class);
                }
                break;
            case R.id.person_proficiency:
                turnToPage(PersonSelectItemsEnum.PickModelSelect.getIndex(), ProficiencySetActivity.class);
                break;
            case R.id.person_safeout:
                // The SignOut index sends turnToPage to its exit confirmation branch.
                turnToPage(PersonSelectItemsEnum.SignOut.getIndex(), ProficiencySetActivity.class);
                break;
            case R.id.printer_setting:
                turnToPage(PersonSelectItemsEnum.SetPrint.getIndex(), PrintIpsetActivity.class);
                break;
            case R.id.tv_api_test:
                turnToPage(PersonSelectItemsEnum.ApiTest.getIndex(), ApiTestActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label each time the screen comes back, so a stock chosen elsewhere, such
        // as through onActivityResult, is shown.
        if (Common.GetLoginInfo().getSelectStock() != null) {
            txtStockName.setText(Common.GetLoginInfo().getSelectStock().Name);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and drops both reusable dialogs so none stays attached while the screen is
        // paused; the next use builds a new one.
        if (mHintDialog != null) {
            mHintDialog.dismiss();
            mHintDialog = null;
        }

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back does not leave the screen directly; it shows an exit confirmation, and only the Custom1
     * (confirm) button closes every activity through MyApplication.
     */
    @Override
    public void onBackPressed() {
        // A prompt already showing is dismissed first, then reconfigured and shown again, so at
        // most one copy is on screen.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        mHintDialog.setMsgDilogInfo("确认要退出程序？", true, "确认", "取消");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    MyApplication.getInstance().finishAllActivity();
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public IMainContract.Presenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载数据");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * Maps a grid tap to an operation name, for example section 1 and position 2 give the third
     * operation of the second UserEntity, and passes that name to choiceItem.
     */
    @Override
    public void onItemClickListener(int section, int position) {
        OperateEntity operate = items.get(section).getmItemName().get(position);
        String operateName = operate.getName();
        choiceItem(operateName);
    }

    /**
     * Shows the temp working area error; confirming clears the saved login info and shared
     * preferences and then closes all activities, so the next launch starts without a login.
     */
    @Override
    public void tempWorkingAreaDataErrora(String title, String message) {

        if (mDialog == null) {
            mDialog = new StockNoExsitDialog(this);
        }
        // The presenter's message is shown with a fixed suffix that tells the user to set it up in
        // the ERP.
        mDialog.setContent(message + "，请到ERP上设置");
        mDialog.setTitle(title);
        mDialog.setNoStockCallBack(new StockNoExsitDialog.NoStockCallBack() {
            @Override
            public void confirm() {
                Common.ClearLoginInfo();
                SPUtil.clear();
                MyApplication.getInstance().finishAllActivity();
            }
        });
        mDialog.show();
    }

    /**
     * Shows a config error with one button; Custom1 calls System.exit(0), which ends the whole
     * process rather than just finishing activities.
     */
    @Override
    public void showSystemConfigFailDialog(String errorinfo) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        mHintDialog.setMsgDilogInfo("系统配置错误，" + errorinfo, false, "确认");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    System.exit(0);
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void showUserPowers(List<UserEntity> userPowers) {
        // Replaces the whole tile list and refreshes the full grid, since sections and their
        // counts may all change.
        items = userPowers;
        adapter.setMainItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the person popup once: the last constructor argument makes it focusable, outside
     * touches are allowed, and a background drawable (an empty bitmap) is set so taps outside can
     * dismiss it.
     */
    private void initUserPopupWindow() {
        if (userPopupWindow == null) {
            View popupView = getLayoutInflater().inflate(R.layout.person_popwindow, null);
            userPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            userPopupWindow.setTouchable(true);
            userPopupWindow.setOutsideTouchable(true);
            userPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

            // Taps on the popup root also reach onClick, which ignores ids that match none of its
            // cases.
            popupView.setOnClickListener(this);

            initPersonClickListener(popupView);

            // Dismissing by any route restores full window opacity, undoing the dimming done
            // before showing.
            userPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowColor(false);
                }
            });
            TextView tvName = popupView.findViewById(R.id.person_name);
            // The greeting uses the account from login info at build time; a later account change
            // does not update it because the popup is reused.
            tvName.setText("您好:" + Common.GetLoginInfo().getAccount());
        }
        // Dims the activity, then shows the popup below the person icon shifted 25 pixels to the
        // left.
        setWindowColor(true);
        userPopupWindow.showAsDropDown(ivPerson, -25, 0);
    }

    /**
     * Changes the alpha of the whole activity window: 0.40 while a popup is open, 1.0 once it
     * closes.
     */
    public void setWindowColor(boolean flag) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (flag) {
            lp.alpha = 0.40f;
        } else {
            lp.alpha = 1.0f;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Sends every person menu entry to this activity's onClick, where each id is mapped to a
     * turnToPage call.
     */
    private void initPersonClickListener(View popupView) {
        popupView.findViewById(R.id.person_changepass).setOnClickListener(this);
        popupView.findViewById(R.id.person_locksetting).setOnClickListener(this);
        popupView.findViewById(R.id.printer_setting).setOnClickListener(this);
        popupView.findViewById(R.id.person_audiosetting).setOnClickListener(this);
        popupView.findViewById(R.id.person_changeuser).setOnClickListener(this);
        popupView.findViewById(R.id.person_proficiency).setOnClickListener(this);
        popupView.findViewById(R.id.person_safeout).setOnClickListener(this);
        popupView.findViewById(R.id.app_about).setOnClickListener(this);
        popupView.findViewById(R.id.tv_api_test).setOnClickListener(this);
    }

    /**
     * Dismisses the person popup first, since every caller comes from it, then acts on clicktype:
     * plain settings screens start at once, the gesture entry adds a page-type extra, account
     * switching clears state and leaves, and sign-out shows a prompt.
     */
    private void turnToPage(int clicktype, Class cls) {
        userPopupWindow.dismiss();
        Intent intent = new Intent(this, cls);
        // Listed indices open their target screen with no extras, and this screen stays on the
        // back stack.
        if (clicktype == PersonSelectItemsEnum.ModifyPsw.getIndex() || clicktype == PersonSelectItemsEnum.SetPrint.getIndex() || clicktype == PersonSelectItemsEnum.SetPrintFunction.getIndex() || clicktype == PersonSelectItemsEnum.PickModelSelect.getIndex() || clicktype == PersonSelectItemsEnum.About.getIndex() || clicktype == PersonSelectItemsEnum.ApiTest.getIndex()) {
            startActivity(intent);
        }
        if (clicktype == PersonSelectItemsEnum.SetGeusture.getIndex()) {
            // The extra key and value depend on whether a gesture exists: a gesture reset mode for
            // GestureUnlockActivity, or a change-password page type for ModifyPswActivity.
            if (Common.GetLoginInfo().getHasGesture()) {
                //手势
                intent.putExtra(CommonType.LockPageType, CommonType.ReSetGesturePwd);
            } else {
                //暗码
                intent.putExtra(CommonType.ChangePwdPageType, CommonType.GestureTypeChangePassPage);
            }
            startActivity(intent);
        } else if (clicktype == PersonSelectItemsEnum.SwitchAccount.getIndex()) {
            // Clears the saved login, the current storage area and shared preferences before
            // starting LoginActivity; finish then removes this screen so back does not return to
            // it.
            Common.ClearLoginInfo();
            //清除当前库位信息
            Common.clearStorageArea();
            SPUtil.clear();
            startActivity(intent);
            finish();
        } else if (clicktype == PersonSelectItemsEnum.SignOut.getIndex()) {
            // Uses the same exit prompt as onBackPressed; only the confirm button closes all
            // activities.
            if (mHintDialog != null && mHintDialog.isShowing()) {
                mHintDialog.dismiss();
            }
            if (mHintDialog == null) {
                mHintDialog = new MsgShowDialog(this);
            }
            mHintDialog.setMsgDilogInfo("确认要退出程序？", true, "确认", "取消");
            mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
                @Override
                public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                    if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                        MyApplication.getInstance().finishAllActivity();
                    }
                }
            });
            mHintDialog.show();
        }
    }

    class StockSelectListener implements View.OnClickListener {

        private String stockId;

        public StockSelectListener(String stockId) {
            this.stockId = stockId;
        }

        @Override
        public void onClick(View v) {
            saveStockStatus(stockId);
            stockPopupWindow.dismiss();

        }

    }

    /**
     * Builds the stock popup once with a vertical list of the user's stocks from login info;
     * tapping a row saves it as the selected stock and dismisses the popup, and dismissing
     * restores window opacity.
     */
    private void initStockPopupWindow() {
        if (stockPopupWindow == null) {
            View popupView = getLayoutInflater().inflate(R.layout.stock_popwindow, null);
            popupView.setFocusable(true);

            stockPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            stockPopupWindow.setTouchable(true);
            stockPopupWindow.setOutsideTouchable(true);
            stockPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            stockPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowColor(false);
                }
            });

            RecyclerView recyclerView = popupView.findViewById(R.id.recycleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Final so the click listener can index it; list rows and positions line up because
            // the adapter is built from this same list.
            final List<StockEntity> stockList = Common.GetLoginInfo().getStock();
            StockListAdapter adapter = new StockListAdapter(this, stockList, R.layout.item_main_stock_list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseViewHolder.onItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    saveStockStatus(stockList.get(position).Id);
                    stockPopupWindow.dismiss();
                }
            });

        }
        setWindowColor(true);
        // Dims the window, then shows the popup directly under the stock block with no offset.
        stockPopupWindow.showAsDropDown(llMainStockBlock);
    }

    /**
     * Searches the login info's stock list for entries whose Id equals stockId; a null or empty
     * list, or an id with no match, leaves everything unchanged.
     */
    private void saveStockStatus(String stockId) {
        List<StockEntity> list = Common.GetLoginInfo().getStock();
        if (list != null && list.size() > 0) {
            for (StockEntity stockEntity : list) {
                if (stockEntity.Id.equals(stockId)) {
                    User loginUser = Common.GetLoginInfo();
                    // Stores a new entity holding only Id and Name as the selected stock, not the
                    // list entry itself.
                    StockEntity selectStockEntity = new StockEntity();
                    selectStockEntity.Id = stockEntity.Id;
                    selectStockEntity.Name = stockEntity.Name;
                    loginUser.setSelectStock(selectStockEntity);
                    // Saving the login info keeps the choice across restarts; the stored storage
                    // area is then cleared, and the presenter reloads the temp area list for the
                    // new stock.
                    Common.SaveLoginInfo(loginUser);
                    //清除当前库位信息
                    Common.clearStorageArea();
                    mPresenter.resetStockTempAreaList();
                    txtStockName.setText(stockEntity.Name);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1 only; both the "id" and "name" extras must be non-empty. Unlike
        // saveStockStatus, it does not clear the storage area or reset the presenter's temp areas.
        if (requestCode == 1 && data != null) {
            String stockID = data.getStringExtra("id");
            String stockName = data.getStringExtra("name");
            if (!StringUtils.isNullOrEmpty(stockID) && !StringUtils.isNullOrEmpty(stockName)) {
                User loginUser = Common.GetLoginInfo();
                StockEntity selectStockEntity = new StockEntity();
                selectStockEntity.Id = stockID;
                selectStockEntity.Name = stockName;
                loginUser.setSelectStock(selectStockEntity);
                Common.SaveLoginInfo(loginUser);
                txtStockName.setText(stockName);
            }
        }
    }

    /**
     * Maps an operation name to its screen: each known name checks its own permission flag and
     * either opens the screen or shows the insufficient-permission message. A name matching no
     * case does nothing, so names must match the operation names from the powers exactly.
     */
    private void choiceItem(String itemname) {

        // Read fresh on every tap, so flags reloaded by getSystemConfigData apply at once.
        SystemConfigEntity.UserPowers userPowers = Common.getSystemConfigData().getUserPowers();

        switch (itemname) {
            case "拣货": {
                if (userPowers.isPDAPickGoods()) {
                    Intent tasklist = new Intent(MainActivity.this, PickTaskListActivity.class);
                    startActivity(tasklist);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "验货": {
                if (userPowers.isPDAExamineGoods()) {
                    Intent intent = new Intent(MainActivity.this, ExamSelectActivity.class);
                    startActivity(intent);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "称重": {
                if (userPowers.isPDAWeighGoods()) {
                    Intent blueintent = new Intent(MainActivity.this, BluetoothScaleActivity.class);
                    startActivity(blueintent);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "补货": {
                if (userPowers.isPDASupplyGoods()) {
                    Intent replenish = new Intent(MainActivity.this, ReplenishTaskListActivity.class);
                    startActivity(replenish);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "发货": {
                if (userPowers.isPDASendGoods()) {
                    Intent deliver = new Intent(MainActivity.this, SendSelectActivity.class);
                    startActivity(deliver);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "收货入库": {
                if (userPowers.isPDAReceiveGoods()) {
                    Intent receipt = new Intent(MainActivity.this, RecipientTypeActivity.class);
                    startActivity(receipt);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "上架": {
                if (userPowers.isPDAPutInGoods()) {
                    Intent putway = new Intent(MainActivity.this, GoodsPutWayActivity.class);
                    startActivity(putway);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "下架": {
                if (userPowers.isPDAPutOutGoods()) {
                    Intent outway = new Intent(MainActivity.this, GoodsOutWayActivity.class);
                    startActivity(outway);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "商品盘点": {
                if (userPowers.isPDAPtypeTakeStock()) {
                    Intent goodcheck = new Intent(MainActivity.this, GoodsShelvesCheckActivity.class);
                    startActivity(goodcheck);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "货位盘点": {
                if (userPowers.isPDAShelfTakeStock()) {
                    Intent shelfcheck = new Intent(MainActivity.this, ShelfCheckActivity.class);
                    startActivity(shelfcheck);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "移货": {
                if (userPowers.isPDATransferGoods()) {
                    Intent transfer = new Intent(MainActivity.this, TransferGoodsActivity.class);
                    startActivity(transfer);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "商品货位查询": {
                if (userPowers.isPDAPtypeShelfQuery()) {
                    Intent goodshelf = new Intent(MainActivity.this, GoodsShelvesQueryActivity.class);
                    // Only this query screen gets an extra, "type" set to 1.
                    goodshelf.putExtra("type", 1);
                    startActivity(goodshelf);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "货位商品查询": {
                if (userPowers.isPDAShelfPtypeQuery()) {
                    Intent shelfgood = new Intent(MainActivity.this, ShelfGoodsQueryActivity.class);
                    startActivity(shelfgood);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "打印配置": {
                if (userPowers.isPDAPrintConfig()) {
                    Intent printip = new Intent(MainActivity.this, PrintIpsetActivity.class);
                    startActivity(printip);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "订单返架": {
                if (userPowers.isPDABackGoods()) {
                    Intent returnshelf = new Intent(MainActivity.this, OrderReturnShelfActivity.class);
                    startActivity(returnshelf);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "报表查询": {
                if (userPowers.isPDAReportQuery()) {
                    Intent report = new Intent(MainActivity.this, ReportFormQueryActivity.class);
                    startActivity(report);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "货位批次调整": {
                if (userPowers.isPDABatchNoAdjust()) {
                    Intent batch = new Intent(MainActivity.this, ShelfBatchQueryActivity.class);
                    startActivity(batch);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "装箱/打包": {
                if (userPowers.isPDAEncase()) {
                    Intent batch = new Intent(MainActivity.this, PackageChooseActivity.class);
                    startActivity(batch);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
            case "快速拣货": {
                if (userPowers.isExpressFinishPick()) {
                    Intent tasklistfast = new Intent(MainActivity.this, PickTaskFastActivity.class);
                    startActivity(tasklistfast);
                } else {
                    showMsgDialog("", "权限不足，请在PC权限管理配置该权限");
                }
                break;
            }
        }
    }

    /**
     * Shows the update prompt; cancelling it reloads the temp area list and fetches the system
     * config, which carries on the startup that the version check began.
     */
    @Override
    public void showUpdataDialog(VersionResponseEntity verisonInfo) {
        UpdateVersionDialog mUpdateDialog = new UpdateVersionDialog(this, verisonInfo);
        //取消后直接获取仓库，系统配置，和用户权限
        mUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.resetStockTempAreaList();
                mPresenter.getSystemConfigData();
            }
        });
        mUpdateDialog.show();
    }

    /**
     * Builds a new dialog each call and keeps no reference, so onPause does not dismiss it.
     * Custom1 (retry) runs checkVersion again and restarts the startup chain; Custom2 (exit)
     * closes all activities.
     */
    @Override
    public void showNetWorkErrorDialog(String msg) {
        MsgShowDialog dialog = new MsgShowDialog(this);
        dialog.setMsgDilogInfo(msg, false, "重试", "退出");
        dialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    checkVersion();
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
                    MyApplication.getInstance().finishAllActivity();
                }
            }
        });
        dialog.show();
    }
}
