/*
 * Parcelable menu set that holds a main list and a small list of ENewMenu, plus one description
 * for each list. Its Parcel format is the two descriptions followed by the two typed lists.
 */
package com.fenvizo.ddpzforb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EMenusBody implements Parcelable {
    private List<ENewMenu> menus;
    private List<ENewMenu> small_menus;
    private String menu_desc;
    private String small_menu_desc;
    public List<ENewMenu> getMenus() {
        return menus;
    }

    public List<ENewMenu> getSmall_menus() {
        return small_menus;
    }

    public static final Creator<EMenusBody> CREATOR = new Creator<EMenusBody>() {
        @Override
        public EMenusBody[] newArray(int size) {
            return new EMenusBody[size];
        }

        @Override
        public EMenusBody createFromParcel(Parcel source) {
            return new EMenusBody(source);
        }
    };

    /**
     * Returns the same static CREATOR instance.
     */
    public static Creator<EMenusBody> getCreator() {
        return CREATOR;
    }

    public String getMenu_desc() {
        return menu_desc;
    }

    public String getSmall_menu_desc() {
        return small_menu_desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must mirror writeToParcel: two strings, then menus, then small_menus. Each
     * list is read into a fresh ArrayList through ENewMenu.CREATOR, so every element is rebuilt by
     * ENewMenu's own Parcel constructor.
     */
    public EMenusBody(Parcel source){
        menu_desc = source.readString();
        small_menu_desc = source.readString();
        List<ENewMenu> parts = new ArrayList<ENewMenu>();
        source.readTypedList(parts,ENewMenu.CREATOR);
        menus=parts;
        List<ENewMenu> small_parts = new ArrayList<ENewMenu>();
        source.readTypedList(small_parts,ENewMenu.CREATOR);
        small_menus=small_parts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menu_desc);
        dest.writeString(small_menu_desc);
        // writeTypedList calls each element's writeToParcel, so ENewMenu's two-string format is
        // nested inside this one.
        dest.writeTypedList(menus);
        dest.writeTypedList(small_menus);
    }
}
