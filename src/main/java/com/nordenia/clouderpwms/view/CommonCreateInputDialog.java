/*
 * Prompts for a quantity in a text field and hands the trimmed text to confirmCallback when the
 * confirm button or the keyboard's done, send or Enter action is used. Both paths accept empty
 * input or any text Integer.parseInt can read; otherwise they show a toast and keep the dialog
 * open. initView builds the layout, view fields and listeners in the constructor and again on each
 * show, and opens the soft keyboard each time. Confirming does not dismiss the dialog; the caller
 * decides when to close it.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.zyx.R;

public class CommonCreateInputDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private confirmCallback confirmCallback;
    private TextView mTitle;
    private EditText mInput;
    private TextView mConfirm;
    private TextView mCancel;

    public CommonCreateInputDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popinput_no:
                dismiss();
                break;
            case R.id.tv_popinput_yes:
                // Empty input skips the parse and is passed on as "", so the callback receives it
                // as is; "12" passes, while "1.5", "abc" or "99999999999" (beyond int range) stop
                // here with a toast.
                if (!mInput.getText().toString().trim().equals("")) {
                    try {
                        Integer.parseInt(mInput.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUtil.show("请输入正确的数量");
                        return;
                    }
                }
                // The keyboard is closed before the callback runs, so the callback can dismiss or
                // move on without the keyboard still open.
                KeyboardUtil.closeKeyboard(this);
                confirmCallback.onOkClick(mInput.getText().toString().trim());
                break;
        }
    }

    @Override
    public void dismiss() {
        // Closes the keyboard after every dismiss, whether it comes from the cancel button or from
        // a caller.
        super.dismiss();
        KeyboardUtil.closeKeyboard(this);
    }

    /**
     * 设置标题和提示
     */
    public void setTitleAndHint(String title, String hint) {
        mTitle.setText(title);
        // An empty hint leaves the current hint unchanged; the literal text "null" shows 0; any
        // other hint is shown as given.
        if (!hint.isEmpty()) {
            if (hint.equals("null")) {
                mInput.setHint("0");
            } else {
                mInput.setHint(hint);
            }
        }
    }

    @Override
    public void show() {
        // Captured before initView swaps in fresh views, because the new views come from the
        // layout without the caller's title and hint.
        CharSequence title = mTitle.getText(), hint = mInput.getHint();
        super.show();
        // The layout is rebuilt on every show, which clears typed text; the title and hint set
        // by setTitleAndHint before show are carried over.
        initView();
        mTitle.setText(title);
        mInput.setHint(hint);
    }

    private void initView() {
        this.setContentView(R.layout.dialog_input_number);
        mTitle = (TextView) findViewById(R.id.tv_pop_view_input_text);
        mInput = (EditText) findViewById(R.id.et_pop_inputnumber);
        mConfirm = (TextView) findViewById(R.id.tv_popinput_yes);
        mCancel = (TextView) findViewById(R.id.tv_popinput_no);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and send come in through actionId; a hardware Enter counts only on
                // key-down, so one key press cannot confirm twice through its down and up events.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (!mInput.getText().toString().trim().equals("")) {
                        try {
                            Integer.parseInt(mInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            ToastUtil.show("请输入正确的数量");
                            // Returning true consumes the action even when the parse fails, so the
                            // keyboard does not go on to run its default handling.
                            return true;
                        }
                    }
                    KeyboardUtil.closeKeyboard(CommonCreateInputDialog.this);
                    confirmCallback.onOkClick(mInput.getText().toString().trim());
                    return true;
                }
                // Returning false leaves any other editor action to its default handling.
                return false;
            }
        });
        // Runs every time the views are built, including in the constructor before the dialog is
        // first shown.
        KeyboardUtil.openKeyboard(context, mInput);
    }
    public void setConfirmCallback(confirmCallback callback) {
        this.confirmCallback = callback;
    }

    public interface confirmCallback {
        void onOkClick(String quantity);
    }
}
