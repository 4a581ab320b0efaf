/*
 * Describes a container by ID, code and goods quantity, kept in private fields with getters and
 * setters.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve;

/**
 * 容器：编码、ID 与容器中商品数量
 */
public class Container {

    private String containerid;
    private String containercode;
    /**
     * A double, so fractional quantities are kept; it is 0 until set.
     */
    private double qty;

    public String getContainerid() {
        return containerid;
    }

    public void setContainerid(String containerid) {
        this.containerid = containerid;
    }

    public String getContainercode() {
        return containercode;
    }

    public void setContainercode(String containercode) {
        this.containercode = containercode;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }
}
