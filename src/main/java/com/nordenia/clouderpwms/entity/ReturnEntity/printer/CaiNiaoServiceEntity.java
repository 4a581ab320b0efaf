/*
 * Holds five value-added service choices for a waybill print as strings, each with a getter and
 * setter. Storing text keeps "true" and "false" exactly as written, and a choice that was never
 * set stays null.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

/**
 * CaiNiao value-added service flags chosen for a print, each "true" or "false".
 */
public class CaiNiaoServiceEntity {
    /**
     * Because this is a String and not a boolean, a value other than "true" or "false" is not
     * rejected here; the same holds for the four fields below.
     */
    private String svcinsure;
    private String svcreceiverpay;
    private String deliveryheavy;
    private String svcpriordelivery;
    private String svcvip;

    public String getSvcinsure() {
        return svcinsure;
    }

    public void setSvcinsure(String svcinsure) {
        this.svcinsure = svcinsure;
    }

    public String getSvcreceiverpay() {
        return svcreceiverpay;
    }

    public void setSvcreceiverpay(String svcreceiverpay) {
        this.svcreceiverpay = svcreceiverpay;
    }

    public String getDeliveryheavy() {
        return deliveryheavy;
    }

    public void setDeliveryheavy(String deliveryheavy) {
        this.deliveryheavy = deliveryheavy;
    }

    public String getSvcpriordelivery() {
        return svcpriordelivery;
    }

    public void setSvcpriordelivery(String svcpriordelivery) {
        this.svcpriordelivery = svcpriordelivery;
    }

    public String getSvcvip() {
        return svcvip;
    }

    public void setSvcvip(String svcvip) {
        this.svcvip = svcvip;
    }
}
