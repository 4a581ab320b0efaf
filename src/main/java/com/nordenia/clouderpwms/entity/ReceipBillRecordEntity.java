/*
 * Groups four Strings with a goods list, a bill detail object and a shelf object into one record,
 * each with a plain getter and setter and no other logic, so a whole receipt state can be saved
 * and restored as one value.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsEntity;

import java.util.List;

/**
 * 收货任务草稿：挂起或页面被回收时保存的收货状态
 */
public class ReceipBillRecordEntity {
    private String taskid;
    //收货方式 "1" 直接收货 / "0" 容器收货
    private String receiptType;
    private String titile;
    private String vchtype;
    private List<ReceiptGoodsEntity> originDetail;
    private ReceipBillDetailEntity draft;
    private ShelfEntity shelf;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    /**
     * Only the text is stored; a value other than the two in the field comment is accepted as is.
     */
    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getVchtype() {
        return vchtype;
    }

    public void setVchtype(String vchtype) {
        this.vchtype = vchtype;
    }

    public List<ReceiptGoodsEntity> getOriginDetail() {
        return originDetail;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up through
     * getOriginDetail.
     */
    public void setOriginDetail(List<ReceiptGoodsEntity> originDetail) {
        this.originDetail = originDetail;
    }

    public ReceipBillDetailEntity getDraft() {
        return draft;
    }

    /**
     * draft and shelf are held by reference too; altering the passed objects afterwards alters the
     * saved state.
     */
    public void setDraft(ReceipBillDetailEntity draft) {
        this.draft = draft;
    }

    public ShelfEntity getShelf() {
        return shelf;
    }

    public void setShelf(ShelfEntity shelf) {
        this.shelf = shelf;
    }
}
