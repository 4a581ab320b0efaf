/*
 * Describes one goods line being put onto shelves, extending the shared SKU detail entity with
 * quantities, the chosen and original shelf, batch data and selection state. Batch setters turn
 * null into an empty string, and the date getters format the stored text through TimeUtils; equals
 * relies on both to treat lines with the same base unit SKU id, batch number and dates as one
 * item. Instances travel as Parcelables, where writeToParcel and CREATOR list the same 25 values
 * in the same order. The batch fields, both lists, storageQty, sectiontype, pic_url and reserveqty
 * are not carried, so they come back at their defaults.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.TimeUtils;

import java.util.List;

/**
 * 描述 上架的商品信息基本列表
 */

public class GoodsBaseInfo extends BaseSkuDetailEntity implements Parcelable, Cloneable {
    private double qty;                 // 数量
    private double shelfstockqty;        // 可用上架数量
    private String shelfid;             // 上架货位
    private String shelffullname;       // 已选货位
    private double hadPutQty;           // 扫码已上架数量
    private double occupyQty;           // 系统占用的数量
    /**
     * Package-private and shared by two accessor pairs, isSelected/setSelected and
     * getIsSelected/setIsSelected, so either pair reads and writes the same flag.
     */
    boolean isSelected;                 //是否在扫码之后被勾选
    private String originalshelfid;

    private String realunitname;
    private String shelfarea; // 仓位编码

    /**
     * Held as an int while the other quantities are doubles, so a fractional amount cannot be
     * stored here.
     */
    private int storageQty;             // 存贮空间可用数量 (在库存商品列表中，是库存商品对应仓库预占数量)
    private String pic_url;


    //批次
    private List<PTypeBatchEntity> batchList;       //用于在库存商品的商品列表中，展示是否有批次
    private List<BaseBatchInfoEntity> batchinfos;   //扫码控制是否管理批次，存放于脏数据中

    /**
     * Never written to or read from a parcel, so it is 0 on any instance rebuilt by CREATOR.
     */
    private double   reserveqty;

    @Override
    public String getPic_url() {
        return pic_url;
    }

    @Override
    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    @Override
    public double getQty() {
        return qty;
    }

    @Override
    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getShelfstockqty() {
        return shelfstockqty;
    }

