/*
 * Password login screen: it binds the input fields, sends both the login button and the keyboard's
 * send, done or enter action to the presenter's getDomainService with the typed company, user,
 * password and captcha, and refreshes the captcha image on tap. The presenter answers through
 * setLoadingIndicator, showLoginErrorMsg, dynamicSetVerView, the captcha image methods and
 * showLoginSuccess, which clears the activity stack and opens either the gesture setup page or the
 * main page. The loginpagetype extra decides whether back closes the page or asks to exit the app.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.BaseActivity;
import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin.GestureUnlockActivity;
import com.nordenia.clouderpwms.activity.refactor.main.MainActivity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.network.HttpMethod;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

public class LoginActivity extends BaseActivity implements ILoginContract.View {

    private EditText etComName;
    private EditText etUseName;
    private EditText etPass;
    private TextView tvLogin;
    private EditText mVerfyCodeInput;
    private ImageView mVerfyCodeImg;
    private LinearLayout mVerfyCodeLayout;


    /**
     * Read from the loginpagetype intent extra in processLogic, defaulting to 0; back() compares
     * it with ScreenLockToLogin.
     */
    private int loginPageType;


    private ILoginContract.Presenter mPresenter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        etComName = (EditText) getViewById(R.id.et_login_comname);
        etUseName = (EditText) getViewById(R.id.et_login_username);
        etPass = (EditText) getViewById(R.id.et_login_pass);
        tvLogin = (TextView) getViewById(R.id.tv_login_login);
        mVerfyCodeInput = (EditText) getViewById(R.id.et_verfcode);
        mVerfyCodeImg = (ImageView) getViewById(R.id.tv_verfy_img);
        mVerfyCodeLayout = (LinearLayout) getViewById(R.id.ll_verfy_layout);
        // getPresenter builds a new LoginPresenter on every call, so the instance is kept here and
        // reused by all handlers.
        mPresenter = getPresenter();
    }

    @Override
    protected void setListener() {
        tvLogin.setOnClickListener(this);
        mVerfyCodeImg.setOnClickListener(this);

        etPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                boolean handled = false;
                // && binds tighter than ||, so this accepts send, done, or an Enter key-down
                // event; the null check runs first, so a null event never reaches getAction.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && KeyEvent.ACTION_DOWN == event.getAction()) {

                    mPresenter.getDomainService(etComName.getText().toString(), etUseName.getText().toString(),
                            etPass.getText().toString(), mVerfyCodeInput.getText().toString().trim());
                    // Returning true consumes the editor action, so it is not handled any further.
                    handled = true;
                }
                return handled;
            }
        });
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        User lastLoginUser = Common.GetLoginInfo();
        // A saved company name means an earlier login: company and account are prefilled, but the
        // password field is always left empty.
        if (!TextUtils.isEmpty(lastLoginUser.getCompanyName())) {//如果有缓存账号，显示
            etComName.setText(lastLoginUser.getCompanyName());
            etUseName.setText(lastLoginUser.getAccount());
            etPass.setText("");
        } else {//清空输入框
            etComName.setText("");
            etUseName.setText("");
            etPass.setText("");
        }
        loginPageType = getIntent().getIntExtra("loginpagetype", 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back://返回
                back();
                break;
            case R.id.tv_login_login:
                //登录
                mPresenter.getDomainService(etComName.getText().toString(), etUseName.getText().toString(),
                        etPass.getText().toString(), mVerfyCodeInput.getText().toString().trim());

                break;
            case R.id.tv_verfy_img:
                //刷新验证码
                mPresenter.getValicode(HttpMethod.GetCode, etComName.getText().toString(), etUseName.getText().toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the header back button, in back().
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


    @Override
    public ILoginContract.Presenter getPresenter() {
        return new LoginPresenter(this);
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
    public void showLoginErrorMsg(String msg) {

        ToastUtil.show(msg);

    }

    @Override
    public void showLoginSuccess(boolean isLock, String encryptpwd) {
        // Both branches clear the app's activity stack first; the gesture page opens in
        // SetGesturePwd mode with the encrypted password as an extra, while the main-page branch
        // also finishes this activity itself.
        if (isLock) {//是否转手势锁页面
            //页面跳转
            MyApplication.getInstance().finishAllActivity();
            Intent intent = new Intent(LoginActivity.this, GestureUnlockActivity.class);
            intent.putExtra(CommonType.LockPageType, CommonType.SetGesturePwd);
            intent.putExtra("encryptpwd", encryptpwd);
            startActivity(intent);
            overridePendingTransition(R.anim.out_to_top, R.anim.in_to_top);
        } else {

            MyApplication.getInstance().finishAllActivity();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }


    /**
     * 动态设置验证码view的大小
     */
    @Override
    public void dynamicSetVerView() {
        mVerfyCodeLayout.setVisibility(View.VISIBLE);
        // The captcha input has no measured height until layout, so sizing waits for a global
        // layout pass; the listener removes itself first so the sizing runs once.
        ViewTreeObserver observer = mVerfyCodeInput.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mVerfyCodeInput.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = mVerfyCodeInput.getMeasuredHeight();
                ViewGroup.LayoutParams para = mVerfyCodeImg.getLayoutParams();
                // Integer math gives a height of three quarters of the input's height and a width
                // of twice it. Example: h = 50 gives 50 / 4 = 12, times 3 = 36 high, and 100 wide.
                para.height = h / 4 * 3;
                para.width = h * 2;
                mVerfyCodeImg.setLayoutParams(para);
            }
        });
    }

    @Override
    public void showValicodeImage(Drawable drawble) {
        mVerfyCodeImg.setImageDrawable(drawble);
        // When the given image yields no drawable, the error image is shown instead of an empty
        // slot.
        if (mVerfyCodeImg.getDrawable() == null) {
            mVerfyCodeImg.setImageResource(R.drawable.errorimg);
        }
    }

    @Override
    public void showValicodeFailImage() {
        mVerfyCodeImg.setImageResource(R.drawable.errorimg);
    }

    private void back() {
        // Opened from the screen lock, back asks through a dialog whether to exit the app instead
        // of returning; otherwise the page just closes.
        if (loginPageType == CommonType.ScreenLockToLogin) {
            MyApplication.getInstance().ExitApplicationDialog(getFragmentManager());
        } else {
            finish();
        }
    }
}
