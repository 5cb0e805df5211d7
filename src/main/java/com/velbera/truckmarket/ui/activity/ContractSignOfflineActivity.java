/*
 * Shows a paper contract for confirmation, lets the user download or open its file, and, for most
 * contract types, attach signed scans before submitting. start passes a ContractBean under
 * "intent_data"; initData checks its id, loadContractDetail fetches the full record, and
 * showContractInfo sets the preview, the download label and needUpload. The contract field is
 * shared state: the detail fetch and the upload screen both replace it, and onClick and
 * submitSignature read whatever it last held. A successful submit returns the contract as the
 * activity result, which the listener-based start turns into an OnSubmitFinishListener call.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.base.BaseActivity;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.view.SubmitButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetContractDetailApi;
import com.velbera.truckmarket.http.api.SubmitContractSignApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.fragment.ContractPreviewFragment;
import com.velbera.truckmarket.ui.fragment.FileUploadFragment;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.FileDataBean;
import com.velbera.truckmarket.ui.util.FileOpenHelper;
import com.velbera.truckmarket.util.DictUtils;

import com.hjq.http.EasyHttp;

import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;

import okhttp3.Call;

/**
 * description: 纸质合同签署确认页
 */

public final class ContractSignOfflineActivity extends AppActivity {

    @Log
    public static void start(Context context, ContractBean data){
        Intent intent = new Intent(context, ContractSignOfflineActivity.class);
        intent.putExtra("intent_data", (android.os.Parcelable) data);
        context.startActivity(intent);
    }

