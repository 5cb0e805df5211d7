/*
 * Describes whether photos and files must be uploaded, the maximum count for each, and the items
 * chosen so far, and lets this pass between components as a Parcelable. Six values are parceled in
 * the order isNeedPhoto, photoMaxNum, uploadPhotos, isNeedFile, fileMaxNum and uploadFiles, and
 * both readers follow that same order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UploadFileData implements Parcelable {
    public int isNeedPhoto;     //0不需要 1需要
    /**
     * The default of 9999 holds only for beans built with the no-arg or two-int constructor; the
     * Parcel readers overwrite it with the parceled value.
     */
    public int photoMaxNum = 9999; //图片最大限制张数
    public List<FileDataBean> uploadPhotos = new ArrayList<>();//上传的图片
    public int isNeedFile;     //0不需要 1需要
    public int fileMaxNum = 9999;  //文件最大限制张数
    public List<FileDataBean> uploadFiles = new ArrayList<>();//上传的文件

    public UploadFileData(Parcel in) {
        isNeedPhoto = in.readInt();
        photoMaxNum = in.readInt();
        // createTypedArrayList can return null if a null list was written, which replaces the
        // empty default list.
        uploadPhotos = in.createTypedArrayList(FileDataBean.CREATOR);
        isNeedFile = in.readInt();
        fileMaxNum = in.readInt();
        uploadFiles = in.createTypedArrayList(FileDataBean.CREATOR);
    }

    public static final Creator<UploadFileData> CREATOR = new Creator<UploadFileData>() {
        @Override
        public UploadFileData createFromParcel(Parcel in) {
            return new UploadFileData(in);
        }

        @Override
        public UploadFileData[] newArray(int size) {
            return new UploadFileData[size];
        }
    };

    public UploadFileData() {
    }

    /**
     * Sets only the two need flags; the caps stay at 9999 and both lists stay empty.
     */
    public UploadFileData(int isNeedPhoto, int isNeedFile) {
        this.isNeedPhoto = isNeedPhoto;
        this.isNeedFile = isNeedFile;
    }

    public void readFromParcel(Parcel in) {
        isNeedPhoto = in.readInt();
        photoMaxNum = in.readInt();
        uploadPhotos = in.createTypedArrayList(FileDataBean.CREATOR);
        isNeedFile = in.readInt();
        fileMaxNum = in.readInt();
        uploadFiles = in.createTypedArrayList(FileDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isNeedPhoto);
        dest.writeInt(photoMaxNum);
        dest.writeTypedList(uploadPhotos);
        dest.writeInt(isNeedFile);
        dest.writeInt(fileMaxNum);
        dest.writeTypedList(uploadFiles);
    }
}
