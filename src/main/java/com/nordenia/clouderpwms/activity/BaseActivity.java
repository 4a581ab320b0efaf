/*
 * Base screen for the app's activities: onCreate fixes portrait orientation, registers the screen
 * with the application, then runs the subclass hooks initView, setListener and processLogic in
 * that order before checking for a stored draft. Screens that implement IDraftActivity get draft
 * handling: a prompt to restore a draft keyed by getDraftKey, a back prompt that can save one, and
 * a save when the instance state is saved. onResume and onPause register and unregister a receiver
 * that shows a forced re-login dialog. The class also handles camera scanning with runtime
 * permission checks, routing a scan result into sendBarcodeHandleRequest, and manages message and
 * loading dialogs and keyboard hiding.
 */
package com.nordenia.clouderpwms.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IDraftActivity;
import com.nordenia.clouderpwms.db.model.ComHangeRecordEntity;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.camera.CaptureActivity;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.KeyboardUtil;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.permission.AbstractPermissionListener;
import com.nordenia.clouderpwms.utils.permission.PermissionListener;
import com.nordenia.clouderpwms.utils.permission.PermissionsDispatcher;
import com.nordenia.clouderpwms.utils.storage.ComHangDataSaveHelper;
import com.nordenia.clouderpwms.view.AlertDialogExpandFragment;
import com.nordenia.clouderpwms.view.AlertDialogFragment;
import com.nordenia.clouderpwms.view.AuthorizationDialog;
import com.nordenia.clouderpwms.view.MsgShowDialog;
import com.nordenia.clouderpwms.view.OffNotificationDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
        OffNotificationDialog.NotificationCallBack {
    /**
     * Holds the last non-empty scan result, set in onActivityResult for request code 0 just before
     * it is passed to sendBarcodeHandleRequest.
     */
    public String code = "";
    //处理软键盘
    private InputMethodManager manager;
    /**
     * Read by the permission listener once camera access is granted, so the scanner opens with the
     * request code that the last StartCameraScan call recorded.
     */
    private int mStartActivityRequestCode;//StartCameraScan(int) 中传入的requestcode

    /**
     * Set only by onSaveInstanceState for draft screens; the next onResume clears it and deletes
     * the stored draft.
     */
    private boolean hasSaveInstanceStateData = false;

    //这个对话框与new AlertDialog创建的对话框没有关系 用法及显示按钮的方法都不同
    private MsgShowDialog mMsgTipsDialog;
    /**
     * Created lazily by showLoadingDialog and reused; onPause dismisses it and drops it so the
     * next call builds a new one.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Built on the first forced-logout broadcast and reused afterwards, with this activity as its
     * relogin callback.
     */
    private OffNotificationDialog mNotificationDialog;
    /**
     * Built on first use by getAuthDialog; the callback attached then keeps the request code from
     * that first call.
     */
    private AuthorizationDialog mDialog;

    //Context.RECEIVER_NOT_EXPORTED, 仅接收本应用发出的广播 (Android 13 起可用)
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;
    /**
     * API level compared with Build.VERSION.SDK_INT in onResume to choose the registerReceiver
     * overload that takes a flags argument.
     */
    private static final int SDK_TIRAMISU = 33;

    /**
     * The draft check runs after the subclass hooks, so the views that setDraftData fills are
     * already set up when the user confirms the restore.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕不随手机方向改变 
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //BaseActivity 是所有Activity的父类,每个Activity创建时都将自己加入列表
        MyApplication.getInstance().addActivity(this);

        //处理软键盘
        manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        //子类View初始化
        initView(savedInstanceState);
        //监听器设置
        setListener();
        //子类处理逻辑的方法
        processLogic(savedInstanceState);

        loadCrashData();
    }

    /**
     * 泛型获取
     *
     * @return
     */
    private Type findICrashClass() {
        // getGenericInterfaces lists only the interfaces declared directly on the runtime class,
        // so a screen that inherits IDraftActivity from a superclass yields null here and gets no
        // restore prompt.
        Type[] types = this.getClass().getGenericInterfaces();
        Type[] targetTypes = null;
        //查找ICrashActivity
        for (int i = 0, length = types.length; i < length; i++) {
            Type typeitem = types[i];
            // Interfaces declared without type arguments are skipped, because only a
            // ParameterizedType carries the draft type.
            if (ParameterizedType.class.isAssignableFrom(typeitem.getClass())) {
                //判断是不是该接口
                Class<?> rawType = ((Class<?>) (((ParameterizedType) typeitem).getRawType()));
                // Matched by class name; the first IDraftActivity match ends the search.
                if (rawType.getName().equals(IDraftActivity.class.getName())) {
                    targetTypes = ((ParameterizedType) typeitem).getActualTypeArguments();
                    break;
                }
            }
        }
        // Example: a screen declared as implementing IDraftActivity<List<Foo>> returns the
        // ParameterizedType List<Foo>, and one declaring IDraftActivity<Foo> returns Foo.
        if (targetTypes != null && targetTypes.length > 0) {
            return targetTypes[0];
        }

        return null;
    }

    /**
     * 加载缓存中的数据
     */
    private void loadCrashData() {

        // Screens that do not implement IDraftActivity skip all draft logic.
        if (IDraftActivity.class.isAssignableFrom(getClass())) {
            final IDraftActivity crashActivity = (IDraftActivity) this;

            // The screen opts in; if it returns false, any stored draft is left untouched.
            if (crashActivity.autoLoadDraftData()) {
                final ComHangeRecordEntity draftDataEntity = ComHangDataSaveHelper.getHangeData(crashActivity.getDraftKey());
                // A missing record or an empty draft string means there is nothing to restore, so
                // no prompt is shown.
                if (draftDataEntity != null && !StringUtils.isNullOrEmpty(draftDataEntity.getDraft())) {
                    LogUtil.d("draft", JSON.toJSONString(draftDataEntity));
                    //判断是否是集合类型
                    Type type = findICrashClass();
                    // If no type argument was found, no dialog is shown and the stored draft stays
                    // in place.
                    if (type != null) {
                        boolean isList = false;
                        if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
                            Class<?> rawType = ((Class<?>) (((ParameterizedType) type).getRawType()));
                            // Only an exact java.util.List raw type is unwrapped. Example:
                            // List<Foo> gives isList true and entitytype Foo, which selects
                            // parseArray later; ArrayList<Foo> or a plain Foo keeps isList false.
                            if (rawType.getName().equals("java.util.List")) {
                                isList = true;
                                type = ((ParameterizedType) type).getActualTypeArguments()[0];

                            }
                        }
                        //询问用户 是否要加载缓存中的数据
                        final boolean islist = isList;
                        final Type entitytype = type;
                        // The choice is left to the user; nothing is restored until the confirm
                        // button is pressed.
                        confirmLoadDraftDialog(crashActivity, entitytype, islist, draftDataEntity);
                    }
                }
            }


        }
    }

    /**
     * Both this save and the later delete in onResume apply only to screens that implement
     * IDraftActivity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //这个方法之车回到后台时 才会调用
        super.onSaveInstanceState(outState);

        if (IDraftActivity.class.isAssignableFrom(getClass())) {
            hasSaveInstanceStateData = true;
            LogUtil.e("onSaveInstanceState 保存草稿");
            // The draft is written through the application object, not by this method.
            MyApplication.getInstance().saveActiviyStateData();

        }
    }

    /**
     * Removes the stored draft under the screen's getDraftKey; other screens do nothing.
     */
    private void deleteInstensDraft() {
        if (IDraftActivity.class.isAssignableFrom(getClass())) {
            final IDraftActivity crashActivity = (IDraftActivity) this;
            ComHangDataSaveHelper.clearHangData(crashActivity.getDraftKey());
        }
    }

    /**
     * Registration here is matched by unregisterReceiver in onPause, so the receiver is active
     * only while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //监听被挤下的广播
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach offLineReceiver.
        intentFilter.addAction("LoginOut");
        if (Build.VERSION.SDK_INT >= SDK_TIRAMISU) {
            registerReceiver(offLineReceiver, intentFilter, RECEIVER_NOT_EXPORTED_FLAG);//注册
        } else {
            registerReceiver(offLineReceiver, intentFilter);//注册
        }
        // A resume after a state save means the screen came back from the background, so the draft
        // saved at that moment is deleted.
        if (hasSaveInstanceStateData) {
            LogUtil.e("Resume 删除草稿");
            hasSaveInstanceStateData = false;
            //说明 是回到了前台 删除草稿
            deleteInstensDraft();
        }
    }

    /**
     * Adds nothing beyond the framework behaviour.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


    // TODO: 回顾 避免类转换异常

    private void confirmLoadDraftDialog(final IDraftActivity crashActivity, final Type entitytype, final boolean isList, final ComHangeRecordEntity draftDataEntity) {
        // The dialog is looked up again by the tag "dialog" to dismiss it. The draft is cleared on
        // confirm before parsing and on the delete choice; cancel keeps it for the next visit.
        MyApplication.getInstance().showAlertDialogExpandFragment("存在草稿数据，是否加载草稿数据？",
                "确定", "取消", "删除草稿",
                true, getFragmentManager(), "dialog", new AlertDialogExpandFragment.AlertDialogExpandClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        //whitch 1确定 0 取消 2删除草稿
                        if (whitch == 1) {
                            ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();

                            //确认加载缓存数据 加载之后 清除缓存数据
                            ComHangDataSaveHelper.clearHangData(crashActivity.getDraftKey());
                            if (isList) {
                                // For list drafts the JSON array is parsed into a list of the
                                // element class found in findICrashClass.
                                crashActivity.setDraftData(JSON.parseArray(draftDataEntity.getDraft(), (Class<?>) entitytype));
                            } else {
                                // For other drafts the JSON is parsed as a single object of the
                                // declared type.
                                crashActivity.setDraftData(JSON.parseObject(draftDataEntity.getDraft(), (Class<?>) entitytype));
                            }
                        } else if (whitch == 0) {
                            //取消加载数据
                            ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        } else if (whitch == 2) {
                            //取消加载数据
                            ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            //删除草稿
                            ComHangDataSaveHelper.clearHangData(crashActivity.getDraftKey());
                        }
                    }
                });
    }


    //点击返回弹窗  确定、取消、存草稿
    public void showBackConfirmSaveDraftDialog() {
        // Screens without IDraftActivity get an error message instead of the back prompt.
        if (!IDraftActivity.class.isAssignableFrom(getClass())) {
            showMsgDialog("错误", "没有实现ICrashActivity接口");
        } else {
            // Same choices as the overload taking an activity array, except that false is passed
            // for the flag argument and no other screens are closed.
            MyApplication.getInstance().showAlertDialogExpandFragment("数据将丢失，确定返回吗？",
                    "确定", "取消", "存草稿",
                    false, getFragmentManager(), "dialog", new AlertDialogExpandFragment.AlertDialogExpandClickListener() {
                        @Override
                        public void onClick(int whitch) {
                            //whitch 1确定 0 取消 2存草稿
                            if (whitch == 1) {
                                ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                // Confirm leaves the screen without saving, so unsaved input is
                                // discarded.
                                finish();
                            } else if (whitch == 0) {
                                //取消
                                ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            } else if (whitch == 2) {
                                ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                //保存草稿
                                MyApplication.getInstance().saveActiviyStateData();
                                // The draft is saved before finish so the data is stored while the
                                // screen still exists.
                                finish();

                            }
                        }
                    });

        }
    }


    //点击返回弹窗  确定、取消、存草稿  关闭当前页面时一并关闭finishActivitys
    public void showBackConfirmSaveDraftDialog(final Class<?>[] finishActivitys) {
        // Like the single-argument version, but both confirm and save-draft first close each
        // listed activity class, then this one.
        if (!IDraftActivity.class.isAssignableFrom(getClass())) {
            showMsgDialog("错误", "没有实现ICrashActivity接口");
        } else {
            MyApplication.getInstance().showAlertDialogExpandFragment("数据将丢失，确定返回吗？",
                    "确定", "取消", "存草稿",
                    true, getFragmentManager(), "dialog", new AlertDialogExpandFragment.AlertDialogExpandClickListener() {
                        @Override
                        public void onClick(int whitch) {
                            //whitch 1确定 0 取消 2存草稿
                            if (whitch == 1) {
                                ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                // A null array is allowed and simply closes only the current
                                // screen.
                                if (finishActivitys != null) {
                                    for (Class<?> citem : finishActivitys) {
                                        MyApplication.getInstance().finishActivity(citem);
                                    }
                                }
                                finish();
                            } else if (whitch == 0) {
                                //取消
                                ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                            } else if (whitch == 2) {
                                ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                                //保存草稿
                                MyApplication.getInstance().saveActiviyStateData();

                                if (finishActivitys != null) {
                                    for (Class<?> citem : finishActivitys) {
                                        MyApplication.getInstance().finishActivity(citem);
                                    }
                                }
                                // Save-draft also saves before closing the listed screens and this
                                // one.
                                finish();

                            }
                        }
                    });

        }
    }


    /**
     * Unregistering here pairs with the registration in onResume; a pause without a matching
     * resume registration would throw from unregisterReceiver.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(offLineReceiver);//取消注册

        // Hides the keyboard so it does not remain open over the next screen.
        KeyboardUtil.closeKeyboard(this);

        // The message and loading dialogs are dropped when the screen pauses, so later calls
        // create fresh ones bound to a visible window.
        if (mMsgTipsDialog != null) {
            mMsgTipsDialog.dismiss();
            mMsgTipsDialog = null;
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a loading dialog still showing at destroy time; onPause normally clears it first.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        //BaseActivity 是所有Activity的父类,每个Activity销毁时都将自己移除
        MyApplication.getInstance().finishActivity(this.getClass());
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 处理业务逻辑，状态恢复等操作
     *
     * @param savedInstanceState
     */
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * 设置监听器
     */
    protected abstract void setListener();

    /**
     * 点击事件监听方法，子类可按需实现
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 使用泛型对findViewById进一步封装
     *
     * @param id
     * @param <VT>
     * @return
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        // Unchecked cast: if VT does not match the view's real class, the ClassCastException
        // appears at the caller's assignment.
        return (VT) findViewById(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All permission results go through the dispatcher to permissionListener, which reacts
        // only to the camera request code.
        PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * Shared by the scan methods and onRequestPermissionsResult; every branch acts only for
     * CommonType.REQUEST_CAMERA.
     */
    private PermissionListener permissionListener = new AbstractPermissionListener() {
        @Override
        public void onPermissionsGranted(Activity act, int requestCode, int[] grantResults, String... permissions) {

            // Request code 0 is the permission request code used by both StartCameraScan
            // overloads. It is not the activity request code. On grant, the camera opens with
            // mStartActivityRequestCode, which StartCameraScan() sets to 0 and StartCameraScan(int)
            // to the code given.
            if (requestCode == CommonType.REQUEST_CAMERA) {
                openCamera(mStartActivityRequestCode);
            }
        }

        @Override
        public void onPermissionsDenied(Activity act, int requestCode, int[] grantResults, String... permissions) {
            // A denial only shows a toast; no scan is started.
            if (requestCode == CommonType.REQUEST_CAMERA) {
                ToastUtil.show("您的摄像头没有权限，无法使用扫描，请在设置中的应用打开授权");
            }
        }

        @Override
        public void onShowRequestPermissionRationale(Activity act, int requestCode, boolean isShowRationale, String... permissions) {
            // When a rationale is due, the authorization dialog asks first and its confirm button
            // sends the request; otherwise the request goes straight out.
            if (isShowRationale) {  // 是否显示权限请求理由
                getAuthDialog(requestCode);
            } else {
                requestPermissions(requestCode);
            }
        }
    };

    /**
     * Only the camera code leads to a request; any other code is ignored.
     */
    private void requestPermissions(int requestcode) {
        if (requestcode == CommonType.REQUEST_CAMERA) {
            PermissionsDispatcher.requestPermissions(this, CommonType.REQUEST_CAMERA, Manifest.permission.CAMERA);
        }
    }

    /**
     * The dialog and its callback are built once, so later calls reshow the same dialog with the
     * request code captured the first time.
     */
    private void getAuthDialog(final int requestcode) {
        if (mDialog == null) {
            mDialog = new AuthorizationDialog(this);
            mDialog.setAuthorizationCallBack(new AuthorizationDialog.AuthorizationCallBack() {
                @Override
                public void confirm() {
                    if (requestcode == CommonType.REQUEST_CAMERA) {
                        requestPermissions(requestcode);
                    }
                }

                @Override
                public void cancel() {
                    if (requestcode == CommonType.REQUEST_CAMERA) {
                        ToastUtil.show("您的摄像头没有权限，无法使用扫描，请在设置中的应用打开授权");
                    }
                }
            });
        }

        // Shown on every call, whether it was just created or reused.
        mDialog.show();
    }

    /**
     * Checks for the camera hardware feature only; permission is handled separately.
     */
    protected boolean isCameraAvailable() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 启动摄像头扫码
     */
    protected void StartCameraScan() {
        // Request code 0 is the case the base onActivityResult handles, so results from this
        // overload reach sendBarcodeHandleRequest.
        mStartActivityRequestCode = 0;
        if (isCameraAvailable()) {
            // Below API 23 (6.0) there are no runtime permissions, so the scanner opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //小于6.0
                openCamera();
            } else {
                PermissionsDispatcher.checkPermissions(this, CommonType.REQUEST_CAMERA, permissionListener, Manifest.permission.CAMERA);
            }
        } else {
            ToastUtil.show("扫码设备不可用");
        }
    }

    /**
     * With a non-zero code the base onActivityResult ignores the result, so the subclass must
     * override it to read the scan.
     */
    protected void StartCameraScan(int requestCode) {
        // Stored before the permission check, because a grant arrives later in the listener and
        // needs this code.
        mStartActivityRequestCode = requestCode;
        if (isCameraAvailable()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //小于6.0
                openCamera(requestCode);
            } else {
                PermissionsDispatcher.checkPermissions(this, CommonType.REQUEST_CAMERA, permissionListener, Manifest.permission.CAMERA);
            }
        } else {
            ToastUtil.show("扫码设备不可用");
        }
    }

    /**
     * 直接打开摄像头
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(this, CaptureActivity.class);
        // Always uses request code 0, which onActivityResult routes to sendBarcodeHandleRequest.
        startActivityForResult(openCameraIntent, 0);
    }

    private void openCamera(int requestCode) {
        Intent openCameraIntent = new Intent(this, CaptureActivity.class);
        startActivityForResult(openCameraIntent, requestCode);
    }

    /**
     * 视图响应的触发事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //按下时隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both null checks are needed: with no focused view, or a view not yet attached to a
            // window, there is no token to hide the keyboard with.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Hiding the keyboard does not consume the touch; normal handling continues.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries data is processed; cancelled scans and other
        // request codes fall through with no effect.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 0:
                        Bundle bundle = data.getExtras();
                        // The scanner returns its text in the "result" extra.
                        String scanResult = bundle.getString("result");
                        if (!StringUtils.isNullOrEmpty(scanResult)) {
                            code = scanResult;
                            // Subclasses override sendBarcodeHandleRequest to act on the scan; the
                            // base version only closes the "dialog" fragment.
                            sendBarcodeHandleRequest(code);
                        }
                        break;
                }
            }
        }
    }


    /**
     * 当相机扫码获得结果后调用这个方法
     * 使用时 需要在当前dilalog类中实现这个方法 业务逻辑也在这个方法处理
     *
     * @param code
     */
    public void sendBarcodeHandleRequest(String code) {
        // If a fragment tagged "dialog" exists it is cast to AlertDialogFragment and dismissed;
        // other fragment types under that tag would fail the cast.
        if (getFragmentManager().findFragmentByTag("dialog") != null) {
            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
        }
    }

    /**
     * 这是一个提示弹窗 只有确认按钮关闭的Dialog  显示内容为data与toast拼接
     */
    public void showMsgDialog(String data, String toast) {
        //先移除 在创建新的

        if (mMsgTipsDialog != null) {
            mMsgTipsDialog.dismiss();
            mMsgTipsDialog = null;
        }

        // A new dialog is built on each call after the old one is dismissed, so only one message
        // is shown at a time.
        mMsgTipsDialog = new MsgShowDialog(this);
        // The two arguments are joined with no separator. Example: "错误" and "没有实现ICrashActivity接口"
        // become a single line of text.
        mMsgTipsDialog.setMsgDilogInfo(data + toast, true, "确认");

        // The dialog is shown only while the application's list still holds this activity class,
        // which avoids showing it for a screen already being removed.
        if (this != null && MyApplication.getInstance().isliveActivity(this.getClass())) {
            mMsgTipsDialog.show();
        }

    }


    /**
     * 这是一个提示弹窗 只有确定按钮  toast：文本提示信息
     * 点击后关闭finishActivitys及当前页面
     */
    public void showMsgDialogAndFinish(String toast, final Class<?> finishActivitys) {

        // Only the first button text is set; any button choice dismisses the dialog, closes the
        // given activity class if not null, then closes this screen.
        MyApplication.getInstance().showAlertDialogExpandFragment(toast,
                "确定", "", "",
                true, getFragmentManager(), "dialog", new AlertDialogExpandFragment.AlertDialogExpandClickListener() {
                    @Override
                    public void onClick(int whitch) {
                        ((AlertDialogExpandFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
                        if (finishActivitys != null) {
                            MyApplication.getInstance().finishActivity(finishActivitys);
                        }
                        finish();
                    }
                });

    }

    /**
     * Same lookup as the base sendBarcodeHandleRequest: it casts the "dialog" fragment to
     * AlertDialogFragment and dismisses it.
     */
    public void closeDialogFragment() {
        if (getFragmentManager().findFragmentByTag("dialog") != null) {
            ((AlertDialogFragment) getFragmentManager().findFragmentByTag("dialog")).dismiss();
        }
    }

    /**
     * 判断EditText是否是键盘弹起 还是其他的操作  只判断 and 回车 发送 确定
     *
     * @param actionid 输入法动作id
     * @return bool
     */
    public boolean isKeyEventEnter(int actionid, KeyEvent event) {
        // With no key event, the soft keyboard's action id decides. With a hardware event, only
        // Enter on ACTION_DOWN counts, so one press does not fire again on ACTION_UP. Example:
        // KEYCODE_ENTER with ACTION_UP returns false.
        boolean flag = false;
        if (event == null) {
            switch (actionid) {
                case EditorInfo.IME_ACTION_SEND://actionid视屏上右下角的按钮,用来处理Enter相应操作
                case EditorInfo.IME_NULL:
                case EditorInfo.IME_ACTION_DONE:
                    flag = true;
                    break;
            }
        } else {
            //根据 keyCode进行判断 判断回车按键
            if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                flag = true;
            }
        }
        return flag;
    }

    //当前Activity加载loading
    protected void showLoadingDialog(String loadingMsg) {
        // Created once and reused; it cannot be cancelled by back or outside touches, so
        // hiddenLoadingDialog must close it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this,R.style.CustomDialog);
            mLoadingDialog.setCancelable(false);
        }

        // The message is updated on every call, so a showing dialog can change its text.
        mLoadingDialog.setMessage(loadingMsg);
        mLoadingDialog.show();
    }

    //当前Activity隐藏loading
    protected void hiddenLoadingDialog() {
        // Only hides the dialog; the instance is kept for reuse by the next showLoadingDialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /*这就是一个广播接收器,当被挤下线时会广播*/
    BroadcastReceiver offLineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "TokenType" extra chooses the dialog text in offNotification.
            String type = intent.getStringExtra("TokenType");
            offNotification(type);
        }
    };

    //注销通知弹窗
    private void offNotification(String type) {
        // Draft screens save their data before the forced-logout dialog appears, so input is
        // stored before the user re-logs in.
        if (this instanceof IDraftActivity) {
            MyApplication.getInstance().saveActiviyStateData();
        }
        if (mNotificationDialog == null) {
            mNotificationDialog = new OffNotificationDialog(this);
            mNotificationDialog.setNotificationCallBack(this);
        }

        // Only ResponseCode.TokenError selects the reload-login text; any other value, including
        // null, shows the expired-token text.
        if (type != null && type.equals(ResponseCode.TokenError)) {
            mNotificationDialog.setContent(R.string.reload_login);
        } else {
            mNotificationDialog.setContent(R.string.token_expired);
        }
        // The dialog cannot be dismissed by touch or back, so the user must go through relogin.
        mNotificationDialog.setCanceledOnTouchOutside(false);
        mNotificationDialog.setCancelable(false);
        mNotificationDialog.show();
    }

    @Override
    public void relogin() {
        // Called back from OffNotificationDialog; it hands this activity to the application to
        // move to the login screen.
        MyApplication.getInstance().jumpToLogin(this);
    }


}
