/*
 * Fragment showing the single pick task list in a ListView wrapped by SwipeLoadViewHelper for
 * pull-to-refresh and load-more. It only forwards work: each refresh, load-more and row tap goes
 * to the host activity, cast to PickTaskRefershListener, tagged SingleTaskPick. The host later
 * returns the rows through loadSingleTaskList and ends the indicators through
 * setSingleSwipeLoadStatus. Each resume restarts the refresh animation.
 */
package com.nordenia.clouderpwms.activity.refactor.picktaskfast;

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
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.TaskTypeEnum;
import com.nordenia.clouderpwms.adapter.stockout.WaveListAdapter;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.erprefreshlayout.SwipeLoadViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PickFastSingleTaskFragment extends Fragment implements WaveListAdapter.setItemChildClickListener, SwipeLoadViewHelper.OnRefreshLoadListener {

    private WaveListAdapter mAdapter;
    private SwipeLoadViewHelper<ListView> mLoadViewHelper;
    private PickTaskRefershListener mListener;
    private ListView mTaskList;
    /**
     * Rows shown by the adapter; they are cleared and refilled in place, never reassigned.
     */
    private List<StockoutItemEntity> mWaveList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;

    public static PickFastSingleTaskFragment newInstance() {
        PickFastSingleTaskFragment fragment = new PickFastSingleTaskFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_single_task, container, false);
        mTaskList = (ListView) view.findViewById(R.id.rc_pick_single_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sw_wave_pick_single_refresh);
        // The refresh spinner is drawn from 0 to 50 px below the top.
        refreshLayout.setProgressViewOffset(false, 0, 50);
        refreshLayout.setColorSchemeResources(R.color.blue_normal, R.color.goods_filter_clear, R.color.viewfinder_laser);
        mAdapter = new WaveListAdapter(getActivity(), mWaveList);
        // Tells the shared WaveListAdapter that it is rendering single tasks.
        mAdapter.setPickType(TaskTypeEnum.SingleTaskPick, true);
        mLoadViewHelper = new SwipeLoadViewHelper<>(refreshLayout, mTaskList);
        mLoadViewHelper.setAdapter(mAdapter);
        mAdapter.setItemChildClickListener(this);
        mLoadViewHelper.setOnRefreshLoadListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoadViewHelper.animRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void itemChildClick(int position) {
        if (mListener != null){
            // position must lie within mWaveList; the row's id and child id are passed to the
            // host.
            mListener.itemClick(mWaveList.get(position).getId(), mWaveList.get(position).getChildId());
        }
    }

    @Override
    public void onRefresh() {
        // With no host attached, the refresh is ended right away so the spinner cannot hang.
        if (mListener == null) {
            //防止mListener为空
            mLoadViewHelper.completeRefresh();
        } else {
            mListener.onRefreshTask(TaskTypeEnum.SingleTaskPick);
        }
    }

    @Override
    public void onLoad() {
        if (mListener == null) {
            //防止mListener为空
            mLoadViewHelper.completeLoadmore();
            // No host means nothing more can arrive, so the list is marked as having no further
            // data.
            mLoadViewHelper.setHasMoreData(false);
        } else {
            mListener.onLoadTask(TaskTypeEnum.SingleTaskPick);
        }
    }
    @Override
    public void onAttach(Context context) {
        // Any activity hosting this fragment must implement PickTaskRefershListener, or this cast
        // throws ClassCastException.
        mListener = (PickTaskRefershListener) context;
        super.onAttach(context);
    }


    public void loadSingleTaskList(List<StockoutItemEntity> tasklist) {
        // The incoming list replaces the old one entirely, so when loading more pages the host
        // must send all rows so far; null or empty input clears the list.
        mWaveList.clear();
        if (tasklist != null && tasklist.size() > 0) {
            mWaveList.addAll(tasklist);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setSingleSwipeLoadStatus(boolean hasMoreData) {
        if (hasMoreData) {
            mLoadViewHelper.setHasMoreData(true);
        } else {
            mLoadViewHelper.setHasMoreData(false);
        }
        // Ends both the load-more and the refresh indicator, so the host need not track which
        // request it is answering.
        mLoadViewHelper.completeLoadmore();
        mLoadViewHelper.completeRefresh();

    }

    public void refresh(){
        // Public hook for the host to start the refresh animation, the same call made in onResume.
        mLoadViewHelper.animRefresh();
    }
}
