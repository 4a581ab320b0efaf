/*
 * Carries query criteria on top of ApiCommonBase: four text filters (ktypeid, fullname,
 * sectiontype and shelftype) and four boolean switches. All fields are private, so every read and
 * write goes through the accessors below. Nothing checks or fills in the strings.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodshelve;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 库存查询请求
 */

public class StockQueryRequest extends ApiCommonBase {
    /**
     * The strings stay null until set, while the four booleans start false; a fresh instance
     * therefore has includedetail, isfuzzy, exceptemptyorzeroshelf and exceptzeroqtysku all false.
     */
    private String ktypeid;
    private String fullname;
    private String sectiontype;
    private boolean includedetail;
    private boolean isfuzzy;
    private String shelftype;
    /**
     * ContainerRequest keeps exceptEmptyOrZeroShelf as a string, but this flag is a primitive
     * boolean and can never be null.
     */
    private boolean exceptemptyorzeroshelf;
    private boolean exceptzeroqtysku;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getSectiontype() {
        return sectiontype;
    }

    public void setSectiontype(String sectiontype) {
        this.sectiontype = sectiontype;
    }

    public boolean isIncludedetail() {
        return includedetail;
    }

    public void setIncludedetail(boolean includedetail) {
        this.includedetail = includedetail;
    }

    /**
     * The getter name repeats the field's "is" prefix, so it is isIsfuzzy; bean introspection
     * still derives the property name "isfuzzy", which matches the field.
     */
    public boolean isIsfuzzy() {
        return isfuzzy;
    }

    public void setIsfuzzy(boolean isfuzzy) {
        this.isfuzzy = isfuzzy;
    }

    public String getShelftype() {
        return shelftype;
    }

    public void setShelftype(String shelftype) {
        this.shelftype = shelftype;
    }

    public boolean isExceptemptyorzeroshelf() {
        return exceptemptyorzeroshelf;
    }

    public void setExceptemptyorzeroshelf(boolean exceptemptyorzeroshelf) {
        this.exceptemptyorzeroshelf = exceptemptyorzeroshelf;
    }

    public boolean isExceptzeroqtysku() {
        return exceptzeroqtysku;
    }

    public void setExceptzeroqtysku(boolean exceptzeroqtysku) {
        this.exceptzeroqtysku = exceptzeroqtysku;
    }


}
