/*
 * Callback for a shelf goods transfer, in which onError also carries the raw result string.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer;

/**
 * 货位商品转移结果回调
 */
public interface IShelfPtypeTransferContract {

    void onError(String errorCode, String errorDescription, String result);

    void onSuccess(String result);

    void onFinished();
}
