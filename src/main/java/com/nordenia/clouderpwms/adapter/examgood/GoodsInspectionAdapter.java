/*
 * Shows the goods of an inspection as RecyclerView rows through the HF hook methods of its base
 * adapter. Each row shows the name, two configurable properties, the barcode, a serial-number
 * count, a gift tag, and the examined count in color against the ordered quantity and its unit.
 * The goods list is held by reference: setData swaps it and redraws every row, and getItemCountHF
 * treats a null list as empty. Property labels come from the system configuration, which is read
 * again on each bind.
 */
package com.nordenia.clouderpwms.adapter.examgood;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GoodsListEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class GoodsInspectionAdapter extends HFAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up on the next notify.
     */
    private List<GoodsListEntity> goodsList;
    private Context context;
    public GoodsInspectionAdapter(Context context, List<GoodsListEntity> goodsList){
        this.context = context;
        this.goodsList = goodsList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int type) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_inspection,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder d, int position) {
        ViewHolder viewHolder = (ViewHolder) d;
        // position indexes goodsList directly, so it must be below getItemCountHF.
        GoodsListEntity goods = goodsList.get(position);
        viewHolder.tv_goods_name.setText(goods.PTypeName);
        viewHolder.tv_goods_color.setText(goods.Prop1Name);
        viewHolder.tv_goods_size.setText(goods.Prop2Name);
        viewHolder.tv_goods_code.setText(goods.BarCode);
        //第一行使用带边框的背景
        if(position == 0) {
            viewHolder.rlContent.setBackgroundResource(R.drawable.background_round_corner_stroke);
        }
        else {
            viewHolder.rlContent.setBackgroundResource(R.drawable.background_round_corner);
        }


        // Setting a drawable background can replace the view's padding with the drawable's own, so
        // the 15 px padding is applied again afterwards. These values are raw pixels, not dp.
        viewHolder.rlContent.setPadding(15, 15, 15, 15);


        // Serial views appear only when getsNEnabled is non-zero. The count is the size of the
        // serial number list, and 0 when that list is null.
        if(goods.getsNEnabled()==0){
            viewHolder.tv_serial_count.setVisibility(View.GONE);
            viewHolder.tv_serial.setVisibility(View.GONE);
        }else{
            viewHolder.tv_serial_count.setVisibility(View.VISIBLE);
            viewHolder.tv_serial.setVisibility(View.VISIBLE);
            if(goods.getSnNoList()!=null){
                viewHolder.tv_serial_count.setText(""+goods.getSnNoList().size());
            }else{
                viewHolder.tv_serial_count.setText("0");
            }

        }
        // An empty or null property name in the system configuration hides both the label and its
        // value. Otherwise the label becomes the name followed by a colon.
        if(StringUtils.isNullOrEmpty(Common.getSystemConfigData().getPropname1())){
            viewHolder.tvProp1.setVisibility(View.GONE);
            viewHolder.tv_goods_color.setVisibility(View.GONE);
        }else{
            viewHolder.tvProp1.setText(Common.getSystemConfigData().getPropname1()+":");
        }

        if(StringUtils.isNullOrEmpty(Common.getSystemConfigData().getPropname2())){
            viewHolder.tvProp2.setVisibility(View.GONE);
            viewHolder.tv_goods_size.setVisibility(View.GONE);
        }else{
            viewHolder.tvProp2.setText(Common.getSystemConfigData().getPropname2()+":");
        }

        // An examined count equal to the quantity is green, zero is gray, and anything else
        // (partly done or over) is orange. With quantity 5: 5 is green, 0 is gray, 3 or 6 is
        // orange. The match is an exact double comparison.
        if(goods.getExamineGoodsNum()==goods.getQTY().doubleValue()){
            viewHolder.tv_goods_count.setTextColor(context.getResources().getColor(R.color.green_color));
        }
        else {
            if(goods.getExamineGoodsNum()==0){
                viewHolder.tv_goods_count.setTextColor(context.getResources().getColor(R.color.gray_normal));
            }
            else {
                viewHolder.tv_goods_count.setTextColor(context.getResources().getColor(R.color.orange_color));
            }

        }

        // Gift marker, shown or hidden on every bind so a recycled row matches its entry.
        if (goods.getIsGift()) {
            viewHolder.tvGift.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvGift.setVisibility(View.GONE);
        }
        viewHolder.tv_goods_count.setText(String.valueOf(goods.getExamineGoodsNum()));
        // The text is 共, then the quantity run through Common.ZeroToString, then the unit name (件
        // when empty), then the bracketed unit breakdown that UnitRateHelper derives from the
        // quantity and the unit infos.
        viewHolder.tv_goods_qty.setText("共" + Common.ZeroToString("" + goods.getQTY()) + (goods.getUnitName().equals("") ? "件" : goods.getUnitName()) + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, goods.getQTY().doubleValue(), goods.getUnitinfos()));

        // The unit label uses the same 件 fallback as the quantity line.
        viewHolder.tv_unit.setText(goods.getUnitName().equals("") ? "件" : goods.getUnitName());

    }

    /**
     * A null list gives 0 rows instead of throwing.
     */
    @Override
    public int getItemCountHF() {

        return goodsList == null ? 0 : goodsList.size();

    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<GoodsListEntity> data){
        this.goodsList = data;
        notifyDataSetChanged();
    }

    /**
     * Finds each child view once per holder. tvProp1 and tvProp2 are the property labels, and
     * tv_goods_color and tv_goods_size hold the values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_goods_name;
        TextView tv_goods_color;
        TextView tv_goods_size;
        TextView tv_goods_code;
        TextView tv_goods_qty;
        TextView tv_goods_count;
        TextView tv_unit;
        TextView tv_serial_count;
        TextView tv_serial;
        TextView tvProp1;
        TextView tvProp2;
        TextView tvGift;
        RelativeLayout rlContent;
        public ViewHolder(View itemView) {
            super(itemView);
            tvProp1 = (TextView) itemView.findViewById(R.id.tv_color);
            tvProp2 = (TextView) itemView.findViewById(R.id.tv_size);
            tv_goods_code = (TextView) itemView.findViewById(R.id.tv_goods_code);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_color = (TextView) itemView.findViewById(R.id.tv_goods_color);
            tv_goods_count = (TextView) itemView.findViewById(R.id.tv_goods_count);
            tv_goods_size = (TextView) itemView.findViewById(R.id.tv_goods_size);
            tv_serial_count = (TextView) itemView.findViewById(R.id.tv_serial_number);
            tv_serial = (TextView) itemView.findViewById(R.id.tv_serial);
            tv_goods_qty = (TextView) itemView.findViewById(R.id.tv_goods_qty);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_total);
            tvGift = (TextView) itemView.findViewById(R.id.tv_gift);

        }
    }


}
