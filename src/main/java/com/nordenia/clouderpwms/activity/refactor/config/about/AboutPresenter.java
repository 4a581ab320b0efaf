/*
 * Checks the installed version against the server through LoginModel and, when an update exists,
 * downloads the new package on a worker thread. checkVersion must succeed with a newer version
 * before downLoadApk runs, because only then is updateEntity set, and the thread reads its URL,
 * package name and version code. The volatile mIsDownloading flag is shared between the UI thread,
 * which sets it in downLoadApk and cancelDownload, and the worker loop, which checks it after each
 * chunk. Progress, completion and failure go back through the View's download callbacks.
 */
package com.nordenia.clouderpwms.activity.refactor.config.about;

import android.os.Environment;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.auth.login.LoginModel;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.VersionResponseEntity;
import com.nordenia.clouderpwms.utils.common.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AboutPresenter implements IAboutContract.Presenter {

    IAboutContract.View mView = null;

    // 为true时停止下载
    private volatile boolean mIsDownloading = true;

    // 版本信息
    private VersionResponseEntity updateEntity;

    public AboutPresenter(IAboutContract.View view) {
        mView = view;
    }

    @Override
    public void checkVersion(String packagename, int versioncode, String versionname) {
        this.mView.setLoadingIndicator(true);

        new LoginModel().getVersionInfo(packagename, versioncode, versionname, new IBaseModel.IRequestCallback<VersionResponseEntity>() {
            // Example: server codes 5 and 6 give an update; both 6 with names "2.1" and "2.1a"
            // give an update; both 6 and both "2.1" give NoLatestVersion, as do 7 and 6.
            @Override
            public void Success(VersionResponseEntity result) {
                // 当前版本code与后台版本code相同但版本名不同，
                // 或当前版本code低于后台版本code时，提示更新
                if ((result.getCurrenVersionCode() == result.getVersionCode() &&
                        !result.getCurrenVersionName().equals(result.getVersionName())) ||
                        result.getCurrenVersionCode() < result.getVersionCode()) {

                    // 更新处理
                    updateEntity = result;
                    mView.changUpdateStatus(UpdateStatusEnum.HasLatestVersion);
                } else {
                    mView.changUpdateStatus(UpdateStatusEnum.NoLatestVersion);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showMsgDialog("", errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void downLoadApk() {
        // Here false means keep going, and a cancel sets it back to true. Each call starts a fresh
        // thread.
        mIsDownloading = false;

        new DownloadApkThread().start();
    }

    @Override
    public void cancelDownload() {
        // The worker sees this only after finishing its current chunk. It then leaves the loop
        // without calling downLoadingFinish or downLoadingFail, and the partly written file stays
        // on disk.
        mIsDownloading = true;
    }


    /**
     * 执行下载APK文件的线程
     */
    private class DownloadApkThread extends Thread {
        //保存SD卡路径
        private String mSavePath;
        // 下载进度
        private int progress;

        /**
         * 执行进程
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 当前SD卡路径
                String sdpath = Environment.getExternalStorageDirectory() + "/";
                // 自定义下载路径
                mSavePath = sdpath + "download";
                LogUtil.d("system", "下载文件保存路径为==========" + mSavePath);
                URL url = new URL(updateEntity.getURL());
                // 创建连接
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 文件全长
                int length = conn.getContentLength();
                // 创建输入流
                is = conn.getInputStream();

                File file = new File(mSavePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    // mkdir creates only the final download directory, not any missing parent.
                    file.mkdir();
                }
                // The saved name is the package name followed by the version code, with no
                // extension; for example, "pkg" and 12 give "pkg12". downLoadingFinish passes the
                // same pieces, so installApk finds the file.
                File apkFile = new File(mSavePath, updateEntity.getmPackageName() + updateEntity.getVersionCode());
                fos = new FileOutputStream(apkFile);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];

                // 写入到本地
                do {
                    int numread = is.read(buf);
                    // read gives -1 at end of stream, which counts as completion and is reported
                    // with the same directory and name used to open fos.
                    if (numread <= 0) {
                        // 下载完成
                        mView.downLoadingFinish(mSavePath, updateEntity.getmPackageName() + updateEntity.getVersionCode());
                        break;
                    }
                    count += numread;
                    // 计算进度条位置
                    if (length > 0) {
                        // getContentLength returns -1 when the server sends no length, and then no
                        // progress is reported. Example: 512000 of 1024000 bytes gives 0.5 * 100 =
                        // 50.
                        progress = (int) (((float) count / length) * 100);
                        mView.downLoading(progress);
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!mIsDownloading);//点击取消就停止下载.
            } catch (MalformedURLException e) {
                // MalformedURLException is a subclass of IOException and is caught first, so a bad
                // URL is only logged and the view is never sent downLoadingFail.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                mView.downLoadingFail();
            } finally {
                // Closed in reverse order of opening, each one null-checked, so cleanup works even
                // when the failure came before a stream was opened.
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * Accepts null and logs a failing close instead of throwing, so the rest of the cleanup in
         * finally still runs.
         */
        private void closeQuietly(Closeable c) {
            if (c == null) {
                return;
            }
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
