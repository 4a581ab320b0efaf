/*
 * Shows serial numbers with their results in a dialog, using a list view fed by
 * SendGoodsFailAdapter and closed by a single button. The constructor builds the view and a column
 * header, and setData supplies the entries.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.adapter.sendgood.SendGoodsFailAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.SnStatusEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class SnNoStatusDialog extends Dialog implements View.OnClickListener {


    private Button mConfirm;

    private ListView mFailList;

    private Context context;

    private SendGoodsFailAdapter mAdapter;

    public SnNoStatusDialog(Context context) {
        super(context, R.style.Transparent);
        this.context = context;
        setContentView(R.layout.dialog_send_goods);
        mFailList = (ListView) findViewById(R.id.lv_send_goods_fail);
        mConfirm = (Button) findViewById(R.id.btn_confirm);
        mConfirm.setOnClickListener(this);
        // The header reuses the row layout with its two cells relabelled as column titles; it is
        // added here so that it comes before the adapter set in setData.
        View head = LayoutInflater.from(context).inflate(R.layout.item_send_fail, null);
        TextView sntitle = (TextView) head.findViewById(R.id.tv_wave_info);
        TextView message = (TextView) head.findViewById(R.id.tv_order_info);
        sntitle.setText("序列号");
        message.setText("结果");
        mFailList.addHeaderView(head);
    }


    public void setData(List<SnStatusEntity> data) {
        // Each call builds a fresh adapter over the given list rather than updating the old one.
        mAdapter = new SendGoodsFailAdapter(context, data);
        mFailList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void show() {
        super.show();
    }
}
