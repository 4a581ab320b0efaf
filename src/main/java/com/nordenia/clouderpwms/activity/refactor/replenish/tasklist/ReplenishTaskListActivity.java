/*
 * Drives the replenishment task list screen. It wires a swipe-to-refresh list and a task-number
 * field (typed or scanned), forwards clicks, lookups and paging to the presenter, and shows what
 * the presenter sends back: the task list, confirmation dialogs or the detail screen. processLogic
 * creates the presenter, asks it to check the supply source area, then offers to resume a locally
 * saved draft, which reopens the detail screen straight from stored JSON. The listeners set up in
 * setListener read mPresenter only when fired, so they rely on processLogic having assigned it.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.tasklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.replenish.bean.ReplenishTaskDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.replenish.taskdetail.ReplenishTaskDetailActivity;
import com.nordenia.clouderpwms.adapter.replenish.ReplenishTaskAdapter;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.ReplenishTask;
import com.nordenia.clouderpwms.entity.enums.PutInTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.erprefreshlayout.SwipeLoadViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ReplenishTaskListActivity extends BaseActivity implements
        IReplenishTaskListContract.View, SwipeLoadViewHelper.OnRefreshLoadListener {

    TextView tvTitle;
    ImageView imgRefresh;
    ImageView ivBack;
    ListView recyclerView;

    EditText editText;
    ImageButton btnScan;
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * 加载和刷新助手
     */
    private SwipeLoadViewHelper<ListView> mLoadViewHelper;

    /**
     * Created lazily by the first showTaskList call, which initView makes with an empty list so
     * the adapter exists before any data arrives.
     */
    ReplenishTaskAdapter mAdapter;

    /**
     * Assigned in processLogic; every listener and dialog callback goes through it.
     */
    private IReplenishTaskListContract.Presenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replenish);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        imgRefresh = (ImageView) findViewById(R.id.iv_header_reflash);
        ivBack = (ImageView) findViewById(R.id.iv_header_back);
        recyclerView = (ListView) findViewById(R.id.recycle_common);
        editText = (EditText) findViewById(R.id.etxt_gs_code);
        btnScan = (ImageButton) findViewById(R.id.imgBtnScan);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.sl_stock_list);
        editText.setHint("请输入任务号");
        imgRefresh.setVisibility(View.VISIBLE);
        // The title gets the stock name only when a stock is selected; otherwise it keeps the
        // layout's text.
        if (Common.GetLoginInfo().getSelectStock() != null) {
            tvTitle.setText("补货 - " + Common.GetLoginInfo().getSelectStock().Name);
        }
        mSwipeRefresh.setProgressViewOffset(false, 0, 100);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_normal, R.color.goods_filter_clear, R.color.viewfinder_laser);
        // The helper binds the refresh layout to the list and reports pull and load-more events to
        // onRefresh and onLoad.
        mLoadViewHelper = new SwipeLoadViewHelper<>(mSwipeRefresh, recyclerView);
        mLoadViewHelper.setOnRefreshLoadListener(this);
        // Creates the adapter with an empty list and ends any refresh state before real data
        // exists.
        showTaskList(false, new ArrayList<ReplenishTask.DatasBean>());
        editText.requestFocus();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_header_back).setOnClickListener(mOnClickListener);
        imgRefresh.setOnClickListener(mOnClickListener);
        btnScan.setOnClickListener(mOnClickListener);
        ivBack.setOnClickListener(mOnClickListener);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {

                    String newCode = editText.getText().toString().trim();
                    // The field is cleared before the lookup so the next scan starts empty, even
                    // if the lookup fails.
                    editText.setText("");
                    // Blank input only closes the keyboard; no request is sent.
                    if (StringUtils.isNullOrEmpty(newCode)) {
                        KeyboardUtil.closeKeyboard(ReplenishTaskListActivity.this);
                    } else {
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ReplenishTaskListActivity.this);
                    }
                }
                // Returns true for every action, so the event is always consumed, enter or not.
                return true;
            }

        });
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter receives only the row position and resolves the task itself.
                mPresenter.checkTaskStatus(position);
            }
        });
    }

    /**
     * One listener serves the scan button, the header back icon and the refresh icon; any other id
     * is ignored.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBtnScan:
                    StartCameraScan();
                    break;
                case R.id.iv_header_back:
                    finish();
                    break;
                case R.id.iv_header_reflash:
                    mPresenter.refresh();
                    break;
            }
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = getPresenter();
        // The check is asynchronous, so the draft prompt below may appear before its result.
        mPresenter.checkSupplySourceArea();
        loadCrashDraftData(PutInTypeEnum.ReplenishGoods);
    }

    @Override
    public IReplenishTaskListContract.Presenter getPresenter() {
        // Returns a new presenter on every call; the shown code calls it once, in processLogic,
        // and keeps the result in mPresenter.
        return new ReplenishTaskListPresenter(this);
    }

    /**
     * 调用该方法查询任务详情
     *
     * @param code 任务号
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        this.code = code;
        // An empty code is stored but no lookup is made.
        if (!StringUtils.isNullOrEmpty(code)) {
            mPresenter.queryTaskDetail(code);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showTaskList(boolean isLoadMore, List<ReplenishTask.DatasBean> taskList) {
        if (mAdapter == null) {
            mAdapter = new ReplenishTaskAdapter(this, taskList);
            mLoadViewHelper.setAdapter(mAdapter);
        }
        mAdapter.setData(taskList);
        // A load-more result marks the helper as having no more data, whatever the size of
        // taskList.
        if (isLoadMore) {
            mLoadViewHelper.setHasMoreData(false);
            mLoadViewHelper.completeLoadmore();
        } else {
            // A refresh result stops both the pull gesture and the animated refresh started in
            // onResume.
            mLoadViewHelper.completeRefresh();
            mLoadViewHelper.endAnimRefresh();
        }
    }

    @Override
    public void showClaimDialog(final String taskNum) {
        // Index 1 of the click callback claims the task and index 0 only dismisses; the dialog is
        // found again by its "dialog" tag to dismiss it.
        MyApplication.getInstance().showAlertDialogFragment("是否认领该任务?", "确定", "取消",
                true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        switch (whitch) {
                            case 0:
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                break;
                            case 1:
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                mPresenter.claimTaskByTaskNum(taskNum);
                                break;
                        }
                    }
                });
    }

    @Override
    public void showRoadPlanFailedDialog(final String taskNum, String msg) {
        // After dismissing, index 0 calls cancelTaskClaim and index 1 calls deleteTask, both for
        // taskNum.
        MyApplication.getInstance().showAlertDialogFragment(msg, "删除补货", "稍后补货",
                false, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        switch (whitch) {
                            case 0:
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                mPresenter.cancelTaskClaim(taskNum);
                                break;
                            case 1:
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                mPresenter.deleteTask(taskNum);
                                break;
                        }
                    }
                });
    }

    @Override
    public void showSupplySourceAreaErrorDialog() {
        // Any click dismisses the dialog and finishes the activity, so the list cannot be used
        // while this error stands.
        MyApplication.getInstance().showAlertDialogFragment("补货来源区域未设置，请到erp上设置后补货！", "确定",
                false, false, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        finish();
                    }
                });
    }

    @Override
    public void startReplenishDetail(String taskNum, String taskId, String replenishType, int goodsPosition,
                                     List<GoodsBaseInfo> shelfRoadList, List<GoodsBaseInfo> downShelfGoodsList) {
        Intent intent = new Intent(ReplenishTaskListActivity.this, ReplenishTaskDetailActivity.class);
        // Scalar values travel as Intent extras, so the detail screen must read the same keys.
        intent.putExtra("replenish_type", replenishType);
        intent.putExtra("taskNum", taskNum);
        intent.putExtra("taskId", taskId);
        intent.putExtra("position", goodsPosition);
        // The lists go through the DataTransferHolder singleton under fixed keys instead of the
        // Intent; the "downShelfGoods" key is left untouched when the list is null.
        DataTransferHolder.getInstance().setData("replenishTaskGoods", shelfRoadList);
        if (downShelfGoodsList != null) {
            DataTransferHolder.getInstance().setData("downShelfGoods", downShelfGoodsList);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the helper's animated refresh on every resume, including the first and each
        // return from the detail screen.
        mLoadViewHelper.animRefresh();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner before asking the presenter; showTaskList with isLoadMore false ends
        // it.
        mLoadViewHelper.setRefreshing(true);
        mPresenter.refresh();
    }

    @Override
    public void onLoad() {
        // Completion comes back through showTaskList with isLoadMore true.
        mPresenter.loadMore();
    }


    /**
     * 加载本地草稿
     *
     * @param putInTypeEnum
     */
    private void loadCrashDraftData(PutInTypeEnum putInTypeEnum) {
        // Only ReplenishGoods drafts are handled; any other type does nothing.
        if (putInTypeEnum == PutInTypeEnum.ReplenishGoods) {
            // A draft counts only when a record exists and its draft text is non-empty.
            final ComHangeRecordEntity recordEntity = ComHangDataSaveHelper.getHangeData(HangeTypeEnum.ReplenishTask);
            if (recordEntity != null && !StringUtils.isNullOrEmpty(recordEntity.getDraft())) {
                MyApplication.getInstance().showAlertDialogFragment("存在草稿数据，是否加载草稿数据？", "确定",
                        "删除草稿", false, getFragmentManager(), "dialog",
                        new AlertDialogFragment.AlertDialogClickListener() {
                            @Override
                            public void onClick(int whitch) {
                                // Index 1 clears the stored draft and then opens it from
                                // recordEntity, which was read before clearing, so clearing does
                                // not lose the data; index 0 only clears it.
                                if (whitch == 1) {
                                    ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                    ComHangDataSaveHelper.clearHangData(HangeTypeEnum.ReplenishTask);
                                    loadReplenishDraft(recordEntity.getDraft());
                                } else if (whitch == 0) {
                                    ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                    ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                    ComHangDataSaveHelper.clearHangData(HangeTypeEnum.ReplenishTask);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 根据本地草稿信息,初始化界面
     *
     * @param draftJson
     */
    private void loadReplenishDraft(String draftJson) {
        this.setLoadingIndicator(true);
        // Parsing runs on the calling thread, so the loading indicator is shown and hidden around
        // it within one call.
        ReplenishTaskDraftHolder entity = JSON.parseObject(draftJson, ReplenishTaskDraftHolder.class);
        this.setLoadingIndicator(false);
        // Reopens the detail screen with the saved task fields and lists through the same method
        // the presenter calls.
        startReplenishDetail(entity.getTaskNum(),entity.getTaskId(),entity.getReplenishType(),
                entity.getGoodsPosition(),entity.getShelfRoadList(),entity.getDownShelfGoods());
    }

}
