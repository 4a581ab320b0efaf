/*
 * Runs the goods stock-count screen by passing each typed or scanned barcode to the presenter,
 * which calls back into this view. Depending on the result, the screen shows the goods header, a
 * list of shelf storage rows, a chooser when several goods match, or a dialog to enter a counted
 * quantity. mPresenter is only assigned in processLogic, so every listener and callback depends on
 * that having run first. Batch entry is handed to PTypeBatchListActivity, and its result comes
 * back through DataTransferHolder rather than the Intent. Draft save and restore copy the
 * presenter's current goods and data list in and out.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck.bean.GoodsShelfCheckHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.query.GoodsShelfCheckAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.ArrayList;
import java.util.List;

//商品盘点
public class GoodsShelvesCheckActivity extends BaseActivity implements IGoodsShelvesCheckContract.View, View.OnClickListener, IDraftActivity<GoodsShelfCheckHolder> {


    /**
     * Goods header views, filled by showGoodsInfo and reset by clearGoodsInfo.
     */
    TextView tvGoodsName;
    TextView tvGoodsCode;
    TextView tvGoodsNum;
    ImageView imgGoods;

    EditText editText;
    TextView tvPageTitle;
    IGoodsShelvesCheckContract.Presenter mPresenter;
    /**
     * Created lazily on the first showShelfData call, so it is null until then; onActivityResult
     * and the quantity dialog call notifyDataSetChanged on it.
     */
    GoodsShelfCheckAdapter adapter;
    RecyclerView recyclerView;
    Button submit;
    /**
     * One dialog is reused for every row; its confirm callback is replaced on each call so the
     * captured position is the current one.
     */
    private CommonCreateInputDialog mDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_shelf_query);

        tvPageTitle = (TextView) findViewById(R.id.tv_header_title);
        editText = (EditText) findViewById(R.id.etxt_gs_code);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsCode = (TextView) findViewById(R.id.tv_goods_code);
        tvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        imgGoods = (ImageView) findViewById(R.id.img_goods);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        submit = (Button) findViewById(R.id.btn_submit);
        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);


        tvPageTitle.setText("商品盘点");
        editText.setHint("请输入商品条码");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(this);
        findViewById(R.id.imgBtnScan).setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter or an IME action triggers a lookup, and blank or whitespace-only
                // input is ignored. Returning true consumes the event in every case, including
                // ignored ones.
                if (isKeyEventEnter(actionId, event)) {
                    String input = editText.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(input)) {

                        sendBarcodeHandleRequest(input);
                        KeyboardUtil.closeKeyboard(GoodsShelvesCheckActivity.this);
                    }
                }
                return true;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submitData();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = getPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                backHandle();
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
        }
    }

    @Override
    public void sendBarcodeHandleRequest(String barcode) {
        // The input is cleared after the request is sent so the next scan starts empty. The same
        // path handles goods barcodes and, once showShelfData has switched the hint, shelf
        // barcodes; the presenter decides how to read each one.
        super.sendBarcodeHandleRequest(barcode);

        mPresenter.getGoodsInfo(barcode);

        clearScanText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on resultCode, not requestCode, so result code 1 from any started activity
        // is treated as a batch result. The batch page is read from DataTransferHolder under the
        // key "ptypebatch".
        switch (resultCode) {
            case 1:
                PTypeBatchPageEntity pageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
                mPresenter.handleBatchInputResult(pageEntity);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void showGoodsInfo(BaseSkuDetailEntity entity, int totalNum) {
        // The title is built only from the non-empty name parts, in this order. For example, a
        // goods item with only a name and property 1 yields a two-part list for
        // Common.getSplitGoodString.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(entity.getPtypename()))
            list.add(entity.getPtypename()); //商品名称
        if (!TextUtils.isEmpty(entity.getPtypefullname()))
            list.add(entity.getPtypefullname()); //商品全称
        if (!TextUtils.isEmpty(entity.getPropname1()))
            list.add(entity.getPropname1()); //属性1
        if (!TextUtils.isEmpty(entity.getPropname2()))
            list.add(entity.getPropname2()); //属性2
        String goodsTitle = Common.getSplitGoodString(list);

        tvGoodsName.setText(goodsTitle);
        tvGoodsCode.setText(entity.getBarcode());

        // For totalNum 12 and base unit "件", this renders "共12件" with 12 in the highlight color.
        String numHtmlStr = "共<font color=#f96340>" + String.valueOf(totalNum) + "</font>" + entity.getBaseunitname();
        tvGoodsNum.setText(Html.fromHtml(numHtmlStr));

        // clearGoodsInfo uses INVISIBLE rather than GONE, so the image keeps its layout space
        // while hidden and must be made visible again here.
        imgGoods.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(entity.getImageurl())
                .apply(MyApplication.getImageOptions())
                .into(imgGoods);
    }

    @Override
    public void clearGoodsInfo() {
        tvGoodsName.setText("");
        tvGoodsCode.setText("");

        imgGoods.setVisibility(View.INVISIBLE);
        imgGoods.setImageDrawable(null);
        tvGoodsNum.setText("");

        // Resets the hint to the goods barcode prompt, undoing the shelf prompt set by
        // showShelfData.
        editText.setHint("请输入商品条码");
    }

    @Override
    public void showNumInputDialog(final int position, double oldqty) {
        if (mDialog == null)
            mDialog = new CommonCreateInputDialog(this);
        // The old quantity is a double, so string concatenation shows 5 as "5.0" in the hint.
        mDialog.setTitleAndHint("请录入盘点数量", oldqty + "");
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {
            @Override
            public void onOkClick(String result) {
                // Only plain digit strings update the row. Inputs such as "3.5", "-1" or an empty
                // string just close the dialog with no change.
                if (!result.isEmpty() && TextUtils.isDigitsOnly(result)) {
                    mPresenter.updateShelfQty(position, Integer.parseInt(result));
                    adapter.notifyDataSetChanged();
                    mDialog.dismiss();
                } else {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity entity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        intent.putExtra("initdata", JSON.toJSONString(entity));
        // Request code 3; onActivityResult does not check it.
        startActivityForResult(intent, 3);
    }

    @Override
    public void showShelfData(List<GoodsStorage> data) {
        // Once shelf rows are shown, the next scan is expected to be a shelf barcode, and the hint
        // says so.
        editText.setHint("请输入货位条码");
        if (adapter == null) {
            adapter = new GoodsShelfCheckAdapter(this, data, R.layout.goods_shelf_check_list_item);
            adapter.setOnItemClickListener(new GoodsShelfCheckAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GoodsStorage storage = mPresenter.getShelfCheckPutQty(position);
                    // Rows in section types 5 to 8, or on shelf type 4, are blocked with a message
                    // and never reach the presenter. Every other row is passed to
                    // mPresenter.onItemClick.
                    if (storage.getSectiontype() == 5 ||
                            storage.getSectiontype() == 6 ||
                            storage.getSectiontype() == 7 ||
                            storage.getSectiontype() == 8) {
                        showMessageDialog("", "暂存区不可盘点");

                    } else if (storage.getShelftype() == 4) {
                        showMessageDialog("", "容器不可盘点");
                    } else {
                        mPresenter.onItemClick(position);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls only swap the data, so the click listener set on first creation stays in
            // place.
            adapter.setData(data);
        }
    }

    @Override
    public void showMessageDialog(String title, String message) {
        showMsgDialog(title, message);
    }

    public void clearScanText() {
        editText.setText("");
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> list) {
        // A new dialog is built on each call. Choosing an entry asks the presenter to load that
        // goods item's stock.
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity entity) {
                mPresenter.getGoodsStock(entity);
            }
        });
        select.setData(list);
        select.show();
    }

    @Override
    public IGoodsShelvesCheckContract.Presenter getPresenter() {
        // Each call builds a new presenter, and only the instance stored by processLogic is used
        // afterwards.
        return new GoodsShelvesCheckPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active)
            showLoadingDialog("正在处理");
        else
            hiddenLoadingDialog();
    }

    private void backHandle() {
        // The header back button and the system back key both come here. The screen finishes at
        // once only when the presenter's check list is empty; otherwise it offers to save a draft.
        if (!mPresenter.isCheckListEmpty()) {
            showBackConfirmSaveDraftDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backHandle();
    }

    @Override
    public boolean autoLoadDraftData() {
        return true;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        // Drafts for this screen are stored under the GOODSCHECK key.
        return HangeTypeEnum.GOODSCHECK;
    }

    @Override
    public void setDraftData(GoodsShelfCheckHolder draftData) {
        mPresenter.setDraftData(draftData);
    }

    @Override
    public GoodsShelfCheckHolder getNeedToSaveDraftData() {
        // The draft snapshot holds only the presenter's current goods and data list, and
        // setDraftData hands a restored holder back to the presenter.
        GoodsShelfCheckHolder holder = new GoodsShelfCheckHolder();
        holder.setmCurrentGoods(mPresenter.getCurrentGoods());
        holder.setDataList(mPresenter.getDataList());
        return holder;
    }
}
