/*
 * Parcelable pair of a menu category name and its detail text, stored as two strings; EMenusBody
 * reads and writes lists of these through CREATOR.
 */
package com.fenvizo.ddpzforb.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ENewMenu implements Parcelable{
    /** 菜单分类名称 */
    private String menu_name;
    /** 菜单详细 */
    private String menu_detail;

    public String getMenu_name() {
        return menu_name;
    }

    public String getMenu_detail() {
        return menu_detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ENewMenu> CREATOR = new Creator<ENewMenu>() {

        @Override
        public ENewMenu[] newArray(int size) {
            return new ENewMenu[size];
        }

        @Override
        public ENewMenu createFromParcel(Parcel source) {
            return new ENewMenu(source);
        }
    };

    /**
     * Reads menu_name then menu_detail, the same order writeToParcel uses; a mismatch would swap
     * the two values.
     */
    public ENewMenu(Parcel source){
        menu_name = source.readString();
        menu_detail = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menu_name);
        dest.writeString(menu_detail);
    }
}
