/*
 * Renders a pick list as sections. Each PickDetailReturnEntity is one goods section: its header
 * shows name parts, barcode, total quantity, properties and image, and its cells are the per-order
 * pick entries from getOrderNumber. The SectionedRecyclerViewAdapter base asks for section and
 * item counts, then calls the header, item and footer create and bind hooks; every section also
 * gets an empty footer. Cells are coloured by comparing the picked quantity with the ordered
 * quantity. Header and cell clicks go to listeners registered through the two setters, which
 * receive section and position indexes.
 */
package com.nordenia.clouderpwms.adapter.stockout;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.adapter.base.BaseViewHolder;
import com.nordenia.clouderpwms.adapter.base.SectionedRecyclerViewAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.TimeUtils;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

public class PickDetailNewAdapter extends SectionedRecyclerViewAdapter<BaseViewHolder, BaseViewHolder, BaseViewHolder> {


    /**
     * Each element is one section, and null means zero sections. setData assigns it without
     * notifying, so a refresh has to be requested separately after the call.
     */
    private List<PickDetailReturnEntity> data;
    private LayoutInflater mInflater;
    private Context mContext;
    private onItemHeaderClickListener onItemClickListener;
    private onItemCellClickListener onItemCellClickListener;

    public PickDetailNewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<PickDetailReturnEntity> data) {
        this.data = data;

    }


    @Override
    protected int getSectionCount() {
        return (null == data) ? 0 : data.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Returns the number of order entries under the goods item. getOrderNumber must be
        // non-null here, because only getSectionCount checks data for null.
        return data.get(section).getOrderNumber().isEmpty() ? 0 : data.get(section).getOrderNumber().size();
    }

    @Override
    protected BaseViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_mult_pick_detail, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_pick_cell, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.footer_home_page, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Scratch list reused by every header bind. It is cleared first so that it holds only the five
     * name parts of the section being bound.
     */
    private List<String> goodsSplit = new ArrayList<>();

    @Override
    protected void onBindSectionHeaderViewHolder(BaseViewHolder holder, final int section) {
        if (goodsSplit.size() != 0) {
            goodsSplit.clear();
        }

        // Name, full name, code, then the two property names, passed in this order to
        // Common.getSplitGoodString to build the title.
        goodsSplit.add(data.get(section).getPtypename());
        goodsSplit.add(data.get(section).getPtypefullname());
        goodsSplit.add(data.get(section).getPtypecode());
        goodsSplit.add(data.get(section).getPropname1());
        goodsSplit.add(data.get(section).getPropname2());

        String unitname;
        // A null or empty base unit falls back to the literal 件. The same fallback is repeated in
        // onBindItemViewHolder and getPropsStr.
        if (data.get(section).getBaseunitname() != null && !data.get(section).getBaseunitname().equals("")) {
            unitname = data.get(section).getBaseunitname();
        } else {
            unitname = "件";
        }

        holder.setText(R.id.txt_pgdli_title, Common.getSplitGoodString(goodsSplit));

        holder.setText(R.id.txt_goods_detail_code, Html.fromHtml("条码:<font color=#8a8b8c>" + (data.get(section).getBarcode() == null ? "" : data.get(section).getBarcode()) + "</font>"));

        // The quantity goes through Common.DoubleConvertInt and is wrapped in a font tag, which
        // Html.fromHtml turns into coloured text.
        holder.setText(R.id.txt_goods_detail_pick, Html.fromHtml("共<font color=#f96340>" + (String.valueOf(Common.DoubleConvertInt(data.get(section).getQty()))) + "</font>" + unitname));

        holder.setText(R.id.tv_goods_pros, Html.fromHtml(getPropsStr(data.get(section))));
        Glide.with(mContext).load(data.get(section).getImageurl())
                .apply(MyApplication.getImageOptions())
                .into((ImageView) holder.getView(R.id.iv_img));
        // The listener field is read at click time, so a listener set after binding still receives
        // the click. The section index is captured when the header is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemHeaderClick(section);
                }
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, final int section, final int position) {

        String unitname;
        if (data.get(section).getBaseunitname() != null && !data.get(section).getBaseunitname().equals("")) {
            unitname = data.get(section).getBaseunitname();
        } else {
            unitname = "件";
        }
        // Shows the last three characters of the order index, so an index ending in 0042 shows
        // 042. The index needs at least three characters, because a shorter one gives a negative
        // substring start.
        holder.setText(R.id.tv_pick_cell_num, data.get(section).getOrderNumber().get(position).getOrderIndex().substring((data.get(section).getOrderNumber().get(position)).getOrderIndex().length() - 3));

        // Three states. If picked equals the ordered quantity, the cell is green and shows the
        // full quantity. If picked is above 0 and below the quantity, it is orange and shows the
        // remainder. Anything else, including nothing picked, is grey and shows the full quantity.
        // For example, quantity 10 with 4 picked shows 还差6 on orange.
        if (data.get(section).getOrderNumber().get(position).getPicked() == data.get(section).getOrderNumber().get(position).getQty()) {
            String picknum = "<font color=#FF0000><big>" + String.valueOf(Common.DoubleConvertInt(data.get(section).getOrderNumber().get(position).getQty())) + unitname + "</big></font>";
            holder.setText(R.id.tv_pick_cell_txt,Html.fromHtml(picknum));

            //完成
            holder.setBackgroundResource(R.id.ll_cell_layout, R.drawable.order_blockbg_style_green);

            // In each branch the bracketed unit breakdown from UnitRateHelper uses the same amount
            // as the main text: the full quantity here and in the grey case, the remainder in the
            // orange case.
            holder.setText(R.id.tv_pick_cell_unittxt,UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, data.get(section).getOrderNumber().get(position).getQty(), data.get(section).getUnitinfos()));
        } else if (data.get(section).getOrderNumber().get(position).getPicked() > 0 && data.get(section).getOrderNumber().get(position).getPicked() < data.get(section).getOrderNumber().get(position).getQty()) {
            holder.setText(R.id.tv_pick_cell_txt,
                    Html.fromHtml("还差<big>"
                            + (String.valueOf(Common.DoubleConvertInt(data.get(section).getOrderNumber().get(position).getQty() - data.get(section).getOrderNumber().get(position).getPicked())))
                            + "</big>" + unitname));

            //已开始拣货
            holder.setBackgroundResource(R.id.ll_cell_layout, R.drawable.order_blockbg_style_orange);

            holder.setText(R.id.tv_pick_cell_unittxt,
                    UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets,
                            data.get(section).getOrderNumber().get(position).getQty() - data.get(section).getOrderNumber().get(position).getPicked(),
                            data.get(section).getUnitinfos()));
        } else {
            String picknum = "<font color=#FF0000><big>" + String.valueOf(Common.DoubleConvertInt(data.get(section).getOrderNumber().get(position).getQty())) + unitname + "</big></font>";
            holder.setText(R.id.tv_pick_cell_txt,Html.fromHtml(picknum));
            //待作业
            holder.setBackgroundResource(R.id.ll_cell_layout, R.drawable.order_blockbg_style_grey);

            holder.setText(R.id.tv_pick_cell_unittxt,
                    UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, data.get(section).getOrderNumber().get(position).getQty(), data.get(section).getUnitinfos()));
        }

        // The click is attached to the cell's inner layout, not to the item view, and it reports
        // the section and position captured at bind time.
        holder.getView(R.id.ll_cell_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCellClickListener != null) {
                    onItemCellClickListener.onCellClick(section, position);
                }
            }
        });


    }

    public interface onItemHeaderClickListener {
        void onItemHeaderClick(int section);
    }

    public interface onItemCellClickListener {
        void onCellClick(int section, int position);
    }

    public void setOnItemHeaderClickListener(onItemHeaderClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCellClickListener(PickDetailNewAdapter.onItemCellClickListener cellClickListener) {
        onItemCellClickListener = cellClickListener;
    }

    /**
     * Every section has a footer. It uses the footer_home_page layout and is bound with nothing.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }

    /**
     * 获取商品属性信息（包含编号，规格，单位，批次，生产日期，到期日期）
     */
    private String getPropsStr(PickDetailReturnEntity good) {
        // Null or empty values are left out, and each present pair ends with a space. With code
        // A1, no standard and batch B2, the first four entries read "编号:A1 单位:件 批次:B2 ".
        StringBuilder sb = new StringBuilder();
        sb.append(getValueWithKey("编号", good.getPtypecode()));
        sb.append(getValueWithKey("规格", good.getStandard()));
        // The unit entry is never left out, because it falls back to 件.
        sb.append(getValueWithKey("单位", StringUtils.isNullOrEmpty(good.getBaseunitname()) ? "件" : good.getBaseunitname()));
        sb.append(getValueWithKey("批次", good.getBatchno()));
        sb.append(getValueWithKey("生产日期", TimeUtils.getSimpleDateString(good.getProducedate())));
        sb.append(getValueWithKey("到期日期", TimeUtils.getSimpleDateString(good.getExpirationdate())));

        return sb.toString();
    }

    /**
     * 获取key-value格式的字符串
     */
    private String getValueWithKey(String key, String value) {
        return StringUtils.isNullOrEmpty(value) ? "" : key + ":" + value + " ";
    }

}
