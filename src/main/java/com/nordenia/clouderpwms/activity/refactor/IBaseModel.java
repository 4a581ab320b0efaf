package com.nordenia.clouderpwms.activity.refactor;

/**
 * Marker interface of the models; IRequestCallback carries a server reply back to the presenter.
 */
public interface IBaseModel {

    interface IRequestCallback<T> {
        void Success(T result);

        void Failed(String errorCode, String errorDescription);

        void Completed();
    }
}
