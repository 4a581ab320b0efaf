/*
 * Mutable holder for the state of a replenish task in progress: the task's id, number and type,
 * the current goods index and two goods lists. The activity's getNeedToSaveDraftData returns the
 * presenter's getDraftData result as this type for saving under the ReplenishTask draft key.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;

import java.util.List;

public class ReplenishTaskDraftHolder {

    /**
     * Index of the current goods entry; it is 0 until setGoodsPosition is called.
     */
    private int goodsPosition;
    private String taskId;
    private String taskNum;
    private String replenishType;

    /**
     * Both list setters keep the caller's list reference rather than a copy, so later changes to
     * that list are seen here.
     */
    private List<GoodsBaseInfo> downShelfGoods;
    private List<GoodsBaseInfo> shelfRoadList;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public String getReplenishType() {
        return replenishType;
    }

    public List<GoodsBaseInfo> getDownShelfGoods() {
        return downShelfGoods;
    }

    public void setDownShelfGoods(List<GoodsBaseInfo> downShelfGoods) {
        this.downShelfGoods = downShelfGoods;
    }

    public void setReplenishType(String replenishType) {
        this.replenishType = replenishType;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public List<GoodsBaseInfo> getShelfRoadList() {
        return shelfRoadList;
    }

    public int getGoodsPosition() {
        return goodsPosition;
    }

    public void setGoodsPosition(int goodsPosition) {
        this.goodsPosition = goodsPosition;
    }

    public void setShelfRoadList(List<GoodsBaseInfo> shelfRoadList) {
        this.shelfRoadList = shelfRoadList;
    }
}
