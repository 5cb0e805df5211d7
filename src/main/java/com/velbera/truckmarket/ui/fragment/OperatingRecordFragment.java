/*
 * Shows a job's tracking flow as an animated vertical list and sends taps on each row to the
 * screen that submits or shows that step. newInstance stores the job in the arguments. initData
 * reads it back and builds the adapter. onResume then calls requestData, which fetches the flow
 * for job.jobid and either fills the adapter or shows an empty state whose retry button repeats
 * the request. The photo click handler and onResume share the isImagePreview flag, so coming back
 * from a photo preview does not reload the list.
 */
package com.velbera.truckmarket.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetTrackingInfoListApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.BulkCargoLoadActivity;
import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;
import com.velbera.truckmarket.ui.activity.DataSupplementActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.ReportExceptionActivity;
import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;
import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;
import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;
import com.velbera.truckmarket.ui.adapter.FlowAdapter;
import com.velbera.truckmarket.ui.model.CommonStringBean;
import com.velbera.truckmarket.ui.model.FlowBean;
import com.velbera.truckmarket.ui.model.FlowDataBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobType;
import com.velbera.truckmarket.widget.StatusLayout;

import java.util.ArrayList;

import okhttp3.Call;

public final class OperatingRecordFragment extends TitleBarFragment<AppActivity> implements StatusAction {

    private StatusLayout mSlStatus;
    private RecyclerView mRvList;


    //是否是图片预览
    public boolean isImagePreview = false;

    //运单
    JobListBean job;
    /**
     * Created in initAdapter and refilled by each successful requestData with the response's
     * detailList; the click handler reads its rows as FlowBean.
     */
    private FlowAdapter mAdapter;


    /**
     * The key "intent_data" must match the one initData reads, because the job travels only
     * through the fragment arguments.
     */
    public static OperatingRecordFragment newInstance(JobListBean listBean) {
        OperatingRecordFragment fragment = new OperatingRecordFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("intent_data", listBean);
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * initAdapter uses mRvList found here, so these lookups must have run before initData builds
     * the adapter.
     */
    @Override
    protected void initView() {
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);
    }

