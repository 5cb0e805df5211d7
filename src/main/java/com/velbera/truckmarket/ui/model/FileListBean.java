/*
 * Groups a titled list of FileDataBean entries with an edit flag and a maximum count, and parcels
 * the whole group so it can be passed between Android components.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FileListBean implements Parcelable {

    public FileListBean() {
    }

    /**
     * Sets every field directly, so the maxNum passed here replaces the 999 default.
     */
    public FileListBean(boolean isEdit, String title, int maxNum, List<FileDataBean> fileList) {
        this.isEdit = isEdit;
        this.title = title;
        this.maxNum = maxNum;
        this.fileList = fileList;
    }

    /**
     * 是否编辑
     */
    public boolean isEdit;

    /**
     * 标题
     */
    public String title;

    /**
     * 最大数量
     */
    public int maxNum = 999;
    /**
     * 文件列表
     */
    public List<FileDataBean> fileList;

    /**
     * Reading from a Parcel also overwrites maxNum, so the 999 default only remains on objects
     * made with the no-argument constructor.
     */
    public FileListBean(Parcel in) {
        this.isEdit = in.readByte() != 0;
        this.title = in.readString();
        this.maxNum = in.readInt();
        // createTypedArrayList rebuilds each element with FileDataBean.CREATOR. A null list
        // written by writeTypedList comes back as null, not as an empty list.
        this.fileList = in.createTypedArrayList(FileDataBean.CREATOR);
    }

    public static final Creator<FileListBean> CREATOR = new Creator<FileListBean>() {
        @Override
        public FileListBean createFromParcel(Parcel in) {
            return new FileListBean(in);
        }

        @Override
        public FileListBean[] newArray(int size) {
            return new FileListBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        this.isEdit = in.readByte() != 0;
        this.title = in.readString();
        this.maxNum = in.readInt();
        this.fileList = in.createTypedArrayList(FileDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isEdit ? 1 : 0));
        dest.writeString(this.title);
        dest.writeInt(this.maxNum);
        dest.writeTypedList(this.fileList);
    }
}
