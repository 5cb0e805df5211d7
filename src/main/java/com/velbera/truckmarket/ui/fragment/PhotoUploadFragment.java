/*
 * Handles image uploads as 80 dp square thumbnails loaded with Glide. newInstance hands the
 * caller's photo list to the base class as files, so later adds and removals change that same
 * list. initData reads the AddPhotoBean argument's edit flag, photo limit, title and photo
 * addresses, with each address also used as its name. getPhotoPaths and getUploadPhotos report the
 * current addresses.
 */
package com.velbera.truckmarket.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.FileDataBean;
import com.velbera.truckmarket.ui.model.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos to upload for a contract: the ones already sent, plus those the user adds.
 */
public final class PhotoUploadFragment extends UploadListFragment {

    /** photos: the caller's list of uploaded photos, kept in step with what is shown. */
    public static PhotoUploadFragment newInstance(AddPhotoBean bean, List<FileDataBean> photos) {
        PhotoUploadFragment fragment = new PhotoUploadFragment();
        // Assigned by reference rather than put in the bundle, so edits made here show in the
        // caller's list.
        fragment.files = photos;
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPickType() {
        return "image/*";
    }

    @Override
    protected void initData() {
        AddPhotoBean bean = getParcelable("intent_data");
        if (bean == null) {
            return;
        }
        editable = bean.isEdit;
        maxNum = bean.maxPhotoNum;
        setTitle(bean.title);
        // Photos without an address are skipped.
        for (PhotoBean photo : bean.photoBeans) {
            if (photo.photoUrl != null) {
                urls.add(photo.photoUrl);
                names.add(photo.photoUrl);
            }
        }
        refreshItems();
    }

    @Override
    protected View createItemView(String url, String name) {
        ImageView image = new ImageView(getContext());
        // At density 3.0 the size is 240 px, and the right and bottom margins are 240 / 8 = 30 px.
        int size = (int) (getResources().getDisplayMetrics().density * 80);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, size / 8, size / 8);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(url);
        // Glide.with(this) ties the load to this fragment's lifecycle. The placeholder shows while
        // loading and the error drawable shows if loading fails.
        Glide.with(this).load(url).placeholder(R.drawable.ic_photo_loading).error(R.drawable.ic_photo_load_error).into(image);
        return image;
    }

    /** Addresses of the uploaded photos. */
    public List<String> getPhotoPaths() {
        // Returns a copy, so changes the caller makes do not reach urls.
        return new ArrayList<>(urls);
    }

    /** The photo addresses as the signing request sends them. */
    public String getUploadPhotos() {
        // For example, two photos give "a.jpg;b.jpg".
        return join(urls);
    }
}
