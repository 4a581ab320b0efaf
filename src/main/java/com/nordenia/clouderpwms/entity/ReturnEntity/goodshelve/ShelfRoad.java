/*
 * Models one shelf location holding a list of GoodsBaseInfo lines being put away. Its qty,
 * occupyQty and hadPutQty getters ignore the stored value and re-sum the matching per-line values
 * on every call, writing the total back into the field. As a result, setQty, setHadPutQty and
 * parcelled values last only until the next getter call. Parcels carry the shelf fields first and
 * the goods list last, with each line encoded by GoodsBaseInfo's own CREATOR.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 货位数据实体类
 */

public class ShelfRoad implements Parcelable, Cloneable {
    private long tableId;                   //此货位有关的数据表自增长id,提供此id目的是更新界面上此货位上传的数量时，直接指定自增长id更新
    private String shelfCode;               // 货位编号(如A-B-C)
    private double qty;                     // "已选商品"中的商品数量之和(未上传货位的数量)
    private String shelfid;                 // 货位ID
    /**
     * Public, but getHadPutQty overwrites it with the sum over goodsList whenever it is called.
     */
    public double hadPutQty;                //此货位的已上架完成的数量
    private String area;                    // 仓位名称
    List<GoodsBaseInfo> goodsList;           //商品信息表
    boolean isSelected;
    private double occupyQty;               // 系统占用的数量
    private double originalQty;             // 原来商品列表的数值


    public void setGoodsList(List<GoodsBaseInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public String getShelfCode() {
        // Concatenating with "" turns a null code into "null", so the getter returns "NULL" rather
        // than null; for example, "a-b-c" comes back as "A-B-C".
        return (shelfCode + "").toUpperCase();
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public double getQty() {
        //货位中商品数集合数据=货位中各个商品数量之和(动态显示，不存储数据库)
        qty = 0;
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBaseInfo goodsBaseInfo = goodsList.get(i);
                qty += goodsBaseInfo.getQty();
            }
        }
        return qty;
    }

    public double getOccupyQty() {
        /**
         * 动态计算占用的数量
         */
        occupyQty = 0;
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBaseInfo goodsBaseInfo = goodsList.get(i);
                occupyQty += goodsBaseInfo.getOccupyQty();
            }
        }
        return occupyQty;
    }

    public void setQty(double qty) {
        // The value set here holds only until getQty is next called, which recomputes it from
        // goodsList.
        this.qty = qty;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getHadPutQty() {
        hadPutQty = 0;
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBaseInfo info = goodsList.get(i);
                hadPutQty += info.getHadPutQty();
            }
        }
        return hadPutQty;
    }

    public List<GoodsBaseInfo> getGoodsList() {
        return goodsList;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }


    public long getTableId() {
        return tableId;
    }

    public void setTableId(long tableId) {
        this.tableId = tableId;
    }


    public double getOriginalQty() {
        return originalQty;
    }

    public void setOriginalQty(double originalQty) {
        this.originalQty = originalQty;
    }


    public static final Creator<ShelfRoad> CREATOR = new Creator<ShelfRoad>() {
        @Override
        public ShelfRoad createFromParcel(Parcel source) {
            ShelfRoad shelfRoad = new ShelfRoad();
            shelfRoad.setTableId(source.readLong());
            shelfRoad.setShelfCode(source.readString());
            shelfRoad.setQty(source.readDouble());
            shelfRoad.setShelfid(source.readString());
            // occupyQty has no setter, so it and hadPutQty are assigned to the fields directly;
            // their getters recompute both from goodsList anyway.
            shelfRoad.hadPutQty = source.readDouble();
            shelfRoad.setArea(source.readString());
            shelfRoad.occupyQty = source.readDouble();
            shelfRoad.setOriginalQty(source.readDouble());
            // readTypedList writes into the list it is given, so a non-null list has to be in
            // place before it runs.
            shelfRoad.setGoodsList(new ArrayList<>());
            source.readTypedList(shelfRoad.goodsList, GoodsBaseInfo.CREATOR);
            return shelfRoad;
        }

        @Override
        public ShelfRoad[] newArray(int size) {
            return new ShelfRoad[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        // ShelfRoad extends Object, so this is Object.clone: the copy shares the same goodsList,
        // and changes to its lines show in both objects.
        ShelfRoad shelfRoad = (ShelfRoad) super.clone();
        return shelfRoad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tableId);
        dest.writeString(this.shelfCode);
        // Writes the stored fields as they stand, which hold the last values set or computed
        // rather than freshly summed totals.
        dest.writeDouble(this.qty);
        dest.writeString(this.shelfid);
        dest.writeDouble(this.hadPutQty);
        dest.writeString(this.area);
        dest.writeDouble(this.occupyQty);
        dest.writeDouble(this.originalQty);
        dest.writeTypedList(this.goodsList);
    }

    public void setHadPutQty(double hadPutQty) {
        this.hadPutQty = hadPutQty;
    }

    /**
     * 提供是否被选中的get方法
     */
    public boolean getIsSelected() {
        // Reads the same flag as isSelected(), so the two accessor pairs are interchangeable.
        return isSelected;
    }

    /**
     * 提供是否被选中的set方法
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
