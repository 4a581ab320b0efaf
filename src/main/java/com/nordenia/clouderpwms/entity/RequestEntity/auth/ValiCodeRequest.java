/*
 * Builds xUtils request parameters whose URL is the address returned by Consant's
 * getServerApiUrlValiCode followed by a random "r" query value.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.auth;

import com.nordenia.clouderpwms.utils.common.Consant;

import java.util.Random;

import org.xutils.http.RequestParams;

public class ValiCodeRequest extends RequestParams {
    public ValiCodeRequest() {
        // A fresh random long is appended each time an instance is built, so two instances almost
        // never share a URL; the value may be negative, giving for example "?r=-42".
        super(new Consant().getServerApiUrlValiCode() + "?r=" + new Random().nextLong());
    }
}
