/*
 * Holds one shelf header row in the pick route view: the shelf name and id, an sn string, the
 * unpicked and order counts, total goods, a pick state flag, and the goods under that shelf. The
 * counts are kept as they were set; nothing here recomputes unPicked or totalGoods from
 * mGoodsList, so whoever changes the list must update them too.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;

import java.util.List;

/**
 * Describe:头部货位实体
 */
public class PickRouteShowEntity {
    public String Shelffullname;
    public int unPicked;
    public int orderNum;
    /**
     * pickState and totalGoods are private, unlike the other fields, so they can be reached only
     * through their accessors; they start as false and 0.
     */
    private boolean pickState;
    public String shelfid;

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public void setUnPicked(int unPicked) {
        this.unPicked = unPicked;
    }

    public boolean getPickState() {
        return pickState;
    }

    public void setPickState(boolean pickState) {
        this.pickState = pickState;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String sn;

    public String getShelffullname() {
        return Shelffullname;
    }

    public void setShelffullname(String shelffullname) {
        Shelffullname = shelffullname;
    }

    public int getUnPicked() {
        return unPicked;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    private int totalGoods;


    public List<PickDetailReturnEntity> getmGoodsList() {
        return mGoodsList;
    }

    public void setmGoodsList(List<PickDetailReturnEntity> mGoodsList) {
        this.mGoodsList = mGoodsList;
    }

    //子路库商品
    public List<PickDetailReturnEntity> mGoodsList;

    public int getTotalGoods() {
        return totalGoods;
    }

    public void setTotalGoods(int totalGoods) {
        this.totalGoods = totalGoods;
    }



}
