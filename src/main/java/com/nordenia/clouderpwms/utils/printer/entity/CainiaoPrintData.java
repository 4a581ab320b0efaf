/*
 * Bundles one print job's standard and custom content, each held both as a String and as a
 * CaiNiaoContentEntity, under a vchcode. The fields are public and also have plain getters and
 * setters, and nothing keeps a String in step with its entity.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

import com.nordenia.clouderpwms.entity.RequestEntity.printer.CaiNiaoContentEntity;

public class CainiaoPrintData {

    public String vchcode;
    public String std;
    public String custom;
    /**
     * Set independently of std, so stdentity can be null while std holds text, or the reverse.
     */
    public CaiNiaoContentEntity stdentity;
    public CaiNiaoContentEntity customentity;

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public CaiNiaoContentEntity getStdentity() {
        return stdentity;
    }

    public void setStdentity(CaiNiaoContentEntity stdentity) {
        this.stdentity = stdentity;
    }

    public CaiNiaoContentEntity getCustomentity() {
        return customentity;
    }

    public void setCustomentity(CaiNiaoContentEntity customentity) {
        this.customentity = customentity;
    }

}
