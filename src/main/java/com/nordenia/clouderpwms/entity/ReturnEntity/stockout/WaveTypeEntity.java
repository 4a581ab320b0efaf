/*
 * Plain holder for one wave entry shown at the top of the screen: a name, a drawable id, a color
 * id, a pick type code and a count, each a public field that also has a getter and setter.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

/**
 * Describe: 上方波次的显示实体
 */
public class WaveTypeEntity {
    public int drawableResId;
    public String mWaveName;
    public int mColorRes;
    /**
     * PickType and count are stored with no range check and start at 0; this class does not
     * compute count.
     */
    public int PickType;
    public int count;

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public String getmWaveName() {
        return mWaveName;
    }

    public void setmWaveName(String mWaveName) {
        this.mWaveName = mWaveName;
    }

    public int getmColorRes() {
        return mColorRes;
    }

    public void setmColorRes(int mColorRes) {
        this.mColorRes = mColorRes;
    }

    public int getPickType() {
        return PickType;
    }

    public void setPickType(int pickType) {
        PickType = pickType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
