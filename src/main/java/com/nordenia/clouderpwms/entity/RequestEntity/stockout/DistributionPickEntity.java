/*
 * Carries the parameters for a distribution pick request: a wave id, a pick number, a child id and
 * three flags. All six fields are public and also have accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class DistributionPickEntity extends ApiCommonBase {
    /**
     * "id": "0098",
     * "needwavedetail": true,
     * "picknumber": "9898",
     * "needdiscardedbill": true
     */

    public String id;
    /**
     * The three boolean fields default to false, so needwavedetail, needdiscardedbill and ismain
     * stay false unless a caller sets them.
     */
    public boolean needwavedetail;
    public String picknumber;
    public boolean needdiscardedbill;
    /**
     * childid and ismain do not appear in the sample block above.
     */
    public String childid;
    public boolean ismain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isNeedwavedetail() {
        return needwavedetail;
    }

    public void setNeedwavedetail(boolean needwavedetail) {
        this.needwavedetail = needwavedetail;
    }

    public String getPicknumber() {
        return picknumber;
    }

    public void setPicknumber(String picknumber) {
        this.picknumber = picknumber;
    }

    public boolean getNeeddiscardedbill() {
        return needdiscardedbill;
    }

    public void setNeeddiscardedbill(boolean needdiscardedbill) {
        this.needdiscardedbill = needdiscardedbill;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public boolean getIsmain() {
        return ismain;
    }

    public void setIsmain(boolean ismain) {
        this.ismain = ismain;
    }
}
