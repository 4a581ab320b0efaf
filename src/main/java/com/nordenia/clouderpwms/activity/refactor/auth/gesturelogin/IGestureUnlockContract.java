/*
 * Groups the three roles of the gesture unlock screen as nested interfaces: the Model sends login,
 * domain lookup, password check and password change requests, the View shows errors and performs
 * navigation, and the Presenter takes the user's input and mediates between them, as
 * GestureUnlockPresenter does.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ChangePswEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.DomainRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.GesturePwdEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.LoginRequestEntity;

public class IGestureUnlockContract {
    interface Model extends IBaseModel {
        /**
         * Callbacks are raw IRequestCallback, so the result type each request delivers is fixed
         * only by what the implementation passes to Success.
         */
        void getLoginInfo(LoginRequestEntity request, IBaseModel.IRequestCallback callback);

        void getDomainService(DomainRequest request, IBaseModel.IRequestCallback callback);

        void checkPsw(GesturePwdEntity entity, IBaseModel.IRequestCallback callback);

        void modifyPsw(ChangePswEntity entity, IBaseModel.IRequestCallback callback);


    }

    interface View extends IBaseView<Presenter> {

        void showLoginError(String errorMsg);

        void ReturnToLogin();

        void turnToMain();

        void checkPswSuccess();

        void finishCurrenPage();
    }


    interface Presenter extends IBasePresenter {

        void doLogin(String gesturePwd);

        void getDomainService(String gesturePwd);

        void doModifyPsw(String oldpsw,String newpsw,String type,int lockpagetype);

        void doPswCheck(String oldpsw,int lockpagetype);
    }
}
