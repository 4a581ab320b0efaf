/*
 * Builds list rows for goods on a transfer shelf, each with a Glide-loaded image, a title, a
 * barcode, and movable and moved counts formatted into string resources. Rows are recycled through
 * a Control holder stored in the view tag. The list is supplied by setData, and until then
 * getCount returns zero, so no row is requested.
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
import com.nordenia.clouderpwms.entity.TransferShelfGoodInfoEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class TransferShelfGoodInfoAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private Context context;
    private List<TransferShelfGoodInfoEntity> goods;

    public TransferShelfGoodInfoAdapter(Context context) {
        this.inflate = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only the reference is swapped, and the list view shows the new data the next time it is
     * refreshed.
     */
    public void setData(List<TransferShelfGoodInfoEntity> transferShelfGoodInfoEntities) {
        this.goods = transferShelfGoodInfoEntities;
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
        // Inflation and child lookup happen only for a fresh row; a recycled view brings its
        // holder back through getTag.
        if (convertView == null) {
            control = new Control();

            convertView = inflate.inflate(R.layout.view_transfer_good_info, null);
            control.mGoodImage = (ImageView) convertView.findViewById(R.id.im_transfer_goods);
            control.mGoodTitle = (TextView) convertView.findViewById(R.id.tv_transfer_good_title);
            control.mBarCode = (TextView) convertView.findViewById(R.id.tv_transfer_barcode);
            // The movable count goes into the view with the movable-count id, and the moved count
            // into the moved-count id.
            control.mMovable = (TextView) convertView.findViewById(R.id.tv_transfer_movable_count);
            control.mMoved = (TextView) convertView.findViewById(R.id.tv_transfer_moved_count);

            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }

        TransferShelfGoodInfoEntity good = goods.get(position);

        // The image size is set before Glide loads, and the display is measured again on every
        // bind.
        setGoodsImageSize(control.mGoodImage);
        // Each bind starts a new load into the same ImageView, so a reused row shows the image for
        // its current position.
        Glide.with(context).load(good.getmGoodUrl()).apply(MyApplication.getImageOptions()).into(control.mGoodImage);
        control.mGoodTitle.setText(good.getmGoodTitle());
        control.mBarCode.setText(String.format(context.getString(R.string.transfer_shelf_good_barcode), good.getmBarcode()));
        // Both counts are turned into strings before String.format fills the resource pattern.
        control.mMovable.setText(String.format(context.getString(R.string.transfer_shelf_good_movable), String.valueOf(good.getmMovable())));
        control.mMoved.setText(String.format(context.getString(R.string.transfer_shelf_good_moved), String.valueOf(good.getmMoved())));

        return convertView;
    }

    class Control {
        public ImageView mGoodImage;
        public TextView mMovable;
        public TextView mMoved;
        public TextView mGoodTitle;
        public TextView mBarCode;
    }

    /**
     * Computes the image size from the screen size in dp. The resulting numbers are converted back
     * to pixels for the layout params.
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
        // Example: 1080 x 1920 px at density 3.0 yields 360 dp by 640 dp, with the 0.5 rounding
        // each quotient to the nearest whole dp.
        int dpwidth = (int) (width / scale + 0.5f);
        int dpheight = (int) (height / scale + 0.5f);

        // 重置图片大小：高为屏幕dp高度的1/6，宽为屏幕dp宽度的1/4
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // In that example, the height is 640 / 6 = 106 dp and the width is 360 / 4 = 90 dp, with the
        // remainders dropped, before they are converted back to pixels.
        lp.height = (int) (dpheight / 6 * scale + 0.5f);
        // Continuing the example at density 3.0, the image becomes 318 px high and 270 px wide.
        lp.width = (int) (dpwidth / 4 * scale + 0.5f);
        img.setLayoutParams(lp);
    }
}
