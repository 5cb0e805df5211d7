/*
 * Lets the user report an exception on a statement whose id arrives through the launching intent.
 * start puts the id under "intent_id", and initData reads it back and closes the screen when it is
 * missing. Tapping the commit button first checks that an explanation was typed. It then posts the
 * id with the trimmed explanation, moves the submit button through its progress and error states,
 * and closes the screen with a toast once the server accepts.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.widget.view.SubmitButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.ReportStatementExceptionApi;
import com.velbera.truckmarket.http.model.HttpData;

import com.hjq.http.EasyHttp;

import com.velbera.truckmarket.aop.SingleClick;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 * 上报对账单异常
 */
public class ReportStatementExceptionActivity extends AppActivity {

    private AppCompatEditText explainEdit;
    private SubmitButton commitButton;

    private String reportId;

    @Override
    public int getLayoutId() {
        return R.layout.report_statement_exception_activity;
    }

    @Override
    public void initData() {
        // The id names the statement being reported; when it is absent the screen shows a toast
        // and finishes instead of staying open.
        reportId = getString("intent_id");
        if (reportId == null){
            toast("数据错误！");
            finish();
        }

    }

    @Override
    public void initView() {
        explainEdit = findViewById(R.id.et_explain);
        commitButton = findViewById(R.id.btn_commit);
        setOnClickListener(commitButton);
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ReportStatementExceptionActivity.class);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    private boolean checkExplainInput() {
        // Only an empty explanation fails here; the field is shaken as well as toasted so the user
        // sees which input is missing.
        if (StringUtils.isEmpty(StringUtils.getString(explainEdit.getText().toString()))) {
            toast("请填写异常说明！");
            dev.utils.app.anim.AnimationUtils.startAnimation(explainEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }
        return true;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (checkExplainInput()) {
            submitReport();
        }else {
            // The button is put back to its normal state when validation fails, so it can be
            // tapped again.
            commitButton.reset();
        }
    }

    private void submitReport() {
        EasyHttp.post(this)
                .api(new ReportStatementExceptionApi()
                        .setStatementId(reportId)
                        .setExceptionInfo(explainEdit.getText().toString().trim()))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {
                        commitButton.showProgress();
                    }

                    private void resetCommitButton(){
                        commitButton.showError(3000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The default failure handling runs first through super; the button then
                        // switches to its error look after a 1000 ms delay, with 3000 passed to
                        // showError.
                        postDelayed(this::resetCommitButton,1000);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Shows the server's message, falling back to a fixed success text when
                        // there is none, then closes the screen.
                        toast(StringUtils.getString(data.getMessage(),"上报成功!"));
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
