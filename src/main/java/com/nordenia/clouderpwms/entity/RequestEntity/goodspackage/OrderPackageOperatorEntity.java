/*
 * Holds values for one encase on top of ApiCommonBase: the identifiers encaseid, encasenumber,
 * tradeid and vchcode, the name encasetetypename, two int codes (updatetype and printStatus) and a
 * boolean, updatestatus. The fields are package-private, so code elsewhere uses the accessors.
 * UpdatePackageStatus collects instances of this class in its list.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodspackage;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class OrderPackageOperatorEntity extends ApiCommonBase {
    public String getEncaseid() {
        return encaseid;
    }

    public void setEncaseid(String encaseid) {
        this.encaseid = encaseid;
    }

    public String getEncasenumber() {
        return encasenumber;
    }

    public void setEncasenumber(String encasenumber) {
        this.encasenumber = encasenumber;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }

    public boolean isUpdatestatus() {
        return updatestatus;
    }

    public void setUpdatestatus(boolean updatestatus) {
        this.updatestatus = updatestatus;
    }

    public String getEncasetetypename() {
        return encasetetypename;
    }

    public void setEncasetetypename(String encasetetypename) {
        this.encasetetypename = encasetetypename;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    String encaseid;
    String encasenumber;
    String tradeid;
    String vchcode;
    /**
     * updatetype and printStatus are plain ints with no range check, so they start at 0 and accept
     * any value; updatestatus starts false.
     */
    int updatetype;
    boolean updatestatus;
    /**
     * The field and both of its accessors share the spelling encasetetypename, so renaming one
     * means renaming all three to keep them matched.
     */
    String encasetetypename;
    int printStatus;
}
