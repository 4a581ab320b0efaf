/*
 * Wraps a list of distribution companies with a total kept as a string. Neither value is derived
 * from the other, so the total need not match the list size.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

import java.util.List;

public class SelfCheckCompanyEntity {

    private String total;
    private List<DispatchCompanyEntity> DistributionCompanys;

    public List<DispatchCompanyEntity> getDistributionCompanys() {
        return DistributionCompanys;
    }

    public void setDistributionCompanys(List<DispatchCompanyEntity> DistributionCompanys) {
        this.DistributionCompanys = DistributionCompanys;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