    public void setShelfstockqty(double shelfstockqty) {
        this.shelfstockqty = shelfstockqty;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    /**
     * 转成大写
     */
    public String getShelffullname() {
        // shelffullname可能为null
        return shelffullname == null ? null : shelffullname.toUpperCase();
    }

    /**
     * Stores the name as given and only the getter uppercases it, so the field and the parcel keep
     * the original case; for example "a-01" is stored and written as "a-01" but read back as
     * "A-01".
     */
    public void setShelffullname(String shelffullname) {
        this.shelffullname = shelffullname;
    }


    public double getHadPutQty() {
        return hadPutQty;
    }

    public void setHadPutQty(double hadPutQty) {
        this.hadPutQty = hadPutQty;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getOriginalshelfid() {
        return originalshelfid;
    }

    public void setOriginalshelfid(String originalshelfid) {
        this.originalshelfid = originalshelfid;
    }

    public String getRealunitname() {
        return realunitname;
    }

    public void setRealunitname(String realunitname) {
        this.realunitname = realunitname;
    }


    public String getShelfarea() {
        return shelfarea;
    }

    public void setShelfarea(String shelfarea) {
        this.shelfarea = shelfarea;
    }

    //货位类型 1=平库货位 2=立库货位
    private int sectiontype;

    public int getSectiontype() {
        return sectiontype;
    }

    public void setSectiontype(int sectiontype) {
        this.sectiontype = sectiontype;
    }

    public double getOccupyQty() {
        return occupyQty;
    }

    public void setOccupyQty(double occupyQty) {
        this.occupyQty = occupyQty;
    }

    public int getStorageQty() {
        return storageQty;
    }

    public void setStorageQty(int storageQty) {
        this.storageQty = storageQty;
    }

    /**
     * 以下内容为批次信息
     */
    private String batchno;
    private String producedate;
    private String expirationdate;

    @Override
    public String getBatchno() {
        return batchno;
    }

    @Override
    public void setBatchno(String batchno) {
        // Null becomes an empty string here. This happens only through the setter, and CREATOR
        // never calls it, so a line rebuilt from a parcel still returns null from getBatchno.
        this.batchno = batchno == null ? "" : batchno;
    }

    @Override
    public String getProducedate() {
        // Stored raw and formatted only on read. A null field yields "" without calling TimeUtils,
        // which keeps the date comparison in equals from dereferencing null.
        return producedate == null ? "" : TimeUtils.getSimpleDateString(producedate);
    }

    @Override
    public void setProducedate(String producedate) {
        this.producedate = producedate == null ? "" : producedate;
    }

    @Override
    public String getExpirationdate() {
        // Follows the same pattern as getProducedate: null gives "", and anything else is
        // formatted by TimeUtils.
        return expirationdate == null ? "" : TimeUtils.getSimpleDateString(expirationdate);
    }

    @Override
    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate == null ? "" : expirationdate;
    }

    public List<PTypeBatchEntity> getBatchList() {
        return batchList;
    }

    public void setBatchList(List<PTypeBatchEntity> batchList) {
        this.batchList = batchList;
    }

    public List<BaseBatchInfoEntity> getBatchinfos() {
        return batchinfos;
    }

    public void setBatchinfos(List<BaseBatchInfoEntity> batchinfos) {
        this.batchinfos = batchinfos;
    }



    public double getReserveqty() {
        return reserveqty;
    }

    public void setReserveqty(double reserveqty) {
        this.reserveqty = reserveqty;
    }


    public static final Creator<GoodsBaseInfo> CREATOR = new Creator<GoodsBaseInfo>() {
        @Override
        public GoodsBaseInfo createFromParcel(Parcel source) {
            // Fills the new instance through setters in exactly the order writeToParcel wrote the
            // values. The selection flag comes back from a byte, where any non-zero value means
            // true.
            GoodsBaseInfo goodsBaseInfo = new GoodsBaseInfo();
            goodsBaseInfo.setBarcode(source.readString());
            goodsBaseInfo.setImageurl(source.readString());
            goodsBaseInfo.setSkuid(source.readString());
            goodsBaseInfo.setQty(source.readDouble());
            goodsBaseInfo.setShelfstockqty(source.readDouble());
            goodsBaseInfo.setShelfid(source.readString());
            goodsBaseInfo.setShelffullname(source.readString());
            goodsBaseInfo.setHadPutQty(source.readDouble());
            goodsBaseInfo.setSelected(source.readByte() != 0);
            goodsBaseInfo.setPtypecode(source.readString());
            goodsBaseInfo.setPropname1(source.readString());
            goodsBaseInfo.setPropname2(source.readString());
            goodsBaseInfo.setStandard(source.readString());
            goodsBaseInfo.setPtypename(source.readString());
            goodsBaseInfo.setPtypefullname(source.readString());
            goodsBaseInfo.setUnitskuid(source.readString());
            goodsBaseInfo.setUnitskubarcode(source.readString());
            goodsBaseInfo.setOriginalshelfid(source.readString());
            goodsBaseInfo.setRealunitname(source.readString());
            goodsBaseInfo.setUnitqty(source.readDouble());
            goodsBaseInfo.setBaseunitskuid(source.readString());
            goodsBaseInfo.setShelfarea(source.readString());
            goodsBaseInfo.setUrate(source.readDouble());
            goodsBaseInfo.setBaseunitname(source.readString());
            goodsBaseInfo.setOccupyQty(source.readDouble());
            return goodsBaseInfo;
        }

        @Override
        public GoodsBaseInfo[] newArray(int size) {
            return new GoodsBaseInfo[size];
        }
    };


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns whatever super.clone produces, cast to GoodsBaseInfo. Any exception there is
        // caught, and the method then returns null instead of throwing.
        Object result = null;
        try {
            result = (GoodsBaseInfo) super.clone();
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        //重写equal用来筛选出来唯一的商品信息
        if (obj instanceof GoodsBaseInfo) {
            GoodsBaseInfo baseInfo = (GoodsBaseInfo) obj;
            // Two lines match when their base unit SKU ids are equal, their batch numbers are both
            // empty or equal, and their formatted produce and expiration dates are equal. For
            // example, lines with the same base unit SKU id and matching dates, one with batch
            // null and one with batch "", count as equal. This side's base unit SKU id is
            // dereferenced, so it must be non-null.
            return this.getBaseunitskuid().equals(baseInfo.getBaseunitskuid()) &&
                    (TextUtils.isEmpty(this.getBatchno()) ? TextUtils.isEmpty(baseInfo.getBatchno()) : this.getBatchno().equals(baseInfo.getBatchno())) &&
                    this.getProducedate().equals(baseInfo.getProducedate()) &&
                    this.getExpirationdate().equals(baseInfo.getExpirationdate());
        }
        // Anything that is not a GoodsBaseInfo falls back to the superclass comparison.
        return super.equals(obj);
    }

    /**
     * 提供是否被选中的get方法
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    /**
     * 提供是否被选中的set方法
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values must keep the same order and count that createFromParcel reads. Inserting a field
        // here alone would make every later read land in the wrong setter.
        dest.writeString(this.getBarcode());
        dest.writeString(this.getImageurl());
        dest.writeString(this.getSkuid());
        dest.writeDouble(this.qty);
        dest.writeDouble(this.shelfstockqty);
        dest.writeString(this.shelfid);
        dest.writeString(this.shelffullname);
        dest.writeDouble(this.hadPutQty);
        // The flag is written as a byte, 1 for true and 0 for false, matching readByte() != 0 in
        // CREATOR.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeString(this.getPtypecode());
        dest.writeString(this.getPropname1());
        dest.writeString(this.getPropname2());
        dest.writeString(this.getStandard());
        dest.writeString(this.getPtypename());
        dest.writeString(this.getPtypefullname());
        dest.writeString(this.getUnitskuid());
        dest.writeString(this.getUnitskubarcode());
        dest.writeString(this.originalshelfid);
        dest.writeString(this.realunitname);
        dest.writeDouble(this.getUnitqty());
        dest.writeString(this.getBaseunitskuid());
        dest.writeString(this.shelfarea);
        dest.writeDouble(this.getUrate());
        dest.writeString(this.getBaseunitname());
        dest.writeDouble(this.occupyQty);
    }
}
