/*
 * Builds the rows of the goods still to be packed for an order. Each bind sizes the picture from
 * the screen metrics, loads it with Glide, and sets five text lines. Three of those lines are
 * colored spans from Common.getSpannal: the unpacked count, the surplus and the packed count. When
 * the surplus is exactly 0, setItemColorTag then recolors all five lines green, so it depends on
 * the texts having been set first. No rows appear until setGoodsListData supplies a list.
 */
package com.nordenia.clouderpwms.adapter.goodspackage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderDetail;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class OrderPackageDetailAdapter extends HFAdapter {

    /**
     * Null until setGoodsListData is called; getItemCountHF reports 0 rows while it is null.
     */
    private List<OrderDetail> dataList;
    private LayoutInflater mInflater;
    private Context mContext;

    public OrderPackageDetailAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setGoodsListData(List<OrderDetail> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_package,parent,false);
        // Replaces the params from inflation, so each row spans the full width and wraps its
        // height to its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ContViewHolder(view);
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position) {
        final ContViewHolder viewHolder = (ContViewHolder) holder;
        OrderDetail receiptGoodsDetailEntity = dataList.get(position);
        // Recomputed on every bind from the current display metrics, before Glide loads into the
        // image.
        setGoodsImageSize(viewHolder.mGoodsImg);
        Glide.with(mContext)
                .load(receiptGoodsDetailEntity.getPicurl())
                .apply(MyApplication.getImageOptions())
                .into(viewHolder.mGoodsImg);

        // Only the product name is checked for null; when it is null the whole line is empty and
        // the property names are skipped.
        viewHolder.mGoodsName.setText(
                receiptGoodsDetailEntity.getPtypename() == null? "" :
                receiptGoodsDetailEntity.getPtypename()+"  "+receiptGoodsDetailEntity.getProp1name()+receiptGoodsDetailEntity.getProp2name());
        // The colored count and the bracketed full-unit text both come from getUnencaseqty.
        viewHolder.mGoodsTotalCount.setText(TextUtils.concat(Common.getSpannal(
                R.string.goods_count,
                Common.DoubleConvertInt(receiptGoodsDetailEntity.getUnencaseqty()),
                ContextCompat.getColor(mContext, R.color.title_bar),
                mContext), receiptGoodsDetailEntity.getUnitname()
                + receiptGoodsDetailEntity.getFullUnit(FullUnitFormatTypeEnum.Brackets
                ,receiptGoodsDetailEntity.getUnencaseqty())));
        // A null barcode is formatted as an empty string rather than passed to the format.
        viewHolder.mGoodsCode.
                setText(String.format(mContext
                        .getResources()
                        .getString(R.string.receipt_goods_code)
                        ,receiptGoodsDetailEntity.getFullbarcode()==null? "" :receiptGoodsDetailEntity.getFullbarcode()));
        // The surplus count uses a different highlight color from the other two counts.
        viewHolder.mGoodsSurplus.setText(
                Common.getSpannal(R.string.goods_surplus_count,
                        Common.DoubleConvertInt(receiptGoodsDetailEntity.getSurplus()),
                        ContextCompat.getColor(mContext,R.color.viewfinder_laser),
                        mContext

                        ));
        viewHolder.mGoodsCurren.
                setText(Common.getSpannal(R.string.goods_current_package,
                        Common.DoubleConvertInt(receiptGoodsDetailEntity.getActualQty()),
                        ContextCompat.getColor(mContext, R.color.title_bar),
                        mContext));
        //设置字体颜色
        if (receiptGoodsDetailEntity.getSurplus() == 0){  //都装完了
            // No else branch resets the color: every bind above sets all five texts again, which
            // drops green spans left from an earlier binding of this holder. The test is an exact
            // equality, so a small nonzero surplus such as 0.5 stays uncolored.
            setItemColorTag(viewHolder,R.color.green_color);
        }

    }

    @Override
    public int getItemCountHF() {
        return dataList == null ? 0: dataList.size();
    }

    /**
     * Sizes the picture to a quarter of the screen width and a sixth of its height, both measured
     * in dp. For example, 1080x1920 px at density 3.0 gives 360x640 dp, so the width is 90 dp and
     * the height is 106 dp, converted back to pixels for the layout params.
     */
    private void setGoodsImageSize(ImageView img) {
        WindowManager wm = (WindowManager)
                mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        // Screen size in pixels comes from the default display, while density comes from the
        // resources. Both feed the dp conversion below.
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）
        float density = mContext.getResources().getDisplayMetrics().density;      // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        // Adding 0.5 before the int cast rounds the positive dp value to the nearest whole number.
        int dpwidth = (int)(width/density+0.5f);
        int dpheight = (int)(height/density+0.5f);
        // Edits the params the image got from the row layout and sets them back, so the new size
        // takes effect.
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The division by 6 is integer division, applied before scaling. 640 dp becomes 106 dp,
        // and 106 × 3.0 + 0.5 gives 318 px. The width works the same way: 90 × 3.0 gives 270 px.
        layoutParams.height = (int) (dpheight / 6 * density + 0.5f);
        layoutParams.width = (int) (dpwidth / 4 * density + 0.5f);
        img.setLayoutParams(layoutParams);
    }

    /**
     *  将item各行文字设置为指定颜色
     */
    private  void  setItemColorTag(ContViewHolder holder, int colorRes){
        // Lays a span of the resolved color over each line's current text, keeping the spans it
        // already has. It reads getText, so it must run after the text is set.
        int color = ContextCompat.getColor(mContext,colorRes);
        // Each line is read back and rewrapped one at a time, in the same order the bind set them.
        holder.mGoodsName.setText(colorText(holder.mGoodsName.getText(), color));
        holder.mGoodsTotalCount.setText(colorText(holder.mGoodsTotalCount.getText(), color));
        holder.mGoodsCode.setText(colorText(holder.mGoodsCode.getText(), color));
        holder.mGoodsSurplus.setText(colorText(holder.mGoodsSurplus.getText(), color));
        holder.mGoodsCurren.setText(colorText(holder.mGoodsCurren.getText(), color));
    }

    /**
     * Copies the text into a new SpannableString so existing spans such as the count highlights
     * remain. It then adds one color span from 0 to the end; empty text gets a zero-length span.
     */
    private static CharSequence colorText(CharSequence text, int color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE | Spanned.SPAN_PRIORITY);
        return s;
    }

    /**
     * Looks up the six row views once per inflated row, so binds reuse them instead of searching
     * again.
     */
    static class ContViewHolder extends RecyclerView.ViewHolder {

        private TextView mGoodsName, mGoodsTotalCount, mGoodsCode, mGoodsSurplus,mGoodsCurren;
        private ImageView mGoodsImg;
        public ContViewHolder(View itemView) {
            super(itemView);
            mGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            mGoodsTotalCount = (TextView) itemView.findViewById(R.id.tv_goods_total_count);
            mGoodsCode = (TextView) itemView.findViewById(R.id.tv_goods_code);
            mGoodsSurplus = (TextView) itemView.findViewById(R.id.tv_goods_surplus_count);
            mGoodsImg = (ImageView) itemView.findViewById(R.id.iv_receipt_detail_goos_img);
            mGoodsCurren = (TextView) itemView.findViewById(R.id.tv_had_put_num);
        }
    }
}
