/*
 * Lists goods for transfer shelving without images. Each row shows the title, barcode, an unpicked
 * count and a picked count, formatted into string resources. It reuses the transfer goods info
 * layout and hides that layout's image area on every bind. Views are recycled through a Control
 * holder kept in the view tag, and setData only swaps the list reference.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class TransferUpshelfAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private Context context;
    private List<TransferGoodsDetailEntity> goods;

    public TransferUpshelfAdapter(Context context) {
        this.inflate = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<TransferGoodsDetailEntity> transferShelfGoodInfoEntities) {
        this.goods = transferShelfGoodInfoEntities;
    }

    @Override
    public int getCount() {
        // With no list yet, there are zero rows, so getView is not asked for any row before
        // setData.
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
        if (convertView == null) {
            control = new Control();

            convertView = inflate.inflate(R.layout.view_transfer_good_info, null);
            // The image container is looked up instead of the image itself, so the whole area can
            // be hidden.
            control.mImgLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img_layout);
            control.mGoodTitle = (TextView) convertView.findViewById(R.id.tv_transfer_good_title);
            control.mBarCode = (TextView) convertView.findViewById(R.id.tv_transfer_barcode);
            control.mUnpickCount = (TextView) convertView.findViewById(R.id.tv_transfer_moved_count);
            control.mPickedCount = (TextView) convertView.findViewById(R.id.tv_transfer_movable_count);

            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }

        TransferGoodsDetailEntity good = goods.get(position);

        // Hiding the container on each bind keeps it gone for recycled rows, since this adapter
        // loads no image.
        control.mImgLayout.setVisibility(View.GONE);
        control.mGoodTitle.setText(good.getmGoodTitle());
        control.mBarCode.setText(String.format(context.getString(R.string.transfer_shelf_good_barcode), good.getmBarcode()));
        // The unpicked count comes from getmMoved and goes into the moved-count view, while the
        // picked count from getPicked goes into the movable-count view.
        control.mUnpickCount.setText(String.format(context.getString(R.string.transfer_unpicked), String.valueOf(good.getmMoved())));
        control.mPickedCount.setText(String.format(context.getString(R.string.transfer_picked), String.valueOf(good.getPicked())));

        return convertView;
    }

    class Control {
        public TextView mGoodTitle;
        public TextView mUnpickCount;
        public TextView mPickedCount;
        public TextView mBarCode;
        public RelativeLayout mImgLayout;
    }
}
