/*
 * Drives a warehouse screen where goods from one container are put onto shelf locations by
 * scanning a goods code, then a shelf code, then setting a count. The activity is the view half of
 * a presenter contract: user actions and scans go to the presenter, and the presenter calls back
 * the show methods to fill the fields, the storage list and the pending-goods tab. Scanned codes
 * are routed by whichever input field has focus, so each show method also moves focus to the field
 * the next scan should land in. Start-up reads the container from the intent and either restores a
 * draft handed over through DataTransferHolder or asks the presenter to load the container detail.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containerlist.ShowContainersActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods.bean.ContainerPutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.goodshelve.ContainerGoodListAdapter;
import com.nordenia.clouderpwms.adapter.goodshelve.ShelfStorageAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.OnDoubleClickListener;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ContainerShelveByGoodsActivity extends BaseActivity implements IContainerShelveByGoodsContract.View, IDraftActivity<ContainerPutInByGoodsDraftHolder> {
    /**
     * Built lazily on the first showGoodsStorageList call, so it carries the header view; later
     * calls only swap its data.
     */
    private ShelfStorageAdapter storageAdapter;
    private EditText editGoodsCode;
    private EditText editShelfCode;
    private EditText editPutNum;
    private GoodsDetailView goodsDetailView;
    private TextView tvStockName;
    private TextView tvQty;
    RecyclerView recyclerView;
    private ListView goodList;
    private ContainerGoodListAdapter mGoodListAdapter;
    private IContainerShelveByGoodsContract.Presenter mPresenter;

    /**
     * Holds "scanGoods" or "scanStock" and decides which presenter lookup sendBarcodeHandleRequest
     * starts; it begins empty, so neither lookup runs until a scan button or getScanType sets it.
     */
    private String clickWhichButton = "";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mGoodDetailView;
    private View mGoodListView;
    private List<String> mTabTitles;
    private List<View> mTabViews;


    private ImageButton scanGoods;
    private ImageButton scanStock;
    /**
     * Selecting all text on focus lets a newly typed count replace the old one instead of being
     * appended to it.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.edit_put_num://获取焦点时整个EditText被选中，
                        editPutNum.selectAll();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Filled from the intent and used for the header title and for stamping saved drafts in
     * getNeedToSaveDraftData.
     */
    private String containerCode = "";


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_container_goods_put);
        // Inflated without a parent; it is attached later as the recycler header by the storage
        // adapter, which is why goodsDetailView is looked up in it rather than in the activity
        // layout.
        header = LayoutInflater.from(this).inflate(R.layout.header_container_shelf_put_, null);
        editShelfCode = (EditText) findViewById(R.id.etxt_gs_code);
        editGoodsCode = (EditText) findViewById(R.id.edit_goods_code);
        goodsDetailView = (GoodsDetailView) header.findViewById(R.id.goods_detail);
        tvStockName = (TextView) findViewById(R.id.tv_header_title);
        scanGoods = (ImageButton) findViewById(R.id.img_btn_goods);
        scanStock = (ImageButton) findViewById(R.id.imgBtnScan);
        mTabLayout = getViewById(R.id.tl_container_tab);
        mViewPager = getViewById(R.id.vp_container_page);
        // Both tab pages are inflated detached and their children are looked up here; mPageAdapter
        // adds them to the pager only when a page is instantiated.
        mGoodDetailView = LayoutInflater.from(this).inflate(R.layout.item_container_shelf_good_detail, null);
        recyclerView = (RecyclerView) mGoodDetailView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvQty = (TextView) mGoodDetailView.findViewById(R.id.tv_qty);
        editPutNum = (EditText) mGoodDetailView.findViewById(R.id.edit_put_num);

        mGoodListView = LayoutInflater.from(this).inflate(R.layout.activity_return_shelf_by_good_detail, null);
        goodList = (ListView) mGoodListView.findViewById(R.id.return_good_list);
        mGoodListAdapter = new ContainerGoodListAdapter(this);
        goodList.setAdapter(mGoodListAdapter);
    }



    View header;

    /**
     * The scan buttons move focus to their target field before starting the camera, because
     * getScanType reads the focused field when the scanned code comes back.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_header_back://返回
                    mPresenter.backHandle();
                    break;
                case R.id.img_btn_goods://商品扫描
                    clickWhichButton = "scanGoods";
                    editGoodsCode.requestFocus();
                    StartCameraScan();
                    break;
                case R.id.imgBtnScan://库位扫描
                    clickWhichButton = "scanStock";
                    editShelfCode.requestFocus();
                    StartCameraScan();
                    break;

                default:
                    break;
            }

        }
    };


    @Override
    protected void setListener() {
        scanStock.setOnClickListener(mOnClickListener);
        scanGoods.setOnClickListener(mOnClickListener);
        // Enter on the goods field keeps the typed text and ignores blank input; returning true
        // consumes every editor action, not only enter.
        editGoodsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //条码回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (ContainerShelveByGoodsActivity.this.isKeyEventEnter(actionId, event)) {
                    String newCode = editGoodsCode.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(newCode)) {
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ContainerShelveByGoodsActivity.this);
                    }
                }
                return true;
            }

        });
        // Unlike the goods field, this handler reports handled only for done, send or enter-down,
        // so other actions fall through to the default behaviour.
        editShelfCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //条码回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEND)
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    handled = true;
                    String newCode = editShelfCode.getText().toString().trim();
                    // The field is emptied first; if it still has focus, sendBarcodeHandleRequest
                    // writes the code back through getScanType before the shelf lookup starts.
                    editShelfCode.setText("");
                    if (!StringUtils.isNullOrEmpty(newCode)) {
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ContainerShelveByGoodsActivity.this);
                    }
                }

                return handled;
            }

        });

        editPutNum.setOnFocusChangeListener(onFocusChangeListener);
        // With manual input allowed, every edit is pushed to the presenter, and empty text counts
        // as 0, so deleting "5" sends updateGoodsCount(0.0). Setting the text from code
        // (showGoodsCount, reloadPage) also fires this watcher. Without the permission the field
        // is disabled and only showGoodsCount changes it.
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            editPutNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputStr = s.toString().trim();
                    if (StringUtils.isNullOrEmpty(inputStr)) {
                        inputStr = "0";
                    }
                    double count = Common.ConvertDouble(inputStr);
                    mPresenter.updateGoodsCount(count);
                }
            });
        } else {
            editPutNum.setEnabled(false);
        }


        // A view keeps a single focus listener, so this one replaces the listener set above; it
        // calls the select-all listener itself and then tells the presenter that count input has
        // started.
        editPutNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    mPresenter.onInputCountFocus();
                }
            }
        });

        // Submission goes through OnDoubleClickListener's onDoubleClick and passes null to the
        // presenter.
        findViewById(R.id.btn_submit).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                mPresenter.submitData(null);
            }
        });

        findViewById(R.id.iv_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.backHandle();
            }
        });
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The presenter is created here, and the listeners registered in setListener only touch
        // mPresenter when an event fires. getPresenter builds a new instance on every call, so
        // this field is the one instance the screen uses.
        mPresenter = getPresenter();
        Intent intent = getIntent();
        // With no intent, the tabs, the title and the data load are all skipped.
        if (intent != null) {
            initTabView();
            String containerId = intent.getStringExtra("containerId");
            containerCode = intent.getStringExtra("containerCode");
            mPresenter.setIntentData(containerId);
            /** 列表头部栏是一个小标题*/
            tvStockName.setText("容器上架(按商品)-" + containerCode);
            // A draft is handed over under this key and the key is cleared right away, so a later
            // opening of this screen will not restore the same draft again; with no draft, the
            // detail is fetched instead.
            ContainerPutInByGoodsDraftHolder draftHolder = (ContainerPutInByGoodsDraftHolder) DataTransferHolder.getInstance().getData("containerputingoods");
            DataTransferHolder.getInstance().clearKey("containerputingoods");
            if (draftHolder != null) {
                mPresenter.setDraftData(draftHolder);
            } else {
                //请求获取网络数据显示
                mPresenter.getContainerDetail(containerId, null);
            }
        }
    }

    @Override
    public IContainerShelveByGoodsContract.Presenter getPresenter() {
        return new ContainerShelveByGoodsPresenter(this);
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
    public void showGoodsInfo(GoodsBaseInfo entity, int surplusQty) {
        if (entity != null) {
            this.goodsDetailView.setmGoodsName(entity.getPtypefullname());
            this.goodsDetailView.setGoodsColor(entity.getPropname1());
            this.goodsDetailView.setGoodsSize(entity.getPropname2());
            this.goodsDetailView.setGoodsStandard(entity.getStandard());
            this.goodsDetailView.setGoodsNumber(entity.getPtypecode());
            this.goodsDetailView.setGoodsUnit("", false);
            this.goodsDetailView.setGoodsImage(entity.getImageurl());
            tvQty.setText(Common.ZeroToString(surplusQty + "") + entity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, surplusQty, entity.getUnitinfos()));
            editGoodsCode.setText(entity.getBarcode());
            editShelfCode.setText("");
            editShelfCode.requestFocus();
        }
    }

    @Override
    public void showShelfData(String shelfName) {
        editShelfCode.setText(shelfName);
    }


    @Override
    public void showGoodsStorageList(List<GoodsStorage> storageList) {
        if (storageAdapter == null) {
            storageAdapter = new ShelfStorageAdapter(this, storageList);
            storageAdapter.addHeader(header);
            recyclerView.setAdapter(storageAdapter);
        }
        storageAdapter.setData(storageList);
    }

    @Override
    public void showContainerTitle(String continerId) {
        tvStockName.setText("容器上架(按商品)-" + continerId);
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity pageEntity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        intent.putExtra("initdata", JSON.toJSONString(pageEntity));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                PTypeBatchPageEntity pageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
                mPresenter.handleBatchInputResult(pageEntity);
                break;
            default:
                break;
        }
    }

    @Override
    public void showGoodsCount(int count, boolean isBatchEnable) {
        editPutNum.setText(Common.ZeroToString(count + ""));
        if (isBatchEnable) {
            editShelfCode.requestFocus();
        } else {
            editPutNum.selectAll();
            editPutNum.requestFocus();
            KeyboardUtil.openKeyboard(ContainerShelveByGoodsActivity.this, editPutNum);
        }
    }

    @Override
    public void showCompleted(boolean isCompleted) {
        if (isCompleted) {
            editPutNum.setTextColor(getResources().getColor(R.color.green_color));
        } else {
            editPutNum.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    @Override
    public void reloadPage() {
        editGoodsCode.requestFocus();
        editPutNum.setText("");
        tvQty.setText("");
        editGoodsCode.setText("");
        editShelfCode.setText("");
        storageAdapter.notifyDataSetChanged();
        goodsDetailView.clearGoodsInfo();
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity goods) {
                mPresenter.selectGoods(goods);
            }
        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showContinueDialog() {
        FragmentManager fm = getFragmentManager();
        MyApplication.getInstance().showAlertDialogFragment("上架成功！存在未上架商品，继续上架或确认完成？", "继续", "完成", true, fm, "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                switch (whitch) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        //刷新页面
                        mPresenter.getContainerDetail(null, null);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void showBackDialog() {
        showBackConfirmSaveDraftDialog(new Class[]{ShowContainersActivity.class});
    }

    /**
     * 确定焦点，并清空编辑框
     */
    @Override
    public void requestFocusAndClear(String type) {
        if ("scanGoods".equals(type)) {
            editGoodsCode.setText("");
            editGoodsCode.requestFocus();
        }
        if ("scanStock".equals(type)) {
            editShelfCode.setText("");
            editShelfCode.requestFocus();
        }
        if ("inputQty".equals(type)) {
            editPutNum.requestFocus();
        }
    }

    /**
     * 扫描获取条码，库位赋值
     *
     * @param code
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        // Both enter handlers call this. The code is stored in the inherited field, and then the
        // focused field decides the route: getScanType overwrites clickWhichButton from focus, so
        // focus wins over the button last pressed. For example, with the shelf field focused,
        // scanning A01 fills that field and calls getShelfInfo("A01"). With any other view
        // focused, such as the count field, no lookup runs.
        super.sendBarcodeHandleRequest(code);
        this.code = code;
        if (this.getScanType() != null) {
            this.getScanType().setText(code);
            if (clickWhichButton.equals("scanGoods")) {
                mPresenter.getGoodsInfo(code);
            } else if (this.clickWhichButton.equals("scanStock")) {
                mPresenter.getShelfInfo(code);
            }
        }
    }

    /**
     * 扫描按钮，在什么情况下设置为哪个库位
     *
     * @return
     */
    private EditText getScanType() {
        EditText result = null;
        View rootView = getWindow().getDecorView();
        View focused = rootView.findFocus();
        int ViewId = focused == null ? View.NO_ID : focused.getId();
        if (ViewId == R.id.etxt_gs_code) {
            this.clickWhichButton = "scanStock";
            result = this.editShelfCode;
        } else if (ViewId == R.id.edit_goods_code) {
            this.clickWhichButton = "scanGoods";
            result = this.editGoodsCode;
        }
        return result;
    }

    @Override
    public boolean autoLoadDraftData() {
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.ContainerPutInByGoods;
    }

    @Override
    public void setDraftData(ContainerPutInByGoodsDraftHolder draftData) {
        mPresenter.setDraftData(draftData);
    }

    @Override
    public ContainerPutInByGoodsDraftHolder getNeedToSaveDraftData() {
        ContainerPutInByGoodsDraftHolder draftHolder = mPresenter.getDraftData();
        if (draftHolder != null) {
            draftHolder.setmContainerCode(containerCode);
        }
        return draftHolder;
    }

    /**
     * Titles and views are added in the same order, so index 0 is the goods detail page and index
     * 1 is the pending-goods list that the tab listener refreshes.
     */
    private void initTabView() {
        mTabTitles = new ArrayList<>();
        mTabViews = new ArrayList<>();
        mTabTitles.add("商品详情");
        mTabTitles.add("待上架商品");
        mTabViews.add(mGoodDetailView);
        mTabViews.add(mGoodListView);
        for (int i = 0; i < mTabTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTabTitles.get(i)));
        }
        mViewPager.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Posting delays the margin change until the tab strip has been laid out and its tab views
        // exist.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 50, 50);
            }
        });
        // Every selection moves the pager explicitly. Selecting tab 1 reloads the pending list
        // from the presenter each time, so it reflects counts changed since it was last shown.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                mViewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 1) {
                    mGoodListAdapter.setData(mPresenter.getGoodList());
                    mGoodListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //维护Tab左右间距
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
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

        // The conversion uses the system display metrics rather than the activity's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes the tabs share the width left after their margins
            // equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Serves the two fixed, pre-inflated page views. Because instantiateItem returns the view
     * itself, isViewFromObject can compare by identity.
     */
    PagerAdapter mPageAdapter = new PagerAdapter() {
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
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are reused rather than rebuilt, so each view must be detached here; adding a
            // view that already has a parent throws when the page is instantiated again.
            container.removeView(mTabViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position);
        }
    };


}
