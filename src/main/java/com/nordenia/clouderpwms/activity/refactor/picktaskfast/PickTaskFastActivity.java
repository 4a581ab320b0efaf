/*
 * Runs the fast pick screen. The screen has a header with a task count, a barcode input with
 * camera scan, and two pager tabs that list single-task and cooperative tasks. A scanned or typed
 * code, a list item click, or a fragment's pull-to-refresh or load-more is passed to the
 * presenter. The presenter then calls back into the View methods here to set the count, feed each
 * fragment its list, toggle the loading dialog and show dialogs. The presenter is assigned once in
 * processLogic, and each fragment is reached by its fixed index in the fragments list: 0 for
 * single, 1 for cooperative.
 */
package com.nordenia.clouderpwms.activity.refactor.picktaskfast;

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
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.TaskTypeEnum;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.view.AbandonedDialog;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.clouderpwms.view.SendGoodsDialog;

import java.util.ArrayList;
import java.util.List;

public class PickTaskFastActivity extends BaseActivity implements IPickTaskFastContract.View, TabLayout.OnTabSelectedListener, PickTaskRefershListener  {


    private TextView mTitle;
    private ImageView mBack;
    private TextView mWaveCount;
    private EditText mCodeInput;
    private ImageButton mScanBtn;
    private ImageView mRefresh;
    private MsgShowDialog mHintDialog;
    public TabLayout tabLayout;
    public IPickTaskFastContract.Presenter presenter;
    private ViewPager viewPager;
    /**
     * These two lists run in parallel: the title at index i labels the fragment at index i in the
     * adapter. showSingleTaskList, showCorporateTaskList and setSwipeLoadLoadingStatus cast by
     * fixed index, so the order of the adds in processLogic must be kept.
     */
    private List<String> tabtitle = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created on first use and then reused. abondonWaveDialog and showRoutePlanFailDialog share
     * this instance, so each call replaces the confirm callback the other one set.
     */
    private AbandonedDialog abandonedDialog;          //弃拣
    private SendGoodsDialog mSendConfirm;  //波次

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_task_list);
        mTitle = (TextView) findViewById(R.id.tv_header_title);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mWaveCount = (TextView) findViewById(R.id.tv_wave_count);
        mCodeInput = (EditText) findViewById(R.id.etxt_gs_code);
        mScanBtn = (ImageButton) findViewById(R.id.imgBtnScan);
        mRefresh = (ImageView) findViewById(R.id.iv_header_reflash);
        // Created once here; onPause dismisses it and sets the field to null.
        mHintDialog = new MsgShowDialog(this);
        tabLayout = (TabLayout)findViewById(R.id.tl_task_list_tab);
        viewPager = (ViewPager)findViewById(R.id.vp_task_list_page);

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        //输入框的内容监听
        mCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an enter key or IME action starts a lookup, and only when
                // Common.isFastClick() returns true. Returning true consumes every editor action,
                // including ones that are not enter.
                if (isKeyEventEnter(actionId,event)) {
                    if (Common.isFastClick()) {
                        code = mCodeInput.getText().toString().trim();
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(PickTaskFastActivity.this);
                    }
                }
                return true;
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        presenter = getPresenter();
        mTitle.setText(R.string.pick_wave_fast);
        mCodeInput.setHint(R.string.wave_send_hint);
        //初始化tab项
        tabtitle.add("单任务拣货");
        tabtitle.add("协同拣货");
        //初始化fragment
        fragments.add(PickFastSingleTaskFragment.newInstance());
        fragments.add(PickFastCorporateTaskFragment.newInstance());

        for(String tab : tabtitle) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }


        // The adapter reads both lists on demand, so they must be filled before setAdapter.
        // setupWithViewPager then rebuilds the tabs from the adapter's page titles, which replaces
        // the tabs added in the loop above.
        viewPager.setAdapter(mAapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
        //设置不显示任务列表时，隐藏任务列表
        if(Common.getSystemConfigData().isNotshowwavelist()){
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }else {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.VISIBLE);
            mRefresh.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
            // Refreshes the header count and then only the list of the tab that is currently
            // selected.
            case R.id.iv_header_reflash:
                presenter.getTaskCount();
                refreshTaskList();
                break;
        }
    }



    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the page of the tapped tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.closeDialogFragment();
        this.code = code;
        // An empty code is ignored. Otherwise the code is echoed into the input and sent with an
        // empty id and child id, so the lookup is keyed by the number alone; the model puts it
        // into setPicknumber.
        if (!code.equals("")) {
            mCodeInput.setText(code);
            presenter.getTaskDetails("","",code,false);
        }
    }

    ///显示任务数量
    @Override
    public void showTaskCount(int count) {
        // Concatenating with "" turns the int into text, because setText(int) would treat the
        // count as a string resource id.
        mWaveCount.setText(""+count);
    }

    ///加载单任务列表
    @Override
    public void showSingleTaskList(List<StockoutItemEntity> taskCountList)
    {
        // Index 0 is always the single-task fragment, as added in processLogic.
        PickFastSingleTaskFragment singleTaskFragment = (PickFastSingleTaskFragment)fragments.get(0);
        singleTaskFragment.loadSingleTaskList(taskCountList);
    }
    ///加载协同任务列表
    @Override
    public void showCorporateTaskList(List<StockoutItemEntity> taskCountList)
    {
        PickFastCorporateTaskFragment corporateTaskFragment = (PickFastCorporateTaskFragment)fragments.get(1);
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
        //获取任务数
        presenter.getTaskCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check matters because the field is cleared after the first pause, so later
        // pauses skip it.
        if(mHintDialog!=null) {
            mHintDialog.dismiss();
            mHintDialog = null;
        }
    }

    ////刷新当前列表
    private void refreshTaskList()
    {

        //获取当前选择的标签

        if(fragments.get(tabLayout.getSelectedTabPosition()) instanceof PickFastSingleTaskFragment)
        {
            // The selected tab position is used as the index into fragments, which matches because
            // the tabs were built from the same adapter. The instanceof checks decide which
            // fragment's refresh runs.
            PickFastSingleTaskFragment singleTaskFragment = (PickFastSingleTaskFragment)fragments.get(tabLayout.getSelectedTabPosition());
            singleTaskFragment.refresh();
        }
        else  if(fragments.get(tabLayout.getSelectedTabPosition()) instanceof PickFastCorporateTaskFragment)
        {
            PickFastCorporateTaskFragment corporateTaskFragment = (PickFastCorporateTaskFragment)fragments.get(tabLayout.getSelectedTabPosition());
            corporateTaskFragment.refresh();
        }
    }

    @Override
    public IPickTaskFastContract.Presenter getPresenter() {
        // Each call builds a new presenter bound to this view; processLogic stores the one
        // instance that the rest of the activity uses.
        return new PickTaskFastPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
       if(active)
       {
           showLoadingDialog("正在加载");
       }else {
           hiddenLoadingDialog();
       }
    }


    @Override
    public void setSwipeLoadLoadingStatus(boolean hasMoreData,TaskTypeEnum typeEnum )
    {
        // Any type other than these two leaves both fragments unchanged.
        if(typeEnum ==TaskTypeEnum.SingleTaskPick)
        {
            PickFastSingleTaskFragment singleTaskFragment = (PickFastSingleTaskFragment)fragments.get(0);
            singleTaskFragment.setSingleSwipeLoadStatus(hasMoreData);
        }else if(typeEnum==TaskTypeEnum.CorporateTaskPick)
        {
            PickFastCorporateTaskFragment corporateTaskFragment = (PickFastCorporateTaskFragment)fragments.get(1);
            corporateTaskFragment.setCorporateSwipeLoadStatus(hasMoreData);
        }

    }

    @Override
    public void abondonWaveDialog(String title, String msg, String butmsg) {

        // An open dialog is dismissed before its texts are changed; the same instance is then
        // refilled and shown again.
        if (abandonedDialog != null) abandonedDialog.dismiss();
        if (abandonedDialog == null) {
            abandonedDialog = new AbandonedDialog(this);
        }

        abandonedDialog.setTitle(title);
        abandonedDialog.setmAbandonedtips(butmsg);
        abandonedDialog.setErrorMsg(msg);

        abandonedDialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {

            @Override
            public void confirm() {
            }
        });
        abandonedDialog.show();
    }

    @Override
    public void goToTaskProcessPage(final PickDetailEntity orderdetail) {
        // The dialog and its title are created once. The content and callback are replaced on
        // every call so that both buttons act on the latest orderdetail.
        if (mSendConfirm == null) {
            mSendConfirm = new SendGoodsDialog(this);
            mSendConfirm.setTitle(getResources().getString(R.string.wave_exam_title));
        }
        mSendConfirm.setContent("当前波次号" + orderdetail.getPickNumber() + getResources().getString(R.string.finish_pick_task));

        mSendConfirm.setCommonCallBack(new SendGoodsDialog.commonCallback() {
            @Override
            public void confirm() {////完成拣货

                // Confirm finishes picking for this detail, while cancel (below) cancels the wave
                // instead.
                presenter.finishPickTask(orderdetail);
            }

            @Override
            public void cancel() {
                presenter.cancelWave();
            }
        });

        mSendConfirm.show();
    }

    //弹窗显示
    @Override
    public void showAlertMessageDialog(String title, String data) {
        showMsgDialog(title,data);
    }

    //下拉刷新
    @Override
    public void onRefreshTask(TaskTypeEnum type)
    {
        // Fragments call this through PickTaskRefershListener, and the type tells the presenter
        // which list to reload.
        presenter.refreshTaskList(type);
    }
    //加载更多
    @Override
    public void onLoadTask(TaskTypeEnum type)
    {
        presenter.loadMoreTaskList(type);
    }
    //任务点击事件
    @Override
    public void itemClick(String id,String childid)
    {
        // A list item opens details by id and child id with an empty code, the reverse of the
        // barcode path in sendBarcodeHandleRequest.
        presenter.getTaskDetails(id,childid,"",false);
    }

    @Override
    public void showRoutePlanFailDialog(String title, String msg, String butmsg) {
        // Unlike abondonWaveDialog, this one is not dismissed first, and its confirm button
        // cancels the wave.
        if (abandonedDialog == null) {
            abandonedDialog = new AbandonedDialog(this);
        }

        abandonedDialog.setTitle(title);
        abandonedDialog.setmAbandonedtips(butmsg);
        abandonedDialog.setErrorMsg(msg);

        abandonedDialog.setAbandonedCallBack(new AbandonedDialog.AbandonedCallBack() {

            @Override
            public void confirm() {
                presenter.cancelWave();
            }
        });
        abandonedDialog.show();
    }

    @Override
    public void showErrorMsgDialog(String msg)
    {
        showMsgDialog("",msg);
    }


    @Override
    public void refreshList() {
        // Does the same work as the header refresh button, so the presenter can trigger it after
        // an action.
        presenter.getTaskCount();
        refreshTaskList();
    }

    /**
     * Built while the activity object is constructed, before initView. It reads fragments and
     * tabtitle only when the pager asks for them.
     */
    FragmentPagerAdapter mAapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // Returns the instances held in fragments, the same objects that the show methods cast
            // by index.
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
}
