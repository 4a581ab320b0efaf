/*
 * Plain holder of the four address parts, named as the print component's JSON expects them. Each
 * setter only assigns; no value is checked or trimmed.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Address as sent to the print component.
 */
public class AddressRealData {
    public String city;
    public String detail;
    public String district;
    public String province;

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
