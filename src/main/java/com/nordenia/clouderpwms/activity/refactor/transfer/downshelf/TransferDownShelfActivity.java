/*
 * Runs the screen where a stock transfer takes goods down off a shelf. The operator enters or
 * scans a container, then a source shelf, then a goods barcode. Each code goes to a presenter call
 * chosen by which input field has focus. The presenter answers through the View methods below: it
 * fills fields and moves focus, refreshes the two tab lists (goods on the shelf, and moved-out
 * goods detail), and opens dialogs. initTabView depends on the two pages and lists that initView
 * inflates, and each button and list handler calls the presenter that initView stores.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.downshelf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.transfer.enums.TransferScanType;
import com.nordenia.clouderpwms.activity.refactor.transfer.upshelf.TransferUpShelfActivity;
import com.nordenia.clouderpwms.adapter.TransferGoodsDetailAdapter;
import com.nordenia.clouderpwms.adapter.TransferShelfGoodInfoAdapter;
import com.nordenia.clouderpwms.entity.TransferDownShelfFailEntity;
import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.TransferShelfGoodInfoEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.DownShelfFailDialog;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 移库下架页面
 */

public class TransferDownShelfActivity extends BaseActivity
        implements TransferDownShelfContract.View, AdapterView.OnItemClickListener {
    private ImageView mBack;//返回键
    private TextView mTitle;//标题
    /**
     * These three inputs also act as the routing key: sendBarcodeHandleRequest looks at which one
     * is focused to decide what a code means.
     */
    private EditText mContainer;//容器
    private EditText mTransferOutShelf;//移库出货位
    private EditText mTransferOutGood;//移库出商品
    private ImageButton mContainerScan;//容器扫描
    private ImageButton mShelfScan;//出货位扫描
    private ImageButton mGoodScan;//商品扫描
    private TabLayout mTabLayout;//tab布局
    private ViewPager mPage;//内容页面
    private ListView mGoodDetailList;//移库商品列表
    private ListView mShelfGoodList;//货位商品列表
    /**
     * Both buttons use the same view id, each inside its own inflated tab page, so they are found
     * on that page rather than on the activity.
     */
    private TextView mUpShelf,mDownShelf;//去上架 当前货位下架
    /**
     * Created on first use and then reused for every row click.
     */
    private CommonCreateInputDialog mDialog;//弹框
    private List<String> mTabTitles;//标题
    private TransferShelfGoodInfoAdapter mShelfGoodAdapter;
    private TransferGoodsDetailAdapter mGoodDetailAdapter;
    /**
     * Kept index-aligned with mTabTitles: position 0 is the shelf-goods page and position 1 is the
     * moved-out detail page.
     */
    private List<View> mTabViews;//视图集合
    private View mGoodDetail, mShelfGoodView;
    TransferDownShelfContract.Presenter mPresenter;
    /**
     * page适配器
     */
    PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mTabViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mTabViews.get(position);
            // The same view instance is added again each time a page is instantiated, which only
            // works because destroyItem removes it from the container first.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mTabViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer_down_shelf);
        // Kept in a field so that every listener registered later talks to this one presenter
        // instance.
        mPresenter = getPresenter();
        mBack = getViewById(R.id.iv_header_back);
        mTitle = getViewById(R.id.tv_header_title);
        mContainer = getViewById(R.id.et_transfer_container_input);
        mTransferOutShelf = getViewById(R.id.et_transfer_out_input);
        mTransferOutGood = getViewById(R.id.et_transfer_out_goods_input);

        mContainerScan = getViewById(R.id.ib_container_scan);
        mShelfScan = getViewById(R.id.ib_transfer_out_scan);
        mGoodScan = getViewById(R.id.ib_transfer_out_goods_scan);
        mTabLayout = getViewById(R.id.tl_transfer_tab);
        mPage = getViewById(R.id.vp_tranfer_page);

        // Both pages inflate the same layout with no parent, so the ViewPager attaches them later
        // and ids must be looked up on each page view.
        mShelfGoodView = LayoutInflater.from(this).inflate(R.layout.item_transfer_tab_view, null);
        mGoodDetail = LayoutInflater.from(this).inflate(R.layout.item_transfer_tab_view, null);

        mShelfGoodList = mShelfGoodView.findViewById(R.id.goodlist);
        mGoodDetailList = mGoodDetail.findViewById(R.id.goodlist);

        mDownShelf = mShelfGoodView.findViewById(R.id.tv_transfer_down_up_shelf);
        // The label text is all that tells the two otherwise identical buttons apart.
        mDownShelf.setText("下架");
        mUpShelf = mGoodDetail.findViewById(R.id.tv_transfer_down_up_shelf);
        mUpShelf.setText("去上架");
        mShelfGoodAdapter = new TransferShelfGoodInfoAdapter(this);
        mGoodDetailAdapter = new TransferGoodsDetailAdapter(this);
        mShelfGoodList.setAdapter(mShelfGoodAdapter);
        mGoodDetailList.setAdapter(mGoodDetailAdapter);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mContainerScan.setOnClickListener(this);
        mShelfScan.setOnClickListener(this);
        mGoodScan.setOnClickListener(this);
        mShelfGoodList.setOnItemClickListener(this);
        mTitle.setText(getString(R.string.transfer_out_title));

        mContainer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter triggers a lookup. The code is read into the code field and routed
                // while this field still has focus.
                if (isKeyEventEnter(actionId, event)) {
                    code = StringUtils.getStringValue(mContainer);
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(TransferDownShelfActivity.this);
                }
                // Returns true even for non-Enter actions, so the editor never runs its default
                // action for this field.
                return true;
            }
        });

        mTransferOutShelf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    code = StringUtils.getStringValue(mTransferOutShelf);
                    // When the presenter reports data still waiting for this shelf, no request is
                    // sent and the keyboard stays open.
                    if (!mPresenter.checkHasDownShelfData(code)) {
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(TransferDownShelfActivity.this);
                    }
                }
                return true;
            }
        });

        mTransferOutGood.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    code = StringUtils.getStringValue(mTransferOutGood);
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(TransferDownShelfActivity.this);
                }
                return true;
            }
        });

        mDownShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doCurrenShelfDown(); //当前货位下架
            }
        });

        mUpShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.goUpshelfPage(); //去上架
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initTabView();
    }

    @Override
    public void onClick(View v) {
        // Each scan button focuses its own field before the camera starts, because
        // sendBarcodeHandleRequest picks the presenter call by the focused view.
        switch (v.getId()) {
            case R.id.iv_header_back:
                mPresenter.backHandler();
                break;

            case R.id.ib_container_scan: //扫描容器
                mContainer.requestFocus();
                StartCameraScan();
                break;

            case R.id.ib_transfer_out_scan: //扫描移库出货位
                mTransferOutShelf.requestFocus();
                StartCameraScan();
                break;

            case R.id.ib_transfer_out_goods_scan: //扫描移库出商品
                mTransferOutGood.requestFocus();
                StartCameraScan();
                break;
        }
    }

    /**
     * 货位商品列表item点击事件
     * 点击处理当前货位的商品信息
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is passed along so that the count entered in the dialog is applied to
        // that row in the presenter.
        showInputDialog("货位商品信息", "请输入当前移出数量", position);
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        this.code = code;
        // Empty codes are ignored. code must not be null, because equals is called on it.
        if (!code.equals("")) {
            View rootView = getWindow().getDecorView();
            View focused = rootView.findFocus();
            // With nothing focused, the id is NO_ID, which matches no case, so nothing is sent.
            // The same happens when focus is on any view other than the three inputs.
            int viewId = focused == null ? View.NO_ID : focused.getId();
            switch (viewId) {
                case R.id.et_transfer_container_input:    //输入框响应回车事件，查询容器信息
                    mPresenter.getContainerInfo(code);
                    break;

                case R.id.et_transfer_out_input: //输入框响应回车事件，查询移出货位信息
                    mPresenter.getMoveOutShelfInfo(code);
                    break;

                case R.id.et_transfer_out_goods_input://输入框响应回车事件，匹配货位内商品信息
                    mPresenter.getBarcodeInfo(code);
                    break;
            }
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
    public TransferDownShelfContract.Presenter getPresenter() {
        // Builds a new presenter on every call. Only the one stored by initView is used.
        return new TransferDownShelfPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载数据");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * 初始化tab布局
     */
    private void initTabView() {
        // Titles and views are appended in the same order, so tab i shows view i.
        mTabTitles = new ArrayList<>();
        mTabViews = new ArrayList<>();
        mTabTitles.add("货位商品信息");
        mTabTitles.add("移出商品明细");
        mTabViews.add(mShelfGoodView);
        mTabViews.add(mGoodDetail);
        for (int i = 0; i < mTabTitles.size(); i++) {
            // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, which reads
            // the same mTabTitles list.
            mTabLayout.addTab(mTabLayout.newTab().setText(mTabTitles.get(i)));
        }
        mPage.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mPage);
        // Posted so that the resize runs after the TabLayout has laid out its tab views.
        mTabLayout.post(new Runnable() {

            @Override
            public void run() {
                setIndicator(mTabLayout, 50, 50);
            }
        });

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the ViewPager to the page matching the selected tab.
                mPage.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 修改tab下划线长短
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the TabLayout's private mTabStrip field through reflection to get the row of tab
        // views. The dip margins are converted to pixels with the system display metrics. For
        // example, 50 dip at density 2.0 becomes 100 px on each side.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly between the tabs. The margins then
            // shrink each tab, and with it its underline.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 显示输入框
     *
     * @param title
     * @param hint
     */
    public void showInputDialog(String title, String hint, int position) {
        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }
        // Title, hint and callback are reset on every show, so the reused dialog always writes to
        // the row that was just clicked.
        mDialog.setTitleAndHint(title, hint);
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {
            @Override
            public void onOkClick(String input) {
                // Accepts digits only: "12" becomes 12.0, while "1.5" and "-1" are rejected. The
                // isEmpty check is needed because isDigitsOnly returns true for an empty string.
                if (TextUtils.isDigitsOnly(input) && !input.isEmpty()) {
                    mPresenter.setInputCount(position, Double.parseDouble(input));
                    mDialog.dismiss();
                } else {
                    ToastUtil.show("当前输入数量不能为空");
                }
            }
        });
        mDialog.show();
    }

    /**
     * 清空输入框
     *
     * @param type TransferScanType类型
     */
    @Override
    public void clearEditText(TransferScanType type) {
        // Types are compared by getIndex. A type that matches none of the three branches leaves
        // every field unchanged.
        if (type.getIndex() == TransferScanType.ContainerScan.getIndex()) {
            mContainer.setText("");
            mContainer.requestFocus();
        } else if (type.getIndex() == TransferScanType.MoveOutShelfScan.getIndex()) {
            mTransferOutShelf.setText("");
            mTransferOutShelf.requestFocus();
        } else if (type.getIndex() == TransferScanType.MoveOutGoodScan.getIndex()) {
            mTransferOutGood.setText("");
            mTransferOutGood.requestFocus();
        }
    }

    /**
     * 显示货位内商品集合
     *
     * @param shelfGoodList 在货位内商品集合
     */
    @Override
    public void showShelfGoodList(List<TransferShelfGoodInfoEntity> shelfGoodList) {
        // The adapter is given the new list and then told to redraw.
        mShelfGoodAdapter.setData(shelfGoodList);
        mShelfGoodAdapter.notifyDataSetChanged();
    }

    /**
     * 显示商品选择弹框，选中后匹配移库商品
     *
     * @param goodsList
     */
    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity good) {
                // The chosen SKU goes back to the presenter, which matches it against the goods
                // being transferred.
                mPresenter.matchTransferExistGoods(good);
            }
        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void setEditTextValue(String value, TransferScanType type) {
        // Moves focus forward along the scan order: container to shelf, then shelf to goods. A
        // goods-scan type sets nothing here.
        if (type.getIndex() == TransferScanType.ContainerScan.getIndex()) {//当前容器码
            mContainer.setText(value);
            mTransferOutShelf.requestFocus();
        } else if (type.getIndex() == TransferScanType.MoveOutShelfScan.getIndex()) {//当前货位码
            mTransferOutShelf.setText(value);
            mTransferOutGood.requestFocus();
        }
    }

    /**
     * 展示商品明细列表
     *
     * @param detail 商品明细列表
     */
    @Override
    public void showGoodDetailList(List<TransferGoodsDetailEntity> detail) {
        mGoodDetailAdapter.setData(detail);
        mGoodDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到移库上架页面
     */
    @Override
    public void goUpShelfPage() {
        Intent intent = new Intent(this, TransferUpShelfActivity.class);
        startActivity(intent);
    }

    /**
     * 清空货位商品信息提示
     *
     * @param code 切换的货位
     */
    @Override
    public void clearShelfGoodTips(final String code) {
        MyApplication.getInstance().showAlertDialogFragment(
                "当前货位还有未下架的商品,切换货位会清空商品信息"
                , "确认", "取消", false, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int which) {
                        // which == 1 is the confirm button: it clears the shelf goods and switches
                        // to the code being scanned. The dialog is dismissed by its "dialog" tag
                        // on either button.
                        if (which == 1) {
                            mPresenter.clearShelfGood(code);
                        }
                        AlertDialogFragment dialog = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * 退出页面时提示
     */
    @Override
    public void showBackDialog(boolean hasData) {
        // With nothing taken down yet the screen closes at once. Otherwise it closes only on
        // confirm (which == 1), and cancel (which == 0) just dismisses the dialog.
        if (!hasData) {
            finish();
        } else {
            MyApplication.getInstance().showAlertDialogFragment(
                    "部分商品已经下架到容器。返回后可以通过容器上架返还到货位上",
                    "确认", "取消", false, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (which == 1) {
                                AlertDialogFragment dialog = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialog.dismiss();
                                finish();
                            } else if (which == 0) {
                                AlertDialogFragment dialog = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                                dialog.dismiss();
                            }
                        }
                    }
            );
        }
    }


    /**
     * 展示下架失败列表
     *
     * @param failList 下架失败集合
     */
    @Override
    public void showDownShelfFailDialog(List<TransferDownShelfFailEntity> failList) {
        // A new dialog is built for every failure report, showing the given list.
        DownShelfFailDialog failDialog = new DownShelfFailDialog(this);
        failDialog.setData(failList);
        failDialog.show();
    }
}
