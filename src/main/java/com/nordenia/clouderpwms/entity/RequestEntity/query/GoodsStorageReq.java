/*
 * Carries the filters for a goods storage lookup by warehouse, SKU, section type and shelf, plus a
 * flag that trims shelves with nothing available. All fields are private and reached only through
 * plain accessors; the String filters start null and the flag starts false.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.query;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class GoodsStorageReq extends ApiCommonBase {
    /**
     * 仓库id
     */
    private String ktypeid;
    /**
     * 商品skuid
     */
    private String skuid;
    /**
     * 查询的库区类型
     */
    private String sectionType;
    /**
     * 货位id
     */
    private String shelfid;

    /**
     * 查询时是否排除可用资源为0的货位
     */
    private boolean exceptzeroqtyshelf;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    /**
     * The flag uses the is prefix and defaults to false, so unless a caller sets it, shelves with
     * zero available quantity are not excluded.
     */
    public boolean isExceptzeroqtyshelf() {
        return exceptzeroqtyshelf;
    }

    public void setExceptzeroqtyshelf(boolean exceptzeroqtyshelf) {
        this.exceptzeroqtyshelf = exceptzeroqtyshelf;
    }
}
