/*
 * Shows the goods of one shelf as a sectioned five-column grid, reads barcodes from the edit field
 * or the camera, and passes every action to a TaskGridPresenter. The presenter drives the screen
 * back through the View methods: title, grid data, hints, dialogs and page changes. The bottom
 * button's text carries state: it reads "下一个货位" until setHeaderTitle gets no next shelf, then
 * "提交", and a click dispatches on that text. Shelf and batch data arrive through
 * DataTransferHolder, and wave id and name come from the launching intent.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskgrid;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.picktask.taskbatch.PickTaskBatchActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.base.SectionedSpanSizeLookup;
import com.nordenia.clouderpwms.adapter.stockout.PickDetailNewAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;
import com.nordenia.clouderpwms.utils.OnDoubleClickListener;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;

import java.util.List;

public class TaskGridActivity extends BaseActivity implements PickDetailNewAdapter.onItemCellClickListener, PickDetailNewAdapter.onItemHeaderClickListener, ITaskGridContract.View,IDraftActivity<PickHangeRecordEntity> {
    /**
     * 提交
     */
    private Button mNextStock;
    public TextView txtStockName;
    public TextView txtTitle;

    private EditText etxtCode;
    private ImageView ivBack;

    /**
     * 业务代理
     */
    private ITaskGridContract.Presenter mPresenter;

    private PickDetailNewAdapter mNewAdapter;
    public RecyclerView lvList;

    private CommonCreateInputDialog mDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picking_goods_detail);
        txtStockName = findViewById(R.id.tv_header_title);
        txtTitle = findViewById(R.id.txt_pgd_title);
        lvList = findViewById(R.id.lv_pgd_order_list);
        etxtCode = findViewById(R.id.etxt_gs_code);
        ivBack = findViewById(R.id.iv_header_back);
        mNextStock = findViewById(R.id.btn_submit);
        mNextStock.setVisibility(View.VISIBLE);
        mNewAdapter = new PickDetailNewAdapter(this);
        // Five columns. The sectioned lookup is built from both the adapter and the manager, so
        // span sizes follow the adapter's sections.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mNewAdapter, gridLayoutManager));
        lvList.setLayoutManager(gridLayoutManager);
        lvList.setAdapter(mNewAdapter);
        // getPresenter builds a new presenter on each call, so it is called once here and the
        // field is used everywhere else.
        mPresenter = getPresenter();
    }

    /**
     * 监听点击事件
     */
    @Override
    protected void setListener() {
        findViewById(R.id.imgBtnScan).setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The button text chooses the action. processLogic sets the "next shelf" text, and
        // setHeaderTitle switches it to "提交" once no next shelf exists.
        mNextStock.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                //如果是提交
                if (StringUtils.getStringValue(mNextStock).equals("提交")) {
                    mPresenter.submit(getIntent().getStringExtra("waveid"), getIntent().getStringExtra("wavename"));
                } else {
                    mPresenter.nextShelfDetail(getIntent().getStringExtra("waveid"), getIntent().getStringExtra("wavename"));
                }
            }
        });
        //物品条码检查
        etxtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // `code` is a field inherited from BaseActivity. The listener returns true for
                // every editor action, so the field never handles an action itself.
                if (isKeyEventEnter(actionId, event)) {
                    code = StringUtils.getStringValue(etxtCode);
                    sendBarcodeHandleRequest(code);
                    KeyboardUtil.closeKeyboard(TaskGridActivity.this);
                }
                return true;
            }
        });
        // Without permission to type quantities, no cell or header listener is registered, and
        // onCellClick and onItemHeaderClick never run.
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            mNewAdapter.setOnCellClickListener(this);
            mNewAdapter.setOnItemHeaderClickListener(this);
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The shelf list is handed over through DataTransferHolder, not the intent. The cast is
        // unchecked, and the value is null if nothing was stored.
        List<PickRouteShowEntity> orderList = (List<PickRouteShowEntity>) DataTransferHolder.getInstance().getData("shelfList");

        // The login pick type chooses the title and the hint. Only the mode that is neither
        // shelf-and-goods nor goods-only asks for the next shelf number.
        if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_SHELF_AND_GOODS)) {
            txtStockName.setText("格子拣货(新手)");
            etxtCode.setHint("请输入商品条码");
        } else if (Common.GetLoginInfo().getPickType().equals(CommonType.PICK_ONLY_GOODS)) {
            txtStockName.setText("格子拣货(熟手)");
            etxtCode.setHint("请输入商品条码");
        } else {
            txtStockName.setText("格子拣货(熟手)");
            etxtCode.setHint("请扫描/输入下个货位号");
        }
        mNextStock.setText("下一个货位");
        // Both the stored list and the "shelfid" extra are required. If either is missing, the
        // presenter is never initialised with a shelf.
        if (orderList != null && getIntent().getStringExtra("shelfid") != null) {
            //根据货位号获取单据列表
            mPresenter.initShelfInfo(orderList, getIntent().getStringExtra("shelfid"));
        } else {
            showMsgDialog("货位信息为空");
        }

    }

    @Override
    public void sendBarcodeHandleRequest(String code) {

        // Closes any open dialog fragment before the new code is handled, then stores the code for
        // both camera and keyboard input.
        super.closeDialogFragment();

        this.code = code;

        // An empty code only plays the fail sound and never reaches the presenter.
        if (TextUtils.isEmpty(code)) {
            MyApplication.getInstance().playFailSound();
        } else {
            if (!StringUtils.getStringValue(etxtCode).equals("")) {//清除之前的数据
                etxtCode.setText("");
            }
            etxtCode.setText(code);
            // The presenter gets the raw code, the current pick type and the wave id and name
            // taken from the launching intent.
            mPresenter.operateModeChoice(Common.GetLoginInfo().getPickType(), code, getIntent().getStringExtra("waveid"), getIntent().getStringExtra("wavename"));
        }
    }

    /**
     * Activity的回调接口
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnScan: //扫描
                StartCameraScan();
                break;
            case R.id.iv_header_back://返回
                mPresenter.backHandle();
                break;

        }
    }

    /**
     * 返回监听
     */

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the page directly. It closes only when
        // the presenter calls backShelfListPage.
        mPresenter.backHandle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public ITaskGridContract.Presenter getPresenter() {
        return new TaskGridPresenter(this);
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
    public void onCellClick(int section, int position) {
        //根据选择格子拣货商品，输入对应数量
        mPresenter.inputCellCount(section, position);
    }

    @Override
    public void onItemHeaderClick(int section) {
        mPresenter.inputHeaderCount(section);
    }

    @Override
    public void showTipsDialog(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void setScanEditStatus(String hint, String data) {
        // An empty hint keeps the current one. hint must be non-null, because equals is called on
        // it.
        if (!hint.equals("")) {
            etxtCode.setHint(hint);
        }
        etxtCode.requestFocus();
        etxtCode.setText(data);
    }

    @Override
    public void setHeaderTitle(PickRouteShowEntity nextshelf, String msg) {
        String currentShelf;
        if (nextshelf != null) {
            // Both names are upper-cased and shown in colour through Html.fromHtml, so msg must be
            // non-null.
            currentShelf = "<big>当前:" + "<font color=#f96340>" + msg.toUpperCase() + "</font></big> " + "下一个:" + "<font color=#1E90FF>" + nextshelf.getShelffullname().toUpperCase() + "</font>";
        } else {
            //没有下一个货位提交任务
            currentShelf = "当前:" + "<font color=#1E90FF>" + msg.toUpperCase() + "</font>";
            // Last shelf: from now on a button click calls submit instead of nextShelfDetail.
            mNextStock.setText("提交");
            ToastUtil.show("当前已是最后一个货位");
        }
        txtTitle.setText(Html.fromHtml(currentShelf));

    }

    @Override
    public void showShelfGoodList(List<PickDetailReturnEntity> goodlist) {
        // Replaces the adapter's whole data set and redraws the grid; nothing is merged.
        mNewAdapter.setData(goodlist);
        mNewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsgDialog(String toast) {
        showMsgDialog("", toast);
    }

    @Override
    public void backShelfListPage() {
        Intent intent = new Intent();
        // Result code 1 with an empty intent tells the caller that the user went back from this
        // page.
        setResult(1, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void showInputDialog(String title, String hint, final int section, final int position, final int type) {
        // One dialog is created lazily and reused. The callback is replaced on every call, so it
        // always captures the latest section, position and type.
        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }
        mDialog.setTitleAndHint(title, hint);
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {
            @Override
            public void onOkClick(String number) {
                // isDigitsOnly returns true for an empty string, hence the extra emptiness check.
                // "12" passes, while "", "1.5" and "-3" are ignored and the dialog stays open.
                if (TextUtils.isDigitsOnly(number) && !number.isEmpty()) {
                    if (type == 0) {
                        mPresenter.inputHeaderCountOperate(section, number);
                    } else {
                        mPresenter.inputCountOperate(section, position, number);
                    }
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    @Override
    public void turnToBatchPage(PTypeBatchPageEntity entity) {
        Intent intent = new Intent(this, PickTaskBatchActivity.class);
        // The batch entity travels to PickTaskBatchActivity as a JSON string under "initdata",
        // with request code 1.
        intent.putExtra("initdata", JSON.toJSONString(entity));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. The returned entity is read from
        // DataTransferHolder under "ptypebatch", not from the result intent.
        if (resultCode == 1) {
            PTypeBatchPageEntity pTypeBatchPageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
            mPresenter.combineCellBatchData(pTypeBatchPageEntity);
        }
    }

    @Override
    public boolean autoLoadDraftData() {
        // Drafts are never loaded automatically, and setDraftData ignores its argument. Saving
        // goes through the presenter's getHangDraftData under the MULTPICK key.
        return false;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.MULTPICK;
    }

    @Override
    public void setDraftData(PickHangeRecordEntity draftData) {
    }

    @Override
    public PickHangeRecordEntity getNeedToSaveDraftData() {
        return mPresenter.getHangDraftData();
    }
}
