/*
 * Stand-in for SwipeLoadViewHelper of the maker's refresh library com.nordenia.erprefreshlayout,
 * which no registry serves. It ties a SwipeRefreshLayout (pull down to refresh) to the list inside
 * it, which asks for more rows when scrolled to its last row while more data is expected. Only the
 * members the app calls.
 */
package com.nordenia.erprefreshlayout;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class SwipeLoadViewHelper<V extends AbsListView> {
    private final SwipeRefreshLayout refreshLayout;
    private final V contentView;
    private OnRefreshLoadListener listener;
    private boolean hasMoreData = true;
    private boolean loading;

    public SwipeLoadViewHelper(SwipeRefreshLayout refreshLayout, V contentView) {
        this.refreshLayout = refreshLayout;
        this.contentView = contentView;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
        contentView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more starts when scrolling stops on the last row, unless a refresh or
                // another load is running or no more data is expected.
                if (scrollState == SCROLL_STATE_IDLE && listener != null && hasMoreData && !loading
                        && !SwipeLoadViewHelper.this.refreshLayout.isRefreshing()
                        && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    loading = true;
                    listener.onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        contentView.setAdapter(adapter);
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the refresh indicator and starts a refresh, as a pull down would.
     */
    public void animRefresh() {
        refreshLayout.setRefreshing(true);
        notifyRefresh();
    }

    public void endAnimRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void completeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void completeLoadmore() {
        loading = false;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    // A refresh starts the list again from its first page, so paging is allowed again.
    private void notifyRefresh() {
        hasMoreData = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoad();
    }
}
