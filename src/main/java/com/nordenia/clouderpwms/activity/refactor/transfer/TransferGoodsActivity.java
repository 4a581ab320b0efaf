/*
 * Android screen for moving goods between shelves. The user fills out-shelf, goods and in-shelf
 * codes by camera, hardware scanner or typing, plus a quantity. Each entry goes to a
 * TransferGoodsPresenter, which calls back through the View methods to fill fields, offer a goods
 * choice, open the batch list or report success. clickWhichButton records the current scan target;
 * a hardware scan takes its target from the focused field instead. Every listener relies on
 * mPresenter, which is assigned in processLogic. Batch data goes out as JSON in an Intent and
 * comes back through DataTransferHolder.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.List;

public class TransferGoodsActivity extends BaseActivity implements ITransferGoodsContract.View {

    /**
     * Tags for the three scan targets. They are stored in clickWhichButton, passed to the
     * presenter with shelf lookups, and matched in showScanShelf and requestFocus.
     */
    public static final String SCAN_OUT_SHELF = "outShelf";
    public static final String SCAN_GOODS = "goods";
    public static final String SCAN_IN_SHELF = "inShelf";


    private ImageView mBack;
    private TextView mTitle;
    private EditText mTransferOut;
    private EditText mTransferIn;
    private GoodsDetailView mGoodDetail;
    private TextView mTransferClear;
    private TextView tvSubmit;

    private EditText editGoodsNum;
    private EditText editGoodsCode;
    private ImageButton btnInShelf;
    private ImageButton btnOutShelf;
    private ImageButton btnScanGoods;
    private TextView tvCanTransferCount;

    private ITransferGoodsContract.Presenter mPresenter;

    /**
     * Set by the camera buttons, the editor listener and getScanType. A hardware scan overwrites
     * it from the focused field before reading it.
     */
    private String clickWhichButton = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mTitle = (TextView) findViewById(R.id.tv_header_title);
        mTransferOut = (EditText) findViewById(R.id.etxt_gs_code);
        editGoodsCode = (EditText) findViewById(R.id.edit_goods_code);
        editGoodsNum = (EditText) findViewById(R.id.edit_goods_num);
        mTransferIn = (EditText) findViewById(R.id.edit_in_shelf);
        mTransferClear = (TextView) findViewById(R.id.tv_transfer_clear);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        btnInShelf = (ImageButton) findViewById(R.id.img_btn_in);
        btnOutShelf = (ImageButton) findViewById(R.id.imgBtnScan);
        btnScanGoods = (ImageButton) findViewById(R.id.img_btn_goods);
        tvCanTransferCount = (TextView) findViewById(R.id.tv_can_transfer_count);

        mTitle.setText(R.string.transfer_out_title);
        mGoodDetail = (GoodsDetailView) findViewById(R.id.gooddetail);
        // 根据登录信息确定是否可编辑
        if (!Common.GetLoginInfo().getAllowInputNumber()) {
            // With input not allowed, the watcher below checks the same flag and skips
            // updateGoodsCount. The count then comes only from showGoodsInfo and is not fed back
            // to the presenter.
            editGoodsNum.setEnabled(false);
        }
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mTransferClear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        btnInShelf.setOnClickListener(this);
        btnScanGoods.setOnClickListener(this);
        btnOutShelf.setOnClickListener(this);
        mTransferClear.setOnClickListener(this);

        // All three code fields share one editor listener, which tells them apart by view id.
        mTransferOut.setOnEditorActionListener(mOnEditorActionListener);
        editGoodsCode.setOnEditorActionListener(mOnEditorActionListener);
        mTransferIn.setOnEditorActionListener(mOnEditorActionListener);

        editGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The flag is checked again because setText calls from showGoodsInfo and clearPage
                // also fire this watcher, not only typing.
                if (Common.GetLoginInfo().getAllowInputNumber()) {
                    String inputStr = editable.toString().trim();
                    // Empty text, as left by clearPage, is sent as a count of 0.
                    if (StringUtils.isNullOrEmpty(inputStr)) {
                        mPresenter.updateGoodsCount(0);
                    } else {
                        mPresenter.updateGoodsCount(Integer.parseInt(inputStr));
                    }
                }
            }
        });
        editGoodsNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // 输入框有焦点，并且启用了批次,跳转到选择批次
                if (focus && mPresenter.isHasBatch()) {
                    // The view's turnToBatchPage(entity) below is what starts the batch list
                    // activity with the data the presenter supplies.
                    mPresenter.turnToBatchPage();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // getPresenter builds a new TransferGoodsPresenter bound to this view. Keeping it here
        // gives every listener and callback the same instance.
        mPresenter = getPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Camera buttons only record the target and start the camera. The code comes back
            // through sendBarcodeHandleRequest, where a focused code field can override this
            // choice.
            case R.id.imgBtnScan:
                clickWhichButton = SCAN_OUT_SHELF;
                StartCameraScan();
                break;
            case R.id.img_btn_goods:
                clickWhichButton = SCAN_GOODS;
                StartCameraScan();
                break;
            case R.id.img_btn_in:
                clickWhichButton = SCAN_IN_SHELF;
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                this.finish();
                break;
            case R.id.tv_submit:
                // Submitting first asks for confirmation. The dialog fragment is found again by
                // its "dialog" tag so it can be dismissed from inside its own listener.
                MyApplication.getInstance().showAlertDialogFragment("确认提交？",
                        "确定",
                        "取消",
                        true,
                        getFragmentManager(),
                        "dialog",
                        new AlertDialogFragment.AlertDialogClickListener() {
                            @Override
                            public void onClick(int whitch) {
                                switch (whitch) {
                                    // 1 is the confirm button: dismiss, then submit. 0 only
                                    // dismisses, leaving all entered data in place.
                                    case 1:
                                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                        mPresenter.submitTransferData();
                                        break;
                                    case 0:
                                        // 取消：关闭对话框
                                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                        break;
                                }
                            }
                        });
                break;
            case R.id.tv_transfer_clear:
                // Presenter state is cleared together with the fields, so neither side keeps data
                // from the last transfer.
                mPresenter.clearData();
                clearPage();
                break;
        }

    }

    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only an Enter key or editor action starts a lookup. Returning true below consumes
            // every editor action, Enter or not.
            if (isKeyEventEnter(actionId, keyEvent)) {
                String code = textView.getText().toString().trim();
                // The field is emptied before the lookup. A shelf name reappears only when
                // showScanShelf writes it back; the goods code field stays empty.
                textView.setText("");
                // Blank input is dropped with no lookup, and the keyboard stays open.
                if (!"".equals(code)) {
                    switch (textView.getId()) {
                        case R.id.etxt_gs_code:
                            clickWhichButton = SCAN_OUT_SHELF;
                            mPresenter.getShelfInfo(code, SCAN_OUT_SHELF);
                            break;
                        case R.id.edit_in_shelf:
                            clickWhichButton = SCAN_IN_SHELF;
                            mPresenter.getShelfInfo(code, SCAN_IN_SHELF);
                            break;
                        case R.id.edit_goods_code:
                            clickWhichButton = SCAN_GOODS;
                            mPresenter.getGoodsInfo(code);
                            break;
                    }
                    KeyboardUtil.closeKeyboard(TransferGoodsActivity.this);
                }
            }
            return true;
        }
    };

    @Override
    public ITransferGoodsContract.Presenter getPresenter() {
        // Returns a fresh presenter on each call; processLogic is the only caller in this class.
        return new TransferGoodsPresenter(this);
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
    public void showGoodsInfo(GoodsBaseInfo goods) {
        // Fills in the available quantity and the already-put quantity. With input allowed,
        // setting editGoodsNum fires the watcher, which sends that count to the presenter.
        tvCanTransferCount.setText(Common.ZeroToString("" + goods.getQty()));
        editGoodsNum.setText(Common.ZeroToString("" + goods.getHadPutQty()));
        // Focus goes back to the goods code field so the next scan lands there.
        editGoodsCode.requestFocus();
        mGoodDetail.setmGoodsName(goods.getPtypefullname());
        mGoodDetail.setGoodsUnit(goods.getUnitname(), true);
        mGoodDetail.setGoodsColor(goods.getPropname1());
        mGoodDetail.setGoodsImage(goods.getImageurl());
        mGoodDetail.setGoodsNumber(goods.getPtypecode());
        mGoodDetail.setGoodsSize(goods.getPropname2());
        mGoodDetail.setGoodsStandard(goods.getStandard());
        mGoodDetail.setGoodsCode(goods.getBarcode());
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> list) {
        // Lets the user pick one entry from the list. The chosen goods is passed to the
        // presenter's addTransferGoods.
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int position, BaseSkuDetailEntity good) {
                mPresenter.addTransferGoods(good);
            }
        });
        select.setData(list);
        select.show();
    }

    @Override
    public void showScanShelf(String shelfName, String shelfType) {
        // An out shelf moves focus on to the goods code field. An in shelf only shows its name,
        // and any other tag changes nothing.
        if (shelfType.equals(SCAN_OUT_SHELF)) {
            mTransferOut.setText(shelfName);
            editGoodsCode.requestFocus();
        } else if (shelfType.equals(SCAN_IN_SHELF)) {
            mTransferIn.setText(shelfName);
        }
    }

    /**
     * Shown after a submit succeeds. It reuses the "dialog" tag of the submit confirmation to find
     * the fragment it dismisses.
     */
    @Override
    public void showSuccessDialog() {
        MyApplication.getInstance().showAlertDialogFragment("提交成功！是否继续？",
                "确定",
                "取消",
                false,
                getFragmentManager(),
                "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        // 确定：清空页面继续
                        if (whitch == 1) {
                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            mPresenter.clearData();
                            clearPage();
                        } else if (whitch == 0) {
                            // 取消：关闭页面

                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            finish();
                        }
                    }
                });
    }

    @Override
    public void requestFocus(String type) {
        // After a goods is identified, focus moves to the quantity field with the cursor at the
        // end. Focusing that field also fires the focus listener, which opens the batch page when
        // the goods has batches.
        switch (type) {
            case SCAN_GOODS:
                editGoodsNum.requestFocus();
                editGoodsNum.setSelection(editGoodsNum.getText().length());
                break;
        }
    }

    /**
     * Resets every input and the goods panel, and focuses the out-shelf field so the flow restarts
     * from the first scan. Emptying editGoodsNum fires the watcher, which sends 0 when input is
     * allowed.
     */
    public void clearPage() {
        mTransferOut.setText("");
        editGoodsCode.setText("");
        editGoodsNum.setText("");
        mTransferIn.setText("");
        tvCanTransferCount.setText("");
        mTransferOut.requestFocus();
        mGoodDetail.clearGoodsInfo();
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        // Handles a hardware scanner result. The base handler runs first, then the code is kept in
        // the inherited code field.
        super.sendBarcodeHandleRequest(code);
        this.code = code;
        // getScanType both finds the focused code field and sets clickWhichButton from it, so the
        // focused field decides the target. With focus on any other view, or none, the scan is not
        // routed.
        if (this.getScanType() != null) {
            // The code is first written into the focused field. The switch then sets the fields
            // again: shelf fields get the code, and the goods code field is emptied.
            getScanType().setText(code);
            switch (clickWhichButton) {
                case SCAN_OUT_SHELF:
                    mTransferOut.setText(code);
                    mPresenter.getShelfInfo(code, SCAN_OUT_SHELF);
                    break;
                case SCAN_GOODS:
                    editGoodsCode.setText("");
                    mPresenter.getGoodsInfo(code);
                    break;
                case SCAN_IN_SHELF:
                    mTransferIn.setText(code);
                    mPresenter.getShelfInfo(code, SCAN_IN_SHELF);
                    break;
            }
        }
    }

    /**
     * Maps the focused view to one of the three code fields and records the matching tag. The
     * local variable shadows the mTransferOut field but is only a holder for the result.
     */
    private EditText getScanType() {
        EditText mTransferOut;
        View rootView = getWindow().getDecorView();
        View focusView = rootView.findFocus();
        // 没有获得焦点的控件时不处理
        if (focusView == null) {
            return null;
        }
        int ViewId = focusView.getId();
        if (ViewId == R.id.etxt_gs_code) {
            clickWhichButton = SCAN_OUT_SHELF;
            mTransferOut = this.mTransferOut;
        } else if (ViewId == R.id.edit_goods_code) {
            clickWhichButton = SCAN_GOODS;
            mTransferOut = this.editGoodsCode;
        } else if (ViewId == R.id.edit_in_shelf) {
            clickWhichButton = SCAN_IN_SHELF;
            mTransferOut = this.mTransferIn;
        } else {
            mTransferOut = null;
        }
        return mTransferOut;
    }

    @Override
    public void turnToBatchPage(PTypeBatchPageEntity entity) {
        // The batch data goes out as a JSON string under "initdata", with request code 1.
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        intent.putExtra("initdata", JSON.toJSONString(entity));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled here. The chosen batches come back through
        // DataTransferHolder under "ptypebatch", not through the result Intent.
        if (resultCode == 1) {

            PTypeBatchPageEntity ptypebatch = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
            // A missing holder entry or an empty batch list means no batch was chosen, so the
            // presenter is left unchanged.
            if (ptypebatch == null || ptypebatch.getBatchList() == null || ptypebatch.getBatchList().size() == 0)// 未选择批次
            {
                return;
            }
            mPresenter.updateBatch(ptypebatch);
        }
    }
}
