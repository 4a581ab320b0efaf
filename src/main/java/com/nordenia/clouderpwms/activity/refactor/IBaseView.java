package com.nordenia.clouderpwms.activity.refactor;

/**
 * Base of the views of the contracts: hands out their presenter, shows or hides the loading indicator.
 */
public interface IBaseView<P> {
    P getPresenter();

    void setLoadingIndicator(boolean active);
}
