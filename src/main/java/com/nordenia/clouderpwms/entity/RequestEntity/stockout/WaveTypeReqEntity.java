/*
 * Carries only the warehouse id used to ask for that warehouse's picking type, in a public field
 * that also has a getter and setter.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 获取该仓库的拣货类型方式
 */

public class WaveTypeReqEntity extends ApiCommonBase {

//    • ktypeid：字符串，仓库ID

    public String ktypeid;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }
}
