/*
 * Carries one ktypeid for a report request in addition to what ApiCommonBase holds; the field is
 * public and also has plain accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.reportform;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ReportFormsRequestEntity extends ApiCommonBase {

    public String ktypeid;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }
}
