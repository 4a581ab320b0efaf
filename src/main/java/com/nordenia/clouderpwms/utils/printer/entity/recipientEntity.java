package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Recipient as received; address holds JSON text, addressentiy the parsed address.
 */
public class recipientEntity {
    public String mobile;
    public String name;
    public String phone;
    public String address;
    public addressEntity addressentiy;
}
