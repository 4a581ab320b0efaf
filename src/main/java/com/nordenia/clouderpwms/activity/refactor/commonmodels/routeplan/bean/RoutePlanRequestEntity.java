/*
 * Request body for route planning that adds its fields to ApiCommonBase. It is built with setters
 * only and has no getters.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 路径规划请求
 */
public class RoutePlanRequestEntity extends ApiCommonBase {
    private String ktypeid;
    // 规划类型
    private int kind;
    // 单据类型
    private String source;
    // 源单ID
    private String sourceid;
    // 源单号
    private String sourceNumber;
    // 货区, 逗号分隔
    private String shelfarea;
    // 商品明细 JSON
    private String skulist;

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setSourceNumber(String sourceNumber) {
        this.sourceNumber = sourceNumber;
    }

    public void setShelfarea(String shelfarea) {
        this.shelfarea = shelfarea;
    }

    /**
     * Takes the goods list already serialized to a JSON string, not a list.
     */
    public void setSkulist(String skulist) {
        this.skulist = skulist;
    }
}
