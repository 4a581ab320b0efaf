/*
 * Holds one user's picking settings: a record id, the user id, a proficiency flag, a pick type and
 * a single-pick type, each read and written through plain accessors with no checks.
 */
package com.nordenia.clouderpwms.db.model;

import com.nordenia.clouderpwms.utils.common.CommonType;

public class Proficiency {
    private Long id;
    private String userId;
    private boolean proficiency;
    private String pickType;//拣货模式
    /**
     * Field initializers run before any constructor body, so this stays
     * CommonType.SINGLE_FRESHMAN_PICK unless a constructor or setter replaces it.
     */
    private String singlePickType = CommonType.SINGLE_FRESHMAN_PICK;//单次拣货模式

    public Proficiency() {
    }

    /**
     * Assigns every field, so passing null for singlePickType replaces the default with null.
     */
    public Proficiency(Long id, String userId, boolean proficiency, String pickType,
                       String singlePickType) {
        this.id = id;
        this.userId = userId;
        this.proficiency = proficiency;
        this.pickType = pickType;
        this.singlePickType = singlePickType;
    }

    /**
     * Does not assign singlePickType, so that field keeps the CommonType.SINGLE_FRESHMAN_PICK
     * default.
     */
    public Proficiency(Long id, String userId, boolean proficiency, boolean singlePickMode,
                       String pickType) {
        this.id = id;
        this.userId = userId;
        this.proficiency = proficiency;
        this.pickType = pickType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getProficiency() {
        return proficiency;
    }

    public void setProficiency(boolean proficiency) {
        this.proficiency = proficiency;
    }

    public String getPickType() {
        return pickType;
    }

    public void setPickType(String pickType) {
        this.pickType = pickType;
    }

    public String getSinglePickType() {
        return singlePickType;
    }

    public void setSinglePickType(String singlePickType) {
        this.singlePickType = singlePickType;
    }
}
