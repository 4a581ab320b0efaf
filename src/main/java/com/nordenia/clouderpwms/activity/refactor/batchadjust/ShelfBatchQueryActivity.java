/*
 * Screen where the user enters a shelf code and sees that shelf's goods, with a tap-through to
 * batch details. Pressing enter sends the code through sendBarcodeHandleRequest to the presenter,
 * which calls back showShelfData, the dialogs, clearScanText and the loading indicator. Tapping a
 * row forwards its position to the presenter, which answers with turnToBatchPage to open the batch
 * list. On each resume, the shelf name shown on screen is queried again, so the list is reloaded
 * after returning from the batch page.
 */
package com.nordenia.clouderpwms.activity.refactor.batchadjust;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.ShelfBatchQueryAdapter;
import com.nordenia.clouderpwms.adapter.base.DividerItemDecoration;
import com.nordenia.clouderpwms.adapter.query.ShelfGoodsQueryAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;

/**
 * 货位商品批次查询
 */

public class ShelfBatchQueryActivity extends BaseActivity implements IShelfBatchQueryContract.View, ShelfGoodsQueryAdapter.onItemClickListener{

    private TextView mTitle; // 头部标题
    private EditText mShelfScan; // 货位商品查询
    private ImageView mBack; // 头部返回
    private TextView mShelfName; // 货位名称
    private TextView mShelfGoodCount; // 货位商品数量
    private ImageButton mScanBtn;
    private RecyclerView mGoodRecyclerView;
    private ShelfBatchQueryAdapter mbatchAdapter;
    private IShelfBatchQueryContract.Presenter mPresenter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shelf_goods_query);
        // This is the one presenter for the screen; getPresenter builds a new instance on every
        // call. Later code must use this field, because row taps read the shelf stored by this
        // presenter's last query.
        mPresenter = getPresenter();
        mTitle = (TextView) findViewById(R.id.tv_header_title);
        mShelfScan = (EditText) findViewById(R.id.etxt_gs_code);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mShelfName = (TextView) findViewById(R.id.txt_shelfquery_shelves_code);
        mShelfGoodCount = (TextView) findViewById(R.id.txt_shelfquery_shelves_goods_num);
        mScanBtn = (ImageButton) findViewById(R.id.imgBtnScan);
        mGoodRecyclerView = (RecyclerView) findViewById(R.id.el_goods_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mGoodRecyclerView.setLayoutManager(layoutManager);
        mGoodRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        mShelfScan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the enter action with non-empty text sends a query. Returning true consumes
                // every editor action, including other keys and empty input.
                if (isKeyEventEnter(actionId, event) && !StringUtils.getStringValue(mShelfScan).equals("")) {
                    String code = StringUtils.getStringValue(mShelfScan);
                   sendBarcodeHandleRequest(code);

                    KeyboardUtil.closeKeyboard(ShelfBatchQueryActivity.this);
                }
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText(getString(R.string.shelf_batch_title));

        mShelfScan.setHint(getString(R.string.shelf_batch_scan_tips));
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

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful query, this view holds the shelf's full name, so resuming re-runs the
        // query with it. Before any success the view is empty and nothing is sent.
        if (!StringUtils.isNullOrEmpty(mShelfName.getText().toString().trim())) {
            mPresenter.query(mShelfName.getText().toString().trim());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        this.code = code;
        if (!code.equals("")) {
              mPresenter.query(code);
        }
    }

    @Override
    public  IShelfBatchQueryContract.Presenter  getPresenter() {
        return new ShelfBatchQueryPresenter(this);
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
    public void onItemClick(int position) {
       mPresenter.turnToBatchPage(position);
    }
    @Override
    public void showShelfData(ShelfEntity shelfEntity) {
        mShelfName.setText(shelfEntity.getFullname());
        // The count is cast to long to drop any fraction, so 12.0 becomes "共12件". The number is
        // wrapped in a font tag so Html.fromHtml colours it.
        String goodsNum = "共<font color=#f96340>"+(long) shelfEntity.getGoodsCount()+"</font>件";
        mShelfGoodCount.setText(Html.fromHtml(goodsNum));
        // A fresh adapter is built for each result from the shelf's details list, so a row
        // position is also the index the presenter uses in turnToBatchPage.
        mbatchAdapter = new ShelfBatchQueryAdapter( this, shelfEntity.getDetails(), R.layout.goods_location_goods_list_item);
        mGoodRecyclerView.setAdapter(mbatchAdapter);
        mbatchAdapter.setOnItemClickListener(this);

    }

    @Override
    public void showMessageDialog(String data, String message) {
        // Shows the dialog and plays the failure sound; the presenter uses this for shelf lookup
        // failures and calls showMsgDialog directly for messages without sound.
        showMsgDialog(data, message);
        MyApplication.getInstance().playFailSound();
    }

    @Override
    public void clearScanText() {
        // Called when each shelf query reports completion, whether it succeeded or failed, so the
        // field is empty and focused for the next scan.
        mShelfScan.setText("");
        mShelfScan.requestFocus();
    }

    @Override
    public void turnToBatchPage(PTypeBatchPageEntity batchPageEntity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        // The page entity travels as a JSON string under "initdata"; the presenter passes the
        // batch rows separately through DataTransferHolder.
        intent.putExtra("initdata", JSON.toJSONString(batchPageEntity));
        startActivity(intent);

    }
}
