/*
 * Carries one shelf location for the stock-count page, with its id and code, a section type, the
 * goods on it, and two flags for the page's selection box.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

import java.util.List;

/**
 * 货位盘点页面展示的货位及其商品列表
 */
public class ShelvesItemEntity {

    private String shelvesId;
    private String shelvesCode;
    /**
     * sectiontype can only be written through setSectiontype, because this class has no getter for
     * it.
     */
    private int sectiontype;
    /**
     * goodsList is not created here, so it stays null until setGoodsList is called.
     */
    private List<GoodsItemEntity> goodsList;
    /**
     * isShowSelectBox has a getter but no setter in this class, so it keeps its default of false.
     */
    private boolean isShowSelectBox;
    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(String shelvesId) {
        this.shelvesId = shelvesId;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public void setSectiontype(int sectiontype) {
        this.sectiontype = sectiontype;
    }

    public List<GoodsItemEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsItemEntity> goodsList) {
        this.goodsList = goodsList;
    }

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
