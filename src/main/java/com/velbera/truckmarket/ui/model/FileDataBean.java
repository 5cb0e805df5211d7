/*
 * Describes one file entry (size, name, type, id, urls, local path and an edit flag) and carries
 * it through a Parcel, including as an element of FileListBean's typed list. The write order and
 * both read orders must match. isEdit is written near the end even though it is declared earlier,
 * so follow the write order, not the field order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileDataBean implements Parcelable {

    public FileDataBean() {
    }

    /**
     * 文件长度
     */
    public Integer length;

    /**
     * 文件名
     */
    public String name;

    public boolean isEdit;

    /**
     * 预览地址
     */
    public String previewUrl;

    /**
     * 文件类型
     */
    public Integer type;

    /**
     * 文件ID
     */
    public String uid;

    /**
     * 文件地址
     */
    public String url;

    public String value;

    public String filePath;

    public FileDataBean(Parcel in) {
        // length and type go through readValue so a null written by writeValue comes back as null.
        // The cast matches the Integer that was stored.
        length = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        previewUrl = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        uid = in.readString();
        url = in.readString();
        value = in.readString();
        // The flag travels as one byte, and any non-zero value reads as true. This mirrors the 1
        // or 0 written by writeToParcel.
        isEdit = in.readByte() != 0;
        filePath = in.readString();
    }

    public static final Creator<FileDataBean> CREATOR = new Creator<FileDataBean>() {
        @Override
        public FileDataBean createFromParcel(Parcel in) {
            return new FileDataBean(in);
        }

        @Override
        public FileDataBean[] newArray(int size) {
            return new FileDataBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        length = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        previewUrl = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        uid = in.readString();
        url = in.readString();
        value = in.readString();
        isEdit = in.readByte() != 0;
        filePath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(length);
        dest.writeString(name);
        dest.writeString(previewUrl);
        dest.writeValue(type);
        dest.writeString(uid);
        dest.writeString(url);
        dest.writeString(value);
        dest.writeByte((byte) (isEdit ? 1 : 0));
        // filePath is written last, so the read paths must take it after isEdit.
        dest.writeString(filePath);
    }
}
