/*
 * Groups the SKU detail rows under one shelf for the picking screen. Equality looks only at the
 * shelf, so two groups for the same shelf count as equal whatever their lists hold.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

import java.util.List;

/**
 * Describe:拣货页面 明细列表 EntityList
 */

public class PickInEntity {

    public String shelfid; //货位ID
    public List<PickInDetailEntity> skulist;

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public List<PickInDetailEntity> getSkulist() {
        return skulist;
    }

    public void setSkulist(List<PickInDetailEntity> skulist) {
        this.skulist = skulist;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PickInEntity) {
            PickInEntity question = (PickInEntity) obj;

            // This object's shelfid must be set before comparing; a null shelfid on the other
            // object just yields false.
            return this.shelfid.equals(question.shelfid) ;
        } else
            return super.equals(obj);

    }

}
