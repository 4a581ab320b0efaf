/*
 * Screen for checking and shipping self-delivered orders: a waybill or order number typed or
 * scanned into the search box goes to the presenter, which is built with this activity as its
 * view. The activity then pushes the results into two fragments on a ViewPager. Those results are
 * the batch number, the reviewer, the dispatch companies and the order list. The two submit
 * buttons take the delivery fragment's submit data and pass it to the presenter with SUB or
 * SUBPRINT. Each time the screen resumes it asks again for the default batch number and default
 * reviewer.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.blueprinter.printTemplate.BluePrintDataEntity;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver.fragment.OrderListFragment;
import com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver.fragment.SelfCheckDeliverFragment;
import com.nordenia.clouderpwms.entity.SelfCheckOrderEntity;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.printer.blueprinter.BluePrintActivity;
import com.nordenia.clouderpwms.view.AlertDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自发货出库界面
 *
 */

public class SelfCheckDeliverActivity extends BaseActivity implements ISelfCheckDeliverContract.View,SelfCheckDeliverFragment.deliverClickListener,OrderListFragment.changOrderDataDelegate{

    /**
     * Both fragments are created in processLogic, and most view callbacks below write straight
     * into them, so they must exist before the presenter reports back.
     */
    SelfCheckDeliverFragment deliverFragment;//自发货复核Fragment
    OrderListFragment orderListFragment;//订单列表Fragment
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> listTitles;//标题
    private List<Fragment> fragments;//fragment 页面
    private EditText mScanCode;//扫码框
    private ImageButton mCamera;//摄像头扫码按钮
    private ImageView mBack;//返回键
    private TextView mSubmitOrders;//提交订单
    private TextView mSubmitByPrint;//打印并提交
    private TextView mTitle;
    private ISelfCheckDeliverContract.Presenter mPresenter;//p层实现


    @Override
    protected void initView(Bundle savedInstanceState) {
       setContentView(R.layout.activity_self_check_deliver);
       mTabLayout = (TabLayout) getViewById(R.id.self_check_tabs);
       mViewPager = (ViewPager) getViewById(R.id.self_check_page);
       // Kept as the single presenter for this screen; getPresenter builds a new instance on every
       // call, so calling it again would give a separate presenter.
       mPresenter  = getPresenter();
       mScanCode = (EditText) getViewById(R.id.iv_check_search);
       mCamera = (ImageButton) getViewById(R.id.imgBtnScan);
       mBack  =(ImageView) getViewById(R.id.iv_header_back);
       mSubmitOrders = (TextView) getViewById(R.id.tv_sava_submit);
       mSubmitByPrint = (TextView) getViewById(R.id.tv_sava_submit_print);
       mTitle = (TextView) getViewById(R.id.tv_header_title);
    }

