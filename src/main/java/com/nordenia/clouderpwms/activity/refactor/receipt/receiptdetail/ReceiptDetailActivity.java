/*
 * Drives the receipt-detail screen of a goods-receiving flow. It binds the views, forwards scans,
 * taps and dialog choices to an IReceiptDetailContract.Presenter, and draws whatever the presenter
 * sends back through the View callbacks. The screen has a container field and a goods field, and
 * sendBarcodeHandleRequest routes each scanned or typed code by which of the two has focus. Goods
 * lookups go ahead only once the presenter accepts the current container code. processLogic either
 * restores a hung-up draft or starts from intent extras, and one shared MsgShowDialog is reused
 * for the submit, continue, back and message prompts.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.batchinput.BatchInputActivity;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.activity.refactor.serialnumber.CheckSerialNumberActivity;
import com.nordenia.clouderpwms.adapter.stockin.ReceipBillDetailAdapter;
import com.nordenia.clouderpwms.entity.ReceipBillRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AbandonedDialog;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

import java.util.List;

/**
 * Serves as the contract's View and as the draft host for HangeTypeEnum.RECIPIEN, and listens for
 * taps on goods-list rows to open manual count editing.
 */
public class ReceiptDetailActivity extends BaseActivity
        implements IReceiptDetailContract.View, IDraftActivity<ReceipBillRecordEntity>, AdapterView.OnItemClickListener {
    /**
     * Shared prompt dialog. Each show method and BackHandler dismisses it if it is showing, then
     * resets its text and listener, so the most recent caller decides what its buttons do. onPause
     * sets it to null and the next caller recreates it.
     */
    private MsgShowDialog mHintDialog;
    private EditText mGoodsCode;
    private EditText mShelfCode;
    private RelativeLayout mShelfAreaRl;
    private ListView mGoodsList;
    private TextView mTitle, mAllUnCollected, mAllCollectNum, mAllSurplus, mSubmit, mShelfName;
    private Button directSubmit;

    private ReceipBillDetailAdapter mAdapter;
    private ImageView mBack;
    private ImageButton mShelfScanBtn, mGoodsScanBtn;
    /**
     * Quantity-input dialog, built on first use and reused afterwards. showAbandonDialog dismisses
     * it before showing an error dialog.
     */
    private CommonCreateInputDialog mDialog;
    private AbandonedDialog failDialog;
    /**
     * Tags the presenter passes to clearEditText: "0" clears and focuses the container field, and
     * "1" does the same for the goods field.
     */
    public static final String QUERY_CONTAINER="0";
    public static final String QUERY_GOODS="1";
    private IReceiptDetailContract.Presenter mPresenter;

    /**
     * Type tags for showAbandonDialog. On confirm, PICK_OPERATE_TYPE resets the goods field, and
     * NO_RECEIPT_DETAIL either cancels the task or closes the screen.
     */
    public static final String PICK_OPERATE_TYPE="pick";
    public static final String NO_RECEIPT_DETAIL="noDetail";
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receipt_bill_detail);
        mTitle = (TextView) getViewById(R.id.tv_header_title);
        mBack = (ImageView) getViewById(R.id.iv_header_back);
        mShelfCode = (EditText) getViewById(R.id.receipt_shelf_code);
        mShelfScanBtn = (ImageButton) getViewById(R.id.imgBtnScan);
        mGoodsCode = (EditText) getViewById(R.id.receipt_goods_code);
        mGoodsScanBtn = (ImageButton) getViewById(R.id.imgBtnScan_goods);
        mAllUnCollected = (TextView) getViewById(R.id.tv_receipt_all_uncollect);
        mAllCollectNum = (TextView) getViewById(R.id.receipt_all_collected_num);
        mAllSurplus = (TextView) getViewById(R.id.receipt_all_surplus);
        mGoodsList = (ListView) getViewById(R.id.rc_receipt_bill_goods_list);
        mAdapter = new ReceipBillDetailAdapter(this);
        mGoodsList.setAdapter(mAdapter);
        mShelfAreaRl = (RelativeLayout) getViewById(R.id.rl_receipt_detali_area);
        mSubmit= (TextView) findViewById(R.id.btn_submit);
        mShelfName=(TextView)getViewById(R.id.receipt_hint) ;
        directSubmit = (Button) findViewById(R.id.btn_direct_submit);

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mShelfScanBtn.setOnClickListener(this);
        mGoodsScanBtn.setOnClickListener(this);
        mGoodsList.setOnItemClickListener(this);
        directSubmit.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        // Pressing Enter in the container field sends its text down the same path as a hardware
        // scan. Returning true consumes every editor action, whether it is Enter or not.
        mShelfCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    code = StringUtils.getStringValue(mShelfCode);
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(ReceiptDetailActivity.this);
                }
                return true;
            }
        });
        // The goods field gets identical handling. The target is still chosen by focus inside
        // sendBarcodeHandleRequest, not by which listener fired.
        mGoodsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    code = StringUtils.getStringValue(mGoodsCode);
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(ReceiptDetailActivity.this);
                }
                return true;
            }
        });


    }



    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // getPresenter builds a new presenter on every call, so it is called once here and the
        // result is kept for the screen's lifetime.
        mPresenter = getPresenter();
        mSubmit.setText(R.string.confirm);
        if (getIntent().getBooleanExtra("ishang", false)) {
            mPresenter.getReceiptDraft();
        } else {
            Intent intent=getIntent();
            String type = getIntent().getExtras().getString("receiptType");
            if(type!=null){
                showPageInfo(type, intent.getExtras().getString("titile"));
            }
            String title = getIntent().getExtras().getString("titile");
            if (title != null) {
                mTitle.setText(title);
            }
            String taskId = getIntent().getExtras().getString("taskid");
            if (taskId != null) {
                mPresenter.getReceiptDetailByTaskId(taskId);
            }
            String vchType = getIntent().getExtras().getString("vchtype");

            mPresenter.setIntentData(type,vchType,title);
        }
        
    }

    @Override
    public void setContainerCode(String code) {
        mShelfCode.setText(code);
        mGoodsCode.requestFocus();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPageInfo(String receiptType, String title) {
        if (receiptType.equals("1") && Common.getSystemConfigData().isIsopenfastonshelf()) {
            directSubmit.setVisibility(View.VISIBLE);
        }
        if (receiptType.equals("1")) {
            mShelfCode.setText("入库暂存区");
            mShelfCode.setFocusable(false);
            mShelfCode.setFocusableInTouchMode(false);
            mShelfCode.setEnabled(false);
            mShelfScanBtn.setVisibility(View.GONE);
            mShelfAreaRl.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mGoodsCode.requestFocus();
        } else {
            mShelfCode.setFocusable(true);
            mShelfCode.setFocusableInTouchMode(true);
            mShelfCode.setEnabled(true);
            mShelfName.setText(R.string.content_num);
            mShelfCode.setHint(R.string.scan_stock_code);
            mShelfCode.requestFocus();
        }
        mTitle.setText(title);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mPresenter.saveReceiptDraft(false);
        super.onSaveInstanceState(outState);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_direct_submit:
                if (Common.isFastClick()) {
                    mPresenter.checkSubmitData(true);
                }
                break;
            case R.id.btn_submit:
                if (Common.isFastClick()) {
                    mPresenter.checkSubmitData(false);
                }

                break;
            case R.id.imgBtnScan:
                mShelfCode.requestFocus();
                StartCameraScan();

                break;

            case R.id.imgBtnScan_goods:
                mGoodsCode.requestFocus();
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                BackHandler();
                break;
            default:
                break;
        }
    }


    @Override
    public IReceiptDetailContract.Presenter getPresenter() {
        return new ReceiptDetailPresenter(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!Common.GetLoginInfo().getAllowInputNumber())return;
        if(!mPresenter.checkContainerExist(StringUtils.getStringValue(mShelfCode).toUpperCase()))return;
       mPresenter.onItemGoodsClick(position);
    }


    @Override
    public void showCountInputDialog(final ReceiptGoodsDetailEntity goods) {
        String s = StringUtils.isNullOrEmpty(goods.getBarcode()) ? "请输入配货数量" : "请输入配货数量(" + goods.getBarcode() + ")";
        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }
        mDialog.setTitleAndHint(s, "" + goods.getAcutalReceived());
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {
            @Override
            public void onOkClick(String input) {
                // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty check is
                // what rejects a blank entry. For example, "12" updates the count to 12 and closes
                // the dialog, while "-3" or "1.5" leave it open.
                if (TextUtils.isDigitsOnly(input) && !input.isEmpty()) {
                    mPresenter.updateReceiptGoodsCount(goods, Integer.parseInt(input), false, false);
                    mDialog.dismiss();
                }

            }
        });
        mDialog.show();
    }


    @Override
    public void showContinueSubmitDialog(String msg) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        mHintDialog.setMsgDilogInfo(msg, true, "提交", "取消");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    mPresenter.submitReceiptData(false, true);
                }
            }
        });
        mHintDialog.show();


    }



    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        this.code = code;
        if (code.equals("")) return;
        View rootview = getWindow().getDecorView();
        View focusedView = rootview.findFocus();
        // With no focused view there is no target field, so the code is dropped.
        if (focusedView == null) return;
        int ViewId = focusedView.getId();
        // Container branch: the scanned code replaces the field text, the cursor moves to the end,
        // and the presenter looks up the container using that text.
        if (ViewId == R.id.receipt_shelf_code) {
            if (!StringUtils.getStringValue(mShelfCode).equals("")) {
                mShelfCode.setText("");
            }
            mShelfCode.setText(code);
            mShelfCode.setSelection(mShelfCode.getText().length());
            mPresenter.getContainerInfoAndSubmit(StringUtils.getStringValue(mShelfCode));
        } else if (ViewId == R.id.receipt_goods_code) {
            if (!StringUtils.getStringValue(mGoodsCode).equals("")) {
                mGoodsCode.setText("");
                mGoodsCode.requestFocus();
            }
            // Goods branch: the lookup runs only if the current container code, upper-cased,
            // passes the presenter's check. The goods code itself is passed exactly as scanned.
            if(mPresenter.checkContainerExist(StringUtils.getStringValue(mShelfCode).toUpperCase())){
                mPresenter.getGoodsInfo(code);
            }



        }
    }

    /**
     * Uncollected is allqty minus allactualqty; for example, 50 ordered and 32 received shows 18.
     * If any step throws, the exception is caught, and the labels not yet set keep their previous
     * text.
     */
    private void showReceiptTotalCount(ReceipBillDetailEntity taskdata) {
        try {
            mAllUnCollected.setText(String.format(getResources().getString(R.string.receip_detaiL_all_uncollect), String.valueOf(taskdata.allqty - taskdata.allactualqty)));
            mAllSurplus.setText(String.format(getResources().getString(R.string.receip_detaiL_all_surplus), String.valueOf(taskdata.getAllsurplus())));
            mAllCollectNum.setText(String.format(getResources().getString(R.string.receip_detaiL_all_collect), String.valueOf(taskdata.getAllcollected())));
        } catch (Exception e) {
        }

    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int index, BaseSkuDetailEntity good) {
                mPresenter.onScanGoodsSelected(good);
            }
        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void showSubmitDialog(final String msg, final boolean isDirectSubmit) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        mHintDialog.setMsgDilogInfo(msg, true, "提交", "取消", "挂起");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    mPresenter.submitReceiptData(isDirectSubmit, false);
                } else if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom3) {
                    mPresenter.saveReceiptDraft(true);
                }
            }
        });
        mHintDialog.show();


    }

    @Override
    public void showAbandonDialog(final String type, String title, String msg, String butmsg, final boolean isCancelTask) {
        if (failDialog != null) {
            failDialog.dismiss();
        }

        if(mDialog!=null){
            mDialog.dismiss();
        }
        if (failDialog == null) {
            failDialog = new AbandonedDialog(this);
        }
        failDialog.setTitle(title);
        failDialog.setmAbandonedtips(butmsg);
        failDialog.setErrorMsg(msg);
        failDialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {
            @Override
            public void confirm() {
                if(PICK_OPERATE_TYPE.equals(type)){
                    mGoodsCode.setText("");
                    mGoodsCode.requestFocus();
                    return;
                }
                if(NO_RECEIPT_DETAIL.equals(type)){
                    if (!mPresenter.getTaskid().equals("")&&!mPresenter.getTaskid().equals("0")) {
                        if (isCancelTask) {
                            mPresenter.cancelReceiptTask(mPresenter.getTaskid());
                        } else {
                            finish();
                        }
                    }
                }


            }
        });
        failDialog.show();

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
    public void showReceiptDetail(ReceipBillDetailEntity result) {
        showReceiptTotalCount(result);
        mAdapter.setGoodsListData(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearEditText(String queryType) {
        if(QUERY_GOODS.equals(queryType)){
            mGoodsCode.requestFocus();
            mGoodsCode.setText("");
        }else if(QUERY_CONTAINER.equals(queryType)){
            mShelfCode.setText("");
            mShelfCode.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        BackHandler();
    }

    private void BackHandler() {
        // Custom1 cancels the current task through the presenter, and Custom3 keeps the work as a
        // hung-up draft.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        mHintDialog.setMsgDilogInfo("数据将丢失，确定返回吗？", true, "确认", "取消", "挂起");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    mPresenter.cancelReceiptTask(mPresenter.getTaskid());

                } else if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom3) {
                    mPresenter.saveReceiptDraft(true);
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void finishActivity(boolean isHangUp) {
        if (!isHangUp) {
            ComHangDataSaveHelper.clearHangData(HangeTypeEnum.RECIPIEN);
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }


    @Override
    public void startSerialCheck(SerialNumberPageEntity goods) {
        Intent intent = new Intent(this, CheckSerialNumberActivity.class);
        intent.putExtra("goods", JSON.toJSONString(goods));
        startActivityForResult(intent, 0);
    }

    @Override
    public void startBatchInput(ReceiptGoodsDetailEntity goods) {
        Intent intent = new Intent(this, BatchInputActivity.class);
        intent.putExtra("goods", JSON.toJSONString(goods));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: serial number check result, 2: batch input result
        switch (resultCode) {
            case 1:
                SerialNumberPageEntity goodsDetailEntity = JSON.parseObject(data.getStringExtra("goods"), SerialNumberPageEntity.class);
                mPresenter.updateReceiptGoodsSerialAndCount(goodsDetailEntity.getDlyorder(), (int) goodsDetailEntity.getActualReceived(), goodsDetailEntity.getSerialNOs());
                break;
            case 2:
                ReceiptGoodsDetailEntity goodsDetailEntityBatch = JSON.parseObject(data.getStringExtra("goods"), ReceiptGoodsDetailEntity.class);
                mPresenter.updateReceiptGoodsBatchAndCount(goodsDetailEntityBatch.getDlyorder(), goodsDetailEntityBatch.getBatchNos());
                break;
            default:
                break;
        }

    }

    @Override
    public void showExistMessageDialog(String msg) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        mHintDialog.setMsgDilogInfo(msg, false, "确定");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    finish();
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHintDialog != null) {
            mHintDialog.dismiss();
            mHintDialog=null;
        }
    }

    @Override
    public boolean autoLoadDraftData() {
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.RECIPIEN;
    }

    @Override
    public void setDraftData(ReceipBillRecordEntity draftData) {

    }

    @Override
    public ReceipBillRecordEntity getNeedToSaveDraftData() {
        return mPresenter.getHangData();
    }
}
