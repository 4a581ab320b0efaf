/*
 * Holds one trading unit as a long id and a name, both public fields.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/**
 * 往来单位
 */
public class UnitEntity {
    public long id;
    public String name;
}
