/*
 * Renders one row per goods record in a batch query list. bindData joins the non-empty name and
 * property parts into a numbered, colored title, shows the barcode, and builds a quantity line
 * with a full-unit suffix. Row clicks go to the listener given to setOnItemClickListener, which is
 * read at click time, so it may be set before or after rows are bound.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nordenia.clouderpwms.adapter.base.BaseRecyclerAdapter;
import com.nordenia.clouderpwms.adapter.query.ShelfGoodsQueryAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息批量查询
 **/
public class ShelfBatchQueryAdapter extends BaseRecyclerAdapter<GoodsBaseInfo, GoodsBaseViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GoodsBaseInfo> goodlist;

    private ShelfGoodsQueryAdapter.onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public ShelfBatchQueryAdapter(Context context, List<GoodsBaseInfo> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindData(GoodsBaseViewHolder holder, GoodsBaseInfo data, final int position) {
        // Parts are added in a fixed order (full name, property 1, property 2, name), and empty or
        // null ones are skipped, so a record with only a full name gives a one-part list.
        List<String> goosSplit = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getPtypefullname())) {
            goosSplit.add(data.getPtypefullname());
        }
        if (!TextUtils.isEmpty(data.getPropname1())) {
            goosSplit.add(data.getPropname1());
        }
        if (!TextUtils.isEmpty(data.getPropname2())) {
            goosSplit.add(data.getPropname2());
        }
        if (!TextUtils.isEmpty(data.getPtypename())) {
            goosSplit.add(data.getPtypename());
        }
        // The numbering is one-based: position 0 shows as "1、" followed by the joined name inside
        // a font tag that Html.fromHtml renders as color.
        String goodTitle = String.valueOf(position + 1) + "、<font color=#383c48>" + Common.getSplitGoodString(goosSplit) + "</font>";
        // getQty() + "" turns the quantity into a string before conversion, and the base unit name
        // follows the colored number outside the font tag.
        String goodNum = "共<font color=#f96340>" + Common.ConvertIntegerString(data.getQty() + "") + "</font>" + data.getBaseunitname();
        holder.txtGoodsTitle.setText(Html.fromHtml(goodTitle));
        holder.txtGoodsCode.setText(data.getBarcode());
        // TextUtils.concat keeps the styled quantity while the full-unit suffix is appended.
        holder.txtGoodsNum.setText(TextUtils.concat(Html.fromHtml(goodNum), data.getFullUnit(FullUnitFormatTypeEnum.Brackets, data.getQty())));

        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound, and clicks are dropped
                // while no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public GoodsBaseViewHolder initViewHolder(View itemView) {
        return new GoodsBaseViewHolder(itemView);
    }

    /**
     * Replacing the listener affects rows already bound, because the click handler reads this
     * field when clicked.
     */
    public void setOnItemClickListener(ShelfGoodsQueryAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
