/*
 * Describes one goods item on a shelf: its codes, two property names, name, barcode and quantity.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.query;

/**
 * 货位上的一个商品
 */
public class ShelfPTypeEntity {
    public String UserCode;
    public String PropName1;
    public String PropName2;
    public String PTypeName;
    public String Barcode;
    public double Qty;
}
