/*
 * Adds a single public string, pickid, to ApiCommonBase, with a plain getter and setter; it stays
 * null until set.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.examgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class WaveExamEntity extends ApiCommonBase {
    public String pickid;

    public String getPickid() {
        return pickid;
    }

    public void setPickid(String pickid) {
        this.pickid = pickid;
    }
}
