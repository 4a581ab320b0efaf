/*
 * Shows a two-button confirm dialog whose title and body text the caller sets, and reports the tap
 * through the nested callback interface. Callers register a callback with setCommonCallBack before
 * showing. The click handler picks confirm or cancel by view id and then dismisses the dialog.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

/**
 *      @des    通用的yes和no的dialog
 */

public class SendGoodsDialog extends Dialog implements View.OnClickListener {

    private TextView mConfirm, mCancel, mContent, mTitle;

    /**
     * Null until setCommonCallBack is called; while it is null, taps on either button do nothing
     * and the dialog stays open.
     */
    private commonCallback commonCallback;

    public SendGoodsDialog(Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.dialog_send_confirm);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mConfirm = (TextView) findViewById(R.id.tv_send_confirm);
        mCancel = (TextView) findViewById(R.id.tv_send_cancel);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (commonCallback != null) {
            switch (v.getId()) {
                case R.id.tv_send_cancel:
                    commonCallback.cancel();
                    break;
                case R.id.tv_send_confirm:
                    commonCallback.confirm();
                    break;
            }
            // Runs after either callback method returns, so the callback still sees the dialog
            // showing.
            dismiss();
        }
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setCommonCallBack(commonCallback callback) {
        this.commonCallback = callback;
    }

    public void show() {
        super.show();
    }

    public interface commonCallback {
        void confirm();

        void cancel();
    }


}
