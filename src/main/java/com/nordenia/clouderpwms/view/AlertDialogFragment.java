/*
 * Presents a full-width confirm sheet pinned to the bottom, with a title, a confirm button and an
 * optional cancel button, and reports taps as 1 or 0 through AlertDialogClickListener. Setters
 * store texts, the outside-touch flag and the cancel button's visibility before showing;
 * onCreateView applies them once, using Chinese default labels for empty texts. onStart widens the
 * window to the display width, and onDismiss forwards each dismissal to the optional
 * OnDismissListener.
 */
package com.nordenia.clouderpwms.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Codes sent to the listener: 0 for the cancel button, 1 for confirm.
     */
    private static final int NO = 0;
    private static final int YES = 1;
    private String strTitle = "";
    private String strConfirm = "";
    private String strCancle = "";
    private boolean cancel = true;
    private AlertDialogClickListener alertDialogClickListener;
    /**
     * When false, onCreateView removes the cancel button, leaving confirm as the only choice.
     */
    private boolean strCancelVisible = true;

    public void setAlertDialogClickListener(AlertDialogClickListener alertDialogClickListener) {
        this.alertDialogClickListener = alertDialogClickListener;
    }

    public interface AlertDialogOnEditorActionListener {
        void OnClick(int actionId, KeyEvent event , AlertDialogClickListener alertDialogClickListener);
    }


    public interface AlertDialogClickListener {
        void onClick(int select);
    }

    /**
     * Separate from DialogInterface's own listener: it takes no arguments and is called from
     * onDismiss.
     */
    private OnDismissListener onDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Super runs first so the fragment completes its own dismissal before the listener is
        // told; this path runs however the dialog closes, including back press or an outside touch
        // when cancel is true.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    /**
     * 如果设置这个false则点击外部不会消失
     */
    public void setCancel(boolean cancle) {
        this.cancel = cancle;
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

    /**
     * 设置取消按钮的可视性
     */
    public void setStrCancle(boolean strCancelVisible) {
        this.strCancelVisible = strCancelVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Like the texts, cancel is read only while the view is built, so calling setCancel on an
        // already open dialog changes nothing.
        getDialog().setCanceledOnTouchOutside(cancel);
        View v = inflater.inflate(R.layout.dialogfragment, container, false);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_popback_title);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_popback_yes);
        TextView tvCancle = (TextView) v.findViewById(R.id.tv_popback_no);

        tvTitle.setText(strTitle.equals("") ? "确认操作?" : strTitle);
        tvConfirm.setText(strConfirm.equals("") ? "确认" : strConfirm);
        tvCancle.setText(strCancle.equals("") ? "取消" : strCancle);
        // GONE rather than INVISIBLE, so the hidden cancel button takes no space in the layout.
        tvCancle.setVisibility(strCancelVisible ? View.VISIBLE : View.GONE);
        tvConfirm.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvConfirm.findFocus();
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only logs; if the listener is still null when a button is tapped, onClick makes no call.
        if (alertDialogClickListener == null)
            Log.w("waring", "activity没有实现callback接口");
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Uses the display's pixel width, e.g. 720 on a 720-pixel-wide screen, for a full-width
        // sheet; the height keeps the window's current value, and the gravity anchors it to the
        // bottom edge.
        layoutParams.width = dm.widthPixels;
        layoutParams.height = getDialog().getWindow().getAttributes().height;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two button ids have cases; any other id falls through without a callback.
        switch (id) {
            case R.id.tv_popback_no:
                if (alertDialogClickListener != null)
                    alertDialogClickListener.onClick(NO);
                break;
            case R.id.tv_popback_yes:
                if (alertDialogClickListener != null)
                    alertDialogClickListener.onClick(YES);
                break;
        }
    }
}
