/*
 * Wraps a reply whose Result is a ContainerListEntity of containers.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve;

/**
 * 容器列表查询的返回
 */
public class GetContainerListEntity {
    public ContainerListEntity Result;
}
