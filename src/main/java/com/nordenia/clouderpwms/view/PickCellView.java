/*
 * Shows one pick cell as a number and a status text inside an inflated view_pick_cell layout. It
 * also carries a caller-set long value, currenCellPick, which this view only stores and returns.
 */
package com.nordenia.clouderpwms.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

public class PickCellView extends LinearLayout{

    private TextView mPickCellNum;
    private TextView mPickShowStatus;
    private long currenCellPick = 0;
    private LinearLayout mCellLayout;
    private Context context;
    public PickCellView(Context context) {
        super(context);
        inflate(context, R.layout.view_pick_cell,this);
        this.context = context;
        initView();
    }

    private void initView() {
        mPickCellNum = getViewById(R.id.tv_pick_cell_num);
        mPickShowStatus = getViewById(R.id.tv_pick_cell_txt);
        mCellLayout = getViewById(R.id.ll_cell_layout);
    }

    protected <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) findViewById(id);
    }


    public void setPickCellNum(CharSequence text) {
        mPickCellNum.setText(text);
    }

    public void setPickCellNum(@StringRes int resid) {
        setPickCellNum(getResources().getString(resid));
    }
    public void setPickShowStatus(CharSequence text) {
    mPickShowStatus.setText(text);
}

    public void setPickShowStatus(@StringRes int resid) {
        setPickShowStatus(getResources().getString(resid));
    }
    /**
     * The int goes straight to setBackgroundColor on the inner layout, so it is read as a color
     * value, not as a resource id.
     */
    public void setBackGroundColor(@IdRes  int  id){
        mCellLayout.setBackgroundColor(id);

    }
    @Override
    public void setBackgroundResource(@IdRes int id){
        mCellLayout.setBackgroundResource(id);
    }

    /**
     * Reads back the displayed text, so the result reflects the last setPickCellNum call.
     */
    public String getPickCellNum(){
        return mPickCellNum.getText().toString();
    }

    public long getCurrenCellPick() {
        return currenCellPick;
    }

    public void setCurrenCellPick(long currenCellPick) {
        this.currenCellPick = currenCellPick;
    }
}
