/*
 * Defines the view, model and presenter roles of the change-password screen: the presenter checks
 * or changes the password through the model and reports back to the view, which shows an error, a
 * passed check with the encrypted password, or a finished change.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.modifypsw;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ChangePswEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.GesturePwdEntity;

public class IModifyPswContract {

    interface View extends IBaseView<Presenter> {

        void showErrorMsg(String msg);

        void showCheckSuccess(String pwd);

        void showChangePswSuccess();

    }

    interface Model extends IBaseModel {

        void checkPswRequest(GesturePwdEntity entity, IRequestCallback callback);

        void changPswRequest(ChangePswEntity entity, IRequestCallback callback);

    }

    interface Presenter extends IBasePresenter {

        void checkPsw(String oripass);

        void changePsw(String oripass, String newpass);

    }

}
