/*
 * Holds both possible result shapes side by side; BarcodeType names which of PTypeWidthShelf and
 * ShelfWidthPType applies.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.query;

import java.util.List;

/**
 * 商品库位查询的结果：BarcodeType 1 为货位条码(列出商品)，2 为商品条码(列出货位)
 */
public class ShelfPTypeQueryResponseEntity {
    public int BarcodeType;
    public PTypeShelfEntity PTypeWidthShelf;
    public List<ShelfPTypeEntity> ShelfWidthPType;
}
