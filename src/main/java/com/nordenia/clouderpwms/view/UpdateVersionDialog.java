/*
 * Offers an app update described by a VersionResponseEntity, downloads the package to external
 * storage and launches the system installer. Confirm calls DowloadOperate, which checks the
 * storage state and free space and, on API 23 and above, asks for write permission before starting
 * DownloadApkThread. The thread streams the file and posts status bundles to mHandler, which moves
 * the progress bar, switches confirm to install or retry, and calls installApk. The volatile
 * mIsDownloading flag is shared between the UI and the download thread, and the cancel button sets
 * it to stop the copy loop.
 */
package com.nordenia.clouderpwms.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.VersionResponseEntity;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.permission.AbstractPermissionListener;
import com.nordenia.clouderpwms.utils.permission.PermissionListener;
import com.nordenia.clouderpwms.utils.permission.PermissionsDispatcher;
import com.nordenia.clouderpwms.zyx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *@des 升级版本弹窗
 */

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private VersionResponseEntity version;

    /**
     * An Activity rather than a Context because showMsgDialog needs its fragment manager and
     * finishes it, and the permission helpers take an Activity.
     */
    private Activity context;

    private TextView mCurrenVersion, mVersionDes,
            mConfirm, mCancel, mNewVersionTitle, mDownLoadProgress;

    private LinearLayout mProgressLayout;

    /**
     * True means stop: the download loop exits after the current chunk once it is set. It is
     * volatile so the worker thread sees a write made on the UI thread.
     */
    private volatile boolean mIsDownloading = false;

    private ProgressBar mProgressLoading;

    /**
     * Written by the download thread and read by installApk on the UI thread; it stays null until
     * a download has started.
     */
    private String mSavePath;

    private AuthorizationDialog mDialog;

    public UpdateVersionDialog(@NonNull Activity context, VersionResponseEntity version) {
        super(context, R.style.Transparent);
        setContentView(R.layout.dialog_new_version);
        this.context = context;
        this.version = version;
        initView();
        initListener();
        initUi();
    }

    private void initView() {
        mNewVersionTitle = (TextView) findViewById(R.id.tv_pop_update_title);
        mVersionDes = (TextView) findViewById(R.id.tv_pop_update_des);
        mProgressLoading = (ProgressBar) findViewById(R.id.pop_update_prgbar_dowloading);
        mDownLoadProgress = (TextView) findViewById(R.id.tv_pop_update_process);
        mCurrenVersion = (TextView) findViewById(R.id.tv_pop_update_nowversion);
        mConfirm = (TextView) findViewById(R.id.tv_pop_update_yes);
        mCancel = (TextView) findViewById(R.id.tv_pop_update_no);
        mProgressLayout = (LinearLayout) findViewById(R.id.pop_update_ll_progress);
    }

    private void initListener() {
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    private void initUi() {
        mNewVersionTitle.setText("发现新版本" + version.getVersionName());
        mCurrenVersion.setText("当前版本：" + version.getCurrenVersionName());
        mVersionDes.setText(version.getDescription());
        mProgressLayout.setVisibility(View.GONE);
        // A forced upgrade hides cancel so the only way on is to update; onKeyDown blocks keys in
        // the same case.
        if (version.getUpgrade()){
            mCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_update_yes:
                DowloadOperate();
                break;
            case R.id.tv_pop_update_no:
                // Tells any running download thread to stop before the dialog is cancelled.
                mIsDownloading = true;
                mProgressLoading.setProgress(0);
                cancel();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false without calling super skips the default key tracking, so back cannot
        // close a forced-upgrade dialog.
        if (version.getUpgrade()) {
            return false;
        } else {
            cancel();
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 开始下载
     */
    private void DowloadOperate() {
        //初始化状态
        mIsDownloading = false;
        // Stays disabled until the handler reports finish or failure, so repeated taps cannot
        // start several download threads.
        mConfirm.setEnabled(false);
        // 显示进度条，隐藏取消按钮
        mProgressLayout.setVisibility(View.VISIBLE);
        mConfirm.setText("正在更新");
        mCancel.setVisibility(View.GONE);
        // 前提判断，sd卡等,是否存在，空间大小是否足够
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Both storage failure branches show a message whose button finishes the activity.
            showMsgDialog("", "存储卡没有读写权限,下载失败,请插入SD卡");
        } else if (getAvailableBlockSize() < 10L) {
            // Reached when getAvailableBlockSize returns under 10 (MB). For example, 2,000 free
            // blocks of 4,096 bytes give 8,192,000 bytes, which integer division turns into 7 MB.
            showMsgDialog("", "存储卡剩余空间小于10M，请清理空间后再更新");
        } else {
            // Below API 23 the storage permission is granted at install, so the thread starts at
            // once; otherwise permissionListener starts it when the grant arrives.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                new DownloadApkThread().start();
            } else {
                PermissionsDispatcher.checkPermissions(context, 1, permissionListener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * 开启新的线程下载文件
     */
    public class DownloadApkThread extends Thread {
        /**
         * Percent of the file written so far, posted to the handler with each chunk.
         */
        private int progress = 0;

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                String sdpath = Environment
                        .getExternalStorageDirectory() + "/";
                // Assigned here on the worker thread before any status message is posted, so
                // installApk has it when the finish status arrives.
                mSavePath = sdpath + "download";
                LogUtil.d("system", "下载文件保存路径为==========" + mSavePath);
                URL url = new URL(version.getURL());
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // This is -1 when the server sends no length, and the progress formula then gives
                // 0 percent.
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(mSavePath);
                // Creates only the last directory level; if that fails, the FileOutputStream below
                // throws and the failure branch runs.
                if (!file.exists()) {
                    file.mkdir();
                }
                // The file name comes from the entity's package name field, and an existing file
                // with that name is overwritten.
                File apkFile = new File(mSavePath, version.getmPackageName());
                fos = new FileOutputStream(apkFile);
                int count = 0;
                //缓存
                byte buf[] = new byte[1024];
                //写入到文件中
                do {
                    // Each message gets its own bundle, so one still queued keeps its own status.
                    Bundle bundle = new Bundle();
                    int numread = is.read(buf);
                    count += numread;
                    //计算进度条位置
                    progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                    // read returns -1 at the end of the stream, which posts the finish status and
                    // leaves the loop without writing.
                    if (numread <= 0) {
                        bundle.putInt("status", CommonType.DOWNLOAD_FINISH);
                        Message msg = mHandler.obtainMessage();
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        break;
                    }
                    bundle.putInt("progress", progress);
                    bundle.putInt("status", CommonType.DOWNLOADING);
                    Message msg = mHandler.obtainMessage();
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                    // The progress message is posted before the chunk is written, so the bar can
                    // run one chunk ahead of the file.
                    fos.write(buf, 0, numread);
                } while (!mIsDownloading);//点击取消就停止下载.
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putInt("status", CommonType.DOWNLOADFAIL);
                Message msg = mHandler.obtainMessage();
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            } finally {
                // The streams are closed before the connection is released, and this runs whether
                // the loop finished, was stopped or threw.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) conn.disconnect();
            }
        }
    }

    /**
     * 接受下载开始发送的状态和信息
     */
    private Handler mHandler = new Handler() {
        // The handler is created with no Looper argument, so it is bound to the thread that
        // constructs the dialog; every status update runs there and not on the download thread.
        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            if (bundle != null) {
                switch (bundle.getInt("status")) {
                    case CommonType.DOWNLOAD_FINISH:
                        mConfirm.setText("安装");
                        mConfirm.setEnabled(true);
                        // Replaces this dialog's listener, so later taps reopen the installer on
                        // the downloaded file instead of downloading again.
                        mConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                installApk();
                            }
                        });
                        installApk();
                        break;
                    case CommonType.DOWNLOADFAIL:
                        // Confirm retries the download; cancel comes back unless the update is forced.
                        ToastUtil.show("下载失败，请重试");
                        mConfirm.setText("重新下载");
                        mConfirm.setEnabled(true);
                        if (!version.getUpgrade()) {
                            mCancel.setVisibility(View.VISIBLE);
                        }
                        break;
                    case CommonType.DOWNLOADING:
                        mProgressLoading.setProgress(bundle.getInt("progress"));
                        mDownLoadProgress.setText(bundle.getInt("progress") + "/100");
                        break;
                }
            }
        }

    };
    AlertDialogFragment alertDialogFragment;

    /**
     * 弹出提示框，点击确定后关闭页面
     *
     * @param data
     * @param toast
     */
    public void showMsgDialog(String data, String toast) {
        // Any dialog already shown under the tag is dismissed first, so only one message is on
        // screen.
        alertDialogFragment = (AlertDialogFragment) context.getFragmentManager().findFragmentByTag("dialog");
        if (alertDialogFragment != null) {
            alertDialogFragment.dismiss();
        }
        MyApplication.getInstance().showAlertDialogFragment(data + toast, "确定", true, false, context.getFragmentManager(), "dialog", new AlertDialogFragment.AlertDialogClickListener() {
            @Override
            public void onClick(int whitch) {
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) context.
                        getFragmentManager().findFragmentByTag("dialog");
                alertDialogFragment.dismiss();
                // Closing the message also finishes the hosting activity, so a storage failure
                // ends the screen instead of returning to this dialog.
                context.finish();
            }
        });
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        File apkfile = new File(mSavePath, version.getmPackageName());
        // Returns without opening the installer when the file is missing.
        if (!apkfile.exists()) {
            return;
        }
        Uri uri = Uri.fromFile(apkfile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The application context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        MyApplication.getContext().startActivity(intent);
    }

    private void requestPermissions(int requestcode) {
        if (requestcode == CommonType.REQUEST_STORAGE) {
            PermissionsDispatcher.requestPermissions(context, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Callbacks from PermissionsDispatcher for the storage check started in DowloadOperate. A
     * grant starts the download thread, and a denial only shows a toast.
     */
    private PermissionListener permissionListener = new AbstractPermissionListener() {
        @Override
        public void onPermissionsGranted(Activity act, int requestCode, int[] grantResults, String... permissions) {
            if (requestCode == CommonType.REQUEST_STORAGE) {
                new DownloadApkThread().start();
            }
        }

        @Override
        public void onPermissionsDenied(Activity act, int requestCode, int[] grantResults, String... permissions) {
            if (requestCode == CommonType.REQUEST_STORAGE) {
                ToastUtil.show("您没有存储权限，无法下载，请在设置中的应用打开授权");
            }
        }

        @Override
        public void onShowRequestPermissionRationale(Activity act, int requestCode, boolean isShowRationale, String... permissions) {
            if (requestCode == CommonType.REQUEST_STORAGE) {
                // When the system says a rationale should be shown, AuthorizationDialog explains
                // first and makes the request on confirm; otherwise the request goes out directly.
                if (isShowRationale) {
                    getAuthDialog(requestCode);
                } else {
                    requestPermissions(requestCode);
                }
            }
        }
    };

    /**
     * 弹出授权提示框
     */
    private void getAuthDialog(int requestcode) {
        // The dialog and its callback are built only once, so the request code captured here is
        // the one from the first call.
        if (mDialog == null) {
            mDialog = new AuthorizationDialog(context);
            mDialog.setAuthorizationCallBack(new AuthorizationDialog.AuthorizationCallBack() {
                @Override
                public void confirm() {
                    if (requestcode == CommonType.REQUEST_STORAGE) {
                        requestPermissions(requestcode);
                    }
                }

                @Override
                public void cancel() {
                    if (requestcode == CommonType.REQUEST_STORAGE) {
                        ToastUtil.show("您没有存储权限，无法更新下载，请在设置中的应用打开授权");
                    }
                }
            });
        }
        mDialog.show();
    }

    /**
     * 获取存储卡可用空间（MB）
     *
     * @return
     */
    private long getAvailableBlockSize() {
        File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        // Size in bytes of one block, held as a long so that multiplying by the free block count
        // cannot overflow int on large cards; dividing by 1024 twice gives whole megabytes.
        long blockSize = stat.getBlockSize();//获取到block的SIZE
        long availableBlocks = stat.getAvailableBlocks();//可使用的Block的数量
        LogUtil.d("", "可用的block数目：:" + availableBlocks + ",可用大小:" + availableBlocks * blockSize / 1024 / 1024 + "MB");

        return availableBlocks * blockSize / 1024 / 1024;
    }
}
