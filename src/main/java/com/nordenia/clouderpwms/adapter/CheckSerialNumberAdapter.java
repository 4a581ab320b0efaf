/*
 * RecyclerView adapter listing serial numbers, each row showing the serial text and a delete
 * label. The delete label is hidden for entries whose isOriginal is true, so only the other
 * entries can be tapped for removal. A tap hands the entry to the listener registered through
 * setOnDeleteClickListener, which decides what happens to it. setData replaces the list and
 * refreshes every row.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class CheckSerialNumberAdapter extends HFAdapter {

    private Context context;

    private List<SerialNumber> serialNumbers;

    private OnDeleteClickListener onDeleteClickListener;

    public CheckSerialNumberAdapter(Context context, List<SerialNumber> serialNumbers) {
        this.context = context;
        this.serialNumbers = serialNumbers;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_serial, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder vh, final int position) {
        ViewHolder viewHolder = (ViewHolder) vh;
        SerialNumber serialNumber = serialNumbers.get(position);
        viewHolder.tv_goods_code.setText(serialNumber.getsNNo());

        // Visibility is set in both branches because holders are recycled; setting it in only one
        // would leave a reused row with the previous entry's state.
        if (serialNumber.isOriginal()){
            viewHolder.tv_delete.setVisibility(View.GONE);
        }else {
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
        }
        // A new click listener is attached on every bind, replacing the one from the row's earlier
        // use; it fetches the entry at the position captured at bind time when the tap happens.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps on the delete label do nothing.
                if (onDeleteClickListener != null){
                    onDeleteClickListener.onDelete(serialNumbers.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCountHF() {
        return serialNumbers == null ? 0 : serialNumbers.size();
    }

    public void setData(List<SerialNumber> data) {
        this.serialNumbers = data;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_goods_code;
        TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_goods_code = (TextView) itemView.findViewById(R.id.tv_serial_number);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Callback that receives the serial-number entry whose delete label was tapped.
     */
    public interface OnDeleteClickListener{
        void onDelete(SerialNumber serialNumber);
    }
}
