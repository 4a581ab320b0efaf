/*
 * Holds one pick record as a plain bean: two lists of shelf entries, an order detail object, wave
 * and child ids, a record time string and a draft flag. Nothing is computed or copied; setters
 * store the given references and getters hand them back, so callers share the same lists.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;

import java.util.List;

public class PickHangeRecordEntity {

    /**
     * This field and the next two are public, so code can read or replace them without the
     * accessors; neither path adds checks.
     */
    public List<PickRouteShowEntity> multshlefList;
    public List<PickDetailReturnEntity> singleshlefList;
    public PickDetailEntity oriderdetail;
    private String waveid;
    private String childid;
    private String recodetime;
    public String getRecodetime() {
        return recodetime;
    }

    public void setRecodetime(String recodetime) {
        this.recodetime = recodetime;
    }



    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }
    /**
     * Public and initialised false, so a new record is not a draft until setDraft(true) or a
     * direct write to this field.
     */
    public boolean isDraft = false;



    public List<PickRouteShowEntity> getMultshlefList() {
        return multshlefList;
    }

    public void setMultshlefList(List<PickRouteShowEntity> multshlefList) {
        this.multshlefList = multshlefList;
    }




    public List<PickDetailReturnEntity> getSingleshlefList() {
        return singleshlefList;
    }

    public void setSingleshlefList(List<PickDetailReturnEntity> singleshlefList) {
        this.singleshlefList = singleshlefList;
    }



    public PickDetailEntity getOriderdetail() {
        return oriderdetail;
    }

    public void setOriderdetail(PickDetailEntity oriderdetail) {
        this.oriderdetail = oriderdetail;
    }

    public String getWaveid() {
        return waveid;
    }

    public void setWaveid(String waveid) {
        this.waveid = waveid;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

}
