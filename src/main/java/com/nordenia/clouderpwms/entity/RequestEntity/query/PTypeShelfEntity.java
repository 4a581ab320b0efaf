/*
 * Lists the shelves that hold one goods item, each with the quantity there and the base unit name.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.query;

import java.util.List;

/**
 * 一个商品所在的货位列表
 */
public class PTypeShelfEntity {
    public List<ShelfItem> ShelfList;

    /**
     * 货位及该商品在货位上的数量
     */
    public static class ShelfItem {
        public String ShelfName;
        /**
         * A double, so fractional quantities are kept.
         */
        public double PTypeCount;
        public String baseunitname;
    }
}
