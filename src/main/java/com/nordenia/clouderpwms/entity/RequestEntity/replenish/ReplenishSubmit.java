/*
 * Holds a replenishment submission as three Strings: ktypeid, number and skulist. The nested
 * SkulistBean models one row of shelfid, skuid, unitskuid and assqty and can be built from JSON
 * text with Gson. Because skulist is a plain String, this class never holds SkulistBean objects
 * itself; turning rows into that text, or back, is left to the caller.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.replenish;

import com.google.gson.Gson;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ReplenishSubmit extends ApiCommonBase {
    private String ktypeid;
    private String number;
    private String skulist;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSkulist() {
        return skulist;
    }

    public void setSkulist(String skulist) {
        this.skulist = skulist;
    }

    /**
     * Static nested class, so rows can be created without an outer ReplenishSubmit instance.
     */
    public static class SkulistBean {

        /**
         * shelfid : (string)补货货位id
         * skuid : (string)商品id
         * unitskuid : (string)单位id
         * assqty : (number)辅助数量
         */

        private String shelfid;
        private String skuid;
        private String unitskuid;
        /**
         * A primitive double, so a row whose JSON has no assqty key parses with 0.0 rather than
         * null.
         */
        private double assqty;

        /**
         * Builds a new Gson on each call and maps JSON keys to the field names shelfid, skuid,
         * unitskuid and assqty; keys with other spellings are ignored and leave those fields at
         * their defaults. Gson returns null for null input and throws JsonSyntaxException on
         * malformed JSON, so callers must handle both.
         */
        public static SkulistBean objectFromData(String str) {
            return new Gson().fromJson(str, SkulistBean.class);
        }

        public String getShelfid() {
            return shelfid;
        }

        public void setShelfid(String shelfid) {
            this.shelfid = shelfid;
        }

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getUnitskuid() {
            return unitskuid;
        }

        public void setUnitskuid(String unitskuid) {
            this.unitskuid = unitskuid;
        }

        public double getAssqty() {
            return assqty;
        }

        public void setAssqty(double assqty) {
            this.assqty = assqty;
        }
    }
}
