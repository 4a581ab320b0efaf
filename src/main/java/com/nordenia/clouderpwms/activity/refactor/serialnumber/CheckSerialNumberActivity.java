/*
 * Runs the screen that records, checks or looks up the serial numbers of one goods line.
 * processLogic reads the goods as JSON from the "goods" intent extra and gives them to the
 * presenter. The presenter holds the serial list and the received count, and redraws the page
 * through updatePage. Scanned or typed codes, row deletes and count edits all go to the presenter.
 * Submit, the header back arrow and the system back key all run checkSerialNumber first. back() is
 * called only when that check passes, and it returns the updated goods JSON to the caller.
 */
package com.nordenia.clouderpwms.activity.refactor.serialnumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.adapter.CheckSerialNumberAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.SnStatusEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.SnNoStatusDialog;

import java.math.BigDecimal;
import java.util.List;

public class CheckSerialNumberActivity extends BaseActivity implements ICheckSerialNumberContract.View {

    TextView tvGoodsName;
    TextView tvProp1;
    TextView tvProp2;
    TextView tvGoodsColor;
    TextView tvGoodsSize;
    TextView tvGoodsCode;
    TextView tvTitle;
    /**
     * Received quantity field. It can be edited only in the case set up in setListener, and Query
     * mode also disables it in processLogic.
     */
    EditText editReceivedCount;
    TextView tvReceivableCount;
    TextView tvSerialCount;
    EditText editText;
    Button btnSubmit;
    ImageView ivBack;
    LinearLayout llScan;
    TextView tvUnitName;
    TextView tvUnitName1;
    RecyclerView recyclerView;
    private CheckSerialNumberAdapter mAdapter;
    private ICheckSerialNumberContract.Presenter mPresenter;
    /**
     * Page mode, read from the goods in processLogic. It sets the title and decides whether
     * scanning, submit and count editing are available.
     */
    BatchPageTypeEnum type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_serialnumber);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        ivBack = (ImageView) findViewById(R.id.iv_header_back);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvProp1 = (TextView) findViewById(R.id.tv_color);
        tvProp2 = (TextView) findViewById(R.id.tv_size);
        tvGoodsColor = (TextView) findViewById(R.id.tv_goods_color);
        tvGoodsSize = (TextView) findViewById(R.id.tv_goods_size);
        tvGoodsCode = (TextView) findViewById(R.id.tv_goods_code);
        editReceivedCount = (EditText) findViewById(R.id.tv_goods_count);
        tvReceivableCount = (TextView) findViewById(R.id.tv_goods_qty);
        tvSerialCount = (TextView) findViewById(R.id.tv_serial_number);
        editText = (EditText) findViewById(R.id.etxt_gs_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvUnitName = (TextView) findViewById(R.id.tv_total);
        tvUnitName1 = (TextView) findViewById(R.id.tv_total1);
        llScan = (LinearLayout) findViewById(R.id.eg_code_scan);
        editText.setHint("请扫描/输入序列号");
        // Serial input is capped at 50 characters, so longer text is cut off as it is typed or
        // pasted.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        // Property label names come from the system configuration. When a name is empty, both its
        // label and its value view are hidden; otherwise the label shows the name followed by a
        // colon.
        if (StringUtils.isNullOrEmpty(Common.getSystemConfigData().getPropname1())) {
            tvProp1.setVisibility(View.GONE);
            tvGoodsColor.setVisibility(View.GONE);
        } else {
            tvProp1.setText(Common.getSystemConfigData().getPropname1() + ":");
        }

        if (StringUtils.isNullOrEmpty(Common.getSystemConfigData().getPropname2())) {
            tvProp2.setVisibility(View.GONE);
            tvGoodsSize.setVisibility(View.GONE);
        } else {
            tvProp2.setText(Common.getSystemConfigData().getPropname2() + ":");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and updatePage fills it once the presenter has the
        // goods.
        mAdapter = new CheckSerialNumberAdapter(this, null);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Needs initView to have run first, because mAdapter is used directly below to attach the
        // delete listener.
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.imgBtnScan).setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key or editor action submits, and empty input is ignored.
                // Returning true consumes the event in every case.
                if (isKeyEventEnter(actionId, event)) {
                    code = StringUtils.getStringValue(editText);
                    if (!StringUtils.isNullOrEmpty(code)) {
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(CheckSerialNumberActivity.this);
                    }
                }
                return true;
            }
        });

        mAdapter.setOnDeleteClickListener(new CheckSerialNumberAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(SerialNumber serialNumber) {
                // Deleting a row changes only the presenter's local list and count, then the page
                // is redrawn. No server call is made.
                mPresenter.deleteSerialNumber(serialNumber);
            }
        });

        // Manual count editing is allowed only when the login permits number input and strict
        // serial control is off. In both other cases the field is disabled and no watcher is
        // added.
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            if (!Common.getSystemConfigData().isSerialnostrictcontrol()) {
                editReceivedCount.addTextChangedListener(new TextWatcher() {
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
                        String inputStr = s.toString().trim();
                        int count = 0;
                        if (StringUtils.isNullOrEmpty(inputStr)) {
                            count = 0;
                        } else {
                            // Scientific notation such as 1E+2 is turned into plain digits (100)
                            // before parsing, because Integer.parseInt does not accept an
                            // exponent.
                            if (inputStr.contains("E")) {
                                inputStr = new BigDecimal(inputStr).toPlainString();
                            }
                            count = Integer.parseInt(Common.ZeroToString(inputStr));
                        }
                        // Every change reaches the presenter, including text set by updatePage or
                        // setPutCount. The presenter either stores the count or rejects it and
                        // writes the previous value back.
                        mPresenter.updateActualCount(count);
                    }
                });
            } else {
                editReceivedCount.setEnabled(false);
            }

        } else {
            editReceivedCount.setEnabled(false);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The presenter must exist before setGoods below, which calls updatePage straight away.
        mPresenter = getPresenter();
        String data = getIntent().getStringExtra("goods");
        // The caller passes the goods as JSON under the "goods" extra, and back() returns it under
        // the same key.
        SerialNumberPageEntity goods = JSON.parseObject(data, SerialNumberPageEntity.class);
        type = goods.getFuncType();
        // Receipt and inspection differ here only in the title. Query hides scanning and submit
        // and locks the count, so the page can only be viewed.
        if (type == BatchPageTypeEnum.GoodsReceipt) {
            tvTitle.setText("录入序列号");
        } else if (type == BatchPageTypeEnum.GoodsInspection) {
            tvTitle.setText("验证序列号");
        } else if (type == BatchPageTypeEnum.Query) {
            tvTitle.setText("查询序列号");
            llScan.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            editReceivedCount.setEnabled(false);
        }

        // setGoods replaces a null serial list with an empty one before updatePage reads its size.
        mPresenter.setGoods(type, goods);
        showGoodsInfo(goods);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit and the header back arrow both run validation. The page closes only when the
            // check passes, when there is nothing to check, or in Query mode.
            case R.id.btn_submit: {
                mPresenter.checkSerialNumber();
                break;
            }
            case R.id.imgBtnScan: {
                StartCameraScan();
                break;
            }
            case R.id.iv_header_back:
                mPresenter.checkSerialNumber();
                break;
        }
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        // The input is cleared before the presenter handles the code. The presenter splits a
        // multi-line scan into separate serial numbers.
        super.sendBarcodeHandleRequest(code);
        editText.setText("");
        mPresenter.getSerialNumberInfo(code);
    }

    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("goods", JSON.toJSONString(mPresenter.getGoods()));
        // Result code 1 returns the goods JSON, including any changed serial list and received
        // count, to the calling screen.
        setResult(1, intent);
        finish();
    }

    @Override
    public void setPutCount(String num) {
        editReceivedCount.setText(num);
    }

    @Override
    public ICheckSerialNumberContract.Presenter getPresenter() {
        return new CheckSerialNumberPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在校验数据");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void updatePage(SerialNumberPageEntity goodsDetailEntity) {
        // Shows how many serial numbers have been entered. Rewriting the count field also fires
        // the count watcher when it is registered.
        tvSerialCount.setText("" + goodsDetailEntity.getSerialNOs().size());
        editReceivedCount.setText(Common.ZeroToString("" + goodsDetailEntity.getActualReceived()));
        mAdapter.setData(goodsDetailEntity.getSerialNOs());
        editText.setText("");
        editText.requestFocus();
    }

    private void showGoodsInfo(SerialNumberPageEntity goods) {
        editText.requestFocus();
        tvGoodsName.setText(goods.getPtypename());
        tvGoodsColor.setText(goods.getPropname1());
        tvGoodsSize.setText(goods.getPropname2());
        tvGoodsCode.setText(goods.getBarcode());
        // The receivable count is the remaining quantity, qty minus actualqty. For example, 10
        // ordered with 4 already done shows 6.
        tvReceivableCount.setText(Common.ZeroToString("" + (goods.getQty() - goods.getActualqty())));
        editReceivedCount.setText(Common.ZeroToString("" + goods.getActualReceived()));
        tvUnitName.setText(goods.getUnitname());
        tvUnitName1.setText(goods.getUnitname());
    }

    @Override
    public void onBackPressed() {
        // The system back key also goes through validation instead of finishing right away.
        mPresenter.checkSerialNumber();
    }

    @Override
    public void showFailSnNoList(List<SnStatusEntity> snlist) {
        // Shows the status of each serial number returned by a failed inspection check.
        SnNoStatusDialog snDialog = new SnNoStatusDialog(this);
        snDialog.setData(snlist);
        snDialog.show();
    }
}
