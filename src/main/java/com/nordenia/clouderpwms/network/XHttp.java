/*
 * Sends API requests through xUtils: each public method builds an ApiRequestBaseEntity with
 * timeouts and a body derived from the request entity, then posts or gets it with a response
 * callback. init must run once with the Application before any request, because x.http() depends
 * on x.Ext.init. postData and uploadFile report to ApiRespHandler, while rPostData and getData
 * report to ApiResponseHandler.
 */
package com.nordenia.clouderpwms.network;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.entity.base.ApiRequestBaseEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.Consant;
import com.nordenia.clouderpwms.utils.common.LogUtil;
import com.nordenia.clouderpwms.utils.network.ApiRespHandler;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class XHttp {

    /**
     * Offers static calls only; no instance is ever created.
     */
    private XHttp() {
    }

    public static void init(Application context) {
        x.Ext.init(context);
        x.Ext.setDebug(false);
    }


    public static void postData(String Method, ApiCommonBase entity, ApiRespHandler respHandler) {
        ApiRequestBaseEntity request = new ApiRequestBaseEntity();
        // The connect timeout is 5 s and the read timeout 30 s, both in milliseconds;
        // ComplateRequestParams combines the entity and the method name into the body.
        request.setConnectTimeout(5 * 1000);
        request.setReadTimeout(30 * 1000);
        request.setRequestBody(Common.ComplateRequestParams(entity, Method));
        request.setCancelFast(true);

        LogUtil.i("Post提交参数:\n" + "-------------------- START --------------------\n"
                + request.toString() + "\n" + "-------------------- END --------------------\n");
        // Unlike rPostData, this path logs the request and does not set the identity encoding
        // header.
        post(request, respHandler);
    }

    public static void rPostData(String Method, ApiCommonBase entity, ApiResponseHandler respHandler) {
        ApiRequestBaseEntity request = new ApiRequestBaseEntity();
        request.setConnectTimeout(5 * 1000);
        request.setReadTimeout(30 * 1000);
        request.setRequestBody(Common.ComplateRequestParams(entity, Method));
        request.setCancelFast(true);
        rPost(request, respHandler);
    }

    private static void rPost(ApiRequestBaseEntity entity, ApiResponseHandler respHandler) {
        // Identity encoding asks the server for an uncompressed body, and only the rPostData path
        // sets it.
        entity.setHeader("Accept-Encoding", "identity");//要求服务端不对返回数据进行压缩编码
        x.http().post(entity, respHandler);
    }


    private static void post(ApiRequestBaseEntity entity, ApiRespHandler respHandler) {
        x.http().post(entity, respHandler);
    }

    public static void getData(String Method, ApiCommonBase entity, ApiResponseHandler respHandler) {
        ApiRequestBaseEntity request;
        // Only DomainService switches the base address to Consant.DomainServiceApi, while every
        // other method uses the default constructor.
        if (Method.equals(HttpMethod.DomainService)) {
            request = new ApiRequestBaseEntity(Consant.DomainServiceApi);
        } else {
            request = new ApiRequestBaseEntity();
        }
        // Only a 60 s connect timeout is set here, and no read timeout is given.
        request.setConnectTimeout(60 * 1000);
        Map<String, String> map = Common.getFiledsInfo(entity);
        // Each field name and value from Common.getFiledsInfo becomes its own parameter, instead
        // of the combined body built by ComplateRequestParams for posts.
        for (String key : map.keySet()) {
            request.addBodyParameter(key, map.get(key));
        }
        LogUtil.i("get提交参数:\n" + "-------------------- START --------------------\n"
                + entity.toString() + "\n" + "-------------------- END --------------------\n");
        get(request, respHandler);
    }


    private static void get(ApiRequestBaseEntity entity, ApiResponseHandler respHandler) {
        x.http().get(entity, respHandler);
    }

    public static void uploadFile(List<String> filepath, String Method, ApiCommonBase entity, ApiRespHandler respHandler) {
        ApiRequestBaseEntity request = new ApiRequestBaseEntity();
        request.setConnectTimeout(60 * 1000);
        request.setRequestBody(Common.ComplateRequestParams(entity, Method));

        // A null or empty path list sends a plain POST; otherwise files are attached as multipart
        // parts named image0, image1 and so on in list order, with no content type given.
        if (filepath != null && filepath.size() != 0) {
            request.setMultipart(true);
            for (int i = 0; i < filepath.size(); i++) {
                request.addBodyParameter("image" + i, new File(filepath.get(i)), null);
            }

        }
        LogUtil.i("get提交参数:\n" + "-------------------- START --------------------\n"
                + JSON.toJSONString(entity) + "\n" + "-------------------- END --------------------\n");
        Common.ComplateRequestParams(entity, Method);
        x.http().post(request, respHandler);
    }
}
