/*
 * Asks the user to re-enable the camera permission, using a fixed Chinese title and message and
 * two buttons, and passes the choice to AuthorizationCallBack. The layout's tv_exit_app view is
 * relabelled as the confirm button and tv_reload_login as cancel. Either button calls the callback
 * and then dismisses.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

public class AuthorizationDialog extends Dialog implements View.OnClickListener {
    private TextView mReLogin;
    private TextView mExitApp;
    private AuthorizationCallBack mCallBack;
    private TextView mTitle;
    private TextView mContent;

    public AuthorizationDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_notification_off);
        mReLogin = (TextView) findViewById(R.id.tv_reload_login);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mExitApp = (TextView) findViewById(R.id.tv_exit_app);

        mExitApp.setOnClickListener(this);
        mReLogin.setOnClickListener(this);
        mExitApp.setText("确定");
        mReLogin.setText("取消");
        mTitle.setText("授权通知");
        mContent.setText("尊敬用户您好:由于之前您拒绝了摄像头开启权限，现在需要重新开启，不然无法正常使用摄像头");
    }

    /**
     * This constructor only applies the given theme; the layout, texts and click wiring are set up
     * only by the one-argument constructor.
     */
    public AuthorizationDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, both buttons are ignored and the dialog stays open.
        if (mCallBack != null) {
            if (v.getId() == R.id.tv_exit_app) {
                mCallBack.confirm();
                dismiss();
            } else if (v.getId() == R.id.tv_reload_login) {
                mCallBack.cancel();
                dismiss();
            }
        }
    }

    public void setAuthorizationCallBack(AuthorizationCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface AuthorizationCallBack {
        void confirm();
        void cancel();
    }

}
