/*
 * Shows the self-check orders in a list under a fixed header row. setOrderList pushes new data
 * into the adapter and refreshes it. A click on a row's child control is passed by position to the
 * delegate registered through setOrderListDelegate.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.sendgood.SelfCheckDeliverAdapter;
import com.nordenia.clouderpwms.entity.SelfCheckOrderEntity;

import java.util.List;

public class OrderListFragment extends Fragment implements SelfCheckDeliverAdapter.itemChildClickListener{
    private View view;
    private ListView mOrderList;
    SelfCheckDeliverAdapter mAdapter;
    /**
     * The receiver of row delete requests. It is only assigned by setOrderListDelegate.
     */
    private changOrderDataDelegate mDelegate;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_self_check_order_list, container,false);
        mOrderList = (ListView) view.findViewById(R.id.lv_order_list);
        mAdapter = new SelfCheckDeliverAdapter(getActivity());
        // The header is inflated with no parent and added before setAdapter, so the ListView wraps
        // the adapter and shows it as the first row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_list,null);
        mOrderList.addHeaderView(headerView);
        mOrderList.setAdapter(mAdapter);
        mAdapter.setItemChildClickListener(this);
        return view;
    }

    public void setOrderList(List<SelfCheckOrderEntity> orders){

        // Before onCreateView has run the adapter is still null and the call does nothing, so
        // orders passed that early are dropped.
        if(mAdapter != null){
            mAdapter.setData(orders);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void itemChildClick(int position) {
        // The position comes from the adapter as it is. setOrderListDelegate must have been called
        // before any row is clicked, because mDelegate is used here without a check.
        mDelegate.delete(position);
    }

    public interface changOrderDataDelegate{
        void delete(int position);
    }
    public void setOrderListDelegate(changOrderDataDelegate delegate){
        mDelegate = delegate;
    }
}
