package com.nordenia.clouderpwms.activity.refactor.query.shelfgoodsquery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.base.DividerItemDecoration;
import com.nordenia.clouderpwms.adapter.query.ShelfGoodsQueryAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;

/**
 * Lets the user scan or type a shelf code, then shows that shelf's name, goods count and goods
 * list, and opens a batch page for a tapped batch item. The edit box and the camera button both
 * end in sendBarcodeHandleRequest, which hands the code to the presenter. The presenter calls back
 * into the show, clear and loading methods. The presenter field is read only inside the input and
 * tap callbacks, so processLogic must have run before the first scan or tap.
 */
public class ShelfGoodsQueryActivity extends BaseActivity implements IShelfGoodsQueryContract.View, View.OnClickListener {
    /**
     * Holds the views looked up in initView so later code doesn't call findViewById again.
     */
    static class Control {
        public TextView title;
        public TextView txtScanCode;
        public TextView txtShelvesCode;
        public TextView txtShelvesGoodsNum;
        public RecyclerView mGoodRecyclerView;
    }

    public ShelfGoodsQueryActivity.Control control;
    private IShelfGoodsQueryContract.Presenter mPresenter;
    private ShelfGoodsQueryAdapter mMultAdapter;
    /**
     * Built once in setListener and attached to every new adapter that showShelfData creates, so
     * taps keep working after each new query.
     */
    private ShelfGoodsQueryAdapter.onItemClickListener mPtypeItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shelf_goods_query);
        control = new ShelfGoodsQueryActivity.Control();
        control.title = (TextView) findViewById(R.id.tv_header_title);
        control.txtScanCode = (TextView) findViewById(R.id.etxt_gs_code);
        control.txtShelvesCode = (TextView) findViewById(R.id.txt_shelfquery_shelves_code);
        control.txtShelvesGoodsNum = (TextView) findViewById(R.id.txt_shelfquery_shelves_goods_num);
        control.mGoodRecyclerView  = (RecyclerView) findViewById(R.id.el_goods_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        control.mGoodRecyclerView.setLayoutManager(layoutManager);
        // The second argument picks the divider orientation of the helper decoration.
        control.mGoodRecyclerView.addItemDecoration(new DividerItemDecoration(this,1));

    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(this);
        control.txtScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The code is only sent when the action counts as Enter and the trimmed text isn't
                // blank. Blank input is ignored, and the keyboard is closed only after a real
                // request.
                if (isKeyEventEnter(actionId, event)&&!control.txtScanCode.getText().toString().trim().equals("")) {
                    String code = control.txtScanCode.getText().toString().trim();
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(ShelfGoodsQueryActivity.this);
                }
                // Returns true in every case, so the editor action is consumed even when the input
                // is ignored.
                return true;
            }
        });
        findViewById(R.id.imgBtnScan).setOnClickListener(this);
        mPtypeItemClickListener = new ShelfGoodsQueryAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mPresenter.OnPtypeItemClick(position);
            }
        };
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        // The base handling runs first, and then the code goes to the presenter, which starts the
        // network query.
        mPresenter.query(code);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initData();
        // Each getPresenter call creates a fresh presenter with no loaded shelf. Only this one is
        // kept, so later state lives in this instance.
        mPresenter = getPresenter();
    }

    private void initData() {
        control.txtScanCode.setHint("请输入货位条码");
        control.title.setText("货位商品查询");
    }

    @Override
    public void showMessageDialog(String data, String message) {
        showMsgDialog(data,message);
        // Plays the failure sound alongside the dialog for every error the presenter reports.
        MyApplication.getInstance().playFailSound();
    }

    @Override
    public void showBatchList(PTypeBatchPageEntity entity) {
        Intent intent = new Intent(ShelfGoodsQueryActivity.this, PTypeBatchListActivity.class);
        // The batch page receives the whole entity as JSON under the "initdata" key, so the
        // receiver must read the same key and shape.
        intent.putExtra("initdata", JSON.toJSONString(entity));
        startActivity(intent);

    }

    @Override
    public void clearScanText() {
        control.txtScanCode.setText("");
        // Focus returns to the scan box so the next scan lands there without a tap.
        control.txtScanCode.requestFocus();
    }

    @Override
    public void showShelfData(ShelfEntity shelfData) {
        control.txtShelvesCode.setText(shelfData.getFullname());
        // For a goods count of 12 this renders 共12件, with only the number coloured.
        String goodsNum = "共<font color=#f96340>"+shelfData.getGoodsCount()+"</font>"+"件";
        control.txtShelvesGoodsNum.setText(Html.fromHtml(goodsNum));
        // A new adapter replaces the old list on every successful query. It is built from the same
        // details list that the presenter indexes on a tap, so the positions line up.
        mMultAdapter = new ShelfGoodsQueryAdapter(this,shelfData.getDetails(),R.layout.goods_location_goods_list_item);
        mMultAdapter.setOnItemClickListener(mPtypeItemClickListener);
        control.mGoodRecyclerView.setAdapter(mMultAdapter);
    }

    @Override
    public IShelfGoodsQueryContract.Presenter getPresenter() {
        return new ShelfGoodsQueryPresenter(this);
    }

    /**
     * The presenter turns this on before the request and off in Completed.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active){
            showLoadingDialog("正在加载");
        }else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                back();
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
            default:

                break;
        }
    }

    private void back() {
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity back to the top instead of stacking a
        // new one, and finish then removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        this.finish();
    }




}
