package com.nordenia.clouderpwms.entity.RequestEntity.printer;

import com.nordenia.clouderpwms.utils.printer.entity.ContentData;
import com.nordenia.clouderpwms.utils.printer.entity.CustomData;

/**
 * One content part of a waybill as received: template, signature and data as JSON text.
 * dataentity (standard part) or customEntity (custom part) holds the data once parsed.
 */
public class CaiNiaoContentEntity {
    public String templateURL;
    public String signature;
    public String data;
    public ContentData dataentity;
    public CustomData customEntity;

    public String getTemplateURL() {
        return templateURL;
    }

    public String getSignature() {
        return signature;
    }

    public String getData() {
        return data;
    }

    public ContentData getDataentity() {
        return dataentity;
    }

    public CustomData getCustomEntity() {
        return customEntity;
    }
}
