/*
 * Wraps a list of PhotoConfigurationData so the whole set passes through one Parcel. The list is
 * written as a typed list and rebuilt with PhotoConfigurationData.CREATOR.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhotoDataBean implements Parcelable {


    public List<PhotoConfigurationData> mPhotoConfigurationList;

    public PhotoDataBean() {
        super();
    }

    public PhotoDataBean(Parcel in) {
        super();
        // createTypedArrayList returns null when the list was written as null, and a new ArrayList
        // otherwise. A list of 3 configurations therefore arrives as 3 freshly built objects.
        mPhotoConfigurationList = in.createTypedArrayList(PhotoConfigurationData.CREATOR);
    }

    public static final Creator<PhotoDataBean> CREATOR = new Creator<PhotoDataBean>() {
        @Override
        public PhotoDataBean createFromParcel(Parcel in) {
            return new PhotoDataBean(in);
        }

        @Override
        public PhotoDataBean[] newArray(int size) {
            return new PhotoDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each element's fields, with no class
        // name per item, so the reader must already know the element type. A null list is written
        // as a count of -1.
        dest.writeTypedList(this.mPhotoConfigurationList);
    }

    public void readFromParcel(Parcel source) {
        this.mPhotoConfigurationList = source.createTypedArrayList(PhotoConfigurationData.CREATOR);
    }
}
