/*
 * Static entry points for runtime permissions. checkPermissions either reports a grant at once or
 * passes the decision to the listener, which may then call requestPermissions. The system's answer
 * arrives in the activity's onRequestPermissionsResult, which has to forward it to
 * onRequestPermissionsResult here with a listener to get the granted or denied callback.
 */
package com.nordenia.clouderpwms.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

/**
 * 运行时权限的检查、请求与结果分发
 */
public class PermissionsDispatcher {

    /**
     * Only static methods, so no instances are made.
     */
    private PermissionsDispatcher() {
    }

    /**
     * 6.0 以下或已全部授权时回调 onPermissionsGranted；否则回调 onShowRequestPermissionRationale，由调用方决定是否请求
     */
    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // Below Android 6.0 permissions are granted at install. A result array filled with
            // PERMISSION_GRANTED is built so the listener receives the same shape as a real system
            // answer.
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            listener.onPermissionsGranted(activity, requestCode, grantResults, permissions);
        } else {
            // No request is made here. The listener learns whether a rationale should be shown and
            // decides what to do next.
            listener.onShowRequestPermissionRationale(activity, requestCode,
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions), permissions);
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // The answer arrives later, asynchronously, in the activity's onRequestPermissionsResult
        // with this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionListener listener) {
        if (PermissionUtils.verifyPermissions(grantResults)) {
            listener.onPermissionsGranted(activity, requestCode, grantResults, permissions);
        } else {
            listener.onPermissionsDenied(activity, requestCode, grantResults, permissions);
        }
    }
}
