/*
 * Shows one product's batches and lets the user enter a count for each batch, in a mode set by the
 * BatchPageTypeEnum inside the JSON "initdata" extra. processLogic parses that JSON, swaps in a
 * batch list passed through DataTransferHolder for shelf batch adjustment, and gives the entity to
 * the presenter; initData and showBatchList then render it. Tapping a row opens a number dialog
 * that feeds setSelectBatchInputCount, and the add button opens BatchInputDialogFragment. On
 * submit or back, the mode decides which totals are checked. finishPage stores the result in
 * DataTransferHolder under "ptypebatch" with result code 1, except in shelf batch adjustment,
 * which submits through the presenter instead.
 */
package com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.batchinput.BatchInputDialogFragment;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.PTypeBatchListAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.recyclerview.SpaceItemDecoration;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

/**
 * 商品批次
 * 批次Activity的activty V
 */

public class PTypeBatchListActivity extends BaseActivity implements IPTypeBatchListContract.View {

    private PTypeBatchListAdapter mAdapter;
    /**
     * Filled in initView; every later step reads views through this holder.
     */
    private Controls controls;
    private IPTypeBatchListContract.Presenter mPresenter;
    /**
     * Set only when "initdata" parses; if it stays null, every mode check below takes its default
     * branch.
     */
    private BatchPageTypeEnum typeEnum;//页面类型
    private CommonCreateInputDialog mDialog;
    /**
     * Kept so a new query-failure message dismisses the old one instead of stacking dialogs.
     */
    private MsgShowDialog mHintDialog;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // getPresenter builds a new presenter only while mPresenter is null, so storing it here
        // makes all later calls share one instance.
        mPresenter = getPresenter();

        // A missing or empty extra only shows an error dialog; the presenter then gets no data and
        // typeEnum stays null.
        String initdata = getIntent().getStringExtra("initdata");
        if (!StringUtils.isNullOrEmpty(initdata)) {
            PTypeBatchPageEntity pageEntity = JSONObject.parseObject(initdata, PTypeBatchPageEntity.class);
            typeEnum = pageEntity.getTypeEnum();

            if (typeEnum == BatchPageTypeEnum.ShelfBatchAdjust) {
                // The holder list replaces the JSON list only when it is non-null and non-empty,
                // and the key is cleared only in that case.
                List<PTypeBatchEntity> batchEntities = (List<PTypeBatchEntity>) DataTransferHolder.getInstance().getData("shelfbatchadjust");
                if (batchEntities != null && batchEntities.size() > 0) {
                    pageEntity.setBatchList(batchEntities);
                    DataTransferHolder.getInstance().clearKey("shelfbatchadjust");
                }
            }
            // showTitleView writes to controls, so initView must already have run when this method
            // is called.
            showTitleView(typeEnum);
            mPresenter.getInitData(pageEntity);
        } else {
            showMsgDialog("错误", "参数异常");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_batch_select);

        //region 初始化控件
        controls = new Controls();
        controls.tvTitle = (TextView) findViewById(R.id.tv_header_title);
        controls.ivBack = (ImageView) findViewById(R.id.iv_header_back);
        controls.goodsTitle = (TextView) findViewById(R.id.tv_receipt_goods_name);
        controls.submit = (TextView) findViewById(R.id.tv_submit);
        controls.totalCount = (TextView) findViewById(R.id.tv_total_stock_count);
        controls.inputCount = (TextView) findViewById(R.id.tv_input_total_count);
        controls.batchRecycler = (RecyclerView) findViewById(R.id.recycleView);
        controls.inputTotalLayout = (RelativeLayout) findViewById(R.id.rl_input_total_count);
        controls.submitLayout = (RelativeLayout) findViewById(R.id.layout_sumit);
        controls.goodsImage = (ImageView) findViewById(R.id.iv_goods_img);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        controls.batchRecycler.setLayoutManager(layoutManager);
        controls.batchRecycler.addItemDecoration(new SpaceItemDecoration(0, 5));
        controls.mTotalCount = (TextView) findViewById(R.id.tv_batch_good_total);
        controls.mGoodCountLayout = (RelativeLayout) findViewById(R.id.rl_batch_good_count_layout);
        controls.totalTxt = (TextView) findViewById(R.id.tv_batch_good_total_txt);
        controls.inputBatch = (TextView) findViewById(R.id.tv_add_batch);
        controls.tvInputTotalCount = (TextView) findViewById(R.id.tv_actual_goods_receivable);

