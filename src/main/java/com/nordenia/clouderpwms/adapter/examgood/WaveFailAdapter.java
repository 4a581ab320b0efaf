/*
 * Lists the entries of a failed wave review in a ListView, one row each with pick index, freight
 * number and message. Rows reuse recycled views through a holder stored in the view's tag. The row
 * background highlights entries whose status is the string false.
 */
package com.nordenia.clouderpwms.adapter.examgood;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.WaveExamFailEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

/**
 * 复核失败的适配器
 */

public class WaveFailAdapter  extends BaseAdapter {
    private Context context;
    /**
     * Held by reference. setData does not call notifyDataSetChanged itself.
     */
    private List<WaveExamFailEntity.WaveFailInfo> faillist;
    private LayoutInflater minflater;

     public WaveFailAdapter(Context context){
         this.context=context;
         minflater=LayoutInflater.from(context);

     }
    public void setData(List<WaveExamFailEntity.WaveFailInfo> list){

         this.faillist=list;

    }

    @Override
    public int getCount() {
        return faillist==null?0:faillist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entry, so callers get an Integer from getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            // Inflated with a null parent, so the layout root's layout parameters are not applied.
            convertView=minflater.inflate(R.layout.item_wave_exam_fail, null);
            viewHolder.pickindex = (TextView) convertView
                    .findViewById(R.id.pickindex);
            viewHolder.freightno = (TextView) convertView
                    .findViewById(R.id.freightno);
            viewHolder.msg = (TextView) convertView
                    .findViewById(R.id.msg);

            viewHolder.faillayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_back_layout);


            // The holder is stored on the row so a recycled convertView skips the findViewById
            // calls.
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.pickindex.setText(faillist.get(position).getPickindex());
        viewHolder.freightno.setText(faillist.get(position).getFreightno());
        viewHolder.msg.setText(faillist.get(position).getMsg());

        // Both branches set a color, so a recycled row never keeps the highlight of its previous
        // entry. Only the exact text false is highlighted.
        if(faillist.get(position).getStatus().equals("false")){
            //状态为 false 的行用醒目的背景色标出
            viewHolder.faillayout.setBackgroundColor(ContextCompat.getColor(context, R.color.mult_lines_color));

        }
        else {
            viewHolder.faillayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView pickindex;
        public TextView freightno;
        public TextView msg;
        public LinearLayout faillayout;
    }

}
