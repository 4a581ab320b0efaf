/*
 * Shows the outcome of a wave delivery. processLogic takes the failure list stored in
 * DataTransferHolder under "sendorderstatus", lists it and hands it to the presenter. When the
 * presenter finds orders eligible for return to shelf, it calls showCreatShelfTaskDialog.
 * Confirming that dialog asks the presenter to create the return-shelf task, and
 * setLoadingIndicator shows or hides a progress dialog around the request.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.adapter.sendgood.WaveSendFailAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;
import com.nordenia.clouderpwms.utils.common.DataTransferHolder;
import com.nordenia.clouderpwms.view.AlertDialogFragment;

import java.util.List;

public class DeliverResultActivity extends BaseActivity implements IDeliverResultContract.View {

    private ImageView mBack;
    private TextView mTitle;
    private ListView mFailList;
    private WaveSendFailAdapter mAdapter;
    IDeliverResultContract.Presenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_wave_send_fail);

        // getPresenter builds a new presenter on every call, so the instance stored here is the
        // one every later request must use.
        mPresenter = getPresenter();

        mBack = getViewById(R.id.iv_header_back);
        mTitle = getViewById(R.id.tv_header_title);
        mFailList = getViewById(R.id.lv_send_wave_fail_list);
        mAdapter = new WaveSendFailAdapter(this);
        mFailList.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // The activity itself handles the click, and onClick finishes it when the back icon is
        // tapped.
        mBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText("波次发货结果");
        // This is an unchecked cast. The list must already be stored under this key before the
        // activity starts, because the adapter and the presenter both use it.
        List<WaveSendFailEntity> faillist = (List<WaveSendFailEntity>) DataTransferHolder.getInstance().getData("sendorderstatus");
        mAdapter.setData(faillist);
        mAdapter.notifyDataSetChanged();

        mPresenter.isCreateReturnShelfTask(faillist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            default:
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
    public IDeliverResultContract.Presenter getPresenter() {
        return new DeliverResultPresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog("正在创建中");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void showCreatShelfTaskDialog(String title, final List<String> faillist) {

        // The title argument holds the comma-joined tracking numbers, inserted into the prompt
        // text.
        MyApplication.getInstance().showAlertDialogFragment("以下物流单号的订单" + title + "发生截停退款等原因，是否创建返架任务？", "确认", "取消", true, getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                // Only button index 1 starts task creation, and any button press closes the
                // dialog.
                if (whitch == 1) {
                    mPresenter.createReturnShelfTask(faillist);
                }
                // The dialog is found again by the same "dialog" tag it was shown with above.
                AlertDialogFragment dialog = (AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog");
                dialog.dismiss();
            }
        });
    }
}
