/*
 * Drives the container put-away screen that works shelf by shelf, acting as the view half of a
 * presenter contract: it reads the container and planned shelf route from the launching intent and
 * the shared DataTransferHolder, hands them to the presenter, then turns shelf scans, goods scans
 * and typed quantities into presenter calls. The presenter calls back through the view methods to
 * fill labels, the goods list, dialogs and focus. Which field a scan result belongs to is decided
 * by the focused EditText, tracked in clickWhichButton. Leaving the screen always goes through
 * submitData, and the presenter finishes the flow via setResultBack.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.shelvebyshelf;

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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebyshelf.bean.ContainerPutInByShelfDataHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.goodshelve.ContainerActionAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.List;

/*
 * 容器上架(按货位)
 */
public class ContainerShelveByShelfActivity extends BaseActivity implements IContainerShelveByShelfContract.View, IDraftActivity<ContainerPutInByShelfDataHolder> {

    /**
     * Result code passed to setResult when the presenter finishes; the returned Intent carries no
     * extras, so the caller must read the list from DataTransferHolder under "putInList".
     */
    private static final int RESULT_CODE = 0;

    /**
     * Inflated list header that holds goodsDetailView; it is attached to the adapter the first
     * time the goods list is shown.
     */
    View header;
    private EditText editGoodsCode;
    private EditText editStockCode;
    private EditText editHadPutNum;
    private TextView tvShouldPutNum;
    private ImageView imgBack;
    private TextView tvStockName;
    RecyclerView recyclerView;
    private ImageButton scanGoods;
    private ImageButton scanStock;
    private TextView tvNextShelf;
    private TextView tvPlanShelf;
    private TextView tvGotoNext;

    private ContainerActionAdapter mAdapter;
    /**
     * Either "scanStock" or "scanGoods", set by the camera buttons and again by getScanType from
     * the focused field; sendBarcodeHandleRequest branches on it, and an empty value routes a scan
     * nowhere.
     */
    private String clickWhichButton = "";

    private GoodsDetailView goodsDetailView;

    /**
     * Created only in processLogic when the intent has extras, so every listener below assumes
     * processLogic ran with a bundle.
     */
    private IContainerShelveByShelfContract.Presenter mPresenter;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The submit button and the header back arrow both go to submitData, the same path as
            // the system back key, so the presenter alone decides whether the screen can close.
            switch (v.getId()) {
                case R.id.btn_submit:
                    mPresenter.submitData();
                    break;
                case R.id.iv_header_back:
                    mPresenter.submitData();
                    break;
                case R.id.imgBtnScan:   //通过相机扫描货位条码
                    clickWhichButton = "scanStock";
                    // Focus is moved before the camera starts so that, when the result returns,
                    // getScanType finds this field focused and routes the code to it.
                    editStockCode.requestFocus();
                    StartCameraScan();
                    break;
                case R.id.img_btn_goods:     //通过相机扫描商品条码
                    clickWhichButton = "scanGoods";
                    editGoodsCode.requestFocus();
                    StartCameraScan();
                    break;
                case R.id.tv_next_stock:    //切换货位
                    mPresenter.goNextShelf();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_container_shelf_put);

        header = LayoutInflater.from(this).inflate(R.layout.header_put_action, null);

        tvStockName = (TextView) findViewById(R.id.tv_header_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_common);
        editGoodsCode = (EditText) findViewById(R.id.edit_goods_code);
        editStockCode = (EditText) findViewById(R.id.etxt_gs_code);
        editHadPutNum = (EditText) findViewById(R.id.edit_out_num);
        tvShouldPutNum = (TextView) findViewById(R.id.tv_should_put_num);
        imgBack = (ImageView) findViewById(R.id.iv_header_back);
        scanGoods = (ImageButton) findViewById(R.id.img_btn_goods);
        scanStock = (ImageButton) findViewById(R.id.imgBtnScan);
        tvNextShelf = (TextView) findViewById(R.id.tv_next_stock_code);
        tvPlanShelf = (TextView) findViewById(R.id.tv_plan_shelf);
        tvGotoNext = (TextView) findViewById(R.id.tv_next_stock);

