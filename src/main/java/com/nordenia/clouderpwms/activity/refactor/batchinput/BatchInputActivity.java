/*
 * Shows one receipt line's goods (name, image and the quantity still to receive) with its list of
 * batches, and lets the user add, edit or delete batches. The goods arrive as JSON in the "goods"
 * intent extra and are handed to the presenter in processLogic. The presenter then drives the
 * screen through the IBatchInputContract.View methods, such as showBatchList and
 * showBatchInputPopWindow. Adding a batch opens BatchInputDialogFragment, whose save callback goes
 * to the presenter's addOrUpdateBatch. Submit, the header back icon and the system back key all
 * call submitBatchInput, and back() returns the goods as JSON with result code 2.
 */
package com.nordenia.clouderpwms.activity.refactor.batchinput;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.BatchListAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.recyclerview.SpaceItemDecoration;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class BatchInputActivity extends BaseActivity implements IBatchInputContract.View {


    private TextView tvGoodsName, tvGoodsShouldCount, tvGoodsActualCount, tvAdd;
    private ImageView imgGoods;
    private RecyclerView recyclerView;

    private IBatchInputContract.Presenter mPresenter;
    private BatchListAdapter mAdapter;
    /**
     * Built in setListener and attached only when the adapter is first created in showBatchList,
     * so they are null on the adapter unless setListener ran before that first call.
     */
    HFAdapter.OnItemClickListener onItemClickListener;
    HFAdapter.OnItemLongClickListener onItemLongClickListener;

    /**
     * Exists only between onResume and onPause: it is rebuilt on every resume and dropped on
     * pause, so the delete prompt relies on the activity being in the foreground.
     */
    private MsgShowDialog mHintDialog;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The header arrow does not finish directly; it goes through the same
                // submitBatchInput path as the submit button and the system back key.
                case R.id.iv_header_back://返回
                    mPresenter.submitBatchInput();
                    break;
                case R.id.tv_submit:// 提交
                    mPresenter.submitBatchInput();
                    break;
                case R.id.tv_add_batch://新增一个批次
                    // The presenter supplies the batch to fill in, and the dialog's save goes back
                    // to the presenter.
                    showBatchInputPopWindow(mPresenter.getNewBatch());
                    break;

            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_input);

        tvGoodsName = findViewById(R.id.tv_receipt_goods_name);
        tvGoodsShouldCount = findViewById(R.id.tv_receipt_goods_count);
        tvGoodsActualCount = findViewById(R.id.tv_actual_goods_surplus);
        tvAdd = findViewById(R.id.tv_add_batch);
        imgGoods = findViewById(R.id.iv_goods_img);
        recyclerView = findViewById(R.id.recycleView);

        TextView title = findViewById(R.id.tv_header_title);
        title.setText("批次录入");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 5));

    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_submit).setOnClickListener(mOnClickListener);
        findViewById(R.id.tv_add_batch).setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_header_back).setOnClickListener(mOnClickListener);

        onItemClickListener = new HFAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {
                mPresenter.selectBatch(position);
            }
        };

        onItemLongClickListener = new HFAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {
                showDeleteDialog(position);
            }
        };


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Each getPresenter call builds a new BatchInputPresenter, so it is called once here and
        // kept; it must exist before setGoods.
        mPresenter = getPresenter();

        // showGoodsInfo dereferences goods, so this screen needs the "goods" extra to be present
        // and parseable.
        String data = this.getIntent().getStringExtra("goods");
        ReceiptGoodsDetailEntity goods = JSON.parseObject(data, ReceiptGoodsDetailEntity.class);
        mPresenter.setGoods(goods);
        showGoodsInfo(goods);
    }

    @Override
    public IBatchInputContract.Presenter getPresenter() {
        return new BatchInputPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void back(ReceiptGoodsDetailEntity receiptGoods) {
        Intent intent = new Intent();
        // The caller gets the whole goods object re-serialized under the same "goods" key, and has
        // to check for result code 2.
        intent.putExtra("goods", JSON.toJSONString(receiptGoods));
        setResult(2, intent);
        finish();
    }


    @Override
    public void showBatchList(List<Batch> batchList, int totalQty, String unitname, List<UnitRateEntity> unitInfos) {
        // The adapter and its click listeners are set up once; later calls only swap in the new
        // list.
        if (mAdapter == null) {
            mAdapter = new BatchListAdapter(this, batchList);
            mAdapter.setOnItemClickListener(onItemClickListener);
            mAdapter.setOnItemLongClickListener(onItemLongClickListener);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(batchList);
        }
        // The quantity and unit name are joined with no space, e.g. 12 and the unit name give "12"
        // followed directly by the name.
        tvGoodsActualCount.setText(totalQty + unitname);
    }

    @Override
    public void showBatchInputPopWindow(Batch batch) {

        // Each call makes a new fragment; setBatch must come before show because onCreateView
        // reads the batch without a null check.
        BatchInputDialogFragment inputDialogFragment = new BatchInputDialogFragment();
        inputDialogFragment.setBatch(batch);
        inputDialogFragment.setAlertDialogClickListener(new BatchInputDialogFragment.AlertDialogClickListener() {
            @Override
            public boolean onSaveClick(Batch saveBatch, int lastQty) {
                return mPresenter.addOrUpdateBatch(saveBatch, lastQty);
            }


        });

        inputDialogFragment.show(getFragmentManager(), "batchDialog");
    }


    private void showGoodsInfo(ReceiptGoodsDetailEntity goods) {
        tvGoodsName.setText(goods.getPtypename());
        // Quantity still to receive is ordered minus actual: 10 ordered and 4 received gives 6,
        // followed by the unit name and the multi-unit breakdown in brackets.
        tvGoodsShouldCount.setText((goods.getQty() - goods.getActualqty()) + goods.getUnitname() +
                UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, goods.getQty() - goods.getActualqty(), goods.getUnitinfos()));


        Glide.with(this)
                .load(goods.getImageurl())
                .apply(MyApplication.getImageOptions())
                .into(imgGoods);

        // When the goods already carry a preset batch with data (see hasAssignBatch), the
        // add-batch button is hidden.
        if (hasAssignBatch(goods.getBatchNos())) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }

        showBatchList(goods.getBatchNos(), goods.getTotalBatchQty(), goods.getUnitname(), goods.getUnitinfos());
    }

    @Override
    public void onBackPressed() {
        mPresenter.submitBatchInput();
    }


    private void showDeleteDialog(final int position) {
        // Reuses the one dialog made in onResume; the listener is replaced on each call so that it
        // captures the current position.
        mHintDialog.setMsgDilogInfo("是否删除该批次？", true, "确认", "取消");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                // Only Custom1 (confirm) deletes; any other button leaves the batch in place.
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {//确定
                    mPresenter.deleteBatch(position);
                }
            }
        });

        mHintDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes any open prompt when leaving the foreground; onResume builds a fresh dialog.
        if (mHintDialog != null) {
            mHintDialog.dismiss();
            mHintDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mHintDialog = new MsgShowDialog(this);
    }


    /**
     * True when at least one batch is origin and has a batch number, production date or expiration
     * date set. Because of operator precedence, the skip test reads (all three empty) || not
     * origin. For example, an origin batch with only a batch number gives true, while a non-origin
     * batch with every field set is skipped. A null or empty list gives false.
     */
    private boolean hasAssignBatch(List<Batch> batchList) {
        boolean isHas = false;
        if (batchList != null && batchList.size() != 0) {
            for (Batch batch : batchList) {
                if (StringUtils.isNullOrEmpty(batch.getBatchno()) &&
                        StringUtils.isNullOrEmpty(batch.getProducedate()) &&
                        StringUtils.isNullOrEmpty(batch.getExpirationdate()) ||
                        !batch.isOrigin()) {
                    continue;
                }
                isHas = true;
                break;
            }
        }
        return isHas;
    }


}
