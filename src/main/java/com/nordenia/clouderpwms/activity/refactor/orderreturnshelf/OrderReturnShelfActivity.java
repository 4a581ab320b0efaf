/*
 * Shows the orders waiting to be returned to shelves and lets the user search them by a typed or
 * scanned code. The user can select orders singly or all at once, then start a return either by
 * shelf or by good. Views are bound in initView and listeners in setListener; processLogic then
 * creates the presenter, asks for the order count and checks for a saved draft. Every listener
 * relies on mPresenter, which is only assigned there. Detail screens receive their lists through
 * DataTransferHolder, and a result code of 1 from them makes the page reload.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbygood.ReturnShelfDetailByGoodActivity;
import com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbyshelf.ReturnShelfDetailByShelfActivity;
import com.nordenia.clouderpwms.adapter.returnshelf.OrderReturnShelfAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnShelfOrdersShowEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.erprefreshlayout.SwipeLoadViewHelper;

import java.util.List;

/**
 * Also acts as the adapter's notifyAllSelectStatus callback, so row checkbox changes come back
 * here and go on to the presenter.
 */
public class OrderReturnShelfActivity extends BaseActivity implements IOrderReturnshelfContract.View, OrderReturnShelfAdapter.notifyAllSelectStatus {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mReturnShelfOrderNum;
    private EditText mScanCode;
    private ImageButton mCameraScan;
    private ListView mReturnShelfList;
    /**
     * Holds the single presenter created in processLogic; it is null before then.
     */
    private IOrderReturnshelfContract.Presenter mPresenter;
    private Button mStartReturnByShelf;
    private Button mStartReturnByGood;
    private OrderReturnShelfAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Wraps the refresh layout and list to give pull-to-refresh plus load-more paging over
     * mAdapter.
     */
    private SwipeLoadViewHelper<ListView> mLoadHelper;
    private CheckBox mAllSelect;
    private ImageView ivRefresh;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_back_frame);

        mBack = getViewById(R.id.iv_header_back);
        mTitle = getViewById(R.id.tv_header_title);
        mReturnShelfOrderNum = getViewById(R.id.order_back_total);
        mScanCode = getViewById(R.id.etxt_gs_code);
        mCameraScan = getViewById(R.id.imgBtnScan);
        mReturnShelfList = getViewById(R.id.lv_order_back_list);
        mStartReturnByShelf = getViewById(R.id.btn_submit_shelf);
        ivRefresh = getViewById(R.id.iv_header_reflash);
        ivRefresh.setVisibility(View.VISIBLE);
        mAdapter = new OrderReturnShelfAdapter(this);
        mReturnShelfList.setAdapter(mAdapter);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.return_shelf_refresh);
        // The spinner travels from offset 0 to 50 pixels without scaling.
        mRefreshLayout.setProgressViewOffset(false, 0, 50);
        mRefreshLayout.setColorSchemeResources(R.color.blue_normal,R.color.goods_filter_clear,R.color.viewfinder_laser);
        mLoadHelper = new SwipeLoadViewHelper<>(mRefreshLayout, mReturnShelfList);
        mLoadHelper.setAdapter(mAdapter);
        mScanCode.setHint("请输入订单编号/物流单号");
        mAllSelect = (CheckBox) findViewById(R.id.order_select);
        mStartReturnByGood = getViewById(R.id.btn_submit_good);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mCameraScan.setOnClickListener(this);
        mStartReturnByShelf.setOnClickListener(this);
        mStartReturnByGood.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        // Through this listener, row checks reach setItemCheckStatus and select-all changes reach
        // allSelectStatusChange.
        mAdapter.setSelectListener(this);
        mScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    // The trimmed text goes through sendBarcodeHandleRequest, the same path as a
                    // camera scan, and the keyboard is closed afterwards.
                    String code = mScanCode.getText().toString().trim();
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(OrderReturnShelfActivity.this);
                }

                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
        mLoadHelper.setOnRefreshLoadListener(new SwipeLoadViewHelper.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshOrderList();
            }

            @Override
            public void onLoad() {
                mPresenter.loadMoreOrderList();
            }
        });
        // A click listener rather than a checked-change listener means setAllSelectStatus calling
        // setChecked does not feed back into allSelected.
        mAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.allSelected(mAllSelect.isChecked());
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText(R.string.return_shelf_order);
        mPresenter = getPresenter();
        // The count is requested first, then the draft check, which may prompt through
        // showLoadDraftDialog.
        mPresenter.queryOrderNum();
        mPresenter.loadCrashDraft();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the refresh animation on every resume, including returns from a detail screen.
        mLoadHelper.animRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_good:
                mPresenter.combineStartReturn(ReturnshelfCreateTypeEnum.RETURNBYGOOD);
                break;
            case R.id.btn_submit_shelf://按订单退货上架
                mPresenter.combineStartReturn(ReturnshelfCreateTypeEnum.RETURNBYSHELF);
                break;
            case R.id.imgBtnScan:
                this.StartCameraScan();
                break;
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_header_reflash:
                // The header refresh button updates both the total count and the list animation.
                mPresenter.queryOrderNum();
                mLoadHelper.animRefresh();
                break;
        }
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        // A blank code after trimming is ignored; the superclass handling still runs first.
        if (!code.equals("")) {
            mPresenter.queryOrder(code);
        }
    }

    @Override
    public IOrderReturnshelfContract.Presenter getPresenter() {
        // Each call builds a new presenter, so it is called once in processLogic and other code
        // uses mPresenter.
        return new OrderReturnshelfPresenter(this);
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
    public void showOrderNumber(String nums) {
        TextView count = mReturnShelfOrderNum;
        // An empty count string is shown as 0.
        count.setText(nums.equals("") ? "0" : nums);
    }

    @Override
    public void showOrderList(List<ReturnShelfOrdersShowEntity> orders) {
        mAdapter.setData(orders);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearEditText() {
        mScanCode.setText("");
        mScanCode.requestFocus();
    }

    /**
     * Hands the route-planned list to the by-shelf detail screen through DataTransferHolder under
     * key returnshelfs. The intent itself carries only the order codes and draft false.
     */
    @Override
    public void startReturn(List<RoutePlanResultEntity> skulist, String vchcodes) {
        //使用DataTransferHolder传递数据
        DataTransferHolder.getInstance().setData("returnshelfs", skulist);
        Intent intent = new Intent(this, ReturnShelfDetailByShelfActivity.class);
        intent.putExtra("vchcodes", vchcodes);
        intent.putExtra("draft", false);
        startActivityForResult(intent, 0);
    }

    /**
     * Same hand-off for the by-good screen, using key ordergoods for the SKU list.
     */
    @Override
    public void startByGood(List<BaseSkuDetailEntity> skuList, String vchcodes) {
        DataTransferHolder.getInstance().setData("ordergoods", skuList);
        Intent intent = new Intent(this, ReturnShelfDetailByGoodActivity.class);
        intent.putExtra("vchcodes", vchcodes);
        intent.putExtra("draft", false);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //依据返回结果刷新界面
        switch (resultCode) {
            // Only result code 1 reloads the page; any other result leaves the list as it was.
            case 1:
                mPresenter.reloadPage();
                break;
        }
    }

    @Override
    public void showLoadDraftDialog(ReturnShelfTaskDraftEntity routedsku) {
        // The tag dialog passed here is what the click handler uses to find and dismiss the
        // fragment.
        MyApplication.getInstance().showAlertDialogFragment("当前返架有草稿是否加载？", "确认", "取消", false, getFragmentManager(), "dialog",//用于获取Fragment的tag
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        // Button 1 confirms and opens the draft, 0 closes this screen, and either
                        // way the dialog is dismissed.
                        if (whitch == 1) {
                            // Return shelf type 0 resumes in the by-shelf screen and any other
                            // value in the by-good screen. Both read the draft from key
                            // returnshelfs, with draft true and no order codes.
                            if (routedsku.getReturnShelfType() == 0) {
                                //使用DataTransferHolder传递数据
                                DataTransferHolder.getInstance().setData("returnshelfs", routedsku);
                                Intent intent = new Intent(OrderReturnShelfActivity.this, ReturnShelfDetailByShelfActivity.class);
                                intent.putExtra("draft", true);
                                startActivityForResult(intent, 0);
                            } else {
                                DataTransferHolder.getInstance().setData("returnshelfs", routedsku);
                                Intent intent = new Intent(OrderReturnShelfActivity.this, ReturnShelfDetailByGoodActivity.class);
                                intent.putExtra("draft", true);
                                startActivityForResult(intent, 0);
                            }
                            // The saved BACKSHELFTASK hang data is cleared once the draft has been
                            // handed over.
                            ComHangDataSaveHelper.clearHangData(HangeTypeEnum.BACKSHELFTASK);
                        } else if (whitch == 0) {
                            finish();
                        }
                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                    }
                });
    }

    @Override
    public void setSwipeLoadLoadingStatus(boolean hasMoreData) {
        // Sets whether another page can be loaded, then ends both load-more and refresh, since
        // either may have started the request.
        if (hasMoreData) {
            mLoadHelper.setHasMoreData(true);
        } else {
            mLoadHelper.setHasMoreData(false);
        }
        mLoadHelper.completeLoadmore();
        mLoadHelper.completeRefresh();
    }

    @Override
    public void allSelectStatusChange() {
        // Lets the presenter recompute the select-all box, then redraws the rows.
        mPresenter.checkSelectStatus();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAllSelectStatus(boolean status) {
        mAllSelect.setChecked(status);
    }

    @Override
    public void setItemCheckStatus(String id, boolean check) {
        // Forwards a single row's check to the presenter by its order code.
        mPresenter.updateItemCheckStatus(id,check);
    }
}