        goodsDetailView = (GoodsDetailView) header.findViewById(R.id.goods_detail);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The title is fixed here because the shared header layout is reused by other screens.
        tvStockName.setText("容器上架(按货位)");
    }

    @Override
    protected void setListener() {

        //返回按钮
        imgBack.setOnClickListener(mOnClickListener);
        //货位扫描
        scanStock.setOnClickListener(mOnClickListener);
        //商品扫描
        scanGoods.setOnClickListener(mOnClickListener);
        //提交按钮
        findViewById(R.id.btn_submit).setOnClickListener(mOnClickListener);
        //切换货位
        tvGotoNext.setOnClickListener(mOnClickListener);

        // A shelf code typed and confirmed with Enter goes straight to the presenter, skipping
        // sendBarcodeHandleRequest; the listener returns true for every action, so no editor
        // action on this field reaches default handling.
        editStockCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (isKeyEventEnter(i, keyEvent)) {
                    String newCode = editStockCode.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(newCode)) {
                        mPresenter.checkShelfInfoAndSubmitData(newCode);
                        KeyboardUtil.closeKeyboard(ContainerShelveByShelfActivity.this);
                    }
                }
                return true;
            }
        });

        editGoodsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Non-Enter actions return false so the system still handles them; only Enter with
                // a non-blank code is consumed and forwarded.
                boolean back = true;
                if (isKeyEventEnter(i, keyEvent)) {
                    if (!editGoodsCode.getText().toString().trim().equals("")) {
                        // Stores into the code field inherited from the base activity, then clears
                        // the box so the next scan starts empty before routing through
                        // sendBarcodeHandleRequest.
                        code = editGoodsCode.getText().toString().trim();
                        textView.setText("");
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(ContainerShelveByShelfActivity.this);
                    }
                } else {
                    back = false;
                }

                return back;
            }
        });

        // The quantity box is editable only when the login settings allow manual counts; otherwise
        // it is disabled and counts change only through scans or the SKU dialog.
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            editHadPutNum.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputStr = s.toString().trim();
                    // An emptied box is treated as zero, so clearing the text reports a count of 0
                    // rather than being ignored.
                    if (StringUtils.isNullOrEmpty(inputStr)) {
                        inputStr = "0";
                    }
                    //对获取到的值进行十进制转换
                    double count = Common.ConvertDouble(inputStr);
                    // A null SKU tells the presenter the count is an absolute typed value, unlike
                    // the SKU dialog, which passes the selected entity. Any setText on this box,
                    // including those in showCurrentGoodsInfo and clearPage, also fires this
                    // watcher.
                    mPresenter.updateGoodsCount(null, count);
                }
            });
        } else {
            editHadPutNum.setEnabled(false);
        }
        editHadPutNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Lets the presenter react before the user types, for example by opening batch
                    // entry through startBatchInputActivity.
                    mPresenter.onInputCountFocus();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            mPresenter = getPresenter();
            @SuppressWarnings("unchecked")
            List<ShelfRoad> shelfRoadList = (List<ShelfRoad>) DataTransferHolder.getInstance().getData("stockList");
            ShelfRoad shelfRoad = bundle.getParcelable("shelfRoad");
            boolean isInRoad = bundle.getBoolean("isInRoad");
            String containerId = bundle.getString("containerId");
            String containerCode = bundle.getString("containerCode");

            // All five values go to the presenter in one call; the activity keeps none of them
            // itself.
            mPresenter.setIntentData(containerId, containerCode, isInRoad, shelfRoad, shelfRoadList);
        }

    }

    /**
     * 获取一个Presenter实例
     * @return IContainerShelveByShelfContract.Presenter
     */
    @Override
    public IContainerShelveByShelfContract.Presenter getPresenter() {
        return new ContainerShelveByShelfPresenter(this);
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        // The base class handling runs first; then the focused field decides whether the code is a
        // goods or shelf barcode. With no field focused the scan is dropped.
        super.sendBarcodeHandleRequest(code);
        this.code = code;
        if (getScanType() != null) {
            getScanType().setText(code);

            if (clickWhichButton.equals("scanGoods")) {
                // A goods scan is refused until a shelf code is present, since goods are put onto
                // the current shelf.
                if ("".equals(editStockCode.getText().toString().trim())) {
                    Toast.makeText(ContainerShelveByShelfActivity.this, "货位未扫描，请重新扫描/输入", Toast.LENGTH_SHORT).show();
                } else {
                    // 如果Dialog还存在先移除
                    if (getFragmentManager().findFragmentByTag("dialog") != null) {
                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                    }
                    editGoodsCode.setText("");
                    mPresenter.getGoodsInfo(code);
                }
            } else if (clickWhichButton.equals("scanStock")) {
                mPresenter.checkShelfInfoAndSubmitData(code);
            }
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在处理");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * 获取当前输入类型，用于处理扫描结果（扫描商品或扫描货位）
     * @return 商品或货位
     */
    private EditText getScanType() {
        // Returns null when nothing is focused or when focus is on a view other than the two code
        // fields, for example the quantity box, in which case clickWhichButton keeps its previous
        // value.
        EditText edittext = null;
        View rootView = getWindow().getDecorView();
        View focusView = rootView.findFocus();
        if (focusView == null) {
            return edittext;
        }
        int viewId = focusView.getId();
        if (viewId == R.id.etxt_gs_code) {
            clickWhichButton = "scanStock";
            edittext = editStockCode;
        } else if (viewId == R.id.edit_goods_code) {
            clickWhichButton = "scanGoods";
            edittext = editGoodsCode;
        }
        return edittext;
    }

    @Override
    public void showCurrentGoodsInfo(GoodsBaseInfo currentGoods) {
        // Setting this text fires the quantity watcher when manual input is allowed, so the
        // presenter receives updateGoodsCount(null, hadPutQty) right after showing the goods.
        editHadPutNum.setText(Common.ZeroToString("" + currentGoods.getHadPutQty()));
        // The label reads quantity plus base unit name plus the bracketed multi-unit breakdown
        // produced by UnitRateHelper.
        tvShouldPutNum.setText(Common.ZeroToString("" + currentGoods.getQty())
                + currentGoods.getBaseunitname()
                + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, currentGoods.getQty(), currentGoods.getUnitinfos()));

        goodsDetailView.setmGoodsName(currentGoods.getPtypefullname());
        goodsDetailView.setGoodsColor(currentGoods.getPropname1());
        goodsDetailView.setGoodsSize(currentGoods.getPropname2());
        goodsDetailView.setGoodsStandard(currentGoods.getStandard());
        // An empty unit with false is passed so the detail view shows no unit, since the unit text
        // already appears in the should-put label.
        goodsDetailView.setGoodsUnit("",false);
        goodsDetailView.setGoodsNumber(currentGoods.getPtypecode());
        goodsDetailView.setGoodsImage(currentGoods.getImageurl());
    }

    @Override
    public void showGoodsList(List<GoodsBaseInfo> goodsList) {
        // The adapter and its header are created once; later calls only swap the data, so the
        // header is never added twice.
        if (mAdapter == null) {
            mAdapter = new ContainerActionAdapter(this, goodsList);
            mAdapter.addHeader(header);
            recyclerView.setAdapter(mAdapter);
        }
        mAdapter.setData(goodsList);
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> detailEntities) {
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int position, BaseSkuDetailEntity good) {
                // Choosing a SKU adds its unit rate rather than 1, so picking a carton SKU with
                // rate 12 reports 12 base units.
                mPresenter.updateGoodsCount(good, good.getUrate());
            }
        });
        select.setData(detailEntities);
        select.show();
    }

    @Override
    public void requestFocusAndClear(String type, String code) {
        // "scanGoods" always clears and refocuses the goods box; the code argument is only used
        // for "scanStock".
        if ("scanGoods".equals(type)) {
            editGoodsCode.setText("");
            editGoodsCode.requestFocus();
        } else if ("scanStock".equals(type)) {
            // A confirmed shelf code is shown and focus moves to goods scanning; an empty code
            // clears the shelf box and asks for a new shelf scan.
            if (!StringUtils.isNullOrEmpty(code)) {
                editStockCode.setText(code);
                editGoodsCode.requestFocus();
            } else {
                editStockCode.setText("");
                editStockCode.requestFocus();
            }
        }
    }

    @Override
    public void clearPage() {
        // Clearing the quantity box also fires the watcher when input is allowed, which reports a
        // count of 0 to the presenter.
        tvShouldPutNum.setText("");
        editHadPutNum.setText("");
        goodsDetailView.clearGoodsInfo();
    }

    @Override
    public void setResultBack(List<ShelfRoad> putInShelfRoadList) {
        Intent result = new Intent();
        // The list is handed over through the shared holder, not the result Intent, before the
        // activity finishes.
        DataTransferHolder.getInstance().setData("putInList", putInShelfRoadList);
        setResult(RESULT_CODE, result);
        finish();
    }

    @Override
    public void showNextShelf(String mPlanShelf, String nextShelf) {
        tvPlanShelf.setText(mPlanShelf);
        tvNextShelf.setText(nextShelf);
        // The goods box is cleared so a code scanned for the previous shelf is not reused on the
        // new one.
        editGoodsCode.setText("");
    }

    @Override
    public void showShelfNotInRoadDialog(final String shelfName, final String shelfId) {
        MyApplication.getInstance().showAlertDialogFragment(
                "该货位未在规划中,是否继续上架?", "确定", "取消", true,
                getFragmentManager(), "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {

                    @Override
                    public void onClick(int flag) {
                        // Both flags dismiss the dialog found by the shared "dialog" tag; only
                        // flag 1 asks the presenter to add the unplanned shelf, using the name and
                        // id captured when the dialog was built.
                        switch (flag) {
                            case 0:
                                ((AlertDialogFragment) getFragmentManager()
                                        .findFragmentByTag("dialog")).dismiss();
                                break;
                            case 1:
                                ((AlertDialogFragment) getFragmentManager()
                                        .findFragmentByTag("dialog")).dismiss();
                                mPresenter.addNewShelf(shelfName, shelfId);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void showCurrentShelfInfo(String shelfName) {
        editStockCode.setText(shelfName);
        editGoodsCode.requestFocus();
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity pageEntity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        // The page entity goes out as a JSON string under "initdata" while the result comes back
        // through DataTransferHolder.
        intent.putExtra("initdata", JSON.toJSONString(pageEntity));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode: a result code of 1 from any
        // launched activity is read as a batch result from "ptypebatch".
        switch (resultCode) {
            case 1: {
                PTypeBatchPageEntity pageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
                mPresenter.handleBatchInputResult(pageEntity);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not finish directly; submitData decides, and the screen closes only
        // once the presenter calls setResultBack.
        mPresenter.submitData();
    }

    @Override
    public boolean autoLoadDraftData() {
        // Draft data is not restored automatically when the screen opens.
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        // Key under which the base draft handling stores this screen's data, kept apart from other
        // put-away flows.
        return HangeTypeEnum.ContainerPutInByShelf;
    }

    @Override
    public void setDraftData(ContainerPutInByShelfDataHolder draftData) {

    }

    @Override
    public ContainerPutInByShelfDataHolder getNeedToSaveDraftData() {
        // The presenter owns all draft state, so this returns its holder as is; it needs
        // mPresenter to have been created in processLogic.
        return mPresenter.getDraftData();
    }

}
