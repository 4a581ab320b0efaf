/*
 * Holds one document's print result: a document number, success flag, error message, raw print
 * data string, two parsed print-data objects and a type. GraspPrinter.PrintData sends an entry's
 * printdata to the print service only when getIssuccess() is true and getPrintdata() is neither
 * null nor empty.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

import android.support.annotation.Nullable;

public class ResultEntity {
    /**
     * 单号
     */
    public String vchcode;
    /**
     * 状态
     */
    public boolean issuccess;
    /**
     * 错误信息
     */
    public String errormessage;
    /**
     * 打印数据
     */
    public String printdata;
    /**
     * 打印数据实体
     */
    public CainiaoPrintData printdataentity;
    /**
     * Like printdataentity, it has no getter or setter and is read and written directly as a
     * public field.
     */
    public GraspPrintData graspDataEntity;
    /**
     * 类型
     */
    public String type;

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public boolean getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrintdata() {
        return printdata;
    }

    /**
     * Null is allowed here; GraspPrinter treats a null printdata the same as an empty one and
     * skips the entry without a callback.
     */
    public void setPrintdata(@Nullable String printdata) {
        this.printdata = printdata;
    }
}
