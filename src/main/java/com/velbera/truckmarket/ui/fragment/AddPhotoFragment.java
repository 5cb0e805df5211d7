/*
 * Shows a three-column grid of photos for one AddPhotoBean taken from the fragment arguments, and
 * in edit mode lets the user add photos by camera or picker and delete them by long press. Each
 * new image may get a location watermark, is compressed by Luban into the app cache directory, and
 * is uploaded; the file name the server returns goes to the front of the photoBeans list the
 * adapter shows. When the bean asks for it, location comes from AmapLocationUtil behind a
 * permission aspect, with retries. newInstance and getLocation run through LogAspect and
 * PermissionsAspect by way of the closure classes, which call back into the static aroundBody
 * methods. Parent code reads results with getPhotoUrl or getPhotoStringList and switches mode with
 * setEdit once the views exist.
 */
package com.velbera.truckmarket.ui.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.RatioFrameLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.tordatro.map.util.AmapLocationUtil;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.http.api.DeleteFileApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.other.GridSpaceDecoration;
import com.velbera.truckmarket.ui.activity.CameraActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import com.velbera.truckmarket.ui.adapter.AddPhotoAdapter;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.utils.ImageWaterUtils;

import dev.utils.app.PathUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>
 * 上传面板
 */

public final class AddPhotoFragment extends AppFragment<AppActivity> {

    /**
     * Annotation lookups are cached here on first use, so reflection runs once per class rather
     * than on every call.
     */
    private static Annotation sLogAnnotation;
    private static Annotation sPermissionsAnnotation;
    /**
     * Join point descriptions built once in the static block and reused for every call to
     * newInstance and getLocation.
     */
    private static final JoinPoint.StaticPart NEW_INSTANCE_PART;
    private static final JoinPoint.StaticPart GET_LOCATION_PART;

    AmapLocationUtil amapLocationUtil;
    /**
     * Counts consecutive location callbacks without a fix; a successful fix resets it to zero.
     */
    int retryNum = 0;
    private AppCompatTextView mTvTitle, mTvNoPhoto;
    private RecyclerView mRvPhoto;
    private AppCompatImageView mIvAddPhoto;
    private AddPhotoBean mAddPhotoBean;
    /**
     * Starts empty and is replaced by a location fix or by setLocation; its address, or else its
     * coordinates, becomes the watermark text.
     */
    LocationBean mLocationBean = new LocationBean();
    private AddPhotoAdapter mAdapter;

