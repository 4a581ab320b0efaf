/*
 * A RecyclerView adapter over one layout id. The subclass builds its own ViewHolder type from the
 * inflated row in initViewHolder, then fills it in bindData with the row's item and position. The
 * data list can be swapped through setData, and a null list shows nothing.
 */
package com.nordenia.clouderpwms.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，ViewHolder 由子类创建
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> dataList;
    private int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    /**
     * 替换数据并刷新
     */
    public void setData(List<T> dataList) {
        this.dataList = dataList;
        // Redraws every row, since the new list may differ anywhere from the old one.
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return initViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindData(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public abstract void bindData(VH holder, T data, int position);

    public abstract VH initViewHolder(View itemView);
}
