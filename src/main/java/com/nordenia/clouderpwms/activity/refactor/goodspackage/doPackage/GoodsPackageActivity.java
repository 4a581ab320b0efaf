/*
 * Screen where an operator scans an order, a box (package) code and goods codes to pack an order,
 * acting as the passive View of a presenter created in processLogic. Scans confirmed with Enter,
 * or delivered through sendBarcodeHandleRequest, are routed by whichever input field has focus.
 * The presenter answers through the View callbacks by filling the goods list, opening confirmation
 * or quantity dialogs, and starting serial or batch entry screens. Those screens return through
 * onActivityResult, which hands their results back to the presenter. One message dialog instance
 * is shared by all four confirmation prompts, and each prompt replaces its text and listener.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.doPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.serialnumber.CheckSerialNumberActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.goodspackage.OrderPackageDetailAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderDetail;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPackageReturnEntity;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class GoodsPackageActivity extends BaseActivity implements IGoodsPackageContract.View {

    /**
     * Keys accepted by requestFocus to choose which field takes the next scan: SCAN_SHELF and
     * SCAN_GOODS both select the goods field, and SCAN_ORDER selects the package field.
     */
    public static final String SCAN_SHELF = "scanShelf";
    public static final String SCAN_ORDER = "scanOrder";
    public static final String SCAN_GOODS = "scanGoods";

    /**
     * Created lazily on the first showOrderInfo call, so notifyDataChanged must not run before an
     * order has been shown.
     */
    OrderPackageDetailAdapter mAdapter;
    /**
     * Quantity input dialog, created once and reused; its confirm callback is replaced on every
     * showCountInputDialog call.
     */
    private CommonCreateInputDialog mDialog;

    TextView tvTitle;
    /**
     * 订单编号
     */
    TextView orderCode;
    /**
     * 往来往来单位
     */
    TextView withUnit;

    EditText editOrderCode;
    EditText editPackageCode;
    EditText editGoodsCode;
    RecyclerView goodsList;
    /**
     * Single prompt shared by the reload, re-encase, cancel and locked-order dialogs; whichever of
     * them was opened last owns its message and listener.
     */
    private MsgShowDialog mHintDialog;

    /**
     * Cached in processLogic because getPresenter builds a new instance on each call; every
     * listener and dialog callback goes through this one.
     */
    IGoodsPackageContract.Presenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_package);

        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        orderCode = (TextView) findViewById(R.id.tv_order_code);
        withUnit = (TextView) findViewById(R.id.tv_with_unit);
        goodsList = (RecyclerView) findViewById(R.id.list_goods);

        editGoodsCode = (EditText) findViewById(R.id.edit_goods_code);
        editOrderCode = (EditText) findViewById(R.id.edit_order_code);
        editPackageCode = (EditText) findViewById(R.id.edit_package_code);
        tvTitle.setText("装箱/打包");

        goodsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {

        // All three inputs share one editor listener, which ignores which field fired;
        // sendBarcodeHandleRequest works out the target from the focused view instead.
        editGoodsCode.setOnEditorActionListener(onEditorActionListener);
        editPackageCode.setOnEditorActionListener(onEditorActionListener);
        editOrderCode.setOnEditorActionListener(onEditorActionListener);
        findViewById(R.id.tv_submit_print).setOnClickListener(onClickListener);
        findViewById(R.id.tv_submit_continue).setOnClickListener(onClickListener);
        findViewById(R.id.iv_header_back).setOnClickListener(onClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Must be set before any scan or click is handled, since every handler dereferences it.
        mPresenter = getPresenter();

    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        // The scan's meaning comes from the focused field: goods field means a goods code, order
        // field an order, package field a box. With no focus, or with another view focused,
        // getScanType yields some other id and the default branch does nothing.
        super.sendBarcodeHandleRequest(code);
        int type = getScanType();
        switch (type) {
            case R.id.edit_goods_code:
                // Clearing the goods field before the lookup leaves it empty for the next scan.
                editGoodsCode.setText("");
                mPresenter.getGoodsInfo(code);
                break;
            case R.id.edit_order_code:
                mPresenter.getOrderInfo(code);
                break;
            case R.id.edit_package_code:
                // A direct box scan passes false for both isGetFromSubmit and isPrint.
                mPresenter.getPackageInfo(code, false, false);
                break;
            default:
                break;
        }
    }

    @Override
    public IGoodsPackageContract.Presenter getPresenter() {
        return new GoodsPackagePresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载数据");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showOrderInfo(OrderPackageReturnEntity orderInfo, String packageCode) {
        // Item taps forward only the row position; the presenter resolves which goods line it
        // refers to.
        if (mAdapter == null) {
            mAdapter = new OrderPackageDetailAdapter(this);
            mAdapter.setOnItemClickListener(new HFAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {
                    mPresenter.onGoodsItemClick(position);
                }
            });
            goodsList.setAdapter(mAdapter);
        }
        // The package field is set before showOrder; for a null order showOrder clears it again,
        // so a null order always leaves the box field empty.
        editPackageCode.setText(packageCode);

        if (orderInfo == null) {
            mAdapter.setGoodsListData(null);
        } else {
            mAdapter.setGoodsListData(orderInfo.getUnencasedetails());
            // Focus moves to the goods field only when an order is present and a box code is
            // non-empty, so the operator can start scanning goods; otherwise focus stays where it
            // is.
            if (!StringUtils.isNullOrEmpty(packageCode)) {
                editGoodsCode.requestFocus();
            }
        }

        showOrder(orderInfo);

    }

    @Override
    public void showReloadEncaseDialog(final String oldPackageCode, String msg, final GoodsPackageInfo encaseInfo) {
        // Same pattern as the other three prompts: close any visible dialog, reuse or create the
        // shared instance, then set new text and a new listener before showing it.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);

        }
        mHintDialog.setMsgDilogInfo(msg, true, "确定", "取消");


        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                // Custom1 is handled as the confirm choice. Confirming switches to the new box
                // through the presenter. Any other choice writes the previous box code back into
                // the field, so the field keeps showing the box still in use.
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    mPresenter.reloadEncase(encaseInfo);
                } else {
                    editPackageCode.setText(oldPackageCode);
                }
            }
        });
        mHintDialog.show();
    }

    /**
     * 是否继续装箱
     *
     * @param encaseInfo
     */
    @Override
    public void showSubmitReEncaseDialog(final GoodsPackageInfo encaseInfo, final boolean isPrint) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);

        }
        mHintDialog.setMsgDilogInfo("该箱子已经使用，是否继续装箱？", true, "确定", "取消");


        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    // reloadEncase is called before submitData, in that order, with the isPrint
                    // flag captured when the dialog was opened; declining does nothing.
                    mPresenter.reloadEncase(encaseInfo);
                    mPresenter.submitData(isPrint);
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void showCancleCurrentPackageDialog(String msg, final String orderCode) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);

        }
        mHintDialog.setMsgDilogInfo(msg, true, "确定", "取消");


        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    // Confirming reloads the order by its code; declining clears the goods field
                    // and focuses it.
                    mPresenter.getOrderInfo(orderCode);

                } else {
                    requestFocus(SCAN_SHELF);
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void showLockedOrderDialog(String msg, final String orderCode, final OrderPackageReturnEntity result) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);

        }
        mHintDialog.setMsgDilogInfo(msg, true, "确定", "取消");


        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom1) {
                    // Confirming passes the already fetched order entity back to the presenter
                    // together with its code; declining only closes the dialog.
                    mPresenter.initOrderInfo(orderCode, result);
                } else {
                    mHintDialog.dismiss();
                }
            }
        });
        mHintDialog.show();
    }

    private void showOrder(OrderPackageReturnEntity orderInfo) {
        // A null order resets both labels to their bare prefixes and clears the box field, then
        // clearEditText empties and focuses the order field for the next order.
        if (orderInfo == null) {
            orderCode.setText("订单编号：");
            withUnit.setText("往来单位：");
            editPackageCode.setText("");

            clearEditText();
        } else {
            orderCode.setText("订单编号：" + orderInfo.getTradeid());
            withUnit.setText("往来单位：" + orderInfo.getBtypename());
        }
    }

    @Override
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {

        // A new select dialog is built each time, and the chosen item goes to the presenter's
        // onScanGoodsSelected.
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int which, BaseSkuDetailEntity good) {
                mPresenter.onScanGoodsSelected(good);
            }
        });
        select.setData(goodsList);
        select.show();
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only Enter with non-empty trimmed text dispatches a scan, and the keyboard is closed
            // afterwards. Returning true consumes every editor action, even for blank input, so
            // the field's default action handling never runs.
            if (isKeyEventEnter(actionId, event)) {
                String code = v.getText().toString().trim();
                if (!"".equals(code)) {
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(GoodsPackageActivity.this);
                }
            }
            return true;
        }
    };

    @Override
    public void showCountInputDialog(final OrderDetail goods) {
        // The title shows the barcode in parentheses when one exists, and the hint is prefilled
        // with the current actual quantity as text.
        String s = StringUtils.isNullOrEmpty(goods.getBarcode()) ? "请输入验货数量" : "请输入验货数量(" + goods.getBarcode() + ")";
        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }
        mDialog.setTitleAndHint(s, "" + goods.getActualQty());
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {

            @Override
            public void onOkClick(String input) {
                // isDigitsOnly returns true for an empty string, hence the separate empty check.
                // Signs and decimal points are rejected, so "3" updates the quantity to 3, while
                // "-1" or "2.5" leave the dialog open with no update.
                if (TextUtils.isDigitsOnly(input) && !input.isEmpty()) {
                    mPresenter.updateGoodsQty(goods, Integer.parseInt(input), false);
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    @Override
    public void startSerialCheck(SerialNumberPageEntity goods) {
        Intent intent = new Intent(this, CheckSerialNumberActivity.class);
        // The goods entity is passed as JSON under "goods", and request code 0 routes the result
        // to the first branch of onActivityResult, which reads the same key back.
        intent.putExtra("goods", JSON.toJSONString(goods));
        startActivityForResult(intent, 0);
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity goods) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        // Request code 3; the result does not come back in the Intent, and onActivityResult reads
        // it from DataTransferHolder under the key "ptypebatch".
        intent.putExtra("initdata", JSON.toJSONString(goods));
        startActivityForResult(intent, 3);
    }

    @Override
    public void clearEditText() {
        editOrderCode.setText("");
        editOrderCode.requestFocus();
    }

    @Override
    public String getPackageCode() {
        return editPackageCode.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code alone; resultCode is not consulted in either branch.
        switch (requestCode) {
            case 0:
                // the serial check screen returns no data when left without a result
                if (data == null) {
                    break;
                }
                SerialNumberPageEntity goodsDetailEntity = JSON.parseObject(data.getStringExtra("goods"), SerialNumberPageEntity.class);
                // The returned entity's sku id, actual received count and serial numbers are
                // handed to the presenter.
                mPresenter.updateReceiptGoodsSerialAndCount(goodsDetailEntity.getSkuid(), goodsDetailEntity.getActualReceived(), goodsDetailEntity.getSerialNOs());

                break;
            case 3:
                PTypeBatchPageEntity pageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
                mPresenter.handleBatchInputResult(pageEntity);
                break;
        }
    }

    @Override
    public void requestFocus(String scanType) {
        // Any key other than the three constants leaves fields and focus unchanged.
        if (scanType.equals(SCAN_GOODS)) {
            editGoodsCode.setText("");
            editGoodsCode.requestFocus();
        } else if (scanType.equals(SCAN_SHELF)) {
            editGoodsCode.setText("");
            editGoodsCode.requestFocus();

        } else if (scanType.equals(SCAN_ORDER)) {
            editPackageCode.setText("");
            editPackageCode.requestFocus();

        }
    }

    private int getScanType() {
        View rootView = getWindow().getDecorView();
        View focused = rootView.findFocus();
        // NO_ID is returned when nothing has focus, which sends sendBarcodeHandleRequest to its
        // default branch.
        int viewId = focused == null ? View.NO_ID : focused.getId();
        return viewId;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The print button goes to printPackageInfo, and the continue button submits through
            // checkPackageAndSubmit with isPrint false.
            switch (v.getId()) {
                case R.id.tv_submit_print:
                    mPresenter.printPackageInfo();
                    break;
                case R.id.tv_submit_continue:
                    mPresenter.checkPackageAndSubmit(false);
                    break;
                case R.id.iv_header_back:
                    finish();
                    break;
            }
        }
    };
}
