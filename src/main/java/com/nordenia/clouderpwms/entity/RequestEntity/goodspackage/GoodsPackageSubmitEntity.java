/*
 * Describes one box and its goods lines: box fields at the top level and a list of Detail objects,
 * one per line. All fields are public, so code may set them directly or through the setters, which
 * do nothing more than assign. Some fields, such as vchcode, id and printstatus, have setters but
 * no getters and can be read only as public fields.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodspackage;

import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;

import java.util.List;

/**
 * One packed box, sent as JSON in orderencases. encasestatus 2 = order fully packed, 1 = goods
 * still open; printstatus "1" when the packing list is printed. id names an existing box.
 */
public class GoodsPackageSubmitEntity {
    /**
     * encaseetypeid and encaseTypeName are separate fields; setting one does not fill in the
     * other.
     */
    public String encaseetypeid;
    public String encaseTypeName;
    public String encasenumber;
    public String vchcode;
    public String id;
    /**
     * An int that reads 0 until setEncasestatus is called.
     */
    public int encasestatus;
    /**
     * A String, unlike the int encasestatus, so it is set as text such as "1" rather than a
     * number.
     */
    public String printstatus;
    public String btypename;
    public String eshopname;
    public String customershopaccount;
    public String freightbillno;
    public String freightname;
    public String tradeid;
    /**
     * Null until setDetails is called; the list is held by reference, so changes made to it after
     * setting appear in this box.
     */
    public List<Detail> details;

    public void setEncaseetypeid(String encaseetypeid) {
        this.encaseetypeid = encaseetypeid;
    }

    public String getEncaseTypeName() {
        return encaseTypeName;
    }

    public void setEncaseTypeName(String encaseTypeName) {
        this.encaseTypeName = encaseTypeName;
    }

    public String getEncasenumber() {
        return encasenumber;
    }

    public void setEncasenumber(String encasenumber) {
        this.encasenumber = encasenumber;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEncasestatus() {
        return encasestatus;
    }

    /**
     * Any int is accepted; the class does not limit it to the states listed above.
     */
    public void setEncasestatus(int encasestatus) {
        this.encasestatus = encasestatus;
    }

    public void setPrintstatus(String printstatus) {
        this.printstatus = printstatus;
    }

    public void setBtypename(String btypename) {
        this.btypename = btypename;
    }

    public String getEshopname() {
        return eshopname;
    }

    public void setEshopname(String eshopname) {
        this.eshopname = eshopname;
    }

    public String getCustomershopaccount() {
        return customershopaccount;
    }

    public void setCustomershopaccount(String customershopaccount) {
        this.customershopaccount = customershopaccount;
    }

    public String getFreightbillno() {
        return freightbillno;
    }

    public void setFreightbillno(String freightbillno) {
        this.freightbillno = freightbillno;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        // Replaces the whole list reference; it does not merge with an earlier list.
        this.details = details;
    }

    /**
     * One goods line (per batch) put into the box.
     */
    public static class Detail {
        public String skuid;
        public String ptypeid;
        public String type;
        public String ptypeName;
        public String standard;
        public String fullbarcode;
        public String ptypeCode;
        public String imgUrl;
        public String baseUnitName;
        /**
         * detailid, batchNo and the two date fields are plain Strings; no format is checked.
         */
        public String detailid;
        public String batchNo;
        public String produceDate;
        public String expirationDate;
        /**
         * Null until setSnnoList is called; the list is kept by reference, like details.
         */
        public List<SerialNumber> snnoList;
        /**
         * A double, so fractional quantities such as 0.5 are kept; defaults to 0.0.
         */
        public double encaseqty;

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public void setPtypeid(String ptypeid) {
            this.ptypeid = ptypeid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPtypeName() {
            return ptypeName;
        }

        public void setPtypeName(String ptypeName) {
            this.ptypeName = ptypeName;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getFullbarcode() {
            return fullbarcode;
        }

        public void setFullbarcode(String fullbarcode) {
            this.fullbarcode = fullbarcode;
        }

        public String getPtypeCode() {
            return ptypeCode;
        }

        public void setPtypeCode(String ptypeCode) {
            this.ptypeCode = ptypeCode;
        }

        /**
         * imgUrl, like skuid, ptypeid and detailid, has a setter but no getter.
         */
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getBaseUnitName() {
            return baseUnitName;
        }

        public void setBaseUnitName(String baseUnitName) {
            this.baseUnitName = baseUnitName;
        }

        public void setDetailid(String detailid) {
            this.detailid = detailid;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public String getProduceDate() {
            return produceDate;
        }

        public void setProduceDate(String produceDate) {
            this.produceDate = produceDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public List<SerialNumber> getSnnoList() {
            return snnoList;
        }

        /**
         * Replaces the list reference rather than copying entries.
         */
        public void setSnnoList(List<SerialNumber> snnoList) {
            this.snnoList = snnoList;
        }

        public double getEncaseqty() {
            return encaseqty;
        }

        /**
         * Stores the quantity as given; no check against zero or negative values happens here.
         */
        public void setEncaseqty(double encaseqty) {
            this.encaseqty = encaseqty;
        }
    }
}
