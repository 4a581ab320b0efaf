/*
 * Handles the string response of one xUtils HTTP request: it shows an optional non-cancelable
 * loading dialog when built, closes it on every outcome, and turns the reply into either onSucess
 * or onFailure for a subclass to override. On success the raw body is first rebuilt by
 * getJsonString into a Code/Msg/Result envelope whose Result is filled with a typed empty value
 * when absent. That envelope is then parsed into T, found by reflection on the subclass's generic
 * argument. A token-error code also opens a one-time offline dialog whose callback routes back to
 * relogin.
 */
package com.nordenia.clouderpwms.utils.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.network.ResponseCode;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.view.OffNotificationDialog;
import com.nordenia.clouderpwms.zyx.R;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public abstract class ApiRespHandler<T> implements Callback.CommonCallback<String>,
        OffNotificationDialog.NotificationCallBack {

    /**
     * Envelope key names, used both to read the server reply and to rebuild the trimmed JSON, so
     * the two always agree.
     */
    private static String sErrorCodeKeyName = "Code";
    private static String sDescriptionKeyName = "Msg";
    private static String sContentKeyName = "Result";

    protected ProgressDialog mLoadingDialog;
    protected Activity mActivity;
    protected Context mContext;
    protected OffNotificationDialog mNotificationDialog;


    /**
     * When both activity and context are given only mActivity is kept and mContext stays null, so
     * dialogs are built on the activity; when both are null nothing is stored and
     * showLoadingDialog shows nothing.
     */
    public ApiRespHandler(@NonNull Activity activity, @NonNull Context context,
                          @NonNull String loadingMsg) {
        if (activity != null && context == null) {
            mActivity = activity;
        } else if (activity == null && context != null) {
            mContext = context;
        } else if (activity != null && context != null) {
            mActivity = activity;
        }
        showLoadingDialog(loadingMsg);
    }


    public ApiRespHandler(@NonNull Activity activity, @NonNull Context context,
                          boolean isShowDialog) {
        if (activity != null && context == null) {
            mActivity = activity;
        } else if (activity == null && context != null) {
            mContext = context;
        } else if (activity != null && context != null) {
            mActivity = activity;
        }
        // With false no loading dialog exists, and every later closeLoadingDialog call sees a null
        // mLoadingDialog and does nothing.
        if (isShowDialog) {
            showLoadingDialog(MyApplication.getInstance().getString(R.string.loading_data_tip));
        }
    }

    public ApiRespHandler(@NonNull Activity activity, @NonNull Context context, @StringRes int resId) {
        if (activity != null && context == null) {
            mActivity = activity;
        } else if (activity == null && context != null) {
            mContext = context;
        } else if (activity != null && context != null) {
            mActivity = activity;
        }
        // The resource id is resolved through the application instance, not the passed activity or
        // context.
        showLoadingDialog(MyApplication.getInstance().getString(resId));
    }


    @Override
    public void onSuccess(String result) {

        // The dialog is closed before any parsing, so it goes away even if the body turns out to
        // be malformed.
        closeLoadingDialog();
        String jsonString = getJsonString(result);
        if (TextUtils.isEmpty(jsonString)) {
            // getJsonString has already reported the failure
            return;
        }
        //打印接口地址及返回数据
        LogUtil.d(new Consant().getServerApiUrl() + "\n-------------------- START --------------------\n"
                + jsonString
                + "\n-------------------- END --------------------");
        try {

            JSONObject object = new JSONObject(jsonString);
            // getString converts a numeric Code to text, so a reply with Code 0 compares as "0"
            // against ResponseCode.Success.
            String resultCode = object.getString(sErrorCodeKeyName);
            if (resultCode.equals(ResponseCode.Success)) {
                // The whole rebuilt envelope, not just Result, is parsed into T, so T must model
                // Code, Msg and Result; IgnoreNotMatch lets fastjson skip input that does not fit
                // the class.
                onSucess(JSON.parseObject(jsonString, getTClass(), Feature.IgnoreNotMatch),
                        object.getString(sDescriptionKeyName));
            } else if (resultCode.equals(ResponseCode.TokenError)) {
                // Token 失效，重新验证
                offNotification();
                // After the offline dialog is shown the caller is still told of the failure with
                // the server's code and message.
                onFailure(resultCode, object.getString(sDescriptionKeyName), jsonString);
            } else {
                onFailure(resultCode, object.getString(sDescriptionKeyName), jsonString);
            }

        } catch (JSONException e) {
            // Any malformed envelope is reported with the local code "-1" and the parser's
            // message, with no raw JSON.
            onFailure("-1", e.getMessage(), "");
        }

    }

    //判断该json是对象还是数组
    private int judgeObjectOrArray(String jsonstring) {
        // JSONTokener.nextValue returns the first value only; a scalar such as "5", true or the
        // literal null yields a non-JSONObject, non-JSONArray value and so is reported as a parse
        // failure, the same as a JSONException.
        try {
            //json类型判断
            Object json = new JSONTokener(jsonstring).nextValue();
            if (json instanceof JSONObject) {
                return JsonType.JSONOBJECT.getIndex();
            } else if (json instanceof JSONArray) {
                return JsonType.JSONARRAY.getIndex();
            }
        } catch (JSONException e) {
            return JsonType.JSONPARSEFAIL.getIndex();
        }
        return JsonType.JSONPARSEFAIL.getIndex();
    }

    @Override
    public void onError(@Nullable Throwable ex, boolean isOnCallback) {

        closeLoadingDialog();
        // xUtils may pass a null throwable; that case is reported as "-1" without any toast.
        if (ex == null) {
            onFailure("-1", "未知错误", "");
        } else {

            if (ex instanceof HttpException) {
                HttpException httpEx = (HttpException) ex;
                httpEx.getCode();
                String responseMsg = httpEx.getMessage();
                String errorResult = httpEx.getResult();
                LogUtil.d("HttpException", "网络错误:\n-------------------- START --------------------\n"
                        + responseMsg + "\n" + errorResult
                        + "\n-------------------- END --------------------");

                // The server's HTTP message is toasted when present, and the response body is only
                // logged.
                if (responseMsg != null && !responseMsg.equals("")) {
                    ToastUtil.show(responseMsg);
                }

            } else { // 其他错误

                String msg = ex.getMessage();
                if (msg != null && !msg.equals("")) {
                    ToastUtil.show(msg);
                }
            }
            // Every non-null error, HTTP or not, ends in the same "-1" failure with a generic
            // network message, after any toast above.
            onFailure("-1", "网络错误，请检查网络", "");
            LogUtil.e("错误 == " + ex.getMessage());
        }

    }


    /**
     * 处理下成功后的result
     */
    private String getJsonString(String result) {

        // Only Code, Msg and Result survive; other top-level keys are dropped. A missing Code or
        // Msg throws and ends in the catch, which returns the empty string. A missing Result
        // counts as an empty one.
        String jsonString = "";
        Map<String, Object> jsonMap = new HashMap<String, Object>();

        try {

            JSONObject jsonObject = new JSONObject(result);

            jsonMap.put(sErrorCodeKeyName, jsonObject.get(sErrorCodeKeyName));
            jsonMap.put(sDescriptionKeyName, jsonObject.get(sDescriptionKeyName));
            // Adding JSON NULL makes getString return the text "null", which judgeObjectOrArray
            // classifies as a parse failure, so a missing Result flows into the default-value
            // branch below.
            if (!jsonObject.has(sContentKeyName)) {
                jsonObject.put(sContentKeyName, JSONObject.NULL);
            }

            // The same string is classified up to three times; each call re-parses it.
            if (judgeObjectOrArray(jsonObject.getString(sContentKeyName)) == JsonType.JSONOBJECT
                    .getIndex()) {
                jsonMap.put(sContentKeyName,
                        JSON.parseObject(jsonObject.getString(sContentKeyName)));
            } else if (judgeObjectOrArray(jsonObject.getString(sContentKeyName)) == JsonType.JSONARRAY
                    .getIndex()) {
                jsonMap.put(sContentKeyName, JSON.parseArray(jsonObject.getString(sContentKeyName)));
            } else if (judgeObjectOrArray(jsonObject.getString(sContentKeyName)) == JsonType.JSONPARSEFAIL
                    .getIndex()) {
                // A real scalar, for example Result 5 or "OK", is copied through unchanged; only
                // an empty string or null reaches the defaults.
                if (jsonObject.get(sContentKeyName) != null
                        && !jsonObject.get(sContentKeyName).toString().equals("")
                        && !jsonObject.get(sContentKeyName).toString().equals("null")) {
                    jsonMap.put(sContentKeyName, jsonObject.get(sContentKeyName));
                } else {
                    // The default follows the declared type of T's Result field: a List gets [], a
                    // String gets "", and anything else, including no Result field at all, gets
                    // {}. For example, a missing Result with a List field becomes "Result":[].
                    if (getResponeType() == List.class) {
                        List list = new ArrayList<>();
                        jsonMap.put(sContentKeyName, list);
                    } else if (getResponeType() == String.class) {
                        jsonMap.put(sContentKeyName, "");
                    } else {
                        JSONObject object = new JSONObject();
                        jsonMap.put(sContentKeyName, object);
                    }
                }
            }
            // WriteMapNullValue keeps null-valued keys in the output, and
            // DisableCircularReferenceDetect stops fastjson from writing $ref references when the
            // same object appears twice.
            jsonString = com.alibaba.fastjson.JSONObject.toJSONString(jsonMap,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect);

        } catch (JSONException e) {
            // A toast is shown and onFailure is called here, and the empty return then makes
            // onSuccess stop without calling onFailure again.
            ToastUtil.show(R.string.dataAbnormalError);
            onFailure("-1", e.getMessage(), "");
        }
        return jsonString;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

        // closeLoadingDialog checks isShowing, so calling it both here and from onFinished is
        // harmless.
        closeLoadingDialog();

    }

    @Override
    public void onFinished() {

        closeLoadingDialog();

    }

    /**
     * 请求成功
     *
     * @param content : 接口回参
     * @param message : 信息描述
     */
    protected void onSucess(@Nullable T content, String message) {

    }

    /**
     * 请求失败
     *
     * @param errorCode        : 错误码
     * @param errorDescription : 错误描述
     * @param result           : 原始json串
     */
    protected void onFailure(String errorCode, String errorDescription, String result) {

    }

    // 显示加载中dialog
    private void showLoadingDialog(String loadingMsg) {

        // An empty message shows no dialog; with both references set, the activity is preferred.
        if (mActivity != null && mContext == null && !TextUtils.isEmpty(loadingMsg)) {
            mLoadingDialog = new ProgressDialog(mActivity, R.style.CustomDialog);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setMessage(loadingMsg);
            mLoadingDialog.show();
        } else if (mContext != null && mActivity == null && !TextUtils.isEmpty(loadingMsg)) {
            mLoadingDialog = new ProgressDialog(mContext, R.style.CustomDialog);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setMessage(loadingMsg);
            mLoadingDialog.show();
        } else if (mContext != null && mActivity != null && !TextUtils.isEmpty(loadingMsg)) {
            mLoadingDialog = new ProgressDialog(mActivity, R.style.CustomDialog);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setMessage(loadingMsg);
            mLoadingDialog.show();
        }

    }

    // 隐藏加载中dialog
    private void closeLoadingDialog() {

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

    }

    // 展示掉线dialog
    private void offNotification() {
        if (mActivity != null && mContext == null) {
            // Only one offline dialog is created per handler; later token errors on the same
            // handler do not show it again.
            if (mNotificationDialog == null) {
                mNotificationDialog = new OffNotificationDialog(mActivity);
                // Registering this handler as the callback is what routes the dialog's re-login
                // action to relogin.
                mNotificationDialog.setNotificationCallBack(this);
                mNotificationDialog.show();
            }
        } else if (mContext != null && mActivity == null) {
            if (mNotificationDialog == null) {
                mNotificationDialog = new OffNotificationDialog(mContext);
                mNotificationDialog.setNotificationCallBack(this);
                mNotificationDialog.show();
            }
        } else if (mContext != null && mActivity != null) {
            if (mNotificationDialog == null) {
                mNotificationDialog = new OffNotificationDialog(mActivity);
                mNotificationDialog.setNotificationCallBack(this);
                mNotificationDialog.show();
            }
        }
    }

    // 重新登录
    @Override
    public void relogin() {
        // mActivity is null when the handler was built with only a Context.
        MyApplication.getInstance().jumpToLogin(mActivity);
    }

    /**
     * 获取T和泛型
     *
     * @return Class
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getTClass() {

        // getClass is the concrete subclass, usually an anonymous one such as new
        // ApiRespHandler<Foo>(...){}; if its direct superclass carries no type argument, the cast
        // below throws ClassCastException.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType pType = (ParameterizedType) type;
        Type object = pType.getActualTypeArguments()[0];

        // For a parameterized argument such as List<Item>, the raw class is read from a field
        // named rawTypeName on the Type's runtime class; if that lookup fails in any way,
        // Collection.class is used.
        if (!(object instanceof Class)) {
            // 泛型参数不是Class时，通过rawTypeName字段取原始类型，失败则按Collection处理
            try {
                Field field = object.getClass().getDeclaredField("rawTypeName");
                field.setAccessible(true);
                String rawTypeName = (String) field.get(object);
                object = Class.forName(rawTypeName);
            } catch (Exception e) {
                object = Collection.class;
            }
        }
        return (Class<T>) object;
    }

    /**
     * 通过反射获取Result类型
     */
    public Class<?> getResponeType() {
        List<Field> fieldList = new ArrayList<Field>();
        // getDeclaredFields covers only fields declared on T itself, so a Result field inherited
        // from a superclass is not found.
        fieldList.addAll(Arrays.asList(getTClass().getDeclaredFields()));
        for (int i = 0; i < fieldList.size(); i++) {
            Field f = fieldList.get(i);
            f.setAccessible(true);
            if (f.getName().equals("Result")) {
                return f.getType();
            }
        }
        // No field named exactly "Result" gives null, which getJsonString treats as the object
        // case.
        return null;
    }

}
