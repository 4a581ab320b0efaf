/*
 * Turns the screen's two actions into requests. checkPsw sends the current password encrypted for
 * verification, and changePsw sends the old and new passwords encrypted with the change type. Each
 * call shows the loading dialog before the request and hides it in Success, Failed and Completed
 * alike, so it closes whichever of them the model calls.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.modifypsw;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ChangePswEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.GesturePwdEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.LoginEntity;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.safe.RSAUtils;

public class ModifyPswPresenter implements IModifyPswContract.Presenter {

    IModifyPswContract.View mView;
    IModifyPswContract.Model mModel;

    public ModifyPswPresenter(IModifyPswContract.View view){
        this.mView = view;
        mModel = new ModifyPswModel();
    }

    @Override
    public void checkPsw(final String oripass) {

        final GesturePwdEntity entity = new GesturePwdEntity();
        // This check request is marked "0", the login-password type that changePsw sends too.
        entity.setChangetype("0");
        entity.setOldpassword(RSAUtils.encryptData(oripass));

        mView.setLoadingIndicator(true);

        mModel.checkPswRequest(entity,new IBaseModel.IRequestCallback<LoginEntity>(){
            @Override
            public void Success(LoginEntity result) {
                mView.setLoadingIndicator(false);
                // The typed password is encrypted again for the view rather than read back from
                // the request entity; the gesture setup screen receives this value.
                mView.showCheckSuccess(RSAUtils.encryptData(oripass));
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showErrorMsg(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void changePsw(String oripass, String newpass) {

        ChangePswEntity entity = new ChangePswEntity();
        entity.setOldpassword(RSAUtils.encryptData(oripass));
        entity.setNewpassword(RSAUtils.encryptData(newpass));
        entity.setChangetype(CommonType.ChangePwdByPwd);

        mView.setLoadingIndicator(true);

        mModel.changPswRequest(entity,new IBaseModel.IRequestCallback<ResultEntity>(){
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                // The result content is not read; any Success counts as a finished change.
                mView.showChangePswSuccess();
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showErrorMsg(errorMsg);
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }


}