    // Join point descriptions used by the aspect wrappers below
    static {
        // The factory records the method signatures so each aspect can inspect the method it
        // wraps.
        Factory factory = new Factory("AddPhotoFragment.java", AddPhotoFragment.class);
        NEW_INSTANCE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "newInstance", "com.velbera.truckmarket.ui.fragment.AddPhotoFragment",
                        "com.velbera.truckmarket.ui.model.AddPhotoBean", "addPhotoBean", "",
                        "com.velbera.truckmarket.ui.fragment.AddPhotoFragment"), 85);
        GET_LOCATION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLocation", "com.velbera.truckmarket.ui.fragment.AddPhotoFragment", "", "",
                        "java.lang.Exception", "void"), 412);
    }

    /**
     * Runs the creation through {@link LogAspect}.
     */
    @Log
    public static AddPhotoFragment newInstance(AddPhotoBean addPhotoBean) {
        try {
            // The static method has no target or this object, so both are null and the only
            // argument is the bean.
            JoinPoint joinPoint = Factory.makeJP(NEW_INSTANCE_PART, null, null, addPhotoBean);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] state = {addPhotoBean, joinPoint};
            // The closure carries the argument and join point so the aspect's proceed call can
            // reach newInstance_aroundBody0.
            ProceedingJoinPoint proceedingJoinPoint = new AddPhotoFragment$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = sLogAnnotation;
            if (annotation == null) {
                annotation = AddPhotoFragment.class.getDeclaredMethod("newInstance", AddPhotoBean.class)
                        .getAnnotation(Log.class);
                sLogAnnotation = annotation;
            }
            // Whatever the aspect returns is cast back to the fragment, so the aspect must pass on
            // the result of proceed.
            return (AddPhotoFragment) aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from the aspect pass through unchanged rather than wrapped,
            // because rethrow throws the original object.
            throw rethrow(throwable);
        }
    }

    /**
     * The real body of newInstance: it stores the bean under "add_photo_type", the key initData
     * reads back.
     */
    static final AddPhotoFragment newInstance_aroundBody0(AddPhotoBean addPhotoBean, JoinPoint joinPoint) {
        AddPhotoFragment fragment = new AddPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("add_photo_type", addPhotoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_photo_fragment;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mRvPhoto = findViewById(R.id.rv_photo);
        mTvNoPhoto = findViewById(R.id.tv_no_photo);
        mIvAddPhoto = findViewById(R.id.iv_add_photo);
        setOnClickListener(mIvAddPhoto);
    }

    @Override
    protected void initData() {
        // A missing argument falls back to a default bean, so the rest of the fragment never has
        // to check mAddPhotoBean for null.
        mAddPhotoBean = getParcelable("add_photo_type");
        if (mAddPhotoBean == null) {
            mAddPhotoBean = new AddPhotoBean();
        }
        // In view-only mode the add icon is hidden, and an empty list swaps the grid for the
        // no-photo text; setEdit applies the same rules later.
        if (!mAddPhotoBean.isEdit) {
            if (mAddPhotoBean.photoBeans.size() == 0) {
                mRvPhoto.setVisibility(View.GONE);
                mTvNoPhoto.setVisibility(View.VISIBLE);
            }
            mIvAddPhoto.setVisibility(View.INVISIBLE);
        }
        if (mAddPhotoBean.isNeedLocation) {
            // A location failure is only logged, so the panel still opens without a location.
            try {
                getLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTvTitle.setText(StringUtils.getString(mAddPhotoBean.title, "拍照"));
        // The adapter is built last and takes the bean's photoBeans list, so the bean must already
        // be final here.
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new AddPhotoAdapter(mAddPhotoBean.photoBeans);
        // A tap opens a full-screen viewer at the tapped position, built from the photo URLs with
        // the file-visit prefix.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppCompatImageView imageView = (AppCompatImageView) adapter.getViewByPosition(position, R.id.iv_add_photo);
            if (!mAddPhotoBean.isEdit) {
                new XPopup.Builder(getAttachActivity())
                        .asImageViewer(imageView, position, photoBeanToUrls(mAddPhotoBean.photoBeans),
                                false, true, -1, -1, 10, false, Color.rgb(32, 36, 46),
                                new OnSrcViewUpdateListener() {
                                    @Override
                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                        // The viewer takes the grid child at the same index; it
                                        // must be a RatioFrameLayout whose first child is the
                                        // ImageView, so the popup can animate back to that
                                        // thumbnail.
                                        RatioFrameLayout frameLayout = (RatioFrameLayout) mRvPhoto.getChildAt(position);
                                        popupView.updateSrcView((ImageView) frameLayout.getChildAt(0));
                                    }
                                },
                                new SmartGlideImageLoader(R.drawable.ic_photo_load_error), null).show();

            } else {
                new XPopup.Builder(getAttachActivity())
                        .asImageViewer(imageView, position, photoBeanToUrls(mAddPhotoBean.photoBeans), false, true,
                                -1, -1, 10, false, Color.rgb(32, 36, 46),
                                new OnSrcViewUpdateListener() {
                                    @Override
                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                        RatioFrameLayout frameLayout = (RatioFrameLayout) mRvPhoto.getChildAt(position);
                                        popupView.updateSrcView((ImageView) frameLayout.getChildAt(0));
                                    }
                                },
                                new SmartGlideImageLoader(R.drawable.ic_photo_load_error), null).show();

            }

        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            PhotoBean photoBean = (PhotoBean) adapter.getItem(position);
            // Deleting is offered only in edit mode and never for an item marked as the take-photo
            // button.
            if (mAddPhotoBean.isEdit && !photoBean.isTakePhotoBtn) {
                new XPopup.Builder(getAttachActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否删除该照片！", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The server delete and the local removal start together; removal
                                // does not wait for the request to finish.
                                deletePhoto(photoBean.photoUrl);
                                mAdapter.remove(photoBean);
                            }
                        }).show();

            }
            // Returning false leaves the long-press event unconsumed.
            return false;
        });
        // Removing the item animator stops change animations when setList redraws the whole list
        // after an upload.
        mRvPhoto.setItemAnimator(null);
        mRvPhoto.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        mRvPhoto.addItemDecoration(new GridSpaceDecoration((int) getResources().getDimension(R.dimen.dp_3)));
        getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit counts every entry in photoBeans: with maxPhotoNum 9 and 9 entries,
                // the user gets a toast and no picker opens.
                if (mAddPhotoBean.photoBeans.size() >= mAddPhotoBean.maxPhotoNum) {
                    toast("最多拍摄" + mAddPhotoBean.maxPhotoNum + "张照片");
                    return;
                }
                if (mAddPhotoBean.isNeedSelectPhoto) {
                    ImageSelectActivity.start(getAttachActivity(), new ImageSelectActivity.OnPhotoSelectListener() {

                        @Override
                        public void onSelected(List<String> data) {

                            if (mAddPhotoBean.isAddWatermark) {
                                // With no address, the text is built from coordinates, e.g.
                                // longitude 116.4 and latitude 39.9 give "经度：116.4  纬度：39.9".
                                String addr = StringUtils.isEmpty(mLocationBean.address) ? "经度：" + mLocationBean.longitude
                                        + "  纬度：" + mLocationBean.latitude : mLocationBean.address;
                                // Only the first selected path is used, so the picker must return
                                // at least one entry.
                                compressImg(ImageWaterUtils.getWaterFile(getAttachActivity(), new File(data.get(0)), addr));
                            } else {
                                compressImg(new File(data.get(0)));
                            }

                        }
                    });

                } else {
                    CameraActivity.start(getAttachActivity(), new CameraActivity.OnCameraListener() {
                        @Override
                        public void onSelected(File file) {
                            if (mAddPhotoBean.isAddWatermark) {
                                String addr = StringUtils.isEmpty(mLocationBean.address) ? "经度：" + mLocationBean.longitude
                                        + "  纬度：" + mLocationBean.latitude : mLocationBean.address;

                                compressImg(ImageWaterUtils.getWaterFile(getAttachActivity(), file, addr));
                            } else {
                                compressImg(file);
                            }

                        }

                        @Override
                        public void onError(String message) {
                            toast(message);
                        }
                    });
                }

            }
        });
        mRvPhoto.setAdapter(mAdapter);
    }

    /**
     * Inflates the add-photo cell with a gray camera icon and attaches the given click handler to
     * the whole cell.
     */
    private View getFooterView(View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.add_photo_view, mRvPhoto, false);
        ((ImageView) view.findViewById(R.id.iv_add_photo)).setImageResource(R.mipmap.icon_camera_gray);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Lets the host supply a location in place of the fragment's own fix; a later location
     * callback overwrites it.
     */
    public void setLocation(final LocationBean locationBean) {
        this.mLocationBean = locationBean;

    }

    @Override
    public void onClick(View view) {
        if (view == mIvAddPhoto) {
            // Same flow as the footer handler: check the photo limit, then either open the picker
            // or the camera, watermark if asked, and compress.
            if (mAddPhotoBean.photoBeans.size() >= mAddPhotoBean.maxPhotoNum) {
                toast("最多拍摄" + mAddPhotoBean.maxPhotoNum + "张照片");
                return;
            }
            if (mAddPhotoBean.isNeedSelectPhoto) {
                ImageSelectActivity.start(getAttachActivity(), new ImageSelectActivity.OnPhotoSelectListener() {

                    @Override
                    public void onSelected(List<String> data) {
                        if (mAddPhotoBean.isAddWatermark) {
                            String addr = StringUtils.isEmpty(mLocationBean.address) ? "经度：" + mLocationBean.longitude
                                    + "  纬度：" + mLocationBean.latitude : mLocationBean.address;
                            compressImg(ImageWaterUtils.getWaterFile(getAttachActivity(), new File(data.get(0)), addr));
                        } else {
                            compressImg(new File(data.get(0)));
                        }

                    }
                });
            } else {
                CameraActivity.start(getAttachActivity(), new CameraActivity.OnCameraListener() {
                    @Override
                    public void onSelected(File file) {
                        if (mAddPhotoBean.isAddWatermark) {
                            String addr = StringUtils.isEmpty(mLocationBean.address) ? "经度：" + mLocationBean.longitude
                                    + "  纬度：" + mLocationBean.latitude : mLocationBean.address;
                            compressImg(ImageWaterUtils.getWaterFile(getAttachActivity(), file, addr));
                        } else {
                            compressImg(file);
                        }

                    }

                    @Override
                    public void onError(String message) {
                        toast(message);
                    }
                });
            }
        }
    }

    /**
     * Builds viewer URLs by putting the prefix stored in MMKV under "fileVisitPrefix" in front of
     * each photo name, skipping take-photo button entries.
     */
    private List<Object> photoBeanToUrls(List<PhotoBean> list) {
        List<Object> res = new ArrayList<>();
        if (list != null) {
            for (PhotoBean photoBean : list) {
                if (!photoBean.isTakePhotoBtn) {
                    res.add(MMKV.defaultMMKV().decodeString("fileVisitPrefix") + StringUtils.getString(photoBean.photoUrl));
                }
            }
        }
        return res;
    }

    /**
     * Returns the raw stored file names without the URL prefix, skipping button entries; an empty
     * list gives an empty result.
     */
    public List<String> getPhotoStringList() {
        List<String> list = new ArrayList<>();
        if (mAddPhotoBean.photoBeans.size() > 0) {
            for (PhotoBean bean : mAddPhotoBean.photoBeans) {
                if (!bean.isTakePhotoBtn) {
                    list.add(StringUtils.getString(bean.photoUrl));
                }

            }
        }
        return list;
    }


    /**
     * Touches views and mAddPhotoBean, so it must be called only after initView and initData have
     * run.
     */
    public void setEdit(boolean isEdit) {
        mAddPhotoBean.isEdit = isEdit;
        if (!isEdit) {
            if (mAddPhotoBean.photoBeans.size() == 0) {
                mRvPhoto.setVisibility(View.GONE);
                mTvNoPhoto.setVisibility(View.VISIBLE);
            }
            mIvAddPhoto.setVisibility(View.INVISIBLE);
        } else {
            // Edit mode always shows the grid, even when empty, so the user has somewhere to add
            // photos.
            mIvAddPhoto.setVisibility(View.VISIBLE);
            mRvPhoto.setVisibility(View.VISIBLE);
            mTvNoPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the names of all non-button entries with ';' after each, e.g. a and b give "a;b;",
     * then passes that to replaceEndsWith with ';'.
     */
    private String getUrlsStr(List<PhotoBean> list) {
        StringBuilder fileURLsSB = new StringBuilder();
        if (list != null) {
            for (PhotoBean photoBean : list) {
                if (!photoBean.isTakePhotoBtn) {
                    fileURLsSB.append(photoBean.photoUrl).append(";");
                }
            }
        }
        return StringUtils.replaceEndsWith(fileURLsSB.toString(), ";");
    }


    public String getPhotoUrl() {
        // An empty list gives "" without building a string.
        return mAddPhotoBean.photoBeans.size() >= 1 ? getUrlsStr(mAddPhotoBean.photoBeans) : "";
    }

    /**
     * Runs the location request through {@link PermissionsAspect}.
     */
    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    private void getLocation() throws Exception {
        // Unlike newInstance, this is an instance method, so the fragment is passed as both this
        // and the target.
        JoinPoint joinPoint = Factory.makeJP(GET_LOCATION_PART, this, this);
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        Object[] state = {this, joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new AddPhotoFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648);
        Annotation annotation = sPermissionsAnnotation;
        if (annotation == null) {
            annotation = AddPhotoFragment.class.getDeclaredMethod("getLocation").getAnnotation(Permissions.class);
            sPermissionsAnnotation = annotation;
        }
        // The body in getLocation_aroundBody2 runs only when PermissionsAspect calls proceed on
        // this join point.
        aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
    }

    /**
     * The real body of getLocation; it reaches fields through the fragment parameter because it is
     * static.
     */
    static final void getLocation_aroundBody2(AddPhotoFragment fragment, JoinPoint joinPoint) {
        try {
            // One AmapLocationUtil is created lazily and reused by later calls; onDestroy releases
            // it.
            if (fragment.amapLocationUtil == null)
                fragment.amapLocationUtil = new AmapLocationUtil(fragment.requireActivity());
            fragment.showDialog("获取定位中");
            fragment.amapLocationUtil.initLocation(true);
            fragment.amapLocationUtil.startLocation();
            fragment.amapLocationUtil.setOnCallBackListener(new AmapLocationUtil.onCallBackListener() {
                @Override
                public void onCallBack(double longitude, double latitude, AMapLocation aMapLocation, boolean isOnceLocation, String address) {
                    // The loading dialog stays up until a fix arrives or the retries run out; each
                    // success resets the retry count.
                    if (isOnceLocation) {
                        fragment.retryNum = 0;
                        fragment.mLocationBean = new LocationBean(latitude, longitude, address);
                        fragment.hideDialog();
                        Timber.e("定位成功+++%s", fragment.mLocationBean.toString());
                    } else {
                        fragment.retryNum++;
                        // Retries stop once the count passes 3: failures one to three restart the
                        // request, and the fourth shows the failure toast and closes the dialog.
                        if (fragment.retryNum > 3) {
                            fragment.toast("获取定位失败！");
                            fragment.hideDialog();
                        } else
                            fragment.amapLocationUtil.startLocation();
                    }
                }
            });
        } catch (Throwable throwable) {
            // As in newInstance, any throwable passes on unchanged to the permission aspect.
            throw rethrow(throwable);
        }
    }


    /**
     * 压缩单张图片
     */
    private void compressImg(File file) {
        Luban.with(getAttachActivity())
                .load(file)
                .ignoreBy(2048)
                .setTargetDir(PathUtils.getAppExternal().getAppCachePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and names ending in .gif, in any case, are skipped, so GIFs
                        // are uploaded uncompressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        showDialog();

                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        updatePhoto(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        toast("图片压缩失败！");
                        // On failure no upload runs, so the dialog must be closed here.
                        hideDialog();

                    }
                }).launch();
    }

    /**
     * Uploads one file, and on success puts the returned file name first in the list, so the
     * newest photo always shows first.
     */
    private void updatePhoto(File file) {
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(file))
                .request(new HttpCallback<HttpData<FileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        PhotoBean bean = new PhotoBean();
                        bean.photoUrl = data.getData().fileName;
                        mAddPhotoBean.photoBeans.add(0, bean);
                        // The adapter is reset with the same list object the bean holds, so both
                        // see the new entry.
                        mAdapter.setList(mAddPhotoBean.photoBeans);
                        // Only files whose parent is the app cache directory are deleted, which
                        // keeps camera or picker originals stored elsewhere and removes compressed
                        // copies.
                        if (new File(PathUtils.getAppExternal().getAppCachePath()).equals(file.getParentFile())) {
                            FileUtils.deleteFile(file);
                        }

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success or failure, so the dialog shown when compression
                        // started always closes.
                        hideDialog();
                        super.onEnd(call);
                    }
                });


    }

    /**
     * Sends a delete request for one stored file name; the result is ignored apart from closing
     * the dialog.
     */
    private void deletePhoto(String imgName) {
        EasyHttp.delete(this).api(new DeleteFileApi().setFileName(imgName)).
                request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        super.onEnd(call);
                    }
                });
    }


    /**
     * For callers outside the fragment: removes the named file on the server and every adapter
     * entry with the same name, so duplicates all go; each entry's photoUrl must be non-null.
     */
    public void pubDeletePhoto(String imgName) {
        EasyHttp.delete(this).api(new DeleteFileApi().setFileName(imgName)).
                request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        super.onEnd(call);
                    }
                });
        // Iterate over a copy, the adapter list is modified while removing
        for (PhotoBean bean : new ArrayList<>(mAdapter.getData())) {
            if (bean.photoUrl.equals(imgName)) {
                mAdapter.remove(bean);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Releases the location client only if getLocation ever created it.
        super.onDestroy();
        if (amapLocationUtil != null) {
            amapLocationUtil.destroyLocation();
        }
    }

    /**
     * Throws any throwable without wrapping it: the cast to T is erased at runtime, and the
     * RuntimeException return type lets callers write throw rethrow(t) so the method body ends in
     * a throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
