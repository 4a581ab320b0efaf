/*
 * Carries one serial number entry: its id, two extra values, a remark, a source document code and
 * line, and two flags. clone produces a field-by-field copy through Object.clone, so the copy
 * keeps both flags and shares the same String values, which cannot change.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

public class SerialNumber implements Cloneable{
    //序列号ID
    private String sNNo;
    //sn1
    private String sN1;
    //sn2
    private String sN2;
    //备注
    private String remark;

    public String getSendVchcode() {
        return sendVchcode;
    }

    public void setSendVchcode(String sendVchcode) {
        this.sendVchcode = sendVchcode;
    }

    public String getSendDlyorder() {
        return sendDlyorder;
    }

    public void setSendDlyorder(String sendDlyorder) {
        this.sendDlyorder = sendDlyorder;
    }

    //单据号
    private String sendVchcode;
    //行号
    private String sendDlyorder;

    public String getsNNo() {
        return sNNo;
    }

    public void setsNNo(String sNNo) {
        this.sNNo = sNNo;
    }

    public String getsN1() {
        return sN1;
    }

    public void setsN1(String sN1) {
        this.sN1 = sN1;
    }

    public String getsN2() {
        return sN2;
    }

    public void setsN2(String sN2) {
        this.sN2 = sN2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    //是否存量的序列
    private boolean isOriginal=true;
    //是否是输入序列号
    private boolean isInput=false;
    /**
     * A new entry is original (true) and not input (false) until a setter changes them.
     */
    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public boolean isInput() {
        return isInput;
    }

    public void setInput(boolean input) {
        isInput = input;
    }
    // 浅拷贝，失败时返回null
    @Override
    public  Object clone() throws CloneNotSupportedException {
        SerialNumber serialNumber = null;
        try {
            // Works because the class implements Cloneable; Object.clone then copies every field
            // into a new SerialNumber without running a constructor.
            serialNumber = (SerialNumber) super.clone();
        }

        catch (Exception ex){ }

        // Typed as Object, so callers cast the result back to SerialNumber.
        return serialNumber;
    }
}
