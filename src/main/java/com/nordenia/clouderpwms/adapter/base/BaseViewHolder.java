/*
 * Wraps one RecyclerView row so adapters can reach its child views by id and set text, colors,
 * backgrounds, images and visibility through chained calls. Child views are found once and kept in
 * an id-keyed cache that every setter reads through getView. Clicks on the whole row are throttled
 * and passed, with the row's adapter position, to a listener. The listener can be attached at any
 * time after construction because it is only read when a click arrives.
 */
package com.nordenia.clouderpwms.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> mViewArray = new SparseArray<>();
    private onItemClickListener mItemClickListener;
    public BaseViewHolder(View itemView) {
        super(itemView);

        // throttleFirst passes the first click and drops further clicks for the next 1000 ms, so
        // taps at 0 ms and 300 ms reach the listener once.
        RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if(mItemClickListener!=null){
                            // The position is read at click time, not captured at construction, so
                            // it follows the row after the adapter moves or rebinds it.
                            mItemClickListener.onItemClickListener(getAdapterPosition());
                        }
                    }
                });
    }

    /**
     * 通过控件的id来获取响应的控件
     * 如果没有找到，则为其查找然后绑定在缓存集合中
     *
     * @param viewId 控件id
     * @param <T>    控件类型
     * @return 返回给定id的控件
     */
    public <T extends View> T getView(int viewId) {
        // On a miss this falls back to findViewById and stores the result, so later setters on the
        // same id are a map lookup. If the id is not in this row, null is stored and returned.
        View view = mViewArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViewArray.put(viewId, view);
        }
        // Unchecked cast: the type the caller assigns to decides T, and a mismatch throws
        // ClassCastException at the caller's assignment.
        return (T) view;
    }


    /******
     * 设置TextView的text
     *
     * @param resId 控件id
     * @param text  要显示的文字
     */
    public BaseViewHolder setText(int resId, CharSequence text) {

        // EditText and Button both extend TextView, so every branch ends in the same setText. A
        // view that is not a TextView, or a missing id, is left unchanged.
        if (getView(resId) instanceof EditText) {
            EditText tv = getView(resId);
            tv.setText(text);
        } else if (getView(resId) instanceof Button) {
            Button bt = getView(resId);
            bt.setText(text);
        } else if (getView(resId) instanceof TextView) {
            TextView tv = getView(resId);
            tv.setText(text);
        }


        return this;
    }

    /**
     * 设置ImageView的图片
     *
     * @param resId 控件id
     * @param scId  图片资源id
     * @return 当前ViewHolder
     */
    public BaseViewHolder setImageRes(int resId, int scId) {
        ImageView img = getView(resId);
        img.setImageResource(scId);
        return this;
    }

    /**
     * scId goes straight to setBackgroundColor, so it must be a resolved color value, not a color
     * resource id. The last branch covers any other non-null view.
     */
    public BaseViewHolder setColor(int resId, int scId) {
        if (getView(resId) instanceof EditText) {
            EditText tv = getView(resId);
            tv.setBackgroundColor(scId);
        } else if (getView(resId) instanceof Button) {
            Button bt = getView(resId);
            bt.setBackgroundColor(scId);
        } else if (getView(resId) instanceof TextView) {
            TextView tv = getView(resId);
            tv.setBackgroundColor(scId);
        } else if (getView(resId) instanceof LinearLayout) {
            LinearLayout ll = getView(resId);
            ll.setBackgroundColor(scId);
        } else if (getView(resId) instanceof RelativeLayout) {
            RelativeLayout ll = getView(resId);
            ll.setBackgroundColor(scId);
        } else if (getView(resId) instanceof View) {
            View view = getView(resId);
            view.setBackgroundColor(scId);
        }

        return this;
    }

    /**
     * As with setText, only TextView and its subclasses get the color, and scId is a color value.
     */
    public BaseViewHolder setTextColor(int resId, int scId) {
        if (getView(resId) instanceof EditText) {
            EditText tv = getView(resId);
            tv.setTextColor(scId);
        } else if (getView(resId) instanceof Button) {
            Button bt = getView(resId);
            bt.setTextColor(scId);
        } else if (getView(resId) instanceof TextView) {
            TextView tv = getView(resId);
            tv.setTextColor(scId);
        }


        return this;
    }

    /**
     * Here scId is a drawable or color resource id, applied to any non-null view.
     */
    public BaseViewHolder setBackgroundResource(int resId, int scId) {
        if (getView(resId) instanceof EditText) {
            EditText tv = getView(resId);
            tv.setBackgroundResource(scId);
        } else if (getView(resId) instanceof Button) {
            Button bt = getView(resId);
            bt.setBackgroundResource(scId);
        } else if (getView(resId) instanceof TextView) {
            TextView tv = getView(resId);
            tv.setBackgroundResource(scId);
        } else if (getView(resId) instanceof LinearLayout) {
            LinearLayout ll = getView(resId);
            ll.setBackgroundResource(scId);
        } else if (getView(resId) instanceof RelativeLayout) {
            RelativeLayout ll = getView(resId);
            ll.setBackgroundResource(scId);
        } else if (getView(resId) instanceof View) {
            View view = getView(resId);
            view.setBackgroundResource(scId);
        }


        return this;
    }
    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE. If the id is absent from the row, getView
     * returns null and this call throws NullPointerException.
     */
    public BaseViewHolder setVisibility(int resId,int visibility){
        View view = getView(resId);
        view.setVisibility(visibility);
        return this;

    }
    /**
     * Replaces any earlier listener. Passing null stops clicks from being forwarded while the
     * throttled subscription keeps running.
     */
    public void setItemClickListenner(onItemClickListener listenner){
        mItemClickListener=listenner;
    }
    public interface  onItemClickListener{
        void onItemClickListener(int position);
    }

}
