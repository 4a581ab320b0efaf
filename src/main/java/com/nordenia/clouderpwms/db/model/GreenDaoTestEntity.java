/*
 * Holds nothing but a nullable Long id, given through the constructor or setId and read back
 * unchanged.
 */
package com.nordenia.clouderpwms.db.model;

public class GreenDaoTestEntity {
    private Long id;

    public GreenDaoTestEntity() {
    }

    public GreenDaoTestEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
