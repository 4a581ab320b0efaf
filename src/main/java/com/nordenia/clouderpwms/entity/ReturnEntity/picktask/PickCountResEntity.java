/*
 * Holds a pick type code paired with a count, as a plain mutable pair read and written through its
 * getters and setters.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.picktask;

public class PickCountResEntity {
    private int pickType;
    private int count;

    public int getPickType() {
        return pickType;
    }

    public void setPickType(int mPickType) {
        pickType = mPickType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int mCount) {
        count = mCount;
    }
}
