/*
 * Holds the print task carried by a "print" request: its ID, preview and printer settings, notify
 * mode, preview type and the documents to print. Each value is written through a plain setter and
 * read from its public field.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.printer;

import java.util.List;

/**
 * The print task of a "print" request.
 */
public class CaiNiaoTaskEntity {
    public String taskID;
    public String preview;
    public String printer;
    public String notifyMode;
    public String previewType;
    /**
     * Each entry is one document of the task; the setter stores the given list itself, so later
     * changes to it show here.
     */
    public List<CaiNiaoDocEntity> documents;

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setPrinter(String printer) {
        this.printer = printer;
    }

    public void setNotifyMode(String notifyMode) {
        this.notifyMode = notifyMode;
    }

    public void setPreviewType(String previewType) {
        this.previewType = previewType;
    }

    public void setDocuments(List<CaiNiaoDocEntity> documents) {
        this.documents = documents;
    }
}
