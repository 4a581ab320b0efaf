/*
 * Holds one employee as three strings: an id, a full name and a user code.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

/**
 * One employee (checker or packer).
 */
public class EtypesEntity {
    private String id;
    private String fullname;
    /**
     * All three fields start null. None of them is checked for being empty or for duplicates.
     */
    private String usercode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
}
