/*
 * Gives all three PermissionListener callbacks empty bodies. A subclass overrides only the ones it
 * needs, and the others do nothing.
 */
package com.nordenia.clouderpwms.utils.permission;

import android.app.Activity;

/**
 * 空实现，只需重写关心的回调
 */
public abstract class AbstractPermissionListener implements PermissionListener {

    @Override
    public void onPermissionsGranted(Activity activity, int requestCode, int[] grantResults, String... permissions) {
    }

    @Override
    public void onPermissionsDenied(Activity activity, int requestCode, int[] grantResults, String... permissions) {
    }

    @Override
    public void onShowRequestPermissionRationale(Activity activity, int requestCode, boolean isShowRationale, String... permissions) {
    }
}
