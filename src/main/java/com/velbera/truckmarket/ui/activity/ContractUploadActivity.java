/*
 * Lets the user attach photos and/or contract files to a contract, then either signs it on the
 * server or hands it straight back to the caller. `start` puts the contract and an open type into
 * the intent, and `initData` reads them back. For type 0 with a non-empty id, the contract detail
 * is fetched first; any other type shows the upload sections at once. On submit, `validateUploads`
 * checks the required uploads, and `submitContract` returns the contract as the activity result,
 * either directly or after a successful sign request. `contract`, `title` and both fragment fields
 * are shared across these steps and are reassigned by `showUploadViews` and its helpers.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetContractDetailApi;
import com.velbera.truckmarket.http.api.SubmitContractSignApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.fragment.FileUploadFragment;
import com.velbera.truckmarket.ui.fragment.PhotoUploadFragment;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.FileDataBean;
import com.velbera.truckmarket.ui.model.FileListBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.model.UploadFileData;

import com.hjq.http.EasyHttp;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContractUploadActivity extends AppActivity {
    private ContractBean contract;
    private FragmentContainerView photoUploadView;
    /**
     * Placeholder instance; `showPhotoUpload` replaces it with the fragment actually added to the
     * container, and `validateUploads` and `submitContract` read whichever instance is current.
     */
    private PhotoUploadFragment photoFragment = new PhotoUploadFragment();

    private FragmentContainerView fileUploadView;
    private FileUploadFragment fileFragment = new FileUploadFragment();

    private MMKV cacheStore;
    private int openType;
    private SubmitButton mSubmitView;
    /**
     * Used in the photo-section header and missing-photo toasts; `showUploadViews` switches it to
     * the agreement label for type "9" contracts before the photo section is built.
     */
    private String title = "合同";

    @Override
    public int getLayoutId() {
        return R.layout.contract_upload_activity;
    }

    @Override
    public void initView() {
        photoUploadView = findViewById(R.id.fcv_photo_upload);
        fileUploadView = findViewById(R.id.fcv_file_upload);
        mSubmitView = findViewById(R.id.btn_commit);
        setOnClickListener(mSubmitView);
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        contract = getParcelable("intent_data");
        // Kept in a field because `submitContract` branches on it later: value 1 returns the
        // contract locally, and any other value posts a sign request.
        int type = openType = getInt("intent_type");
        if (contract == null) {
            toast("数据错误！");
            finish();
            return;
        }

        if (type == 0) {
            mSubmitView.setText("上传并签署");
            // With type 0 and an empty id, `showUploadViews` is never called, so no upload
            // fragments are added and the submit button's visibility is left as the layout defines
            // it.
            if (StringUtils.isNotEmpty(contract.id)) {
                loadContractDetail();
            }
        } else {
            mSubmitView.setText("保存");
            showUploadViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mSubmitView) {
            if (validateUploads()){
                submitContract();
            }else {
                // Resets the button when validation fails so it can be pressed again.
                mSubmitView.reset();
            }
            return;
        }
    }

    //校验需上传的图片和文件，缺少时提示并抖动对应区域
    private boolean validateUploads() {
        // Type "9" contracts use the photos as the signature: each path becomes a `FileDataBean`,
        // and the first becomes `signFile`. For example, paths [a, b] give `signFileList` [a, b]
        // and `signFile` a. The file requirement is not checked for this type.
        if ("9".equals(contract.type)) {
            if (photoFragment.getPhotoPaths().size() > 0) {
                contract.signFileList = new ArrayList<>();
                for (String path : photoFragment.getPhotoPaths()) {
                    FileDataBean fileData = new FileDataBean();
                    fileData.url = path;
                    contract.signFileList.add(fileData);
                }
                contract.signFile = contract.signFileList.get(0).url;
            } else {
                toast("请上传" + title + "照片！");
                dev.utils.app.anim.AnimationUtils.startAnimation(photoUploadView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                return false;
            }
        } else {
            // Relies on `uploadFile` having been set by `showUploadViews`; each enabled flag
            // requires at least one photo or a non-empty file string. The first missing item stops
            // the check and shakes its section.
            if (contract.uploadFile.isNeedPhoto == 1) {
                if (photoFragment.getPhotoPaths().size() == 0) {
                    toast("请上传" + title + "照片！");
                    dev.utils.app.anim.AnimationUtils.startAnimation(photoUploadView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                    return false;
                }
            }
            if (contract.uploadFile.isNeedFile == 1) {
                if (StringUtils.isEmpty(fileFragment.getUploadFiles())) {
                    toast("请上传合同文件！");
                    dev.utils.app.anim.AnimationUtils.startAnimation(fileUploadView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                    return false;
                }
            }
        }
        return true;
    }

    private void showUploadViews() {
        mSubmitView.setVisibility(View.VISIBLE);
        if ("9".equals(contract.type)) {
            title = "挂靠协议或车主声明";
            // Overrides whatever the server sent: photo only, no file, at most one photo.
            contract.uploadFile = new UploadFileData(1, 0);
            contract.uploadFile.photoMaxNum = 1;
        }
        // When no upload spec came with the contract, both photos and files are required.
        if (contract.uploadFile == null) {
            contract.uploadFile = new UploadFileData(1, 1);
        }

        // Only sections whose flag is 1 get a fragment. A hidden section keeps the placeholder
        // fragment, but its content is not read on submit because of the same flags.
        if (contract.uploadFile.isNeedPhoto == 1) {
            showPhotoUpload();
            photoUploadView.setVisibility(View.VISIBLE);
        } else {
            photoUploadView.setVisibility(View.GONE);
        }

        if (contract.uploadFile.isNeedFile == 1) {
            showFileUpload();
            fileUploadView.setVisibility(View.VISIBLE);
        } else {
            fileUploadView.setVisibility(View.GONE);
        }
    }

    private void loadContractDetail() {
        GetRequest request = EasyHttp.get(this);
        GetContractDetailApi api = new GetContractDetailApi().setContractId(contract.id);
        // Passing the activity to `HttpCallback` ties the request to it. `onEnd` always hides the
        // loading dialog, and a response without data closes the screen.
        request.api(api).request(new com.hjq.http.listener.HttpCallback<HttpData<ContractBean>>(this) {
            @Override
            public void onSucceed(HttpData<ContractBean> result) {
                if (result.getData() != null) {
                    // Replaces the passed-in contract entirely with the server copy before the
                    // upload sections are built from it.
                    contract = result.getData();
                    showUploadViews();
                } else {
                    toast("数据获取失败，退出当前页面重试！");
                    finish();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }
        });
    }

    private void showPhotoUpload() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<PhotoBean> photos = new ArrayList<>();
        // Existing uploaded photos are pre-filled into the picker through their `value` field; the
        // raw list is also handed to the fragment.
        if (contract.uploadFile.uploadPhotos != null) {
            if (contract.uploadFile.uploadPhotos.size() > 0) {
                for (FileDataBean photo : contract.uploadFile.uploadPhotos) {
                    photos.add(new PhotoBean(photo.value));
                }
            }
        }
        AddPhotoBean addPhotoBean = new AddPhotoBean(true, photos, true, false,
                title + "照片上传", contract.uploadFile.photoMaxNum, false);
        photoFragment = PhotoUploadFragment.newInstance(addPhotoBean, contract.uploadFile.uploadPhotos);
        // Uses `add`, not `replace`, so calling this twice would stack two fragments in the same
        // container.
        ft.add(R.id.fcv_photo_upload, photoFragment);
        ft.commit();
    }

    private void showFileUpload() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The file fragment is limited to `fileMaxNum` and seeded with files already uploaded.
        FileListBean pictureListBean = new FileListBean(true, "合同文件上传", contract.uploadFile.fileMaxNum, contract.uploadFile.uploadFiles);
        fileFragment = FileUploadFragment.newInstance(pictureListBean);
        ft.add(R.id.fcv_file_upload, fileFragment);
        ft.commit();
    }

    private void submitContract() {
        if (openType == 1) {
            // Save mode makes no network call; the caller gets the contract, including any
            // `signFileList` and `signFile` set during validation.
            setResult(RESULT_OK, new Intent().putExtra("intent_data", (android.os.Parcelable) contract));
            finish();
            return;
        }
        PostRequest request = EasyHttp.post(this);
        SubmitContractSignApi submitContractSignApi = new SubmitContractSignApi()
                .setIds(new String[]{contract.id}).setSignFile(contract.signFile)
                .setIsCheck(1)
                .setUploadPhotos(contract.uploadFile.isNeedPhoto == 1 ? photoFragment.getUploadPhotos() : null)
                .setUploadFiles(contract.uploadFile.isNeedFile == 1 ? fileFragment.getUploadFiles() : null);
        request.api(submitContractSignApi).request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                setResult(RESULT_OK, new Intent().putExtra("intent_data", (android.os.Parcelable) contract));
                finish();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Waits one second, then shows the button's error state, passing 3000.
                postDelayed(() -> mSubmitView.showError(3000),1000);
            }

            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onStart(Call call) {
                // The progress state replaces a loading dialog for this request, so `onEnd` has
                // nothing to hide.
                mSubmitView.showProgress();
            }
        });
    }


    @Log
    public static void start(BaseActivity activity, int type, ContractBean detail, ContractUploadActivity.OnSubmitFinishListener listener) {
        Intent intent = new Intent(activity, ContractUploadActivity.class);
        intent.putExtra("intent_data", (android.os.Parcelable) detail);
        intent.putExtra("intent_type", type);
        // A result with null data is ignored entirely, so `onCancel` runs only when a non-OK
        // result still carries an intent.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSubmitFinish((ContractBean) data.getParcelableExtra("intent_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    public interface OnSubmitFinishListener {
        void onSubmitFinish(ContractBean detail);

        /**
         * Default no-op, so callers only need to implement `onSubmitFinish`.
         */
        default void onCancel() {}
    }
}
