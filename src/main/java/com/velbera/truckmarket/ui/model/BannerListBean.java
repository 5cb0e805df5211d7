/*
 * Holds one banner entry, built from parsed fields, an image URL or a local image id. It passes as
 * a Parcelable: the eight text and Integer fields are written by writeToParcel and read back in
 * the same order by the Parcel constructor and readFromParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerListBean  implements Parcelable {

    public String create_time;
    public String create_user;
    public String id;
    public String image_url;
    /**
     * Boxed Integers, so a missing value stays null; they go through writeValue/readValue, which
     * keep null.
     */
    public Integer is_show;
    public Integer sort;
    public String title;
    public String update_time;
    public String update_user;
    /**
     * Set only by the int constructor; being primitive, it is 0 otherwise.
     */
    public int imageIds;

    /**
     * Leaves every String and Integer field null.
     */
    public BannerListBean(int imageIds) {
        this.imageIds = imageIds;
    }


    /**
     * Only image_url is set; imageIds stays 0.
     */
    public BannerListBean(String image_url) {
        this.image_url = image_url;
    }

    public BannerListBean() {
    }

    /**
     * Reads the values in the order writeToParcel writes them, with is_show and sort read back
     * through readValue.
     */
    public BannerListBean(Parcel in) {
        create_time = in.readString();
        create_user = in.readString();
        id = in.readString();
        image_url = in.readString();
        is_show = (Integer) in.readValue(Integer.class.getClassLoader());
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        update_time = in.readString();
        update_user = in.readString();
    }

    public static final Creator<BannerListBean> CREATOR = new Creator<BannerListBean>() {
        @Override
        public BannerListBean createFromParcel(Parcel in) {
            return new BannerListBean(in);
        }

        @Override
        public BannerListBean[] newArray(int size) {
            return new BannerListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Makes the same reads as the Parcel constructor, to refill an existing instance.
     */
    public void readFromParcel(Parcel source) {
        create_time=source.readString();
        create_user=source.readString();
        id=source.readString();
        image_url=source.readString();
        is_show=(Integer)source.readValue(Integer.class.getClassLoader());
        sort=(Integer)source.readValue(Integer.class.getClassLoader());
        title=source.readString();
        update_time=source.readString();
        update_user=source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(create_time);
        dest.writeString(create_user);
        dest.writeString(id);
        dest.writeString(image_url);
        dest.writeValue(is_show);
        dest.writeValue(sort);
        dest.writeString(title);
        dest.writeString(update_time);
        dest.writeString(update_user);
    }
}
