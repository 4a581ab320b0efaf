/*
 * Runs the order inspection screen as the View side of an MVP contract. A scanned or typed code
 * goes to the presenter's getOrderOrGoodsInfo, and the show methods paint the order code, goods
 * list, status text and dialogs. Every user edit goes back through mPresenter: count input, the
 * serial-number screen, picking goods and confirming a return task. mPresenter stays null until
 * processLogic creates it. Back navigation goes through the presenter's checkCurrentOrder, and the
 * contract gives showBackDialog and finishActivity for the reply.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.serialnumber.CheckSerialNumberActivity;
import com.nordenia.clouderpwms.adapter.examgood.GoodsInspectionAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GoodsListEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.recyclerview.SpaceItemDecoration;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class GoodsInspectionActivity extends BaseActivity implements IGoodsInspectionContract.View, HFAdapter.OnItemClickListener {
    public TextView txtCode;
    public TextView txtState;
    public EditText etxtCode;
    public ImageButton ibtnScan;
    public RecyclerView recyclerView;
    public TextView txtStockName;
    private Button ivSubmit;
    private ImageView ivBack;
    /**
     * The adapter starts with null data, and showOrderDetail later replaces it through setData.
     */
    private GoodsInspectionAdapter mAdapter;
    private IGoodsInspectionContract.Presenter mPresenter;
    /**
     * The dialog is created once and reused. Each showCountInputDialog call replaces its title,
     * hint and confirm callback, so an older callback never fires for a new row.
     */
    private CommonCreateInputDialog mDialog;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_inspection);
        txtCode = (TextView) findViewById(R.id.txt_eg_code);
        txtState = (TextView) findViewById(R.id.txt_eg_status);
        etxtCode = (EditText) findViewById(R.id.etxt_gs_code);
        ibtnScan = (ImageButton) findViewById(R.id.imgBtnScan);
        recyclerView = (RecyclerView) findViewById(R.id.lv_eg_goods_list);
        txtStockName = (TextView) findViewById(R.id.tv_header_title);
        ivSubmit = (Button) findViewById(R.id.btn_submit);
        ivBack = (ImageView) findViewById(R.id.iv_header_back);

        txtStockName.setText("验货");
        etxtCode.setHint("请扫描订单号/物流单号");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 5));

        mAdapter = new GoodsInspectionAdapter(this, null);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        ibtnScan.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        mAdapter.setOnItemClickListener(this);

        etxtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an enter or confirm action sends the code. The keyboard is closed and the
                // event consumed for every editor action, even when nothing is sent.
                if (isKeyEventEnter(actionId, event)) {
                    // The trimmed text is kept in the inherited code field before the box is
                    // cleared, so the request still sends what was typed.
                    code = etxtCode.getText().toString().trim();
                    //如果重复扫描的话，清楚输入框的内容
                    etxtCode.setText("");
                    sendBarcodeHandleRequest(code);
                }
                KeyboardUtil.closeKeyboard(GoodsInspectionActivity.this);
                // Returning true consumes the action, so the default editor handling does not also
                // run.
                return true;
            }
        });
        etxtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Selecting all on focus lets the next scan overwrite any text left in the
                    // box.
                    etxtCode.selectAll();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // getPresenter builds a new GoodsInspectionPresenter on every call, so it is called once
        // and cached. This must come before loadCrashDraftData, which calls mPresenter.
        mPresenter = getPresenter();
        loadCrashDraftData();
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        // The code reaches the presenter unfiltered, so an empty string from a bare enter press is
        // forwarded too.
        mPresenter.getOrderOrGoodsInfo(code);
    }

    @Override
    public IGoodsInspectionContract.Presenter getPresenter() {
        return new GoodsInspectionPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("请等待");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showOrderDetail(String orderCode, List<GoodsListEntity> goodsList) {
        // With a null list the status text is cleared. The code label is also cleared, but the
        // next line overwrites it with orderCode at once, and the adapter then receives null.
        if (goodsList == null) {
            txtState.setText("");
            txtCode.setText("");
        }
        txtCode.setText(orderCode);
        mAdapter.setData(goodsList);
    }

    @Override
    public void showInspectionDifference(boolean isCompleted, String msg) {
        // msg is parsed as HTML, so any markup in it is rendered as styled text, not shown
        // literally.
        txtState.setText(Html.fromHtml(msg));

        // A completed inspection switches the hint to ask for the next order or express number;
        // otherwise it asks for a goods barcode.
        if (isCompleted) {
            etxtCode.setHint("请输入订单编号/快递单号");
        } else etxtCode.setHint("请输入商品条码");

    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        // A new dialog is built on each call. Only the chosen SKU goes to the presenter; the index
        // i is not used.
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity good) {
                mPresenter.onScanGoodsSelected(good);
            }

        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void showCreateReturnTaskDialog(String msg) {
        // The dialog is added with the tag "dialog" so its click handler can look it up by tag and
        // dismiss it. The value 1 triggers createReturnTask, and every button value dismisses.
        MyApplication.getInstance().showAlertDialogFragment(
                msg + "，是否创建返架任务？",
                "确认",
                "取消",
                true,
                getFragmentManager(), "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        if (whitch == 1) {
                            mPresenter.createReturnTask();
                        }
                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                    }
                }
        );
    }

    @Override
    public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {
        // Tapping a row does nothing unless the login info allows manual quantity input. When it
        // does, the adapter position goes straight to the presenter.
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            mPresenter.onItemClick(position);
        }
    }

    @Override
    public void startSerialCheck(SerialNumberPageEntity goods) {
        Intent intent = new Intent(this, CheckSerialNumberActivity.class);
        // The goods travel as JSON under the key "goods", and onActivityResult reads the edited
        // copy back under the same key. The request code 0 is not checked on return.
        intent.putExtra("goods", JSON.toJSONString(goods));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, so RESULT_OK (-1) and RESULT_CANCELED (0) both leave the
        // list unchanged.
        if (resultCode == 1) {
            SerialNumberPageEntity goodsDetailEntity = JSON.parseObject(data.getStringExtra("goods"),
                    SerialNumberPageEntity.class);

            // The position carried inside the returned entity picks the row, and actualReceived is
            // narrowed to int before it goes to the presenter.
            mPresenter.updateGoodsSerialListAndQty(goodsDetailEntity.getPosition(),
                    (int) goodsDetailEntity.getActualReceived(),
                    goodsDetailEntity.getSerialNOs());

        }
    }

    @Override
    public void showCountInputDialog(final GoodsListEntity goods) {
        // With barcode "A1" the title reads "请输入验货数量(A1)". The hint is the current QTY as text, so
        // a QTY of 3 gives "3".
        String titleText = StringUtils.isNullOrEmpty(goods.getBarCode()) ?
                "请输入验货数量" :
                "请输入验货数量(" + goods.getBarCode() + ")";
        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }
        mDialog.setTitleAndHint(titleText, goods.getQTY() + "");
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {
            @Override
            public void onOkClick(String input) {
                // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty check is
                // needed as well. Signs and decimal points fail the check, and invalid input
                // leaves the dialog open.
                if (TextUtils.isDigitsOnly(input) && !input.isEmpty()) {
                    mPresenter.updateGoodsInspectionCount(goods, Integer.parseInt(input), false);
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back://返回
                BackHandle();
                break;

            case R.id.btn_submit:
                // The submit button always passes false. A submit that creates a return task
                // starts only from the confirmation dialog, through createReturnTask.
                mPresenter.submitInspectionData(false);
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
        }
    }

    @Override
    public void showMsgDialog(String data, String msg) {
        // The input box is cleared before the base dialog shows, so the next scan starts empty.
        etxtCode.setText("");
        super.showMsgDialog(data,msg);
    }

    @Override
    public void showBackDialog() {
        // Button value 1 dismisses the dialog, finishes the screen and plays the slide-out. Value
        // 0 only dismisses, and any other value does nothing.
        MyApplication.getInstance().showAlertDialogFragment("数据将丢失，确定返回吗？",
                "确定",
                "取消",
                true,
                getFragmentManager(), "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        if (whitch == 1) {
                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

                        } else if (whitch == 0) {
                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        }
                    }
                }
        );
    }

    @Override
    public void finishActivity() {
        // This exit finishes without the transition used by the confirmed back dialog.
        finish();
    }

    /**
     * @Action:检查当前单据
     */
    private void BackHandle() {
        mPresenter.checkCurrentOrder();
    }

    /**
     * @desc:判断是否有崩溃草稿数据，是则加载
     */
    private void loadCrashDraftData() {
        // A crash draft is restored only when the screen was started with goflag "crashdata".
        // Exceptions during the restore are reported with a toast.
        String goFlag = getIntent().getStringExtra("goflag");
        // The isEmpty check comes before equals, so a missing goflag extra skips the restore
        // without error. The same stock check is repeated in GoodsInspectionModel.loadDraftData.
        if (!TextUtils.isEmpty(goFlag) && goFlag.equals("crashdata")) {
            try {
                if (!Common.isCrashDraftStockExists()) {
                    ToastUtil.show("没有原数据仓库的权限，数据恢复失败");
                } else {
                    mPresenter.loadDraftData(CommonType.DraftTypeCrash);
                }
            } catch (Exception e) {
                ToastUtil.show("数据恢复失败");
            }
        }
    }
}
