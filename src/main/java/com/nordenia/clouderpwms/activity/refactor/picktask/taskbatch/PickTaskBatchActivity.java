/*
 * Shows one goods item's batch list so the user can set a pick quantity per batch, then hands the
 * edited page entity back to the caller. Input arrives as JSON in the intent extra "initdata" and
 * is parsed and passed to the presenter, which calls initData and showBatchList to fill the
 * screen. Tapping a row opens a quantity dialog whose value goes through the presenter. Submit and
 * back both go through finishPage, which checks the totals and returns the entity through
 * DataTransferHolder rather than the intent.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskbatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.stockout.PickTaskBatchAdapter;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

public class PickTaskBatchActivity extends BaseActivity implements IPickTaskBatchContract.View, AdapterView.OnItemClickListener {

    private ImageView mBack;//返回
    private TextView mTitle;//标题
    private ImageView mGoodImage;//商品图片
    private TextView mTotalNeedPick;//总数量
    private TextView mGoodName;//商品名称
    private TextView mTotalInput;//总拣数量
    private ListView mBatchList;//批次列表
    private TextView mSubmit;//提交按钮--是一个view
    /**
     * The single source of page data: views read totals back through getResultData rather than
     * keeping their own copy.
     */
    private IPickTaskBatchContract.Presenter mPresenter;//p层
    private PickTaskBatchAdapter mAdapter;//批次适配器
    /**
     * Created on the first row tap and reused afterwards, with its title, hint and callback
     * replaced on each tap.
     */
    private CommonCreateInputDialog mDialog;//输入数量对话框
    private TextView mTotalGoods;//商品总数量
    private MsgShowDialog mHintDialog;//提示信息dialog

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_task_batch);
        mBack = (ImageView) this.getViewById(R.id.iv_header_back);
        mTitle = (TextView) this.getViewById(R.id.tv_header_title);
        mGoodImage = (ImageView) this.getViewById(R.id.iv_goods_img);
        mTotalNeedPick = (TextView) this.getViewById(R.id.tv_total_stock_count);
        mGoodName = (TextView) this.getViewById(R.id.tv_receipt_goods_name);
        mTotalInput = (TextView) this.getViewById(R.id.tv_input_total_count);
        mBatchList = (ListView) this.getViewById(R.id.listview);
        mSubmit = (TextView) this.getViewById(R.id.tv_submit);

        mAdapter = new PickTaskBatchAdapter(this);
        mBatchList.setAdapter(mAdapter);
        mTotalGoods = (TextView) this.getViewById(R.id.tv_total_goods);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mBatchList.setOnItemClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText("格子拣货批次修改");
        // This presenter must be set before getInitData or any click handler runs, since all of
        // them read page state from it.
        mPresenter = getPresenter();
        String initdata = getIntent().getStringExtra("initdata");
        // A missing or empty extra leaves the presenter without data, so only an error dialog is
        // shown.
        if (!StringUtils.isNullOrEmpty(initdata)) {
            PTypeBatchPageEntity pageEntity = JSONObject.parseObject(initdata, PTypeBatchPageEntity.class);
            mPresenter.getInitData(pageEntity);
        } else {
            showMsgDialog("错误", "参数异常");
        }
    }

    @Override
    public void onClick(View v) {

        // Back and submit both validate and return the result through finishPage.
        switch (v.getId()) {
            case R.id.iv_header_back:
            case R.id.tv_submit:
                finishPage();
            default:
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public IPickTaskBatchContract.Presenter getPresenter() {
        return new PickTaskBatchPresenter(this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //弹出批次数量录入对话框
        PTypeBatchEntity batchEntity = mPresenter.getResultData().getBatchList().get(position);

        // Once the grid's quantity is marked as taken off the shelf, editing is blocked for every
        // row.
        if (mPresenter.getResultData().isDownShelf()) {
            showMsgDialog("", "当前格子的批次数量已下架,不能再次修改数量");
        } else {
            showNumInputDialog(batchEntity, position);
        }

    }


    /**
     * 弹框，输入数量
     */
    private boolean showNumInputDialog(final PTypeBatchEntity batchEntity, final int position) {

        String artTitle = "请输入批次数量" + " " + batchEntity.getBatchNo();
        // The hint shows the batch's current input quantity, so confirming with empty input leaves
        // that quantity unchanged.
        String artHint = "" + batchEntity.getInputQty();

        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }
        mDialog.setTitleAndHint(artTitle, artHint);

        // The callback is replaced on each show so it captures this row's position. A value the
        // presenter rejects leaves the dialog open.
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {
            @Override
            public void onOkClick(String input) {
                // isDigitsOnly rejects signs and decimals, so only non-negative whole numbers
                // reach the presenter. A digit string too long for int never gets here: the dialog
                // has already refused it.
                if (!input.isEmpty() && TextUtils.isDigitsOnly(input)) {
                    if (mPresenter.setSelectBatchInputCount(position, Integer.parseInt(input))) {
                        mDialog.dismiss();
                    }
                } else { //输入为空或非数字时直接关闭对话框
                    mDialog.dismiss();
                }
            }

        });
        mDialog.show();
        return false;
    }


    @Override
    public void initData(PTypeBatchPageEntity pageEntity) {

        Glide.with(this).load(pageEntity.getPicUrl()).apply(MyApplication.getImageOptions()).into(mGoodImage);
        // The cast to int drops any fractional part of the needed total: 12.5 shows as 12,
        // followed by the base unit name and the bracketed unit-rate text.
        mTotalNeedPick.setText(String.valueOf((int) pageEntity.getNeedInputToatalCount()) +
                pageEntity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, pageEntity.getNeedInputToatalCount(), pageEntity.getUnitinfos()));
        mGoodName.setText(pageEntity.getTitle());
        // The picked total starts at zero here, and showBatchList overwrites it with the
        // presenter's computed total.
        mTotalInput.setText("0");

    }

    @Override
    public void showBatchList(PTypeBatchPageEntity pageEntity) {
        mAdapter.setData(pageEntity.getBatchList());
        mAdapter.notifyDataSetChanged();
        // Totals are read from the presenter's result data rather than from the pageEntity
        // argument.
        mTotalInput.setText((int) mPresenter.getResultData().getInputTotalCount() + pageEntity.getBaseunitname());
        mTotalGoods.setText((int) mPresenter.getResultData().getTotalCount() + pageEntity.getBaseunitname() +
                UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, mPresenter.getResultData().getTotalCount(), pageEntity.getUnitinfos()));
    }

    @Override
    public void showMessageDialog(String msg) {
        showMsgDialog("", msg);
    }

    @Override
    public void finishPage() {

        PTypeBatchPageEntity pTypeBatchPageEntity = mPresenter.getResultData();

        // Rejects a picked total above the needed total. With 10 needed and 12 picked, a message
        // shows and the page stays open; equal or lower totals pass.
        if (pTypeBatchPageEntity.getNeedInputToatalCount() < pTypeBatchPageEntity.getInputTotalCount()) {
            showMsgDialog("", "当前总拣数量不能大于需拣总数量");
        } else {
            // Copies the current picked total into the actual total before handing the entity
            // over.
            pTypeBatchPageEntity.setActualInputTotalCount(mPresenter.getResultData().getInputTotalCount());
            Intent intent = new Intent();
            // The entity travels through the DataTransferHolder singleton under the key
            // "ptypebatch", so the caller must read it from there. The intent carries no data, and
            // result code 1 signals completion.
            DataTransferHolder.getInstance().setData("ptypebatch", pTypeBatchPageEntity);
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void showQueryFailMessage(String msg) {
        // Dismisses any earlier hint dialog first so that only one is on screen.
        if (mHintDialog != null) {
            mHintDialog.dismiss();
            mHintDialog = null;
        }
        mHintDialog = new MsgShowDialog(this);
        mHintDialog.setMsgDilogInfo(
                msg,
                false,
                "确认"
        );
        // Any button closes the page with finish, skipping finishPage, so no result is set.
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                finish();
            }
        });
        mHintDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back runs the same check as submit, so an over-picked total also blocks leaving with the
        // back key.
        finishPage();
    }
}
