/*
 * Runs the pick-route screen for a picking wave: it lists the shelf locations to visit, takes
 * scanned or typed location codes, and hands each code to a TaskRoutePresenter through
 * ITaskRouteContract. The presenter calls back into the view methods here to fill the list, open
 * TaskGridActivity for one location, or show the finish, unfinished, back and failure dialogs. At
 * start the intent extra "ishang" picks between restoring a hung-up draft and requesting a fresh
 * route plan. Data goes to and returns from the grid screen through DataTransferHolder keys and
 * request code 1. The MULTPICK hang-up record is cleared on every path that ends the wave here.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskroute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.enums.SubmitPickTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.picktask.taskgrid.TaskGridActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.PickTaskListActivity;
import com.nordenia.clouderpwms.adapter.base.DividerItemDecoration;
import com.nordenia.clouderpwms.adapter.stockout.PickingRouteAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AbandonedDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.clouderpwms.view.PrinterSelectDialog;
import com.nordenia.clouderpwms.view.StockNoExsitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the contract's View, as the adapter's row-click listener and as a draft holder whose
 * save data comes from the presenter.
 */
public class TaskRouteActivity extends BaseActivity implements PickingRouteAdapter.onItemClickListener,
        ITaskRouteContract.View, IDraftActivity<PickHangeRecordEntity> {
    private ImageView mBack;
    private Button mSubmit;
    private TextView mPickTitle;
    private EditText mInputCode;
    private TextView txtStockName;
    public RecyclerView lvRouteList;
    private ImageButton mScanBtn;
    private PickingRouteAdapter mAdapter;
    /**
     * One instance is reused by the finish, unfinished, less-pick and back dialogs; each show
     * rebinds its text and listener, and onPause nulls it so the next show builds a fresh one.
     */
    private MsgShowDialog mHintDialog;// 消息弹出框
    /**
     * Only showTipsDialog uses this field; showPrinterDialog declares a local of the same name, so
     * that printer dialog is not covered by the onPause dismissal.
     */
    private StockNoExsitDialog mDialog;// 未扫描到数据 弹出框
    /**
     * Set when a target row lay below the visible rows; the scroll listener uses it for a second
     * alignment pass once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private ITaskRouteContract.Presenter mPresenter;
    private int clickShelfPosition;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picking_goods_route);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mInputCode = (EditText) findViewById(R.id.etxt_gs_code);
        // Focus is put in the code box so that scanner keystrokes land there without a tap.
        mInputCode.requestFocus();
        mScanBtn = (ImageButton) findViewById(R.id.imgBtnScan);
        mPickTitle = (TextView) findViewById(R.id.txt_pgr_title);// 货位分控件
        txtStockName = (TextView) findViewById(R.id.tv_header_title);
        lvRouteList = (RecyclerView) findViewById(R.id.lv_pgr_route_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvRouteList.setLayoutManager(manager);
        lvRouteList.addItemDecoration(new DividerItemDecoration(this,
                1));
        lvRouteList.setHasFixedSize(true);
        mAdapter = new PickingRouteAdapter(this, new ArrayList<PickRouteShowEntity>(), Common.getStorageArea());
        lvRouteList.setAdapter(mAdapter);
        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        mInputCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read and the box cleared before dispatch. Returning true consumes
                // every editor action, even those that don't submit.
                if (isKeyEventEnter(actionId,event)) {
                    code = StringUtils.getStringValue(mInputCode);
                    mInputCode.setText("");
                    sendBarcodeHandleRequest(code);// 扫描货位条码
                    KeyboardUtil.closeKeyboard(TaskRouteActivity.this);
                }
                return true;
            }
        });
        lvRouteList.addOnScrollListener(mOnScrollListener);
        mAdapter.setItemClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mInputCode.setHint("扫描/输入货位号");
        mSubmit.setVisibility(View.VISIBLE);
        mSubmit.setText(R.string.confirm);

        try {
            // A true "ishang" restores the saved hang-up draft; otherwise the presenter fetches a
            // new route plan.
            if (getIntent().getExtras().getBoolean("ishang")) {
                mPresenter.loadHangDraft();
            } else {
                mPresenter.getPickRoutedPlan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This repeats initView, setListener and processLogic on the same instance. The new intent
     * becomes getIntent(), so its ishang flag decides what loads; mPresenter is kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mInputCode = (EditText) findViewById(R.id.etxt_gs_code);
        mInputCode.requestFocus();
        mScanBtn = (ImageButton) findViewById(R.id.imgBtnScan);
        mPickTitle = (TextView) findViewById(R.id.txt_pgr_title);// 货位分控件
        txtStockName = (TextView) findViewById(R.id.tv_header_title);
        lvRouteList = (RecyclerView) findViewById(R.id.lv_pgr_route_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvRouteList.setLayoutManager(manager);
        lvRouteList.addItemDecoration(new DividerItemDecoration(this,
                1));
        lvRouteList.setHasFixedSize(true);
        mAdapter = new PickingRouteAdapter(this, new ArrayList<PickRouteShowEntity>(), Common.getStorageArea());
        lvRouteList.setAdapter(mAdapter);

        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        mInputCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on IME send or done, or on a hardware Enter only on key down, so the
                // matching key-up doesn't send the same code a second time.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    code = StringUtils.getStringValue(mInputCode);
                    mInputCode.setText("");
                    sendBarcodeHandleRequest(code);// 扫描货位条码
                    KeyboardUtil.closeKeyboard(TaskRouteActivity.this);
                }
                return true;
            }
        });
        lvRouteList.addOnScrollListener(mOnScrollListener);
        mAdapter.setItemClickListener(this);

        mInputCode.setHint("扫描/输入货位号");
        mSubmit.setVisibility(View.VISIBLE);
        mSubmit.setText(R.string.confirm);

        try {
            if (getIntent().getExtras().getBoolean("ishang")) {
                mPresenter.loadHangDraft();
            } else {
                mPresenter.getPickRoutedPlan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                mPresenter.backHandler();
                break;
            case R.id.btn_submit:
                mPresenter.submitRouteData();
                break;

            case R.id.imgBtnScan:
                StartCameraScan();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        if (mHintDialog != null) {//存在信息提示框关闭弹出框
            mHintDialog.dismiss();
            mHintDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //返回键监听
        mPresenter.backHandler();
    }

    @Override
    public void onItemClick(int position) {
        mPresenter.selectShelf(position);
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        this.code = code;
        if (!code.equals("")) {
            // The box is cleared only if it still holds text, so a call from the editor listener,
            // which has already emptied it, skips the extra setText.
            if (!mInputCode.getText().toString().trim().equals("")) {
                mInputCode.setText("");
            }
            mPresenter.scanBarcode(code);
        }
    }

    /**
     * Second half of smoothMoveToPosition: once a long scroll settles, it runs the move again so
     * the target row can be aligned.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state triggers it, so the pending move runs after the fling that
            // brought the target into view has fully stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        }
    };

    /**
     * Example with visible rows 3 to 8: target 2 jumps there directly; target 5 gives childIndex 2
     * and scrolls by that child's top so it reaches the top edge; target 12 smooth-scrolls until
     * it is visible and sets the flag, and the idle callback repeats the call, which now takes the
     * middle branch.
     */
    private void smoothMoveToPosition(int position) {
        // 第一个可见位置
        int firstItem = lvRouteList.getChildLayoutPosition(lvRouteList.getChildAt(0));
        // 最后一个可见位置
        int lastItem = lvRouteList.getChildLayoutPosition(lvRouteList.getChildAt(lvRouteList.getChildCount() - 1));

        if (position < firstItem) {
            // 跳转位置在第一个可见位之前
            lvRouteList.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            int childIndex = position - firstItem;
            if (childIndex >= 0 && childIndex < lvRouteList.getChildCount()) {
                int top = lvRouteList.getChildAt(childIndex).getTop();
                lvRouteList.smoothScrollBy(0, top);
            }
        } else {
            // 跳转位置在最后可见项之后
            lvRouteList.smoothScrollToPosition(position);
            mShouldScroll = true;
            mToPosition = position;
        }
    }

    @Override
    public ITaskRouteContract.Presenter getPresenter() {
        return new TaskRoutePresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showAbondonWaveDialog(String title, String msg, String butmsg) {
        AbandonedDialog dialog = new AbandonedDialog(this);
        dialog.setTitle(title);
        dialog.setmAbandonedtips(butmsg);
        dialog.setErrorMsg(msg);
        dialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {
            @Override
            public void confirm() {
                clearHangup();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void showTipsDialog(String content, String title, String confirm) {
        if (mDialog == null) {
            mDialog = new StockNoExsitDialog(this);
        }
        mDialog.setContent(content);
        mDialog.setTitle(title);
        mDialog.setConfirmTxt(confirm);
        mDialog.setNoStockCallBack(new StockNoExsitDialog.NoStockCallBack() {
            @Override
            public void confirm() {

            }
        });
        mDialog.show();
    }

    @Override
    public void showShelfList(List<PickRouteShowEntity> dataList, List<String> vchcode) {
        // 绑定拣货区域列表
        String title = "共<font color=#f96340>" + String.valueOf(dataList.size()) + "</font>个货位," +
                "<font color=#f96340>" + vchcode.size() + "</font>个订单,扫描货位拣货";
        mPickTitle.setText(Html.fromHtml(title));
        mAdapter = new PickingRouteAdapter(this, dataList, Common.getStorageArea());
        mAdapter.setItemClickListener(this);
        lvRouteList.setAdapter(mAdapter);
    }

    @Override
    public void clearEditText() {
        mInputCode.setText("");
        mInputCode.requestFocus();
    }

    @Override
    public void turnToPickDetail(PickDetailEntity order, List<PickRouteShowEntity> dataList, String shelfid) {

        DataTransferHolder.getInstance().setData("shelfList", dataList);//用于多货位拣货
        DataTransferHolder.getInstance().setData("orderdetail", order);//用于向拣货明细传递数据
        Intent intent = new Intent(this, TaskGridActivity.class);
        intent.putExtra("shelfid", shelfid);//用做判断拣货加载的数据
        intent.putExtra("wavename", order.getPickNumber());
        intent.putExtra("waveid", order.getChildId());
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    @Override
    public void showTipsMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showPickFinishDialog() {
        if (mHintDialog != null && mHintDialog.isShowing())
            mHintDialog.dismiss();
        if (mHintDialog == null)
            mHintDialog = new MsgShowDialog(this);
        if (Common.getSystemConfigData().getUserPowers().isPDAPrintConfig()) {
            mHintDialog.setMsgDilogInfo("完成并提交拣货数据？", true,
                    "完成拣货", "完成并打印");
        } else {
            mHintDialog.setMsgDilogInfo("完成并提交拣货数据？", true,
                    "完成拣货");
        }
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {//完成拣货
                    mPresenter.submitByType(SubmitPickTypeEnum.PICKED.getValue());
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {//完成并打印
                    mPresenter.submitByType(SubmitPickTypeEnum.PRINTPICKED.getValue());
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void showPickUnfinishDialog() {
        if (mHintDialog != null && mHintDialog.isShowing())
            mHintDialog.dismiss();
        if (mHintDialog == null)
            mHintDialog = new MsgShowDialog(this);
        if (Common.getSystemConfigData().getUserPowers().isPDAPrintConfig()) {
            mHintDialog.setMsgDilogInfo("注意，存在未捡完的商品！", true,
                    "继续拣货", "强制完成拣货", "强制完成并打印", "挂起");
        } else {
            mHintDialog.setMsgDilogInfo("注意，存在未捡完的商品！", true,
                    "继续拣货", "强制完成拣货", "挂起");
        }
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {//强制完成拣货
                    // When the PDA may change quantities, the user chooses between actual and
                    // planned quantities; otherwise a warning toast says the shortfall will be
                    // deducted from the location's planned quantity and stock may become
                    // inaccurate, and the type is submitted unchanged.
                    if (Common.getSystemConfigData().isAllowpdaupdateqty()) {
                        lessPickFinishDialog(SubmitPickTypeEnum.PICKED);
                    } else {
                        ToastUtil.show("实际拣货数量少于应拣数量,强制完成会扣除货位应拣数量,可能导致货位库存不准。");
                        mPresenter.submitByType(SubmitPickTypeEnum.PICKED.getValue());
                    }
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom3.getIndex()) {
                    if (Common.getSystemConfigData().getUserPowers().isPDAPrintConfig()) {
                        if (Common.getSystemConfigData().isAllowpdaupdateqty()) {
                            lessPickFinishDialog(SubmitPickTypeEnum.PRINTPICKED);
                        } else {
                            ToastUtil.show("实际拣货数量少于应拣数量,强制完成会扣除货位应拣数量,可能导致货位库存不准。");
                            mPresenter.submitByType(SubmitPickTypeEnum.PRINTPICKED.getValue());
                        }
                    } else {
                        mPresenter.submitByType(SubmitPickTypeEnum.HANGPICK.getValue());
                    }
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom4.getIndex()) {
                    mPresenter.submitByType(SubmitPickTypeEnum.HANGPICK.getValue());
                }
            }
        });
        mHintDialog.show();
    }

    /**
     * @param type 拣货类型
     */
    private void lessPickFinishDialog(SubmitPickTypeEnum type) {
        if (mHintDialog != null) {
            mHintDialog.dismiss();
        }
        mHintDialog.setMsgDilogInfo("确认完成拣货数据？", true,
                "按实际数量提交", "按规划数量提交");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {//按实际数量提交
                    if (type == SubmitPickTypeEnum.PICKED) {
                        mPresenter.submitByType(SubmitPickTypeEnum.PICKLESS.getValue());
                    } else if (type == SubmitPickTypeEnum.PRINTPICKED) {
                        mPresenter.submitByType(SubmitPickTypeEnum.PRINTPICKLESS.getValue());
                    }
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
                    mPresenter.submitByType(type.getValue());//按规划方案提交
                }
            }
        });
        mHintDialog.show();
    }


    @Override
    public void showFailWaveDialog(String title, String msg, String butmsg) {
        AbandonedDialog dialog = new AbandonedDialog(this);
        dialog.setTitle(title);
        dialog.setmAbandonedtips(butmsg);
        dialog.setErrorMsg(msg);
        dialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {
            @Override
            public void confirm() {
            }
        });
        dialog.show();
    }

    @Override
    public void showPrinterDialog(final String freightid, final List<String> vchcode, final String wavename) {
        final PrinterSelectDialog mDialog = new PrinterSelectDialog(this, freightid, vchcode);
        mDialog.setPrinterCallback(
                new PrinterSelectDialog.printerCallback() {
                    @Override
                    public void confirm(int failOrder) {
                        mDialog.dismiss();
                        final StockNoExsitDialog tips = new StockNoExsitDialog(TaskRouteActivity.this);
                        tips.setTitle("波次号:" + wavename);
                        tips.setContent("当前有" + String.valueOf(failOrder) + "个单据打印失败");
                        tips.setNoStockCallBack(new StockNoExsitDialog.NoStockCallBack() {
                            @Override
                            public void confirm() {
                                clearHangup();
                                finish();
                            }
                        });
                        tips.show();
                    }

                    @Override
                    public void cancel() {
                        clearHangup();
                        finish();
                    }
                });
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showUpdatePickSuccess() {
        clearHangup();
        finish();
    }

    @Override
    public void turnToMainPage() {
        MyApplication.getInstance().finishActivity(TaskGridActivity.class);
        MyApplication.getInstance().finishActivity(PickTaskListActivity.class);
        finish();
    }


    /**
     * 清除挂单信息
     */
    private void clearHangup() {
        //完成本次波次,清除挂单信息
        ComHangDataSaveHelper.clearHangData(HangeTypeEnum.MULTPICK);
        if (getIntent().getExtras().getBoolean("ishang")) {
            MyApplication.getInstance().finishActivity(TaskGridActivity.class);
            //挂单加载成功后继续拣货,目前先回到拣货列表
            Intent intent = new Intent(this, PickTaskListActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void showBackDiaolog(final boolean isstart) {
        if (mHintDialog != null && mHintDialog.isShowing())
            mHintDialog.dismiss();
        if (mHintDialog == null)
            mHintDialog = new MsgShowDialog(this);
        mHintDialog.setMsgDilogInfo(isstart ? "任务未完成,禁止返回" : "任务未开始,可返回,可挂起", true,
                isstart ? "继续拣货" : "确定返回", "挂起");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    if (!isstart) {
                        mPresenter.cancelWave(true);
                    }
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
                    mPresenter.submitByType(SubmitPickTypeEnum.HANGPICK.getValue());
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void showWaveName(String wavename) {
        if (Common.GetLoginInfo().isProficiency()) {//是否是熟手
            txtStockName.setText("格子拣货(熟手)-" + wavename);
        } else {
            txtStockName.setText("格子拣货(新手)-" + wavename);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            //在内存中获取拣货过得数据然后再告诉给presenter
            List<PickRouteShowEntity> dataList = (List<PickRouteShowEntity>)
                    DataTransferHolder.getInstance().getData("picked");
            //更新已经拣货过得数据
            mPresenter.loadPickShelfData(dataList);
        }
    }

    @Override
    public void showRoutePlanFailDialog(String title, String msg, String butmsg) {
        AbandonedDialog dialog = new AbandonedDialog(this);
        dialog.setTitle(title);
        dialog.setmAbandonedtips(butmsg);
        dialog.setErrorMsg(msg);
        dialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {
            @Override
            public void confirm() {
                mPresenter.cancelWave(false);
            }
        });
        dialog.show();
    }

    @Override
    public boolean autoLoadDraftData() {
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.MULTPICK;
    }

    @Override
    public void setDraftData(PickHangeRecordEntity draftData) {

    }

    @Override
    public PickHangeRecordEntity getNeedToSaveDraftData() {
        // Saving a draft uses whatever hang-up record the presenter currently holds.
        return mPresenter.getHangData();
    }
}
