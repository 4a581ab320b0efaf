/*
 * Screen for returning order goods to shelves one shelf at a time. Intent extras and
 * DataTransferHolder data under "returnshelfs" start the task either from a saved draft or from a
 * shelf plan. Barcode input, quantity edits and the next/submit button go to the presenter, which
 * calls back to show shelf details, counts, dialogs or to finish the screen. One MsgShowDialog is
 * shared by the error and back-confirmation prompts, and it is created on resume and released on
 * pause. Draft saving asks the presenter for its current state.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbyshelf;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfDetailEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.TimeUtils;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

import java.util.List;

/**
 * Description :作业单实现订单返架任务  订单返架 按货位
 */

public class ReturnShelfDetailByShelfActivity extends BaseActivity implements IReturnShelfDetailByShelfContract.View, IDraftActivity<ReturnShelfTaskDraftEntity> {
    private ImageView mBack;//返回
    private TextView mTitle;
    private TextView mShelfInfo;  //返架货位
    private EditText mGoodCode;           //商品编码
    private ImageButton mGoodScan;        //商品条码扫描
    private TextView mShouldUpShelfCount;  //应上架数量
    private EditText mInputUpShelfCount;   //实际返架数量  此框支持输入
    private GoodsDetailView mGoodDetail;   //商品详情
    private TextView mNextShelfInfo;      // 下个货位信息
    /**
     * The label of this view doubles as state: onClick reads it to decide between moving to the
     * next shelf and submitting.
     */
    private TextView mNextShelf;          //下一个货位按钮   当有下一个货位时 此处显示下一个货位   当无下一个货位时，此处显示提交
    private MsgShowDialog mHintDialog;    //弹出框
    private GoodsSelectDialog select;
    /**
     * Created once in initView and used by every listener afterwards; getPresenter returns a new
     * instance on each call.
     */
    IReturnShelfDetailByShelfContract.Presenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_return_shelf_detail);
        mPresenter = getPresenter();
        mBack = (ImageView) getViewById(R.id.iv_header_back);
        mTitle = (TextView) getViewById(R.id.tv_header_title);
        mShelfInfo = (TextView) getViewById(R.id.tv_plan_return_shelf);
        mGoodCode = (EditText) getViewById(R.id.et_return_shelf_goods_code);
        mGoodScan = (ImageButton) getViewById(R.id.img_return_shelf_btn_goods);
        mShouldUpShelfCount = (TextView) getViewById(R.id.tv_should_put_num);
        mInputUpShelfCount = (EditText) getViewById(R.id.edit_out_num);
        mGoodDetail = (GoodsDetailView) getViewById(R.id.gv_good_detail);
        mNextShelfInfo = (TextView) getViewById(R.id.tv_next_shelf_code);
        mNextShelf = (TextView) getViewById(R.id.tv_return_shlef_next_shelf);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mGoodScan.setOnClickListener(this);
        mNextShelf.setOnClickListener(this);
        // Enter or the keyboard action sends the trimmed code and closes the keyboard; returning
        // true consumes the action whether or not it was Enter.
        mGoodCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    String code = mGoodCode.getText().toString().trim();
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(ReturnShelfDetailByShelfActivity.this);
                }
                return true;
            }
        });
        mInputUpShelfCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed quantities reach the presenter only when the login info allows manual
                // input; otherwise edits to the box are ignored.
                if (Common.GetLoginInfo().getAllowInputNumber()) {
                    String inputStr = s.toString().trim();
                    // A cleared box is reported as "0", so the presenter never receives an empty
                    // string.
                    if (StringUtils.isNullOrEmpty(inputStr)) {//怕用户删除了
                        mPresenter.updateGoodInputCount("0");
                    } else
                        mPresenter.updateGoodInputCount(inputStr);
                }
            }

        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText("订单返架(按货位)");
        // With draft set, the same "returnshelfs" key holds a ReturnShelfTaskDraftEntity;
        // otherwise it holds a RoutePlanResultEntity list, so the caller must store the type that
        // matches the flag.
        if(getIntent().getExtras().getBoolean("draft")){
            ReturnShelfTaskDraftEntity draft=(ReturnShelfTaskDraftEntity) DataTransferHolder.getInstance().getData("returnshelfs");
            mPresenter.initDraft(draft);
        }else {
            // Without a vchcodes extra, neither branch runs and the presenter is not initialised.
            if (getIntent().getStringExtra("vchcodes") != null) {
                List<RoutePlanResultEntity> shelflist = (List<RoutePlanResultEntity>) DataTransferHolder.getInstance().getData("returnshelfs");
                mPresenter.initShelf(shelflist, getIntent().getStringExtra("vchcodes"));
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return_shelf_btn_goods:        //商品条码扫描
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                BackHandle();
                break;
            case R.id.tv_return_shlef_next_shelf:
                // The label "提交" appears only after showShelfGoodDetail has shown the last shelf,
                // so the same button submits there and moves on everywhere else.
                if (StringUtils.getStringValue(mNextShelf).equals("提交"))
                    mPresenter.submitShelf(); //提交
                else
                    mPresenter.goNextShelf();
                break;
            default:
                break;
        }
    }


    @Override
    public void sendBarcodeHandleRequest(String code) {
        // An empty code is dropped here, so the presenter is asked only for non-empty codes.
        if (!code.equals(""))
            mPresenter.getGoodInfo(code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is created on resume unless an error dialog was already created while paused,
        // and it is released on pause.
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
        super.onDestroy();
    }

    @Override
    public IReturnShelfDetailByShelfContract.Presenter getPresenter() {
        // Each call builds a new presenter bound to this view.
        return new ReturnShelfDetailByShelfPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载中");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showShelfGoodDetail(ReturnShelfDetailEntity shelfinfo, String nextshelfname) {
        // The shelf name is shown in upper case whatever case the server sends.
        mShelfInfo.setText(shelfinfo.getShelffullname().toUpperCase());
        mGoodDetail.setGoodsTitle(shelfinfo.getPtypefullname());
        mGoodDetail.setGoodsStandard(shelfinfo.getStandard());
        mGoodDetail.setGoodsSize(shelfinfo.getProp1name());
        mGoodDetail.setGoodsNumber(shelfinfo.getPtypecode());
        mGoodDetail.setGoodsImage(shelfinfo.getImageurl());
        mGoodDetail.setGoodsColor(shelfinfo.getProp2name());
        mGoodDetail.setGoodsUnit(shelfinfo.getBaseunitname(), true);
        mGoodDetail.setGoodsBatchno(shelfinfo.getBatchno());
        mGoodDetail.setBatchnoExpirationdate(TimeUtils.getSimpleDateString(shelfinfo.getExpirationdate()));
        mGoodDetail.setBatchnoProduct(TimeUtils.getSimpleDateString(shelfinfo.getProducedate()));
        // An empty next-shelf name means this is the last shelf, so the button is relabelled "提交"
        // and onClick then submits.
        if (nextshelfname.equals("")) {
            mNextShelfInfo.setText("当前已经是最后一个货位");
            mNextShelf.setText("提交");
        } else {
            mNextShelfInfo.setText("下一个货位:" + nextshelfname);
        }
    }

    @Override
    public void showMessageInfo(String msg) {
        showMsgDialog("", msg);
    }

    @Override
    public void showErrorMsgDialog(String msg) {
        // An existing dialog is dismissed and reused with new text; a missing one, for example
        // after onPause, is created here.
        if (mHintDialog != null)
            mHintDialog.dismiss();
        else
            mHintDialog = new MsgShowDialog(this);
        mHintDialog.setMsgDilogInfo(msg, false, "确定");
        // Any button press on this error dialog closes the screen.
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                finish();       //警告提示直接返回
            }
        });
        mHintDialog.show();
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {

        // Any earlier goods dialog is dismissed so that only one selection list is shown; the
        // chosen good goes to matchShelfGood.
        if (select != null)
            select.dismiss();
        select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity good) {
                mPresenter.matchShelfGood(good);
            }
        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void showUpShelfCount(double inputqty, double qty) {
        // Casting to long drops the fraction, so 3.9 shows as "3". Setting this text also fires
        // the TextWatcher, so when input is allowed the presenter receives the shown value back
        // through updateGoodInputCount.
        mInputUpShelfCount.setText(String.valueOf((long) inputqty));
        mShouldUpShelfCount.setText(String.valueOf((long) qty));
    }

    @Override
    public void finishActivity(int resultCode) {
        // Sets the result first so the calling screen receives resultCode when this one finishes.
        setResult(resultCode);
        finish();
    }

    @Override
    public void clearEditText() {
        mGoodCode.setText("");
        // Clearing and refocusing the code box lets the next scan go straight into it.
        mGoodCode.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same confirmation as the header back button.
        BackHandle();
    }

    private void BackHandle() {
        if (mHintDialog != null)
            mHintDialog.dismiss();
        // The prompt warns that going back clears the data, and it offers to continue or to give
        // up the return.
        mHintDialog.setMsgDilogInfo("返回将清除所有数据,若已将商品放到货位上,请不要操作返回", true, "继续返架", "放弃返架");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                // Only the Custom2 choice sends status 0 to the server; any other choice just
                // closes the prompt, and the user stays on the screen.
                if(btnSelectTypeEnum== MsgDialogBtnSelectTypeEnum.Custom2)
                    mPresenter.updateTaskStatus(0);
            }
        });
        mHintDialog.show();
    }

    @Override
    public boolean autoLoadDraftData() {
        // Returning false leaves draft restore to processLogic, which hands the draft to
        // initDraft.
        return false;
    }

    @Override
    public void setDraftData(ReturnShelfTaskDraftEntity draftData) {

    }

    @Override
    public ReturnShelfTaskDraftEntity getNeedToSaveDraftData() {
        // The draft to save is whatever state the presenter holds at this moment.
        return mPresenter.getDraftData();
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        // Drafts of this screen are stored under the BACKSHELFTASK key.
        return HangeTypeEnum.BACKSHELFTASK;
    }

}
