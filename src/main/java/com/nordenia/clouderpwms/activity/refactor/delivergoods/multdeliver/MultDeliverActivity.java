/*
 * Hosts the multi-order delivery screen: typed or scanned codes go from the input box to the
 * presenter, which looks orders up and pushes the grouped results back into an expandable list
 * through updataOrderList. The confirm, back and result dialogs all use the fragment tag "dialog",
 * and each is dismissed by looking that tag up again. Submitting always goes through a
 * confirmation, while leaving asks first only when the presenter still holds order groups. The
 * presenter is created once in initView and kept in mPresenter, because getPresenter builds a new
 * one on every call.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.multdeliver;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.adapter.sendgood.MultSendGoodsAdapter;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.SendGoodsGroupEntity;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.view.AlertDialogFragment;

import java.util.List;

public class MultDeliverActivity extends BaseActivity implements IMultDeliverContract.View,MultSendGoodsAdapter.setOnDeleteItemClick{
    private ImageView mBack;
    private TextView mHeaderTitle;
    private EditText mInputOrder;
    private ExpandableListView mOrderList;
    private MultSendGoodsAdapter multSendGoodsAdapter;
    private Button mSubCommit;
    private ImageButton mCameraScan;

    /**
     * The single presenter instance for the screen; every user action and dialog callback goes
     * through it, so the order state stays in one place.
     */
    IMultDeliverContract.Presenter mPresenter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mult_send_goods);
        mBack = (ImageView) findViewById(R.id.iv_header_back);
        mHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        mSubCommit = (Button) findViewById(R.id.btn_submit);
        mInputOrder = (EditText) findViewById(R.id.etxt_gs_code);
        mCameraScan = (ImageButton) findViewById(R.id.imgBtnScan);
        mOrderList = (ExpandableListView) findViewById(R.id.lv_sg_goods_list);
        // Must be stored here rather than calling getPresenter again, because each call returns a
        // fresh MultDeliverPresenter with no order data.
        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {
            mBack.setOnClickListener(this);
            mSubCommit.setOnClickListener(this);
            mCameraScan.setOnClickListener(this);
            // Enter on the input box either submits or queries. The trimmed text is read and the
            // box is cleared. An empty entry falls through to the submit button's confirmation,
            // and any other entry is sent as a lookup and the soft keyboard is closed.
            mInputOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (isKeyEventEnter(actionId, event)) {
                        code = mInputOrder.getText().toString().trim();//获得订单编号
                        mInputOrder.setText("");
                        if (code.isEmpty()) {
                            mSubCommit.callOnClick();
                        } else {
                            sendBarcodeHandleRequest(code);
                            KeyboardUtil.closeKeyboard(MultDeliverActivity.this);
                        }
                    }
                    // Returning true consumes every editor action, including ones that are not
                    // Enter, so the default IME handling never runs.
                    return true;
                }
            });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mSubCommit.setText(R.string.confirm);
        mHeaderTitle.setText("扫描发货");
        mInputOrder.setText("");
        mInputOrder.setHint("请输入订单编号/快递单号");
        // The adapter is only created here, so updataOrderList must not be reached before
        // processLogic has run.
        multSendGoodsAdapter = new MultSendGoodsAdapter(this);
        multSendGoodsAdapter.setOnDeleteItemclickListenner(this);
        mOrderList.setAdapter(multSendGoodsAdapter);
        mOrderList.setGroupIndicator(null);
        // Consuming group clicks stops taps from collapsing groups, so every group stays expanded
        // as updataOrderList leaves them.
        mOrderList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                submitDeliverOrder();
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
            case R.id.iv_header_back:
                BackHandle();;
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
    public IMultDeliverContract.Presenter getPresenter() {
        return new MultDeliverPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if(active){
            showLoadingDialog("正在加载中");
        }else {
            hiddenLoadingDialog();
        }
    }

    /**
     * 条目删除回调
     */
    @Override
    public void OnItemDeleteClick(int groupPosition) {
        // Forwards the adapter's delete tap with its group index; removal and any list refresh are
        // left to the presenter.
        mPresenter.deleteOrder(groupPosition);
    }

    /**
     * 返回按钮处理
     */
    private void BackHandle() {
        // Asks before leaving only when the presenter still holds at least one order group; a null
        // or empty list finishes at once with the left-to-right slide transition.
        if(mPresenter.getOrderDetail() != null && mPresenter.getOrderDetail().size()>0){
            MyApplication.getInstance().showAlertDialogFragment("数据将丢失，确定返回吗？",
                    "确定", "取消",
                    true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                        @Override
                        public void onClick(int whitch) {
                            // Button 1 dismisses the dialog and leaves the screen; button 0 only
                            // dismisses it and keeps the scanned orders.
                            if (whitch == 1) {
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                finish();
                                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                            } else if (whitch == 0) {
                                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            }
                        }
                    });

        }else {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /**
     * 提交发货流程
     */
    private void submitDeliverOrder() {
        // Nothing is sent until the user confirms. Button 1 dismisses the dialog and hands
        // submission to the presenter, and button 0 just closes the dialog.
        MyApplication.getInstance().showAlertDialogFragment("您正在进行发货操作，是否确认？",
                "确定", "取消",
                true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        if (whitch == 1) {
                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            mPresenter.submitDeliverOrder();
                        } else if (whitch == 0) {
                            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        }
                    }
                });
    }

    /**
     * 根据订单请求
     *
     * @param code 扫码/输入快递单号或物流单号
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        // The code is stored before it is checked, so the last entered value is kept even when it
        // is empty.
        this.code = code;
        // The Enter handler never passes an empty code, but this public override can also be
        // called from elsewhere, so an empty code is rejected here with the failure sound and a
        // prompt instead of a query.
        if (TextUtils.isEmpty(code)) {
            MyApplication.getInstance().playFailSound();
            ToastUtil.show("请输入订单编号或快递单号");
            return;
        }

            mPresenter.queryDeliverOrder(code);
    }

    /**
     * 更新列表
     */
    @Override
    public void updataOrderList(List<SendGoodsGroupEntity> data) {
        // The adapter gets the whole list each time, and then every group is expanded one by one;
        // for three groups, indices 0, 1 and 2 are expanded.
        multSendGoodsAdapter.setData(data);
        multSendGoodsAdapter.notifyDataSetChanged();
        if(multSendGoodsAdapter == null || data.size() == 0){
            return;
        }
        for(int i = 0 ; i<data.size();i++){
            mOrderList.expandGroup(i);
        }
    }

    @Override
    public void clearEdittext() {
        // Focus returns to the input box before it is cleared, so the next scan lands there.
        mInputOrder.requestFocus();
        mInputOrder.setText("");
    }

    @Override
    public void showCreateReturnShelfDialog(List<String> tradeids) {
        // The ids are embedded as JSON, so ["A1","B2"] appears in the message exactly as that
        // array text.
        MyApplication.getInstance().showAlertDialogFragment("以下订单或物流单号"+ JSON.toJSONString(tradeids)+"的订单发生截停退款原因，是否创建返架任务？",
                "确认", "取消",
                true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                // Only button 1 creates the return-shelf task; either button then dismisses the
                // dialog, after the presenter call.
                if (whitch == 1) {
                    mPresenter.createReturnShelfTask(tradeids);
                }
                ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
            }
        });
    }

    @Override
    public void showDeliverOrderSuccess(String msg) {
        MyApplication.getInstance().showAlertDialogFragment(msg,
                "确定", "取消",
                false, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                // Button 1 clears the presenter's orders so another batch can be scanned on this
                // screen; button 0 opens MainActivity without finishing this screen.
                if (whitch == 1) {
                    ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                    mPresenter.clearOrderData();
                } else if (whitch == 0) {
                    ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                    Intent intent = new Intent();
                    intent.setClass(MultDeliverActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
