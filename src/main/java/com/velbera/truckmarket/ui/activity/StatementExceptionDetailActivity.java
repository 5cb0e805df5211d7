/*
 * Shows the details of one statement exception passed in through the intent and lets the user
 * revoke it while it is still pending. initData fills the views that initView looked up, so
 * commitButton is needed there when the status is checked. Clicking the button opens a text-input
 * dialog, and confirming with non-empty text posts a revocation carrying the bean's id. The button
 * shows progress while the request runs, and a successful reply closes the screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.widget.view.SubmitButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.RevocationStatementExceptionApi;
import com.velbera.truckmarket.http.model.HttpData;
import app.ui.timepicker.ItemListeners;
import com.velbera.truckmarket.ui.model.StatementExceptionBean;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import okhttp3.Call;

public class StatementExceptionDetailActivity extends AppActivity {

    private StatementExceptionBean statementBean;
    private AppCompatTextView explainView;
    private AppCompatTextView createTimeView;
    private AppCompatTextView handleExplainView;
    private AppCompatTextView handleTimeView;
    private AppCompatTextView handleNameView;
    private AppCompatTextView handleStatusView;
    private SubmitButton commitButton;

    @Override
    public int getLayoutId() {
        return R.layout.statement_exception_detail_activity;
    }

    @Override
    public void initData() {
        // A missing extra ends the screen before any field is read, so later uses of statementBean
        // can rely on it being non-null.
        statementBean = getParcelable("intent_data");
        if (statementBean == null) {
            toast("数据错误！");
            finish();
            return;
        }

        // The button is only made visible here, for status 0 (pending).
        if (statementBean.status == 0) {
            commitButton.setVisibility(View.VISIBLE);
        }

        // Text fields fall back to the "暂无" placeholder when the bean value is absent.
        explainView.setText(StringUtils.getString(statementBean.exceptionInfo, "暂无"));
        // Null or non-positive timestamps show the placeholder instead of being formatted, so a
        // createTime of 0 never shows as the epoch start date.
        String createTimeString = (statementBean.createTime != null && statementBean.createTime > 0) ? DateUtils.formatTime(statementBean.createTime, "yyyy-MM-dd HH:mm:ss") : "暂无";
        createTimeView.setText(createTimeString);
        handleExplainView.setText(StringUtils.getString(statementBean.handleInfo, "暂无"));
        handleNameView.setText(StringUtils.getString(statementBean.handleUser, "暂无"));
        String handleTimeString = (statementBean.handleTime != null && statementBean.handleTime > 0) ? DateUtils.formatTime(statementBean.handleTime, "yyyy-MM-dd HH:mm:ss") : "暂无";
        handleTimeView.setText(handleTimeString);

        // Starts from the pending label in red; status 1 switches to approved in green, status 2
        // to revoked in orange, and any other value keeps the pending default.
        String statusString = "待审批";
        int color = R.color.red_c0392b;
        if (statementBean.status == 1) {
            statusString = "已审批";
            color = R.color.green_16a085;
        } else if (statementBean.status == 2) {
            statusString = "已撤回";
            color = R.color.orange_FF6010;
        }
        handleStatusView.setText(statusString);
        // color holds a resource id, so it is resolved through ContextCompat before being applied.
        handleStatusView.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void initView() {
        explainView = findViewById(R.id.tv_explain);
        createTimeView = findViewById(R.id.tv_create_time);
        handleExplainView = findViewById(R.id.tv_handle_explain);
        handleTimeView = findViewById(R.id.tv_handle_time);
        handleNameView = findViewById(R.id.tv_handle_name);
        handleStatusView = findViewById(R.id.tv_handle_status);
        commitButton = findViewById(R.id.btn_commit);
        // Only the commit button is registered, so onClick does not need to check which view was
        // clicked.
        setOnClickListener(commitButton);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        showRevokeDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showRevokeDialog() {
        // Auto-dismiss and cancelling are turned off so an empty confirm keeps the dialog open;
        // each listener path closes it explicitly.
        new ItemListeners.Builder(this)
                .setTitle("撤回说明")
                .setHint("请填写撤回说明")
                .setConfirm("撤回")
                .setCancel("取消")
                .setAutoDismiss(false)
                .setCancelable(false)
                .setListener(new ItemListeners.PersonalFieldListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                        // Resets the submit button so it can be pressed again after the dialog is
                        // cancelled.
                        commitButton.reset();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // Empty input keeps the dialog open with a prompt; non-empty text starts
                        // the request and then closes the dialog.
                        if (StringUtils.isNotEmpty(content)) {
                            requestRevoke(content);
                            dialog.dismiss();
                        } else {
                            toast("请填写撤回说明！");
                        }
                    }
                })
                .show();
    }

    /**
     * Stores the item under the same "intent_data" key that initData reads, so the two keys must
     * stay identical.
     */
    public static void launch(Context context, StatementExceptionBean item) {
        Intent intent = new Intent(context, StatementExceptionDetailActivity.class);
        intent.putExtra("intent_data", item);
        context.startActivity(intent);
    }

    private void requestRevoke(String explain) {
        EasyHttp.post(this)
                .api(new RevocationStatementExceptionApi()
                        .setId(statementBean.id)
                        .setHandleInfo(explain))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                        commitButton.showProgress();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Waits 1000 ms before switching the button to its error state.
                        postDelayed(() -> commitButton.showError(3000), 1000);
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Prefers the server's message and falls back to a default success text;
                        // finishing the screen returns to the caller.
                        toast(StringUtils.getString(result.getMessage(), "撤回成功!"));
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }
}
