package com.nordenia.clouderpwms.utils.printer.entity.rwxprinter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {
 *   "Id": "string",
 *   "Encasenumber": "string",
 *   "Encasetetypename": "string",
 *   "Details": [
 *     {
 *       "Encaseid": 0,
 *       "Ptypename": "string",
 *       "Fullbarcode": "string",
 *       "Encaseqty": "string",
 *       "Batchno": "string",
 *       "Snno": "string",
 *       "Snnolist": [
 *         "string"
 *       ],
 *       "Unitname": "string",
 *       "Usercode": "string",
 *       "Standard": "string",
 *       "Type": "string",
 *       "Producedate": "string",
 *       "expirationdate": "string"
 *     }
 *   ],
 *   "Tradeid": "string",
 *   "Kfullname": "string",
 *   "Btypename": "string",
 *   "Customershopaccount": "string",
 *   "Freightname": "string",
 *   "Freightbillno": "string",
 *   "Eshopname": "string"
 * }
 */
public class InboxMasterEntity {

    /**
     * Id : string
     * Encasenumber : string
     * Encasetetypename : string
     * Details : [{"Encaseid":0,"Ptypename":"string","Fullbarcode":"string","Encaseqty":"string","Batchno":"string","Snno":"string","Snnolist":["string"],"Unitname":"string","Usercode":"string","Standard":"string","Type":"string","Producedate":"string","expirationdate":"string"}]
     * Tradeid : string
     * Kfullname : string
     * Btypename : string
     * Customershopaccount : string
     * Freightname : string
     * Freightbillno : string
     * Eshopname : string
     */

    @SerializedName(value = "id", alternate = {"Id"}) private String id;
    /**
     * Scalar fields stay null when their key is absent; no defaults are filled in.
     */
    @SerializedName(value = "encasenumber", alternate = {"Encasenumber"}) private String encasenumber;
    @SerializedName(value = "encasetetypename", alternate = {"Encasetetypename"}) private String encasetetypename;
    /**
     * Each element is parsed into an InboxDetailEntity. A missing details key leaves this null
     * rather than empty, so check before iterating.
     */
    @SerializedName(value = "details", alternate = {"Details"}) private List<InboxDetailEntity> details;
    @SerializedName(value = "tradeid", alternate = {"Tradeid"}) private String tradeid;
    @SerializedName(value = "kfullname", alternate = {"Kfullname"}) private String kfullname;
    @SerializedName(value = "btypename", alternate = {"Btypename"}) private String btypename;
    @SerializedName(value = "customershopaccount", alternate = {"Customershopaccount"}) private String customershopaccount;
    @SerializedName(value = "freightname", alternate = {"Freightname"}) private String freightname;
    @SerializedName(value = "freightbillno", alternate = {"Freightbillno"}) private String freightbillno;
    @SerializedName(value = "eshopname", alternate = {"Eshopname"}) private String eshopname;

    /**
     * new Gson() applies no naming policy; keys must match the lowercase field names or the capitalised names documented above.
     * Null or empty input returns null, and malformed JSON throws.
     */
    public static InboxMasterEntity objectFromData(String str) {

        return new Gson().fromJson(str, InboxMasterEntity.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncasenumber() {
        return encasenumber;
    }

    public void setEncasenumber(String encasenumber) {
        this.encasenumber = encasenumber;
    }

    public String getEncasetetypename() {
        return encasetetypename;
    }

    public void setEncasetetypename(String encasetetypename) {
        this.encasetetypename = encasetetypename;
    }

    /**
     * Returns the list itself, so changes made by a caller show up in this entity.
     */
    public List<InboxDetailEntity> getDetails() {
        return details;
    }

    public void setDetails(List<InboxDetailEntity> details) {
        this.details = details;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getKfullname() {
        return kfullname;
    }

    public void setKfullname(String kfullname) {
        this.kfullname = kfullname;
    }

    public String getBtypename() {
        return btypename;
    }

    public void setBtypename(String btypename) {
        this.btypename = btypename;
    }

    public String getCustomershopaccount() {
        return customershopaccount;
    }

    public void setCustomershopaccount(String customershopaccount) {
        this.customershopaccount = customershopaccount;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getFreightbillno() {
        return freightbillno;
    }

    public void setFreightbillno(String freightbillno) {
        this.freightbillno = freightbillno;
    }

    public String getEshopname() {
        return eshopname;
    }

    public void setEshopname(String eshopname) {
        this.eshopname = eshopname;
    }
}
