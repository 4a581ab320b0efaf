/*
 * Shows the single-task (SingleTaskPick) pick list in a pull-to-refresh ListView. A tapped row's
 * id and child id go to the host activity, which fetches the details and opens the detail page.
 * Refresh and load-more are also passed to the host through PickTaskRefershListener. The results
 * come back later through loadSingleTaskList and setSingleSwipeLoadStatus, which need onCreateView
 * to have built the adapter and helper.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasklist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.stockout.WaveListAdapter;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.erprefreshlayout.SwipeLoadViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单任务拣货页面，点击拣货单跳转到详情页面
 */
public class PickSingleTaskFragment extends Fragment implements WaveListAdapter.setItemChildClickListener, SwipeLoadViewHelper.OnRefreshLoadListener {

    private ListView mTaskList;
    /**
     * Rows shown by the adapter; a tapped position is looked up here.
     */
    private List<StockoutItemEntity> mWaveList = new ArrayList<>();
    private WaveListAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;
    private SwipeLoadViewHelper<ListView> mLoadViewHelper;

    private PickTaskRefershListener mListener;

    public static PickSingleTaskFragment newInstance() {
        PickSingleTaskFragment fragment = new PickSingleTaskFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pick_single_task, container, false);
        mTaskList = (ListView) v.findViewById(R.id.rc_pick_single_list);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.sw_wave_pick_single_refresh);
        refreshLayout.setProgressViewOffset(false, 0, 50);
        refreshLayout.setColorSchemeResources(R.color.blue_normal, R.color.goods_filter_clear, R.color.viewfinder_laser);
        mAdapter = new WaveListAdapter(getActivity(), mWaveList);
        mAdapter.setPickType(TaskTypeEnum.SingleTaskPick, false);
        mLoadViewHelper = new SwipeLoadViewHelper<>(refreshLayout, mTaskList);
        mLoadViewHelper.setAdapter(mAdapter);
        mAdapter.setItemChildClickListener(this);
        mLoadViewHelper.setOnRefreshLoadListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so the animated refresh runs each time the page comes back to
        // the foreground.
        mLoadViewHelper.animRefresh();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void itemChildClick(int position) {
        // Taps before attachment are dropped; afterwards the host receives the row's id and child
        // id.
        if (mListener != null) {
            mListener.itemClick(mWaveList.get(position).getId(), mWaveList.get(position).getChildId());
        }
    }


    // SwipeRefresh 刷新
    @Override
    public void onRefresh() {
        // With no host, the refresh ends immediately; otherwise the host asks for a fresh
        // single-task list and ends the spinner via setSingleSwipeLoadStatus.
        if (mListener == null) {
            mLoadViewHelper.completeRefresh();
        } else {
            mListener.onRefreshTask(TaskTypeEnum.SingleTaskPick);
        }
    }

    // SwipeRefresh 加载
    @Override
    public void onLoad() {
        // With no host, load-more is closed and disabled so no further page requests are made.
        if (mListener == null) {
            mLoadViewHelper.completeLoadmore();
            mLoadViewHelper.setHasMoreData(false);
        } else {
            mListener.onLoadTask(TaskTypeEnum.SingleTaskPick);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Attaching to a host that does not implement PickTaskRefershListener throws
        // ClassCastException here.
        mListener = (PickTaskRefershListener) context;
        super.onAttach(context);
    }

    public void loadSingleTaskList(List<StockoutItemEntity> tasklist) {
        // Clears first, so each call replaces the shown rows; a null or empty list leaves the tab
        // empty, and the adapter is notified either way.
        mWaveList.clear();
        if (tasklist != null && tasklist.size() > 0) {
            mWaveList.addAll(tasklist);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setSingleSwipeLoadStatus(boolean status) {
        // true keeps load-more enabled, false stops it.
        if (status) {
            mLoadViewHelper.setHasMoreData(true);
        } else {
            mLoadViewHelper.setHasMoreData(false);
        }
        // Both load-more and refresh are completed, since one call answers whichever request was
        // pending.
        mLoadViewHelper.completeLoadmore();
        mLoadViewHelper.completeRefresh();
    }

    public void refresh() {
        // Called by the activity's header refresh button when this tab is selected.
        mLoadViewHelper.animRefresh();
    }
}
