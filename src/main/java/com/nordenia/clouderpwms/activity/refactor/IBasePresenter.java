/*
 * Empty marker interface; implementing it requires no methods at all.
 */
package com.nordenia.clouderpwms.activity.refactor;

public interface IBasePresenter{
}
