/*
 * Static checks around Android runtime permissions: whether request results were all granted,
 * whether the app already holds a set of permissions, and whether a rationale should be shown
 * before asking again.
 */
package com.nordenia.clouderpwms.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

/**
 * @desc 权限请求工具类
 */
public class PermissionUtils {
    // 禁止外部新建对象
    private PermissionUtils() {
    }

    /**
     * 检查给定的权限是否已全部授权通过
     */
    public static boolean verifyPermissions(int... grantResults) {
        // An empty or null result array counts as not granted, since a cancelled request can
        // return no results.
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (PackageManager.PERMISSION_GRANTED != result) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查指定的权限是否已被授予
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        if (context == null || permissions == null || permissions.length < 1) {
            // Unlike verifyPermissions, a null context or an empty list counts as already granted.
            return true;
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission)
                    != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查指定的权限是否需要向用户解释请求原因(Whether you should show UI with rationale for requesting a permission)
     * true 需要，false 不需要
     */
    public static boolean shouldShowRequestPermissionRationale(
            Activity activity, String... permissions) {
        if (activity == null || permissions == null || permissions.length < 1) {
            return false;
        }
        for (String permission : permissions) {
            // One permission needing a rationale is enough to return true.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // 曾经已拒绝授权
                return true;
            }
        }
        return false;
    }

}
