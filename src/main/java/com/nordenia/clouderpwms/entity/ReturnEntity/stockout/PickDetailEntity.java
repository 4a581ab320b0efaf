/*
 * Adds Details, a list of pick orders, to the stock-out item fields inherited from
 * StockoutItemEntity; the list stays null until set.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;

import java.util.List;

public class PickDetailEntity extends StockoutItemEntity {
    public List<PickOrderEntity> Details;

    public List<PickOrderEntity> getDetails() {
        return Details;
    }

    public void setDetails(List<PickOrderEntity> details) {
        Details = details;
    }
}
