/*
 * Gathers the data of one shelf task draft: a code string, a planned route, the shelf entry list,
 * the goods list, a page of goods batches and an int type. Each field is private with a plain
 * getter and setter that store and return references without copying.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchPageEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ShelfDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnShelfGoodEntity;

import java.util.ArrayList;
import java.util.List;

public class ReturnShelfTaskDraftEntity {

    private String vchcodes;
    private List< ReturnShelfDetailEntity> routeplan;
    /**
     * The only collection created here, so getUpShelfList returns an empty modifiable list on a
     * new object while getRouteplan and getGoodlist return null until set.
     */
    private List<ShelfDetailEntity> upShelfList=new ArrayList<>();
    private List<ReturnShelfGoodEntity> goodlist;
    private PTypeBatchPageEntity goodBatchs;
    /**
     * Defaults to 0; despite the upper-case field, the accessors still yield the bean property
     * returnShelfType.
     */
    private int ReturnShelfType;

    public List<ReturnShelfDetailEntity> getRouteplan() {
        return routeplan;
    }

    public void setRouteplan(List<ReturnShelfDetailEntity> routeplan) {
        this.routeplan = routeplan;
    }



    public String getVchcodes() {
        return vchcodes;
    }

    public void setVchcodes(String vchcodes) {
        this.vchcodes = vchcodes;
    }

    public PTypeBatchPageEntity getGoodBatchs() {
        return goodBatchs;
    }

    public void setGoodBatchs(PTypeBatchPageEntity goodBatchs) {
        this.goodBatchs = goodBatchs;
    }

    public List<ShelfDetailEntity> getUpShelfList() {
        return upShelfList;
    }

    public void setUpShelfList(List<ShelfDetailEntity> upShelfList) {
        this.upShelfList = upShelfList;
    }

    public List<ReturnShelfGoodEntity> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(List<ReturnShelfGoodEntity> goodlist) {
        this.goodlist = goodlist;
    }

    public int getReturnShelfType() {
        return ReturnShelfType;
    }

    public void setReturnShelfType(int returnShelfType) {
        ReturnShelfType = returnShelfType;
    }

}
