/*
 * Collects complaint text, optionally tied to a bill chosen in BillSelectActivity, and posts it
 * for one enterprise. The user's enterprises are loaded when the screen opens. On submit the text
 * is checked first, then the enterprise id is taken from the chosen bill, from the only
 * enterprise, or from a bottom-list picker. On success the screen shows a toast and closes; on
 * failure the button shows its error state after a delay.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.view.SubmitButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetEnterpriseListApi;
import com.velbera.truckmarket.http.api.SubmitComplaintApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.EnterpriseListBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.widget.CountEditText;

import com.hjq.http.EasyHttp;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class ComplaintSubmitActivity extends AppActivity {

    private CountEditText contentEditText;
    private AppCompatTextView billNoText;

    private AppCompatImageView deleteBillIcon;
    private AppCompatImageView selectBillIcon;

    private SubmitButton submitButton;
    /**
     * Assigned just before each submitComplaint call, from the chosen bill, the only enterprise,
     * or the picked list entry.
     */
    private String enterpriseId;
    /**
     * Null when no bill is chosen. The delete and select icons show which of the two states is
     * current.
     */
    private JobListBean selectedJob;

    /**
     * Starts empty, so a submit before the enterprise request succeeds hits the "no enterprise"
     * branch.
     */
    private List<EnterpriseListBean> enterpriseList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.complaint_submit_activity;
    }

    @Override
    public void initView() {
        contentEditText = findViewById(R.id.et_complaint);

        billNoText = findViewById(R.id.tv_bill_no);

        deleteBillIcon = findViewById(R.id.iv_bill_delete);

        selectBillIcon = findViewById(R.id.iv_bill_select);

        submitButton = findViewById(R.id.btn_commit);

        // All four views report to onClick, which tells them apart by identity.
        setOnClickListener(deleteBillIcon, billNoText, selectBillIcon, submitButton);
    }

    @Override
    public void initData() {

        //获取用户对应企业信息
        requestEnterpriseList();
    }

    private void requestEnterpriseList() {
        EasyHttp.get(this)
                .api(new GetEnterpriseListApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpDataList<EnterpriseListBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpDataList<EnterpriseListBean> data) {
                        // A null payload keeps the previous list, which is empty unless an earlier
                        // request filled it.
                        if (data.getData() != null) {
                            enterpriseList = data.getData();
                        }
                    }
                });

    }


    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            //提交投诉信息
            String complaint = contentEditText.getContent().toString().trim();

            // Text that is empty after trimming blocks the submit. The button shows its error
            // state for 3000 ms and the input shakes.
            if (StringUtils.isEmpty(complaint)) {
                toast("请输入投诉建议！");
                submitButton.showError(3000);
                dev.utils.app.anim.AnimationUtils.startAnimation(contentEditText, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                return;
            }

            // A chosen bill's enterprise wins, and the enterprise list is not consulted.
            if (selectedJob != null) {
                enterpriseId = selectedJob.enterpriseid;
                submitComplaint();
            } else {
                selectEnterprise();
            }
        } else if (view == deleteBillIcon) {

            // Clearing the text and the job together keeps the request from sending a stale bill
            // number.
            billNoText.setText(null);
            selectedJob = null;

            deleteBillIcon.setVisibility(View.GONE);
            selectBillIcon.setVisibility(View.VISIBLE);
        } else {
            // This branch covers both the select icon and the bill text, so tapping the text also
            // opens the bill picker.
            BillSelectActivity.start(this, new BillSelectActivity.OnSelectListener() {
                @Override
                public void onSelect(JobListBean job) {
                    // A null job leaves the current selection and icons unchanged.
                    if (job == null) return;
                    billNoText.setText(job.billno);
                    selectedJob = job;

                    deleteBillIcon.setVisibility(View.VISIBLE);
                    selectBillIcon.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                    BillSelectActivity.OnSelectListener.super.onCancel();
                }
            });

        }
    }

    private void selectEnterprise() {

        // An empty list means the enterprise request failed, returned null data or has not
        // finished yet.
        if (enterpriseList.size() == 0) {
            toastFailure("用户对应企业获取数据失败！");
            submitButton.showError(3000);
            return;
        }

        // With exactly one enterprise the picker is skipped and the submit goes straight out.
        if (enterpriseList.size() == 1) {
            enterpriseId = enterpriseList.get(0).enterpriseId;
            submitComplaint();
            return;
        }

        // Names are built in list order, so the index the picker returns maps back to the same
        // entry.
        List<String> enterpriseNames = new ArrayList<>();
        for (EnterpriseListBean listBean : enterpriseList
        ) {
            enterpriseNames.add(listBean.enterpriseName);
        }

        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asBottomList("请选择所属企业", enterpriseNames.toArray(new String[]{}), new OnSelectListener() {
            @Override
            public void onSelect(int i, String s) {
                enterpriseId = enterpriseList.get(i).enterpriseId;
                submitComplaint();
            }
        }).show();
    }

    /**
     * The text is read again here, so the request sends whatever the input holds at this moment.
     * Without a chosen bill, the bill number is null.
     */
    private void submitComplaint() {
        EasyHttp.post(this)
                .api(new SubmitComplaintApi()
                        .setBillNo(selectedJob != null ? selectedJob.billno : null)
                        .setComplaint(contentEditText.getContent().toString().trim())
                        .setEnterpriseId(enterpriseId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {

                    private void resetButton() {
                        submitButton.showError(3000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Waits 1000 ms after a failure, then shows the button's error state for
                        // 3000 ms.
                        postDelayed(() -> resetButton(), 1000);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                        // The button stays in progress until the request succeeds or onFail resets
                        // it; onEnd does nothing.
                        submitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toastSuccess(StringUtils.checkValue("提交成功", data.getMessage()));
                        // The screen closes only after a successful submit; on failure the user
                        // stays on the form and can try again.
                        finish();
                    }

                });
    }

    /** Shows the message as a toast. */
    private void toastFailure(CharSequence text) {
        toast(text);
    }

    /** Shows the message as a toast. */
    private void toastSuccess(CharSequence text) {
        toast(text);
    }
}
