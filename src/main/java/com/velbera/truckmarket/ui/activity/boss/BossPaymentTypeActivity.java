/*
 * Lists the boss's payment accounts in one of two modes chosen by the intent_type extra. Mode 1 is
 * the default when the extra is missing and is for maintaining accounts, so row taps do nothing
 * there; startForResult opens mode 2, where tapping a row returns that account to the caller's
 * PaymentSelectCallback and closes the screen. Each row's edit button and the title bar's right
 * button open BossUpdateOrAddPaymentAccountActivity, and the delete button asks for confirmation,
 * sends a DELETE request and then reloads. The list is fetched again on every onResume, so changes
 * made on the other screen appear on return.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.BossDeleteBankAccountApi;
import com.velbera.truckmarket.http.api.GetBossBankListApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.action.StatusAction;
import app.ui.adapter.PaymentTypeAdapter;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class BossPaymentTypeActivity extends AppActivity implements StatusAction {


    private TitleBar titleBar;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private PaymentTypeAdapter adapter;

    /**
     * Screen mode: 1 shows the maintenance title and ignores row taps, and any other value shows
     * the withdrawal title and returns the tapped row.
     */
    private int type;

    /**
     * Opens the screen in mode 2. On RESULT_OK the callback receives the account stored under
     * "payment_type", and other result codes call onCancel. If the callback is null or no result
     * intent comes back, nothing is called, which is the usual case when the user presses back.
     */
    public static void startForResult(BaseActivity context, PaymentSelectCallback callback){
        Intent intent = new Intent(context, BossPaymentTypeActivity.class);
        intent.putExtra("intent_type",2);
        context.startActivityForResult(intent, (resultCode, data) -> {
            if (callback==null||data==null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // The key must match the one set when a row is tapped, and getParcelableExtra
                // means PaymentTypeBean is read back as a Parcelable.
                callback.onSelected((PaymentTypeBean) data.getParcelableExtra("payment_type"));
            } else {
                callback.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.boss_payment_type_activity;
    }

    @Override
    public void initData() {
        // Falls back to mode 1 when the extra is absent, for example when started with a plain
        // intent.
        type = getInt("intent_type",1);
        // Chooses between an "account maintenance" title for mode 1 and a "withdrawal method"
        // title for any other mode.
        titleBar.setTitle(type==1?"账号维护":"提现方式");
        setupList();

    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Passes 0 and no account, whereas the row's edit button passes 1 and the tapped account.
        BossUpdateOrAddPaymentAccountActivity.open(this,0,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, and not only once in initData, makes the list reflect accounts added,
        // edited or deleted elsewhere when the user returns.
        loadBankList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private void setupList() {


        adapter = new PaymentTypeAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> quickAdapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int i) {
                PaymentTypeBean item  = (PaymentTypeBean) quickAdapter.getItem(i);
                // In maintenance mode only the edit and delete buttons inside the row act.
                if (type==1){
                    return;
                }
                // The tapped account goes back under "payment_type", the same key startForResult
                // reads.
                setResult(RESULT_OK,new Intent().putExtra("payment_type",item));
                finish();
            }
        });

        // Only views registered here send their clicks to the child-click listener below.
        adapter.addChildClickViewIds(R.id.tv_bank_edit,R.id.tv_bank_delete);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> quickAdapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int i) {
                PaymentTypeBean item  = (PaymentTypeBean) quickAdapter.getItem(i);
                if (view.getId()==R.id.tv_bank_edit){
                       BossUpdateOrAddPaymentAccountActivity.open(BossPaymentTypeActivity.this,1,item);
                }else if (view.getId()==R.id.tv_bank_delete){
                    // isDestroyOnDismiss releases the popup once it closes, and the account is
                    // deleted only if the user confirms.
                    new com.lxj.xpopup.XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true).asConfirm("提示", "是否删除该条账号信息？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteAccount(item);
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * 加载列表数据
     */
    private void loadBankList() {
        // Asks for page 1 with a page size of 1000, so one request returns at most 1000 accounts.
        EasyHttp.get(this).api(new GetBossBankListApi().setPageNum(1).setPageSize(1000)).request(new com.hjq.http.listener.HttpCallback<HttpDataRows<PaymentTypeBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed request reuses the empty icon with the request-error text, and its
                // retry calls loadBankList again.
                showLayout(R.drawable.status_empty_ic, R.string.status_layout_error_request,retryListener);
            }

            @Override
            public void onSucceed(HttpDataRows<PaymentTypeBean> data) {
                // A null wrapper, null rows or zero rows all count as an empty result.
                if (data.getData()==null||data.getData().getRows()==null||data.getData().getRows().size()<=0){
                   showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data,retryListener);
                   return;
                }

                showComplete();
                adapter.setList(data.getData().getRows());

            }
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
                // showDialog here and hideDialog in onEnd bracket every list request.
                showDialog();
            }


        });
    }


    /**
     * 删除账号
     */
    private void deleteAccount(PaymentTypeBean bean){

        BossDeleteBankAccountApi api = new BossDeleteBankAccountApi();
        // Only the account's id is sent to identify it.
        api.setId(bean.id);
        EasyHttp.delete(this)
                .api(api)
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PaymentTypeBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<PaymentTypeBean> bean) {
                        hideDialog();

                        // Shows the server's message, or the default "deleted successfully" text
                        // from StringUtils.getString when there is none.
                        toast(StringUtils.getString(bean.getMessage(), "删除成功"));
                        // Reloading removes the deleted row, and an empty result then switches to
                        // the empty state.
                        loadBankList();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();

                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();


                    }
                });
    }

    /**
     * Retry action for both the error and the empty layouts, fetching the list again directly.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            loadBankList();
        }
    };



    /**
     * Receives the outcome of startForResult: onSelected gets the chosen account, and onCancel is
     * called only for a non-OK result that still carries an intent.
     */
    public interface PaymentSelectCallback{
        void onSelected(PaymentTypeBean item);
        void onCancel();
    }



}
