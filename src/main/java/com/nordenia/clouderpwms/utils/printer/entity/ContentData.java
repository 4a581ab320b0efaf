package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Standard waybill data as received. recipient, routingInfo, sender and shippingOption hold JSON
 * text; the *entity fields hold the same parts once parsed.
 */
public class ContentData {
    public String cpCode;
    public boolean needEncrypt;
    public boolean parent;
    public String waybillCodeentity;
    public String waybillCode;
    public String recipient;
    public String routingInfo;
    public String sender;
    public String shippingOption;
    public recipientEntity recipiententity;
    public routingInfoEntity routingInfoentity;
    public senderEntity senderentity;
    public shippingOptionEntity shippingOptionentity;
}
