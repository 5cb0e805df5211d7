/*
 * Collects a job's picking report and posts it through SubmitPickingApi, then finishes with
 * RESULT_OK so the caller's result callback fires. The public start overloads wrap a listener into
 * the activity-result callback. initData reads the mode and job from the intent and prefills the
 * container and seal numbers from the job. In correction modes it also fetches the earlier report
 * to fill the fields and the record id. submit needs a non-empty container number, and a failed
 * request leaves the screen open.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetPickingDetailApi;
import com.velbera.truckmarket.http.api.SubmitPickingApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.PickingDetailsBean;

/**
 * Report the picking (提货 / 报装箱单) of a job: loading number, container and seal numbers and
 * the pick-up code. Mode 0 and 1 send a new report, 2 and 3 correct one already sent.
 */
public final class SubmitPickingActivity extends AppActivity {

    /**
     * Intent extra keys written by start and read back in initData; both sides must use the same
     * keys.
     */
    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_DATA = "work_detail";

    /** Told whether the report went through (container jobs). */
    public interface OnPickingSubmitListener {
        void onResult(boolean result);
    }

    /** Told once the report went through (job details and the operation record). */
    public interface OnSubmitFinishListener {

        default void onSubmitResult(boolean result) {
        }

        default void onSigned(boolean goodsImg) {
        }
    }

    /**
     * Reports both outcomes: true only when the screen finished with RESULT_OK, false for any
     * other result, such as leaving with the back key.
     */
    public static void start(BaseActivity activity, int type, JobListBean job, OnPickingSubmitListener listener) {
        start(activity, type, job, (resultCode, data) -> {
            if (listener != null) {
                listener.onResult(resultCode == Activity.RESULT_OK);
            }
        });
    }

    /**
     * Calls back only on RESULT_OK, first onSubmitResult(true) and then onSigned(false); a
     * cancelled screen triggers no call at all.
     */
    public static void start(BaseActivity activity, int type, JobListBean job, OnSubmitFinishListener listener) {
        start(activity, type, job, (resultCode, data) -> {
            if (listener != null && resultCode == Activity.RESULT_OK) {
                listener.onSubmitResult(true);
                listener.onSigned(false);
            }
        });
    }

    /**
     * Puts the mode and job into the intent, and BaseActivity hands the result code to callback
     * when this screen closes.
     */
    private static void start(BaseActivity activity, int type, JobListBean job, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, SubmitPickingActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DATA, job);
        activity.startActivityForResult(intent, callback);
    }

    private int type;
    private JobListBean job;
    /**
     * Id of the report being corrected, set only by loadDetail. It stays null for new reports and
     * whenever the detail request fails or returns no data, and it is sent as it is.
     */
    private String detailId;
    private EditText loadNoView;
    private EditText containerNoView;
    private EditText sealNoView;
    private EditText verifyCodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.submit_picking_activity;
    }

    @Override
    protected void initView() {
        loadNoView = findViewById(R.id.et_load_no);
        containerNoView = findViewById(R.id.et_container_no);
        sealNoView = findViewById(R.id.et_seal_no);
        verifyCodeView = findViewById(R.id.et_verify_code);
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        type = getInt(INTENT_TYPE);
        job = getParcelable(INTENT_DATA);
        // Without a job there is no jobid to post, so the screen closes at once.
        if (job == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // Modes 2 and above are corrections: they get the other title and fetch the saved report.
        setTitle(type >= 2 ? "修改提货信息" : "提货");
        // The job's values are shown first, and a loaded detail later overwrites them.
        containerNoView.setText(job.containerno);
        sealNoView.setText(job.sealno);
        if (type >= 2) {
            loadDetail();
        }
    }

    private void loadDetail() {
        EasyHttp.get(this).api(new GetPickingDetailApi().setJobid(job.jobid))
                .request(new HttpCallback<HttpData<PickingDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PickingDetailsBean> data) {
                        PickingDetailsBean detail = data.getData();
                        // With no saved report the job's values stay in the fields and detailId
                        // stays null.
                        if (detail == null) {
                            return;
                        }
                        detailId = detail.id;
                        loadNoView.setText(detail.loadnumber);
                        containerNoView.setText(detail.containernumber);
                        sealNoView.setText(detail.sealsnumber);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            submit();
        }
    }

    private void submit() {
        // Only the container number is required; the load number, seal number and verify code may
        // be sent empty.
        String containerNo = containerNoView.getText().toString().trim();
        if (containerNo.isEmpty()) {
            toast("请输入箱号！");
            return;
        }
        EasyHttp.post(this).api(new SubmitPickingApi()
                .setId(detailId)
                .setJobid(job.jobid)
                .setLoadnumber(loadNoView.getText().toString().trim())
                .setContainernumber(containerNo)
                .setSealsnumber(sealNoView.getText().toString().trim())
                .setVerifycode(verifyCodeView.getText().toString().trim())
                .setType(type))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("提交成功！");
                        // RESULT_OK is the value both start overloads check before telling their
                        // listener about success.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /** The name the container job screen's top-level callbacks use; told the same outcome. */
    public interface ResultCallback extends OnPickingSubmitListener {

        void onSuccess(boolean retry);

        /**
         * Passes the same boolean from onResult to onSuccess, so implementers only need to write
         * onSuccess.
         */
        default void onResult(boolean result) {
            onSuccess(result);
        }

        default void onCancel() {
        }
    }
}
