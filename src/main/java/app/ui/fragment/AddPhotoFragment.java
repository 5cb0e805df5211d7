/*
 * Lets the user attach photos to a form: a three-column grid shows uploaded photos, an optional
 * example photo and, in edit mode, a trailing entry that opens the gallery or camera once storage
 * and camera permissions are granted. A picked or captured image may be watermarked with the
 * current location, is then compressed and uploaded, and the file name the server returns is
 * inserted into the adapter just before that trailing entry. addPhotoBean.photoBeans is the shared
 * state: refreshPhotoVisibility copies the adapter's data into it after each change, and the photo
 * limit, getPhotoUrls and getPhotoUrlsString all read it. When the configuration asks for it,
 * location is requested in initData; it can also be replaced through updateLocation, and it feeds
 * only the watermark and upload fields.
 */
package app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.hjq.base.R;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DeleteFileApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.api.UploadPhotoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.CameraActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.PhotoBean;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppFragment;
import app.ui.adapter.AddPhotoAdapter;
import app.ui.timepicker.StatusListeners;
import app.ui.divider.WaterMarkUtils;
import app.common.GridSpacingDecoration;
import app.common.MapUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import com.easy.imgcompress.EasyImgCompress;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.util.GBMBKBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Reads its whole configuration (title, explanation, edit mode, limits, example photo, watermark
 * and location flags, initial photos) from the AddPhotoBean passed to newInstance.
 */
public final class AddPhotoFragment extends AppFragment<AppActivity> {

    private AppCompatTextView titleView;

    private AppCompatTextView explainView;

    private LinearLayoutCompat llPhotoTitle;

    private LinearLayoutCompat noPhotoLayout;

    private AppCompatImageView noPhotoImage;

    private AppCompatTextView noPhotoText;

    private RecyclerView photoRecyclerView;
    /**
     * Configuration and live photo list; never null after initData, which falls back to a default
     * instance.
     */
    private AddPhotoBean addPhotoBean;
    /**
     * Created lazily by requestLocation and released in onDestroy.
     */
    private com.tordatro.map.util.AmapLocationUtil locationClient;
    /**
     * Starts as an empty bean so the watermark text can be built before any location fix arrives;
     * replaced by LocationCallback and updated in place by updateLocation.
     */
    private LocationBean locationBean = new LocationBean();
    /**
     * Holds the displayed entries in order: optional example photo at index 0, uploaded photos,
     * then in edit mode one trailing entry built with PhotoBean(true).
     */
    private AddPhotoAdapter photoAdapter;

    /**
     * Counts consecutive failed location callbacks; reset to 0 only by a successful fix.
     */
    public int locateFailCount = 0;

