/*
 * Callbacks through which PermissionsDispatcher reports the outcome of a permission check or
 * request. Each carries the activity, the request code and the permissions involved.
 */
package com.nordenia.clouderpwms.utils.permission;

import android.app.Activity;

/**
 * 权限请求结果回调
 */
public interface PermissionListener {

    void onPermissionsGranted(Activity activity, int requestCode, int[] grantResults, String... permissions);

    void onPermissionsDenied(Activity activity, int requestCode, int[] grantResults, String... permissions);

    /**
     * 权限未授予时回调，isShowRationale 为 true 表示应先向用户说明原因
     */
    void onShowRequestPermissionRationale(Activity activity, int requestCode, boolean isShowRationale, String... permissions);
}