    private void initAdapter() {
        mAdapter = new FlowAdapter();

        // Loading and scheduling the fall-down layout animation makes the rows animate in on the
        // next layout pass of the list.
        mRvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));//动画
        mRvList.scheduleLayoutAnimation();//运行动画
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Only these four child views report clicks: the submit button goes through the status
        // branches below, and every other registered id is one of the three photo views.
        mAdapter.addChildClickViewIds(R.id.btn_time_line_submit, R.id.iv_photo1, R.id.iv_photo2, R.id.iv_photo3);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SingleClick
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // jobType is resolved up front, but only the status 5 branch uses it to choose a
                // screen.
                FlowBean bean = (FlowBean) adapter.getItem(position);
                JobType jobType = JobType.setValue(job.jobtype);
                if (view.getId() == R.id.btn_time_line_submit) {
                    boolean isException = false;//是否是异常提交
                    // checkStatus is a boxed value, so the null test guards the unboxing
                    // comparison. A value of -1 marks the step as an exception submission, which
                    // changes the type passed to every submit screen from 2 to 3.
                    if (bean.checkStatus != null && bean.checkStatus == -1) {
                        isException = true;
                    }

                    //提交交接
                    if (bean.status == 3) {
                        int type = 2;//普通提交
                        if (isException) {//异常提交
                            type = 3;
                        }
                        // On success the returned pair is copied into the in-memory job, with one
                        // as container number and two as seal number, so screens opened later with
                        // this job carry the new values.
                        ConfirmContainerActivity.start(getAttachActivity(), type, job.jobid, job, new ConfirmContainerActivity.OnSubmitFinishListener() {
                            @Override
                            public void onSucceed(CommonStringBean data) {
                                job.containerno = data.one;
                                job.sealno = data.two;
                            }
                        });
                        // Each matched status returns at once, so a tap launches at most one
                        // screen.
                        return;
                    }
                    //提交提单或者提货
                    if (bean.status == 5) {
                        int type = 2;//普通提交
                        if (isException) {//异常提交
                            type = 3;
                        }
                        // For status 5 the job type chooses the screen: PICK_GOODS goes to
                        // SubmitPickingActivity, BULK_CARGO goes to DataSupplementActivity, and
                        // any other type goes to SubmitReceiptActivity. Their success callbacks
                        // are empty, and the flow refreshes through onResume when the user
                        // returns.
                        if (jobType == JobType.PICK_GOODS) {//提货
                            SubmitPickingActivity.start(getAttachActivity(), type, job, new SubmitPickingActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSucceed(boolean bean) {


                                }
                            });
                        }else if (jobType == JobType.BULK_CARGO) {//散货

                            DataSupplementActivity.start(getAttachActivity(), type, job, new DataSupplementActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSucceed(boolean bean) {


                                }
                            });
                        } else {//提单
                            SubmitReceiptActivity.start(getAttachActivity(), type, job, new SubmitReceiptActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSucceed(boolean bean) {


                                }
                            });
                        }
                        return;
                    }
                    //确认理货(第1次理货)
                    if (bean.status == 25) {
                        // When istallying is 2 the tap does nothing for this step. Otherwise the
                        // third argument 0 selects the first tallying round, and statuses 32 and
                        // 33 below pass 1 and 2.
                        if (job.istallying != 2) {//不是无需理货任务
                            int type = 2;//普通提交
                            if (isException) {//异常提交
                                type = 3;
                            }
                            SubmitTallyingActivity.start(getAttachActivity(), type,0, job, new SubmitTallyingActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSucceed(boolean bean) {


                                }
                            });
                        }

                        return;
                    }
                    //确认理货2(第2次理货)
                    if (bean.status == 32) {
                        // Same tallying check, with round index 1.
                        if (job.istallying != 2) {//不是无需理货任务
                            int type = 2;//普通提交
                            if (isException) {//异常提交
                                type = 3;
                            }
                            SubmitTallyingActivity.start(getAttachActivity(), type,1, job, new SubmitTallyingActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSucceed(boolean bean) {


                                }
                            });
                        }

                        return;
                    }
                    //确认理货3(第3次理货)
                    if (bean.status == 33) {
                        // Same tallying check, with round index 2.
                        if (job.istallying != 2) {//不是无需理货任务
                            int type = 2;//普通提交
                            if (isException) {//异常提交
                                type = 3;
                            }
                            SubmitTallyingActivity.start(getAttachActivity(), type,2, job, new SubmitTallyingActivity.OnSubmitFinishListener() {
                                @Override
                                public void onSucceed(boolean bean) {


                                }
                            });
                        }

                        return;
                    }
                    //确认装货
                    if (bean.status == 26) {

                        int type = 2;//普通提交
                        if (isException) {//异常提交
                            type = 3;
                        }

                        // The CommonStringBean returned here is ignored, unlike the one from the
                        // status 3 screen.
                        BulkCargoLoadActivity.start(getAttachActivity(), type, job, new BulkCargoLoadActivity.OnSubmitFinishListener() {
                            @Override
                            public void onSucceed(CommonStringBean data) {

                            }
                        });
                        return;
                    }
                    // Status 999 opens the exception report for bean.exceptionId with false as the
                    // first flag. A status matched by none of these branches makes the tap do
                    // nothing.
                    if (bean.status == 999)//异常上报详情
                        ReportExceptionActivity.start(getAttachActivity(), false, job, bean.exceptionId);
                } else {
                    // Any other registered id is a photo. photoUrls holds ';'-separated paths, and
                    // each path gets the MMKV string stored under fileVisitPrefix in front of it;
                    // for example "a.jpg;b.jpg" becomes prefix+"a.jpg" and prefix+"b.jpg".
                    String photoPath = bean.photoUrls;
                    String[] imgs = photoPath.split(";");
                    ArrayList<String> imgList = new ArrayList<>();
                    for (String str : imgs) {
                        imgList.add(MMKV.defaultMMKV().decodeString("fileVisitPrefix") + str);
                    }
                    // The tapped view picks the starting page: iv_photo1 gives 0, iv_photo2 gives
                    // 1 and iv_photo3 gives 2.
                    int item = 0;
                    if (view.getId() == R.id.iv_photo2) {
                        item = 1;
                    } else if (view.getId() == R.id.iv_photo3) {
                        item = 2;
                    }
                    if (imgList.size() > 0) {
                        // The flag is raised before the preview starts, so the onResume that runs
                        // on return skips requestData.
                        isImagePreview = true;
                        ImagePreviewActivity.start(getAttachActivity(), imgList, item);//预览照片
                    }

                }

            }
        });

        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Reads the job stored by newInstance; when it is null, a toast reports the missing job
        // and the screen is closed.
        job = getParcelable("intent_data");
        if (job == null) {
            toast("数据错误，没有运单数据！");
            finish();
        }

        initAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after a photo preview the flag is true, so this resume skips the request and
        // clears the flag. The next resume, such as after returning from a submit screen, reloads
        // the flow.
        if (!isImagePreview) {//非预览界面返回可以刷新数据，预览界面返回不刷新
            requestData();
        }
        isImagePreview = false;//重置预览标志
    }


    /**
     * Fetches the flow for job.jobid. onStart and onEnd keep a progress dialog up for as long as
     * the request runs.
     */
    public void requestData() {
        EasyHttp.get(this)
                .api(new GetTrackingInfoListApi().setJobid(job.jobid))
                .request(new HttpCallback<HttpData<FlowDataBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<FlowDataBean> data) {
                        // A null body, null data, a null list or an empty list all show the empty
                        // state with a retry button. Otherwise the status layout is cleared and
                        // the adapter's rows are replaced.
                        if (data == null || data.getData() == null || data.getData().detailList == null || data.getData().detailList.size() <= 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);//没有数据
                            return;
                        }
                        showComplete();

                        mAdapter.setList(data.getData().detailList);

                    }


                    @Override
                    public void onFail(Exception e) {
                        // Failures are left to the base callback's handling.
                        super.onFail(e);
                    }
                });
    }

    /**
     * Retry from the empty state simply repeats requestData.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            requestData();
        }
    };

    /**
     * Supplies the StatusLayout that the StatusAction interface requires.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.operating_record_fragment;
    }

}
