/*
 * One gesture-pattern screen serves several modes, chosen by the LockPageType intent extra:
 * checking the saved gesture to log in or to unlock a screen lock, setting a first gesture, and
 * changing the gesture either with the old gesture or after a password. Every finished pattern
 * goes through detectGesture, which rejects short patterns and then branches by mode. Checks and
 * saves are sent to the presenter, which answers through the View callbacks such as
 * checkPswSuccess, showLoginError, turnToMain and finishCurrenPage. The step field tracks progress
 * through the multi-entry flows, and firstGesturePwd holds the first drawing until it is
 * confirmed.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.modifypsw.ModifyPswActivity;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.safe.RSAUtils;
import com.nordenia.clouderpwms.view.LockPatternView;

import java.util.List;

public class GestureUnlockActivity extends BaseActivity implements IGestureUnlockContract.View, LockPatternView.OnPatternListener {
    private LockPatternView lockPatternView;
    private TextView passLogin, tvTitle;
    private ImageView ivBack;
    /**
     * oldGesturePwd and firstGesturePwd hold plain pattern strings and are only encrypted when
     * passed to the presenter; encryptPwd arrives already in the form doModifyPsw takes.
     */
    private String oldGesturePwd, firstGesturePwd, companyName, account, encryptPwd;
    /**
     * What step means depends on the mode: set or change-by-password uses 1 for the first drawing
     * and 2 for the confirmation; change-by-gesture uses 1 to verify the old gesture, 2 for the
     * first new drawing and 3 for the confirmation.
     */
    private int LockPageType, step = 1;
    private IGestureUnlockContract.Presenter mPresenter;
    //1.显示用户信息，（公司名，用户名），2根据传进来的不同情况进来的情况下处理重复代码方法
    @Override
    public IGestureUnlockContract.Presenter getPresenter() {
        // Each call builds a new presenter, so call it once; initView keeps the result in
        // mPresenter.
        return new GestureUnlockPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock);
        companyName = Common.GetLoginInfo().getCompanyName();
        account = Common.GetLoginInfo().getAccount();
        lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock_lock);
        tvTitle = (TextView) findViewById(R.id.tv_header_title);
        passLogin = (TextView) findViewById(R.id.tv_lock_usepass);
        ivBack = (ImageView) findViewById(R.id.iv_header_back);
        //显示用户名和公司名
        ((TextView) findViewById(R.id.tv_lock_username)).setText(account);
        ((TextView) findViewById(R.id.tv_lock_comname)).setText(companyName);
        // detectGesture and the other flows use mPresenter, so it must be set before any pattern
        // can be drawn.
        mPresenter = getPresenter();

    }

    @Override
    protected void setListener() {
        lockPatternView.setOnPatternListener(this);
        passLogin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing.
        LockPageType = getIntent().getIntExtra(CommonType.LockPageType, 0);
        // 从设置手势密码或重设手势密码跳转到手势密码,可能会传encryptpwd
        if (LockPageType == CommonType.SetGesturePwd || LockPageType == CommonType.ReSetGetsureByPwd) {
            // Only these two modes read encryptpwd; it becomes the old credential for doModifyPsw.
            encryptPwd = getIntent().getStringExtra("encryptpwd");
        }
        // In the check and screen-lock modes there is no back button, and the link below offers
        // the password login instead.
        if (LockPageType == CommonType.CheckGetsurePwd || LockPageType == CommonType.GestureScreenLock) {
            ivBack.setVisibility(View.INVISIBLE);
            tvTitle.setText("欢迎回来");
            passLogin.setVisibility(View.VISIBLE);
        } else if (LockPageType == CommonType.SetGesturePwd) {
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.set_pattern);
            passLogin.setVisibility(View.INVISIBLE);
        } else if (LockPageType == CommonType.ReSetGesturePwd) {
            ivBack.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.old_lock);
            passLogin.setVisibility(View.VISIBLE);
            passLogin.setText("忘记手势密码？");
        } else if (LockPageType == CommonType.ReSetGetsureByPwd) {
            passLogin.setVisibility(View.INVISIBLE);
            tvTitle.setText(getString(R.string.new_lock));
            // Change-by-password starts directly on the new-gesture prompt, with an empty pattern
            // view ready for input.
            lockPatternView.clearPattern();
            lockPatternView.enableInput();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                back();
                break;
            case R.id.tv_lock_usepass:
                // What the link does depends on the mode; in the modes that hide it,
                // jumpLoginOrPsw builds no intent and nothing happens.
                jumpLoginOrPsw(LockPageType);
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
    public void onBackPressed() {
        back();
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        //根据传进来的LockType处理手势
        detectGesture(pattern);
    }

    //根据页面类型跳转到登录页或修改密码页
    private void jumpLoginOrPsw(int lockpagetype) {
        Intent intent = null;
        // SetGesturePwd and ReSetGetsureByPwd match no branch here, so intent stays null and the
        // screen stays open.
        if (lockpagetype == CommonType.CheckGetsurePwd) {
            intent = new Intent(this, LoginActivity.class);
        } else if (lockpagetype == CommonType.ReSetGesturePwd) {
            intent = new Intent(this, ModifyPswActivity.class);
            intent.putExtra(CommonType.ChangePwdPageType, CommonType.GestureTypeChangePassPage);
        } else if (lockpagetype == CommonType.GestureScreenLock) {
            intent = new Intent(this, LoginActivity.class);
            // The loginpagetype extra tells the login screen that it was opened from the screen
            // lock.
            intent.putExtra("loginpagetype", CommonType.ScreenLockToLogin);
        }
        if (intent != null) {
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.out_to_top, R.anim.in_to_top);
        }

    }

    private void back() {
        // Leaving gesture setup clears the stored encrypted password and the gesture flag, then
        // goes to the main screen, so an abandoned setup leaves no gesture switched on.
        if (LockPageType == CommonType.SetGesturePwd) {
            User loginUser = Common.GetLoginInfo();
            loginUser.setEncryptPwd(null);
            loginUser.setSetGestureFlag(false);
            Common.SaveLoginInfo(loginUser);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

        } else if (LockPageType == CommonType.ReSetGesturePwd || LockPageType == CommonType.ReSetGetsureByPwd) {
            {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        } else if (LockPageType == CommonType.GestureScreenLock) {
            // From the screen lock, Back shows an exit dialog instead of dismissing the lock.
            MyApplication.getInstance().ExitApplicationDialog(getFragmentManager());
        } else {
            // Check mode and unknown modes fall back to the default Back behaviour.
            super.onBackPressed();
        }
    }
    //根据传值进来的页面不同实现页面操作和返回步骤再细分
    private void detectGesture(List<LockPatternView.Cell> pattern) {
        // Patterns of fewer than four cells are rejected before any mode logic runs, and step is
        // left unchanged, so the user simply redraws.
        if (pattern.size() < 4) {
            Toast.makeText(this, R.string.lockpattern_recording_incorrect_too_short, Toast.LENGTH_LONG).show();
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            lockPatternView.clearPattern();
        } else {
            if (LockPageType == CommonType.CheckGetsurePwd) {
                // In check mode the pattern string goes to the presenter's domain-service lookup;
                // the outcome comes back through turnToMain, showLoginError or ReturnToLogin.
                mPresenter.getDomainService(LockPatternView.patternToString(pattern));
            } else if (LockPageType == CommonType.SetGesturePwd) {
                setGesturePwd(pattern);
            } else if (LockPageType == CommonType.ReSetGesturePwd) {
                reSetGesturePwd(pattern);
            } else if (LockPageType == CommonType.ReSetGetsureByPwd) {
                reSetGetsureByPwd(pattern);
            } else if (LockPageType == CommonType.GestureScreenLock) {
                // Screen-lock mode also keeps the drawn pattern in oldGesturePwd before the same
                // lookup.
                oldGesturePwd = LockPatternView.patternToString(pattern);
                mPresenter.getDomainService(oldGesturePwd);
            }
        }
    }

    @Override
    public void showLoginError(String msg) {
        ToastUtil.show(msg);
        // After an error the pattern is cleared and input re-enabled, so the user can try again
        // straight away.
        lockPatternView.clearPattern();
        lockPatternView.enableInput();
    }

    @Override
    public void ReturnToLogin() {
        ToastUtil.show("登录信息已过期，请使用账号登录.");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.out_to_top, R.anim.in_to_top);
        finish();
    }

    //按照手势逻辑會在完成读取数据后进入主页
    @Override
    public void turnToMain() {
        // The app's tracked activities are closed before the main screen starts, so Back from the
        // main screen does not return to the login flow.
        MyApplication.getInstance().finishAllActivity();
        Intent firstActivity = new Intent(this, MainActivity.class);
        startActivity(firstActivity);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void finishCurrenPage() {
        //更改全局可以跳转开锁锁屏的允许页面变量
        if (LockPageType == CommonType.GestureScreenLock) {
            // Only closing the screen lock sets CanLoadLockPage back to true, which lets the lock
            // page be shown again later.
            CommonType.CanLoadLockPage = true;
        }
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void checkPswSuccess() {
        // Called after the old gesture is verified; setting step to 2 makes reSetGesturePwd take
        // the next pattern as the first new gesture.
        step = 2;
        passLogin.setVisibility(View.INVISIBLE);
        tvTitle.setText(getString(R.string.new_lock));
        lockPatternView.clearPattern();
        lockPatternView.enableInput();
    }

    private void setGesturePwd(List<LockPatternView.Cell> pattern) {
        if (step == 1) {
            step = 2;
            tvTitle.setText(getString(R.string.set_pattern_again));
            // The first drawing is stored unencrypted, only to compare against the second.
            firstGesturePwd = LockPatternView.patternToString(pattern);
            lockPatternView.clearPattern();
            lockPatternView.enableInput();
        } else if (step == 2) {
            String secondGesturePwd = LockPatternView.patternToString(pattern);
            if (firstGesturePwd.equals(secondGesturePwd)) {//设置手势密码成功
                // When the two drawings match, only the new gesture is encrypted here, and
                // encryptPwd goes through unchanged as the old credential with ChangeGestureByPwd.
                mPresenter.doModifyPsw(encryptPwd, RSAUtils.encryptData(secondGesturePwd), CommonType.ChangeGestureByPwd, LockPageType);
            } else {
                Toast.makeText(this, "两次手势不一致，请重试!", Toast.LENGTH_SHORT).show();
                // On a mismatch the flow goes back to the first drawing and the stored one is
                // dropped.
                step = 1;
                tvTitle.setText(getString(R.string.new_lock));
                firstGesturePwd = null;
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
            }
        }
    }

    private void reSetGesturePwd(List<LockPatternView.Cell> pattern) {
        // At step 1 the old gesture is sent for checking and step stays 1; it only advances when
        // the presenter calls checkPswSuccess.
        if (step == 1) {
            oldGesturePwd = LockPatternView.patternToString(pattern);
            mPresenter.doPswCheck(oldGesturePwd, LockPageType);
        }
        if (step == 2) {//第一次输入新手势密码
            step = 3;
            tvTitle.setText(getString(R.string.sure_new_lock));
            firstGesturePwd = LockPatternView.patternToString(pattern);
            lockPatternView.clearPattern();
            lockPatternView.enableInput();
        } else if (step == 3) {//第二次输入新手势密码
            String secondGesturePwd = LockPatternView.patternToString(pattern);
            if (firstGesturePwd.equals(LockPatternView.patternToString(pattern))) {//两次手势密码一致，修改手势密码
                // Both the old and the new gesture are encrypted and sent with
                // ChangeGestureByGesture.
                mPresenter.doModifyPsw(RSAUtils.encryptData(oldGesturePwd), RSAUtils.encryptData(secondGesturePwd), CommonType.ChangeGestureByGesture, LockPageType);
            } else {//两次输入信息不符合，返回上一步重新输入新手势密码
                Toast.makeText(this, "两次手势不一致，请重试!", Toast.LENGTH_SHORT).show();
                // A mismatch goes back to step 2, not 1, so the old gesture does not have to be
                // verified again.
                step = 2;
                tvTitle.setText(getString(R.string.new_lock));
                firstGesturePwd = null;
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
            }
        }
    }

    private void reSetGetsureByPwd(List<LockPatternView.Cell> pattern) {
        // The old credential came in through the intent, so there is no verification step: step 1
        // is the first new drawing and step 2 the confirmation.
        if (step == 1) {//第一次输入手势密码
            step = 2;
            tvTitle.setText(getString(R.string.sure_new_lock));
            firstGesturePwd = LockPatternView.patternToString(pattern);
            lockPatternView.clearPattern();
            lockPatternView.enableInput();
        } else if (step == 2) {//第二次输入手势密码
            String secondGesturePwd = LockPatternView.patternToString(pattern);
            if (firstGesturePwd.equals(LockPatternView.patternToString(pattern))) {//两次手势密码一致，修改手势密码
                mPresenter.doModifyPsw(encryptPwd, RSAUtils.encryptData(secondGesturePwd), CommonType.ChangeGestureByPwd, LockPageType);
            } else {//两次输入信息不符合，返回上一步输入手势密码密码
                Toast.makeText(this, "两次手势不一致，请重试!", Toast.LENGTH_SHORT).show();
                // On a mismatch the flow goes back to step 1 and both drawings must be repeated.
                step = 1;
                tvTitle.setText(getString(R.string.new_lock));
                firstGesturePwd = null;
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
            }
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The presenter turns the loading dialog on before a request and off when it finishes.
        if (active) {
            showLoadingDialog("正在加载");
        } else {
            hiddenLoadingDialog();
        }
    }
}
