/*
 * Carries one pick order: its ids, order number and time, pick-order number, the wave's SKU lines,
 * a discard flag, and PickedSkuList, which collects the picked items to be submitted. Every field
 * is public, and every field except isBandoned and ProfileId also has a getter and setter, so
 * callers may read or write fields directly and skip the accessors.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;

import java.util.List;

public class PickOrderEntity {
    public String PtypeCheckCode;

    //其他出入库标记
    public String isOther;

    public String FreightBillNo;
    public String Id;
    public String PickingId;
    //订单号
    public String vchcode;
    //订单时间
    public String CreateTime;
    //拣货单单号
    public String PickingIndex;
    //波次商品
    public List<SkuListEntity> WaveDetails;
    public String ProfileId;
    //拣货单是否作废
    public boolean Discarded;
    //订单的tradeid
    public String tradeid;
    //////////////////////////////////
    ///////拣货，暂存==最终提交数据/////
    /////////////////////////////////
    //拣货单拣货之后的需要提交的数据===
    public List<PickDetailReturnEntity> PickedSkuList;
    /**
     * isBandoned has no getter or setter and is used only as a field; it starts false and is kept
     * apart from Discarded.
     */
    public boolean isBandoned = false;

    public String getPtypeCheckCode() {
        return PtypeCheckCode;
    }

    public void setPtypeCheckCode(String ptypeCheckCode) {
        PtypeCheckCode = ptypeCheckCode;
    }

    public String getFreightBillNo() {
        return FreightBillNo;
    }

    public void setFreightBillNo(String freightBillNo) {
        FreightBillNo = freightBillNo;
    }

    public String getIsOther() {
        return isOther;
    }

    public void setIsOther(String isOther) {
        this.isOther = isOther;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this order's pending
     * submission; it is null until setPickedSkuList runs.
     */
    public List<PickDetailReturnEntity> getPickedSkuList() {
        return PickedSkuList;
    }

    public void setPickedSkuList(List<PickDetailReturnEntity> pickedSkuList) {
        PickedSkuList = pickedSkuList;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPickingId() {
        return PickingId;
    }

    public void setPickingId(String pickingId) {
        PickingId = pickingId;
    }

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * CreateTime is stored as given, as a String, with no parsing or format check.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getPickingIndex() {
        return PickingIndex;
    }

    public void setPickingIndex(String pickingIndex) {
        PickingIndex = pickingIndex;
    }

    /**
     * WaveDetails is null until set, so check it before iterating.
     */
    public List<SkuListEntity> getWaveDetails() {
        return WaveDetails;
    }

    public void setWaveDetails(List<SkuListEntity> waveDetails) {
        WaveDetails = waveDetails;
    }

    /**
     * Discarded has no initializer, so a new order reads as not discarded until setDiscarded(true)
     * is called.
     */
    public boolean getDiscarded() {
        return Discarded;
    }

    public void setDiscarded(boolean discarded) {
        Discarded = discarded;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }
}
