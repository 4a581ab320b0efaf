/*
 * Runs one screen for both shelving goods onto a shelf and taking them off, chosen by the
 * "isputout" intent extra, which is 1 for taking off and anything else for shelving. The screen
 * acts as the view of IGoodsShelveContract: scans and typed codes for the shelf and the goods go
 * to the presenter, and the presenter calls back the show and clear methods to fill the fields,
 * the list and the dialogs. Counts typed by hand, batch entry results and submit clicks are also
 * passed to the presenter. Draft saving keys on the current put-in or put-out type, and the
 * presenter holds the ShelfRoad data.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.goodshelve.GoodsShelveAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.entity.enums.PutInTypeEnum;
import com.nordenia.clouderpwms.entity.enums.PutOutTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品直接上架,下架
 */
public class GoodsShelveActivity extends BaseActivity implements IGoodsShelveContract.View, IDraftActivity<ShelfRoad> {

    public final static String SCAN_GOODS = "scanGoods";
    public final static String SCAN_SHELF = "scanShelf";
    private GoodsDetailView goodsDetailView;
    private View header;
    // 上架或者下架的type , 上架是0(预设值) , 下架是1
    private int isPutOutType = 0;
    private RecyclerView recyclerView;
    private EditText editGoodsCode;
    private EditText editStockCode;
    private EditText editOutNum;
    private TextView tvOperateNum;
    private TextView tvStockName;
    private TextView tvCanPutOut, tvCanPutOutCount;
    private ImageButton scanGoods, scanStock;
    private ImageView imgBack;
    private GoodsShelveAdapter adapter;
    private String txtTitle = "上架";
    /**
     * Which scan target is active, SCAN_SHELF or SCAN_GOODS, or "" before any scan. The scan
     * buttons set it, and getScanType overwrites it from the focused field.
     */
    private String clickWhichButton = "";
    private IGoodsShelveContract.Presenter mPresenter;
    /**
     * Created anew in each onResume and set to null in onPause only when it is showing, so
     * showSubmitDialog relies on the activity being resumed.
     */
    private MsgShowDialog mHintDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_shelve);
        // The header is inflated with no parent and is only attached when showGoodsListView first
        // builds the adapter. goodsDetailView is looked up inside it, not in the activity layout.
        header = LayoutInflater.from(this).inflate(R.layout.header_goods_shelf, null);
        tvStockName = (TextView) findViewById(R.id.tv_header_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_common);
        editGoodsCode = (EditText) findViewById(R.id.edit_goods_code);
        editStockCode = (EditText) findViewById(R.id.etxt_gs_code);
        editOutNum = (EditText) findViewById(R.id.edit_out_num);
        imgBack = (ImageView) findViewById(R.id.iv_header_back);
        scanGoods = (ImageButton) findViewById(R.id.img_btn_goods);
        scanStock = (ImageButton) findViewById(R.id.imgBtnScan);
        tvOperateNum = (TextView) findViewById(R.id.tv_num);
        tvCanPutOut = (TextView) findViewById(R.id.tv_can_putout);
        tvCanPutOutCount = (TextView) findViewById(R.id.tv_can_putout_count);
        goodsDetailView = (GoodsDetailView) header.findViewById(R.id.goods_detail);
        // The presenter must be assigned before getPutWay, which passes the intent data to it.
        mPresenter = getPresenter();
        getPutWay();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        imgBack.setOnClickListener(mOnClickListener);
        scanStock.setOnClickListener(mOnClickListener);
        scanGoods.setOnClickListener(mOnClickListener);
        findViewById(R.id.btn_submit).setOnClickListener(mOnClickListener);

        editStockCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an enter action sends a request. Returning true consumes every editor
                // action, including the ones ignored here.
                if (isKeyEventEnter(actionId, event)) {
                    String code = editStockCode.getText().toString().trim();
                    if (!"".equals(code)) {
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(GoodsShelveActivity.this);
                    }
                }
                return true;
            }
        });

        editGoodsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isKeyEventEnter(actionId, event)) {
                    // The trimmed text is stored in code before sending. sendBarcodeHandleRequest
                    // stores it again.
                    code = editGoodsCode.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(code)) {
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(GoodsShelveActivity.this);
                    }
                }
                return true;
            }
        });

        // Hand-typed counts are only watched when the login allows number input; otherwise the
        // count field is disabled and changes only through presenter callbacks such as
        // showGoodsInfo.
        if (Common.GetLoginInfo().getAllowInputNumber()){
            editOutNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputStr = s.toString().trim();
                    int mOutNum;
                    if (StringUtils.isNullOrEmpty(inputStr)) {
                        mOutNum = 0;
                    } else {
                        try {
                            // Text holding "E" goes through BigDecimal first. A
                            // NumberFormatException from either parse leaves the count at 0.
                            if (inputStr.contains("E")) {
                                inputStr = new BigDecimal(inputStr).toString();
                            }
                            // The cast drops any fraction, so "3.7" becomes 3. Empty or unparsable
                            // input counts as 0 (see above).
                            mOutNum = (int) Double.parseDouble(inputStr);
                        } catch (NumberFormatException e) {
                            mOutNum = 0;
                        }
                    }
                    // A null goods argument leaves the presenter to pick the goods. A value above
                    // Integer.MAX_VALUE reaches here clamped to it by the int cast.
                    mPresenter.updateGoodsCount(null,mOutNum);
                }
            });
        }else {
            editOutNum.setEnabled(false);
        }

        editOutNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus notifies the presenter. Losing focus does nothing.
                if (hasFocus){
                    mPresenter.onInputCountFocus();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //判断是上架还是下架 intent isputout == 1 是下架。否则为上架
        int isPutOut = getIntent().getIntExtra("isputout", 0);
        if (isPutOut == 1) {
            tvCanPutOut.setText("可下架数");
        }
    }

    @Override
    public IGoodsShelveContract.Presenter getPresenter() {
        // Each call builds a new presenter. initView keeps the one it gets in mPresenter.
        return new GoodsShelvePresenter(this);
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
    public void showShelfInfo(String shelfName) {
        editStockCode.setText(shelfName);
        editGoodsCode.requestFocus();
    }

    @Override
    public void showGoodsInfo(GoodsBaseInfo entity) {
        // The count field starts at the quantity already handled for this goods, and the cursor is
        // moved to its end so typing appends.
        editOutNum.setText(Common.ZeroToString("" + entity.getHadPutQty()));
        // The available quantity is shown with the base unit name followed by the full unit in the
        // Brackets format.
        tvCanPutOutCount.setText(Common.ZeroToString("" + entity.getQty()) + entity.getBaseunitname() + entity.getFullUnit(FullUnitFormatTypeEnum.Brackets));
        editOutNum.setSelection(editOutNum.getText().length());
        if (entity != null) {
            goodsDetailView.setmGoodsName(entity.getPtypefullname());
            goodsDetailView.setGoodsColor(entity.getPropname1());
            goodsDetailView.setGoodsSize(entity.getPropname2());
            goodsDetailView.setGoodsStandard(entity.getStandard());
            goodsDetailView.setGoodsNumber(entity.getPtypecode());
            goodsDetailView.setGoodsUnit("", false);
            goodsDetailView.setGoodsImage(entity.getImageurl());
        }
    }

    @Override
    public void showGoodsListView(List<GoodsBaseInfo> goodsList) {
        // The adapter and its header are built once, on the first call. Later calls only replace
        // the data, and the first call also passes the same list to setData.
        if (adapter == null) {
            adapter = new GoodsShelveAdapter(this, goodsList, txtTitle);
            adapter.addHeader(header);
            recyclerView.setAdapter(adapter);
        }
        adapter.setData(goodsList);
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity good) {
                // Picking an entry hands that goods to the presenter with a count of 0.0.
                mPresenter.updateGoodsCount(good,0.0);
            }
        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void showSubmitDialog(final ShelfEntity nextShelf) {
        mHintDialog.setMsgDilogInfo("实际上架数量大于暂存区可上架数量，可能会导致暂存区库存不准,是否继续？", true, "确定", "取消");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                // Only the Custom1 button submits, carrying nextShelf on. Any other button just
                // closes the dialog.
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()){
                    mPresenter.submitShelveData(nextShelf);
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void requestFocus(String scanType) {
        // These literals equal SCAN_GOODS and SCAN_SHELF. Any other value changes nothing.
        if (scanType.equals("scanGoods")) {
            editGoodsCode.setText("");
            editGoodsCode.requestFocus();
        } else if (scanType.equals("scanShelf")) {
            editStockCode.setText("");
            editStockCode.requestFocus();
        }
    }

    @Override
    public void clearPage() {
        editStockCode.setText("");
        editGoodsCode.setText("");
        tvCanPutOutCount.setText("");
        editOutNum.setText("");
        goodsDetailView.clearGoodsInfo();
        adapter.notifyDataSetChanged();
        // Focus returns to the shelf field, so the next scan or typed code is treated as a shelf
        // code by getScanType.
        editStockCode.requestFocus();
    }

    @Override
    public void showSaveDraftDialog() {
        showBackConfirmSaveDraftDialog();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity pageEntity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        // The batch page goes out as JSON under "initdata". The result comes back through
        // onActivityResult, which reads the DataTransferHolder.
        intent.putExtra("initdata", JSON.toJSONString(pageEntity));
        startActivityForResult(intent,1);
    }

    @Override
    public void sendBarcodeHandleRequest(String s) {
        // The routing below depends on which field has focus. With no focused view, or focus on a
        // field other than the shelf or goods code, getScanType returns null and the code is not
        // routed.
        super.sendBarcodeHandleRequest(s);
        code = s;
        if (getScanType() != null) {
            getScanType().setText(s);
            if (clickWhichButton.equals(SCAN_GOODS)) {
                // The goods field is cleared right after the code is written into it. The shelf
                // field keeps the code until showShelfInfo replaces it with the shelf name.
                editGoodsCode.setText("");
                mPresenter.getGoodsInfo(s);
            } else if (clickWhichButton.equals(SCAN_SHELF)) {
                mPresenter.getShelfInfo(s);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode. Only resultCode 1 picks up the
        // PTypeBatchPageEntity stored under "ptypebatch" and hands it to the presenter.
        switch (resultCode) {
            case 1:
                PTypeBatchPageEntity pageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
                mPresenter.handleBatchInputResult(pageEntity);
                break;
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_header_back:
                    backHandle();
                    break;
                case R.id.imgBtnScan:
                    // The button sets the target before the camera opens. When the result arrives,
                    // getScanType sets it again from the focused field.
                    clickWhichButton = SCAN_SHELF;
                    StartCameraScan();
                    break;
                case R.id.img_btn_goods:
                    clickWhichButton = SCAN_GOODS;
                    StartCameraScan();
                    break;
                case R.id.btn_submit:
                    // A null shelf leaves the presenter to check storage against its own current
                    // shelf. Submitting may then go through showSubmitDialog.
                    mPresenter.checkShelveGoodsStorage(null);
                    break;
                default:
                    break;
            }
        }
    };

    private void getPutWay() {
        Intent intent = getIntent();
        isPutOutType = intent.getIntExtra("isputout", 0);
        String putWay = intent.getStringExtra("putWay");
        // The presenter gets the type and the "putWay" extra before anything else uses them,
        // including getDraftKey.
        mPresenter.setIntentData(isPutOutType,putWay);
        if (isPutOutType == 1) {
            txtTitle = "下架";
            tvOperateNum.setText("已下架");
        } else {
            tvOperateNum.setText("已上架");
        }
        // The header title is "商品" followed by "上架" or "下架", and the same txtTitle is passed to
        // the adapter in showGoodsListView.
        tvStockName.setText("商品" + txtTitle);
    }


    /**
     * Maps the focused view to its field and sets clickWhichButton to match, as a side effect. For
     * example, with the goods field focused, it returns editGoodsCode and sets SCAN_GOODS.
     */
    private EditText getScanType() {
        View v = GoodsShelveActivity.this.getWindow().getDecorView();
        View focusView = v.findFocus();
        if (focusView == null) {
            return null;
        }
        int ViewId = focusView.getId();
        EditText edit = null;
        if (ViewId == R.id.etxt_gs_code) {
            clickWhichButton = SCAN_SHELF;
            edit = editStockCode;
        } else if (ViewId == R.id.edit_goods_code) {
            clickWhichButton = SCAN_GOODS;
            edit = editGoodsCode;
        }
        return edit;
    }

    /**
     * 点击返回
     */
    private void backHandle() {
        mPresenter.backHandle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A dialog that is not showing is kept here, but onResume replaces it anyway.
        if (mHintDialog !=null && mHintDialog.isShowing()){
            mHintDialog.dismiss();
            mHintDialog = null ;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHintDialog = new MsgShowDialog(this);
    }

    @Override
    public boolean autoLoadDraftData() {
        // Returning true makes the draft saved under getDraftKey load on its own.
        return true;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        // Four type combinations each map to their own draft key. Any other put-out or put-in type
        // returns null.
        if (isPutOutType == 1){
            PutOutTypeEnum outType = mPresenter.getCurrentPutOutType();
            if (outType == PutOutTypeEnum.StockOutWorkingArea){//商品下架到暂存区
                return HangeTypeEnum.PutOutToStockOutWorkingArea;
            } else if (outType == PutOutTypeEnum.StockInWorkingArea){
                return HangeTypeEnum.PutOutToStockInWorkingArea;
            }
        }else {//上架操作
            PutInTypeEnum inType = mPresenter.getCurrentPutInType();
            if (inType == PutInTypeEnum.StockInWorkingArea){//商品从暂存区上架
                return HangeTypeEnum.PutInToStockInWorkingArea;
            }else if (inType == PutInTypeEnum.SaleBackWorkingArea){//商品从退货区上架
                return HangeTypeEnum.PutInToSaleBackWorkingArea;
            }
        }
        return null;
    }

    @Override
    public void setDraftData(ShelfRoad draftData) {
        // The presenter owns the draft data in both directions: it loads it here and provides it
        // for saving in getNeedToSaveDraftData.
        mPresenter.setDraftData(draftData);
    }

    @Override
    public ShelfRoad getNeedToSaveDraftData() {
        return mPresenter.getDraftData();
    }
}
