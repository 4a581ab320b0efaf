/*
 * Shows a blocking notice with one action button, and reports leaving through NoStockCallBack; the
 * caller sets the title, body and button text. The button and the back key both dismiss the dialog
 * and then call confirm, so the caller treats them alike. show and dismiss are skipped while the
 * hosting activity is finishing, which requires the constructor's context to be an Activity.
 */
package com.nordenia.clouderpwms.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

/**
 *      @des    登陆成功打开app时，库类发生变化提示
 */

public class StockNoExsitDialog extends Dialog implements View.OnClickListener {


    private TextView mTitle, mContent, mExitApp;

    private NoStockCallBack mCallBack;

    /**
     * Cast to Activity in show and dismiss, so passing any other Context type fails there with a
     * ClassCastException.
     */
    private Context context;

    public StockNoExsitDialog(Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.dialog_no_stock);
        this.context = context;
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mExitApp = (TextView) findViewById(R.id.tv_exit_app);
        mExitApp.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        dismiss();
        if (mCallBack != null) {
            if (v.getId() == R.id.tv_exit_app) {
                mCallBack.confirm();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so that back takes the same path as the button,
        // including the callback.
        dismiss();
        if (mCallBack != null) {
            mCallBack.confirm();
        }
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setConfirmTxt(String txt) {
        mExitApp.setText(txt);
    }

    public void setNoStockCallBack(NoStockCallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    public void show() {
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes a second dismiss, for example a tap followed by back, do
        // nothing.
        if (isShowing()) {
            if (context != null && !((Activity) context).isFinishing()) {
                super.dismiss();
            }
        }
    }

    public interface NoStockCallBack {
        void confirm();
    }

}
