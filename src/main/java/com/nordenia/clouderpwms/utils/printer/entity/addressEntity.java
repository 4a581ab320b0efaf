/*
 * Holds the address parts once parsed from an address's JSON text.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Address as received.
 */
public class addressEntity {
    public String city;
    public String detail;
    public String district;
    public String province;
}