    @Log
    public static AddPhotoFragment newInstance(AddPhotoBean addPhotoBean){
        AddPhotoFragment addPhotoFragment=new AddPhotoFragment();
        Bundle bundle=new Bundle();
        // initData reads the bean back under this same key; without the argument the fragment runs
        // with a default AddPhotoBean.
        bundle.putParcelable("add_photo_type",addPhotoBean);
        addPhotoFragment.setArguments(bundle);
        return addPhotoFragment;
    }
    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.add_photo_fragment;
    }

    @Override
    public void initView() {
        llPhotoTitle = findViewById(com.velbera.truckmarket.R.id.ll_photo_title);
        titleView = findViewById(com.velbera.truckmarket.R.id.tv_title);
        explainView = findViewById(com.velbera.truckmarket.R.id.tv_explain);
        noPhotoLayout = findViewById(com.velbera.truckmarket.R.id.ll_no_photo);
        noPhotoImage=findViewById(com.velbera.truckmarket.R.id.iv_no_photo);
        noPhotoText=findViewById(com.velbera.truckmarket.R.id.tv_no_photo);
        // Only noPhotoImage gets a click listener; grid taps are handled through the adapter's
        // item listener set up in initPhotoList.
        photoRecyclerView = findViewById(com.velbera.truckmarket.R.id.rv_photo);
        // 设置点击监听
        setOnClickListener(noPhotoImage);
    }

    @Override
    public void initData() {
        // Must run before initPhotoList, which reads the flags and the photo list from this bean.
        addPhotoBean=getParcelable("add_photo_type");
        if(addPhotoBean==null){
            addPhotoBean=new AddPhotoBean();
        }
        if (addPhotoBean.isNeedLocation) {
            // Failures while starting location are only logged, so the rest of the setup still
            // runs.
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(StringUtils.isNotEmpty(addPhotoBean.explain)){
            explainView.setVisibility(View.VISIBLE);
            explainView.setText(addPhotoBean.explain);
        }else{
            explainView.setVisibility(View.GONE);
        }
        // The empty-state image is disabled here.
        noPhotoImage.setEnabled(false);
        // Uses the configured title, or the default shown text when the title is empty.
        titleView.setText(StringUtils.getString(addPhotoBean.title,"拍照"));
        initPhotoList();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Opens a full-screen viewer of the example photo resource, anchored on the empty-state
        // image, with a dark background and an error drawable for failed loads.
        if(view==noPhotoImage){
            new XPopup.Builder(requireActivity())
                    .asImageViewer(
                            noPhotoImage,
                            addPhotoBean.examplePhotoId,
                            false,
                            -1,
                            -1,
                            10,
                            false,
                            Color.rgb(32,36,46),
                            new SmartGlideImageLoader(com.velbera.truckmarket.R.drawable.ic_photo_load_error),
                            null)
                    .show();
        }
    }




    /**
     * Builds the grid and seeds it from addPhotoBean.photoBeans, then adds the edit-mode entries
     * so the order matches what uploadPhoto and pickOrTakePhoto expect.
     */
    private void initPhotoList(){
        photoAdapter=new AddPhotoAdapter();
        // 设置条目点击监听
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                PhotoBean item = (PhotoBean) adapter.getItem(position);
                onPhotoClick(item);
            }
        });
        // Turns off item animations, so inserting and removing entries redraws at once.
        photoRecyclerView.setItemAnimator(null);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 3));
        photoRecyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.dp_3)));
        photoRecyclerView.setAdapter(photoAdapter);
        // Initial photos come first; the edit-mode entries are added after this, around them.
        photoAdapter.setList(addPhotoBean.photoBeans);
        if(addPhotoBean.isEdit){
            // The trailing entry is appended after all initial photos; uploads later insert at
            // size()-1, so it stays last.
            photoAdapter.addData(photoAdapter.getData().size(),new PhotoBean(true));
            // The example photo is shown only in edit mode and only when a real resource id is
            // set; -1 means none. It goes to index 0 and is removed by the first successful
            // upload.
            if(addPhotoBean.isSetExamplePhoto&&addPhotoBean.examplePhotoId!=-1) {
                PhotoBean examplePhotoInfo = new PhotoBean();
                examplePhotoInfo.isExamplePhoto = true;
                examplePhotoInfo.examplePhotoImage = addPhotoBean.examplePhotoId;
                photoAdapter.addData(0, examplePhotoInfo);
            }
        }
        // Syncs photoBeans with the adapter's final list and picks between the grid and the
        // empty-state layout.
        refreshPhotoVisibility();
    }

    /**
     * Returns one string per entry in photoBeans, leaving out only the entry flagged
     * isTakePhotoBtn, so the result follows the grid order.
     */
    public List<String> getPhotoUrls(){
        List<String> photoUrls=new ArrayList<>();
        if(addPhotoBean.photoBeans.size()>0) {
           for (PhotoBean photoBean:addPhotoBean.photoBeans){
               // Entries flagged isExamplePhoto are not filtered out here.
               if(!photoBean.isTakePhotoBtn){
                   photoUrls.add(StringUtils.getString(photoBean.photoUrl));
               }
           }
        }
        return photoUrls;
    }
    /**
     * Returns "" when the list is empty; otherwise joinPhotoUrls does the filtering and joining.
     */
    public String getPhotoUrlsString(){
        String photoUrlsString="";
        if(addPhotoBean.photoBeans.size()>=1) {
            photoUrlsString = joinPhotoUrls(addPhotoBean.photoBeans);
        }
        return photoUrlsString;
    }

    /**
     * Joins the non-empty photo file names with ";", skipping the button entry; for example,
     * photos "a.jpg", "" and "b.jpg" build "a.jpg;b.jpg;", which comes back as "a.jpg;b.jpg".
     */
    private String joinPhotoUrls(List<PhotoBean> photoBeans) {
        StringBuilder photoIdBuilder = new StringBuilder();
        if (photoBeans != null) {
            for (PhotoBean photoBean : photoBeans) {
                if(!photoBean.isTakePhotoBtn && StringUtils.isNotEmpty(photoBean.photoUrl)) {
                    photoIdBuilder.append(photoBean.photoUrl).append(";");
                }
            }
        }
        // 移除最后一个分号
        String photoId = photoIdBuilder.toString();
        // An empty builder gives "", so a list with no usable names returns an empty string.
        return StringUtils.replaceEndsWith(photoId,";");
    }


    /**
     * Builds displayable addresses by prefixing each non-button entry's file name with the prefix
     * stored under "fileVisitPrefix" in the default MMKV store.
     */
    private List<Object> getPhotoFullUrls(List<PhotoBean> photoBeans) {
        List<Object> fullUrls = new ArrayList<>();
        if (photoBeans != null) {
            for (PhotoBean photoBean : photoBeans) {
                if(!photoBean.isTakePhotoBtn) {
                    // The prefix is read again for every entry, so a change to the stored value
                    // takes effect on the next call.
                    String url = MMKV.defaultMMKV().decodeString("fileVisitPrefix") + StringUtils.getString(photoBean.photoUrl);
                    fullUrls.add(url);
                }
            }
        }
        return fullUrls;
    }

    /**
     * In edit mode a tap either starts adding a photo, shows the example photo, or opens a
     * view/delete menu; in read-only mode it previews the tapped photo.
     */
    private void onPhotoClick(PhotoBean photoBean) {
        if(addPhotoBean.isEdit) {
            if (photoBean.isTakePhotoBtn) {
                // All three permissions must already be granted to skip straight to
                // pickOrTakePhoto; otherwise an explanation dialog comes first, and only its
                // confirm button starts the system permission request.
                if (!XXPermissions.isGranted(requireActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                    new XPopup.Builder(requireActivity())
                            .dismissOnTouchOutside(Boolean.FALSE)
                            .isDestroyOnDismiss(true)
                            .asConfirm(
                                    "相机信息和存储授权提示",
                                    "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                    "不同意",
                                    "同意", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            requestStoragePermissions();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                        }
                                    }, false)
                            .show();
                } else {
                    pickOrTakePhoto();
                }
            } else {
                // The example entry has no uploaded file, so it is shown from its resource id
                // rather than through the preview screen.
                if (photoBean.isExamplePhoto) {
                    new XPopup.Builder(requireActivity())
                            .asImageViewer(
                                    noPhotoImage,
                                    addPhotoBean.examplePhotoId,
                                    false,
                                    -1,
                                    -1,
                                    10,
                                    false,
                                    Color.rgb(32, 36, 46),
                                    new SmartGlideImageLoader(com.velbera.truckmarket.R.drawable.ic_photo_load_error),
                                    null)
                            .show();
                } else {
                    // PhotoMenuListener relies on this order: position 0 means view, any other
                    // position means delete.
                    List<String> menuTitles = new ArrayList<>();
                    menuTitles.add("查看");
                    menuTitles.add("删除");
                    new StatusListeners.Builder(requireActivity())
                            .setItems(menuTitles)
                            .setListener(new PhotoMenuListener(this,photoBean))
                            .show();
                }
            }
        }else{
            // Entries without a file name, such as the trailing entry, only show a toast in
            // read-only mode.
            if(StringUtils.isNotEmpty(photoBean.photoUrl)) {
                List<String> files = new ArrayList<>();
                files.add(MapUtils.getFileVisitUrl(photoBean.photoUrl));
                // The preview gets a one-item list, so the start index files.size()-1 is always 0.
                ImagePreviewActivity.start(requireActivity(),files,files.size()-1);
            }else{
                toast("没有照片呀");
            }
        }
    }
    /**
     * Static nested class that keeps explicit references to the fragment and to the tapped photo,
     * which the delete confirmation reads later through this listener.
     */
    private static class PhotoMenuListener implements StatusListeners.StatusListener<String> {

        private final AddPhotoFragment fragment;
        private final PhotoBean photoBean;

        PhotoMenuListener(AddPhotoFragment fragment,PhotoBean photoBean) {
            this.fragment = fragment;
            this.photoBean = photoBean;
        }

        @Override
        public void onSelected(BaseDialog event, int position, String value) {
            // Index 0 is the first menu item; the view action mirrors read-only preview and builds
            // the full address with MapUtils.getFileVisitUrl.
            if(position==0) {
                if(StringUtils.isNotEmpty(photoBean.photoUrl)) {
                    List<String> files = new ArrayList<>();
                    files.add(MapUtils.getFileVisitUrl(photoBean.photoUrl));
                    ImagePreviewActivity.start(fragment.getAttachActivity(),files,files.size()-1);
                }else{
                    fragment.toast("没有照片呀");
                }
            } else {
                // Deletion asks for confirmation first and is refused for entries with no file
                // name.
                if(StringUtils.isNotEmpty(photoBean.photoUrl)) {
                    new XPopup.Builder(fragment.getAttachActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("警告", "是否删除该照片?", new DeleteConfirmListener(this)).show();
                }else{
                    fragment.toast("请先拍照！");
                }
            }
        }

        @Override
        public void onCancel(BaseDialog event) {
            // 选择取消了
        }
    }

    /**
     * Reads the fragment and photo through the menu listener it wraps, so both stay reachable
     * until the user confirms.
     */
    private static class DeleteConfirmListener implements OnConfirmListener {

        private final PhotoMenuListener menuListener;

        DeleteConfirmListener(PhotoMenuListener fragment) {
            this.menuListener = fragment;
        }

        @Override
        public void onConfirm() {
            // The remote delete is asynchronous and its result is ignored; the entry is removed
            // locally right away whether or not the server call succeeds.
            this.menuListener.fragment.deleteRemoteFile(this.menuListener.photoBean.photoUrl);
            // Removes the entry by identity from the adapter, not from photoBeans.
            this.menuListener.fragment.photoAdapter.remove(this.menuListener.photoBean);
            // Must come after the removal so photoBeans, and with it getPhotoUrls and the photo
            // limit, no longer include the deleted photo.
            this.menuListener.fragment.refreshPhotoVisibility();

        }
    }

    /**
     * Rebuilds photoBeans as a copy of the adapter's data, so the adapter is the source of truth
     * and photoBeans mirrors it after every call.
     */
    private void refreshPhotoVisibility() {
        addPhotoBean.photoBeans.clear();
        // Copies the contents rather than sharing the list object, so later adapter changes are
        // not seen until the next refresh.
        addPhotoBean.photoBeans.addAll(photoAdapter.getData());
        // In edit mode the trailing entry keeps the list non-empty, so the empty-state layout can
        // appear only in read-only mode with no photos.
        if(addPhotoBean.photoBeans.size()==0){
            photoRecyclerView.setVisibility(View.GONE);
            noPhotoLayout.setVisibility(View.VISIBLE);
        }else{
            photoRecyclerView.setVisibility(View.VISIBLE);
            noPhotoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求地址权限
     */
    @Permissions("android.permission.ACCESS_FINE_LOCATION")
    private void requestLocation() throws Exception {
        // Reuses the existing client on later calls instead of creating a second one.
        if (locationClient == null) {
            locationClient = new com.tordatro.map.util.AmapLocationUtil(requireActivity());
        }
        // The progress dialog stays up until LocationCallback hides it on success or after the
        // final failure.
        showDialog("获取定位中");
        locationClient.initLocation(true);
        locationClient.startLocation();
        locationClient.setOnCallBackListener(new LocationCallback(this));
    }

    /**
     * Static callback holding the fragment explicitly; on failure it restarts location through the
     * fragment's client.
     */
    private static class LocationCallback implements com.tordatro.map.util.AmapLocationUtil.onCallBackListener {

        private final AddPhotoFragment fragment;

        LocationCallback(AddPhotoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCallBack(double longitude, double latitude, AMapLocation location, boolean success, String errorInfo) {
            if (success) {
                // A success clears the failure streak, so a later failure starts counting from 1
                // again.
                fragment.locateFailCount=0;
                // 成功获取定位
                fragment.locationBean = new LocationBean(longitude, latitude, errorInfo);
                fragment.hideDialog();
                timber.log.Timber.e("定位成功+++%s", fragment.locationBean.toString());
            } else {
                // 定位失败
                fragment.locateFailCount++;
                // Failures 1, 2 and 3 each restart location; the fourth in a row exceeds 3, shows
                // a toast and closes the dialog, so at most four attempts are made in a row.
                if (fragment.locateFailCount > 3) {
                    fragment.toast("获取定位失败！");
                    fragment.hideDialog();
                } else {
                    fragment.locationClient.startLocation();
                }
            }
        }
    }

    /**
     * 请求存储和相机权限
     */
    private void requestStoragePermissions() {
        // Asks for all three permissions in one request, and onGranted or onDenied then decides
        // whether pickOrTakePhoto runs.
        XXPermissions.with(this)
                // 申请多个权限
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; a partial
                        // grant does not open the camera or gallery.
                        if (all) {
                            pickOrTakePhoto();
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never marks a permanent denial, which can only be changed from the
                        // system settings page, so that page is opened and the photo flow resumes
                        // only if permission comes back granted.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相机以及存储权限");
                            // T() returns the attached activity, which the settings-page helper
                            // needs as its context.
                            XXPermissions.startPermissionActivity(AddPhotoFragment.this.T(), permissions, new OnPermissionPageCallback() {
                                @Override
                                public void onGranted() {
                                    pickOrTakePhoto();
                                }
                                @Override
                                public void onDenied() {
                                    ToastUtils.show("您已拒绝授予相机以及存储权限！相关功能无法使用！");
                                }
                            });
                        } else {
                            ToastUtils.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                        }
                    }
                });
    }

    /**
     * Enforces maxPhotoNum, then either lets the user pick one image or take one with the camera,
     * and sends the file through watermarking, compression and upload.
     */
    private void pickOrTakePhoto() {
        boolean havaExamplePhoto=false;
            for(PhotoBean photoBean:addPhotoBean.photoBeans){
                if(photoBean.isExamplePhoto){
                    havaExamplePhoto=true;
                    break;
                }
            }
        // photoBeans also holds non-photo entries, so their count is subtracted before comparing
        // with the limit.
        if(havaExamplePhoto) {
            // With an example photo both it and the trailing entry are subtracted; for example,
            // [example, button] gives 2-2=0 photos.
            if ((addPhotoBean.photoBeans.size() - 2) >= addPhotoBean.maxPhotoNum) {
                W("最多拍摄" + addPhotoBean.maxPhotoNum + "张照片！");
                return;
            }
        }else {
            // Only the trailing entry is subtracted; with maxPhotoNum 3 and [p1, p2, p3, button],
            // 4-1=3 reaches the limit and the request is refused.
            if ((addPhotoBean.photoBeans.size() - 1) >= addPhotoBean.maxPhotoNum) {
                W("最多拍摄" + addPhotoBean.maxPhotoNum + "张照片！");
                return;
            }
        }
            // The configuration decides between the image picker and the camera.
            if (addPhotoBean.isNeedSelectPhoto) {
                ImageSelectActivity.start(requireActivity(), new ImageSelectActivity.ImageSelectListener() {
                    @Override
                    public void onSelected(List<String> data) {
                    // Only the first selected image is used.
                    if (addPhotoBean.isAddWatermark) {
                        String longLatInfo = "    经度：" + locationBean.longitude + "  纬度：" + locationBean.latitude;
                        String description = StringUtils.isEmpty(locationBean.address) ? "暂无地址" : locationBean.address;
                        // waterControl (default 1) picks the mode: 0 draws the coordinates and
                        // address onto the image locally and uploads it as a plain file; any other
                        // value uploads the untouched image with longitude, latitude and address
                        // as separate request fields.
                        if (MMKV.defaultMMKV().decodeInt("waterControl", 1) == 0) {
                            // The watermark text reads locationBean at the moment of selection, so
                            // it shows whatever fix or update arrived last.
                            File waterMarkFile = WaterMarkUtils.addWatermarkToFile(T(), new File(data.get(0)), longLatInfo, description);
                            compressImage(waterMarkFile);
                        } else {
                            // Coordinates are sent as their decimal string form.
                            compressAndUploadWatermark(new File(data.get(0)), locationBean.longitude + "", locationBean.latitude + "", description);
                        }
                    } else {
                        compressImage(new File(data.get(0)));
                    }
                    }
                });
            } else {
                // Same watermark and upload choices as the picker branch, applied to the captured
                // file.
                CameraActivity.startImageCapture(requireActivity(), new CameraActivity.CameraCaptureListener() {
                    @Override
                    public void onSuccess(File file) {
                    if (addPhotoBean.isAddWatermark) {
                        String longLatInfo = "    经度：" + locationBean.longitude + "  纬度：" + locationBean.latitude;
                        String description = StringUtils.isEmpty(locationBean.address) ? "暂无地址" : locationBean.address;
                        if (MMKV.defaultMMKV().decodeInt("waterControl", 1) == 0) {
                            File waterMarkFile = WaterMarkUtils.addWatermarkToFile(T(), file, longLatInfo, description);
                            compressImage(waterMarkFile);
                        } else {
                            compressAndUploadWatermark(file, locationBean.longitude + "", locationBean.latitude + "", description);
                        }
                    } else {
                        compressImage(file);
                    }
                }

                    @Override
                    public void onError(String error) {
                    // Shows the camera's error text as a toast.
                    a0(error);
                    }
                });
            }
    }


    /**
     * Compresses the image to at most 1200 px and a size limit of 250, then uploads it with
     * uploadPhoto.
     */
    private void compressImage(File file) {
        EasyImgCompress.withSinglePic(requireActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        // Opens the progress dialog that stays up through compression and upload;
                        // it is closed on compression error or by the upload's onEnd.
                        AddPhotoFragment.this.d1();
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        // On compression failure nothing is uploaded and the dialog is closed
                        // here.
                        AddPhotoFragment.this.a0("图片压缩失败！");
                        AddPhotoFragment.this.a1();
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + GBMBKBUtil.getSize(compressFile.length()) + " getAbsolutePath= " + compressFile.getAbsolutePath());
                        // Only the compressed copy is uploaded, and uploadPhoto deletes it after a
                        // successful upload.
                        uploadPhoto(compressFile);
                    }
                })
                .start();
    }


    /**
     * Uploads the file as a plain attachment and, on success, adds the returned file name to the
     * grid.
     */
    private void uploadPhoto(File file) {
        PostRequest postRequest = EasyHttp.post(this).api(new UploadFileApi().setFile(file));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
            @Override
            public void onSucceed(HttpData<FileBean> data) {
                PhotoBean newPhotoBean = new PhotoBean();
                // The grid stores only the server's file name; full addresses are built from it
                // when displaying.
                newPhotoBean.photoUrl = data.getData().fileName;
                // The first successful upload removes the example photo. The loop iterates
                // photoBeans but removes from the adapter, whose list is separate after
                // refreshPhotoVisibility's copy.
                if(addPhotoBean.isSetExamplePhoto&&addPhotoBean.examplePhotoId!=-1) {
                    for (PhotoBean photoBean : addPhotoBean.photoBeans) {
                        if (photoBean.isExamplePhoto) {
                            photoAdapter.remove(photoBean);
                        }
                    }
                }
                // Inserts before the last adapter entry so the trailing entry stays at the end;
                // for example, [example, button] becomes [button] after the removal above and then
                // [new, button].
                photoAdapter.addData(photoAdapter.getData().size()-1, newPhotoBean);
                refreshPhotoVisibility();
                // Deletes the local compressed copy only after a successful upload.
                FileUtils.deleteFile(file);

            }

            @Override
            public void onEnd(Call call) {
                // Closes the dialog opened when compression started, whether the request succeeded
                // or failed.
                AddPhotoFragment.this.a1();
                super.onEnd(call);
            }
        });
    }

    /**
     * Same compression settings as compressImage, but passes the location fields on to
     * uploadPhotoWithInfo.
     */
    private void compressAndUploadWatermark(File file, String longitude, String latitude, String description) {
        EasyImgCompress.withSinglePic(requireActivity(), file.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        AddPhotoFragment.this.d1();
                    }

                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                        AddPhotoFragment.this.a0("图片压缩失败！");
                        AddPhotoFragment.this.a1();
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + GBMBKBUtil.getSize(compressFile.length()) + " getAbsolutePath= " + compressFile.getAbsolutePath());
                        uploadPhotoWithInfo(compressFile, longitude, latitude, description);
                    }
                })
                .start();
    }

    private void uploadPhotoWithInfo(File file, String longitude, String latitude, String description) {
        // Sends the image with the address text and coordinates as separate fields instead of
        // drawing them on the image.
        PostRequest postRequest = EasyHttp.post(this).api(new UploadPhotoApi().setFile(file).setAddress(description).setLongitude(longitude).setLatitude(latitude));
        postRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<FileBean>>(this) {
            @Override
            public void onSucceed(HttpData<FileBean> data) {
                PhotoBean newPhotoBean = new PhotoBean();
                newPhotoBean.photoUrl = data.getData().fileName;
                // Updates the grid exactly as uploadPhoto does: drop the example photo, insert
                // before the trailing entry, sync photoBeans and delete the local file.
                if(addPhotoBean.isSetExamplePhoto&&addPhotoBean.examplePhotoId!=-1) {
                    for (PhotoBean photoBean : addPhotoBean.photoBeans) {
                        if (photoBean.isExamplePhoto) {
                            photoAdapter.remove(photoBean);
                        }
                    }
                }
                photoAdapter.addData(photoAdapter.getData().size()-1, newPhotoBean);
                refreshPhotoVisibility();
                FileUtils.deleteFile(file);

            }

            @Override
            public void onEnd(Call call) {
                AddPhotoFragment.this.a1();
                super.onEnd(call);
            }
        });
    }

    /**
     * 删除图片
     */
    private void deleteRemoteFile(String fileName) {
        // Fire-and-forget delete of the uploaded file; callers update the grid without waiting for
        // it.
        com.hjq.http.request.DeleteRequest deleteRequest = EasyHttp.delete(this).api(new DeleteFileApi().setFileName(fileName));
        deleteRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {

            }

            // Overridden with an empty body so the base callback's start handling does not run for
            // this request.
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onEnd(Call call) {
                // Closes the dialog when the request ends, whatever the outcome.
                AddPhotoFragment.this.a1();
                super.onEnd(call);
            }
        });
    }

    /**
     * 删除照片
     */
    public void removePhoto(String fileName){
        // Public entry point that deletes a file on the server and removes every grid entry with
        // the same file name.
        com.hjq.http.request.DeleteRequest deleteRequest = EasyHttp.delete(this).api(new DeleteFileApi().setFileName(fileName));
        deleteRequest.request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {

            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onEnd(Call call) {
                AddPhotoFragment.this.a1();
                super.onEnd(call);
            }
        });
        // Iterates a copy of the adapter's data because removing from the live list during a
        // for-each loop would throw ConcurrentModificationException; entries with a null name are
        // skipped.
        for(PhotoBean photoBean:new ArrayList<>(photoAdapter.getData())){
            if(photoBean.photoUrl != null && photoBean.photoUrl.equals(fileName)){
                photoAdapter.remove(photoBean);
            }
        }
    }



    /**
     * Replaces the stored coordinates with the Baidu-to-GCJ conversion of the given point and
     * copies its address; a null argument leaves the current location unchanged.
     */
    public void updateLocation(LocationBean locationBean){
        if(locationBean!=null){
            // The converter returns a map keyed "lat" and "lon", and each value is cast to double.
            this.locationBean.latitude = (double) MapUtils.convertBaiduToGcj(locationBean.longitude, locationBean.latitude).get("lat");
            this.locationBean.longitude = (double) MapUtils.convertBaiduToGcj(locationBean.longitude, locationBean.latitude).get("lon");
            // Mutates the existing locationBean, so the next watermark or upload uses this
            // address.
            this.locationBean.address = locationBean.address;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if requestLocation ran, so it is released only in that case.
        if (locationClient != null) {
            locationClient.destroyLocation();
        }
    }


    // Release names of the base fragment's members, kept by the calls above.
    private AppActivity T() {
        // Used where a context for the watermark and permission-settings calls is needed.
        return getAttachActivity();
    }

    /**
     * Shows the photo-limit message as a toast.
     */
    private void W(String text) {
        toast(text);
    }

    /**
     * Shows a toast for camera and compression errors.
     */
    private void a0(String text) {
        toast(text);
    }

    /**
     * Opens the progress dialog when compression starts.
     */
    private void d1() {
        showDialog();
    }

    /**
     * Closes the progress dialog at the end of compression errors and network requests.
     */
    private void a1() {
        hideDialog();
    }
}
