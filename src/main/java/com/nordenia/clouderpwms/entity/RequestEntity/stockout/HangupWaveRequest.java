/*
 * Carries the three values needed to suspend a wave. Nothing here checks that they are set, so
 * callers must fill each one before sending.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 挂起波次。
 */

public class HangupWaveRequest extends ApiCommonBase {
//    • id：字符串，波次单ID，必填
//    • pickstatus：字符串，拣货状态 || 0 未调度 || 100 已暂挂
//    ，必填
//    • childid：字符串，子波次id ，必填

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPickstatus() {
        return pickstatus;
    }

    public void setPickstatus(String pickstatus) {
        this.pickstatus = pickstatus;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    /**
     * Stored as a string, so a status code goes as text such as "100".
     */
    public String pickstatus ;


    //    子波次Id
    public String childid ;
}
