/*
 * Wraps one GoodsPackageSubmitEntity in the package-private field orderencases, inside an
 * ApiCommonBase subclass; the getter returns that same reference, which is null until set.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodspackage;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class OrderEncasesDetailEntity extends ApiCommonBase {
    public GoodsPackageSubmitEntity getOrderencases() {
        return orderencases;
    }

    public void setOrderencases(GoodsPackageSubmitEntity orderencases) {
        this.orderencases = orderencases;
    }

    GoodsPackageSubmitEntity orderencases;
}
