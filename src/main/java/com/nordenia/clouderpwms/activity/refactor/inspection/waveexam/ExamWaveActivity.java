/*
 * Drives the wave-inspection screen, where a scanned or typed wave number is sent to the presenter
 * and its results are shown. The presenter reports back through this view: it toggles the loading
 * dialog, asks for confirmation before inspection, refuses waves with serial-tracked goods, lists
 * per-order check results, and offers return-shelf tasks for blocked orders. Both the Enter key in
 * the scan field and `sendBarcodeHandleRequest` lead to `queryExameWave`. The presenter is created
 * once in `initView`, and every later action goes through that instance.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection.waveexam;

import android.os.Bundle;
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
import com.nordenia.clouderpwms.adapter.examgood.WaveFailAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.WaveExamFailEntity;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.SendGoodsDialog;

import java.util.List;

public class ExamWaveActivity extends BaseActivity implements IExamWaveContract.View {
    private ImageView mBack;
    private TextView mTitle;
    private EditText mScanCode;
    private ImageButton mScanBtn;
    private ListView mWaveStatusList;
    private WaveFailAdapter adapter;
    /**
     * Confirmation dialog, created on first use and then reused; its text and callback are
     * replaced on each `showExamTipsDialog` call.
     */
    private SendGoodsDialog mSendConfirm;
    /**
     * The one presenter for this screen, set in `initView`; `getPresenter` builds a fresh instance
     * on every call, so other code should use this field.
     */
    IExamWaveContract.Presenter mPresenter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wave_exame_goods);

        mBack = (ImageView) getViewById(R.id.iv_header_back);
        mTitle = (TextView) getViewById(R.id.tv_header_title);
        mScanCode = (EditText) getViewById(R.id.etxt_gs_code);
        mScanBtn = (ImageButton) getViewById(R.id.imgBtnScan);
        mWaveStatusList = (ListView) getViewById(R.id.lv_exam_wave_fail_list);
        adapter = new WaveFailAdapter(this);
        mWaveStatusList.setAdapter(adapter);
        // Must run after the views are bound, because the presenter immediately calls back into
        // them.
        mPresenter = getPresenter();

    }

    @Override
    protected void setListener() {

        mScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter/confirm action submits the text, trimmed, and then closes the soft
                // keyboard.
                if (isKeyEventEnter(actionId, event)) {
                        code = mScanCode.getText().toString().trim();
                        sendBarcodeHandleRequest(code);
                        KeyboardUtil.closeKeyboard(ExamWaveActivity.this);
                }
                // Returns true even for keys that are not Enter, so the scan field never gets the
                // editor's default handling.
                return true;
            }
        });

        mBack.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTitle.setText("波次验货");
        mScanCode.setHint(R.string.wave_send_hint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.imgBtnScan:
                StartCameraScan();
                break;
        }
    }

    /**
     * Both typed and scanned codes end up here; an empty code only shows a hint toast and sends
     * nothing.
     */
    @Override
    public void sendBarcodeHandleRequest(String code) {
        this.code = code;
        if (code.equals("")) {
            ToastUtil.show(R.string.wave_send_tips);
            return;
        } else {
            // Clears a non-empty field first, then writes the code back into it, so the field ends
            // up holding exactly the submitted code, which is then read back and queried.
            if (!mScanCode.getText().toString().trim().equals("")) {
                mScanCode.setText("");
            }
            mScanCode.setText(code);
            mPresenter.queryExameWave(mScanCode.getText().toString());
            mScanCode.requestFocus();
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
    public void onBackPressed() {
        // Closes the screen with a slide-out-to-the-right animation instead of the default
        // transition.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public IExamWaveContract.Presenter getPresenter() {
        return new ExamWavePresenter(this);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // True shows the blocking loading dialog and false hides it; the presenter sets it on
        // request start and clears it in each `Completed` callback.
        if (active) {
            showLoadingDialog("正在加载中");
        } else {
            hiddenLoadingDialog();
        }
    }

    @Override
    public void clearEdittext() {
        // Called by the presenter after each wave lookup, so the next scan starts in an empty,
        // focused field.
        mScanCode.requestFocus();
        mScanCode.setText("");
    }

    @Override
    public void showSnTipsDialog() {
        // This notice is not cancelable, and its single button dismisses the dialog and then
        // finishes the activity, so the wave cannot be inspected from this screen.
        MyApplication.getInstance().showAlertDialogFragment("该波次含有需要验证序列号商品，不能进行波次验货！",
                "确定",
                false,
                false,
                getFragmentManager(),
                "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        finish();
                    }
                });
    }

    @Override
    public void showExamTipsDialog(final PickDetailEntity detail) {
        // The dialog is built and titled only once; the content below includes the current wave's
        // pick number.
        if (mSendConfirm == null) {
            mSendConfirm = new SendGoodsDialog(ExamWaveActivity.this);
            mSendConfirm.setTitle(getResources().getString(R.string.wave_exam_title));
        }
        mSendConfirm.setContent("当前波次号" + detail.getPickNumber() + getResources().getString(R.string.wave_exam_content));
        // The callback is re-registered on each call so that confirm inspects the `detail` from
        // the latest lookup; cancel does nothing.
        mSendConfirm.setCommonCallBack(new SendGoodsDialog.commonCallback() {
            @Override
            public void confirm() {
                mPresenter.exameWave(detail);
            }

            @Override
            public void cancel() {

            }
        });
        mSendConfirm.show();
    }

    @Override
    public void showFailOrderInfo(List<WaveExamFailEntity.WaveFailInfo> failInfoList) {
        // Replaces the adapter's data with the presenter's list (failures first) and redraws the
        // list.
        adapter.setData(failInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReturnShelfDialog(final String orderinfo, final List<String> faillist) {
        MyApplication.getInstance().showAlertDialogFragment("以下物流单号的订单" + orderinfo + "发生截停退款等原因，是否创建返架任务？",
                "确认",
                "取消",
                true,
                getFragmentManager(),
                "dialog",
                new AlertDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        // Button index 1 (confirm) starts the return-shelf task for the listed
                        // trade ids; either button then dismisses the dialog found by the "dialog"
                        // tag.
                        if (whitch == 1) {
                            mPresenter.createReturnShelfTask(faillist);
                        }
                        ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                    }
                });
    }

}
