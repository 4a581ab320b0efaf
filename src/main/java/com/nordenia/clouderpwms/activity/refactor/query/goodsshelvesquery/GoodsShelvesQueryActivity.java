/*
 * Screen that finds which shelf locations hold a product. A barcode typed and confirmed with Enter
 * goes to the presenter, which answers through the View callbacks. showGoodsInfo fills the product
 * header and showShelfData fills the shelf list. showGoodsSelectDialog lets the user pick among
 * several matches and sends the choice back to the presenter, and setLoadingIndicator drives a
 * loading dialog. mPresenter is only set in processLogic, so every presenter call here needs that
 * step to have run first.
 */
package com.nordenia.clouderpwms.activity.refactor.query.goodsshelvesquery;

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
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.query.GoodsShelfQueryAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsShelvesQueryActivity extends BaseActivity implements IGoodsShelvesQueryContract.View,
        View.OnClickListener {
    TextView tvPageTitle;
    EditText editText;
    TextView tvGoodsName;
    TextView tvGoodsCode;
    TextView tvGoodsNum;
    ImageView imgGoods;
    GoodsShelfQueryAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Assigned in processLogic from getPresenter and null before that; the Enter handler, the
     * selection dialog and sendBarcodeHandleRequest all call it.
     */
    IGoodsShelvesQueryContract.Presenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_shelf_query);
        tvPageTitle = findViewById(R.id.tv_header_title);
        editText = findViewById(R.id.etxt_gs_code);//条码编号
        tvGoodsName = findViewById(R.id.tv_goods_name);//名字
        tvGoodsCode = findViewById(R.id.tv_goods_code);//商品编号
        tvGoodsNum = findViewById(R.id.tv_goods_num);//商品总数
        imgGoods = findViewById(R.id.img_goods);
        recyclerView = findViewById(R.id.recycleView);

        tvPageTitle.setText("商品货位查询");
        editText.setHint("请输入商品条码");

        // The shelf rows are laid out as a single vertical scrolling column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(this);//返回键
        findViewById(R.id.imgBtnScan).setOnClickListener(this);//扫描
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter action with non-blank trimmed text sends a query and hides the
                // keyboard, but the listener returns true for every action, so the event counts as
                // handled even when nothing was sent.
                if (isKeyEventEnter(actionId, event)) {
                    String input = editText.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(input)) {
                        sendBarcodeHandleRequest(input);
                        KeyboardUtil.closeKeyboard(GoodsShelvesQueryActivity.this);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        // The base class handling runs first, then the presenter query starts. The field is
        // cleared afterwards so the next scan starts from empty text.
        super.sendBarcodeHandleRequest(code);
        mPresenter.getGoodsInfo(code);
        clearScanText();
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = getPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back://返回键
                finish();
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void showGoodsInfo(BaseSkuDetailEntity goods, int totalNum) {

        // Only the non-empty parts among the full name and the two property names are joined, so a
        // product without properties shows just its full name.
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
        String goodsTitle = Common.getSplitGoodString(goodsSplit);
        tvGoodsName.setText(goodsTitle);
        tvGoodsCode.setText(goods.getBarcode());
        // The entity's quantity is overwritten with the shelf total that the presenter passes in.
        goods.setQty(totalNum);
        // For totalNum 8 and base unit 件, the text reads 共8件 with the 8 in colour, followed by the
        // bracketed full-unit text from getFullUnit.
        String numHtmlStr = "共<font color=#f96340>" + String.valueOf(totalNum) + "</font>"
                + goods.getBaseunitname() + goods.getFullUnit(FullUnitFormatTypeEnum.Brackets);
        tvGoodsNum.setText(Html.fromHtml(numHtmlStr));
        Glide.with(this)
                .load(goods.getImageurl())
                .apply(MyApplication.getImageOptions())
                .into(imgGoods);
    }


    @Override
    public void showShelfData(List<GoodsStorage> goodsStorages) {
        // The adapter is created on the first shelf result and bound once; later results replace
        // its data so the RecyclerView keeps the same adapter.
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
        // Each pick in the dialog starts a stock query for that product, which shows the loading
        // indicator again and fills the header and the list.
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
        // Builds a new presenter on each call; processLogic keeps the one it receives.
        return new GoodsShelvesQueryPresenter(this);
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }
}
