/*
 * Fills a list view with transfer goods detail rows. For each entity it loads the image through
 * Glide, sets the title, and formats the barcode, shelf and moved values into string resources.
 * Row views are reused, with a Control holder kept in each view's tag, so the child lookups run
 * once per inflated view. Data arrives only through setData, and getCount reports zero rows until
 * a list is given.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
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
import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class TransferGoodsDetailAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private Context context;
    private List<TransferGoodsDetailEntity> goods;

    public TransferGoodsDetailAdapter(Context context) {
        this.inflate = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only the list reference is replaced, and rows on screen change the next time the list view
     * is refreshed.
     */
    public void setData(List<TransferGoodsDetailEntity> transferGoodsDetailEntities) {
        this.goods = transferGoodsDetailEntities;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Control control;
        // A row is inflated and its children looked up only when no recycled view is passed in;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            control = new Control();

            convertView = inflate.inflate(R.layout.view_transfer_good_info, null);
            control.mGoodImage = (ImageView) convertView.findViewById(R.id.im_transfer_goods);
            control.mGoodTitle = (TextView) convertView.findViewById(R.id.tv_transfer_good_title);
            control.mBarCode = (TextView) convertView.findViewById(R.id.tv_transfer_barcode);
            // The shelf text goes into the view with the moved-count id, and the moved text goes
            // into the movable-count id.
            control.mShelf = (TextView) convertView.findViewById(R.id.tv_transfer_moved_count);
            control.mMoved = (TextView) convertView.findViewById(R.id.tv_transfer_movable_count);

            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }

        TransferGoodsDetailEntity good = goods.get(position);

        // The image size is recomputed from the display on every bind, not cached.
        setGoodsImageSize(control.mGoodImage);
        // A new request is made on each bind, so a recycled row's image is replaced by the one for
        // its new position.
        Glide.with(context).load(good.getmGoodUrl()).apply(MyApplication.getImageOptions()).into(control.mGoodImage);
        control.mGoodTitle.setText(good.getmGoodTitle());
        control.mBarCode.setText(String.format(context.getString(R.string.transfer_shelf_good_barcode), good.getmBarcode()));
        control.mShelf.setText(String.format(context.getString(R.string.transfer_good_detail_shelf), good.getmShelf()));
        control.mMoved.setText(String.format(context.getString(R.string.transfer_good_detail_moved), String.valueOf(good.getmMoved())));

        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so recycled rows skip findViewById.
     */
    class Control {
        public ImageView mGoodImage;
        public TextView mShelf;
        public TextView mMoved;
        public TextView mGoodTitle;
        public TextView mBarCode;
    }

    /**
     * Sizes the image from the screen in dp and converts those numbers back to pixels for the
     * layout params.
     */
    private void setGoodsImageSize(ImageView img) {
        // 测量屏幕大小
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // dp px转换
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: a 1080 x 1920 px screen at density 3.0 gives 1080 / 3 + 0.5 = 360.5, cast to
        // 360 dp wide, and 640 dp high; adding 0.5 before the cast rounds to the nearest dp.
        int dpwidth = (int) (width / scale + 0.5f);
        int dpheight = (int) (height / scale + 0.5f);

        // 重置图片大小：高为屏幕dp高度的1/6，宽为屏幕dp宽度的1/4
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // With that example, the height is 640 / 6 = 106 dp and the width is 360 / 4 = 90 dp,
        // each then multiplied by the density to get pixels. Integer division drops the remainder.
        lp.height = (int) (dpheight / 6 * scale + 0.5f);
        // At density 3.0 this becomes 106 * 3 = 318 px high and 90 * 3 = 270 px wide.
        lp.width = (int) (dpwidth / 4 * scale + 0.5f);
        img.setLayoutParams(lp);
    }
}