        controls.mTotalShelfCountLayout = (RelativeLayout) findViewById(R.id.rl_total_shelf_count);
        controls.tvStorageData = (TextView) findViewById(R.id.tv_receipt_goods_receivable);
        //endregion
    }

    @Override
    protected void setListener() {
        controls.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shelf adjustment needs input equal to the required total before submitting.
                // Replenish-upshelf blocks only when input exceeds the required total: with 10
                // required, 12 entered is refused and 8 finishes.
                if (typeEnum == BatchPageTypeEnum.ShelfBatchAdjust) {
                    if (mPresenter.getResultData().getNeedInputToatalCount() != mPresenter.getResultData().getInputTotalCount()) {
                        showMsgDialog("", "录入数量必须等于商品批次调整数量");
                    } else {
                        mPresenter.submitBatch();
                    }
                } else if (typeEnum == BatchPageTypeEnum.REPLENISH_UPSHELF) {
                    if (mPresenter.getResultData().getNeedInputToatalCount() < mPresenter.getResultData().getInputTotalCount())
                        showMsgDialog("", "录入数量不能超过商品数量");
                    else finishPage();
                } else {
                    finishPage();
                }
            }
        });

        controls.inputBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBatchInputPopWindow(mPresenter.getNewBatch());
            }
        });

        controls.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In PickModify, leaving is blocked only when input is nonzero and differs from
                // the required total: with 5 required, 0 or 5 leaves, while 3 shows the warning.
                if (typeEnum == BatchPageTypeEnum.PickModify) {
                    if (mPresenter.getResultData().getNeedInputToatalCount() != mPresenter.getResultData().getInputTotalCount()
                    && mPresenter.getResultData().getInputTotalCount()!=0.0) {
                        showMsgDialog("", "录入数量必须等于应拣数量");
                    } else {
                        finishPage();
                    }
                } else {
                    finishPage();
                }
            }
        });

        // The adapter reads this field when showBatchList first creates it, so this must be
        // assigned before the first list is shown, or rows get a null listener.
        onItemClickListener = new HFAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {

                // The tapped position indexes the presenter's batch list directly, so adapter rows
                // must match that list one to one.
                PTypeBatchEntity batchEntity = mPresenter.getResultData().getBatchList().get(position);

                // Once the cell's batch quantity is marked as taken down, PickModify allows no
                // further edits.
                if (typeEnum == BatchPageTypeEnum.PickModify && mPresenter.getResultData().isDownShelf()) {
                    showMsgDialog("", "当前格子的批次数量已下架,不能再次修改数量");
                    return;
                }
                //region 弹出对话框 并设置值
                showNumInputDialog(batchEntity, position);
                //endregion
            }
        };

    }

    HFAdapter.OnItemClickListener onItemClickListener;

    /**
     * One dialog is reused across taps, and its callback is replaced on each call so it captures
     * the row that was just tapped.
     */
    private boolean showNumInputDialog(PTypeBatchEntity batchEntity, final int position) {

        String artTitle = "请输入批次数量 " + batchEntity.getBatchNo();
        // The hint shows the row's current input quantity as text.
        String artHint = batchEntity.getInputQty() + "";

        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }

        mDialog.setTitleAndHint(artTitle, artHint);
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {
            @Override
            public void onOkClick(String input) {
                // Empty input, or input with any non-digit such as '-' or '.', closes the dialog
                // and leaves the count unchanged. A digit string beyond int range never gets here:
                // the dialog has already refused it.
                if (input.isEmpty() || !TextUtils.isDigitsOnly(input)) {
                    mDialog.dismiss();
                    return;
                }
                // The dialog closes only when the presenter accepts the count.
                if (mPresenter.setSelectBatchInputCount(position, Integer.parseInt(input))) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
        return false;
    }

    @Override
    public void finishPage() {

        // Shelf adjustment sets no result here, because its data leaves through submitBatch. The
        // Intent stays empty: the caller must read the page entity from DataTransferHolder under
        // "ptypebatch".
        if (typeEnum != BatchPageTypeEnum.ShelfBatchAdjust) {
            PTypeBatchPageEntity pTypeBatchPageEntity = mPresenter.getResultData();
            if (typeEnum == BatchPageTypeEnum.PickModify)
                pTypeBatchPageEntity.setActualInputTotalCount(mPresenter.getResultData().getInputTotalCount());
            Intent intent = new Intent();
            DataTransferHolder.getInstance().setData("ptypebatch", pTypeBatchPageEntity);
            setResult(1, intent);
        }

        finish();
    }

    @Override
    public void initData(PTypeBatchPageEntity pageEntity) {
        // Base texts are set first; the mode branches below then override titles, labels and
        // visibility, and only modes not listed reach the final else.
        controls.goodsTitle.setText(pageEntity.getTitle());
        controls.tvTitle.setText("请录入批次信息");
        Glide.with(this).load(pageEntity.getPicUrl()).apply(MyApplication.getImageOptions()).into(controls.goodsImage);
        controls.totalCount.setText("0");

        //region 初始化显示
        if (pageEntity.getTypeEnum() == BatchPageTypeEnum.Query) {
            controls.tvTitle.setText("批次信息");
            controls.inputTotalLayout.setVisibility(View.GONE);
            controls.submitLayout.setVisibility(View.GONE);
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.ShelfBatchAdjust) {
            controls.mGoodCountLayout.setVisibility(View.VISIBLE);
            controls.tvTitle.setText("货位批次调整");
            controls.submit.setText("提交");
            controls.totalTxt.setText("商品批次调整数量:");
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.BackShelfBatch) {
            controls.mGoodCountLayout.setVisibility(View.VISIBLE);
            controls.totalTxt.setText("待返架商品数量:");
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.REPLENISH_UPSHELF) {
            controls.mGoodCountLayout.setVisibility(View.VISIBLE);
            controls.totalTxt.setText("补货可上架数量:");
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.REPLENISH_DOWNSHELF) {
            controls.mGoodCountLayout.setVisibility(View.VISIBLE);
            controls.totalTxt.setText("补货应下架数量:");
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.GoodsPackage) {
            controls.tvStorageData.setText("待装箱数量：");
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.PackageQuery) {
            controls.submitLayout.setVisibility(View.GONE);
            controls.tvStorageData.setText("装箱总数：");
            controls.inputTotalLayout.setVisibility(View.GONE);
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.PickModify) {
            controls.mGoodCountLayout.setVisibility(View.VISIBLE);
            controls.tvTitle.setText("拣货批次修改");
            controls.totalTxt.setText("应拣总数量:");
            // When the system config disables batch modification, the shelf-total row is hidden.
            if (!Common.getSystemConfigData().isIsmodifybatch()) controls.mTotalShelfCountLayout.setVisibility(View.GONE);
        } else if (pageEntity.getTypeEnum() == BatchPageTypeEnum.ReturnShelf) {
            controls.tvStorageData.setText("需上架数量：");
        } else {
            controls.inputCount.setText("0");
        }
        //endregion
    }

    @Override
    public void showBatchList(PTypeBatchPageEntity pageEntity) {

        //创建商品列表
        List<PTypeBatchEntity> batchList = pageEntity.getBatchList();
        // The adapter is built once, capturing typeEnum and getting the row listener only in
        // editable modes; later calls only swap in the new list.
        if (mAdapter == null) {
            mAdapter = new PTypeBatchListAdapter(this, batchList, typeEnum);
            if (typeEnum != BatchPageTypeEnum.Query && typeEnum != BatchPageTypeEnum.PackageQuery) {
                mAdapter.setOnItemClickListener(onItemClickListener);
            }
            controls.batchRecycler.setAdapter(mAdapter);
        } else {
            mAdapter.setData(batchList);
        }
        // These three modes show the required total, with the base unit name and a bracketed unit
        // breakdown; the other modes show the stock total without the base unit name.
        if (typeEnum == BatchPageTypeEnum.PickModify
                || typeEnum == BatchPageTypeEnum.REPLENISH_DOWNSHELF
                || typeEnum == BatchPageTypeEnum.REPLENISH_UPSHELF) {
            controls.mTotalCount.setText(Common.DoubleConvertInt(mPresenter.getResultData().getNeedInputToatalCount()) + pageEntity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, pageEntity.getNeedInputToatalCount(), pageEntity.getUnitinfos()));
        } else {
            controls.mTotalCount.setText(Common.DoubleConvertInt(mPresenter.getResultData().getTotalCount()) + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, pageEntity.getTotalCount(), pageEntity.getUnitinfos()));
        }
        controls.totalCount.setText(Common.DoubleConvertInt(mPresenter.getResultData().getTotalCount()) + pageEntity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, mPresenter.getResultData().getTotalCount(), pageEntity.getUnitinfos()));
        controls.inputCount.setText(Common.DoubleConvertInt(mPresenter.getResultData().getInputTotalCount()) + pageEntity.getBaseunitname());
        // Needed after setData, because the adapter's rows are redrawn only when notified.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showMessageDialog(String msg) {
        showMsgDialog("", msg);
    }

    @Override
    public void showQueryFailMessage(String msg) {
        // Confirming this dialog finishes the activity without setting any result.
        if (mHintDialog != null)
            mHintDialog.dismiss();

        mHintDialog = new MsgShowDialog(this);
        mHintDialog.setMsgDilogInfo(msg, false, "确认");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                finish();
            }
        });
        mHintDialog.show();
    }

    /**批次录入dialog*/
    public void showBatchInputPopWindow(Batch batch){

        // The fragment's save handler returns the presenter's addOrUpdateBatch result unchanged.
        BatchInputDialogFragment inputDialogFragment = new BatchInputDialogFragment();
        inputDialogFragment.setBatch(batch);
        inputDialogFragment.setAlertDialogClickListener(new BatchInputDialogFragment.AlertDialogClickListener() {
            @Override
            public boolean onSaveClick(Batch saveBatch, int lastQty) {
                return mPresenter.addOrUpdateBatch(saveBatch, lastQty);
            }
        });

        inputDialogFragment.show(getFragmentManager(),"batchDialog");
    }

    @Override
    public IPTypeBatchListContract.Presenter getPresenter() {
        // The new presenter is not stored here; processLogic keeps it in mPresenter.
        return mPresenter == null ? new PTypeBatchPresenter(PTypeBatchListActivity.this) : mPresenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * Only the two inventory-check modes relabel the total and show the add-batch button; other
     * modes leave both as the layout defines them.
     */
    private void showTitleView(BatchPageTypeEnum type) {
        if (type == BatchPageTypeEnum.GoodsInventoryCheck || type == BatchPageTypeEnum.ShelfInventoryCheck) {
            controls.tvInputTotalCount.setText("盘点总数量：");
            controls.inputBatch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Applies the same PickModify rule as the header back button, so both exits behave alike.
        if (typeEnum == BatchPageTypeEnum.PickModify) {
            if (mPresenter.getResultData().getNeedInputToatalCount() != mPresenter.getResultData().getInputTotalCount()
            && mPresenter.getResultData().getInputTotalCount()!=0.0) {
                showMsgDialog("", "录入数量必须等于应拣数量");
            } else {
                finishPage();
            }
        } else {
            finishPage();
        }
    }

    /**
     * Holds every view looked up in initView, so each lookup happens once.
     */
    class Controls {
        TextView tvTitle;
        ImageView ivBack;
        TextView goodsTitle;
        TextView submit;
        TextView totalCount;
        TextView inputCount;
        RecyclerView batchRecycler;
        RelativeLayout inputTotalLayout, submitLayout;
        ImageView goodsImage;
        RelativeLayout mGoodCountLayout;
        TextView mTotalCount;
        TextView totalTxt;
        TextView inputBatch;
        TextView tvInputTotalCount;

        RelativeLayout mTotalShelfCountLayout;
        TextView tvStorageData;

    }

}
