/*
 * Shows the nodes of one withdraw record as an animated vertical list. newInstance stores the
 * record in the arguments, and initData reads it back and attaches a WithdrawFlowAdapter. onResume
 * calls requestData, which fetches the nodes by the record's id and either fills the adapter or
 * shows an empty state whose retry button repeats the request. Rows have no click handling.
 */
package com.velbera.truckmarket.ui.fragment;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetWithdrawNodeListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.adapter.WithdrawFlowAdapter;
import com.velbera.truckmarket.ui.model.WithdrawNodeBean;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import okhttp3.Call;

public final class WithdrawNodeFragment extends TitleBarFragment<AppActivity> implements StatusAction {

    private StatusLayout mSlStatus;
    private RecyclerView mRvList;


    //是否是图片预览
    public boolean isImagePreview = false;

    //列表item
    private WithdrawRecordListBean mWithdrawRecordBean;
    /**
     * Filled with the response list on each successful request.
     */
    private WithdrawFlowAdapter mAdapter;


    /**
     * Stores the record under "intent_data", the key initData reads.
     */
    public static WithdrawNodeFragment newInstance(WithdrawRecordListBean listBean) {
        WithdrawNodeFragment fragment = new WithdrawNodeFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("intent_data", listBean);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // These ids come from the shared operating_record_fragment layout returned by getLayoutId.
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);
    }

    private void initAdapter() {
        mAdapter = new WithdrawFlowAdapter();
        // The fall-down layout animation is scheduled so the rows animate in on the next layout
        // pass.
        mRvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));//动画
        mRvList.scheduleLayoutAnimation();//运行动画
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));

        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A missing record shows an error toast and closes the screen; requestData checks for null
        // again.
        mWithdrawRecordBean = getParcelable("intent_data");
        if (mWithdrawRecordBean == null) {
            toast("数据错误！");
            finish();
        }
        initAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume unless isImagePreview is true, and then clears the flag.
        if (!isImagePreview) {//非预览界面返回可以刷新数据，预览界面返回不刷新
            requestData();
        }
        isImagePreview = false;//重置预览标志
    }


    public void requestData() {
        // Without a record there is no id to query, so the request is skipped.
        if (mWithdrawRecordBean == null) {
            return;
        }
        EasyHttp.get(this)
                .api(new GetWithdrawNodeListApi().setId(mWithdrawRecordBean.id))
                .request(new HttpCallback<HttpDataList<WithdrawNodeBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpDataList<WithdrawNodeBean> data) {
                        // A null body or an empty list shows the empty state with retry; otherwise
                        // the rows are replaced with the returned nodes.
                        if (data == null || data.getData() == null || data.getData() == null || data.getData().size() <= 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);//没有数据
                            return;
                        }
                        showComplete();
                        mAdapter.setList(data.getData());

                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Retry from the empty state repeats requestData.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            requestData();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    /**
     * Uses the same layout as OperatingRecordFragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.operating_record_fragment;
    }

}
