/*
 * Lets the user enter or scan an order code, lists the matching packages with checkboxes, and
 * starts printing or abandoning the selected ones. The activity is the view side of a presenter
 * contract. Clicks, editor actions and list callbacks are forwarded to mPresenter, and the
 * presenter calls back into showPackageList, notifyItemChanged, updateCheckedBox and the two
 * confirmation dialogs. Every handler uses mPresenter without a null check, so it must be set
 * before any input arrives.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.packageQuery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.goodspackage.packagedetail.GoodsPackageDetailActivity;
import com.nordenia.clouderpwms.adapter.goodspackage.OrderPackageQueryAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.view.MsgDialogBtnSelectTypeEnum;
import com.nordenia.clouderpwms.view.MsgShowDialog;

import java.util.List;

/**
 * 单据装箱打印/作废作业
 *
 */

public class GoodsPackageQueryActivity extends BaseActivity implements IGoodsPackageQueryContract.View {

    public static final int PRINT_INVENTORY = 0;
    public static final int ABANDON_PACKAGE = 1;

    EditText editOrder;
    CheckBox selectAll;
    RecyclerView recyclerView;

    /**
     * One dialog instance is shared by the reprint and abandon confirmations; each show method
     * overwrites its message and click listener before showing it.
     */
    MsgShowDialog mHintDialog;

    OrderPackageQueryAdapter mAdapter;

    IGoodsPackageQueryContract.Presenter mPresenter;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_header_back:
                    GoodsPackageQueryActivity.this.finish();
                    break;

                case R.id.tv_print:
                    // The two print buttons differ only in the flag passed to printInventory.
                    mPresenter.printInventory(true);
                    break;

                case R.id.tv_print_package_code:
                    mPresenter.printInventory(false);
                    break;

                case R.id.tv_abandon:
                    mPresenter.checkSelectData();
                    break;

                // The row toggles from the checkbox's current state: if it is unchecked,
                // selectAllPackages(true) is called and the box becomes checked; if it is checked,
                // the reverse happens.
                case R.id.rl_cb_all:
                    if (selectAll.isChecked()) {
                        mPresenter.selectAllPackages(false);
                        selectAll.setChecked(false);
                    } else {
                        mPresenter.selectAllPackages(true);
                        selectAll.setChecked(true);
                    }
                    break;
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_query);
        editOrder = (EditText) findViewById(R.id.edit_order_list_search);
        recyclerView = (RecyclerView) findViewById(R.id.rc_stock_order_list);
        selectAll = (CheckBox) findViewById(R.id.cb_all);

        TextView ivTitle = (TextView) findViewById(R.id.tv_header_title);
        ivTitle.setText("装箱/打包查询");

        // The layout manager is set here because the adapter is only attached later, when the
        // first result arrives in showPackageList.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void setListener() {
        editOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimmed empty input is ignored. Returning true on every action consumes it, so
                // the editor's default action never runs.
                if (isKeyEventEnter(actionId, event)) {
                    String code = v.getText().toString().trim();
                    if (!"".equals(code)) {
                        sendBarcodeHandleRequest(code);
                        //隐藏键盘
                        KeyboardUtil.closeKeyboard(GoodsPackageQueryActivity.this);
                    }
                }
                return true;
            }
        });

        findViewById(R.id.tv_print).setOnClickListener(onClickListener);
        findViewById(R.id.tv_abandon).setOnClickListener(onClickListener);
        findViewById(R.id.rl_cb_all).setOnClickListener(onClickListener);
        findViewById(R.id.iv_header_back).setOnClickListener(onClickListener);
        findViewById(R.id.tv_print_package_code).setOnClickListener(onClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // getPresenter builds a new presenter on each call, so the instance created here is the
        // one every handler shares.
        mPresenter = getPresenter();
    }

    @Override
    public IGoodsPackageQueryContract.Presenter getPresenter() {
        return new GoodsPackageQueryPresenter(this);
    }

    @Override
    public void sendBarcodeHandleRequest(String code) {
        super.sendBarcodeHandleRequest(code);
        // Highlighting the current text means the next scan or typed code replaces it instead of
        // appending to it.
        editOrder.selectAll();
        mPresenter.getOrderInfo(code, true);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("请稍等");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showPackageList(List<GoodsPackageInfo> packageInfoList) {
        // The adapter and its two listeners are created once, on the first result. Later results
        // only swap the data, so a second search reuses the same adapter and listeners.
        if (mAdapter == null) {
            mAdapter = new OrderPackageQueryAdapter(this, packageInfoList);
            mAdapter.setOnItemCheckedChangeListener(new OrderPackageQueryAdapter.OnItemCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int position, boolean isChecked) {
                    mPresenter.onItemCheckedChanged(position, isChecked);
                }
            });
            mAdapter.setOnItemClickListener(new OrderPackageQueryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mPresenter.onItemClick(position);
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
        mAdapter.setData(packageInfoList);
    }

    @Override
    public void startDetailActivity(GoodsPackageInfo packageInfo) {
        Intent intent = new Intent(this, GoodsPackageDetailActivity.class);
        // The package is handed over through the DataTransferHolder singleton under the key
        // "packageDetail" rather than as an Intent extra, so the detail screen must read that same
        // key.
        DataTransferHolder.getInstance().setData("packageDetail", packageInfo);
        startActivity(intent);
    }

    @Override
    public void notifyItemChanged(final int position) {
        if (mAdapter != null) {
            // Posting to a new Handler on the current looper defers the refresh until the current
            // callback, such as an item checkbox change, has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public void updateCheckedBox(boolean isAllSelected) {
        // This state is what the select-all row handler reads the next time it is tapped.
        selectAll.setChecked(isAllSelected);
    }

    @Override
    public void showPrintStatusDialog() {
        // An already visible dialog is closed first, so the reused instance is shown again with
        // the new text instead of stacking.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }

        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }

        mHintDialog.setMsgDilogInfo("包含已打印装箱清单的装箱，是否重复打印？", true, "确认", "取消");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                // Only the button matching Custom1 starts the print; any other button leads to no
                // presenter call.
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    mPresenter.startPrint();
                }
            }
        });
        mHintDialog.show();
    }

    @Override
    public void requestFocus() {
        // Clearing and focusing the field readies it for the next scan.
        editOrder.setText("");
        editOrder.requestFocus();
    }

    @Override
    public void showAbandonDialog() {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }

        if (mHintDialog == null) {
            mHintDialog = new MsgShowDialog(this);
        }

        mHintDialog.setMsgDilogInfo("确定废弃装箱？", true, "确认", "取消");
        mHintDialog.setOnClickListener(new MsgShowDialog.onMsgClickListener() {
            @Override
            public void click(MsgDialogBtnSelectTypeEnum btnSelectTypeEnum) {
                if (btnSelectTypeEnum.getIndex() == MsgDialogBtnSelectTypeEnum.Custom1.getIndex()) {
                    // Abandoning happens only after this confirmation; the presenter's
                    // checkSelectData step comes before the dialog.
                    mPresenter.abandonPackage();
                }
            }
        });
        mHintDialog.show();
    }
}
