/*
 * Shows a full-width prompt anchored to the bottom of the screen, with a title and one to four
 * text buttons. The pressed button, or a tap outside, is reported to one listener as a
 * MsgDialogBtnSelectTypeEnum value. Each setMsgDilogInfo overload decides how many buttons are
 * visible, wires their clicks to onClick and sets one cancelable flag that governs key and
 * outside-touch handling. show and dismiss both ask MyApplication.isliveActivity about the
 * creating context's class and do nothing when it returns false.
 */
package com.nordenia.clouderpwms.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.zyx.R;

public class MsgShowDialog extends Dialog implements View.OnClickListener {

    private TextView mMsgTitle;
    private TextView mMsgCustomOne;
    private TextView mMsgCustomTwo;
    private TextView mMsgCustomThree;
    private TextView mMsgCustomFour;

    private onMsgClickListener onClickListener;
    private Context context;
    private boolean cancelable;

    public MsgShowDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.dialog_msg);
        mMsgTitle = (TextView) findViewById(R.id.tv_msg_title);
        mMsgCustomOne = (TextView) findViewById(R.id.tv_btn_custom_first);
        mMsgCustomTwo = (TextView) findViewById(R.id.tv_btn_custom_secend);
        mMsgCustomThree = (TextView) findViewById(R.id.tv_btn_custom_third);
        mMsgCustomFour = (TextView) findViewById(R.id.tv_btn_custom_fourth);


        // MATCH_PARENT width and bottom, horizontally centered gravity make the dialog a
        // full-width sheet at the bottom of the screen.
        Window window = getWindow();
        //去掉Dialog默认padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;     //此处可以设置dialog显示的位置
        window.setAttributes(layoutParams);
        this.context = context;
    }

    /**
     * Four-button form: each button gets its text, becomes visible and routes clicks to onClick.
     * The cancelable value is kept for onKeyDown and onTouchEvent and is also passed to both
     * Dialog cancel settings.
     */
    public void setMsgDilogInfo(String title, boolean cancelable, String customOne, String customtwo, String customThree, String customFour) {
        this.cancelable = cancelable;
        mMsgTitle.setText(title);
        mMsgCustomOne.setText(customOne);
        mMsgCustomTwo.setText(customtwo);
        mMsgCustomThree.setText(customThree);
        mMsgCustomFour.setText(customFour);
        mMsgCustomOne.setVisibility(View.VISIBLE);
        mMsgCustomTwo.setVisibility(View.VISIBLE);
        mMsgCustomThree.setVisibility(View.VISIBLE);
        mMsgCustomFour.setVisibility(View.VISIBLE);
        mMsgCustomOne.setOnClickListener(this);
        mMsgCustomTwo.setOnClickListener(this);
        mMsgCustomThree.setOnClickListener(this);
        mMsgCustomFour.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Three-button form: the fourth button is hidden.
     */
    public void setMsgDilogInfo(String title, boolean cancelable, String customOne, String customtwo, String customThree) {
        this.cancelable = cancelable;
        mMsgTitle.setText(title);
        mMsgCustomOne.setText(customOne);
        mMsgCustomTwo.setText(customtwo);
        mMsgCustomThree.setText(customThree);
        mMsgCustomOne.setVisibility(View.VISIBLE);
        mMsgCustomTwo.setVisibility(View.VISIBLE);
        mMsgCustomThree.setVisibility(View.VISIBLE);
        mMsgCustomFour.setVisibility(View.GONE);
        mMsgCustomOne.setOnClickListener(this);
        mMsgCustomTwo.setOnClickListener(this);
        mMsgCustomThree.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

    }

    /**
     * Two-button form: the third and fourth buttons are hidden.
     */
    public void setMsgDilogInfo(String title, boolean cancelable, String customOne, String customtwo) {
        this.cancelable = cancelable;
        mMsgTitle.setText(title);
        mMsgCustomOne.setText(customOne);
        mMsgCustomTwo.setText(customtwo);
        mMsgCustomOne.setVisibility(View.VISIBLE);
        mMsgCustomTwo.setVisibility(View.VISIBLE);
        mMsgCustomThree.setVisibility(View.GONE);
        mMsgCustomFour.setVisibility(View.GONE);
        mMsgCustomOne.setOnClickListener(this);
        mMsgCustomTwo.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

    }

    /**
     * Single-button form: only the first button stays visible.
     */
    public void setMsgDilogInfo(String title, boolean cancelable, String customOne) {
        this.cancelable = cancelable;
        mMsgTitle.setText(title);
        mMsgCustomOne.setText(customOne);
        mMsgCustomOne.setVisibility(View.VISIBLE);
        mMsgCustomTwo.setVisibility(View.GONE);
        mMsgCustomThree.setVisibility(View.GONE);
        mMsgCustomFour.setVisibility(View.GONE);
        mMsgCustomOne.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

    }

    @Override
    public void onClick(View v) {
        // dismiss is requested before the listener runs in both branches, so the listener's code
        // runs after the close attempt.
        if (onClickListener == null) {
            dismiss();
        } else {
            dismiss();
            switch (v.getId()) {
                case R.id.tv_btn_custom_first:
                    onClickListener.click(MsgDialogBtnSelectTypeEnum.Custom1);
                    break;
                case R.id.tv_btn_custom_fourth:
                    onClickListener.click(MsgDialogBtnSelectTypeEnum.Custom4);
                    break;
                case R.id.tv_btn_custom_secend:
                    onClickListener.click(MsgDialogBtnSelectTypeEnum.Custom2);
                    break;
                case R.id.tv_btn_custom_third:
                    onClickListener.click(MsgDialogBtnSelectTypeEnum.Custom3);
                    break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // When not cancelable, every key-down returns false without reaching Dialog's own key
        // handling, so back does not close the dialog. When cancelable, any key, not only back,
        // dismisses the dialog before the default handling runs.
        if (!cancelable) {
            return false;
        } else {
            dismiss();
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Outside taps report EmptyArea only while cancelable. super.onTouchEvent then cancels the
        // dialog, because setCanceledOnTouchOutside was given the same flag.
        if (isOutOfBounds(getContext(), event) && cancelable) {
            if (onClickListener != null) {
                onClickListener.click(MsgDialogBtnSelectTypeEnum.EmptyArea);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // Shows the dialog only when a context exists and isliveActivity accepts its class;
        // otherwise the call does nothing.
        if (context != null && MyApplication.getInstance().isliveActivity(context.getClass())) {
            super.show();
        }

    }

    public void setOnClickListener(onMsgClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    public void dismiss() {
        // Skips the call when the dialog is not showing or isliveActivity rejects the context's
        // class. onClick and onKeyDown close the dialog through this same check.
        if (isShowing() && MyApplication.getInstance().isliveActivity(context.getClass())) {
            super.dismiss();
        }

    }

    /**
     * Coordinates are relative to the decor view, and a point counts as outside once it lies more
     * than the scaled window touch slop beyond any edge. For example, with width 1080 and slop 16,
     * x 1097 is outside and x 1096 is inside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


    public interface onMsgClickListener {
        void click(MsgDialogBtnSelectTypeEnum select);
    }

}
