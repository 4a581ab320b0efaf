/*
 * Reports an item as batch type only when shelf batch numbers are enabled in system config and
 * protectDays is above zero.
 */
package com.nordenia.clouderpwms.helper.check;

import com.nordenia.clouderpwms.utils.common.Common;

/**
 * 商品类型检查
 */
public class SKUTypeCheck {

    /**
     * 判断是否为批次P类商品
     */
    public static boolean isBatchPType(int protectDays) {

        if (!Common.getSystemConfigData().isShelfbatchnoenabled()) {
            return false;
        }
        return protectDays > 0 ? true : false;

    }

}
