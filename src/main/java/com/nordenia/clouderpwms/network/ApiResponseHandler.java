/*
 * Turns xUtils string responses into typed callbacks: a subclass supplies the type argument T and
 * overrides the two protected hooks, while the public xUtils callbacks parse and route each
 * outcome. A body with a top-level Code key is rebuilt by getParseJsonString into a
 * Code/Msg/Result envelope and then parsed into T. The shape given to Result depends on the type
 * of T's own Result field. A body without Code is parsed into T as it is. Token codes send a
 * LoginOut broadcast instead of calling either hook, while other codes, parse errors and transport
 * errors go to onFailure.
 */
package com.nordenia.clouderpwms.network;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * Http返回回调基类
 * <p>
 * 外侧只需要定义onSuccess,需要在onSuccess方法中提供返回的实体类型T
 */
public abstract class ApiResponseHandler<T> implements Callback.CommonCallback<String> {

    /**
     * Envelope key names shared by every handler instance; they are static but not final, so
     * changing one changes the parsing of all handlers at once.
     */
    private static String sErrorCodeKeyName = "Code";
    private static String sDescriptionKeyName = "Msg";
    private static String sContentKeyName = "Result";

    /**
     * 请求成功时候的回调
     *
     * @param content 服务器端返回的json转换成的具体类型 。
     * @param message 提示 可供界面使用的
     */
    protected void onSuccess(@Nullable T content, String message) {

    }

    /**
     * 调用API请求失败或返回code值不是0时的回调。
     *
     * @param errorCode        错误码
     * @param errorDescription 错误描述
     * @param result           服务器返回的原始内容
     */
    protected void onFailure(String errorCode, String errorDescription, String result) {

    }

    /**
     * Code is read with JSONObject.getString and compared as text with the ResponseCode strings,
     * so a numeric 0 in the body still matches "0" because org.json converts the value to a
     * string.
     */
    @Override
    public void onSuccess(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);

