/*
 * Drives the login screen. It validates the typed company, account and password, asks the server
 * for the company's service host, then sends the login with an RSA-encrypted password. When the
 * server demands it, the login also carries a verification code that is fetched as an image. Calls
 * must start with getDomainService, since it stores the trimmed company and account in fields that
 * doLogin and initUserInfo read instead of their own arguments. A successful login becomes a User,
 * which is merged with the stored login, saved, and reported to the view with whether gesture
 * setup should follow.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.DomainRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.LoginRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ValiCodeEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ValiCodeRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.DomainServiceUrl;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.LoginEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.StockEntity;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.network.HttpMethod;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.SPUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.safe.RSAUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LoginPresenter implements ILoginContract.Presenter {

    ILoginContract.View mView;
    ILoginContract.Model mModel;
    /**
     * Set when the server answers a login with ResponseCode.NeedValiCode and cleared after a
     * successful login. While set, the login request carries the encrypted code and
     * checkLoginUserInfo rejects an empty code.
     */
    private boolean mHasVerfy = false;
    /**
     * Trimmed company, account, password and code from the last checkLoginUserInfo call; doLogin
     * and initUserInfo use these fields, not their own parameters.
     */
    private String comName;
    private String userName;
    private String pass;
    private String mVerfyCodeStr;
    private User oldUser;
    private int loginPageType;
    /**
     * RSA-encrypted password kept by getRequestInfo so initUserInfo can hand it to the view for
     * gesture setup.
     */
    private String encryptPwd;

    public LoginPresenter(ILoginContract.View view){
        mView = view;
        /**
         * 创建Model实例
         */
        mModel = new LoginModel();
    }


    @Override
    public void doLogin(final String company, final String account,
                        final String password, final String verfycode) {
        // The password is encrypted here and getRequestInfo encrypts the verification code itself,
        // so both are sent encrypted; company and account come from the trimmed fields, not from
        // the arguments.
        LoginRequestEntity loginUser = getRequestInfo(mHasVerfy,
                RSAUtils.encryptData(password), comName, userName, verfycode);
        mView.setLoadingIndicator(true);
        mModel.getLoginInfo(loginUser, new IBaseModel.IRequestCallback<LoginEntity>() {
            @Override
            public void Success(LoginEntity result) {
                mView.setLoadingIndicator(false);
                if (result == null || result.Result == null) {
                    mView.showLoginErrorMsg("登录失败");
                } else {
                    // Cleared so the next login attempt is built without a verification code.
                    mHasVerfy = false;
                    CommonType.CanLoadLockPage = true;
                    initUserInfo(result);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showLoginErrorMsg(errorMsg);
                // Only this response code switches to code mode: the layout gains the code input
                // and a fresh code image is requested for the same company and account, so the
                // user's next attempt sends a code.
                if (data.equals(ResponseCode.NeedValiCode)) {
                    // 需要验证码，动态显示布局并请求验证码
                    mHasVerfy = true;
                    mView.dynamicSetVerView();
                    getValicode(HttpMethod.GetCode, company, account);
                }
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void getValicode(String method, String company, String account) {
        // The timestamp is the current time in GMT as fourteen digits, year through seconds, so it
        // does not depend on the device's time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        sf.setTimeZone(TimeZone.getTimeZone("GMT"));
        ValiCodeEntity requestEntity = new ValiCodeEntity();
        requestEntity.setCompany(company);
        requestEntity.setAccount(account);
        requestEntity.setAppID("1");
        requestEntity.setTimestamp(sf.format(new Date()));
        ValiCodeRequest request = new ValiCodeRequest();
        // Common.ComplateRequestParams builds the body from the entity and the method name;
        // doLogin passes HttpMethod.GetCode.
        request.setRequestBody(Common.ComplateRequestParams(requestEntity, method));
        mView.setLoadingIndicator(true);
        mModel.requestValicode(request, new IBaseModel.IRequestCallback<byte[]>() {
            @Override
            public void Success(byte[] result) {
                mView.setLoadingIndicator(false);
                // An empty response leaves the current image as it is; otherwise the bytes are
                // decoded into a bitmap and wrapped in a drawable for the view.
                if (result.length != 0) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0,
                            result.length);
                    @SuppressWarnings("deprecation")
                    BitmapDrawable bitdrawble = new BitmapDrawable(bitmap);
                    Drawable drawble = bitdrawble;
                    mView.showValicodeImage(drawble);
                }
            }

            @Override
            public void Failed(String data, String errorMsg) {
                mView.setLoadingIndicator(false);
                mView.showLoginErrorMsg(errorMsg);
                mView.showValicodeFailImage();
            }

            @Override
            public void Completed() {
                mView.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void getDomainService(final String company, final String acount, final String password, final String veryfyCode) {
        // Nothing is sent unless the input passes validation, which also stores the trimmed values
        // that doLogin relies on.
        if (checkLoginUserInfo(company, acount, password, veryfyCode)) {
            DomainRequest request = new DomainRequest();
            request.setCompany(company);
            request.setApp("2");
            mModel.getDomainService(request, new IBaseModel.IRequestCallback<DomainServiceUrl>() {
                @Override
                public void Success(DomainServiceUrl result) {
                    // The first host returned is stored globally in Consant.DomainServiceUrl
                    // before doLogin runs.
                    Consant.DomainServiceUrl = result.getHosts().get(0);

                    doLogin(company, acount, password, veryfyCode);
                }

                @Override
                public void Failed(String data, String errorMsg) {
                    mView.showLoginErrorMsg(errorMsg);
                }

                @Override
                public void Completed() {

                }
            });
        }
    }

    /**
     * 包装登陆请求参数
     *
     * @param hasverfy
     * @param password
     * @param comName
     * @param userName
     */
    private LoginRequestEntity getRequestInfo(boolean hasverfy, String password,
                                              String comName, String userName, String mVerfyCodeStr) {
        LoginRequestEntity requestParam = new LoginRequestEntity();
        // Kept for initUserInfo, which may pass it to the view after login.
        encryptPwd = password;
        // Both branches set company, account and the already-encrypted password; only the code
        // branch adds the verification code, encrypted here.
        if (hasverfy) {
            requestParam.setCompany(comName);
            requestParam.setAccount(userName);
            requestParam.setPassword(password);
            requestParam.setValicode(RSAUtils.encryptData(mVerfyCodeStr));
        } else {
            requestParam.setCompany(comName);
            requestParam.setAccount(userName);
            requestParam.setPassword(password);
        }

        return requestParam;
    }

    /**
     * 初始化用户信息
     *
     * @param content
     */
    public void initUserInfo(LoginEntity content) {

        User loginUser = new User();// new一个User
        loginUser.setCompanyName(comName);
        loginUser.setAccount(userName);
        loginUser.setCompanyID(content.Result.companyid);
        loginUser.setToken(content.Result.token);
        loginUser.setId(content.Result.userid);
        loginUser.setAllowInputNumber(content.Result.allowinputnumber);
        loginUser.setSerialnostrictcontrol(content.Result.serialnostrictcontrol);
        loginUser.setUseShelf(content.Result.useshelf);
        loginUser.setPermissionEntity(content.Result.permissions);
        loginUser.setRefreshdate(content.Result.refreshdate);
        boolean loadOrgSelStock = false;
        // The stock chosen at the previous login is looked up in the new list; if still present it
        // is kept with the server's current name, otherwise the first stock is used. With stocks A
        // and B and B chosen before, B stays selected; with C chosen before, A is selected through
        // Common.getSelectStock. With no stocks from the server, neither the list nor a selection
        // is set.
        StockEntity orgSelStock = Common.GetLoginInfo().getSelectStock();
        if (content.Result.stocks != null && content.Result.stocks.size() > 0) {
            List<StockEntity> stockList = new ArrayList<>();
            for (int i = 0; i < content.Result.stocks.size(); i++) {
                StockEntity stockEntity = new StockEntity();
                stockEntity.Id = content.Result.stocks.get(i).stockid;
                stockEntity.Name = content.Result.stocks.get(i).stockname;
                stockList.add(stockEntity);

                if (orgSelStock != null && orgSelStock.Id.equals(stockEntity.Id)) {
                    loadOrgSelStock = true;
                    orgSelStock.Name = stockEntity.Name;
                }
            }

            // 设置默认仓库
            if (loadOrgSelStock) {
                loginUser.setSelectStock(orgSelStock);
            } else {
                loginUser.setSelectStock(Common.getSelectStock(stockList.get(0)));
            }

            loginUser.setStock(stockList);
        }


        // Only the string "0" means no gesture password on the server; any other value counts as
        // having one.
        if (content.Result.hasdrawpass.equals("0")) {    //0：没有   1：有
            loginUser.setHasGesture(false);
        } else {
            loginUser.setHasGesture(true);
        }
        // The set-gesture flag and the print setting come from local storage, not from the server
        // answer.
        loginUser.setSetGestureFlag(Common.GetLoginInfo().getSetGestureFlag());

        loginUser.setPrinOpen(SPUtil.getBoolean("print_open_config", false));

        // The new User goes through Common.updateLoginInfo, and the returned User is what gets
        // saved.
        User user = Common.updateLoginInfo(loginUser);

        Common.SaveLoginInfo(user); // 保存到本地缓存

        // The view gets true with the encrypted password only when the server has no gesture but
        // the stored login has its set-gesture flag on; every other case passes false and an empty
        // string.
        if (content.Result.hasdrawpass.equals("0")) {// 没有手势
            if (!Common.GetLoginInfo().getSetGestureFlag()) {   //登陆过的却没设置手势
                mView.showLoginSuccess(false, "");
            } else                                // 最近登陆的用户设置了用户手势
            {
                mView.showLoginSuccess(true, encryptPwd);
            }
        } else { // 有手势
            mView.showLoginSuccess(false, "");
        }
    }

    /**
     * 检查登陆信息
     */
    private boolean checkLoginUserInfo(String com, String acc, String pwd, String valcod) {
        // Company and account lose all whitespace through StringUtils.replaceBlank, while the
        // password is kept as typed. The code is required only while mHasVerfy is set, and any
        // missing value shows a toast and returns false.
        boolean inputinfoflag = false;
        comName = StringUtils.replaceBlank(com);
        userName = StringUtils.replaceBlank(acc);
        pass = pwd;
        mVerfyCodeStr = valcod;
        if (mHasVerfy && mVerfyCodeStr.equals("")) {
            ToastUtil.show("请补充完整信息再登录!");
        } else if (comName.equals("") || userName.equals("") || pass.equals("")) {
            ToastUtil.show("请补充完整信息再登录!");
        } else {
            inputinfoflag = true;
        }
        return inputinfoflag;
    }
}
