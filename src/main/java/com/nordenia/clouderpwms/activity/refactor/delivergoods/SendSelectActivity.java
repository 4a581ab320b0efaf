/*
 * Presents the menu of delivery modes. initView inflates the layout and looks up the header and
 * the four option views. setListener sets the title and sends every click to onClick. onClick
 * either closes the screen or opens one of four delivery screens through overActivity, which adds
 * a slide-from-the-right animation.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.checkdeliver.CheckDeliverActivity;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.multdeliver.MultDeliverActivity;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver.SelfCheckDeliverActivity;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver.WaveDeliverActivity;

/**
 * 发货模块选择界面
 */
public class SendSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView mOrderSend; //订单发货
    private TextView mWaveSend; //波次发货
    private ImageView mBack;
    private TextView mTitle;
    private TextView mCheckSend;//复核出库
    private TextView mSelfCheck;//自提复核出库

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_select);
        mOrderSend = (TextView) findViewById(R.id.tv_order_send);
        mWaveSend = (TextView) findViewById(R.id.tv_wave_send);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mTitle = (TextView) findViewById(R.id.tv_header_title);
        mCheckSend = (TextView) findViewById(R.id.tv_check_send);
        mSelfCheck = (TextView) findViewById(R.id.tv_check_self_deliver);
    }

    @Override
    protected void setListener() {
        // The title is set here rather than in initView. This method uses the views looked up in
        // initView, so it must run after it or the fields are still null.
        mTitle.setText(R.string.send_goods);
        mOrderSend.setOnClickListener(this);
        mWaveSend.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCheckSend.setOnClickListener(this);
        mSelfCheck.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Any id not listed falls through to default and is ignored.
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;

            case R.id.tv_order_send:
                overActivity(MultDeliverActivity.class);
                break;

            case R.id.tv_wave_send:
                overActivity(WaveDeliverActivity.class);
                break;

            case R.id.tv_check_send:
                overActivity(CheckDeliverActivity.class);
                break;

            case R.id.tv_check_self_deliver:
                overActivity(SelfCheckDeliverActivity.class);
                break;
            default:
                break;
        }
    }

    private void overActivity(Class<?> cls) {
        Intent sendIntent = new Intent(this, cls);
        startActivity(sendIntent);
        // overridePendingTransition must follow startActivity so the slide applies to the
        // transition just started; without it the platform's default animation plays.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
