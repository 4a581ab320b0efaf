/*
 * Holds the state of a transfer take-down page. This is the container ShelfEntity, the ShelfEntity
 * goods are moved out of, the goods on that shelf, and the goods already moved into the container.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 移货下架的页面数据：容器、移出货位、当前货位上的商品与已下架到容器的商品明细
 */
public class TransferShelfGoodListEntity {

    private ShelfEntity container;
    private ShelfEntity moveoutshelf;
    /**
     * currenshelfgoods starts null and is replaced as a whole by setCurrenshelfgoods.
     */
    private List<TransferShelfGoodInfoEntity> currenshelfgoods;
    /**
     * transfergoods starts as an empty ArrayList and has no setter. Callers therefore add to the
     * list returned by getTransfergoods, and the shown code never replaces it.
     */
    private List<TransferGoodsDetailEntity> transfergoods = new ArrayList<>();

    public ShelfEntity getContainer() {
        return container;
    }

    public void setContainer(ShelfEntity container) {
        this.container = container;
    }

    public ShelfEntity getMoveoutshelf() {
        return moveoutshelf;
    }

    public void setMoveoutshelf(ShelfEntity moveoutshelf) {
        this.moveoutshelf = moveoutshelf;
    }

    public List<TransferShelfGoodInfoEntity> getCurrenshelfgoods() {
        return currenshelfgoods;
    }

    public void setCurrenshelfgoods(List<TransferShelfGoodInfoEntity> currenshelfgoods) {
        this.currenshelfgoods = currenshelfgoods;
    }

    public List<TransferGoodsDetailEntity> getTransfergoods() {
        return transfergoods;
    }
}
