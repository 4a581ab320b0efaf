/*
 * Plan grouped by goods: one item with the shelves planned for it, as delivered by
 * ISkuWithShelf.onSuccess.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/**
 * 路径规划: 一个商品及其规划货位
 */
public class RoutePlanSkuWithShelfEntity extends BaseSkuDetailEntity {
    public List<ShelfBaseEntity> shelfList;

    public void setShelfList(List<ShelfBaseEntity> shelfList) {
        this.shelfList = shelfList;
    }
}
