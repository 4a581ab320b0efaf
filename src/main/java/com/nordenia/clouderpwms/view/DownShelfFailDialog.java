/*
 * Shows a list of TransferDownShelfFailEntity rows under a fixed two-column header, with a single
 * button that closes the dialog. The header is added in the constructor, and setData then fills
 * the list through TransferDownShelfFailAdapter.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.adapter.TransferDownShelfFailAdapter;
import com.nordenia.clouderpwms.entity.TransferDownShelfFailEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class DownShelfFailDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button mConfirm;
    private ListView mFailList;
    private TransferDownShelfFailAdapter mAdapter;

    public DownShelfFailDialog(@NonNull Context context) {
        super(context, R.style.Transparent);
        this.context = context;
        this.setContentView(R.layout.dialog_send_goods);
        mFailList = (ListView) findViewById(R.id.lv_send_goods_fail);
        mConfirm = (Button) findViewById(R.id.btn_confirm);
        mConfirm.setOnClickListener(this);
        // The header reuses the row layout with its two text views relabelled, so its columns line
        // up with the data rows below it.
        View head = LayoutInflater.from(context).inflate(R.layout.item_send_fail, null);
        TextView sntitle = (TextView) head.findViewById(R.id.tv_wave_info);
        TextView message = (TextView) head.findViewById(R.id.tv_order_info);
        sntitle.setText("商品名称");
        message.setText("当前可移库存");
        mFailList.addHeaderView(head);
    }

    public void setData(List<TransferDownShelfFailEntity> data) {
        // Each call builds a new adapter over the given list and replaces the old one; the header
        // stays, since it belongs to the ListView rather than the adapter.
        mAdapter = new TransferDownShelfFailAdapter(context, data);
        mFailList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches here dismisses the dialog; the confirm button is the only view
        // registered with this listener.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
