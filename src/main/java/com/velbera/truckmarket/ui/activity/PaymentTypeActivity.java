/*
 * Lists the user's saved bank or payment accounts and runs in one of two modes chosen by the
 * "intent_type" extra: 1 (the default) for maintaining accounts, or any other value for picking
 * one account to hand back to the caller. The list is fetched in onResume, so it reloads each time
 * the screen returns to the foreground, including after the add or edit screen closes. Edit and
 * delete buttons work in both modes, a delete goes through a confirm popup before the request is
 * sent, and a successful delete reloads the list.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.DeleteBankAccountApi;
import com.velbera.truckmarket.http.api.GetBankListApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.PaymentTypeAdapter;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.request.GetRequest;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 * 支付类型
 */
public final class PaymentTypeActivity extends AppActivity implements StatusAction {
    /**
     * Opens the screen in picking mode (intent_type 2) and turns the activity result into callback
     * calls. A picked account comes back under the "payment_type" extra.
     */
    public static void startForResult(BaseActivity baseActivity, PaymentTypeCallback callback) {
        Intent intent = new Intent(baseActivity, PaymentTypeActivity.class);
        intent.putExtra("intent_type", 2);
        baseActivity.startActivityForResult(intent, (resultCode, data) -> {
            // If the result has no Intent, neither onSelected nor onCancel runs, so a plain back
            // press with no data gives no callback.
            if (callback == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                callback.onSelected(data.getParcelableExtra("payment_type"));
            } else {
                callback.onCancel();
            }
        });
    }

    private TitleBar titleBar;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    /**
     * Holds 1 for maintenance mode and any other value for picking mode. It is set in initData and
     * read by the item click listener.
     */
    private int intentType;
    private PaymentTypeAdapter adapter;

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.payment_type_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        // A missing extra falls back to 1, so a plain start opens maintenance mode.
        intentType = getInt("intent_type", 1);
        titleBar.setTitle(intentType == 1 ? "账号维护" : "提现方式");
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new PaymentTypeAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A row tap only has an effect in picking mode. There it returns the tapped bean with
        // RESULT_OK and closes the screen, which startForResult delivers to onSelected.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                PaymentTypeBean item = (PaymentTypeBean) adapter.getItem(position);
                if (intentType != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("payment_type", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The child click listener below only fires for the view ids registered here.
        adapter.addChildClickViewIds(R.id.tv_bank_edit, R.id.tv_bank_delete);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                PaymentTypeBean item = (PaymentTypeBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_bank_edit) {
                    // Mode 1 opens the form to edit this account. The onRightClick handler uses 0
                    // with no bean to add a new one.
                    UpdateOrAddPaymentAccountActivity.start(PaymentTypeActivity.this, 1, item);
                } else if (view.getId() == R.id.tv_bank_delete) {
                    new com.lxj.xpopup.XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否删除该条账号信息？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    requestDelete(item);
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        UpdateOrAddPaymentAccountActivity.start(this, 0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBankList();
    }

    /**
     * Requests page 1 with a page size of 1000, so every account up to that count arrives in one
     * call. There is no paging.
     */
    private void loadBankList() {
        ((GetRequest)EasyHttp.get(this).api(
                new GetBankListApi()
                .setPageNum(1).setPageSize(1000)))
                .request(new com.hjq.http.listener.HttpCallback<HttpDataRows<PaymentTypeBean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
                showDialog();
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                hideDialog();
            }

            @Override
            public void onSucceed(HttpDataRows<PaymentTypeBean> result) {
                // Content is shown only when rows is a non-empty list. A null data, null rows or
                // empty rows all show the empty state with the retry listener.
                if (result.getData() != null && result.getData().getRows() != null && result.getData().getRows().size() > 0) {
                    showContent();
                    adapter.setList(result.getData().getRows());
                } else {
                    showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed request shows the error state with the same retry listener, which calls
                // loadBankList again.
                showEmpty(R.drawable.status_empty_ic, R.string.status_layout_error_request, retryListener);
            }
        });
    }

    /**
     * This is a field initializer, so it already exists before any request callback reads it.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            loadBankList();
        }
    };

    /**
     * Sends a DELETE for the bean's id. It is only reached from the confirm popup's onConfirm.
     */
    private void requestDelete(PaymentTypeBean bean) {
        DeleteBankAccountApi deleteBankAccountApi = new DeleteBankAccountApi();
        deleteBankAccountApi.setId(bean.id);
        EasyHttp.delete(this).api(deleteBankAccountApi)
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PaymentTypeBean>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
                showDialog();
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<PaymentTypeBean> response) {
                hideDialog();
                // Shows the server's data text as the toast, or the fallback message when that
                // text is missing.
                toast(StringUtils.getString(response.getData(), "删除成功"));
                // Reloads the whole list so the deleted row disappears. It does not remove the row
                // from the adapter directly.
                loadBankList();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    public interface PaymentTypeCallback {
        void onSelected(PaymentTypeBean dictDetailBean);

        /**
         * The default does nothing, so callers only need to implement onSelected.
         */
        default void onCancel() {
        }
    }
}
