/*
 * Describes one shelf with id, name, type, status, description, section type and a list of goods
 * details, and can travel between Android components as a Parcelable. Both count getters are
 * recomputed from the details list on every call. writeToParcel and CREATOR must handle the seven
 * parceled fields in the same order; the counts are not written, so a rebuilt shelf derives them
 * again from the restored details.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class ShelfEntity implements Parcelable{
    private String id;
    private String fullname;
    private int shelftype;
    private int status;
    private String description;
    private int sectiontype;//区域种类
    private int goodsCount;//商品总数量  现存量
    private double adjustGoodCount;
    /**
     * Starts as an empty ArrayList so createFromParcel can fill it through getDetails; setDetails
     * may replace it with null, which both count getters treat as zero.
     */
    private List<GoodsBaseInfo> details=new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullname() {
        // Returns null if fullname was never set. The stored value keeps its case;
        // only this getter upper-cases it.
        return fullname == null ? null : fullname.toUpperCase();
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getShelftype() {
        return shelftype;
    }

    public void setShelftype(int shelftype) {
        this.shelftype = shelftype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSectiontype() {
        return sectiontype;
    }

    public void setSectiontype(int sectiontype) {
        this.sectiontype = sectiontype;
    }

    public List<GoodsBaseInfo> getDetails() {
        return details;
    }

    public void setDetails(List<GoodsBaseInfo> details) {
        this.details = details;
    }

    /**
     * Adds item quantities and casts the running total to int after each addition; if quantities
     * are fractional, 1.5 then 2.5 give 1 and then 3. A null or empty list gives 0.
     */
    public int getGoodsCount() {
        int sum;
        if (details==null){
            sum=0;
        }else {
            sum=0;
            for (GoodsBaseInfo item:details){
                sum=(int)(sum+item.getQty());
            }
        }
        return sum;
    }

    /**
     * Sums qty minus reserveqty per item, e.g. (10-3)+(5-5)=7, stores the int total in
     * adjustGoodCount and returns it as a double; a null list returns 0 and leaves the stored
     * value as it was.
     */
    public double getAdjustGoodCount() {

        if (details==null){
            return 0;
        }
        int sum=0;
        for (GoodsBaseInfo item:details){
            sum=(int)(sum+(item.getQty()-item.getReserveqty()));
        }
        adjustGoodCount=sum;
        return adjustGoodCount;
    }



    /**
     * 0 reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Writes the raw field, so its original case survives the parcel even though getFullname
        // upper-cases it.
        dest.writeString(this.fullname);
        dest.writeInt(this.shelftype);
        dest.writeInt(this.status);
        dest.writeString(this.description);
        dest.writeInt(this.sectiontype);
        dest.writeTypedList(this.details);
    }

    public static final Parcelable.Creator<ShelfEntity> CREATOR = new Parcelable.Creator<ShelfEntity>() {
        @Override
        public ShelfEntity createFromParcel(Parcel source)  {
            // Values are read back in exactly the order writeToParcel wrote them, ending with the
            // details list filled by GoodsBaseInfo.CREATOR; changing the order on one side only
            // would put values into the wrong fields.
            ShelfEntity shelfEntity = new ShelfEntity();
            shelfEntity.setId(source.readString());
            shelfEntity.setFullname(source.readString());
            shelfEntity.setShelftype(source.readInt());
            shelfEntity.setStatus(source.readInt());
            shelfEntity.setDescription(source.readString());
            shelfEntity.setSectiontype(source.readInt());
            source.readTypedList(shelfEntity.getDetails(),GoodsBaseInfo.CREATOR);
            return shelfEntity;
        }

        @Override
        public ShelfEntity[] newArray(int size) {
            return new ShelfEntity[size];
        }
    };
}
