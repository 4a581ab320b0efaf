/*
 * Lists receipt bills for the voucher type passed in the launching intent. The screen has a search
 * box, pull-to-refresh, load-more paging, row and select-all checkboxes, and a right-hand filter
 * drawer. User actions go to the presenter from getPresenter, which answers through View methods
 * such as showReceiptList, endRefresh and startReceiptTaskDetailActivity. Drawer choices are kept
 * in btypeid, etypeid and processstatus, and each refresh or load-more request sends them with the
 * search text and a status list from getOrderQueryStatus. Resuming the screen, choosing filters or
 * resetting them each call animRefresh on the load helper.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.receipt.receiptdetail.ReceiptDetailActivity;
import com.nordenia.clouderpwms.adapter.base.SectionedSpanSizeLookup;
import com.nordenia.clouderpwms.adapter.stockin.ReceipListDrawerAdapter;
import com.nordenia.clouderpwms.adapter.stockin.ReceiptBillListAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.RecipientScreenEntity;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.view.AbandonedDialog;
import com.nordenia.erprefreshlayout.SwipeLoadViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据收货（入库）
 */
public class ReceiptListActivity extends BaseActivity implements IReceiptListContract.View, ReceipListDrawerAdapter.screenConditionDelegate, ReceiptBillListAdapter.billSelectDelegate {

    private ImageView mBack;
    private TextView mHeaderTitle;
    private RecyclerView recyclerView;
    private EditText mSearch;
    private ListView mReceipList;
    private TextView mDirectReceip;
    private TextView mContainerReceip;
    private TextView mScreenReset;
    private TextView mScreenFinish;
    //单据列表头部
    private TextView mScreen;
    private CheckBox mAllCheck;

    /**
     * Grid adapter for the filter drawer. setListener registers this activity as its delegate, so
     * chosen conditions come back through screenCondition.
     */
    private ReceipListDrawerAdapter mFilterListAdapter;
    private ReceiptBillListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Joins the swipe layout and the bill ListView for pull-to-refresh and load-more. The bill
     * adapter is attached through this helper, not set on the list directly.
     */
    private SwipeLoadViewHelper<ListView> mLoadViewHelper;
    public DrawerLayout drawerLayout;//开窗布局
    private ActionBarDrawerToggle drawerbar;
    private LinearLayout main_right_screem_layout;
    /**
     * Created once and reused by showRequestFailDialog.
     */
    private AbandonedDialog failDialog;

    /**
     * Assigned in processLogic from getPresenter.
     */
    private IReceiptListContract.Presenter mPresenter;

