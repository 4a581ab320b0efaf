/*
 * Shows a full-screen splash screen. It then opens either the password login screen or the gesture
 * unlock screen. On Android 6.0 and later it first asks for phone-state and storage permissions.
 * The answer to that request is passed to PermissionsDispatcher, which calls permissionListener1:
 * a grant or a denial both lead to openActivity. openActivity waits two seconds on a background
 * thread, then posts to the main-thread handler, which reads the saved login and starts the next
 * screen.
 */
package com.nordenia.clouderpwms.activity.refactor.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nordenia.clouderpwms.activity.R;
import com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin.GestureUnlockActivity;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginActivity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.permission.AbstractPermissionListener;
import com.nordenia.clouderpwms.utils.permission.PermissionListener;
import com.nordenia.clouderpwms.utils.permission.PermissionsDispatcher;

public class GuideActivity extends FragmentActivity{

    //requestcode
    private static final int REQUEST_GUIDE = 1;
    /**
     * This no-argument Handler is built while the activity is being constructed on the main
     * thread, so handleMessage runs on the UI thread where starting activities is allowed; the
     * message content is never read.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // If reading the saved login throws, this fresh User stays in place and its own
            // gesture flag decides the route.
            User oldLoginUser=new User();
            try {
                oldLoginUser=Common.GetLoginInfo();
            } catch (Exception e) {

            }
            Intent intent;
            // Users without a gesture go to password login; users with one go to the gesture
            // screen in check mode.
            if (!oldLoginUser.getHasGesture()) {
                intent = new Intent(GuideActivity.this, LoginActivity.class);
            } else {
                intent = new Intent(GuideActivity.this, GestureUnlockActivity.class);
                // CheckGetsurePwd makes the gesture screen verify the saved gesture and hide its
                // back button.
                intent.putExtra(CommonType.LockPageType,CommonType.CheckGetsurePwd);
            }
            startActivity(intent);
            // Finishing here keeps the splash screen off the back stack, so Back from the next
            // screen does not return to it.
            finish();
            overridePendingTransition(R.anim.out_to_top, R.anim.in_to_top);
        }
    };
    /**
     * 判断权限组别的监听
     */
    private PermissionListener permissionListener1 = new AbstractPermissionListener() {
        @Override
        public void onPermissionsGranted(Activity act, int requestCode, int[] grantResults, String... permissions) {
            // The listener only acts on REQUEST_GUIDE, the code used by both checkPermissions and
            // requestPermissions below.
            if (requestCode == REQUEST_GUIDE) {
                openActivity();
            }
        }

        @Override
        public void onPermissionsDenied(Activity act, int requestCode, int[] grantResults, String... permissions) {
            if (requestCode == REQUEST_GUIDE) {
                Toast.makeText(GuideActivity.this, "您拒绝授权会造成部分功能不能够正常使用，请在设置中的应用打开授权", Toast.LENGTH_LONG).show();
                openActivity();
            }
        }

        @Override
        public void onShowRequestPermissionRationale(Activity act, int requestCode, boolean isShowRationale, String... permissions) {
            if (requestCode == REQUEST_GUIDE) {
                // When the rationale flag is set the app goes on without asking; otherwise it asks
                // for the same permissions again.
                if (isShowRationale) {
                    openActivity();
                } else {
                    requestPermissions();
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because the window refuses
        // feature changes once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Before Android 6.0, permissions are granted at install time, so the app goes straight to
        // the delay and the next screen.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            openActivity();
        }else {
            PermissionsDispatcher.checkPermissions(this, REQUEST_GUIDE, permissionListener1, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher needs this callback to reach permissionListener1; without it, a requested
        // grant or denial would never open the next screen.
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionListener1);
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Asks for the same three permissions as onCreate; keep the two lists in step.
        PermissionsDispatcher.requestPermissions(this, REQUEST_GUIDE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     *  打开activity函数
     */
    private void openActivity() {
        // The two-second sleep runs off the main thread, so the splash layout draws and stays
        // responsive while it waits.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    Message msg = new Message();
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // If the thread is interrupted, no message is sent and the app stays on the
                    // splash screen.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
