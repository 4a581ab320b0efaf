/*
 * Shows a one-button notice dialog with a title, a message and an action text; tapping the action
 * calls the registered AbandonedCallBack's confirm and then closes the dialog. Both show and
 * dismiss are guarded by MyApplication's isliveActivity check on the context's class, so the
 * dialog only opens or closes while that check passes for the owning screen.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.zyx.R;

public class AbandonedDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private AbandonedCallBack mCallBack;
    private TextView mAbandoned;
    private TextView mErrorMsg;
    private TextView mTitle;
    public AbandonedDialog(Context context) {
        super(context, R.style.Transparent);

        this.context = context;
        this.setContentView(R.layout.dialog_abandoned);

        mAbandoned = (TextView) findViewById(R.id.tv_abandoned);

        mErrorMsg = (TextView) findViewById(R.id.tv_content);
        mAbandoned.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void show() {
        // Skips showing when there is no context or when isliveActivity returns false for its
        // class, so a call made from a screen that is no longer live does nothing.
        if (context != null && MyApplication.getInstance().isliveActivity(context.getClass()))
            super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            if (MyApplication.getInstance().isliveActivity(context.getClass()))
                super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (mCallBack != null) {
            // Dismissal happens only here and only when a callback is set; with no callback, a tap
            // on the action text is ignored and the dialog stays open.
            if (v.getId() == R.id.tv_abandoned) {
                mCallBack.confirm();
                dismiss();
            }
        }
    }

    public void setErrorMsg(String msg)
    {
        mErrorMsg.setText(msg);
    }

    public void setTitle(String msg)
    {
        mTitle.setText(msg);
    }

    public void setTitleColor(@IdRes int id)
    {
        mTitle.setTextColor(id);
    }
    public void setmAbandonedtips(String msg)
    {
        mAbandoned.setText(msg);
    }

    public void setAbandonedCallBack(AbandonedCallBack callBack) {
        this.mCallBack = callBack;
    }
    public interface AbandonedCallBack {
        void confirm();
    }

}