    @Override
    protected void setListener() {
        mCamera.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSubmitOrders.setOnClickListener(this);
        mSubmitByPrint.setOnClickListener(this);
        // Runs the lookup only for Enter or an IME action, but returns true for every editor
        // action, so the box never falls back to default handling.
        mScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(isKeyEventEnter(actionId, event)) {
                    // Stores the trimmed text in code before the lookup, so a value with
                    // surrounding spaces is sent without them.
                    code = mScanCode.getText().toString().trim();
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(SelfCheckDeliverActivity.this);
                }
                return true;
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        mTitle.setText("自发复核出库");
        mScanCode.setHint("请输入或扫描物流单号/订单编号");
        // The titles and fragments lists are index-aligned (0 is delivery info, 1 is the order
        // list), and the adapter reads both by position, so they must stay the same length and
        // order.
        listTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        listTitles.add("配送信息");
        listTitles.add("订单列表");
        deliverFragment = new SelfCheckDeliverFragment();
        deliverFragment.setDispatchClickListener(this);
        orderListFragment = new OrderListFragment();
        orderListFragment.setOrderListDelegate(this);
        fragments.add(deliverFragment);
        fragments.add(orderListFragment);
        for(int i = 0;i<listTitles.size();i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(listTitles.get(i)));
        }
        mViewPager.setAdapter(mAdapter);
        // Binding the pager makes the TabLayout rebuild its tabs from the adapter's page titles,
        // so the visible labels come from listTitles through getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // Posted so the margin change runs after the TabLayout has created and attached its tab
        // views; 50 dp goes on each side of every tab.
        mTabLayout.post(new Runnable() {
            @Override
            public void run()
            {
                setIndicator (mTabLayout, 50, 50);
            }
        });

    }

    /**
     * tablayout 适配器
     */
    FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
    {
        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return listTitles.get(position);
        }
    };

    /**
     * 扫码
     * @param code
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        // Reached from the Enter handler with the trimmed text; it writes the code back into the
        // box and asks the presenter for the bill that matches it.
        this.code = code;
        if (!mScanCode.equals("")){
            mScanCode.setText("");
        }
        mScanCode.setText(code);
        mPresenter.getDeliverBillForCheck(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_sava_submit://提交
                // A null from getSubmitData skips the request; the data is read twice, once for
                // the check and once for the call.
                if (deliverFragment.getSubmitData() != null){
                    mPresenter.submitOrders(deliverFragment.getSubmitData(), SelfCheckSubEnum.SUB);
                }
                break;
            // Same path as plain submit; only the enum passed to the presenter differs.
            case R.id.tv_sava_submit_print://打印并提交
                if (deliverFragment.getSubmitData() != null){
                    mPresenter.submitOrders(deliverFragment.getSubmitData(), SelfCheckSubEnum.SUBPRINT);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from another screen, such as the print page, so both
        // defaults are requested again each time.
        mPresenter.doCheckBatchNumber(SelfCheckSubEnum.DEFAULTBATCH);//默认批次号
        mPresenter.defaultCheckPeople();//默认复核人和复核人电话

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
    }


    @Override
    public ISelfCheckDeliverContract.Presenter getPresenter() {
        return new SelfCheckDeliverPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载数据中...");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * 设置tablayout 标签的左右间距
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip)
    {
        // Reads the private mTabStrip field of TabLayout through reflection to reach the
        // LinearLayout that holds the tab views.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try
        {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try
        {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics, and the cast truncates; at
        // density 2.0, 50 dp gives 100 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++)
        {
            View child = llTab.getChildAt(i);
            // Each tab loses its padding and gets width 0 with weight 1, so all tabs split the
            // strip evenly, minus the left and right margins.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void setCheckBatchNumber(String batchnumber) {
        deliverFragment.setBatchNum(batchnumber);
    }

    @Override
    public void showCheckPopwindow(String[] checkman) {
       deliverFragment.showCheckPopwindow(checkman);
    }

    @Override
    public void showCheckPeople(String checkpeople) {
        deliverFragment.setCheckPeople(checkpeople);
    }

    @Override
    public void dispatchCompanyClick() {
        mPresenter.getDispatchCompany();
    }

    @Override
    public void checkManClick() {
       mPresenter.doEtypes();
    }

    @Override
    public void showDispatchCompany(String[] companys) {
        deliverFragment.showCompanyPopwindow(companys);
    }

    @Override
    public void showOrderCount(List<SelfCheckOrderEntity> orders) {
        deliverFragment.showOrderCount(orders);
        orderListFragment.setOrderList(orders);
    }

    @Override
    public void clearDeliverPage() {
        deliverFragment.clearPage();
        // Passing null empties the order list, and focus returns to the scan box so the next code
        // can be scanned at once.
        orderListFragment.setOrderList(null);
        mScanCode.requestFocus();
    }

    @Override
    public void showBluePrintPage(BluePrintDataEntity print) {
        // The print data is handed over through the DataTransferHolder singleton under the key
        // "OrderInfo" rather than as an Intent extra.
        DataTransferHolder.getInstance().setData("OrderInfo",print);
        Intent intent = new Intent(this, BluePrintActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCreateReturnShelfTaskDialog(final String freighno) {
        String errorMsg = getResources().getString(R.string.stop_msg_error_send);
        // Any button closes the dialog, which is found by the same "dialog" tag it was shown with;
        // only a button value of 1 creates the return-shelf task for the waybill number.
        MyApplication.getInstance().showAlertDialogFragment(errorMsg+"，是否创建返架任务？", "确认", "取消", true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                if (whitch == 1){
                    mPresenter.createReturnShelfTask(freighno);
                }
                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
            }
        });
    }

    @Override
    public void clearEditText() {
        mScanCode.setText("");
        mScanCode.requestFocus();
    }

    @Override
    public void delete(int position) {
        mPresenter.deleteOrder(position);
    }
}
