/*
 * Pairs a serial number with a message about it, through plain getters and setters over two
 * private strings.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.examgood;

public class SnStatusEntity {
    public String getSnNo() {
        return SnNo;
    }

    public void setSnNo(String snNo) {
        SnNo = snNo;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String SnNo;
    private String Message;
}
