/*
 * Drives the gesture unlock screen: each public method builds a request entity, shows the view's
 * loading indicator, hands the entity to the model and turns the model's Success, Failed and
 * Completed callbacks into view calls. getDomainService stores the first returned host and then
 * chains into doLogin, and doPswCheck can also fall back to doLogin when the screen lock meets a
 * token error. A successful login ends in initUserInfo, which rebuilds the saved User from the
 * server reply and the previously saved login info, then moves to the main screen. Saved user
 * state is read and written through Common's login-info methods.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ChangePswEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.DomainRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.GesturePwdEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.LoginRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.DomainServiceUrl;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.LoginEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.StockEntity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.SPUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.safe.RSAUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureUnlockPresenter implements IGestureUnlockContract.Presenter {
    IGestureUnlockContract.View mView;
    IGestureUnlockContract.Model mModel;

    /**
     * Only the view comes from the caller; the presenter creates its own GestureUnlockModel, so
     * every request goes through that model.
     */
    public GestureUnlockPresenter(IGestureUnlockContract.View view) {
        mView = view;
        mModel = new GestureUnlockModel();
    }

    /**
     * 验证手势锁解锁的正确性
     *
     * @param gesturePwd
     */
    @Override
    public void doLogin(final String gesturePwd) {
        // Company and account are taken from the saved login info; the caller supplies only the
        // password.
        User savedUser = Common.GetLoginInfo();

        LoginRequestEntity loginuser = new LoginRequestEntity();
        loginuser.setCompany(StringUtils.replaceBlank(savedUser.getCompanyName()));
        loginuser.setAccount(savedUser.getAccount());

        // The password is RSA-encrypted here from its plain form, so callers pass it unencrypted.
        loginuser.setPassword(RSAUtils.encryptData(gesturePwd));
        mView.setLoadingIndicator(true);
        mModel.getLoginInfo(loginuser, new IBaseModel.IRequestCallback<LoginEntity>() {
            @Override
            public void Success(LoginEntity result) {
                mView.setLoadingIndicator(false);
                // A missing reply or one without Result counts as a failed login and never reaches
                // initUserInfo, which reads Result fields directly.
                if (result == null || result.Result == null) {
                    mView.showLoginError("登录失败");
                } else {
                    initUserInfo(result);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                // Expired or invalid tokens send the user back to the full login page instead of
                // showing a message; any other failure code shows the server's error text.
                if (data.equals(ResponseCode.TokenExpired) || data.equals(ResponseCode.TokenInvalid)) {
                    mView.ReturnToLogin();
                } else {
                    mView.showLoginError(errorMsg);
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });

    }

    /**
     * 修改手势锁密码
     *
     * @param oldpsw
     * @param newpsw
     * @param type
     * @param lockpagetype
     */
    @Override
    public void doModifyPsw(final String oldpsw, String newpsw, String type, final int lockpagetype) {
        // Both passwords and the change type go into the entity as given, with no encryption step
        // in this method.
        ChangePswEntity entity = new ChangePswEntity();
        entity.setOldpassword(oldpsw);
        entity.setNewpassword(newpsw);
        entity.setChangetype(type);


        mView.setLoadingIndicator(true);
        mModel.modifyPsw(entity, new IBaseModel.IRequestCallback<ResultEntity>() {
            @Override
            public void Success(ResultEntity result) {
                mView.setLoadingIndicator(false);
                // On success the saved user is marked as having a gesture, so the stored login
                // info reflects the new lock before the page moves on.
                User nowLoginUser = Common.GetLoginInfo();
                nowLoginUser.setHasGesture(true);
                Common.SaveLoginInfo(nowLoginUser);

                mView.showLoginError("设置成功");
                // SetGesturePwd, the mode LoginActivity uses after a password login, goes on to
                // the main screen; the two reset modes close this page; any other mode stays on
                // the page after the message.
                if (lockpagetype == CommonType.SetGesturePwd) {
                    mView.turnToMain();
                } else if (lockpagetype == CommonType.ReSetGesturePwd || lockpagetype == CommonType.ReSetGetsureByPwd) {
                    mView.finishCurrenPage();
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showLoginError(errorMsg);
                // Failure leaves the saved user unchanged but navigates exactly as success does,
                // so in these modes the user leaves this page for either outcome.
                if (lockpagetype == CommonType.SetGesturePwd) {
                    mView.turnToMain();
                } else if (lockpagetype == CommonType.ReSetGesturePwd || lockpagetype == CommonType.ReSetGetsureByPwd) {
                    mView.finishCurrenPage();
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * 校验登录密码
     *
     * @param oldpsw
     * @param lockpagetype
     */
    @Override
    public void doPswCheck(final String oldpsw, final int lockpagetype) {
        GesturePwdEntity entity = new GesturePwdEntity();
        // A fixed change type of "2" is sent together with the RSA-encrypted login password.
        entity.setChangetype("2");
        entity.setOldpassword(RSAUtils.encryptData(oldpsw));
        mView.setLoadingIndicator(true);
        mModel.checkPsw(entity, new IBaseModel.IRequestCallback<LoginEntity>() {
            // Set when Failed starts a re-login, so Completed does not hide the loading indicator
            // that the nested doLogin has just shown.
            private boolean reLoginStarted = false;

            @Override
            public void Success(LoginEntity result) {
                mView.setLoadingIndicator(false);
                // ReSetGesturePwd reports the passed check to the view through checkPswSuccess;
                // GestureScreenLock closes the lock page; other modes do nothing beyond hiding the
                // indicator.
                if (lockpagetype == CommonType.ReSetGesturePwd) {
                    mView.checkPswSuccess();
                } else if (lockpagetype == CommonType.GestureScreenLock) {
                    mView.finishCurrenPage();
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                //手势锁屏页面遇到令牌错误时，重新登录
                if (lockpagetype == CommonType.GestureScreenLock && data.equals(ResponseCode.TokenError)) {
                    reLoginStarted = true;
                    // The same plain password is reused for a full login, whose reply supplies a
                    // new token and, on success, runs initUserInfo.
                    doLogin(oldpsw);
                } else {
                    mView.showLoginError(errorMsg);
                }
            }

            @Override
            public void Completed() {
                if (!reLoginStarted) {
                    mView.setLoadingIndicator(false);
                }
            }
        });
    }

    /**
     * 获取请求url
     *
     * @param gesturePwd
     */
    @Override
    public void getDomainService(final String gesturePwd) {
        DomainRequest request = new DomainRequest();
        // The company comes from the saved login info and the app field is fixed at "2"; no
        // loading indicator is shown for this lookup.
        request.setCompany(Common.GetLoginInfo().getCompanyName());
        request.setApp("2");

        mModel.getDomainService(request, new IBaseModel.IRequestCallback<DomainServiceUrl>() {
            @Override
            public void Success(DomainServiceUrl result) {
                // Only the first host is kept, in the shared Consant.DomainServiceUrl, and it is
                // stored before doLogin is called, so the login starts only after the lookup
                // result is in place.
                Consant.DomainServiceUrl = result.getHosts().get(0);
                doLogin(gesturePwd);
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.showLoginError(errorMsg);
            }

            @Override
            public void Completed() {

            }
        });

    }

    /**
     * 初始化登录用户信息
     *
     * @param content
     */
    public void initUserInfo(final LoginEntity content) {
        // Builds a fresh User: company name and account come from the saved login, while ids,
        // token, permissions and flags come from the server's Result.
        User loginUser = new User();
        loginUser.setCompanyName(Common.GetLoginInfo().getCompanyName());
        loginUser.setAccount(Common.GetLoginInfo().getAccount());
        loginUser.setCompanyID(content.Result.companyid);
        loginUser.setToken(content.Result.token);
        loginUser.setId(content.Result.userid);
        loginUser.setAllowInputNumber(content.Result.allowinputnumber);

        loginUser.setSerialnostrictcontrol(content.Result.serialnostrictcontrol);

        loginUser.setUseShelf(content.Result.useshelf);
        loginUser.setPermissionEntity(content.Result.permissions);
        loginUser.setRefreshdate(content.Result.refreshdate);

        // The previously selected stock is kept if the new list contains its Id, with its name
        // refreshed from the server; otherwise the first stock in the list is selected. Example:
        // saved S2 and reply [S1, S2] keeps S2 with the reply's name; reply [S1, S3] selects S1.
        StockEntity orgSelStock = Common.GetLoginInfo().getSelectStock();
        // With no stocks in the reply, neither the stock list nor a selected stock is set on the
        // new User.
        if (content.Result.stocks != null && content.Result.stocks.size() > 0) {
            boolean loadOrgSelStock = false;
            List<StockEntity> stockList = new ArrayList<StockEntity>();
            for (int i = 0; i < content.Result.stocks.size(); i++) {
                StockEntity stockEntity = new StockEntity();
                stockEntity.Id = content.Result.stocks.get(i).stockid;
                stockEntity.Name = content.Result.stocks.get(i).stockname;
                stockList.add(stockEntity);

                if (null != orgSelStock) {
                    if (orgSelStock.Id.equals(stockEntity.Id)) {
                        loadOrgSelStock = true;
                        orgSelStock.Name = stockEntity.Name;
                    }
                }

            }

            if (loadOrgSelStock) {
                loginUser.setSelectStock(orgSelStock);
            } else {
                loginUser.setSelectStock(Common.getSelectStock(stockList.get(0)));
            }
            loginUser.setStock(stockList);
        }
        // hasdrawpass "0" means no gesture is set; any other value is taken as having one.
        if (content.Result.hasdrawpass.equals("0")) {
            loginUser.setHasGesture(false);
        } else {
            loginUser.setHasGesture(true);
        }
        // The gesture flag and the print setting are carried over from local storage, not from the
        // reply.
        loginUser.setSetGestureFlag(Common.GetLoginInfo().getSetGestureFlag());

        loginUser.setPrinOpen(SPUtil.getBoolean("print_open_config", false));//是否打印
        // The new User is merged through Common.updateLoginInfo and the returned user is what gets
        // saved, before the view moves to the main screen.
        User user = Common.updateLoginInfo(loginUser);
        Common.SaveLoginInfo(user);
        mView.turnToMain();
    }
}
