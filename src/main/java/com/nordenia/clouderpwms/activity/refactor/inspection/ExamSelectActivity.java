/*
 * Shows a menu screen with two choices: single-order inspection and wave inspection. Each choice
 * opens its screen on top of this one, while the header back icon and the system back key close
 * it. The overrides expect initView to run before setListener and processLogic, because those two
 * use the view fields that initView binds.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.inspection.waveexam.ExamWaveActivity;

/**
 * 验货
 */

public class ExamSelectActivity extends BaseActivity {
    private TextView mExam;
    private TextView mWaveExam;
    private ImageView mBack;
    private TextView mTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exam_select);
        // The ids tv_put_goods and tv_container_shelf get their inspection labels in processLogic,
        // and onClick switches on the same ids, so a layout change must keep all three places in
        // step.
        mExam = (TextView) getViewById(R.id.tv_put_goods);
        mWaveExam = (TextView) getViewById(R.id.tv_container_shelf);
        mBack = (ImageView) getViewById(R.id.iv_header_back);
        mTitle = (TextView) getViewById(R.id.tv_header_title);
    }

    @Override
    protected void setListener() {
        mExam.setOnClickListener(this);
        mWaveExam.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText("验货选择");
        mExam.setText("验货");
        mWaveExam.setText("波次验货");
    }

    @Override
    public void onClick(View v) {
        // Neither launch case finishes this activity, so leaving either inspection screen returns
        // here. The header back case finishes without the slide animation that onBackPressed adds.
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_put_goods:
                Intent examineIntent = new Intent(ExamSelectActivity.this, GoodsInspectionActivity.class);
                startActivity(examineIntent);
                break;
            case R.id.tv_container_shelf:
                Intent waveexamine = new Intent(ExamSelectActivity.this, ExamWaveActivity.class);
                startActivity(waveexamine);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is set after finish so that it applies to this exit, a slide from left to
        // right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
