/*
 * Presents a full-width choice sheet pinned to the bottom, with a title and up to four buttons,
 * and reports the tapped button as an int code to AlertDialogExpandClickListener. Callers set
 * texts, the outside-touch flag and the listener before the fragment is shown, because
 * onCreateView reads those fields once when it builds the views. Empty texts fall back to built-in
 * Chinese labels, and the fourth button is hidden when its text is empty. onStart then widens the
 * window to the display.
 */
package com.nordenia.clouderpwms.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

public class AlertDialogExpandFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Codes passed to the listener: 0 for the cancel button, 1 for confirm, 2 and 3 for the two
     * extra buttons.
     */
    private static final int NO = 0;
    private static final int YES = 1;
    private static final int Other = 2;
    private static final int Other1 = 3;
    /**
     * All texts start empty, which onCreateView treats as "use the default label".
     */
    private String strTitle = "";
    private String strConfirm = "";
    private String strCancle = "";
    private String strOther = "";
    private String strOther1 = "";
    private boolean cancel = true;
    private AlertDialogExpandClickListener alertDialogExpandClickListener;

    public void setAlertDialogExpandClickListener(AlertDialogExpandClickListener alertDialogExpandClickListener) {
        this.alertDialogExpandClickListener = alertDialogExpandClickListener;
    }

    /**
     * 如果设置这个false则点击外部不会消失
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * 设置Title
     */
    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    /**
     * 设置确认按钮文字
     */
    public void setStrConfirm(String strConfirm) {
        this.strConfirm = strConfirm;
    }

    /**
     * 设置取消按钮的文字
     */
    public void setStrCancle(String strCancle) {
        this.strCancle = strCancle;
    }

    public void setStrOther(String strOther) {
        this.strOther = strOther;
    }

    /**
     * Only a non-empty value makes the fourth button appear; left empty, onCreateView hides it.
     */
    public void setStrOther1(String strOther1) {
        this.strOther1 = strOther1;
    }

    public interface AlertDialogExpandClickListener {
        void onClick(int select);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // cancel is read here, so setCancel must be called before the view is created to affect
        // the shown dialog.
        getDialog().setCanceledOnTouchOutside(cancel);
        View v = inflater.inflate(R.layout.dialogexpandfragment, container, false);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_popback_expand_title);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_popback_expand_yes);
        TextView tvCancle = (TextView) v.findViewById(R.id.tv_popback_expand_no);
        TextView tvOther = (TextView) v.findViewById(R.id.tv_popback_expand_other);
        TextView tvOther1 = (TextView) v.findViewById(R.id.tv_popback_expand_other1);
        tvTitle.setText(strTitle.equals("") ? "确认操作?" : strTitle);
        tvConfirm.setText(strConfirm.equals("") ? "确认" : strConfirm);
        tvCancle.setText(strCancle.equals("") ? "取消" : strCancle);
        tvOther.setText(strOther.equals("") ? "其他" : strOther);
        tvOther1.setText(tvOther1.equals("") ? "其他1" : strOther1);
        // GONE removes the fourth button from the layout; its click listener is still attached
        // below, but a gone view cannot be tapped.
        if (strOther1.equals("")) {
            tvOther1.setVisibility(View.GONE);
        }
        tvConfirm.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        tvOther1.setOnClickListener(this);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This only logs a warning; the listener must be set through the setter, and if it is
        // still null, later taps are dropped without any call.
        if (alertDialogExpandClickListener == null)
            Log.w("waring", "activity没有实现callback接口");
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Width comes from the display's pixel width, e.g. 1080 on a 1080-pixel-wide screen, so
        // the sheet spans the screen; the height keeps the window's current value, and gravity
        // pins the sheet to the bottom.
        layoutParams.width = dm.widthPixels;
        layoutParams.height = getDialog().getWindow().getAttributes().height;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Maps each button id to its code; a click from any other view matches no case and calls
        // nothing.
        switch (id) {
            case R.id.tv_popback_expand_no:
                if (alertDialogExpandClickListener != null)
                    alertDialogExpandClickListener.onClick(NO);
                break;
            case R.id.tv_popback_expand_yes:
                if (alertDialogExpandClickListener != null)
                    alertDialogExpandClickListener.onClick(YES);
                break;
            case R.id.tv_popback_expand_other:
                if (alertDialogExpandClickListener != null)
                    alertDialogExpandClickListener.onClick(Other);
                break;
            case R.id.tv_popback_expand_other1:
                if (alertDialogExpandClickListener != null)
                    alertDialogExpandClickListener.onClick(Other1);
                break;
        }
    }
}
