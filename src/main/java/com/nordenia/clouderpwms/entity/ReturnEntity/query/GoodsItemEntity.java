/*
 * Extends the base goods line with what a stocktaking row shows: ID, barcode, image URL, the three
 * quantities, checked state, order tag, batches and selection flags. The quantities are plain
 * stored doubles, and nothing here computes num3 from num1 and num2. Whoever sets them has to keep
 * the difference in step, for example num1 10 and num2 8 with num3 set by the caller.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/**
 * 盘点页面展示的商品：num1 账面数量，num2 盘点数量，num3 差异数量
 */
public class GoodsItemEntity extends BaseSkuDetailEntity {

    /**
     * Has a setter but no getter, so it can be written but not read back through this class.
     */
    private String id;
    private String barCode;
    private String imgUrl;
    private double num1;
    private double num2;
    private double num3;
    private boolean hasChecked;
    private int orderTag;
    /**
     * Null until set; the setter stores the given list itself.
     */
    private List<PTypeBatchEntity> batchList;
    private boolean isShowSelectBox;
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Forwards to the inherited getUsercode, so both names return the same value.
     */
    public String getUserCode() {
        return getUsercode();
    }

    public double getNum1() {
        return num1;
    }

    public void setNum1(double num1) {
        this.num1 = num1;
    }

    public double getNum2() {
        return num2;
    }

    public void setNum2(double num2) {
        this.num2 = num2;
    }

    public double getNum3() {
        return num3;
    }

    public void setNum3(double num3) {
        this.num3 = num3;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public int getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(int orderTag) {
        this.orderTag = orderTag;
    }

    public List<PTypeBatchEntity> getBatchList() {
        return batchList;
    }

    public void setBatchList(List<PTypeBatchEntity> batchList) {
        this.batchList = batchList;
    }

    /**
     * The getter uses the get prefix, not is, which matters to tools that find bean properties by
     * method name.
     */
    public boolean getIsShowSelectBox() {
        return isShowSelectBox;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
