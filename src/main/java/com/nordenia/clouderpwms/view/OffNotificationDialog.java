/*
 * Shows a message with a single re-login action. Tapping that action calls the registered
 * NotificationCallBack's relogin and then dismisses the dialog. The message text is set through
 * setContent, either as a string or as a string resource.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

public class OffNotificationDialog extends Dialog implements View.OnClickListener {
    private NotificationCallBack mCallBack;
    private TextView mReLogin;
    private Context mContext;

    private TextView mContent;
    public OffNotificationDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_off);
        mContext = context;
        mReLogin = findViewById(R.id.tv_reload_login);
        mContent = findViewById(R.id.tv_content);
        mReLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs even when no callback is set, so any click closes the dialog. Only the
        // tv_reload_login view triggers relogin.
        if (mCallBack != null) {
            if(v.getId() == R.id.tv_reload_login){
                mCallBack.relogin();
            }
        }
        dismiss();
    }

    public void setNotificationCallBack(NotificationCallBack callBack) {
            mCallBack = callBack;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setContent(String msg){
        mContent.setText(msg);
    }
    public void setContent(@StringRes int id){
        setContent(mContext.getResources().getString(id));
    }

    public interface NotificationCallBack {
        void relogin();
    }
}
