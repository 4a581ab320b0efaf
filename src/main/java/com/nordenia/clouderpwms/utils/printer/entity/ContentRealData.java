/*
 * Outgoing counterpart of ContentData, with the same flat fields. The difference is that
 * recipient, routingInfo and sender are nested objects rather than JSON text, so serialising this
 * class yields nested JSON. shippingOption reuses shippingOptionEntity, the same type ContentData
 * holds once parsed. Setters only assign, and unset fields keep their Java defaults: null, or
 * false for the two booleans.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Standard waybill data as sent to the print component.
 */
public class ContentRealData {
    public String cpCode;
    public boolean needEncrypt;
    public boolean parent;
    public String waybillCodeentity;
    public String waybillCode;
    public recipientRealData recipient;
    public routingInfoRealData routingInfo;
    public senderRealData sender;
    public shippingOptionEntity shippingOption;

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public void setWaybillCodeentity(String waybillCodeentity) {
        this.waybillCodeentity = waybillCodeentity;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public void setRecipient(recipientRealData recipient) {
        this.recipient = recipient;
    }

    public void setRoutingInfo(routingInfoRealData routingInfo) {
        this.routingInfo = routingInfo;
    }

    public void setSender(senderRealData sender) {
        this.sender = sender;
    }

    public void setShippingOption(shippingOptionEntity shippingOption) {
        this.shippingOption = shippingOption;
    }
}
