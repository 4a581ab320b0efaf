/*
 * Stores a list of OrderPackageOperatorEntity in a field named UpdateEncaseStatusRequest but
 * exposes it as statusList through its accessors. The getter returns the stored list itself, so
 * changes made through it alter this object's list.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodspackage;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

import java.util.List;

public class UpdatePackageStatus extends ApiCommonBase {
    public List<OrderPackageOperatorEntity> getStatusList() {
        return UpdateEncaseStatusRequest;
    }

    public void setStatusList(List<OrderPackageOperatorEntity> statusList) {
        UpdateEncaseStatusRequest = statusList;
    }

    List<OrderPackageOperatorEntity> UpdateEncaseStatusRequest;
}
