/*
 * Carries String options for a print job: a template id, a printer name, a vchcodeList, the
 * dropnetworkname, droppaytype and droptimeddelivery values, and the svcinsure, svcreceiverpay,
 * deliveryheavy, svcpriordelivery and svcvip flags. Some fields are public and some private, but
 * each has a plain getter and setter that only reads or stores the value. Every field starts null,
 * and no method checks or converts what is stored.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.printer;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class PrintDataRespEntity extends ApiCommonBase {

    public String dropnetworkname;

    public String templateid;

    /**
     * The svc and delivery fields are private, so code outside the class must go through their
     * accessors, unlike the public drop, template and printer fields.
     */
    private String svcinsure;

    private String svcreceiverpay;

    private String deliveryheavy;

    private String svcpriordelivery;

    public String droppaytype;

    public String droptimeddelivery;
    private String svcvip;

    public String printername;

    /**
     * vchcodeList is one String, not a collection; this class does no splitting or joining, so the
     * caller decides how several codes are packed into it.
     */
    public String vchcodeList;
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

    public String getVchcodeList() {
        return vchcodeList;
    }

    public void setVchcodeList(String vchcodeList) {
        this.vchcodeList = vchcodeList;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    /**
     * Accessor names differ in case from their fields, for example getDropNetworkname for
     * dropnetworkname and getPrinterName for printername. Mapping by accessor gives the property
     * dropNetworkname, while mapping by field gives dropnetworkname, so renaming either side
     * changes which key a mapper uses.
     */
    public String getDropNetworkname() {
        return dropnetworkname;
    }

    public void setDropNetworkname(String dropNetworkname) {
        this.dropnetworkname = dropNetworkname;
    }

    public String getDropPayType() {
        return droppaytype;
    }

    public void setDropPayType(String dropPayType) {
        this.droppaytype = dropPayType;
    }

    public String getDropTimedDelivery() {
        return droptimeddelivery;
    }

    public void setDropTimedDelivery(String dropTimedDelivery) {
        this.droptimeddelivery = dropTimedDelivery;
    }

    public String getPrinterName() {
        return printername;
    }

    public void setPrinterName(String printerName) {
        this.printername = printerName;
    }


}
