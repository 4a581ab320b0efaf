/*
 * Shows the collaborative (CorporateTaskPick) pick list in a pull-to-refresh ListView. Every
 * refresh, load-more and row tap is handed to the host activity through PickTaskRefershListener.
 * The host answers later by calling loadCorporateTaskList with the rows and
 * setCorporateSwipeLoadStatus to end the spinners and say whether more pages exist. Both methods
 * use the adapter and helper built in onCreateView, so they need the view to have been created
 * first.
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
 * 协同拣货页面
 */
public class PickCorporateTaskFragment extends Fragment implements WaveListAdapter.setItemChildClickListener, SwipeLoadViewHelper.OnRefreshLoadListener {

    private ListView mTaskList;
    /**
     * Rows shown by the adapter; positions reported by the adapter index into this list.
     */
    private List<StockoutItemEntity> mWaveList = new ArrayList<>();
    private WaveListAdapter mAdapter;
    private SwipeRefreshLayout refreshLayout;
    private SwipeLoadViewHelper<ListView> mLoadViewHelper;

    private PickTaskRefershListener mListener;

    public static PickCorporateTaskFragment newInstance() {
        PickCorporateTaskFragment fragment = new PickCorporateTaskFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pick_corporate, container, false);
        mTaskList = (ListView) v.findViewById(R.id.rc_pick_corporate_list);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.sw_wave_pick_corporate_list);
        refreshLayout.setProgressViewOffset(false, 0, 50);
        refreshLayout.setColorSchemeResources(R.color.blue_normal, R.color.goods_filter_clear, R.color.viewfinder_laser);
        mAdapter = new WaveListAdapter(getActivity(), mWaveList);
        mLoadViewHelper = new SwipeLoadViewHelper<>(refreshLayout, mTaskList);
        mAdapter.setPickType(TaskTypeEnum.CorporateTaskPick, false);
        mLoadViewHelper.setAdapter(mAdapter);
        mAdapter.setItemChildClickListener(this);
        mLoadViewHelper.setOnRefreshLoadListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, so the animated refresh is repeated
        // each time the fragment returns to the foreground.
        mLoadViewHelper.animRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement PickTaskRefershListener, otherwise this cast throws
        // ClassCastException while attaching.
        mListener = (PickTaskRefershListener) context;
        super.onAttach(context);
    }

    @Override
    public void itemChildClick(int position) {
        // Taps are ignored while no host is attached; otherwise the tapped row's id and child id
        // go to the host, which asks the presenter for that task's details.
        if (mListener != null) {
            mListener.itemClick(mWaveList.get(position).getId(), mWaveList.get(position).getChildId());
        }
    }

    // SwipeRefresh 刷新
    @Override
    public void onRefresh() {
        // With no host, the spinner is stopped at once; otherwise the host refreshes the
        // collaborative list and later ends it through setCorporateSwipeLoadStatus.
        if (mListener == null) {
            mLoadViewHelper.completeRefresh();
        } else {
            mListener.onRefreshTask(TaskTypeEnum.CorporateTaskPick);
        }
    }

    // SwipeRefresh 加载
    @Override
    public void onLoad() {
        // Without a host, load-more is ended and turned off so the helper stops requesting pages.
        if (mListener == null) {
            mLoadViewHelper.completeLoadmore();
            mLoadViewHelper.setHasMoreData(false);
        } else {
            mListener.onLoadTask(TaskTypeEnum.CorporateTaskPick);
        }
    }

    public void loadCorporateTaskList(List<StockoutItemEntity> tasklist) {
        // Replaces rather than appends: the list is cleared first, a null or empty argument leaves
        // the tab empty, and the adapter is notified in every case.
        mWaveList.clear();
        if (tasklist != null && tasklist.size() > 0) {
            mWaveList.addAll(tasklist);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setCorporateSwipeLoadStatus(boolean status) {
        if (status) {
            mLoadViewHelper.setHasMoreData(true);
        } else {
            mLoadViewHelper.setHasMoreData(false);
        }
        // Both spinners are ended because this one call answers either a refresh or a load-more.
        mLoadViewHelper.completeLoadmore();
        mLoadViewHelper.completeRefresh();
    }

    public void refresh() {
        // Used by the activity's header refresh button when this tab is selected.
        mLoadViewHelper.animRefresh();
    }
}
