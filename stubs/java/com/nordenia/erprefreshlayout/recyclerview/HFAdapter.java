/*
 * Stand-in for HFAdapter of the maker's refresh library com.nordenia.erprefreshlayout, which no
 * registry serves. A RecyclerView adapter that shows header views above the rows its subclass
 * provides (onCreateViewHolderHF, onBindViewHolderHF, getItemCountHF), and reports row clicks and
 * long clicks with the row position, headers not counted. Only the members the app uses.
 */
package com.nordenia.erprefreshlayout.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HFAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Header i has view type TYPE_HEADER + i; rows have view type 0.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public abstract RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemCountHF();

    public void addHeader(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + getItemCountHF();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? TYPE_HEADER + position : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < TYPE_HEADER + headers.size()) {
            View header = headers.get(viewType - TYPE_HEADER);
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return onCreateViewHolderHF(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int row = holder.getAdapterPosition() - headers.size();
                    if (row >= 0) {
                        onItemClickListener.onItemClick(HFAdapter.this, holder, row);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int row = holder.getAdapterPosition() - headers.size();
                    if (row >= 0) {
                        onItemLongClickListener.onItemLongClick(HFAdapter.this, holder, row);
                    }
                    return true;
                }
            });
        }
        onBindViewHolderHF(holder, position - headers.size());
    }

    public interface OnItemClickListener {
        void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position);
    }
}
