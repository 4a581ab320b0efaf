/*
 * Shows the detail screen for one packed box. It takes a GoodsPackageInfo left in
 * DataTransferHolder under "packageDetail", hands it to a GoodsPackageDetailPresenter, and renders
 * whatever the presenter passes back through showGoodsList. The presenter drives the loading
 * dialog through setLoadingIndicator. When a row is tapped, the adapter's click goes to the
 * presenter, which asks this view to open the batch list or the serial-number screen with that row
 * sent as JSON. mPresenter must be assigned in processLogic before any row can be tapped, because
 * the click listener calls it directly.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.packagedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.serialnumber.CheckSerialNumberActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.goodspackage.GoodsPackageDetailAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.entity.SerialNumberPageEntity;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

/**
 * 功能描述：装箱详情页
 */
public class GoodsPackageDetailActivity extends BaseActivity implements IGoodsPackageDetailContract.View {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_detail);
        tvPackageCode = findViewById(R.id.tv_package_num);
        tvPrintStatus = findViewById(R.id.tv_print_status);
        tvOperator = findViewById(R.id.tv_operate_person);
        tvOrderNum = findViewById(R.id.tv_order_code);
        recyclerView = findViewById(R.id.recycleView);
        ((TextView) findViewById(R.id.tv_header_title)).setText("装箱明细");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsPackageDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The package is read from a shared holder, not from the intent, so the launching screen
        // must store it under "packageDetail" first. The presenter then changes this same instance
        // in place.
        GoodsPackageInfo goodsPackageInfo = (GoodsPackageInfo) DataTransferHolder.getInstance().getData("packageDetail");
        // getPresenter builds a new presenter on every call, so it is called once here and kept in
        // mPresenter for the row click listener.
        mPresenter = getPresenter();
        mPresenter.setData(goodsPackageInfo);
    }

    IGoodsPackageDetailContract.Presenter mPresenter;

    RecyclerView recyclerView;

    TextView tvOrderNum;

    TextView tvPackageCode;

    TextView tvPrintStatus;

    TextView tvOperator;

    GoodsPackageDetailAdapter mAdapter;

    @Override
    public void showGoodsList(GoodsPackageInfo goodsPackageInfo) {
        tvPackageCode.setText(goodsPackageInfo.getEncasenumber());
        // Any print status other than 0 is shown as printed.
        if (goodsPackageInfo.getPrintstatus() == 0){
            tvPrintStatus.setText("未打印");
        }else {
            tvPrintStatus.setText("已打印");
        }
        tvOperator.setText(goodsPackageInfo.getEncasetetypename());
        tvOrderNum.setText(goodsPackageInfo.getTradeid());
        // The adapter and its click listener are created only on the first call, and later calls
        // just swap the detail list. Click positions index the same combined details list that the
        // presenter holds, because that is the list passed in here.
        if (mAdapter == null){
            mAdapter = new GoodsPackageDetailAdapter(goodsPackageInfo.getDetails());
            mAdapter.setOnItemClickListener(new HFAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {
                    mPresenter.onItemClick(position);
                }
            }) ;
            recyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.setDetailList(goodsPackageInfo.getDetails());
        }


    }

    @Override
    public void startSerialCheck(SerialNumberPageEntity goods) {
        Intent intent = new Intent(this,CheckSerialNumberActivity.class);
        // The row goes as a JSON string under "goods". Request code 0 marks the serial-number
        // screen, apart from code 3 used for the batch list below.
        intent.putExtra("goods", JSON.toJSONString(goods));
        startActivityForResult(intent,0);
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity goods) {
        Intent intent = new Intent(this,PTypeBatchListActivity.class);
        intent.putExtra("initdata", JSON.toJSONString(goods));
        startActivityForResult(intent,3);
    }

    @Override
    public IGoodsPackageDetailContract.Presenter getPresenter() {
        return new GoodsPackageDetailPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active){
            showLoadingDialog("正在加载数据");
        }else {
            hiddenLoadingDialog();
        }

    }


}
