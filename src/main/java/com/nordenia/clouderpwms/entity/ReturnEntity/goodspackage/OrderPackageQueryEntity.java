/*
 * Wraps the box query reply: Result holds an OrderEncaseInfo whose orderencasedetails lists the
 * GoodsPackageInfo boxes of the order.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

/**
 * Reply of getorderencaseinfo: the boxes of an order.
 */
public class OrderPackageQueryEntity extends CommonResultEntity {
    public OrderEncaseInfo Result;

    public static class OrderEncaseInfo {
        /**
         * Null until set; the setter stores the given list itself.
         */
        private List<GoodsPackageInfo> orderencasedetails;

        public List<GoodsPackageInfo> getOrderencasedetails() {
            return orderencasedetails;
        }

        public void setOrderencasedetails(List<GoodsPackageInfo> orderencasedetails) {
            this.orderencasedetails = orderencasedetails;
        }
    }
}
