/*
 * Carries one network entry made of five service flags, a template id, a name, an id and a bill
 * number. The flags are stored as the raw strings they are set with and become booleans only when
 * read. The other four fields pass through unchanged.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

public class NetworkListEntity {

    private String   svcinsure;
    private String   svcreceiverpay;
    private String   deliveryheavy;
    private String   svcpriordelivery;
    private String   svcvip;
    private String   templateid;
    private String   netname;
    private String   netid;
    private String   netbillnumber;

    /**
     * Yields true only for the exact, case-sensitive text "true", so "TRUE", "1" or an empty
     * string give false. The field must be set first because equals is called on it, and a null
     * value throws NullPointerException. The other four flag getters follow the same rule.
     */
    public boolean getSvcinsure() {
        return svcinsure.equals("true");
    }

    public void setSvcinsure(String svcinsure) {
        this.svcinsure = svcinsure;
    }

    public boolean getSvcreceiverpay() {
        return svcreceiverpay.equals("true");
    }

    public void setSvcreceiverpay(String svcreceiverpay) {
        this.svcreceiverpay = svcreceiverpay;
    }

    public boolean getDeliveryheavy() {
        return deliveryheavy.equals("true");
    }

    public void setDeliveryheavy(String deliveryheavy) {
        this.deliveryheavy = deliveryheavy;
    }

    public boolean getSvcpriordelivery() {
        return svcpriordelivery.equals("true");
    }

    public void setSvcpriordelivery(String svcpriordelivery) {
        this.svcpriordelivery = svcpriordelivery;
    }

    public boolean getSvcvip() {
        return svcvip.equals("true");
    }

    public void setSvcvip(String svcvip) {
        this.svcvip = svcvip;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public String getNetname() {
        return netname;
    }

    public void setNetname(String netname) {
        this.netname = netname;
    }

    public String getNetid() {
        return netid;
    }

    public void setNetid(String netid) {
        this.netid = netid;
    }

    public String getNetbillnumber() {
        return netbillnumber;
    }

    public void setNetbillnumber(String netbillnumber) {
        this.netbillnumber = netbillnumber;
    }
}
