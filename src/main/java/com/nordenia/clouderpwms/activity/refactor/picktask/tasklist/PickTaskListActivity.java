/*
 * Hosts the pick task list as two tabs, single-task and collaborative, and connects them to a
 * PickTaskListPresenter. Fragment refresh, load-more and row taps arrive through
 * PickTaskRefershListener and are forwarded to the presenter. The presenter's results come back
 * through the View methods, which pick the fragment by a fixed index. A scanned or typed code is
 * sent as a task lookup, and the resulting detail opens TaskSingleActivity or TaskRouteActivity.
 * On creation the presenter checks for a suspended pick, which can lead to a prompt and a jump
 * straight into that task.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasklist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.picktask.taskroute.TaskRouteActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasksingle.TaskSingleActivity;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AbandonedDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货任务列表页面分为协同拣货和单任务拣货
 */
public class PickTaskListActivity extends BaseActivity implements IPickTaskListContract.View, TabLayout.OnTabSelectedListener, PickTaskRefershListener {

    /**
     * Assigned once in processLogic; onResume, the click handlers and the listener callbacks all
     * depend on it being set.
     */
    public IPickTaskListContract.Presenter presenter;

    private TextView mTitle;
    private TextView mWaveCount;
    private ImageView mBack;
    private ImageView mRefresh;
    private ImageButton mScanBtn;
    private EditText mCodeInput;
    public TabLayout tabLayout;
    private AbandonedDialog abandonedDialog;
    private MsgShowDialog mHintDialog;

