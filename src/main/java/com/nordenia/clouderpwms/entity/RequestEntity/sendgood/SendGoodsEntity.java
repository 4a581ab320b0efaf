/*
 * Carries a send-goods request made of vchcodes, ktypeid and pickid, each a public String with
 * plain accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class SendGoodsEntity extends ApiCommonBase {

    /**
     * vchcodes is a single String; this class does no splitting or joining of the codes it holds.
     */
    public String vchcodes;

    public String getVchcodes() {
        return vchcodes;
    }

    public void setVchcodes(String vchcodes) {
        this.vchcodes = vchcodes;
    }

    //仓库ktypeid
    public String ktypeid;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    //拣货规则id
    public String pickid;

    public String getPickid() {
        return pickid;
    }

    public void setPickid(String pickid) {
        this.pickid = pickid;
    }

}
