/*
 * Lets the driver enter or confirm a job's container and seal numbers, with behavior chosen by the
 * intent's type. Type 0 reports new numbers. Types 1 and 4 confirm them, and other values correct
 * them; the title changes to match. For every type except 0, a detail request overwrites the
 * prefilled numbers and supplies the record id. Submit posts id, job id, numbers and the type as
 * "frag". On success it returns the entered numbers to the caller's listener through the activity
 * result set up by start.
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
import com.velbera.truckmarket.http.api.GetContainerDetailApi;
import com.velbera.truckmarket.http.api.SubmitOrConfirmContainerApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CommonStringBean;
import com.velbera.truckmarket.ui.model.ContainerDetailsBean;
import com.velbera.truckmarket.ui.model.JobListBean;

/**
 * Report (mode 0) or confirm (modes 1 and 4) a job's container and seal numbers; modes 2 and 3
 * correct a number already sent, 3 for a node the customer sent back.
 */
public final class ConfirmContainerActivity extends AppActivity {

    /**
     * These keys tie start, initData and the result intent together. INTENT_RESULT holds the value
     * "intent_data" in the returned intent.
     */
    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_ID = "intent_id";
    private static final String INTENT_DATA = "work_detail";
    private static final String INTENT_RESULT = "intent_data";

    /** What the job screens do once the numbers are sent. */
    public interface ConfirmContainerListener {

        /**
         * Both methods are default no-ops, so a caller overrides only the one it needs. start
         * calls accept first and then onContainerConfirmed with the same bean.
         */
        default void accept(CommonStringBean bean) {
        }

        default void onContainerConfirmed(CommonStringBean bean) {
        }

        default void onCancel() {
        }
    }

    public static void start(BaseActivity activity, int type, String jobId, JobListBean job,
                             ConfirmContainerListener listener) {
        Intent intent = new Intent(activity, ConfirmContainerActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_ID, jobId);
        intent.putExtra(INTENT_DATA, job);
        // The result callback runs when this screen finishes, not when start returns.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Cancelling, a missing listener or an empty result all leave the caller untouched.
            if (resultCode != Activity.RESULT_OK || listener == null || data == null) {
                return;
            }
            CommonStringBean bean = data.getParcelableExtra(INTENT_RESULT);
            listener.accept(bean);
            listener.onContainerConfirmed(bean);
        });
    }

    private int type;
    private String jobId;
    /**
     * Stays null in type 0, because no detail is loaded there, so the submit carries a null id.
     */
    private String detailId;
    private EditText containerNoView;
    private EditText sealNoView;

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_container_activity;
    }

    @Override
    protected void initView() {
        containerNoView = findViewById(R.id.et_container_no);
        sealNoView = findViewById(R.id.et_seal_no);
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        type = getInt(INTENT_TYPE);
        jobId = getString(INTENT_ID);
        JobListBean job = getParcelable(INTENT_DATA);
        // For example, type 4 shows "确认箱号", and types 2 and 3 fall through to "修改箱号".
        setTitle(type == 0 ? "报箱号" : (type == 1 || type == 4 ? "确认箱号" : "修改箱号"));
        // The job's numbers prefill the fields. For types other than 0, loadDetail may overwrite
        // them when its answer arrives.
        if (job != null) {
            containerNoView.setText(job.containerno);
            sealNoView.setText(job.sealno);
        }
        if (type != 0) {
            loadDetail();
        }
    }

    private void loadDetail() {
        EasyHttp.get(this).api(new GetContainerDetailApi().setJobid(jobId))
                .request(new HttpCallback<HttpData<ContainerDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ContainerDetailsBean> data) {
                        ContainerDetailsBean detail = data.getData();
                        // Without detail data the prefilled numbers and a null detailId remain in
                        // place.
                        if (detail == null) {
                            return;
                        }
                        detailId = detail.id;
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
        // Both values are trimmed. Only the container number is required, so an empty seal number
        // is sent as "".
        String containerNo = containerNoView.getText().toString().trim();
        String sealNo = sealNoView.getText().toString().trim();
        if (containerNo.isEmpty()) {
            toast("请输入箱号！");
            return;
        }
        EasyHttp.post(this).api(new SubmitOrConfirmContainerApi()
                .setId(detailId)
                .setJobid(jobId)
                .setContainernumber(containerNo)
                .setSealsnumber(sealNo)
                .setFrag(String.valueOf(type)))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("提交成功！");
                        Intent result = new Intent();
                        // The result carries the trimmed values as entered, not values read back
                        // from the server.
                        result.putExtra(INTENT_RESULT, new CommonStringBean(containerNo, sealNo));
                        // The result must be set before finish for start's callback to receive
                        // RESULT_OK.
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
    }
}
