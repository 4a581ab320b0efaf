/*
 * Shows the pick wave types as rows, each with a task count, and lets the user choose one.
 * initView builds the fixed rows and binds them to the RecyclerView. Each onResume asks the
 * presenter for fresh counts, which return through showTaskCount and are merged into the same row
 * objects before the adapter redraws. The last row is the all-waves entry and holds the sum of
 * every returned count. A row click either hands the chosen type back to the caller or opens
 * another instance of this screen, depending on an intent extra.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasktype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.stockout.WaveTypeAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.WaveTypeEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickTaskTypeActivity extends BaseActivity implements IPickTaskTypeContract.View, HFAdapter.OnItemClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mWaveTypeRecyclerView;
    private WaveTypeAdapter mAdapter;
    /**
     * Row models shared by the adapter and showTaskCount; initWaveTypeList builds them, and after
     * that only their counts change.
     */
    private List<WaveTypeEntity> mWaveTypeList = new ArrayList<>();
    private IPickTaskTypeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wave_type);
        // The presenter is created here, so the getTaskCount call in onResume depends on initView
        // having already run.
        mPresenter = getPresenter();
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mTitle = (TextView) findViewById(R.id.tv_header_title);
        mWaveTypeRecyclerView = (RecyclerView) findViewById(R.id.rc_wave);
        //准备波次类型数据
        initWaveTypeList();
        mAdapter = new WaveTypeAdapter(this, mWaveTypeList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mWaveTypeRecyclerView.setLayoutManager(manager);
        mWaveTypeRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getTaskCount();
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        mTitle.setText(R.string.wave_type);
    }

    @Override
    public void showTaskCount(List<PickCountResEntity> pickCountEntityList) {
        // A null or empty reply keeps the previous counts instead of zeroing them.
        if (pickCountEntityList == null || pickCountEntityList.size() == 0) {
            return;
        }
        int totalCount = 0;
        // Counts are reset first so that a type missing from this reply shows 0 rather than a
        // stale value.
        for (WaveTypeEntity waveTypeEntity : mWaveTypeList) {
            waveTypeEntity.setCount(0);
        }
        for (PickCountResEntity taskCountItem : pickCountEntityList
                ) {
            // Every returned count goes into the total, even one whose pickType matches no row.
            // For example, replies {type 0: 3, type 4: 1, type 5: 2} give rows 3, 0, 0, 0, 2 and
            // an all-waves total of 6.
            totalCount += taskCountItem.getCount();
            for (WaveTypeEntity waveTypeEntity : mWaveTypeList
                    ) {
                if (taskCountItem.getPickType() == waveTypeEntity.getPickType()) {
                    waveTypeEntity.setCount(taskCountItem.getCount());
                    break;
                }
            }
        }
        // Relies on initWaveTypeList always adding the all-waves row last; this overwrites any
        // count matched to its pickType -1 in the loop above.
        mWaveTypeList.get(mWaveTypeList.size() - 1).setCount(totalCount);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public IPickTaskTypeContract.Presenter getPresenter() {
        return new PickTaskTypePresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    private void initWaveTypeList() {
        mWaveTypeList.clear();
        // When the config flag is set, only the all-waves row is built, so the list always has at
        // least one row for the total.
        if (!Common.getSystemConfigData().isNotshowwavelist()) {
            mWaveTypeList.add(BuildTaskTypeItem("单行(汇总拣货)", 0, R.color.single_color, R.drawable.single));
            mWaveTypeList.add(BuildTaskTypeItem("多行(格子拣货)", 1, R.color.mult_lines_color, R.drawable.mult));
            mWaveTypeList.add(BuildTaskTypeItem("按单(汇总拣货)", 2, R.color.title_bar, R.drawable.order));
            mWaveTypeList.add(BuildTaskTypeItem("热销爆款(汇总拣货)", 3, R.color.hot_color, R.drawable.hotsingle));
            mWaveTypeList.add(BuildTaskTypeItem("手工创建(格子拣货)", 5, R.color.possible_result_points, R.drawable.allwave));

        }
        mWaveTypeList.add(BuildTaskTypeItem("所有波次", -1, R.color.possible_result_points, R.drawable.other));

    }

    private WaveTypeEntity BuildTaskTypeItem(String waveName, int pickType, int colorRes, int drawRes) {
        WaveTypeEntity item = new WaveTypeEntity();
        item.setPickType(pickType);
        item.setCount(0);
        item.setmColorRes(colorRes);
        item.setDrawableResId(drawRes);
        item.setmWaveName(waveName);
        return item;
    }

    @Override
    public void onItemClick(HFAdapter adapter, RecyclerView.ViewHolder vh, int position) {

        // When the screen was opened with extra fromwavelist equal to "true", it returns the
        // chosen wave name and pickType with result code 1. Otherwise it starts another
        // PickTaskTypeActivity carrying the same extras.
        if (getIntent().getStringExtra("fromwavelist") != null && getIntent().getStringExtra("fromwavelist").equals("true")) {
            Intent mIntent = new Intent();
            mIntent.putExtra("wave", mWaveTypeList.get(position).getmWaveName());
            mIntent.putExtra("wavetype", mWaveTypeList.get(position).getPickType());
            setResult(1, mIntent);
            finish();
        } else {
            Intent mIntent = new Intent(this, PickTaskTypeActivity.class);
            mIntent.putExtra("wave", mWaveTypeList.get(position).getmWaveName());
            mIntent.putExtra("wavetype", mWaveTypeList.get(position).getPickType());
            startActivity(mIntent);
        }
    }
}
