/*
 * Drives the move-in (up-shelf) screen of a stock transfer: the user scans or types a target
 * location, then goods, adjusts the count to put away, and submits. The activity only renders and
 * forwards input; every scan, click and typed count goes to the presenter, which answers through
 * the View methods to fill the list, the goods detail, the fields and the dialogs. Input focus
 * does the routing: sendBarcodeHandleRequest picks a location or goods lookup by the focused
 * field, and the count field's focus tells typing apart from programmatic updates. setListener and
 * processLogic use the fields assigned in initView, so initView has to run first.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.upshelf;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.transfer.enums.TransferScanType;
import com.nordenia.clouderpwms.adapter.TransferUpshelfAdapter;
import com.nordenia.clouderpwms.entity.TransferGoodsDetailEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.GoodsDetailView;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.List;

/**
 * 移库上架界面
 */
public class TransferUpShelfActivity extends BaseActivity implements TransferUpShelfContract.View {
    TransferUpShelfContract.Presenter mPresenter;

    private ImageView mBack;
    private TextView mTitile;

    //移库目标库位EditText
    private EditText mTransferInShelf;
    //扫描按钮
    private ImageButton mShelfScan;

    //移库商品
    private EditText mTransferInGood;
    //上架商品
    private TextView mUpShelfCount;
    //上架完成按钮
    private TextView mUpShelf;
    //扫描按钮
    private ImageButton mGoodScan;

    //商品列表
    private ListView mGoodList;
    //商品上架数量输入框
    private EditText mUpShelfPicked;

