/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.nordenia.clouderpwms.utils.common;

/**
 * 延时执行的回调
 */
public interface DelayExecutionInterface {
    void excution();
}
