/*
 * Declares the password login screen in the same Model–View–Presenter split: the Model covers the
 * version check, login, captcha image and domain lookup requests; the View shows errors, captcha
 * images and the outcome of a successful login; the Presenter takes the typed company, user name,
 * password and captcha.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.login;

import android.graphics.drawable.Drawable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.DomainRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.LoginRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ValiCodeRequest;

public class ILoginContract {
    interface Model extends IBaseModel {
        void getVersionInfo(String packageName, int versionCode, String versionName, IRequestCallback callback);

        void getLoginInfo(LoginRequestEntity loginuser, IRequestCallback callback);

        void requestValicode(ValiCodeRequest request, IRequestCallback callback);

        void getDomainService(DomainRequest domainRequest, IRequestCallback callback);

    }

    interface View extends IBaseView<Presenter> {

        void showLoginErrorMsg(String str);

        /**
         * In LoginActivity, isLock chooses between the gesture setup page and the main page, and
         * encryptpwd is forwarded as an extra to the gesture page.
         */
        void showLoginSuccess(boolean isLock, String encryptpwd);

        void dynamicSetVerView();

        void showValicodeImage(Drawable valicodeImg);

        void showValicodeFailImage();
    }


    interface Presenter extends IBasePresenter {

        void getValicode(String type, String company, String eusername);

        void getDomainService(String comName, String userName, String password, String valiCode);

        void doLogin(String comName, String userName, String password, String loginflag);


    }
}
