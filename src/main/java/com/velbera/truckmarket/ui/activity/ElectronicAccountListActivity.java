/*
 * Lists the electronic-account channels for one payment transfer and lets the user open one. The
 * PaymentTypeBean extra supplies the transfer id and wallet id that both requests use. onResume
 * triggers a pull-to-refresh, whose listener calls loadData to GET the channel list into the
 * adapter or to show the empty or error page. Tapping a row's open button shows a confirm popup.
 * On confirm, ConfirmOpenListener routes through requestOpenChannel to openElectronicAccount,
 * which POSTs the open request and shows the returned authorization HTML in
 * BrowserNoRefreshHtmlActivity. The static start hands its arguments to the LogAspect around
 * advice, and launch builds and fires the Intent.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetOpenEfeApi;
import com.velbera.truckmarket.http.api.GetTransferEfeInfoListApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.adapter.ElectronicAccountAdapter;
import com.velbera.truckmarket.ui.model.ElectronicAccountBean;
import com.velbera.truckmarket.ui.model.OpenEfeBean;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.ProceedingJoinPoint;

import okhttp3.Call;

public final class ElectronicAccountListActivity  extends AppActivity implements StatusAction, OnRefreshListener {

    /**
     * Static part of the start method-execution join point, built by initJoinPoints when the class
     * loads and reused by each start call.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPointFactory;
    private static Annotation startAnnotation;

    /**
     * Stores the bean under "intent_details", the same key initData reads back with getParcelable.
     */
    public static final void launch(final Context context, final PaymentTypeBean bean, final org.aspectj.lang.JoinPoint joinPoint) {
        final Intent intent = new Intent(context, ElectronicAccountListActivity.class);
        intent.putExtra("intent_details", bean);
        context.startActivity(intent);
    }

    /**
     * Lets ConfirmOpenListener, another class, reach the private openElectronicAccount.
     */
    public static void requestOpenChannel(final ElectronicAccountListActivity activity, final ElectronicAccountBean bean) {
        activity.openElectronicAccount(bean);
    }

    /**
     * Static accessor the retry listener and the list callbacks use to reach the refresh layout.
     */
    public static SmartRefreshLayout getRefreshLayout(final ElectronicAccountListActivity activity) {
        return activity.refreshLayout;
    }

    @Log
    public static void start(final Context context, final PaymentTypeBean bean) {
        try {
            // Packs the static join point with this call's arguments; this and target are null
            // because start is static.
            final org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ElectronicAccountListActivity.joinPointFactory, null, null, context, bean);
            final LogAspect aspectOf = LogAspect.aspectOf();
            final Object[] args = { context, bean, joinPoint };
            // The closure gets the arguments followed by the join point, in the same order as
            // launch's parameters.
            final ProceedingJoinPoint proceedingJoinPoint = new ElectronicAccountListActivityClosure(args).linkClosureAndJoinPoint(65536);
            // The first call looks the annotation up on start(Context, PaymentTypeBean) and stores
            // it, and later calls reuse the stored value.
            Annotation annotation = ElectronicAccountListActivity.startAnnotation;
            if (annotation == null) {
                annotation = ElectronicAccountListActivity.class.getDeclaredMethod("start", Context.class, PaymentTypeBean.class).getAnnotation(Log.class);
                ElectronicAccountListActivity.startAnnotation = annotation;
            }
            // Runs the around advice with the proceeding join point and the @Log annotation; start
            // itself builds no Intent.
            aspectOf.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any throwable, checked ones included, unchanged, so start needs
            // no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    public static ElectronicAccountAdapter getAdapter(final ElectronicAccountListActivity activity) {
        return activity.adapter;
    }

    public static StatusLayout.RetryListener getRetryListener(final ElectronicAccountListActivity activity) {
        return activity.retryListener;
    }

    static {
        // The join point static part has to exist before the first start call, so it is built as
        // the class loads.
        initJoinPoints();
    }

    private static /* synthetic */ void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory jf = new org.aspectj.runtime.reflect.Factory("ElectronicAccountListActivity.java", ElectronicAccountListActivity.class);
        joinPointFactory = jf.makeSJP("method-execution", jf.makeMethodSig("9", "start", "com.velbera.truckmarket.ui.activity.ElectronicAccountListActivity", "android.content.Context:com.velbera.truckmarket.ui.model.PaymentTypeBean", "context:bean", "", "void"), 54);
    }

    /**
     * Read from the intent in initData; its id and walletId go into both the list request and the
     * open request.
     */
    private PaymentTypeBean paymentType;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    /**
     * Shared retry action for the empty page: it re-runs the pull-to-refresh, which calls loadData
     * again.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(final StatusLayout layout) {
            ElectronicAccountListActivity.getRefreshLayout(ElectronicAccountListActivity.this).autoRefresh();
        }
    };
    private SmartRefreshLayout refreshLayout;
    private ElectronicAccountAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.electronic_account_list;
    }

    @Override
    public void initView() {
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.rl_refresh);
        this.statusLayout = (StatusLayout) this.findViewById(R.id.sl_status);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        // A missing bean or an empty wallet id stops setup with a toast but leaves the screen
        // open; the refresh listener is attached only in setupList, so later autoRefresh calls
        // never reach loadData.
        this.paymentType = (PaymentTypeBean) this.getParcelable("intent_details");
        if (this.paymentType == null || dev.utils.common.StringUtils.isEmpty(this.paymentType.walletId)) {
            this.toast("数据错误！");
            return;
        }
        this.setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the front, for example when the user returns from
        // the account-opening browser page.
        this.refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return this.statusLayout;
    }

    @Override
    public void onRefresh(@NonNull final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Each pull or autoRefresh ends here and issues one list request.
        this.loadData();
    }

    private void setupList() {
        this.adapter = new ElectronicAccountAdapter();
        // Loads the fall-down layout animation and schedules it so the rows animate on their first
        // layout.
        this.recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.getActivity(), R.anim.layout_fall_down));
        this.recyclerView.scheduleLayoutAnimation();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Item clicks are ignored; only the open button reacts.
        this.adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull final BaseQuickAdapter<?, ?> quickAdapter, @NonNull @org.jetbrains.annotations.NotNull final View view, final int position) {
            }
        });
        // Only views with id tv_open raise child clicks, and ItemChildClickListener handles them.
        this.adapter.addChildClickViewIds(R.id.tv_open);
        this.adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        // The adapter is created earlier in this method, before this listener is attached, so a
        // refresh-triggered load finds it non-null.
        this.refreshLayout.setOnRefreshListener(this);
    }

    private void openElectronicAccount(final ElectronicAccountBean bean) {
        // POSTs the intent bean's transfer id and wallet id together with the row's channelId and
        // the fixed trxChannel "03"; the callback is bound to this activity.
        EasyHttp.post(this).api(new GetOpenEfeApi().setTransferId(this.paymentType.id).setWalletId(this.paymentType.walletId).setChannelId(bean.channelId).setTrxChannel("03")).request(new com.hjq.http.listener.HttpCallback<HttpData<OpenEfeBean>>(this) {
            @Override
            public void onSucceed(final HttpData<OpenEfeBean> data) {
                // A null body or an empty authHtml counts as failure even when the request
                // succeeds, and only a toast is shown.
                if (data.getData() == null || !dev.utils.common.StringUtils.isNotEmpty(data.getData().authHtml)) {
                    ElectronicAccountListActivity.this.showToast("未能获取电子账户开通信息！");
                    return;
                }
                // Opens the returned authorization HTML in the browser screen, titled for account
                // opening.
                BrowserNoRefreshHtmlActivity.start(ElectronicAccountListActivity.this.getActivity(), data.getData().authHtml, "电子账户开通");
            }

            @Override
            public void onFail(final Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(final Call call) {
                super.onEnd(call);
                // Hides the progress dialog shown in onStart.
                ElectronicAccountListActivity.this.hideDialog();
            }

            @Override
            public void onStart(final Call call) {
                super.onStart(call);
                // A blocking progress dialog covers the screen while the open request runs.
                ElectronicAccountListActivity.this.showDialog();
            }
        });
    }

    public void loadData() {
        this.requestAccountList();
    }

    private void requestAccountList() {
        // GETs the channel list for this transfer and wallet.
        EasyHttp.get(this).api(new GetTransferEfeInfoListApi().setTransferId(this.paymentType.id).setWalletId(this.paymentType.walletId)).request(new com.hjq.http.listener.HttpCallback<HttpDataList<ElectronicAccountBean>>(this) {
            @Override
            public void onSucceed(final HttpDataList<ElectronicAccountBean> list) {
                // Null or empty data shows the empty page with the shared retry listener and
                // leaves the adapter's current rows untouched.
                if (list.getData() == null || list.getData().size() <= 0) {
                    ElectronicAccountListActivity.this.showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, ElectronicAccountListActivity.getRetryListener(ElectronicAccountListActivity.this));
                    return;
                }
                // Hides the status page before filling rows; setList replaces the whole list, not
                // appends to it.
                ElectronicAccountListActivity.this.hideLoading();
                ElectronicAccountListActivity.getAdapter(ElectronicAccountListActivity.this).setList(list.getData());
            }

            @Override
            public void onEnd(final Call call) {
                // Stops the refresh indicator once the request ends, whether it succeeded or
                // failed.
                ElectronicAccountListActivity.getRefreshLayout(ElectronicAccountListActivity.this).finishRefresh();
            }

            @Override
            public void onStart(final Call call) {
            }

            @Override
            public void onFail(final Exception e) {
                super.onFail(e);
                // After the default failure handling, shows the error page, and its retry re-runs
                // the pull-to-refresh.
                ElectronicAccountListActivity.this.showErrorWithRetry(layout -> ElectronicAccountListActivity.getRefreshLayout(ElectronicAccountListActivity.this).autoRefresh());
            }
        });
    }

    // Rethrows a checked throwable from the woven advice without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A toast with the given text (the name the screen calls). */
    private void showToast(CharSequence text) {
        toast(text);
    }

    /** The error page; a tap on it retries with the given listener. */
    private void showErrorWithRetry(StatusLayout.RetryListener listener) {
        showError(listener);
    }

    /** The open button of a row asks before opening the chosen channel. */
    public static final class ItemChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
        /**
         * The screen whose requestOpenChannel runs on confirm; ConfirmOpenListener reads it from
         * this field.
         */
        public final ElectronicAccountListActivity activity;

        public ItemChildClickListener(ElectronicAccountListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // position indexes the adapter's current list, and the cast relies on the adapter
            // holding ElectronicAccountBean rows.
            ElectronicAccountBean bean = (ElectronicAccountBean) adapter.getItem(position);
            // The confirm text puts the channel name into a string resource; nothing is sent until
            // the user confirms.
            new com.lxj.xpopup.XPopup.Builder(activity).asConfirm("提示",
                    activity.getString(R.string.electronic_account_open_confirm, bean.channelName),
                    new ConfirmOpenListener(this, bean)).show();
        }
    }
}
