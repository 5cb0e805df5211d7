/*
 * Shows the progress nodes of one withdrawal record. start passes the record as an intent extra,
 * and initData reads it back and hands it to a WithdrawNodeFragment placed in the list container.
 * The title bar's left button goes back and its right button asks that fragment to reload its
 * nodes.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;

import com.velbera.truckmarket.aop.Log;
import app.ui.fragment.WithdrawNodeFragment;

import com.hjq.bar.OnTitleBarListener;

public final class WithdrawNodeActivity extends AppActivity {
    private WithdrawNodeFragment recordFragment;
    private WithdrawRecordListBean workDetail;
    private TitleBar titleBar;

    @Log
    public static void start(BaseActivity context, WithdrawRecordListBean workDetail) {
        Intent baseintent = new Intent(context, WithdrawNodeActivity.class);
        // The key must match the one initData reads through getExtraValue.
        baseintent.putExtra("work_detail", workDetail);
        context.startActivity(baseintent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_node_activity;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
    }

    @Override
    public void initData() {
        workDetail = (WithdrawRecordListBean) getExtraValue("work_detail");
        if (workDetail == null) {
            // A missing record shows a toast and closes the page.
            toast("数据错误！");
            finish();
        }
        showRecordFragment();
        // The listener is set after showRecordFragment, so recordFragment is already assigned when
        // the right button is pressed.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                WithdrawNodeActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                recordFragment.loadNodes();
            }
        });
    }


    private void showRecordFragment() {
        // replace swaps out whatever sits in fcv_list, so calling this again leaves only the
        // newest fragment.
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        recordFragment = WithdrawNodeFragment.newInstance(workDetail);
        fragmentManager.replace(R.id.fcv_list, recordFragment);
        fragmentManager.commit();
    }

    /**
     * The record passed by start(...), read back from the intent.
     */
    private Object getExtraValue(String key) {
        // Returns null when the intent has no extras or the key is absent, which initData treats
        // as a data error.
        return getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
    }
}
