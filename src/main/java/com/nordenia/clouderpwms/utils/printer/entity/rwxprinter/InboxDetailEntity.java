package com.nordenia.clouderpwms.utils.printer.entity.rwxprinter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {
 *   "Encaseid": 0,
 *   "Ptypename": "string",
 *   "Fullbarcode": "string",
 *   "Encaseqty": "string",
 *   "Batchno": "string",
 *   "Snno": "string",
 *   "Snnolist": [
 *     "string"
 *   ],
 *   "Unitname": "string",
 *   "Usercode": "string",
 *   "Standard": "string",
 *   "Type": "string",
 *   "Producedate": "string",
 *   "expirationdate": "string"
 * }
 */
public class InboxDetailEntity {

    /**
     * Encaseid : 0
     * Ptypename : string
     * Fullbarcode : string
     * Encaseqty : string
     * Batchno : string
     * Snno : string
     * Snnolist : ["string"]
     * Unitname : string
     * Usercode : string
     * Standard : string
     * Type : string
     * Producedate : string
     * expirationdate : string
     */

    @SerializedName(value = "encaseid", alternate = {"Encaseid"})
    public String encaseid;
    /**
     * Absent keys leave fields null. A numeric JSON value is read into these String fields as its
     * text, e.g. 0 becomes "0".
     */
    @SerializedName(value = "ptypename", alternate = {"Ptypename"})
    public String ptypename;
    @SerializedName(value = "fullbarcode", alternate = {"Fullbarcode"})
    public String fullbarcode;
    @SerializedName(value = "encaseqty", alternate = {"Encaseqty"})
    public String encaseqty;
    @SerializedName(value = "batchno", alternate = {"Batchno"})
    private String batchno;
    @SerializedName(value = "snno", alternate = {"Snno"})
    private String snno;
    /**
     * Raw List, so Gson decides each element's type from the JSON; string entries arrive as
     * String.
     */
    @SerializedName(value = "snnolist", alternate = {"Snnolist"})
    private List snnolist;
    @SerializedName(value = "unitname", alternate = {"Unitname"})
    private String unitname;
    @SerializedName(value = "usercode", alternate = {"Usercode"})
    private String usercode;
    @SerializedName(value = "standard", alternate = {"Standard"})
    private String standard;
    @SerializedName(value = "type", alternate = {"Type"})
    private String type;
    @SerializedName(value = "producedate", alternate = {"Producedate"})
    private String producedate;
    private String expirationdate;

    /**
     * new Gson() has no naming policy, so JSON keys must match the lowercase field names or their
     * capitalised alternates; keys with no matching field are ignored. A null or empty string
     * gives null, and malformed JSON throws.
     */
    public static InboxDetailEntity objectFromData(String str) {

        return new Gson().fromJson(str, InboxDetailEntity.class);
    }

    public String getEncaseid() {
        return encaseid;
    }

    public void setEncaseid(String encaseid) {
        this.encaseid = encaseid;
    }

    public String getPtypename() {
        return ptypename;
    }

    public void setPtypename(String ptypename) {
        this.ptypename = ptypename;
    }

    public String getFullbarcode() {
        return fullbarcode;
    }

    public void setFullbarcode(String fullbarcode) {
        this.fullbarcode = fullbarcode;
    }

    public String getEncaseqty() {
        return encaseqty;
    }

    public void setEncaseqty(String encaseqty) {
        this.encaseqty = encaseqty;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    /**
     * Returns the raw list, or null if the key was absent.
     */
    public Object getSnnolist() {
        return snnolist;
    }

    public void setSnnolist(List<String> snnolist) {
        this.snnolist = snnolist;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getProducedate() {
        return producedate;
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public Object getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public String getSnno() {
        return snno;
    }

    public void setSnno(String snno) {
        this.snno = snno;
    }
}
