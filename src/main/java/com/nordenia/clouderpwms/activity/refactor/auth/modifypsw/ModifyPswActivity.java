/*
 * Change-password screen with two modes chosen by an intent extra: a full change with old, new and
 * confirmation fields, or a gesture reset that only asks for the current password. Input is
 * trimmed and checked locally before the presenter is called. A verified password opens the
 * gesture setup screen with the encrypted password, a finished change returns to the main screen,
 * and both close this screen. Loading is shown through a dialog and errors through toasts.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.modifypsw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin.GestureUnlockActivity;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

public class ModifyPswActivity extends BaseActivity implements IModifyPswContract.View {

    private IModifyPswContract.Presenter mPresenter;
    /**
     * Read from the intent in processLogic, 0 when the extra is missing; only
     * CommonType.GestureTypeChangePassPage selects the gesture reset mode.
     */
    private int pageType = 0;
    private ImageView mback;

    private TextView tvChangePassTitle;

    private EditText etOriPass;
    private EditText etNewPass;
    private EditText etComfireNewPass;

    private TextView tvChange;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pass);

        tvChangePassTitle = (TextView)findViewById(R.id.tv_header_title);
        tvChangePassTitle.setText(getString(R.string.change_pass_title));

        etOriPass = (EditText)findViewById(R.id.et_changepass_oripass);
        etNewPass = (EditText)findViewById(R.id.et_changepass_newpass);
        etComfireNewPass = (EditText)findViewById(R.id.et_changepass_comnewpass);
        tvChange = (TextView)findViewById(R.id.tv_changepass_change);

        mback = (ImageView) findViewById(R.id.iv_header_back);

        // getPresenter builds a new presenter on each call, so it is called once here and the
        // result kept.
        mPresenter = getPresenter();

    }

    @Override
    protected void setListener() {

        tvChange.setOnClickListener(this);
        mback.setOnClickListener(this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        pageType = getIntent().getIntExtra(CommonType.ChangePwdPageType, 0);

        // Gesture mode hides the new-password fields, and changePsw ignores them in that mode.
        if (pageType == CommonType.GestureTypeChangePassPage) {
            tvChangePassTitle.setText("重置解锁手势");
            etNewPass.setVisibility(View.GONE);
            etComfireNewPass.setVisibility(View.GONE);
            etOriPass.setHint("请输入密码");
            tvChange.setText("下一步");  //点击验证用户的原密码
        } else {
            tvChangePassTitle.setText(getString(R.string.change_pass_title));
            etNewPass.setVisibility(View.VISIBLE);
            etComfireNewPass.setVisibility(View.VISIBLE);
            tvChange.setText(R.string.change_pass);
            etOriPass.setHint(R.string.ori_pass);

        }

    }

    @Override
    public void onClick(View v) {

        // The base class handles the click first; this screen then acts on the back and submit
        // ids.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_header_back:   //顶部栏返回键点击
                back();
                break;
            case R.id.tv_changepass_change://修改密码
                // All three fields are trimmed, so spaces around a password are dropped before
                // checking and sending.
                changePsw(pageType, etOriPass.getText().toString().trim(), etNewPass.getText().toString().trim(),
                        etComfireNewPass.getText().toString().trim());
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen with the same slide animation as the header back
        // button.
        back();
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

    /**
     * 返回
     */
    private void back() {

        finish();
        // Called after finish so the left-to-right slide applies to this screen's exit.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

    }

    @Override
    public IModifyPswContract.Presenter getPresenter() {
        return new ModifyPswPresenter(this);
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
    public void showErrorMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showCheckSuccess(String encryptPwd) {
        Intent intent = new Intent(this, GestureUnlockActivity.class);
        intent.putExtra(CommonType.LockPageType, CommonType.ReSetGetsureByPwd);
        intent.putExtra("encryptpwd", encryptPwd);
        this.startActivity(intent);// 跳转到手势解锁设置页面
        // This screen is finished, so going back from the gesture setup does not return here.
        this.finish();
    }

    @Override
    public void showChangePswSuccess() {
        ToastUtil.show("修改成功");
        Intent intent  = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 修改密码逻辑处理
     *
     * @param pagetype
     * @param oripass
     * @param newpass
     * @param confirpass
     */
    private void changePsw(int pagetype, String oripass, String newpass, String confirpass) {

        // Gesture mode needs only a non-empty current password. Full mode needs all three fields
        // filled and the new and confirmation values equal; for example, new "abc1" with
        // confirmation "abc2" shows the mismatch toast and sends nothing.
        if (pagetype == CommonType.GestureTypeChangePassPage)   //切换手势密码（密码验证）
        {

            // 先请求判断密码是否正确
            // 所有的密码都需要先加密
            // 本地判断是否为空
            if (TextUtils.isEmpty(oripass)) {
                ToastUtil.show("请输入密码");
            } else {
                mPresenter.checkPsw(oripass);
            }
        } else  //修改密码
        {
            if (oripass.equals("") || newpass.equals("") || confirpass.equals("")) {
                ToastUtil.show("请输入完整信息");
            } else if (!newpass.equals(confirpass)) {
                ToastUtil.show("两次密码不一致！请确认！");
            } else {
                mPresenter.changePsw(oripass, newpass);
            }
        }
    }

}
