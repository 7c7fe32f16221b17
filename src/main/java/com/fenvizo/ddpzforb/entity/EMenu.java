/*
 * Parcelable holder of six menu strings; the only constructor reads from a Parcel.
 */
package com.fenvizo.ddpzforb.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EMenu  implements Parcelable{
    private String dishes;
    private String food;
    private String give;
    private String collocation;
    private String other;
    private String desc;

    /**
     * CREATOR is the field name the framework looks up by reflection when unparcelling, so
     * renaming it breaks that lookup.
     */
    public static final Parcelable.Creator<EMenu> CREATOR=new Creator<EMenu>() {
        @Override
        public EMenu[] newArray(int size) {
            return new EMenu[size];
        }

        @Override
        public EMenu createFromParcel(Parcel source) {
            return new EMenu(source);
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping any two lines in
     * either method mismatches the values, so that food, for example, would receive the dishes
     * text.
     */
    public EMenu(Parcel source){
        dishes = source.readString();
        food = source.readString();
        give = source.readString();
        collocation = source.readString();
        other = source.readString();
        desc = source.readString();
    }

    public String getDishes() {
        return dishes;
    }

    public String getFood() {
        return food;
    }

    public String getGive() {
        return give;
    }

    public String getCollocation() {
        return collocation;
    }

    public String getOther() {
        return other;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dishes);
        dest.writeString(food);
        dest.writeString(give);
        dest.writeString(collocation);
        dest.writeString(other);
        dest.writeString(desc);
    }
}