    private ViewPager viewPager;
    /**
     * Titles and pages share one order: index 0 is the single-task fragment and index 1 the
     * collaborative one, and several methods below fetch fragments by these fixed indexes.
     */
    private List<String> tabtitle = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Pages are served straight from the fragments list, which processLogic fills before attaching
     * this adapter to the ViewPager.
     */
    FragmentPagerAdapter mAapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabtitle.get(position);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_task_list);

        mTitle = (TextView) findViewById(R.id.tv_header_title);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mWaveCount = (TextView) findViewById(R.id.tv_wave_count);
        mCodeInput = (EditText) findViewById(R.id.etxt_gs_code);
        mScanBtn = (ImageButton) findViewById(R.id.imgBtnScan);
        mRefresh = (ImageView) findViewById(R.id.iv_header_reflash);
        mHintDialog = new MsgShowDialog(this);

        tabLayout = (TabLayout) findViewById(R.id.tl_task_list_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_task_list_page);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        //扫描结果处理
        mCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only an Enter or editor action that passes Common.isFastClick is handled; the
                // trimmed text is sent like a camera scan and the keyboard is closed. Returning
                // true consumes every editor action, including the ignored ones.
                if (isKeyEventEnter(actionId, event) && Common.isFastClick()) {
                    code = mCodeInput.getText().toString().trim();
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(PickTaskListActivity.this);
                }
                return true;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // getPresenter builds a new presenter on each call, so it is called once here and the
        // result is kept.
        presenter = getPresenter();
        mTitle.setText(R.string.select_wave);
        mCodeInput.setHint(R.string.wave_send_hint);

        tabtitle.add("单任务拣货");
        tabtitle.add("协同拣货");

        // Added in the same order as the titles; the fixed indexes used elsewhere depend on this
        // order.
        fragments.add(PickSingleTaskFragment.newInstance());
        fragments.add(PickCorporateTaskFragment.newInstance());

        for (String tab : tabtitle) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }

        viewPager.setAdapter(mAapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
        // Asks the presenter whether a suspended pick exists; the prompt for one arrives through
        // showLoadHangDialog.
        presenter.checkHasPickHang();
        // When the system config hides the wave list, the tabs and pages are hidden and the header
        // refresh button is neither shown nor wired, which leaves scanning as the only way in.
        if (Common.getSystemConfigData().isNotshowwavelist()) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.VISIBLE);
            mRefresh.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.imgBtnScan://扫描
                StartCameraScan();
                break;
            // Reloads the task count and refreshes only the list on the selected tab.
            case R.id.iv_header_reflash:
                presenter.getTaskCount();
                refreshTaskList();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the page in step when a tab is picked directly.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    // 摄像头扫描处理方法
    @Override
    public void sendBarcodeHandleRequest(String code) {
        //如果二维码对话框存在，隐藏掉
        super.closeDialogFragment();
        // Empty codes are ignored; a non-empty code is echoed into the input box and looked up
        // with an empty id and child id and isHang false.
        this.code = code;
        if (!code.equals("")) {
            mCodeInput.setText(code);
            presenter.getTaskDetails("", "", code, false);
        }
    }

    @Override
    public void showTaskCount(int count) {
        mWaveCount.setText(count + "");
    }

    @Override
    public void showSingleTaskList(List<StockoutItemEntity> taskCountList) {
        // Index 0 is the single-task page, matching the order used in processLogic.
        PickSingleTaskFragment singleTaskFragment = (PickSingleTaskFragment) fragments.get(0);
        singleTaskFragment.loadSingleTaskList(taskCountList);
    }


    @Override
    public void showCorporateTaskList(List<StockoutItemEntity> taskCountList) {
        // Index 1 is the collaborative page.
        PickCorporateTaskFragment corporateTaskFragment = (PickCorporateTaskFragment) fragments.get(1);
        corporateTaskFragment.loadCorporateTaskList(taskCountList);
    }

    @Override
    public void clearTextInput() {
        mCodeInput.setText("");
        mCodeInput.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is reloaded on every resume, not only when the screen is created.
        presenter.getTaskCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The hint dialog is dismissed and dropped on pause; showLoadHangDialog and
        // showTaskStatusDialog create a new one when this field is null.
        if (mHintDialog != null) {
            mHintDialog.dismiss();
            mHintDialog = null;
        }
    }

    private void refreshTaskList() {
        // Uses the selected tab's position as an index into fragments; this works only because
        // tabs and fragments share the same order.
        if (fragments.get(tabLayout.getSelectedTabPosition()) instanceof PickSingleTaskFragment) {
            PickSingleTaskFragment singleTaskFragment = (PickSingleTaskFragment) fragments.get(tabLayout.getSelectedTabPosition());
            singleTaskFragment.refresh();
        } else if (fragments.get(tabLayout.getSelectedTabPosition()) instanceof PickCorporateTaskFragment) {
            PickCorporateTaskFragment corporateTaskFragment = (PickCorporateTaskFragment) fragments.get(tabLayout.getSelectedTabPosition());
            corporateTaskFragment.refresh();
        }
    }

    @Override
    public IPickTaskListContract.Presenter getPresenter() {
        // Each call returns a new presenter bound to this view.
        return new PickTaskListPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void setSwipeLoadLoadingStatus(boolean hasMoreData, TaskTypeEnum typeEnum) {
        // Ends the spinners on the tab that matches typeEnum; any other type changes nothing.
        if (typeEnum == TaskTypeEnum.SingleTaskPick) {
            PickSingleTaskFragment singleTaskFragment = (PickSingleTaskFragment) fragments.get(0);
            singleTaskFragment.setSingleSwipeLoadStatus(hasMoreData);
        } else if (typeEnum == TaskTypeEnum.CorporateTaskPick) {
            PickCorporateTaskFragment corporateTaskFragment = (PickCorporateTaskFragment) fragments.get(1);
            corporateTaskFragment.setCorporateSwipeLoadStatus(hasMoreData);
        }
    }

    @Override
    public void abondonWaveDialog(String titleString, String msgString, String tipString) {
        // One dialog instance is reused: an open one is dismissed, then given the new texts and
        // shown again.
        if (abandonedDialog != null) {
            abandonedDialog.dismiss();
        }
        if (abandonedDialog == null) {
            abandonedDialog = new AbandonedDialog(PickTaskListActivity.this);
        }
        abandonedDialog.setTitle(titleString);
        abandonedDialog.setmAbandonedtips(tipString);
        abandonedDialog
                .setErrorMsg(msgString);
        abandonedDialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {
            @Override
            public void confirm() {

            }
        });
        abandonedDialog.show();
    }

    @Override
    public void goToTaskProcessPage(PickDetailEntity orderdetail) {
        // pickType 0 opens the single-task page and 1 the collaborative route page; any other
        // value opens nothing.
        switch (orderdetail.getPickType()) {
            case 0://如果是单任务拣货
                waveStart(TaskSingleActivity.class, orderdetail);
                break;
            case 1://如果是协同拣货
                waveStart(TaskRouteActivity.class, orderdetail);
                break;
        }
    }

    @Override
    public void showAlertMessageDialog(String title, String data) {
        showMsgDialog(title, data);
    }

    private void waveStart(Class<?> cls, PickDetailEntity orderdetail) {
        Intent intent = new Intent(this, cls);
        // The detail is passed through DataTransferHolder under "wavedetail" rather than in the
        // intent; ishang is false here, unlike turnToPickDetailPage.
        DataTransferHolder.getInstance().setData("wavedetail", orderdetail);
        intent.putExtra("ishang", false);
        startActivity(intent);
    }

    @Override
    public void showLoadHangDialog(final ComHangeRecordEntity hang) {
        // Closes a visible hint dialog before reusing it, and creates a new one if onPause dropped
        // it.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        mHintDialog.setMsgDilogInfo("当前拣货有挂起任务是否加载？", false, "确认", "取消");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                // Custom1 passes the suspended record to checkPickWaveTaskStatus; Custom2 finishes
                // the whole list screen, so declining the prompt leaves this page.
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    //跳转到挂起的拣货单
                    presenter.checkPickWaveTaskStatus(hang);
                } else if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom2.getIndex()) {
                    finish();
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void showTaskStatusDialog(String msg) {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }
        // Single-button dialog; any click finishes the activity.
        mHintDialog.setMsgDilogInfo(msg, true, "确认");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                finish();
            }
        });
        mHintDialog.show();
    }

    @Override
    public void turnToPickDetailPage(int type) {
        Intent intent = null;
        // The HangeTypeEnum index selects the page: MULTPICK opens TaskRouteActivity and SINGPICK
        // opens TaskSingleActivity. Any other value does nothing, and the list stays open.
        if (type == HangeTypeEnum.MULTPICK.getIndex()) {
            intent = new Intent(this, TaskRouteActivity.class);
        } else if (type == HangeTypeEnum.SINGPICK.getIndex()) {
            intent = new Intent(this, TaskSingleActivity.class);
        }
        if (intent != null) {
            // ishang is true for a suspended task, and this screen finishes after starting the
            // detail page.
            intent.putExtra("ishang", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRefreshTask(TaskTypeEnum type) {
        // Fragment refresh and load-more requests reach the presenter with the tab's task type,
        // and the results return through showSingleTaskList or showCorporateTaskList and
        // setSwipeLoadLoadingStatus.
        presenter.refreshTaskList(type);
    }

    @Override
    public void onLoadTask(TaskTypeEnum type) {
        presenter.loadMoreTaskList(type);
    }

    @Override
    public void itemClick(String id, String childid) {
        // A tapped row is looked up by id and child id with an empty msg, the reverse of a scanned
        // code.
        presenter.getTaskDetails(id, childid, "", false);
    }
}
