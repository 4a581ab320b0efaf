/*
 * Hosts the shelf stock-check screen, wiring its views to a ShelfCheckPresenter and implementing
 * the View callbacks that presenter drives. Every typed or scanned barcode passes through
 * sendBarcodeHandleRequest, which looks the code up as a shelf while the check list is empty and
 * as goods afterwards. Results are shown in an expandable list grouped by shelf. Quantities are
 * edited in an input dialog, and batch entry runs in a separate activity whose result comes back
 * through onActivityResult. Draft support saves the presenter's shelf list and current position,
 * and leaving with a non-empty list offers to save a draft.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck.bean.ShelfCheckDraftHolder;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.PTypeBatchListActivity;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.adapter.query.ShelfGoodsCheckAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.ShelvesItemEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.CommonCreateInputDialog;
import com.nordenia.clouderpwms.view.GoodsSelectDialog;

import java.util.List;

public class ShelfCheckActivity extends BaseActivity
    implements IShelfCheckContract.View, IDraftActivity<ShelfCheckDraftHolder> {
    /**
     * onActivityResult switches on the result code, not on this request code.
     */
    private static final int BATCH_INPUT_REQUEST_CODE = 3;
    private Control control;
    private String[] sereach;
    private ShelfGoodsCheckAdapter adapter;
    /**
     * Created on first use and then reused. Each showNumInputDialog call replaces its title, hint
     * and confirm callback, so the callback always refers to the goods row of the latest call.
     */
    private CommonCreateInputDialog mDialog;
    /**
     * Stays null until processLogic runs. The listeners and draft callbacks dereference it only
     * when they fire.
     */
    private IShelfCheckContract.Presenter presenter;

    @Override
    public boolean autoLoadDraftData() {
        return true;
    }

    @Override
    public HangeTypeEnum getDraftKey() {
        return HangeTypeEnum.SHELFCHECK;
    }

    /**
     * Forwards straight to the presenter, so draft loading must happen after processLogic has
     * created it.
     */
    @Override
    public void setDraftData(ShelfCheckDraftHolder draftData) {
        presenter.setDraftData(draftData);
    }

    /**
     * Builds a new holder on every call from the presenter's current position and shelf list.
     * setDraftData is the reverse path.
     */
    @Override
    public ShelfCheckDraftHolder getNeedToSaveDraftData() {
        ShelfCheckDraftHolder holder = new ShelfCheckDraftHolder();
        holder.setCurPosition(presenter.getCrrentPosition());
        holder.setShelvesItemList(presenter.getShelfCheckList());
        return holder;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shelf_goods_check);
        Common.CmTestCrash(code);
        control = new Control();
        control.txtStockName = (TextView) findViewById(R.id.tv_header_title);
        control.ivSubmit = (Button) findViewById(R.id.btn_submit);
        control.ibtnScan = (ImageButton) findViewById(R.id.imgBtnScan);
        control.etxtCode = (EditText) findViewById(R.id.etxt_gs_code);
        control.ivBack = (ImageView) findViewById(R.id.iv_header_back);
        control.elvList = (ExpandableListView) findViewById(R.id.elv_goodscheck_list);
        // Removes the default expand arrow from the group rows.
        control.elvList.setGroupIndicator(null);

        sereach = getResources().getStringArray(R.array.goods_sereach);
        control.mContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
    }

    @Override
    protected void setListener() {
        // The child-click listener is registered only when the login info allows number input.
        // Without that permission, tapping a goods row never reaches presenter.onGoodsClick.
        if (Common.GetLoginInfo().getAllowInputNumber()) {
            control.elvList
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                        int groupPosition, int childPosition, long id) {
                        return presenter.onGoodsClick(groupPosition, childPosition);
                    }
                });
        }

        control.etxtCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, not only enter. A blank trimmed
                // input is ignored here, and the keyboard closes only after a non-empty code is
                // sent.
                if (isKeyEventEnter(actionId, event)) {
                    code = control.etxtCode.getText().toString().trim();
                    if (!code.isEmpty()) {
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(ShelfCheckActivity.this);
                    }
                }
                return true;
            }
        });

        control.ivSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm dialog is shown under the tag "dialog", and both branches find it by
                // that tag to dismiss it. Only choice 1 goes on to presenter.submit.
                MyApplication.getInstance().showAlertDialogFragment("确认提交？", "确定", "取消", true,
                    getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {

                        @Override
                        public void onClick(int whitch) {
                            switch (whitch) {
                                case 0://	取消
                                    ((AlertDialogFragment) ShelfCheckActivity.this.getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                    break;
                                case 1://确定
                                    ((AlertDialogFragment) ShelfCheckActivity.this.getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                    presenter.submit();
                                    break;

                            }
                        }
                    });

            }
        });
        control.ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backHandle();
            }
        });
        control.ibtnScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // StartCameraScan comes from BaseActivity. Its result is not handled in this
                // class.
                StartCameraScan();
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        ShowStockName();
        control.etxtCode.setText("");
        control.etxtCode.setHint("请输入货位条码");
        control.ivSubmit.setText(R.string.confirm);
        control.ivSubmit.setVisibility(View.VISIBLE);

        // The presenter is created last, after listeners are set. That is enough because the
        // listeners only use it when an event fires.
        presenter = new ShelfCheckPresenter(this);
    }


    private void ShowStockName() {
        control.txtStockName.setText("货位盘点");
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        this.code = code;
        control.etxtCode.setText("");
        if (TextUtils.isEmpty(code)) {
            MyApplication.getInstance().playFailSound();
            ToastUtil.show(R.string.please_input_code);
        } else {
            if (presenter.isCheckListEmpty()) {
                presenter.queryShelfDetail(code);
            } else {
                presenter.queryGoodsInfo(code);
            }
        }
    }

    @Override
    public IShelfCheckContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }

    /**
     * Expands only the group at position and collapses the rest. For example, position 1 with
     * three shelves expands group 1 and collapses groups 0 and 2. A position outside 0 to size-1
     * collapses every group.
     */
    public void openCurrentItem(int position, List<ShelvesItemEntity> shelvesItemDetailEntities) {
        for (int i = 0; i < shelvesItemDetailEntities.size(); i++) {
            if (i == position) {
                control.elvList.expandGroup(i);
            } else {
                control.elvList.collapseGroup(i);
            }
        }
    }
    @Override
    public void showScanShelf(int position, List<ShelvesItemEntity> list) {
        // The adapter is created on the first shelf and reused afterwards with new data.
        // showScanGoods depends on this, because it notifies the adapter without checking it.
        if (adapter == null) {
            adapter = new ShelfGoodsCheckAdapter(this, list);
            control.elvList.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

        openCurrentItem(position, list);

        control.etxtCode.setText("");
        // After a shelf is shown, the hint changes from the shelf-barcode prompt to the
        // goods-barcode prompt, matching the routing in sendBarcodeHandleRequest.
        control.etxtCode.setHint("请输入商品条码");
        MyApplication.getInstance().playSuccessSound();
    }

    @Override
    public void showScanGoods(int groupPosition, int childPosition, boolean isNewChild) {
        // Must follow at least one showScanShelf call, since that is the only place the adapter is
        // created.
        adapter.notifyDataSetChanged();
        control.elvList.setSelectedChild(groupPosition, childPosition, isNewChild);
    }

    @Override
    public boolean showNumInputDialog(final GoodsItemEntity goods) {

        // The title carries the goods barcode, and the hint shows its current num2 value.
        String titleStr = "请输入盘点数量" + "(" + goods.getBarCode() + ")";
        if (mDialog == null) {
            mDialog = new CommonCreateInputDialog(this);
        }
        mDialog.setTitleAndHint(titleStr, "" + goods.getNum2());
        mDialog.setConfirmCallback(new CommonCreateInputDialog.confirmCallback() {

            @Override
            public void onOkClick(String userInput) {
                // Empty or non-digit input closes the dialog without changing the quantity.
                // TextUtils.isDigitsOnly rejects inputs such as "-3" or "2.5", so only
                // non-negative whole numbers reach updateGoodsQty.
                if (userInput.isEmpty() || !TextUtils.isDigitsOnly(userInput)) {
                    mDialog.dismiss();
                    return;
                }

                presenter.updateGoodsQty(Integer.parseInt(userInput), goods);
                adapter.notifyDataSetChanged();
                mDialog.dismiss();
            }
        });
        mDialog.show();
        // Always returns false, whether or not a quantity is later confirmed.
        return false;
    }
    @Override
    public void showMessageDialog(String title, final String message) {
        showMsgDialog(title, message);
    }

    @Override
    public void showSubmitSuccessDialog() {
        // Shows a single-button dialog under the tag "dialog". Any click dismisses it by that tag
        // and then finishes the activity.
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setCancel(false);
        alertDialogFragment.setStrCancle(false);
        alertDialogFragment.setStrTitle("提交成功，请在ERP草稿单据中继续操作报损/报溢完成本次盘点作业");
        final Activity activity = ShelfCheckActivity.this;
        alertDialogFragment.setAlertDialogClickListener(new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                ((AlertDialogFragment) ShelfCheckActivity.this.getFragmentManager().findFragmentByTag("dialog")).dismiss();
                activity.finish();
            }

        });
        alertDialogFragment
            .show(ShelfCheckActivity.this.getFragmentManager(), "dialog");
    }

    @Override
    public void showGoodsSelectDialog(List<BaseSkuDetailEntity> goodsList) {
        // The chosen item goes to presenter.handleScanGoods. This callback does not dismiss the
        // selection dialog itself.
        GoodsSelectDialog select = new GoodsSelectDialog(this);
        select.setOnclickListener(new GoodsSelectDialog.onClickListenner() {
            @Override
            public void onClick(GoodsSelectDialog dialog, int position, BaseSkuDetailEntity good) {
                presenter.handleScanGoods(good);
            }
        });
        select.setData(goodsList);
        select.show();
    }

    @Override
    public void startBatchInputActivity(PTypeBatchPageEntity batchEntity) {
        Intent intent = new Intent(this, PTypeBatchListActivity.class);
        // The batch entity goes out as JSON in the "initdata" extra. The edited result does not
        // come back in the Intent but through DataTransferHolder under "ptypebatch".
        intent.putExtra("initdata", JSON.toJSONString(batchEntity));
        startActivityForResult(intent, BATCH_INPUT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, reading the page entity from DataTransferHolder. The data
        // Intent is not read, and any other result code, such as a cancel, changes nothing.
        switch (resultCode) {
            case 1:
                PTypeBatchPageEntity pageEntity = (PTypeBatchPageEntity) DataTransferHolder.getInstance().getData("ptypebatch");
                presenter.handleBatchInputResult(pageEntity);
                break;
        }
    }

    /**
     * The back button in the header and the system back key both come here. A non-empty check list
     * leads to the save-draft dialog; an empty one closes the screen at once.
     */
    private void backHandle(){
        if (!presenter.isCheckListEmpty()) {
            showBackConfirmSaveDraftDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backHandle();
    }

    /**
     * Holds the view references found in initView so the rest of the activity reaches them through
     * one object.
     */
    class Control {
        private Button ivSubmit;// 提交
        private ExpandableListView elvList;
        private ImageButton ibtnScan;// 扫描按钮
        private EditText etxtCode;
        private TextView txtStockName;
        private ImageView ivBack;// 返回按钮
        public LinearLayout mContentLayout;// 内容面板
    }
}
