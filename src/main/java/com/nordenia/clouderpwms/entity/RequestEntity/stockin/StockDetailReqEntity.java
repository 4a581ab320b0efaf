/*
 * Names one bill to fetch in detail by its vchcode and vchtype, both held as strings with plain
 * accessors; the vchtype codes in the field comment decide which kind of bill is meant.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockin;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 进货单或送货单详情请求实体
 */

public class StockDetailReqEntity extends ApiCommonBase {

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getVchtype() {
        return vchtype;
    }

    public void setVchtype(String vchtype) {
        this.vchtype = vchtype;
    }

    /**
     * vchcode : 1234;
     * vchtype : 40
     */
    //单据ID
    public String vchcode;
    //单据类型：||-1|订货单;30|销售订货单||-1|采购單单;0|采购单;10|销售单||-1|采购訂單;40|送货单
    public String vchtype;

}
