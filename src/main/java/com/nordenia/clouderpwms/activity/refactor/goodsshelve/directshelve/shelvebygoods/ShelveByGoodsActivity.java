/*
 * Runs the goods-first shelving screen: a goods code is scanned, then a shelf code, then a
 * quantity is entered, and each input goes to a presenter that sends display calls back. Scanner
 * input arrives through sendBarcodeHandleRequest, which routes the code by whichever code field
 * has focus. The camera buttons set the same routing flag and focus the matching field first. The
 * presenter is created in processLogic and owns all state, including the draft, which the activity
 * only passes in from DataTransferHolder or from the draft hooks. Batch entry happens in
 * PTypeBatchListActivity, and its result comes back through DataTransferHolder rather than the
 * result Intent.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.containerlist.ShowContainersActivity;
import com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods.bean.PutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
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
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.List;

public class ShelveByGoodsActivity extends BaseActivity implements IShelveByGoodsContract.View , IDraftActivity<PutInByGoodsDraftHolder>{

    private IShelveByGoodsContract.Presenter mPresenter;
    private ImageButton scanGoods,scanStock;
    private EditText editGoodsCode,editShelfCode,editPutNum;
    private TextView tvStockName,tvQty;
    /**
     * Routing flag for scanned codes. "scanGoods" sends a code to getGoodsInfo and "scanStock"
     * sends it to getShelfInfo. It starts empty and is set by a scan button or by getScanType.
     */
    private String clickWhichButton = "";
    /**
     * Created on the first showGoodsStorageList call, which is also when the header joins the
     * list.
     */
    private ShelfStorageAdapter storageAdapter;
    RecyclerView recyclerView;
    View header;
    private GoodsDetailView goodsDetailView;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shelve_by_goods);
        // Inflated with no parent, so the header and the goods details inside it appear only once
        // the storage adapter adds them.
        header  = LayoutInflater.from(this).inflate(R.layout.header_container_shelf_put_, null);
        editGoodsCode = (EditText) findViewById(R.id.edit_goods_code);
        editShelfCode = (EditText) findViewById(R.id.etxt_gs_code);
        tvQty = (TextView) findViewById(R.id.tv_qty);
        editPutNum = (EditText) findViewById(R.id.edit_put_num);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // Looked up in the header's own view tree, since the header is not part of the activity
        // layout.
        goodsDetailView = (GoodsDetailView) header.findViewById(R.id.goods_detail);
        tvStockName = (TextView) findViewById(R.id.tv_header_title);
        scanGoods = (ImageButton) findViewById(R.id.img_btn_goods);
        scanStock = (ImageButton) findViewById(R.id.imgBtnScan);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        scanStock.setOnClickListener(mOnClickListener);
        scanGoods.setOnClickListener(mOnClickListener);
        editGoodsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every action, so this field consumes all editor actions. It
                // keeps its text, unlike the shelf field.
                if (isKeyEventEnter(actionId,event)){
                    String newCode = editGoodsCode.getText().toString().trim();
                    if (!StringUtils.isNullOrEmpty(newCode)){
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ShelveByGoodsActivity.this);
                    }
                }
                return true;
            }
        });

        editShelfCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handHere = false;
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    handHere = true;
                    String newCode = editShelfCode.getText().toString().trim();
                    // The shelf field is cleared before routing. sendBarcodeHandleRequest then
                    // writes the code back through getScanType while this field still has focus.
                    editShelfCode.setText("");
                    if (!StringUtils.isNullOrEmpty(newCode)) {
                        sendBarcodeHandleRequest(newCode);
                        KeyboardUtil.closeKeyboard(ShelveByGoodsActivity.this);
                    }
                }
                // Only send, done or an Enter key-down is consumed; other actions fall through to
                // default handling.
                return handHere;
            }
        });

        editPutNum.setOnFocusChangeListener(onFocusChangeListener);
        // Typing a quantity is allowed only when the login info permits it. Otherwise the field is
        // disabled with no watcher, and the value changes only through showGoodsCount.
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
                    // Examples: empty becomes "0" and 0.0, "12.5" gives 12.5, and "abc" fails to
                    // parse and stays 0.0. Every edit reaches updateGoodsCount, including text set
                    // by showGoodsCount.
                    if (StringUtils.isNullOrEmpty(inputStr)) {
                        inputStr = "0";
                    }
                    double count = 0.0;
                    try {
                        count = Double.parseDouble(inputStr);
                    } catch (Exception e) {

                    }
                    mPresenter.updateGoodsCount(count);
                }
            });
        }else {
            editPutNum.setEnabled(false);
        }

        // Replaces the listener set earlier on this field. The wrapper still calls the shared
        // listener for select-all, then tells the presenter the field gained focus.
        editPutNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
                if(hasFocus){
                    mPresenter.onInputCountFocus();
                }
            }
        });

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

        mPresenter = getPresenter();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives put mode 0.
            int putType = intent.getIntExtra("putWay", 0);
            mPresenter.setIntentData(putType);
            tvStockName.setText("商品上架");

            // A draft can be handed over under the key "directPutByGoods". The key is cleared
            // right after reading, so a later opening of this screen does not apply the same draft
            // again. The value is null when nothing was stored.
            PutInByGoodsDraftHolder draftHolder =
                    (PutInByGoodsDraftHolder)DataTransferHolder.getInstance().getData("directPutByGoods");
            DataTransferHolder.getInstance().clearKey("directPutByGoods");
            if(draftHolder!=null){
                mPresenter.setDraftData(draftHolder);
            }
        }
    }

    @Override
    public IShelveByGoodsContract.Presenter getPresenter() {
        // Each call builds a new presenter bound to this view; processLogic calls it once and
        // keeps the result in mPresenter.
        return new ShelveByGoodsPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active){
            showLoadingDialog("正在加载");
        }else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showGoodsInfo(GoodsBaseInfo entity, double surplusQty) {
        // A null entity leaves the screen unchanged.
        if (entity == null) {
            return;
        }else {
            goodsDetailView.setmGoodsName(entity.getPtypefullname());
            goodsDetailView.setGoodsColor(entity.getPropname1());
            goodsDetailView.setGoodsSize(entity.getPropname2());
            goodsDetailView.setGoodsStandard(entity.getStandard());
            goodsDetailView.setGoodsNumber(entity.getPtypecode());
            goodsDetailView.setGoodsUnit("", false);
            goodsDetailView.setGoodsImage(entity.getImageurl());
            // Shows the remaining quantity, the base unit name, and a bracketed breakdown into the
            // item's other units from getUnitinfos.
            tvQty.setText(Common.ZeroToString("" + surplusQty) + entity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, surplusQty, entity.getUnitinfos()));
            editGoodsCode.setText(entity.getBarcode());
            // Clears and focuses the shelf field so the next scan is routed to getShelfInfo.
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
        // The adapter and header are attached only once; later calls only replace the list data.
        if (storageAdapter == null) {
            storageAdapter = new ShelfStorageAdapter(this, storageList);
            storageAdapter.addHeader(header);
            recyclerView.setAdapter(storageAdapter);
        }

        storageAdapter.setData(storageList);
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity pageEntity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        // Sends the page entity as JSON under "initdata", with request code 1.
        intent.putExtra("initdata", JSON.toJSONString(pageEntity));
        startActivityForResult(intent, 1);
    }

    @Override
    public void showToast(String mgs) {
        ToastUtil.show(mgs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode rather than requestCode. Result 1 means the batch list returned
        // data, read from DataTransferHolder under "ptypebatch". Any other result, including a
        // cancel (0), is ignored.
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

        // When the watcher is installed, setting the text fires it, so the presenter receives this
        // same count again through updateGoodsCount.
        editPutNum.setText(Common.ZeroToString(""+count));
        // Batch-managed items skip manual quantity entry and move to the shelf field. Otherwise
        // the quantity is selected and the keyboard opened so it can be typed over.
        if(isBatchEnable){
            editShelfCode.requestFocus();
        }else{
            editPutNum.selectAll();
            editPutNum.requestFocus();
            KeyboardUtil.openKeyboard(ShelveByGoodsActivity.this,editPutNum);
        }
    }

    @Override
    public void showCompleted(boolean isCompleted) {
        if(isCompleted){
            editPutNum.setTextColor(getResources().getColor(R.color.green_color));
        }else{
            editPutNum.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    @Override
    public void reloadPage() {
        // Focus moves to the goods field first, so the next scan is treated as a goods code.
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
            public void onClick(GoodsSelectDialog dialog, int i, BaseSkuDetailEntity good) {
                mPresenter.selectGoods(good);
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
        MyApplication.getInstance().showAlertDialogFragment("上架成功！是否继续？", "继续", "完成", true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                // Choice 0 closes the screen. Choice 1 dismisses the dialog found under the same
                // "dialog" tag it was shown with, leaving the screen open for another shelving.
                switch (whitch){
                    case 0:
                        finish();
                        break;
                    case 1:
                        AlertDialogFragment dialogFragment = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                        dialogFragment.dismiss();
                        break;
                }
            }
        });
    }


    @Override
    public void showBackDialog() {
        showBackConfirmSaveDraftDialog(new Class[]{ShowContainersActivity.class});
    }

    @Override
    public void requestFocusAndClear(String type) {
        // The three checks are independent. "inputQty" only moves focus and keeps the entered
        // quantity.
        if ("scanGoods".equals(type)){
            editGoodsCode.setText("");
            editGoodsCode.requestFocus();
        }
        if ("scanStock".equals(type)){
            editShelfCode.setText("");
            editShelfCode.requestFocus();
        }
        if("inputQty".equals(type)){
            editPutNum.requestFocus();
        }
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        // Runs after the base handling and keeps the code in the inherited field.
        this.code = code;
        // A code is ignored unless one of the two code fields has focus. Because getScanType
        // resets clickWhichButton from focus, the focused field wins over the last tapped scan
        // button.
        if (getScanType() != null) {
            // Writes the code into the focused field, which also restores a shelf code cleared by
            // its editor listener.
            getScanType().setText(code);
            if (clickWhichButton.equals("scanGoods")) {
                mPresenter.getGoodsInfo(code);
            }else if(clickWhichButton.equals("scanStock")){
                mPresenter.getShelfInfo(code);
            }
        }
    }

    /**
     * 获取焦点事件响应
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.edit_put_num:
                        // Selecting everything lets typing replace the old quantity instead of
                        // appending to it.
                        editPutNum.selectAll();
                        break;
                }
            }
        }
    };

    /**
     * 按钮单击事件
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each scan button sets the routing flag and focuses its field before the camera
            // starts, so the result is routed the same way as a hardware scan.
            switch (v.getId()) {
                case R.id.imgBtnScan:
                    clickWhichButton = "scanStock";
                    editShelfCode.requestFocus();
                    StartCameraScan();
                    break;
                case R.id.img_btn_goods:
                    clickWhichButton = "scanGoods";
                    editGoodsCode.requestFocus();
                    StartCameraScan();
                    break;
                case R.id.iv_header_back:
                    mPresenter.backHandle();
                    break;
            }
        }
    };

    /**
     * 获取扫描框类型,返回获焦的editText
     */
    private EditText getScanType() {
        EditText type = null;
        View rootView = getWindow().getDecorView();
        View focused = rootView.findFocus();
        // With no focused view, the id is NO_ID, neither branch matches, and null is returned.
        int ViewId = focused == null ? View.NO_ID : focused.getId();
        if (ViewId == R.id.etxt_gs_code) {
            clickWhichButton = "scanStock";
            type = editShelfCode;
        } else if (ViewId == R.id.edit_goods_code) {
            clickWhichButton = "scanGoods";
            type = editGoodsCode;
        }
        return type;
    }

    @Override
    public boolean autoLoadDraftData() {
        // Draft hooks: drafts are stored under PutInByGoods and go to and from the presenter,
        // which holds all draft state.
        return true;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.PutInByGoods;
    }

    @Override
    public void setDraftData(PutInByGoodsDraftHolder draftData) {
        mPresenter.setDraftData(draftData);
    }

    @Override
    public PutInByGoodsDraftHolder getNeedToSaveDraftData() {
        // The data to save comes entirely from the presenter; the activity adds nothing of its
        // own.
        PutInByGoodsDraftHolder draftHolder =   mPresenter.getDraftData();
        return draftHolder;
    }
}
