/*
 * Groups a shelf id with a list of ShelvesSkuListEntity items and a source type and source id,
 * without extending ApiCommonBase. Equality and hashing use shelfid alone, so two instances with
 * the same shelf but different SKU lists count as equal in a HashSet or in List.contains.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodshelve;

import java.util.List;

public class ShelvesShelfEntity {
    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public List<ShelvesSkuListEntity> getSkulist() {
        return skulist;
    }

    public void setSkulist(List<ShelvesSkuListEntity> skulist) {
        this.skulist = skulist;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String shelfid;

    /**
     * Compares only shelfid and ignores skulist, sourcetype and sourceid. When the argument is
     * another ShelvesShelfEntity, this.shelfid must be set first, because equals is called on it;
     * for any other type the check falls back to Object identity.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof ShelvesShelfEntity) {
            ShelvesShelfEntity entity = (ShelvesShelfEntity) object;
            return this.shelfid.equals(entity.shelfid);
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return shelfid == null ? 0 : shelfid.hashCode();
    }

    public List<ShelvesSkuListEntity> skulist;
    public String
            sourcetype, sourceid;
}
