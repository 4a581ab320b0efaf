/*
 * The presenter checks the installed package, version code and version name, then downloads the
 * update or cancels the download. The view shows an UpdateStatusEnum state, the download progress,
 * the saved file's path and name, or a failure.
 */
package com.nordenia.clouderpwms.activity.refactor.config.about;

import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;

/**
 * About screen: version check and update download.
 */
public interface IAboutContract {

    interface View extends IBaseView<Presenter> {
        void changUpdateStatus(UpdateStatusEnum status);

        void downLoading(int progress);

        void downLoadingFinish(String path, String name);

        void downLoadingFail();

        void showMsgDialog(String title, String msg);
    }

    interface Presenter extends IBasePresenter {
        void checkVersion(String packageName, int versionCode, String versionName);

        void downLoadApk();

        void cancelDownload();
    }
}
