/*
 * Holds the photo list and switches that set up a photo-upload screen, and passes them between
 * Android components as a Parcelable. Values start from the field initialisers and are then
 * replaced by one of the constructors. writeToParcel stores them in one fixed order: photo list,
 * the five flags as bytes, examplePhotoId, explain, title, maxPhotoNum. The Parcel constructor and
 * readFromParcel read them back in that same order. A new field must go in the same place in all
 * three methods, or every later read lands on the wrong value.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 上传照片Bean
 */
public class AddPhotoBean implements Parcelable {
    /**
     * Starts as an empty list, but the constructors and the parcel reads replace it with whatever
     * reference they get, which may be null.
     */
    public ArrayList<PhotoBean> photoBeans = new ArrayList<>();
    public boolean isEdit = true;  //是否可以编辑
    public boolean isAddWatermark = true;  //是否加水印
    public boolean isNeedLocation = false;  //是否需要自动定位
    public boolean isNeedSelectPhoto = false;  //是否需要选择照片
    public boolean isSetExamplePhoto = false;  //是否允许设置示例图片
    /**
     * Stays -1 unless the ten-argument constructor or a parcel read sets it.
     */
    public int examplePhotoId = -1;  //示例图片id引用
    public String explain;  //示例图片说明文本
    public String title;  //标题
    /**
     * Defaults to 9; the constructors accept any int without a range check.
     */
    public int maxPhotoNum = 9;

    public AddPhotoBean() {
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here. Leaves
     * isSetExamplePhoto false, examplePhotoId -1 and explain null. A call that passes an ArrayList
     * binds here rather than to the List overload, because Java picks the more specific parameter
     * type.
     */
    public AddPhotoBean(boolean isNeedSelectPhoto,ArrayList<PhotoBean> photoBeans, boolean isEdit, boolean isAddWatermark,String title,int maxPhotoNum,boolean isNeedLocation) {
        this.photoBeans = photoBeans;
        this.isEdit = isEdit;
        this.isAddWatermark = isAddWatermark;
        this.isNeedLocation=isNeedLocation;
        this.isNeedSelectPhoto=isNeedSelectPhoto;
        this.title=title;
        this.maxPhotoNum=maxPhotoNum;
    }

    /** The same, from any list of photos (copied). */
    public AddPhotoBean(boolean isNeedSelectPhoto, java.util.List<PhotoBean> photoBeans, boolean isEdit, boolean isAddWatermark, String title, int maxPhotoNum, boolean isNeedLocation) {
        // new ArrayList<>(null) throws NullPointerException, so photoBeans must not be null on
        // this path.
        this(isNeedSelectPhoto, new ArrayList<>(photoBeans), isEdit, isAddWatermark, title, maxPhotoNum, isNeedLocation);
    }

    public AddPhotoBean(boolean isNeedSelectPhoto,ArrayList<PhotoBean> photoBeans, boolean isEdit, boolean isAddWatermark,String title,int maxPhotoNum,boolean isNeedLocation,boolean isSetExamplePhoto,int examplePhotoId,String explain) {
        this.photoBeans = photoBeans;
        this.isEdit = isEdit;
        this.isAddWatermark = isAddWatermark;
        this.isNeedLocation=isNeedLocation;
        this.isNeedSelectPhoto=isNeedSelectPhoto;
        this.isSetExamplePhoto=isSetExamplePhoto;
        this.examplePhotoId=examplePhotoId;
        this.explain=explain;
        this.title=title;
        this.maxPhotoNum=maxPhotoNum;
    }

    /**
     * Reads in exactly the order writeToParcel writes; each flag comes back true for any nonzero
     * byte.
     */
    public AddPhotoBean(Parcel in) {
        photoBeans = in.createTypedArrayList(PhotoBean.CREATOR);
        isEdit = in.readByte() != 0;
        isAddWatermark = in.readByte() != 0;
        isNeedLocation = in.readByte() != 0;
        isNeedSelectPhoto = in.readByte() != 0;
        isSetExamplePhoto = in.readByte() != 0;
        examplePhotoId = in.readInt();
        explain = in.readString();
        title = in.readString();
        maxPhotoNum = in.readInt();
    }

    public static final Creator<AddPhotoBean> CREATOR = new Creator<AddPhotoBean>() {
        @Override
        public AddPhotoBean createFromParcel(Parcel in) {
            return new AddPhotoBean(in);
        }

        @Override
        public AddPhotoBean[] newArray(int size) {
            return new AddPhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because both readers start with createTypedArrayList; a null list is read
        // back as null.
        dest.writeTypedList(photoBeans);
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeByte((byte) (isAddWatermark ? 1 : 0));
        dest.writeByte((byte) (isNeedLocation ? 1 : 0));
        dest.writeByte((byte) (isNeedSelectPhoto ? 1 : 0));
        dest.writeByte((byte) (isSetExamplePhoto ? 1 : 0));
        dest.writeInt(examplePhotoId);
        dest.writeString(explain);
        dest.writeString(title);
        dest.writeInt(maxPhotoNum);
    }

    /**
     * Repeats the Parcel constructor's reads to refill an existing object, so it must also stay in
     * step with writeToParcel.
     */
    public void readFromParcel(Parcel source ){
        photoBeans = source.createTypedArrayList(PhotoBean.CREATOR);
        isEdit = source.readByte() != 0;
        isAddWatermark = source.readByte() != 0;
        isNeedLocation = source.readByte() != 0;
        isNeedSelectPhoto = source.readByte() != 0;
        isSetExamplePhoto = source.readByte() != 0;
        examplePhotoId = source.readInt();
        explain = source.readString();
        title = source.readString();
        maxPhotoNum = source.readInt();
    }
}
