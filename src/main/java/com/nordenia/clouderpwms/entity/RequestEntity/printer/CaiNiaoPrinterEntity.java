package com.nordenia.clouderpwms.entity.RequestEntity.printer;

/**
 * A request to the print component: cmd, requestID, version, and for "print" the task.
 */
public class CaiNiaoPrinterEntity {
    public String cmd;
    public String requestID;
    public String version;
    public CaiNiaoTaskEntity task;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTask(CaiNiaoTaskEntity task) {
        this.task = task;
    }
}
