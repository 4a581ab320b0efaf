/*
 * Holds the containers of a list reply in details, behind a getter and setter.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve;

import java.util.List;

/**
 * 容器列表(分页)
 */
public class ContainerListEntity {

    /**
     * Null until set; the setter stores the given list itself.
     */
    private List<Container> details;

    public List<Container> getDetails() {
        return details;
    }

    public void setDetails(List<Container> details) {
        this.details = details;
    }
}
