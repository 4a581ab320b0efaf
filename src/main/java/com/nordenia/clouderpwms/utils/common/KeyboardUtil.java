/*
 * Hides the soft keyboard for an activity or dialog through InputMethodManager, and shows it for
 * an EditText after a short delay. Hiding uses the focused view's window token, or the decor
 * view's token when nothing has focus.
 */
package com.nordenia.clouderpwms.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class KeyboardUtil {

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view because hideSoftInputFromWindow needs the token of a view
        // attached to the window.
        hide(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void closeKeyboard(Dialog dialog) {
        // A dialog without a window has no token to hide, so nothing is done.
        if (dialog.getWindow() == null) {
            return;
        }
        View view = dialog.getCurrentFocus();
        hide(dialog.getContext(), view != null ? view : dialog.getWindow().getDecorView());
    }

    /**
     * 输入框获取焦点并弹出键盘；延时是为了等输入框显示出来
     */
    public static void openKeyboard(final Context context, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Posted 200 ms later on the EditText's own message queue. SHOW_IMPLICIT is a request that
        // the system may decline.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