    //存储筛选条件的值
    private long btypeid = 0;
    private long etypeid = 0;
    /**
     * The drawer's status selection as a JSON array string. The empty string means no selection
     * has been stored, and getOrderQueryStatus then uses a default set.
     */
    private String processstatus = "";
    /**
     * Voucher type as a decimal string. It is set only when the intent's vchtype extra is non-zero
     * and otherwise stays empty.
     */
    private String currenVchtye = "";



    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receipts_bill_list);
        mReceipList = (ListView) findViewById(R.id.rc_stock_order_list);
        mHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mSearch = (EditText) findViewById(R.id.iv_order_list_search);
        // This header row holds the filter button and the select-all checkbox, so those two views
        // are found inside it rather than in the activity layout.
        View receiptBillHeader = LayoutInflater.from(this)
                .inflate(R.layout.item_receip_bill_list_header, null);
        mReceipList.addHeaderView(receiptBillHeader);
        mScreen = (TextView) receiptBillHeader.findViewById(R.id.tv_rb_screen);
        mAllCheck = (CheckBox) receiptBillHeader.findViewById(R.id.cb_rb_all_select);
        // Starts with null data. showReceiptList supplies the rows later.
        mAdapter = new ReceiptBillListAdapter(this, null);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.sl_stock_list);
        // The refresh spinner travels from the top edge to an offset of 100 pixels, without
        // scaling.
        mSwipeRefresh.setProgressViewOffset(false, 0, 100);
        mSwipeRefresh.setColorSchemeResources(R.color.blue_normal, R.color.goods_filter_clear,
                R.color.viewfinder_laser);
        mLoadViewHelper = new SwipeLoadViewHelper<ListView>(mSwipeRefresh, mReceipList);
        mLoadViewHelper.setAdapter(mAdapter);
        mDirectReceip = getViewById(R.id.tv_direct_receip);
        mContainerReceip = getViewById(R.id.tv_container_receip);
        mScreenReset = getViewById(R.id.tv_reset);
        mScreenFinish = getViewById(R.id.tv_screen_finish);

        //筛选按钮
        drawerLayout = getViewById(R.id.main_drawer_layout);
        drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.half_tranparent));
        main_right_screem_layout = getViewById(R.id.main_right_drawer_layout);
        recyclerView = (RecyclerView) findViewById(R.id.receip_screen_list);
        mFilterListAdapter = new ReceipListDrawerAdapter(this);
        // Three columns. SectionedSpanSizeLookup lets the filter adapter decide how many columns
        // each position spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mFilterListAdapter, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mFilterListAdapter);

    }

    @Override
    protected void setListener() {
        // The activity handles clicks for the filter button, back, both receipt types, reset,
        // finish and select-all. onClick dispatches on the view id.
        mScreen.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mDirectReceip.setOnClickListener(this);
        mContainerReceip.setOnClickListener(this);
        mFilterListAdapter.setScreenConditionListener(this);
        mScreenReset.setOnClickListener(this);
        mScreenFinish.setOnClickListener(this);
        mAdapter.setBillSelectListener(this);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search fires on the keyboard's send or done action, or on a hardware Enter
                // key-down. event is null-checked because editor actions can arrive without a
                // KeyEvent. Returning true consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                                event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // A search runs a refresh, not a load-more, with the stored filters and the
                    // status list from getOrderQueryStatus.
                    mPresenter.refreshReceiptList(mSearch.getText().toString(), currenVchtye,
                            btypeid, etypeid, getOrderQueryStatus());
                    KeyboardUtil.closeKeyboard(ReceiptListActivity.this);
                    return true;
                }
                return false;
            }
        });
        mAllCheck.setOnClickListener(this);
        mLoadViewHelper.setOnRefreshLoadListener(new SwipeLoadViewHelper.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                //下拉或者按钮刷新
                mAllCheck.setChecked(false);
                List<Long> process = JSON.parseArray(processstatus, Long.class);
                if (!processstatus.equals("")) {
                    if (process.size() == 0) {
                    }
                }

                mPresenter.refreshReceiptList(mSearch.getText().toString(), currenVchtye,
                        btypeid, etypeid, getOrderQueryStatus());
            }

            @Override
            public void onLoad() {
                //上拉加载更多
                mPresenter.loadMoreReceiptList(mSearch.getText().toString(), currenVchtye,
                        btypeid, etypeid, getOrderQueryStatus());
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Listeners registered in setListener call mPresenter, so they depend on this assignment
        // having happened.
        mPresenter = getPresenter();
        // Opening the drawer by swipe bypasses the filter button's check, so the same check is
        // repeated here. With no filter conditions, the failure dialog is shown over the drawer,
        // which is already open.
        drawerbar = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                //因为筛选按钮 可能出现没有条件加载失败的情况
                if(mPresenter.getFilterList().size() == 0) {
                    showRequestFailDialog("收货入库提示", "获取筛选条件失败", "确定");
                }else{
                    showFilterDataList(mPresenter.getFilterList());
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerbar.setDrawerIndicatorEnabled(true);//显示抽屉icon
        drawerLayout.addDrawerListener(drawerbar);

        // The title extra key is "titile". startReceiptTaskDetailActivity reads the same key
        // again.
        if (getIntent().getExtras().getString("titile") != null) {
            mHeaderTitle.setText(getIntent().getExtras().getString("titile"));
        }

        // Bundle.getInt returns 0 for a missing key, so an absent or zero vchtype leaves
        // currenVchtye empty. A value of 2 becomes "2".
        if (getIntent().getExtras().getInt("vchtype") != 0) {
            currenVchtye = getIntent().getExtras().getInt("vchtype") + "";
        }
        //加载数据筛选点击的时候有可能没有数据(暂无筛选条件)
        mPresenter.requestFilterData(currenVchtye);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            //点击筛选按钮//
            case R.id.tv_rb_screen:
                // The filter button toggles the drawer. It opens only when the presenter already
                // holds filter conditions, and otherwise the failure dialog appears.
                if (drawerLayout.isDrawerOpen(main_right_screem_layout)) {
                    drawerLayout.closeDrawer(main_right_screem_layout);
                } else {
                    if (mPresenter.getFilterList().size() == 0) {
                        showRequestFailDialog("收货入库提示", "获取筛选条件失败", "确定");
                    } else {
                        showFilterDataList(mPresenter.getFilterList());
                        drawerLayout.openDrawer(main_right_screem_layout);
                    }
                }
                break;
            case R.id.tv_reset:
                mPresenter.resetFilterData();
                break;
            case R.id.tv_screen_finish:
                drawerLayout.closeDrawer(main_right_screem_layout);
                break;
            //点击直接收货//
            case R.id.tv_direct_receip:
                // The presenter receives "1" for direct receipt and "0" for container receipt.
                // startReceiptTaskDetailActivity forwards its receiptType argument to the detail
                // screen.
                mPresenter.createReceiptTask("1");
                break;
            //点击容器收货//
            case R.id.tv_container_receip:
                mPresenter.createReceiptTask("0");
                break;
            case R.id.cb_rb_all_select:
                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state passed to the presenter.
                if (mAllCheck.isChecked()) {
                    mPresenter.selectAllReceipt(true);
                } else {
                    mPresenter.selectAllReceipt(false);
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests an animated refresh on every resume, including the first one after creation.
        mLoadViewHelper.animRefresh();
    }

    /**
     * 保存筛选条件并刷新列表
     * processstatus ---> 单据状态
     */
    @Override
    public void screenCondition(long btypeid, long etypeid, List<Long> processstatus) {
        // Stores the drawer's choices and serializes the status ids to JSON so getOrderQueryStatus
        // can parse them back. An empty selection becomes "[]", not the empty string, and that
        // case is handled differently there.
        this.btypeid = btypeid;
        this.etypeid = etypeid;
        this.processstatus = JSON.toJSONString(processstatus);
        mLoadViewHelper.animRefresh();
    }

    /**
     * @param vchcode   id
     * @param isChecked 是否被选中
     */
    @Override
    public void setBillCheckStatus(long vchcode, boolean isChecked) {
        mPresenter.setBillCheckStatus(vchcode, isChecked);
    }

    @Override
    public void setAllCheckStatus(List<ReceipBillListEntity> billlist) {
        //检测是否全选
        boolean isAllCheck = true;
        // Stops at the first unchecked bill. An empty list never enters the loop, so the header
        // checkbox ends up checked.
        for (ReceipBillListEntity billEntity : billlist) {
            if (!billEntity.isCheck) {
                isAllCheck = false;
                break;
            }
        }
        mAllCheck.setChecked(isAllCheck);
    }

    @Override
    public void resetFilter() {
        // Restores every stored condition to its initial value. With processstatus empty again,
        // getOrderQueryStatus falls back to its default status set.
        btypeid = 0;
        etypeid = 0;
        processstatus = "";
        mFilterListAdapter.setReset();
        mLoadViewHelper.animRefresh();
    }

    @Override
    public void toastMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void startReceiptTaskDetailActivity(String receiptType, String taskId) {
        Intent intent = new Intent(this, ReceiptDetailActivity.class);
        intent.putExtra("receiptType", receiptType);
        // The title is read again from this activity's intent. vchtype is sent as the string
        // currenVchtye, and ishang is false for every task opened from this list.
        intent.putExtra("titile", getIntent().getExtras()
                .getString("titile"));
        intent.putExtra("taskid", taskId);
        intent.putExtra("vchtype", currenVchtye);
        intent.putExtra("ishang", false);
        startActivity(intent);
    }


    @Override
    public void showRequestFailDialog(String title, String msg, String butmsg) {
        // One dialog instance is kept. A showing dialog is dismissed, given the new title, button
        // text and message, and shown again, so repeated failures do not stack dialogs.
        if (failDialog != null) {
            failDialog.dismiss();
        }
        if (failDialog == null) {
            failDialog = new AbandonedDialog(this);
        }
        failDialog.setTitle(title);
        failDialog.setmAbandonedtips(butmsg);
        failDialog.setErrorMsg(msg);
        // Confirming runs no extra action here.
        failDialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {
            @Override
            public void confirm() { }
        });
        failDialog.show();
    }


    @Override
    public void endRefresh() {
        // Stops both the animated refresh and the helper's refresh state.
        mLoadViewHelper.endAnimRefresh();
        mLoadViewHelper.completeRefresh();
    }

    @Override
    public void endLoadMore() {
        //显示数据末尾，不让其加载
        mLoadViewHelper.setHasMoreData(false);
        // Besides stopping paging, this also completes the refresh state on the helper.
        mLoadViewHelper.completeLoadmore();
        mLoadViewHelper.completeRefresh();
    }

    @Override
    public IReceiptListContract.Presenter getPresenter() {
        // Builds a new presenter bound to this view on each call. processLogic keeps the one it
        // receives in mPresenter.
        return new ReceiptListPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mSwipeRefresh.setRefreshing(true);
        } else {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showReceiptList(List<ReceipBillListEntity> receiptList) {
        // Replaces the adapter's data and redraws the whole list.
        mAdapter.setData(receiptList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilterDataList(List<RecipientScreenEntity> filterList) {
        mFilterListAdapter.setReceipScreenData(filterList);
    }

    @Override
    public void clearEditText() {
        mSearch.setText("");
    }

    /**
     * Builds the status list sent with every list request. With an empty search box and nothing
     * stored, it sends [0,1]. With search text and nothing stored, or an empty stored selection
     * "[]", it sends [0,1,2,4]. With search text and a stored selection, it appends 2 and 4, so
     * [1] becomes [1,2,4] and [2] becomes [2,2,4]. With an empty box and a stored selection, the
     * parsed selection goes out unchanged.
     */
    private String getOrderQueryStatus() {
        // Parsed before the branches. It is replaced whenever processstatus is empty, so its value
        // matters only when a selection is stored.
        List<Long> process = JSON.parseArray(processstatus, Long.class);
        //搜索框中没有数据
        if (mSearch.getText().toString().trim().equals("")) {
            if (processstatus.equals("")) {
                process = new ArrayList<>();
                process.add(Long.parseLong("0"));
                process.add(Long.parseLong("1"));
            }
        } else {
            if (processstatus.equals("")) {
                process = new ArrayList<>();
                process.add(Long.parseLong("0"));
                process.add(Long.parseLong("1"));
                process.add(Long.parseLong("2"));
                process.add(Long.parseLong("4"));
            } else {
                if (process.size() == 0) {
                    process = new ArrayList<>();
                    process.add(Long.parseLong("0"));
                    process.add(Long.parseLong("1"));
                    process.add(Long.parseLong("2"));
                    process.add(Long.parseLong("4"));
                } else {
                    process.add(Long.parseLong("2"));
                    process.add(Long.parseLong("4"));
                }
            }
        }
        // Serialized back to a JSON array string, the form the presenter's status parameter
        // receives.
        return JSON.toJSONString(process);
    }


}
