/*
 * Screen for working through one replenish task, either putting goods onto shelves ("开始上架") or
 * picking them off, with the same layout relabelled for each mode. initView reads the mode from
 * the intent, and processLogic creates the presenter and hands it the goods list that the task
 * list left in DataTransferHolder. Scans, button clicks, typed counts and dialog choices are
 * forwarded to the presenter, which calls back into the show methods here to update labels and
 * open dialogs. All confirmation dialogs share the fragment tag "dialog", which they use to find
 * and dismiss themselves. Draft state is only saved, never restored here: loading is turned off
 * and setDraftData does nothing.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.taskdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.replenish.bean.ReplenishTaskDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.replenish.tasklist.ReplenishTaskListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.List;

public class ReplenishTaskDetailActivity extends BaseActivity implements IReplenishTaskDetailContract.View, IDraftActivity<ReplenishTaskDraftHolder> {

    private android.widget.TextView tvAreaName;
    private TextView tvShelfName;
    private EditText editText;
    private ImageButton btnScan;

    private TextView tvPlanQty;
    /**
     * A TextView that shows the done quantity and becomes an input only when the login allows
     * typing numbers.
     */
    private TextView editInput;
    private TextView tvGoodsName;
    private TextView tvProperty;
    private ImageView imgGoods;
    private TextView tvNextShelf;
    private TextView tvCanPickCount;

    private IReplenishTaskDetailContract.Presenter mPresenter;

    /**
     * Exactly "开始上架" selects put-in mode; any other value selects pick mode, both for labels and
     * for the count dialog.
     */
    private String replenishType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replenish_pick);
        TextView tvTitle = findViewById(R.id.tv_header_title);

        tvAreaName = findViewById(R.id.tv_area_name);
        tvShelfName = findViewById(R.id.tv_location_name);
        editText = (EditText) findViewById(R.id.etxt_gs_code);
        btnScan = (ImageButton) findViewById(R.id.imgBtnScan);
        tvPlanQty = findViewById(R.id.tv_should_num);
        editInput = findViewById(R.id.tv_had_put_num);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvProperty = (TextView) findViewById(R.id.tv_goods_property);
        imgGoods = (ImageView) findViewById(R.id.img_goods);
        tvNextShelf = (TextView) findViewById(R.id.tv_next_stock);
        TextView tvPick = findViewById(R.id.tv_pick);
        TextView tvPicked = findViewById(R.id.tv_picked);
        TextView tvCanPick = findViewById(R.id.tv_can_pick);
        tvCanPickCount = findViewById(R.id.tv_can_pick_count);

        // equals is called directly on this extra, so the intent must carry replenish_type.
        replenishType = getIntent().getStringExtra("replenish_type");
        if (replenishType.equals("开始上架")) {
            tvPick.setText("应上架");
            tvPicked.setText("实上架");
            tvCanPick.setText("可上架：");
        } else {
            tvPick.setText("应拣");
            tvPicked.setText("实拣");
            tvCanPick.setText("可拣：");
        }
        tvTitle.setText("补货：" + replenishType);
        editText.setHint("请输入/扫描商品条码");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_goto_next).setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_submit).setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_header_back).setOnClickListener(mOnClickListener);
        btnScan.setOnClickListener(mOnClickListener);

        // The code is trimmed and the field cleared before handling, so a repeated scan starts
        // from an empty field; a blank entry only closes the keyboard.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    String newCode = editText.getText().toString().trim();
                    editText.setText("");
                    if (StringUtils.isNullOrEmpty(newCode))
                        KeyboardUtil.closeKeyboard(ReplenishTaskDetailActivity.this);
                    else {
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ReplenishTaskDetailActivity.this);
                    }
                }
                // Returning true consumes every editor action, not only the enter actions that
                // isKeyEventEnter accepts.
                return true;
            }
        });

        // When typing is not allowed, no watcher is attached and the field is disabled, so
        // quantities change only through the presenter.
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            editInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The focus check keeps text set by showGoodsInfo or showEditPutTextCount
                    // while the field is unfocused from being sent back to the presenter as a
                    // typed quantity.
                    if (editInput.hasFocus()) {
                        String inputStr = s.toString().trim();
                        if (StringUtils.isNullOrEmpty(inputStr))
                            inputStr = "0";
                        mPresenter.updateGoodsHadPutQty(Common.ConvertDouble(inputStr));
                    }
                }
            });
        } else
            editInput.setEnabled(false);
        // This focus listener is registered even when the field is disabled.
        editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPresenter.onInputCountFocus();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // getPresenter builds a new presenter on each call, so the one kept here is the one every
        // later callback uses.
        mPresenter = getPresenter();
        Intent intent = getIntent();
        String taskNum = intent.getStringExtra("taskNum");
        String taskId = intent.getStringExtra("taskId");
        // Example: a task opened without a position extra starts at index 0.
        int position = intent.getIntExtra("position", 0);
        // Both lists come from the process-wide DataTransferHolder as unchecked casts; only the
        // replenishTaskGoods key is cleared afterwards, so downShelfGoods stays stored.
        List<GoodsBaseInfo> goodsList =
                (List<GoodsBaseInfo>) DataTransferHolder.getInstance().getData("replenishTaskGoods");
        List<GoodsBaseInfo> downShelfGoods =
                (List<GoodsBaseInfo>) DataTransferHolder.getInstance().getData("downShelfGoods");

        DataTransferHolder.getInstance().clearKey("replenishTaskGoods");
        // With a null or empty list the presenter never receives setIntentData, and only the
        // "补货数据为空" dialog is shown.
        if (goodsList != null && goodsList.size() > 0) {
            mPresenter.setIntentData(replenishType, taskNum, taskId, position, goodsList, downShelfGoods);
        } else
            showMsgDialog("", "补货数据为空");

    }


    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        // Stores the code in the inherited field before the presenter looks up the goods for it.
        this.code = code;
        editText.setText("");
        mPresenter.getGoodsInfo(code);
    }

    /**
     * Routes the next-shelf, submit, scan and back views to the matching presenter calls; other
     * ids are ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_goto_next:
                    mPresenter.clickGoNextShelfQty();
                    break;
                case R.id.btn_submit:
                    mPresenter.checkSubmitQty();
                    break;
                case R.id.imgBtnScan:
                    StartCameraScan();
                    break;
                case R.id.iv_header_back:
                    mPresenter.backHandle();
                    break;
            }
        }
    };

    @Override
    public IReplenishTaskDetailContract.Presenter getPresenter() {
        return new ReplenishTaskDetailPresenter(this);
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
     * Shows the candidate SKUs; choosing a row sends its base-unit SKU id and unit rate to the
     * presenter.
     */
    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int position, BaseSkuDetailEntity good) {
                mPresenter.selectScanGoods(good.getBaseunitskuid(), good.getUrate());
            }
        });
        select.setData(goodsList);
        select.show();
    }


    @Override
    public void showGoodsInfo(GoodsBaseInfo goods, int surplusCount) {
        // 清空
        editText.setText("");

        // The planned amount is qty × urate followed by the bracketed unit breakdown, for example
        // qty 3 with urate 12 gives 36 before the brackets.
        tvPlanQty.setText(Common.ZeroToString((goods.getQty() * goods.getUrate()) + " ") +
                UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, goods.getQty(), goods.getUnitinfos()));

        // The done amount is converted with the same rate, so both figures are in the same unit.
        editInput.setText(Common.ZeroToString("" + goods.getHadPutQty() * goods.getUrate()));
        tvGoodsName.setText(goods.getPtypefullname());

        // The second argument is shown as the count that can still be picked or put.
        tvCanPickCount.setText("" + surplusCount);

        String pTypeCode = StringUtils.isNullOrEmpty(goods.getPtypecode()) ?
                "" : goods.getPtypecode();

        // The colour gets a "-" prefix only when a goods code precedes it; size and standard
        // always get one when present. For example, code A1, colour Red, standard L gives
        // "A1-Red-L", and no code with colour Red and size M gives "Red-M".
        String color = StringUtils.isNullOrEmpty(goods.getPropname1()) ?
                "" : ("".equals(pTypeCode) ? goods.getPropname1() : ("-" + goods.getPropname1()));

        String size = StringUtils.isNullOrEmpty(goods.getPropname2()) ?
                "" : ("-" + goods.getPropname2());

        String standard = StringUtils.isNullOrEmpty(goods.getStandard()) ?
                "" : ("-" + goods.getStandard());

        tvProperty.setText(pTypeCode + color + size + standard);

        Glide.with(this).load(goods.getImageurl()).into(imgGoods);
        // Focus returns to the scan field so the next scan is read there and not in the count
        // field.
        editText.requestFocus();
    }

    @Override
    public void showShelfInfo(String areaName, String currentShelfName, String nextShelfName) {
        tvAreaName.setText(areaName.toUpperCase());
        tvShelfName.setText(currentShelfName.toUpperCase());
        tvNextShelf.setText(nextShelfName.toUpperCase());
    }

    /**
     * Choice 0 only closes the dialog; choice 1 closes it and then asks the presenter to cancel
     * the task claim.
     */
    @Override
    public void showCancelClaimTaskDialog() {
        MyApplication.getInstance().showAlertDialogFragment("是否取消认领该补货任务？", "确定", "取消", true,
                getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        switch (whitch) {
                            case 0:
                                AlertDialogFragment dialogFragment1 =
                                        (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                break;
                            case 1:
                                dialogFragment1 = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                mPresenter.cancelTaskClaim();
                                break;
                        }
                    }
                });
    }

    /**
     * In put-in mode confirming only closes the dialog; in pick mode it also moves to the next
     * shelf.
     */
    @Override
    public void showCountNoticeDialog(String msg) {
        MyApplication.getInstance().showAlertDialogFragment(msg, "确定", "取消", true,
                getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        switch (whitch) {
                            case 0:
                                AlertDialogFragment dialogFragment1 =
                                        (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                break;
                            case 1:
                                dialogFragment1 = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                if (!replenishType.equals("开始上架")) {
                                    mPresenter.goNextShelf();
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Confirming submits with isSubmitAndContinue set to true; choice 0 only closes the dialog.
     */
    @Override
    public void showSubmitDialog() {
        MyApplication.getInstance().showAlertDialogFragment("确认提交？", "确定", "取消", true,
                getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        switch (whitch) {
                            case 0:
                                AlertDialogFragment dialogFragment1 =
                                        (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                break;
                            case 1:
                                dialogFragment1 = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                mPresenter.clickSubmitData(true);
                                break;
                        }
                    }
                });
    }

    /**
     * Clears the scan field and refocuses it so the count field keeps no focus, and the watcher
     * does not forward this programmatic text.
     */
    @Override
    public void showEditPutTextCount(int count) {
        editInput.setText(count + "");
        editText.setText("");
        editText.requestFocus();
    }

    @Override
    public void toastMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 挂起 或者 继续操作
     */
    @Override
    public void showHangOrContinueDialog(String msg, String option) {
        // Choice 1 saves the activity state data first, then finishes this screen and the task
        // list screen; choice 0 only closes the dialog.
        MyApplication.getInstance().showAlertDialogFragment(msg, "挂起", option, true,
                getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        switch (whitch) {
                            case 0:
                                AlertDialogFragment dialogFragment1 =
                                        (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                break;
                            case 1:
                                dialogFragment1 = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialogFragment1.dismiss();
                                MyApplication.getInstance().saveActiviyStateData();
                                finish();
                                MyApplication.getInstance().finishActivity(ReplenishTaskListActivity.class);
                                break;
                        }
                    }
                });
    }

    /**
     * The entity travels as JSON under "initdata", and the screen is started with request code 3.
     */
    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity entity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        intent.putExtra("initdata", JSON.toJSONString(entity));
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code, not the request code; result 1 means the batch screen
        // left its page entity in DataTransferHolder under "ptypebatch".
        switch (resultCode) {
            case 1:
                PTypeBatchPageEntity entity = (PTypeBatchPageEntity) DataTransferHolder.getInstance()
                        .getData("ptypebatch");
                mPresenter.handleBatchInputResult(entity);
                break;
        }
    }

    /**
     * Back presses go to the presenter instead of closing the screen directly, so it can show its
     * dialogs first.
     */
    @Override
    public void onBackPressed() {
        mPresenter.backHandle();
    }

    @Override
    public boolean autoLoadDraftData() {
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.ReplenishTask;
    }

    /**
     * Left empty, so draft data handed back to this screen is ignored.
     */
    @Override
    public void setDraftData(ReplenishTaskDraftHolder draftData) {
    }

    @Override
    public ReplenishTaskDraftHolder getNeedToSaveDraftData() {
        return mPresenter.getDraftData();
    }
}
