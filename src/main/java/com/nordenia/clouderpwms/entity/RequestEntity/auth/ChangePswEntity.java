package com.nordenia.clouderpwms.entity.RequestEntity.auth;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * Request of changepassword: changetype 0 changes the login password, 1 sets the gesture after a
 * password check, 2 changes the gesture by the old one.
 */
public class ChangePswEntity extends ApiCommonBase {
    private String oldpassword;
    private String newpassword;
    private String changetype;

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public String getChangetype() {
        return changetype;
    }

    public void setChangetype(String changetype) {
        this.changetype = changetype;
    }
}
