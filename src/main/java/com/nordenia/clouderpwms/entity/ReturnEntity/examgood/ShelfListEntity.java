/*
 * Shelf record with five string fields that can be passed between Android components as a
 * Parcelable. CREATOR rebuilds it by reading the strings back in the same order that writeToParcel
 * wrote them.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.examgood;

import android.os.Parcel;
import android.os.Parcelable;

public class ShelfListEntity implements Parcelable {
    public String ID;
    public String KTypeID;
    public String ProfileID;
    public String ShelfName;
    public String Status;

    public static final Creator<ShelfListEntity> CREATOR = new Creator<ShelfListEntity>() {
        @Override
        public ShelfListEntity createFromParcel(Parcel source) {
            ShelfListEntity shelfListEntity = new ShelfListEntity();
            // Reads must follow writeToParcel's order: ID, KTypeID, ProfileID, ShelfName, Status.
            // Adding or moving a field on one side only would shift every later value into the
            // wrong field.
            shelfListEntity.ID = source.readString();
            shelfListEntity.KTypeID = source.readString();
            shelfListEntity.ProfileID = source.readString();
            shelfListEntity.ShelfName = source.readString();
            shelfListEntity.Status = source.readString();
            return shelfListEntity;
        }

        @Override
        public ShelfListEntity[] newArray(int size) {
            return new ShelfListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.KTypeID);
        dest.writeString(this.ProfileID);
        dest.writeString(this.ShelfName);
        dest.writeString(this.Status);
    }
}
