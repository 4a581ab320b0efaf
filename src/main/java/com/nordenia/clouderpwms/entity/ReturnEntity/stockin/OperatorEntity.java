/*
 * Holds one operator as a long id and a name, both public fields.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/**
 * 经手人
 */
public class OperatorEntity {
    public long id;
    public String name;
}
