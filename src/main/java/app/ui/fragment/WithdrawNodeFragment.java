/*
 * Shows the node list of one withdraw record received as a Parcelable argument. initData reads the
 * record and builds the list, and loadNodes fetches every node of the record in one request,
 * showing a dialog while it runs. Each resume reloads the list unless skipReload was set. An empty
 * answer shows the empty page, whose retry calls loadNodes again.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetWithdrawNodeListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.WithdrawNodeBean;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.WithdrawNodeAdapter;

import okhttp3.Call;

public final class WithdrawNodeFragment extends TitleBarFragment<AppActivity>
        implements StatusAction {

    /**
     * The record is stored under "intent_data", which initData reads back.
     */
    public static WithdrawNodeFragment newInstance(WithdrawRecordListBean bean) {
        WithdrawNodeFragment fragment = new WithdrawNodeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private WithdrawNodeAdapter adapter;

    private WithdrawRecordListBean record;
    /**
     * When set to true, the next onResume skips one reload and clears the flag again.
     */
    public boolean skipReload= false;

    private void initList() {
        adapter = new WithdrawNodeAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
    }



    /**
     * There is no refresh layout here, so the retry calls loadNodes directly.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout status) {
            loadNodes();
        }
    };

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.operating_record_fragment;
    }

    @Override
    public void initData() {
        // The record has no default; without it the hosting activity is closed.
        record = (WithdrawRecordListBean) getParcelable("intent_data");
        if(record == null){
            toast("数据错误！");
            finish();
        }
        // initList needs recyclerView from initView and runs even when the record is null;
        // loadNodes then returns early.
        initList();
    }

    @Override
    public void initView() {
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
    }

    public void loadNodes(){
        // Guards the resume and retry paths when the record is missing.
        if (record == null) {
            return;
        }
        // The nodes are requested by the record's id, and the whole list comes back in one
        // response.
        EasyHttp.get(this)
                .api(new GetWithdrawNodeListApi().setId(record.id))
                .request(new HttpCallback<HttpDataList<WithdrawNodeBean>>(this) {


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpDataList<WithdrawNodeBean> result) {
                        // A null response, null data or an empty list all lead to the empty page
                        // with retry.
                        if( result == null || result.getData() == null  || result.getData() == null || result.getData().size()<=0){
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            // The response replaces all rows; nothing is appended.
                            adapter.setNewData(result.getData());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        // Shows the dialog when the request starts; onEnd hides it again.
                        showDialog();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload that is skipped happens only once, because the flag is reset right away.
        if (!skipReload) {
            loadNodes();
        } else {
            skipReload=false;
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Closes the page that holds this list.
     */
    private void finish() {
        // Closes the whole hosting activity, not only this fragment.
        getAttachActivity().finish();
    }
}
