package com.nordenia.clouderpwms.activity.refactor.weight.bean;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * Uploads the weighed package weight of an order, with the packer ("0" for none) and a
 * consumable comment.
 */
public class UpdateWeightRequestEntity extends ApiCommonBase {
    public String keyword;
    public String orderid;
    public String weight;
    public String packetypeid;
    public String comment;

    public void setPacketypeid(String packetypeid) {
        this.packetypeid = packetypeid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
