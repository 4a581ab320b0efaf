/*
 * Shows where a product is stored on warehouse shelves after its barcode is typed or scanned. A
 * barcode reaches sendBarcodeHandleRequest, which passes it to the presenter built in
 * processLogic. The presenter answers through the view methods here: it fills the product header
 * and the shelf list, opens a choice dialog when one barcode matches several products, or shows a
 * message dialog. The presenter field is set only in processLogic, so a barcode that arrives
 * before that step has no presenter to call. setListener reads editText, so it depends on initView
 * having found the views first.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvesquery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.query.GoodsShelfQueryAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsShelvesQueryActivity extends BaseActivity implements IGoodsShelvesQueryContract.View, View.OnClickListener {

    TextView tvPageTitle;
    EditText editText;
    TextView tvGoodsName;
    TextView tvGoodsCode;
    TextView tvGoodsNum;
    ImageView imgGoods;
    RecyclerView recyclerView;
    /**
     * Assigned from getPresenter in processLogic. Each getPresenter call builds a new presenter,
     * so this field holds the one instance the screen keeps using.
     */
    IGoodsShelvesQueryContract.Presenter mPresenter;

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
        tvPageTitle.setText("商品货位查询");
        editText.setHint("请输入商品条码");
        // The shelf list scrolls vertically, which is the LinearLayoutManager default.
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
                // A lookup starts only on an enter action whose trimmed text is not empty.
                // Whitespace-only input is ignored, and the keyboard stays open.
                if (isKeyEventEnter(actionId, event)) {
                    String input = editText.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(input)) {
                        sendBarcodeHandleRequest(input);
                        KeyboardUtil.closeKeyboard(GoodsShelvesQueryActivity.this);
                    }
                }
                // Returning true consumes every editor action, including ones that are not enter,
                // so the field's default action handling never runs.
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = getPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                finish();
                break;
        }
    }

    /**
     * Runs the base handling first, then asks the presenter to look up the code. It then empties
     * the field so the next scan starts from a blank input.
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        mPresenter.getGoodsInfo(code);
        clearScanText();
    }

    /**
     * Created by the first showShelfData call and reused after that.
     */
    GoodsShelfQueryAdapter adapter;

    @Override
    public void showGoodsInfo(BaseSkuDetailEntity goods, int totalNum) {

        // The title joins only the non-empty name parts, in this order: full name, first property,
        // second property, short name. A missing property therefore leaves no empty slot in the
        // title.
        List<String> goodsSplit = new ArrayList<>();
        if (!TextUtils.isEmpty(goods.getPtypefullname())) {
            goodsSplit.add(goods.getPtypefullname());
        }
        if (!TextUtils.isEmpty(goods.getPropname1())) {
            goodsSplit.add(goods.getPropname1());
        }
        if (!TextUtils.isEmpty(goods.getPropname2())) {
            goodsSplit.add(goods.getPropname2());
        }
        if (!TextUtils.isEmpty(goods.getPtypename())) {
            goodsSplit.add(goods.getPtypename());
        }
        String goodsTitle = Common.getSplitGoodString(goodsSplit);
        tvGoodsName.setText(goodsTitle);
        tvGoodsCode.setText(goods.getBarcode());
        // The Html markup colours only the count. For totalNum 12, the number 12 shows in #f96340,
        // followed by the base unit name.
        String numHtmlStr = "共<font color=#f96340>" + totalNum + "</font>" + goods.getBaseunitname();
        tvGoodsNum.setText(Html.fromHtml(numHtmlStr));
        Glide.with(this).load(goods.getImageurl()).into(imgGoods);
    }

    @Override
    public void showShelfData(List<GoodsStorage> goodsStorages) {
        // The first result creates the adapter and attaches it. Later lookups only replace its
        // data, so the RecyclerView keeps the same adapter.
        if (adapter == null) {
            adapter = new GoodsShelfQueryAdapter(this, goodsStorages, R.layout.goods_location_shevles_list_item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(goodsStorages);
        }
    }

    @Override
    public void showMessageDialog(String data, String message) {
        showMsgDialog(data, message);
    }

    public void clearScanText() {
        editText.setText("");
    }


    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> list) {
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity good) {
                mPresenter.getGoodsStock(good);
            }
        });
        select.setData(list);
        select.show();
    }

    @Override
    public IGoodsShelvesQueryContract.Presenter getPresenter() {
        return new GoodsShelvesQueryPresenter(this);
    }

    /**
     * Turns the presenter's on/off signal into showing or hiding the base class's loading dialog.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }
}
