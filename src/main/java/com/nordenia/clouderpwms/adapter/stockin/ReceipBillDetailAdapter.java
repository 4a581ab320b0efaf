/*
 * Shows the goods lines of one receipt bill as list rows. setGoodsListData takes the detail list
 * from a ReceipBillDetailEntity, and getView binds each ReceiptGoodsDetailEntity into a cached
 * Holder. Each row gets an image loaded by Glide into a box sized from the screen, a name line
 * built in a shared scratch list, and four quantity lines derived from qty, actualqty and surplus,
 * three of them followed by the base unit and a UnitRateHelper breakdown. After the texts are set,
 * a row whose qty equals total received plus actualqty is recoloured green, and a row whose
 * getAcutalReceived exceeds qty gets the laser color.
 */
package com.nordenia.clouderpwms.adapter.stockin;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

public class ReceipBillDetailAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row source. It stays null until setGoodsListData is called, and getCount treats that as an
     * empty list.
     */
    private List<ReceiptGoodsDetailEntity> dataList;
    /**
     * Scratch list reused by every getView call to assemble the name line. Its contents are only
     * meaningful while one row is being bound.
     */
    private List<String> goodsSplit = new ArrayList<>();
    private boolean iscontainer;


    public ReceipBillDetailAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the rows and stores the container flag from the given bill. It does not call
     * notifyDataSetChanged, so the caller must do that for the list to redraw. The argument must
     * not be null.
     */
    public void setGoodsListData(ReceipBillDetailEntity receiptGoodsDetailEntities) {
        this.iscontainer = receiptGoodsDetailEntities.isContainerPicked;
        this.dataList = receiptGoodsDetailEntities.getDetails();
    }

    @Override
    public int getCount() {
        // Null and empty data both give zero rows, so getView is never asked for a position before
        // data exists.
        return dataList == null || dataList.size() == 0 ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Only a fresh row inflates the layout and looks up its views. Recycled rows reuse the
        // Holder kept in the view tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_receipt_detail, null);
            holder.mGoodsName = (TextView) convertView.findViewById(R.id.tv_receipt_goods_name);
            holder.mGoodsReceivable = (TextView) convertView.findViewById(R.id.tv_receipt_goods_receivable);
            holder.mGoodsCode = (TextView) convertView.findViewById(R.id.tv_receipt_goods_code);
            holder.mGoodsSurplus = (TextView) convertView.findViewById(R.id.tv_receipt_goods_surplus);
            holder.mGoodsReceived = (TextView) convertView.findViewById(R.id.tv_receipt_goods_received);
            holder.mGoodsImg = (ImageView) convertView.findViewById(R.id.iv_receipt_detail_goos_img);
            holder.mGoodsCurren = (TextView) convertView.findViewById(R.id.tv_receipt_goods_curren);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ReceiptGoodsDetailEntity receiptGoodsDetailEntity = dataList.get(position);
        // The image is resized on every bind, because the size comes from the current display
        // metrics rather than from the row.
        setGoodsImageSize(holder.mGoodsImg);
        Glide.with(mContext).load(receiptGoodsDetailEntity.getImageurl()).apply(MyApplication.getImageOptions()).into(holder.mGoodsImg);

        // The shared list is emptied first so that entries from the previous row do not leak into
        // this one.
        if (goodsSplit.size() != 0) {
            goodsSplit.clear();
        }
        // The short name is preferred, and the full name is used only when the short name is null
        // or empty. The code and the two property names always follow, in that order.
        if (!TextUtils.isEmpty(receiptGoodsDetailEntity.getPtypename())) {
            goodsSplit.add(receiptGoodsDetailEntity.getPtypename());
        } else {
            goodsSplit.add(receiptGoodsDetailEntity.getPtypefullname());
        }
        goodsSplit.add(receiptGoodsDetailEntity.getPtypecode());
        goodsSplit.add(receiptGoodsDetailEntity.getPropname1());
        goodsSplit.add(receiptGoodsDetailEntity.getPropname2());

        holder.mGoodsName.setText(Common.getSplitGoodString(goodsSplit));
        // Receivable is qty minus actualqty. For qty 10 and actualqty 4 the highlighted number is
        // 6, followed by the base unit name and the bracketed multi-unit breakdown of the same 6.
        holder.mGoodsReceivable.setText(TextUtils.concat(Common.getSpannal(R.string.receipt_goods_receivable, Common.DoubleConvertInt(receiptGoodsDetailEntity.getQty() - receiptGoodsDetailEntity.getActualqty()), ContextCompat.getColor(mContext, R.color.title_bar), mContext),
                receiptGoodsDetailEntity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, receiptGoodsDetailEntity.getQty() - receiptGoodsDetailEntity.getActualqty(), receiptGoodsDetailEntity.getUnitinfos())));
        // A null barcode is replaced by an empty string so the formatted text never shows the word
        // null.
        holder.mGoodsCode.setText(String.format(mContext.getResources().getString(R.string.receipt_goods_code), receiptGoodsDetailEntity.getFullBarcode() == null ? "" : receiptGoodsDetailEntity.getFullBarcode()));
        holder.mGoodsSurplus.setText(TextUtils.concat(Common.getSpannal(R.string.receipt_goods_surplus, Common.DoubleConvertInt(receiptGoodsDetailEntity.getSurplus()), ContextCompat.getColor(mContext, R.color.viewfinder_laser), mContext),
                receiptGoodsDetailEntity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, receiptGoodsDetailEntity.getSurplus(), receiptGoodsDetailEntity.getUnitinfos())));
        holder.mGoodsReceived.setText(TextUtils.concat(Common.getSpannal(R.string.receipt_goods_received, Common.DoubleConvertInt(receiptGoodsDetailEntity.getActualqty()), ContextCompat.getColor(mContext, R.color.title_bar), mContext),
                receiptGoodsDetailEntity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, receiptGoodsDetailEntity.getActualqty(), receiptGoodsDetailEntity.getUnitinfos())));

        // The current amount is what remains after the received and surplus amounts: qty 10,
        // actualqty 4 and surplus 2 give 4. This line has no unit suffix.
        holder.mGoodsCurren.setText(Common.getSpannal(R.string.receipt_goods_curren, Common.DoubleConvertInt(receiptGoodsDetailEntity.getQty()
                - receiptGoodsDetailEntity.getActualqty() - receiptGoodsDetailEntity.getSurplus()), ContextCompat.getColor(mContext, R.color.title_bar), mContext));

        // This check runs after all six texts are set, so the recolour works on fresh text.
        // Because every text is rewritten on each bind, a recycled row never keeps the tint of the
        // row it showed before. Example: qty 10, total received 4 and actualqty 6 make the row
        // green. When neither condition holds, the texts keep their default colors.
        if (receiptGoodsDetailEntity.getQty() == receiptGoodsDetailEntity.getTotalReceived() +
                receiptGoodsDetailEntity.getActualqty()) {
            setItemColorTag(holder, R.color.green_color);
        } else if (receiptGoodsDetailEntity.getAcutalReceived() > receiptGoodsDetailEntity.getQty()) {
            setItemColorTag(holder, R.color.viewfinder_laser);
        }
        return convertView;
    }

    /**
     * View cache stored in each row's tag, so findViewById runs only once per inflated row.
     */
    class Holder {
        private TextView mGoodsName;
        private TextView mGoodsReceivable;
        private TextView mGoodsCode;
        private TextView mGoodsSurplus;
        private TextView mGoodsReceived;
        private TextView mGoodsCurren;
        private ImageView mGoodsImg;
    }


    /**
     * Sizes the image box from the screen size in dp. For example, 1080x1920 px at density 3.0
     * gives 360x640 dp, so width is 360/4 = 90 dp and height is 640/6 = 106 dp. Those values are
     * converted back to pixels for LayoutParams. The view must already have layout params.
     */
    private void setGoodsImageSize(ImageView img) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float scale = mContext.getResources().getDisplayMetrics().density;
        int dpwidth = (int) (width / scale + 0.5f);
        int dpheight = (int) (height / scale + 0.5f);

        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.height = (int) (dpheight / 6 * scale + 0.5f);
        lp.width = (int) (dpwidth / 4 * scale + 0.5f);
        img.setLayoutParams(lp);
    }

    /**
     * Wraps each of the six texts in a font tag with the resolved color and parses it back with
     * Html.fromHtml, which makes the whole text one color. The name and code are HTML-encoded
     * first, so characters such as < or & in them are shown rather than read as markup.
     */
    private void setItemColorTag(Holder holder, int color) {
        holder.mGoodsName.setText(Html.fromHtml("<font color=" + ContextCompat.getColor(mContext, color) + ">" + TextUtils.htmlEncode(holder.mGoodsName.getText().toString()) + "</font>"));
        holder.mGoodsReceivable.setText(Html.fromHtml("<font color=" + ContextCompat.getColor(mContext, color) + ">" + holder.mGoodsReceivable.getText() + "</font>"));
        holder.mGoodsCode.setText(Html.fromHtml("<font color=" + ContextCompat.getColor(mContext, color) + ">" + TextUtils.htmlEncode(holder.mGoodsCode.getText().toString()) + "</font>"));
        holder.mGoodsSurplus.setText(Html.fromHtml("<font color=" + ContextCompat.getColor(mContext, color) + ">" + holder.mGoodsSurplus.getText() + "</font>"));
        holder.mGoodsReceived.setText(Html.fromHtml("<font color=" + ContextCompat.getColor(mContext, color) + ">" + holder.mGoodsReceived.getText() + "</font>"));
        holder.mGoodsCurren.setText(Html.fromHtml("<font color=" + ContextCompat.getColor(mContext, color) + ">" + holder.mGoodsCurren.getText() + "</font>"));
    }

}
