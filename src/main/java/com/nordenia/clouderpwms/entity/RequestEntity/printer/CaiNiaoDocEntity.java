package com.nordenia.clouderpwms.entity.RequestEntity.printer;

import java.util.List;

/**
 * One document (waybill) of a print task: its ID and content parts.
 */
public class CaiNiaoDocEntity {
    public String documentID;
    public List contents;

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public void setContents(List contents) {
        this.contents = contents;
    }
}
