/*
 * Carries a wave update: the wave id, the child wave id, and the list of detail rows that, per the
 * sample, pair a base unit SKU with scanned and required quantities. pickid is public, while
 * childpickid and details are private and reached through their accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

import com.nordenia.clouderpwms.entity.PickOrderDetailEntity;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

import java.util.List;

public class UpdateWaveEntity extends ApiCommonBase {
    public String getPickid() {
        return pickid;
    }

    public void setPickid(String pickid) {
        this.pickid = pickid;
    }

    public String getChildpickid() {
        return childpickid;
    }

    public void setChildpickid(String childpickid) {
        this.childpickid = childpickid;
    }

    /**
     * details : [{"baseunitskuid":"12345","scanqty":2,"quantity":3},{"baseunitskuid":"1236545","scanqty":2,"quantity":3}]
     * pickid : 000
     * childpickid : 3322323-1
     */
    public String pickid;//波次单id
    private String childpickid;//子波次id

    public List<PickOrderDetailEntity> getDetails() {
        return details;
    }

    public void setDetails(List<PickOrderDetailEntity> details) {
        this.details = details;
    }

    /**
     * details starts null rather than empty, so callers must set a list before reading it.
     */
    private List<PickOrderDetailEntity> details;//波次Item列表
}
