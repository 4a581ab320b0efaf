package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

import java.util.List;

/**
 * Waybill templates of a freight company, whether it has CaiNiao networks ("true"/"false"), those
 * networks, and the company's freight code (sf, zto, ...).
 */
public class TempEntity {
    public List<TempListEntity> templatelist;
    public String haveCainiao;
    public List<NetworkListEntity> networklist;
    public String freightcode;

    public List<TempListEntity> getTemplatelist() {
        return templatelist;
    }

    public String getHaveCainiao() {
        return haveCainiao;
    }

    public List<NetworkListEntity> getNetworklist() {
        return networklist;
    }

    public String getFreightcode() {
        return freightcode;
    }
}