    //适配器
    private TransferUpshelfAdapter mAdapter;
    /**
     * 商品详情控件
     */
    private GoodsDetailView mGoodDetail;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer_up_shelf);

        // getPresenter builds a new presenter on each call, so this single instance holds the
        // screen's state and later code must reuse mPresenter rather than calling getPresenter
        // again.
        mPresenter=getPresenter();

        mBack=getViewById(R.id.iv_header_back);
        mTitile=getViewById(R.id.tv_header_title);

        mTransferInShelf=getViewById(R.id.et_transfer_in_shelf_input);
        mShelfScan=getViewById(R.id.ib_transfer_in_shelf_scan);

        mTransferInGood =getViewById(R.id.et_transfer_in_good_input);
        mGoodScan =getViewById(R.id.ib_transfer_in_good_scan);

        mUpShelfCount =getViewById(R.id.tv_upshelf_count);
        mUpShelfPicked=getViewById(R.id.et_upshelf_count);

        mGoodDetail=getViewById(R.id.gd_goods_detail);

        mUpShelf=getViewById(R.id.tv_transfer_up_shelf) ;

        mGoodList=getViewById(R.id.rc_receipt_bill_goods_list);
        // The adapter starts empty and is filled only when the presenter calls showUpShelfList.
        mAdapter=new TransferUpshelfAdapter(this);
        mGoodList.setAdapter(mAdapter);

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mShelfScan.setOnClickListener(this);
        mGoodScan.setOnClickListener(this);
        mUpShelf.setOnClickListener(this);

        mTransferInShelf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The location field still has focus here, so sendBarcodeHandleRequest sends the
                // text to the location lookup. Returning true consumes every editor action, not
                // only Enter.
                if (isKeyEventEnter(actionId,event)){
                    code=StringUtils.getStringValue(mTransferInShelf);
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(TransferUpShelfActivity.this);
                }
                return true;
            }
        });

        mTransferInGood.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same as the location field, but focus is on the goods field, so the text goes to
                // the goods barcode lookup.
                if (isKeyEventEnter(actionId,event)){
                    code=StringUtils.getStringValue(mTransferInGood);
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(TransferUpShelfActivity.this);
                }
                return true;
            }
        });

        // Only typed counts (the field has focus) reach the presenter, not the setText of
        // showGoodDetail, which would call back into it.
        mUpShelfPicked.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is passed unparsed, so an empty or non-numeric entry reaches the
                // presenter as it is.
                if (mUpShelfPicked.hasFocus()) mPresenter.updateCurrenGoodCount(s.toString());
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitile.setText("移货");
        // The presenter loads the items to put away and returns them through showUpShelfList.
        mPresenter.initUpShelfList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // sendBarcodeHandleRequest routes a code by the focused field, so focusing the
            // matching field before the camera starts ties the scan to goods here, or to the
            // location in the case below.
            case R.id.ib_transfer_in_good_scan:
                mTransferInGood.requestFocus();
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                mPresenter.backHandler();
                break;
            case R.id.ib_transfer_in_shelf_scan:
                mTransferInShelf.requestFocus();
                StartCameraScan();
                break;
            case R.id.tv_transfer_up_shelf:
                // The presenter may answer with showUpShelfDialog when not all moved-out quantity
                // has been put away.
                mPresenter.submitUpShelfData();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the code in the inherited field, ignores an empty code, and otherwise dispatches on
     * the id of the focused view in the window. For example, with focus on the goods field, code
     * "A1" leads to getBarcodeInfo("A1"), and with focus on the location field to
     * getMoveInShelfInfo("A1").
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        this.code=code;
        if (!code.equals("")){
            final View rootview = TransferUpShelfActivity.this.getWindow().getDecorView();
            View focused = rootview.findFocus();
            // When nothing has focus, NO_ID falls through to the default branch and the code is
            // dropped without any lookup.
            int ViewId = focused == null ? View.NO_ID : focused.getId();
            switch (ViewId){
                //扫描的是商品
                case R.id.et_transfer_in_good_input: {
                    mPresenter.getBarcodeInfo(code);
                }
                break;
                //扫描的是库位
                case R.id.et_transfer_in_shelf_input: {
                    mPresenter.getMoveInShelfInfo(code);
                }
                break;
                default:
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
    public TransferUpShelfContract.Presenter getPresenter() {
        return new TransferUpShelfPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active){
            // Each true shows the loading dialog and each false hides it; the presenter is
            // expected to pair the calls.
            showLoadingDialog("正在加载中");
        }else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showUpShelfList(List<TransferGoodsDetailEntity> goodList) {
        mAdapter.setData(goodList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearEditText(TransferScanType type) {
        // Only the target-location (index 4) and target-goods (index 5) types clear a field; any
        // other type leaves the screen unchanged. Refocusing the cleared field makes the next scan
        // go to that same field.
        if (type.getIndex() == TransferScanType.MoveInShelfScan.getIndex()) {
            mTransferInShelf.setText("");
            mTransferInShelf.requestFocus();
        } else if (type.getIndex() == TransferScanType.MoveInGoodScan.getIndex()) {
            mTransferInGood.setText("");
            mTransferInGood.requestFocus();
        }
    }

    @Override
    public void setMoveInShelf(String shelfName) {
        mTransferInShelf.setText(shelfName);
        // Moving focus to the goods field means the next scan is treated as a goods barcode, which
        // gives the location-then-goods order.
        mTransferInGood.requestFocus();
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        GoodsSelectDialog select=new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int position, BaseSkuDetailEntity good) {
                // The list position is not used; the chosen item's base-unit SKU id and unit rate
                // go to the presenter to be matched against the transfer's goods.
                mPresenter.matchTransferExistGoods(good.getBaseunitskuid(),good.getUrate());
            }
        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void showGoodDetail(TransferGoodsDetailEntity detail,double currentShelfPicked) {
        mGoodDetail.setGoodsCode(detail.getmBarcode());
        mGoodDetail.setGoodsColor(detail.getPropname1());
        mGoodDetail.setGoodsTitle(detail.getmGoodTitle());
        mGoodDetail.setGoodsImage(detail.getmGoodUrl());
        mGoodDetail.setGoodsNumber(detail.getPtypecode());
        mGoodDetail.setGoodsSize(detail.getPropname2());
        mGoodDetail.setGoodsStandard(detail.getStandard());
        // String.valueOf(2.0) shows "2.0". A count being typed is left as typed.
        if (!mUpShelfPicked.hasFocus()) mUpShelfPicked.setText(String.valueOf(currentShelfPicked));
        // This label shows the moved-out quantity of the item, while the editable field above
        // holds the count for the current location.
        mUpShelfCount.setText(String.valueOf(detail.getmMoved()));
    }

    @Override
    public void showUpShelfDialog() {
        MyApplication.getInstance().showAlertDialogFragment("移出数量未全部上架，商品存放在容器中，后续可通过容器上架完成上架", "确认", "取消",
                false,getFragmentManager(),"dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        // Only the button reported as 1 performs the up-shelf. Either button then
                        // dismisses the dialog by the "dialog" tag, the same tag it was shown
                        // under.
                        if (whitch == 1){
                            mPresenter.doUpShelf();
                        }
                        final AlertDialogFragment dialog=(AlertDialogFragment)getFragmentManager().findFragmentByTag("dialog");
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showBackDialog(boolean isPick) {
        // Returning is allowed only when isPick is false; otherwise a message asks the user to
        // finish with the complete button instead.
        if (!isPick){
            TransferUpShelfActivity.this.finish();
        }else {
            showMsgDialog("","部分商品未上架，不能返回，可点击完成");
        }
    }
}