    /**
     * Opens the page for a result and maps it onto the listener: RESULT_OK passes on the contract
     * carried back under "intent_data", and any other code calls onCancel. When the returned
     * Intent is null, or the listener is null, neither callback runs.
     */
    @Log
    public static void start(BaseActivity activity, int type, ContractBean detail, OnSubmitFinishListener listener){
        Intent intent = new Intent(activity,ContractSignOfflineActivity.class);
        intent.putExtra("intent_data", (android.os.Parcelable) detail);
        intent.putExtra("intent_type", type);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener!=null && data!=null){
                if (resultCode == RESULT_OK){
                    listener.onSubmitFinish((ContractBean) data.getParcelableExtra("intent_data"));
                }else {
                    listener.onCancel();
                }
            }
        });
    }

    private FragmentContainerView contractContainer;
    private LinearLayoutCompat noContractLayout;
    private TextView noContractText;
    private ShapeButton downloadButton;
    private LinearLayout uploadLayout;
    private ShapeLinearLayout contractLayout;
    private SubmitButton commitButton;
    private AppCompatTextView uploadText;

    private String contractId;
    /**
     * Starts as the bean from the Intent and is replaced by the server detail and then by the bean
     * returned from the upload screen.
     */
    private ContractBean contract;
    /**
     * Absolute path of the contract file once it exists locally; while empty, the download button
     * downloads instead of opening.
     */
    private String localContent;
    /**
     * Set in showContractInfo: false only when the contract type equals "9", and then commit uses
     * the contract's own file instead of requiring an upload.
     */
    private boolean needUpload;

    @Override
    public int getLayoutId() {
        return R.layout.contract_sign_offline_activity;
    }

    @Override
    public void initView() {
        contractContainer = findViewById(R.id.fcv_contract);
        noContractLayout = findViewById(R.id.ll_no_contract);
        noContractText = findViewById(R.id.tv_no_contract);
        downloadButton = findViewById(R.id.btn_download_contract);
        contractLayout = findViewById(R.id.ll_contract);
        uploadLayout = findViewById(R.id.ll_upload_contract);
        uploadText = findViewById(R.id.tv_upload);
        commitButton = findViewById(R.id.btn_commit);
        setOnClickListener(downloadButton, uploadLayout, commitButton, noContractLayout);
    }

    @Override
    public void initData() {
        // Without an id the detail cannot be fetched, so the page closes at once.
        contract = (ContractBean) getParcelable("intent_data");
        if (contract == null || StringUtils.isEmpty(contract.id)){
            toast("数据错误！");
            finish();
        }else {
            contractId = contract.id;
            loadContractDetail();   // 获取详情
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Each failed check returns before submitting and, after one second, puts the submit
        // button into its error state with 3000 ms.
        if (view == commitButton){
            if (!needUpload){   // 套入的纸质合同
                // The first contract file's value becomes signFile, the file reference sent with
                // the submission.
                if (contract.contractPathFile!=null &&
                        contract.contractPathFile.size()>0 &&
                        StringUtils.isNotEmpty(contract.contractPathFile.get(0).value)){
                    contract.signFile = contract.contractPathFile.get(0).value;
                }else {
                    toast("合同数据错误！");
                    postDelayed(()->{
                        restoreCommitAfterError();
                    }, 1000);
                    return;
                }
            }else {   // 需要自行上传
                // The upload state is read back from the label text, so this check depends on the
                // exact "待上传" string set in the upload callback.
                if ("待上传".equals(uploadText.getText().toString().trim())){
                    toast("签署合同未上传，请先上传合同！");
                    postDelayed(()->{
                        restoreCommitAfterWarning();
                    }, 1000);
                    return;
                }
            }
            // submit to server
            submitSignature();
        }else if (view == downloadButton){
            // Rebuilds the same storage-root path that showContractInfo and downloadContract
            // derive from the first contract file.
            if (StringUtils.isNotEmpty(localContent)){
                // 直接打开合同文件
                FileOpenHelper.getInstance().openFile(this, new File(Environment.getExternalStorageDirectory(), getFileName(contract.contractPathFile.get(0))));
            }else {
               downloadContract(contract);
            }
        }else if (view == uploadLayout){
            // Type 1 is passed to the upload screen; its result replaces the whole contract,
            // including uploadFile, which submitSignature later reads.
            ContractUploadActivity.start(this, 1, contract, new ContractUploadActivity.OnSubmitFinishListener() {

                @Override
                public void onSubmitFinish(ContractBean data) {
                    // The label counts as uploaded when uploadFile has at least one photo or at
                    // least one file; an absent uploadFile or two empty lists mean pending.
                    contract = data;
                    // 刷新显示
                    if (contract.uploadFile!=null &&
                            ((contract.uploadFile.uploadPhotos!=null &&
                                    contract.uploadFile.uploadPhotos.size()>0) ||
                                    (contract.uploadFile.uploadFiles!=null &&
                                            contract.uploadFile.uploadFiles.size()>0))){
                        uploadText.setText("已上传");
                    }else {
                        uploadText.setText("待上传");
                    }
                }
            });
        }
    }

    private void restoreCommitAfterError(){
        commitButton.showError(3000L);
    }

    private void restoreCommitAfterWarning(){
        commitButton.showError(3000L);
    }

    /**
     * Sends this single contract id with isCheck 1, the sign file and the uploaded files and
     * photos, each list turned into a string by FileUploadFragment.toUploadString.
     */
    private void submitSignature(){
        EasyHttp.post(this)
                .api(new SubmitContractSignApi().setIds(new String[]{contract.id})
                        .setIsCheck(1)
                        .setSignFile(contract.signFile)
                        .setUploadFiles(FileUploadFragment.toUploadString(contract.uploadFile.uploadFiles))
                        .setUploadPhotos(FileUploadFragment.toUploadString(contract.uploadFile.uploadPhotos)))
        .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this){

            @Override
            public void onStart(Call call) {
                commitButton.showProgress();
            }

            private void restoreCommit(){
                commitButton.showError(3000L);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Waits one second after the failure before setting the button's error state, as
                // the other error paths do.
                postDelayed(()->{
                    restoreCommit();
                }, 1000);
            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(HttpData<String> data) {
                // Returns the contract as it stands here, with signFile and uploads, so the
                // caller's listener sees what was submitted.
                setResult(RESULT_OK, new Intent().putExtra("intent_data", (android.os.Parcelable) contract));
                finish();
            }
        });
    }

    /**
     * Prefers the bean's name and otherwise the last URL segment; the fallback is the current time
     * in milliseconds as a string, so each call yields a different fallback.
     */
    private String getFileName(FileDataBean fileData){
        String tempName = DateUtils.getCurrentTimeMillis()+"";
        if (StringUtils.isNotEmpty(fileData.name)){
            return toLocalName(fileData.name, tempName);
        }else {
            int i= fileData.url.lastIndexOf("/");
            if (i<0){
                return tempName;
            }else {
                String source = fileData.url;
                // The substring keeps the leading slash, e.g. ".../docs/Deal.PDF" gives
                // "/deal.pdf", which toLocalName reduces to "deal.pdf"; only names taken from the
                // URL are lowercased.
                String fileName = source.substring(i, source.length()).toLowerCase();
                if (fileName.equals("")){
                    return tempName;
                }
                return toLocalName(fileName, tempName);
            }
        }
    }

    /**
     * File.getName keeps only the last path segment, so "a/../b/x.pdf" becomes "x.pdf" and the
     * result stays directly under the storage root.
     */
    private static String toLocalName(String name, String fallback){
        String baseName = new File(name).getName();
        // A bare slash yields an empty name, and "." or ".." would name a directory rather than a
        // file, so these fall back.
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)){
            return fallback;
        }
        return baseName;
    }

    private void loadContractDetail(){
        // On success the server's contract replaces the local one entirely; a null response leaves
        // the page unfilled, and failures rely only on the base callback.
        EasyHttp.get(this)
        .api(new GetContractDetailApi().setContractId(contractId)).request(new com.hjq.http.listener.HttpCallback<HttpData<ContractBean>>(this){

            @Override
            public void onSucceed(HttpData<ContractBean> data) {
                if (data!=null) {
                    contract = data.getData();
                    showContractInfo();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    private void showContractInfo(){
        // A preview needs a non-empty previewUrl on the first contract file; otherwise the
        // placeholder layout is shown in place of the fragment container.
        if (contract.contractPathFile!=null &&
                contract.contractPathFile.size()>0 &&
                StringUtils.isNotEmpty(contract.contractPathFile.get(0).previewUrl)){
            // 存在预览地址
            showPreviewFragment(contract.contractPathFile.get(0).previewUrl);
            noContractLayout.setVisibility(View.GONE);
            contractContainer.setVisibility(View.VISIBLE);
        }else {
            noContractLayout.setVisibility(View.VISIBLE);
            contractContainer.setVisibility(View.GONE);
        }
        needUpload = !"9".equals(contract.type);
        // Checks whether an earlier download already left the file under the name getFileName
        // derives, so the button can offer to open it.
        File localFile = new File(Environment.getExternalStorageDirectory(), getFileName(contract.contractPathFile.get(0)));
        if (FileUtils.isFileExists(localFile)){
            localContent = FileUtils.getAbsolutePath(new File(Environment.getExternalStorageDirectory(), getFileName(contract.contractPathFile.get(0))));
            downloadButton.setText("查看\n合同");
        }else {
            downloadButton.setText("下载\n合同");
        }
        // The upload section is shown only when the user must supply signed files.
        contractLayout.setVisibility(needUpload ? View.VISIBLE : View.GONE);
    }

    private void showPreviewFragment(String url){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ContractPreviewFragment fragment = ContractPreviewFragment.newInstance(url);
        // Replace rather than add, so a reload leaves at most one preview fragment in the
        // container.
        fragmentTransaction.replace(R.id.fcv_contract, fragment);
        fragmentTransaction.commit();
    }

    private void downloadContract(ContractBean contractBean){
        // Saves the first contract file's url into external storage root under the derived local
        // name.
        EasyHttp.download(this)
                .method(com.hjq.http.model.HttpMethod.GET)
                .file(new File(Environment.getExternalStorageDirectory(), getFileName(contractBean.contractPathFile.get(0))))
                .url(contractBean.contractPathFile.get(0).url)
                .listener(new com.hjq.http.listener.OnDownloadListener() {
                    @Override
                    public void onError(File file, Exception e) {
                        toast("下载失败："+e.getMessage());
                        // Removes any partial file, so a later check cannot treat an incomplete
                        // download as present.
                        file.delete();
                    }

                    @Override
                    public void onStart(File file) {
                        showDialog("正在下载...");
                    }

                    @Override
                    public void onEnd(File file) {
                        hideDialog();
                    }

                    @Override
                    public void onProgress(File file, int sign) {

                    }

                    @Override
                    public void onComplete(File file) {
                        // From here on the download button opens this file instead of downloading
                        // again.
                        localContent = FileUtils.getAbsolutePath(file);
                        downloadButton.setText("查看\n合同");
                    }
                })
                .start();
    }

    /**
     * 提交结果回调接口
     */
    public interface OnSubmitFinishListener {
        /**
         * Receives the contract returned by a successful submit.
         */
        void onSubmitFinish(ContractBean data);
        /**
         * Called for any result other than RESULT_OK, but only when the returned Intent is not
         * null.
         */
        void onCancel();
    }

}
