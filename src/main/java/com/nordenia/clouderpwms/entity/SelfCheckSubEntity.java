/*
 * Collects the delivery form of a self-check check-out. Batch, phone, plate number, dispatch
 * person, package count and freight company id are held as strings. It also holds the chosen
 * employee, the chosen delivery company and the orders to send as DeliverEntity items. Every field
 * is written and read only through its getter and setter.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.DeliverEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.DispatchCompanyEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.EtypesEntity;

import java.util.List;

/**
 * The delivery form of a self-check check-out, with the orders to send.
 */
public class SelfCheckSubEntity {
    private String Batch;
    private String Phone;
    private String Platenum;
    private String DisPeople;
    /**
     * Pkgcount is a String, so the package count is stored as typed and must be parsed before use,
     * for example "3" to 3. Nothing here checks that it is a number.
     */
    private String Pkgcount;
    /**
     * Freightbtypeid is kept apart from DisCompany, which has its own id. The two are set
     * separately, and this class does not keep them in step.
     */
    private String Freightbtypeid;
    /**
     * Etype and DisCompany hold whole EtypesEntity and DispatchCompanyEntity objects, so the form
     * keeps both the id and the name of each choice.
     */
    private EtypesEntity Etype;
    private DispatchCompanyEntity DisCompany;
    /**
     * Vchcodes holds DeliverEntity objects, not bare codes, and it stays null until setVchcodes is
     * called.
     */
    private List<DeliverEntity> Vchcodes;

    public String getBatch() {
        return Batch;
    }

    public void setBatch(String batch) {
        Batch = batch;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPlatenum() {
        return Platenum;
    }

    public void setPlatenum(String platenum) {
        Platenum = platenum;
    }

    public String getDisPeople() {
        return DisPeople;
    }

    public void setDisPeople(String disPeople) {
        DisPeople = disPeople;
    }

    public String getPkgcount() {
        return Pkgcount;
    }

    public void setPkgcount(String pkgcount) {
        Pkgcount = pkgcount;
    }

    public String getFreightbtypeid() {
        return Freightbtypeid;
    }

    public void setFreightbtypeid(String freightbtypeid) {
        Freightbtypeid = freightbtypeid;
    }

    public EtypesEntity getEtype() {
        return Etype;
    }

    public void setEtype(EtypesEntity etype) {
        Etype = etype;
    }

    public DispatchCompanyEntity getDisCompany() {
        return DisCompany;
    }

    public void setDisCompany(DispatchCompanyEntity disCompany) {
        DisCompany = disCompany;
    }

    public List<DeliverEntity> getVchcodes() {
        return Vchcodes;
    }

    public void setVchcodes(List<DeliverEntity> vchcodes) {
        Vchcodes = vchcodes;
    }
}
