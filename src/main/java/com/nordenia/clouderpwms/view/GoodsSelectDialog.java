/*
 * Lists SKU details in a dialog and returns an item once the user taps the same row twice in a
 * row. setData installs the list and resets a tap flag for each position. onItemClick toggles
 * those flags, and on the confirming tap it passes the item to the registered listener and
 * dismisses the dialog.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordenia.clouderpwms.adapter.GoodsSelectAdapter;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context context;
    List<BaseSkuDetailEntity> data = new ArrayList<>();
    private ListView mGoodSelect;
    private GoodsSelectAdapter mAdapter;
    onClickListenner listenner;
    //各项的选中状态
    private SparseArray<Integer> count = new SparseArray<>();
    private int position = 0;//点击位置

    public GoodsSelectDialog(Context context) {
        super(context, R.style.Transparent);


        setContentView(R.layout.dialog_goods_select);
        this.context = context;
        mGoodSelect = (ListView) (findViewById(R.id.lv_goods_select));
        mGoodSelect.setOnItemClickListener(this);
    }

    /**
     * Keys 0 to size-1 are put in ascending order, so each entry's key equals its index.
     * onItemClick relies on this when it calls setValueAt with a position.
     */
    public void setData(List<BaseSkuDetailEntity> data) {
        this.data = data;
        mAdapter = new GoodsSelectAdapter(context, data);
        mGoodSelect.setAdapter(mAdapter);

        for (int i = 0; i < data.size(); i++) {
            count.put(i, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a different row clears the previous row's flag, so a confirmation needs two
        // consecutive taps on one row. For example, tapping 2 then 3 arms only row 3, and tapping
        // 3 once more confirms item 3.
        if(this.position != position){
            count.setValueAt(this.position, 0);
        }
        this.position = position;
        if (count.get(this.position) == 0) {
            count.setValueAt(this.position, 1);

        } else {
            count.setValueAt(this.position, 0);
            // Needs a listener registered through setOnclickListener. The flag is reset before
            // dismiss so that reopening the dialog starts unarmed.
            listenner.onClick(this, position, data.get(position));
            dismiss();
        }

    }

    public void setOnclickListener(onClickListenner listener) {
        this.listenner = listener;
    }

    @Override
    public void show() {
        super.show();

    }

    public interface onClickListenner {
        void onClick(GoodsSelectDialog dialog, int position, BaseSkuDetailEntity goodsSku);
    }
}
