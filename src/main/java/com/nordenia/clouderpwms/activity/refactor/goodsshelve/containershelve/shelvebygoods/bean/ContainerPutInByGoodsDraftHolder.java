/*
 * Holds the draft of a shelve-by-goods session done from a container: all that
 * PutInByGoodsDraftHolder keeps, plus the container's id, its code and the goods list inside it.
 * It is a plain bean of getters and setters. Each setter stores the reference it is given, so a
 * list set here is the caller's own list and not a copy.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve.shelvebygoods.bean;

import com.nordenia.clouderpwms.activity.refactor.goodsshelve.directshelve.shelvebygoods.bean.PutInByGoodsDraftHolder;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;

import java.util.List;

/**
 * 容器按商品上架的草稿数据：按商品上架的草稿加上容器
 */
public class ContainerPutInByGoodsDraftHolder extends PutInByGoodsDraftHolder {

    private String mContainerId;//容器ID
    private String mContainerCode;//容器编码
    private List<GoodsBaseInfo> mContainerGoodsList;//容器中商品列表

    public String getmContainerId() {
        return mContainerId;
    }

    public void setmContainerId(String mContainerId) {
        this.mContainerId = mContainerId;
    }

    public String getmContainerCode() {
        return mContainerCode;
    }

    public void setmContainerCode(String mContainerCode) {
        this.mContainerCode = mContainerCode;
    }

    public List<GoodsBaseInfo> getmContainerGoodsList() {
        return mContainerGoodsList;
    }

    public void setmContainerGoodsList(List<GoodsBaseInfo> mContainerGoodsList) {
        this.mContainerGoodsList = mContainerGoodsList;
    }
}
