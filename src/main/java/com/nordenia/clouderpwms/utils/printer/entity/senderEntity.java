package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Sender as received; address holds JSON text, addressEntity the parsed address.
 */
public class senderEntity {
    public String name;
    public String mobile;
    public String phone;
    public String address;
    public addressEntity addressEntity;
}
