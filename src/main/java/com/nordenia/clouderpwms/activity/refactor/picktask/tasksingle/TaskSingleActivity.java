/*
 * Runs the single-goods picking screen as the view half of a presenter pair; the screen shows the
 * current shelf slot, its goods and the quantity picked so far. initView binds the widgets and
 * makes the one presenter, setListener wires the scan box, the picked-quantity box and the
 * next-shelf button to it, and processLogic starts either a suspended draft or a fresh route plan.
 * The presenter calls back through the View methods to fill fields and open dialogs. Dialog
 * buttons map to SubmitPickTypeEnum values passed to mPresenter.submitByType. Leaving paths call
 * clearHangup, which removes the saved SINGPICK draft.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasksingle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.enums.SubmitPickTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.PickTaskListActivity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.TimeUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AbandonedDialog;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.clouderpwms.view.PrinterSelectDialog;
import com.nordenia.clouderpwms.view.StockNoExsitDialog;

import java.util.List;
import java.util.Map;

/**
 * 单商品拣货界面
 */

public class TaskSingleActivity extends BaseActivity implements
        ITaskSingleContract.View, IDraftActivity<PickHangeRecordEntity> {

    /**
     * Reused by tipsDialog once created; showPrinterDialog declares a local of the same name, so
     * it never touches this field.
     */
    private StockNoExsitDialog mDialog;
    /**
     * Made once with a listener that passes the chosen goods to mPresenter.findGoodsInRoutedList;
     * later calls only swap its data and show it again.
     */
    private GoodsSelectDialog select;
    /**
     * Shared by the back, submit, short-pick and update dialogs; each of them calls
     * resetHintDialog and then sets new buttons and a new listener on it.
     */
    private MsgShowDialog mHintDialog;
    /**
     * Assigned only in initView, so every listener and callback below depends on initView having
     * run first.
     */
    public ITaskSingleContract.Presenter mPresenter;

    private TextView mTitle;
    private ImageView mBack;
    private EditText mPickCode;
    private TextView mPickLocation;
    private TextView mPicking;
    private EditText mPicked;
    private ImageButton mScanBtn;
    private Button mNextShelfBt;
    private TextView mNextShelfName;
    private LinearLayout mNextShelfLayout;
    private LinearLayout mNextShelfText;
    private GoodsDetailView mGoodsDetail;
    private TextView mCurrenGoodsOrders;
    private TextView mCheckCode;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout has to be set before any getViewById lookup below, or the lookups find no
        // views.
        setContentView(R.layout.activity_picking_single);
        mBack = (ImageView) getViewById(R.id.iv_header_back);
        mTitle = (TextView) getViewById(R.id.tv_header_title);

        mPickLocation = (TextView) getViewById(R.id.tv_location);
        mPickCode = (EditText) getViewById(R.id.tv_area_code);
        mPicking = (TextView) getViewById(R.id.tv_pick);
        mPicked = (EditText) getViewById(R.id.et_picked);
        mScanBtn = (ImageButton) getViewById(R.id.imgBtnScan_goods);

        mGoodsDetail = (GoodsDetailView) getViewById(R.id.pick_goods_detail);
        mNextShelfBt = (Button) getViewById(R.id.bt_next_stock);
        mNextShelfName = (TextView) getViewById(R.id.tv_pick_stock_next);
        mNextShelfLayout = (LinearLayout) getViewById(R.id.ll_next_layout);
        mCurrenGoodsOrders = (TextView) getViewById(R.id.tv_pick_order);
        mCheckCode = (TextView) getViewById(R.id.tv_pick_order_check_code);
        mNextShelfText = (LinearLayout) getViewById(R.id.ll_next_stock_txt);

        // getPresenter builds a new TaskSinglePresenter on each call, so it is called only here
        // and the one instance is kept.
        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {

        mBack.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);

        // On Enter or the IME action, the trimmed text is sent on as a scanned code. Returning
        // true consumes every editor action, including those that are not Enter.
        mPickCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    code = mPickCode.getText().toString().trim();
                    mPickCode.setSelection(code.length());
                    sendBarcodeHandleRequest(code);
                }
                return true;
            }
        });

        mPicked.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                mPicked.setSelection(s.length()); //光标移到最后
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes one leading zero when there is more than one character, so "05" becomes
                // "5"; a lone "0" is kept. The replace runs this watcher again, so "007" becomes
                // "07" and then "7".
                int len = s.toString().length();

                // 去掉开头多余的0
                if (len > 1 && s.toString().startsWith("0")) {
                    s.replace(0, 1, "");
                }

                // Every change reaches the presenter, including an empty box and the value after
                // each zero is stripped, so the same value can arrive more than once.
                mPresenter.updateGoods(s.toString());
            }
        });

        mPicked.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the box loses focus, the trimmed quantity is committed through
                // setOffPicked.
                if (!hasFocus) {
                    mPresenter.setOffPicked(mPicked.getText().toString().trim());
                }
            }
        });

        mNextShelfBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The presenter gets the button's current label, which is "提交", "缺货去下一个货位" or
                // "去下一个货位" as set by changeNextBtnStatus, changeStatusByEmptyRouted and
                // modifyBtnText. The call runs only when Common.isFastClick returns true.
                if (Common.isFastClick())
                    mPresenter.nextShelf(mNextShelfBt.getText().toString());
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // When the login info does not allow manual entry, the picked box cannot take focus, so
        // its value changes only through setPickedValue and changeNextBtnStatus.
        if (Common.GetLoginInfo().getAllowInputNumber()) {

            mPicked.setFocusable(true);
            mPicked.setFocusableInTouchMode(true);

        } else {

            mPicked.setFocusable(false);
            mPicked.setFocusableInTouchMode(false);

        }

        // The launching intent must carry an extras bundle; if "ishang" is absent, getBoolean
        // reads false and a route plan is requested.
        if (getIntent().getExtras().getBoolean("ishang")) { //挂起记载草单
            mPresenter.loadHangDraft();
        } else {//加载路线规划
            mPresenter.getPickRoutedPlan();
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgBtnScan_goods:
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                // The header back icon and the hardware back key both go through
                // mPresenter.backHandler, so both follow the same rules.
                mPresenter.backHandler();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dialog is made on resume when none exists and nulled in onPause. The show*Dialog and
        // pick*Dialog methods make one themselves when mHintDialog is missing.
        if (mHintDialog == null)
            mHintDialog = new MsgShowDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHintDialog != null) {
            mHintDialog.dismiss();
            mHintDialog = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the AbandonedDialog and hint dialog windows from outliving the activity.
        if (dialog != null)
            dialog.dismiss();
        if (mHintDialog != null)
            mHintDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        // The code is stored in the inherited field first. An empty code stops here; otherwise it
        // is shown in the box with the cursor at the end, and the presenter looks up the goods.
        this.code = code;
        if (!code.equals("")) {
            if (!mPickCode.getText().toString().equals("")) {
                mPickCode.setText("");
            }
            mPickCode.setText(code);
            mPickCode.setSelection(code.length());

            mPresenter.getGoodsInfo(code);
        }

    }


    /**
     * description:物理按键监听
     */
    @Override
    public void onBackPressed() {
        mPresenter.backHandler();
    }

    @Override
    public ITaskSingleContract.Presenter getPresenter() {
        // Each call returns a fresh presenter bound to this view; initView keeps the only one the
        // screen uses.
        return new TaskSinglePresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * description:规划数据为空时
     */
    @Override
    public void changeStatusByEmptyRouted() {
        // The next button becomes the submit button and the next-shelf text is hidden, so
        // submitting is the only step left.
        tipsDialog("规划数据为空,请查看波次商品是否下架完成,如下架完成,请确认提交", "波次拣货", "确认");
        mNextShelfLayout.setVisibility(View.VISIBLE);
        mNextShelfBt.setText("提交");
        mNextShelfText.setVisibility(View.GONE);
    }

    /**
     * description:修改下一个按钮状态
     */
    @Override
    public void changeNextBtnStatus(PickDetailReturnEntity currenrouted, PickDetailReturnEntity nextshelf, PickDetailEntity orders, Map<String, String> checkcode, String ordercounts) {
        // A null nextshelf means the current slot is the last one, so the button turns into the
        // submit button and the next-shelf text is hidden.
        if (nextshelf != null) {
            mNextShelfName.setText(nextshelf.getShelffullname().toUpperCase());
            mNextShelfBt.setText("缺货去下一个货位");
            mNextShelfLayout.setVisibility(View.VISIBLE);
            mNextShelfText.setVisibility(View.VISIBLE);
        } else {
            mNextShelfLayout.setVisibility(View.VISIBLE);
            mNextShelfBt.setText("提交");
            mNextShelfText.setVisibility(View.GONE);
        }
        mPickLocation.setText(currenrouted.getShelffullname().toUpperCase());
        // Shows the planned quantity as an integer, followed by the bracket-format unit breakdown
        // that UnitRateHelper builds from the same quantity and the slot's unit infos.
        mPicking.setText(Common.DoubleConvertInt(currenrouted.getQty()) + " " + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, currenrouted.getQty(), currenrouted.getUnitinfos()));

        mGoodsDetail.setGoodsTitle(currenrouted.getPtypefullname());
        mGoodsDetail.setGoodsStandard(currenrouted.getStandard());
        mGoodsDetail.setGoodsImage(currenrouted.getImageurl());
        // Falls back to "件" when the base unit name is null or empty.
        mGoodsDetail.setGoodsUnit((currenrouted.getBaseunitname() != null && !currenrouted.getBaseunitname().equals(""))
                ? currenrouted.getBaseunitname() : "件", true);
        mGoodsDetail.setGoodsSize(currenrouted.getPropname2());
        mGoodsDetail.setGoodsColor(currenrouted.getPropname1());
        mGoodsDetail.setGoodsNumber(currenrouted.getPtypecode());

        mCurrenGoodsOrders.setText(ordercounts);
        mGoodsDetail.setGoodsCode(currenrouted.getBarcode());
        mGoodsDetail.setGoodsBatchno(currenrouted.getBatchno());
        mGoodsDetail.setBatchnoProduct(TimeUtils.getSimpleDateString(currenrouted.getProducedate()));
        mGoodsDetail.setBatchnoExpirationdate(TimeUtils.getSimpleDateString(currenrouted.getExpirationdate()));

        // A picked count of zero shows an empty box rather than "0". Either setText fires the
        // TextWatcher, which passes the new value to mPresenter.updateGoods.
        if (currenrouted.getPicked() != 0) {
            mPicked.setText(String.valueOf(Common.DoubleConvertInt(currenrouted.getPicked())));
        } else {
            mPicked.setText("");
        }
        // The check code is looked up by the slot's base-unit SKU id; a missing key yields null
        // from the map.
        mCheckCode.setText(checkcode.get(currenrouted.getBaseunitskuid()));
        mTitle.setText(orders.getPickNumber());
    }

    /**
     * description:提示信息弹框
     */
    private void tipsDialog(String content, String title, String confirm) {

        // Made lazily and reused. Its confirm callback does nothing, so the dialog only informs
        // the user.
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

    /**
     * description:显示错误提示信息
     */
    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Shared by abondonWaveDialog and showRoutePlanFailDialog; each call replaces its title,
     * message, button text and callback, so the last caller decides what confirm does.
     */
    private AbandonedDialog dialog;

    private void abondonWaveDialog(String title, String msg, String butmsg) {
        if (dialog == null) {
            dialog = new AbandonedDialog(this);
        }
        dialog.setTitle(title);
        dialog.setmAbandonedtips(butmsg);
        dialog.setErrorMsg(msg);
        dialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {
            @Override
            public void confirm() {
                // Clears the draft first, so a wave that is given up does not come back as a
                // suspended draft.
                clearHangup();
                finish();

            }
        });

        dialog.show();

    }

    private void clearHangup() {
        // The SINGPICK draft is always removed. When the screen was opened from a draft, the task
        // list is also started so the user goes back to it.
        ComHangDataSaveHelper.clearHangData(HangeTypeEnum.SINGPICK);
        if (getIntent().getExtras().getBoolean("ishang")) { //挂起记载草单
            Intent intent = new Intent(this, PickTaskListActivity.class);
            this.startActivity(intent);
            this.finish();
        }

    }

    /**
     * description:清空编辑框数据
     */
    @Override
    public void clearEditText() {
        mPickCode.setText("");
        mPickCode.requestFocus();
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        // A visible dialog is dismissed before it is reused; the listener is attached only when
        // the dialog is made.
        if (select != null) {
            select.dismiss();
        }
        if (select == null) {
            select = new GoodsSelectDialog(this);
            select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
                @Override
                public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity good) {
                    mPresenter.findGoodsInRoutedList(good);
                }
            });
        }
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void setPickedValue(String picked) {
        // The string is normalised through Common.ConvertInteger before display; the setText fires
        // the TextWatcher, so the presenter sees the value again.
        mPicked.setText(String.valueOf(Common.ConvertInteger(picked)));
        mPicked.setSelection(mPicked.getText().length());
    }

    @Override
    public void showAbondonWaveDialog(String title, String msg, String butmsg) {
        abondonWaveDialog(title, msg, butmsg);
    }

    /**
     * description:修改下一个按钮展示字段
     */
    @Override
    public void modifyBtnText() {
        // Only relabels when the button is not in submit mode, so "提交" is never overwritten.
        if (!mNextShelfBt.getText().toString().equals("提交")) {
            mNextShelfBt.setText("去下一个货位");
        }
    }

    /**
     * description:提交提示弹窗
     */
    @Override
    public void showSubmitPickDataDialog(boolean isfinish) {
        // True opens the plain finish dialog; false opens the one that offers forced finish, print
        // and suspend.
        if (isfinish) {//是否已拣完
            pickFinishDialog();
        } else {
            pickUnfinishDialog();
        }
    }

    /**
     * description:跳转到主页面
     */
    @Override
    public void turnToMainPage() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * description:错误提示信息
     */
    @Override
    public void showErrorMsgDialog(String msg) {
        showMsgDialog("", msg);
    }

    /**
     * Dismisses the hint dialog so the same instance can be re-shown with new buttons and a new
     * callback, or makes one when there is none, as after onPause.
     */
    private void resetHintDialog() {
        if (mHintDialog != null) {
            mHintDialog.dismiss();
        } else {
            mHintDialog = new MsgShowDialog(this);
        }
    }

    @Override
    public void showUpdataPickDiaolog(String msg) {
        // One "确定" button; either Custom1 or EmptyArea clears the draft and closes the screen.
        resetHintDialog();
        mHintDialog.setMsgDilogInfo(msg, true, "确定");

        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {

            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()
                        || btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.EmptyArea.getIndex()) {

                    clearHangup();
                    finish();

                }
            }
        });

        mHintDialog.show();

    }

    /**
     * description:显示波次打印
     */
    @Override
    public void showPrinterDialog(String freightid, List<String> vchcode, final String wavename) {
        // A new printer dialog is made on each call. Both of its outcomes end the screen: confirm
        // first reports how many orders failed to print in a tip dialog whose confirm clears the
        // draft and finishes, and cancel clears and finishes at once.
        final PrinterSelectDialog mDialog = new PrinterSelectDialog(this, freightid, vchcode);
        mDialog.setPrinterCallback(new PrinterSelectDialog.printerCallback() {

            @Override
            public void confirm(int failOrder) {
                mDialog.dismiss();
                StockNoExsitDialog tips = new StockNoExsitDialog(TaskSingleActivity.this);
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

    /**
     * description:波次取消
     */
    @Override
    public void showCancelWaveSuccess() {
        // A cancelled wave leaves nothing to resume, so the draft is cleared before the screen
        // closes.
        clearHangup();
        finish();
    }

    /**
     * description:返回提示弹窗
     */
    @Override
    public void showBackDiaolog(final boolean isstart) {
        resetHintDialog();
        // When picking has started, Custom1 ("继续拣货") has no action in the listener. When it has
        // not, Custom1 ("确定返回") cancels the wave through cancelWave(true). Custom2 ("挂起") suspends
        // in both cases through HANGPICK.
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

    /**
     * description:拣货未完成提示弹窗
     */
    private void pickUnfinishDialog() {
        resetHintDialog();
        // The print permission shifts the button slots: with it, Custom3 is force-and-print and
        // Custom4 is suspend; without it, Custom3 is suspend. That is why the Custom3 branch
        // checks the permission again.
        if (Common.getSystemConfigData().getUserPowers().isPDAPrintConfig()) {

            mHintDialog.setMsgDilogInfo("还有未拣商品", true, "继续拣货", "强制完成拣货", "强制完成并打印", "挂起");

        } else {

            mHintDialog.setMsgDilogInfo("还有未拣商品", true, "继续拣货", "强制完成拣货", "挂起");

        }

        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {

            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    mPresenter.submitByType(SubmitPickTypeEnum.KEEPPICK.getValue());
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
                    // When the config allows the PDA to change quantities, the user picks actual
                    // or planned quantities in lessPickFinishDialog; otherwise a warning toast is
                    // shown and PICKED is submitted directly.
                    if (Common.getSystemConfigData().isAllowpdaupdateqty()) {
                        lessPickFinishDialog(SubmitPickTypeEnum.PICKED);
                    } else {
                        Toast.makeText(TaskSingleActivity.this, "实际拣货数量和少于应拣数量,强制完成会扣除货位应拣数量,可能导致货位库存不准。", Toast.LENGTH_LONG).show();
                        mPresenter.submitByType(SubmitPickTypeEnum.PICKED.getValue());
                    }

                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom3.getIndex()) {

                    // Mirrors the label check above, so Custom3 means force-and-print only when
                    // the print button was shown, and suspend otherwise.
                    if (Common.getSystemConfigData().getUserPowers().isPDAPrintConfig()) {

                        if (Common.getSystemConfigData().isAllowpdaupdateqty()) {
                            lessPickFinishDialog(SubmitPickTypeEnum.PRINTPICKED);
                        } else {
                            Toast.makeText(TaskSingleActivity.this, "实际拣货数量和少于应拣数量,强制完成会扣除货位应拣数量,可能导致货位库存不准。", Toast.LENGTH_LONG).show();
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
     * description:拣货完成弹窗
     */
    private void pickFinishDialog() {
        resetHintDialog();

        // With print permission, a second button "完成并打印" appears as Custom2 and submits
        // PRINTPICKED.
        if (Common.getSystemConfigData().getUserPowers().isPDAPrintConfig()) {

            mHintDialog.setMsgDilogInfo("确认完成拣货数据？", true, "完成拣货", "完成并打印");

        } else {

            mHintDialog.setMsgDilogInfo("确认完成拣货数据？", true, "完成拣货");

        }

        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {

            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    mPresenter.submitByType(SubmitPickTypeEnum.PICKED.getValue());
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
                    mPresenter.submitByType(SubmitPickTypeEnum.PRINTPICKED.getValue());
                }
            }
        });

        mHintDialog.show();


    }

    /**
     * description:少拣货完成弹窗
     */
    private void lessPickFinishDialog(final SubmitPickTypeEnum type) {
        resetHintDialog();

        // Custom1 ("按实际数量提交") turns PICKED into PICKLESS and PRINTPICKED into PRINTPICKLESS.
        // Custom2 ("按规划数量提交") submits the type unchanged. Only pickUnfinishDialog calls this
        // method, and only with those two types.
        mHintDialog.setMsgDilogInfo("确认完成拣货数据？", true, "按实际数量提交", "按规划数量提交");

        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {

            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    if (type == SubmitPickTypeEnum.PICKED) {
                        mPresenter.submitByType(SubmitPickTypeEnum.PICKLESS.getValue());
                    } else if (type == SubmitPickTypeEnum.PRINTPICKED) {
                        mPresenter.submitByType(SubmitPickTypeEnum.PRINTPICKLESS.getValue());
                    }
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
                    mPresenter.submitByType(type.getValue());
                }
            }
        });

        mHintDialog.show();
    }

    @Override
    public void showRoutePlanFailDialog(String title, String msg, String butmsg) {
        // Uses the same AbandonedDialog as abondonWaveDialog, but its confirm cancels the wave
        // with false, where the back dialog passes true.
        if (dialog == null) {
            dialog = new AbandonedDialog(this);

        }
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
        // Returns false; drafts for this screen are loaded through mPresenter.loadHangDraft in
        // processLogic when "ishang" is set.
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        // The same key that clearHangup clears, so a saved draft and its removal refer to one
        // slot.
        return HangeTypeEnum.SINGPICK;
    }

    @Override
    public void setDraftData(PickHangeRecordEntity draftData) {

    }

    @Override
    public PickHangeRecordEntity getNeedToSaveDraftData() {
        // The presenter holds the picking state, so the draft to save is built there rather than
        // read from the widgets.
        return mPresenter.getHangDraftData();
    }
}
