/*
 * Describes one failed send in a wave: an error code, picking index, freight bill number, voucher
 * code, message and trade id, all held as strings. The fields are public, and the getters and
 * setters copy them unchanged with no checks on null or empty values.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

public class WaveSendFailEntity {

    public String errorcode;
    public String PickingIndex;
    public String FreightBillNo;
    public String Vchcode;
    public String Message;
    public String tradeid;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getPickingIndex() {
        return PickingIndex;
    }

    public void setPickingIndex(String PickingIndex) {
        this.PickingIndex = PickingIndex;
    }

    public String getFreightBillNo() {
        return FreightBillNo;
    }

    public void setFreightBillNo(String FreightBillNo) {
        this.FreightBillNo = FreightBillNo;
    }

    public String getVchcode() {
        return Vchcode;
    }

    public void setVchcode(String Vchcode) {
        this.Vchcode = Vchcode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }
}