            // Without a Code key the whole body is taken as T itself and the fixed success message
            // is passed, so plain payloads without an envelope reach onSuccess directly.
            if (!jsonObject.has(sErrorCodeKeyName)) {
                //服务端返回的result中可不包含Code与Msg字段。
                this.onSuccess(JSON.parseObject(result, getTClass()), "请求成功");
            } else {
                LogUtil.d(new Consant().getServerApiUrl() + "\n" + "-------------------- START --------------------\n"
                        + this.getParseJsonString(result) + "\n" + "-------------------- END --------------------");
                // If getParseJsonString failed it returns an empty string, new JSONObject then
                // throws, and the catch below reports -101 because result itself was not empty.
                String jsonString = getParseJsonString(result);
                JSONObject object = new JSONObject(jsonString);
                String resultCode = object.getString(sErrorCodeKeyName);
                if (resultCode.equals(ResponseCode.Success)) {
                    JSON.parseObject(jsonString, getTClass(), Feature.IgnoreNotMatch);
                    // IgnoreNotMatch lets fastjson skip envelope keys that have no matching
                    // property on T.
                    this.onSuccess(JSON.parseObject(jsonString, getTClass(), Feature.IgnoreNotMatch), object.getString(sDescriptionKeyName));
                } else if (resultCode.equals(ResponseCode.TokenError) || resultCode.equals(ResponseCode.TokenExpired)) {
                    //-15 token 被挤下线
                    //-16 token过期

                    //向登录界面发出广播
                    Intent intent = new Intent();
                    // Both token codes end here: a LoginOut broadcast carrying the code as
                    // TokenType goes out through the application instance, and neither onSuccess
                    // nor onFailure is called, so the caller's hooks never run for these codes.
                    intent.setAction("LoginOut");
                    intent.putExtra("TokenType", resultCode);
                    MyApplication.getInstance().sendBroadcast(intent);
                } else {
                    // The local table can replace the server's Msg: Code "-5" yields the local
                    // clock message, while an unlisted code such as "-30" keeps Msg.
                    // Integer.parseInt requires Code to be a decimal integer string.
                    String errMessage = ResponseCode.GetResponseCodeMessage(Integer.parseInt(resultCode), object.getString(sDescriptionKeyName));
                    this.onFailure(resultCode, errMessage, result);
                }
            }
        } catch (JSONException e) { //可能是语法错误，解析错误。
            // Empty or null bodies count as a network failure (-100), and any other unparsable
            // body as a data error (-101); the raw result is not forwarded in either case.
            if (StringUtils.isNullOrEmpty(result))
                this.onFailure("-100", "网络错误,请检查网络", "");
            else
                this.onFailure("-101", "数据解析错误", "");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A null throwable is reported as -1 with no toast and no logging.
        if (ex == null) {
            this.onFailure("-1", "未知错误", "");
        } else {
            // HTTP status errors are logged together with the server's error body, and their
            // message is toasted only when it is non-empty.
            if (ex instanceof HttpException) { // 网络错误
                HttpException httpEx = (HttpException) ex;
                int responseCode = httpEx.getCode();
                String responseMsg = httpEx.getMessage();
                String errorResult = httpEx.getResult();

                LogUtil.d("HttpException", "网络错误:\n" + "-------------------- START --------------------\n" + responseMsg + "\n" + errorResult + "\n-------------------- END --------------------");

                if (responseMsg != null && !responseMsg.equals("")) {
                    ToastUtil.show(responseMsg);
                }
            } else if ((ex instanceof SocketTimeoutException) || (ex instanceof ConnectException)) {
                //连接异常，call消息为空。
            } else { // 其他错误

                // Any other throwable's message is toasted under the same non-empty rule.
                String responseMsg = ex.getMessage();
                if (responseMsg != null && !responseMsg.equals("")) {
                    ToastUtil.show(responseMsg);
                }
            }

            // Every non-null throwable ends in the same -100 failure, whichever branch above ran,
            // so callers cannot tell error kinds apart by code.
            this.onFailure("-100", "网络错误，请检查后重试", "");
            ex.printStackTrace();
            LogUtil.e("错误 == " + ex.getMessage());
        }
    }

    /**
     * A cancelled request reaches neither onSuccess nor onFailure.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * T is resolved from the generic superclass of the runtime subclass, so the subclass must
     * extend ApiResponseHandler directly with a type argument; otherwise the cast to
     * ParameterizedType throws ClassCastException.
     */
    protected Class<T> getTClass() {
        Class<T> c;
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        Type resultType = type.getActualTypeArguments()[0];

        if (resultType instanceof Class) {
            c = (Class<T>) resultType;
        } else {
            // For a parameterized argument such as List<Item>, the raw class name is read from a
            // private rawTypeName field of the runtime's Type object; if that field is absent or
            // the class cannot be loaded, Collection.class is returned.
            try {
                Field field = resultType.getClass().getDeclaredField("rawTypeName");
                field.setAccessible(true);
                String rawTypeName = (String) field.get(resultType);
                c = (Class<T>) Class.forName(rawTypeName);
            } catch (Exception e) {
                c = (Class<T>) Collection.class;
            }

        }
        return c;
    }

    /**
     * 获取json内容
     */
    private String getParseJsonString(String result) {
        // Returns an empty string when Code or Msg is missing, because JSONObject.get throws for
        // absent keys; keys other than Code, Msg and Result are dropped from the rebuilt envelope.
        String jsonString = "";
        Map<String, Object> jsonMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonMap.put(sErrorCodeKeyName, jsonObject.get(sErrorCodeKeyName));
            jsonMap.put(sDescriptionKeyName, jsonObject.get(sDescriptionKeyName));

            // A missing Result key reads as "". A JSON null arrives as the text
            // "null". Both are treated like an empty payload.
            if (jsonObject.optString(sContentKeyName) != null && !jsonObject.optString(sContentKeyName).equals("null") && !jsonObject.optString(sContentKeyName).equals("")) {
                // A present Result is kept as raw text when T declares Result as String, otherwise
                // it is parsed by fastjson into an object or array structure.
                if (getResponeType() == String.class) {
                    jsonMap.put(sContentKeyName, jsonObject.getString(sContentKeyName));
                } else {
                    jsonMap.put(sContentKeyName, JSON.parse(jsonObject.getString(sContentKeyName)));
                }
            } else {
                // An absent Result gets an empty value of the declared kind: an empty list for
                // List, an empty string for String, and an empty object otherwise, which includes
                // T having no Result field so that getResponeType returns null.
                if (getResponeType() == List.class) {
                    List<Object> list = new ArrayList<>();
                    jsonMap.put(sContentKeyName, list);
                } else if (getResponeType() == String.class) {
                    jsonMap.put(sContentKeyName, "");
                } else {
                    JSONObject object = new JSONObject();
                    jsonMap.put(sContentKeyName, object);
                }
            }
            // WriteMapNullValue keeps keys whose value is null, and DisableCircularReferenceDetect
            // stops fastjson from writing $ref references when the same object appears twice.
            jsonString = com.alibaba.fastjson.JSONObject.toJSONString(jsonMap,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect);

        } catch (JSONException e) {
            LogUtil.e("错误33333 == " + result);
        }
        return jsonString;
    }

    /**
     * Only fields declared directly on T are searched, not inherited ones, and the name must be
     * exactly Result; null is returned when no field matches.
     */
    public Class<?> getResponeType() {
        Class<?> type = null;
        List<Field> fieldList = new ArrayList<>();
        fieldList.addAll(Arrays.asList(getTClass().getDeclaredFields()));
        for (int i = 0; i < fieldList.size(); i++) {
            Field f = fieldList.get(i);
            f.setAccessible(true);
            if (f.getName().equals("Result")) {
                type = f.getType();
                break;
            }
        }
        return type;
    }
}
