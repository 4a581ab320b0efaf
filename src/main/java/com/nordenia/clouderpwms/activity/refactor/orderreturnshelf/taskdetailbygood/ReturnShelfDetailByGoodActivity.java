/*
 * Runs the screen that returns order goods to shelves one good at a time. Two tabs hold the
 * current good's details above its shelf list, and the list of goods still to shelve. Codes
 * scanned or typed into the goods or shelf field go to the presenter according to which field has
 * focus. The presenter answers through the View methods to fill fields, move focus, show dialogs,
 * open the batch picker or finish. Start data, either a saved draft or an order goods list, and
 * the batch picker's result both arrive through DataTransferHolder rather than in intents. The
 * presenter's state is exposed for draft saving through IDraftActivity.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbygood;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.returnshelf.ReturnShelfByGoodAdapter;
import com.nordenia.clouderpwms.adapter.returnshelf.ReturnShelfByGoodListAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.ReturnShelfTaskDraftEntity;
import com.nordenia.clouderpwms.entity.ReturnShelfGoodEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReturnShelfDetailByGoodActivity extends BaseActivity implements IReturnShelfDetailByGoodContract.View, IDraftActivity<ReturnShelfTaskDraftEntity> {

    /**
     * Assigned once in processLogic; getPresenter builds a new presenter on every call, so it must
     * not be called again.
     */
    private IReturnShelfDetailByGoodContract.Presenter mPresenter;

    private EditText mPutinGoodsCount; //上架商品数量
    private EditText mGoodCode; //商品编码
    private ImageButton mGoodScanBtn; //商品扫货
    private TextView mOnShelfCount; //上架数量
    private ListView mShelfList; //货位列表
    private ReturnShelfByGoodAdapter mAdapter;
    private TextView mTitle; //标题
    private ImageView mBack; //返回
    private EditText mShelfCode; //货位编码
    private ImageButton mShelfScanBtn; //货位扫码
    private Button mSubmit; //提交
    private GoodsDetailView goodsDetailView;
    private MsgShowDialog mHintDialog; //提示对话框

    private ReturnShelfByGoodListAdapter mGoodListAdapter;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The two pager pages are plain inflated views kept in these fields and in mTabViews, not
     * fragments.
     */
    private View mGoodDetailView;
    private View mGoodListView;
    private ListView goodList;

    /**
     * List header holding the goods detail view, so the good's details scroll together with its
     * shelf rows.
     */
    private View header;
    private List<String> mTabTitles;
    private List<View> mTabViews;
    /**
     * At most one goods selection dialog is kept; opening a new one dismisses the old one first.
     */
    private GoodsSelectDialog select;

    /**
     * Serves the fixed views in mTabViews. instantiateItem adds the stored view and returns it as
     * the page key, which is why isViewFromObject compares by identity. The lists must be filled
     * before the adapter is attached, as initTabView does.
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
            container.removeView(mTabViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_return_shelf_tab);
        mGoodCode = (EditText) getViewById(R.id.edit_goods_code);
        mGoodScanBtn = (ImageButton) getViewById(R.id.img_btn_goods);
        mShelfCode = (EditText) getViewById(R.id.etxt_shelf_code);
        mShelfScanBtn = (ImageButton) getViewById(R.id.btn_shelf_scan);
        mSubmit = (Button) getViewById(R.id.btn_submit);
        mBack = (ImageView) getViewById(R.id.iv_header_back);
        mTitle = (TextView) getViewById(R.id.tv_header_title);
        mTabLayout = (TabLayout) getViewById(R.id.tl_return_tab);
        mViewPager = (ViewPager) getViewById(R.id.vp_return_page);

        // Tab pages are inflated with no parent because the pager's adapter adds them to the
        // container later.
        mGoodDetailView = LayoutInflater.from(this).inflate(R.layout.activity_return_shelf_detail_good, null);
        mOnShelfCount = (TextView) mGoodDetailView.findViewById(R.id.tv_qty);
        mPutinGoodsCount = (EditText) mGoodDetailView.findViewById(R.id.edit_put_num);
        mShelfList = (ListView) mGoodDetailView.findViewById(R.id.shelf_list);

        header = LayoutInflater.from(this).inflate(R.layout.header_container_shelf_put_, null);
        goodsDetailView = (GoodsDetailView) header.findViewById(R.id.goods_detail);
        // The header is added before any adapter is set on mShelfList; the adapter is only
        // attached later in showGoodsInfo, and older ListView versions require headers to be added
        // before setAdapter.
        mShelfList.addHeaderView(header);

        mGoodListView = LayoutInflater.from(this).inflate(R.layout.activity_return_shelf_by_good_detail, null);
        goodList = (ListView) mGoodListView.findViewById(R.id.return_good_list);
        mGoodListAdapter = new ReturnShelfByGoodListAdapter(this);
        goodList.setAdapter(mGoodListAdapter);

    }

    @Override
    protected void setListener() {

        mGoodCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Consuming the key event by always returning true keeps focus on this field.
                // sendBarcodeHandleRequest routes by the focused view, so the code goes to the
                // goods lookup.
                if (isKeyEventEnter(actionId, event)) {
                    String newCode = mGoodCode.getText().toString().trim();

                    if (!StringUtils.isNullOrEmpty(newCode)) {
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ReturnShelfDetailByGoodActivity.this);
                    }
                }

                return true;
            }
        });


        // Same handling as the goods field; with focus here the code goes to getShelfInfo.
        mShelfCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //点击了回车
                if (isKeyEventEnter(actionId, event)) {
                    String newCode = mShelfCode.getText().toString().trim();

                    if (!StringUtils.isNullOrEmpty(newCode)) {
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ReturnShelfDetailByGoodActivity.this);
                    }
                }

                return true;
            }
        });

        //是否支持手动输入上架数
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            mPutinGoodsCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text set by setUpShelfCount or cleared by clearGoodInfor also fires this
                    // watcher, so the presenter hears those values too. For example, "12" sends 12
                    // and an emptied field sends 0.
                    String inputStr = s.toString().trim();

                    if (StringUtils.isNullOrEmpty(inputStr)) {
                        inputStr = "0";
                    }

                    long count = Long.parseLong(inputStr);
                    mPresenter.updateGoodCount(count);
                }
            });
        } else {

            //不支持手动输入上架数时,上架数量禁用
            mPutinGoodsCount.setEnabled(false);
        }

        // When the good has batches, focusing the count field opens the batch page and moves focus
        // to the shelf field, so the count is not typed directly. Without batches the text is just
        // selected for overwrite.
        mPutinGoodsCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    mPutinGoodsCount.selectAll();
                    if (mPresenter.isHasBatch()) {
                        mPresenter.turnToBatchPage();
                        requestFoucus(CodeTypeEnum.Shelf);
                    }
                }
            }
        });
        mGoodScanBtn.setOnClickListener(this);
        mShelfScanBtn.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter = getPresenter();
        mTitle.setText("订单返架(按商品)");

        initTabView();

        // The launching intent must carry extras. With "draft" true, the draft stored under
        // "returnshelfs" is loaded; otherwise the goods under "ordergoods" are used with the
        // "vchcodes" extra.
        if (getIntent().getExtras().getBoolean("draft")) {
            ReturnShelfTaskDraftEntity draft = (ReturnShelfTaskDraftEntity) DataTransferHolder.getInstance().getData("returnshelfs");
            mPresenter.initDraft(draft);
        } else {
            List<BaseSkuDetailEntity> goods = (List<BaseSkuDetailEntity>) DataTransferHolder.getInstance().getData("ordergoods");
            // With no goods, the presenter gets no start data and the screen stays empty.
            if (goods == null || goods.size() == 0)
                return;
            mPresenter.initGoodsData(goods, getIntent().getStringExtra("vchcodes"));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_btn_goods:

                // The target field is focused before scanning, so the scan result is routed by
                // focus in sendBarcodeHandleRequest to the goods lookup.
                mGoodCode.requestFocus();
                StartCameraScan();

                break;
            case R.id.btn_shelf_scan:

                // Focusing the shelf field first makes the scan result go to the shelf lookup.
                mShelfCode.requestFocus();
                StartCameraScan();
                break;
            case R.id.btn_submit:

                mPresenter.submitShelf();
                break;

            case R.id.iv_header_back:

                BackHandle();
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
        // The system back key goes through the same confirmation as the header back button, so it
        // never closes the screen directly.
        BackHandle();
    }

    @Override
    public IReturnShelfDetailByGoodContract.Presenter getPresenter() {
        return new ReturnShelfDetailByGoodPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载中...");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);

        this.code = code;

        // The code is routed by the id of the focused view. For example, a scan while the shelf
        // field has focus calls getShelfInfo(code). With focus anywhere else, such as the count
        // field, the code is not passed on.
        if (!code.equals("")) {
            View rootview = getWindow().getDecorView();
            View focused = rootview.findFocus();
            int ViewId = focused == null ? View.NO_ID : focused.getId();

            if (ViewId == R.id.edit_goods_code) {
                mPresenter.getGoodsInfo(code);
            } else if (ViewId == R.id.etxt_shelf_code) {
                mPresenter.getShelfInfo(code);
            }
        }

    }


    @Override
    public void showGoodsInfo(ReturnShelfGoodEntity goods, int qty) {
        if (goods != null) {
            goodsDetailView.setmGoodsName(goods.getPtypefullname());
            goodsDetailView.setGoodsColor(goods.getProp1name());
            goodsDetailView.setGoodsSize(goods.getProp2name());
            goodsDetailView.setGoodsStandard(goods.getStandard());
            goodsDetailView.setGoodsNumber(goods.getPtypecode());
            goodsDetailView.setGoodsUnit("", false);
            goodsDetailView.setGoodsImage(goods.getPic_url());

            // The remaining-quantity label joins the count, the base unit name and a bracketed
            // multi-unit breakdown from UnitRateHelper for the same count.
            mOnShelfCount.setText(Common.ZeroToString("" + qty) + goods.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, qty, goods.getUnitinfos()));
            mGoodCode.setText(goods.getBarcode());

            // The shelf adapter is created on the first good shown and reused afterwards.
            if (mAdapter == null) {
                mAdapter = new ReturnShelfByGoodAdapter(this);
                mShelfList.setAdapter(mAdapter);
            }

            mAdapter.setData(goods.getShelfs());
            mAdapter.notifyDataSetChanged();

            // The pending goods tab is refreshed as well, so both tabs reflect the presenter's
            // current list.
            mGoodListAdapter.setData(mPresenter.getGoodList());
            mGoodListAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void clearEditText(CodeTypeEnum typeEnum) {
        if (typeEnum == CodeTypeEnum.Good) {
            mGoodCode.setText("");
        } else if (typeEnum == CodeTypeEnum.Shelf) {
            mShelfCode.setText("");
        } else {
            mGoodCode.setText("");
            mShelfCode.setText("");
        }
    }

    @Override
    public void setShelfName(String shelfcode) {
        mShelfCode.setText(shelfcode);
    }

    @Override
    public void setUpShelfCount(String count) {
        mPutinGoodsCount.setText(count);
    }

    @Override
    public void requestFoucus(CodeTypeEnum typeEnum) {
        if (typeEnum == CodeTypeEnum.Good) {
            // The cursor is placed at the end of the trimmed code before focusing.
            mGoodCode.setSelection(mGoodCode.getText().toString().trim().length());
            mGoodCode.requestFocus();
        } else if (typeEnum == CodeTypeEnum.Shelf) {
            mShelfCode.setSelection(mShelfCode.getText().toString().trim().length());
            mShelfCode.requestFocus();
        } else if (typeEnum == CodeTypeEnum.PutQty) {
            // Focusing the count field runs its focus listener, which selects the text and may
            // open the batch page.
            mPutinGoodsCount.requestFocus();
        }
    }

    @Override
    public void finishActivity(int resultCode) {
        // The result code is handed to the activity that started this one.
        setResult(resultCode);
        finish();
    }

    /**
     * 返回处理
     */
    private void BackHandle() {

        //当提示框已经存在时,先关闭它,再重新显示
        if (mHintDialog != null) {
            mHintDialog.dismiss();
        }

        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }

        mHintDialog.setMsgDilogInfo("返回将清除所有数据,若已将商品放到货位上,请不要操作返回", true, "继续返架", "放弃返架");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                // Only the Custom2 choice calls updateTaskStatus(0). The activity is not finished
                // here; it stays open unless the presenter calls finishActivity.
                if (btnSelectTypeEnum == MsgDialogBtnSelectTypeEnum.Custom2) {
                    mPresenter.updateTaskStatus(0);
                }
            }
        });
        mHintDialog.show();
    }

    private void initTabView() {
        mTabTitles = new ArrayList<>();
        mTabViews = new ArrayList<>();

        // Titles and views are added in the same order, so index 0 is goods details and index 1 is
        // pending goods, matching the pager adapter.
        mTabTitles.add("商品详情");
        mTabTitles.add("待上架商品");

        mTabViews.add(mGoodDetailView);
        mTabViews.add(mGoodListView);

        for (int i = 0; i < mTabTitles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTabTitles.get(i)));
        }

        mViewPager.setAdapter(mPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Posted so the indicator change runs after the tab layout has built and laid out its tab
        // views.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 50, 50);
            }
        });

        // Selecting a tab switches the pager page and reloads the pending goods list from the
        // presenter.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                if (mGoodListAdapter == null) {
                    mGoodListAdapter = new ReturnShelfByGoodListAdapter(ReturnShelfDetailByGoodActivity.this);
                }
                mGoodListAdapter.setData(mPresenter.getGoodList());
                mGoodListAdapter.notifyDataSetChanged();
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
     * Reaches TabLayout's private "mTabStrip" field by reflection and returns quietly if that
     * field does not exist. Each tab view then gets equal weight and side margins, which narrows
     * the indicator drawn under it. The dip values are converted with the system display metrics;
     * for example, 50 dip at density 2.0 gives a 100 px margin on each side.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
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
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    @Override
    public void clearGoodInfor() {
        goodsDetailView.clearGoodsInfo();
        mOnShelfCount.setText("");
        mShelfCode.setText("");
        mPutinGoodsCount.setText("");

        if (mAdapter != null) {
            mAdapter.setData(null);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void turnToBatchPage(PTypeBatchPageEntity pTypeBatchPageEntity) {
        // The batch page data travels as a JSON string in the "initdata" extra, with request code
        // 1.
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        intent.putExtra("initdata", JSON.toJSONString(pTypeBatchPageEntity));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result whose result code is 1 is treated as a batch choice. The chosen data is read
        // from DataTransferHolder under "ptypebatch", not from the returned intent.
        if (resultCode == 1) {
            PTypeBatchPageEntity pTypeBatchPageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
            mPresenter.setShelfBatchList(pTypeBatchPageEntity);
        }
    }

    @Override
    public void setGoodCode(String code) {
        mGoodCode.setText(code);
    }



    @Override
    public boolean autoLoadDraftData() {
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.BACKSHELFTASK;
    }

    @Override
    public void setDraftData(ReturnShelfTaskDraftEntity draftData) { }

    @Override
    public ReturnShelfTaskDraftEntity getNeedToSaveDraftData() {
        return mPresenter.getDraftData();
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        // Any open selection dialog is dismissed and replaced. The chosen good is passed to
        // matchShelfGood.
        if (select != null) {
            select.dismiss();
            select = null;
        }

        select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int position, BaseSkuDetailEntity good) {
                mPresenter.matchShelfGood(good);
            }
        });
        select.setData(goodsList);
        select.show();
    }

}
