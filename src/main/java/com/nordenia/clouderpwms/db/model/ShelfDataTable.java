/*
 * Holds one shelf row, a nullable Long id and six Strings, filled by the seven-argument
 * constructor or by setters; getSystemid hands out shelfID a second time rather than keeping a
 * separate value.
 */
package com.nordenia.clouderpwms.db.model;

public class ShelfDataTable {
    private Long id;
    private String fullname;
    private String userId;
    private String ktypeid;
    private String sectiontype;
    private String shelftype;
    private String shelfID;

    public ShelfDataTable() {
    }

    /**
     * Arguments bind in order id, fullname, userId, ktypeid, sectiontype, shelftype, shelfID; all
     * but id are Strings, so misordering compiles.
     */
    public ShelfDataTable(Long id, String fullname, String userId, String ktypeid, String sectiontype, String shelftype, String shelfID) {
        this.id = id;
        this.fullname = fullname;
        this.userId = userId;
        this.ktypeid = ktypeid;
        this.sectiontype = sectiontype;
        this.shelftype = shelftype;
        this.shelfID = shelfID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getSectiontype() {
        return sectiontype;
    }

    public void setSectiontype(String sectiontype) {
        this.sectiontype = sectiontype;
    }

    public String getShelftype() {
        return shelftype;
    }

    public void setShelftype(String shelftype) {
        this.shelftype = shelftype;
    }

    public String getShelfID() {
        return shelfID;
    }

    /**
     * Setting this also changes what getSystemid returns, since both getters read this one field.
     */
    public void setShelfID(String shelfID) {
        this.shelfID = shelfID;
    }

    /**
     * The shelf's system id, i.e. the stored shelfID (no column of its own).
     */
    public String getSystemid() {
        // For example, after setShelfID("S-01") both getShelfID() and getSystemid() return "S-01";
        // with no value set both return null.
        return shelfID;
    }
}
