/*
 * Holds two public string fields, changetype and oldpassword, on top of ApiCommonBase; the getters
 * and setters read and write those same fields, so direct field access and accessor calls see one
 * value, null until set.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.auth;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class GesturePwdEntity extends ApiCommonBase {
    public String getChangetype() {
        return changetype;
    }

    public void setChangetype(String changetype) {
        this.changetype = changetype;
    }

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String changetype;
    public String oldpassword;
}
