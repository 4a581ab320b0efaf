/*
 * Same shape as recipientRealData: name, phones and a nested AddressRealData in place of the JSON
 * text senderEntity carries. Setters only assign.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Sender as sent to the print component.
 */
public class senderRealData {
    public String name;
    public String mobile;
    public String phone;
    public AddressRealData address;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(AddressRealData address) {
        this.address = address;
    }
}
