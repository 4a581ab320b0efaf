/*
 * Builds xUtils request parameters aimed at the server API URL from Consant, or at a URL the
 * caller passes in.
 */
package com.nordenia.clouderpwms.entity.base;

import com.nordenia.clouderpwms.utils.common.Consant;

import java.util.Random;

import org.xutils.http.RequestParams;

public class ApiRequestBaseEntity extends RequestParams {

    public ApiRequestBaseEntity() {
        // The random long in the r query parameter makes each default request URL differ from the
        // last.
        super(new Consant().getServerApiUrl() + "?r=" + new Random().nextLong());
    }

    public ApiRequestBaseEntity(String url) {
        super(url);
    }
}
