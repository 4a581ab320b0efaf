/*
 * Shows stock-in document types as a list and, on every resume, either offers to resume a
 * suspended receipt task or reloads the count for each type. initView builds the views and creates
 * the presenter, which then pushes results back through the View callbacks that show the list, the
 * loading dialog and the prompts. Tapping a row opens the document list for that type. Resuming a
 * suspended task opens the detail page and closes this screen.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.receipt.receiptdetail.ReceiptDetailActivity;
import com.nordenia.clouderpwms.activity.refactor.receipt.receiptlist.ReceiptListActivity;
import com.nordenia.clouderpwms.adapter.stockin.StockinAdapter;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.StockinReturnEntity;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

/**
 * 收货类型列表
 */
public class RecipientTypeActivity extends BaseActivity implements IRecipientTypeListContract.View, HFAdapter.OnItemClickListener {

    private IRecipientTypeListContract.Presenter mPresenter;

    private RecyclerView mRecycleView;

    private StockinAdapter mAdapter;

    private TextView mHeaderTitle;

    private ImageView mBack;

    private ImageView imgRefresh;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stock_in);
        // The presenter is created once here and kept, so every later call goes through this
        // field.
        mPresenter= getPresenter();
        mRecycleView = (RecyclerView) findViewById(R.id.rc_stock_in);
        mHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        mBack = (ImageView) findViewById(R.id.iv_header_back) ;
        imgRefresh = (ImageView) findViewById(R.id.iv_header_reflash);
        mHeaderTitle.setText(R.string.stock_in_title);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager( manager);
        mRecycleView.setHasFixedSize(true);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Runs on first show and again on return from the document list, so the counts are refreshed
     * each time this screen comes back to the front; a pending suspended task is handled before
     * the list is loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter.checkHasHangData()) {
            mPresenter.loadHangData();
        } else {
            mPresenter.getTypeList();
        }
    }

    @Override
    public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {

        // The entry comes from the presenter's list, so position must lie inside the list passed
        // to showTypeList.
        StockinReturnEntity stockinReturnEntity = mPresenter.getDataByPosition(position);
        Intent intent = new Intent(this,ReceiptListActivity.class);
        intent.putExtra("titile",stockinReturnEntity.getVchtypename());
        intent.putExtra("vchtype",stockinReturnEntity.getVchtype().getValue());
        // The list screen reads the keys "titile" and "vchtype"; vchtype carries the enum's
        // numeric value, not the display name.
        startActivityForResult(intent,3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_header_back:
                finish();
                break;

            case R.id.iv_header_reflash:
                mPresenter.getTypeList();
                break;
        }
    }

    @Override
    public IRecipientTypeListContract.Presenter getPresenter() {
        return new RecipientTypePresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if(active){
            showLoadingDialog("正在加载");
        }else{
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showTypeList(List<StockinReturnEntity> typeList) {
        if(mAdapter==null){
            mAdapter = new StockinAdapter(this,typeList);
            mAdapter.setOnItemClickListener(this);
            mRecycleView.setAdapter(mAdapter);
        }
        mAdapter.setData(typeList);
    }

    @Override
    public void showLoadHangDialog(final ComHangeRecordEntity hang) {
        MyApplication.getInstance().showAlertDialogFragment("当前入库有挂起任务是否加载？", "确认", "取消",  false,getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                // whitch 1 is the confirm button and starts the server status check, while 0 is
                // cancel and closes the screen without loading the list; after either choice the
                // dialog found by tag "dialog" is dismissed.
                if (whitch == 1) {
                    mPresenter.checkReceipBillStatus(hang);
                } else if(whitch == 0){
                    finish();
                }
                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
            }
        });
    }

    @Override
    public void turnToReceiptDetailPage() {
        Intent intent = new Intent(this, ReceiptDetailActivity.class);
        // "ishang" tells the detail page to resume from the suspended record, which the presenter
        // stored before calling this method.
        intent.putExtra("ishang", true);
        startActivity(intent);
        // Finishing removes this screen, so pressing back on the detail page does not return here.
        finish();
    }

    @Override
    public void showTaskStatusDialog(String msg) {
        // Pressing the single button dismisses the dialog and then closes the screen, because by
        // this point the suspended record has been cleared and nothing is left to resume.
        MyApplication.getInstance().showAlertDialogFragment(msg,  "确定", false, false, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                finish();

            }
        });
    }
}
