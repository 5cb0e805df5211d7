/*
 * Hosts OperatingRecordFragment for the JobListBean passed under "work_detail". start() puts the
 * bean in the intent; initData reads it back, shows a toast and calls finish() when it is missing,
 * then places the fragment in the container. The title bar's left button goes back, and the right
 * one calls loadTrackingInfo on that fragment.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import com.velbera.truckmarket.aop.Log;
import app.ui.fragment.OperatingRecordFragment;

public final class OperatingRecordActivity extends AppActivity {

    private       TitleBar               titleBar;
    private       OperatingRecordFragment fragment;
    private       JobListBean            jobBean;

    @Log
    public static void start( BaseActivity activity , JobListBean bean ) {
        Intent intent = new Intent( activity , OperatingRecordActivity.class );
        // The key must match the one read in initData.
        intent.putExtra( "work_detail" , bean );
        activity.startActivity( intent );
    }

    @Override
    public int getLayoutId( ) {
        return R.layout.operating_record_activity;
    }

    @Override
    public void initView( ) {
        titleBar = findViewById( R.id.tb_title );
    }

    @Override
    public void initData( ) {
        jobBean = getBundleValue( "work_detail" );
        if ( jobBean == null ) {
            toast( "数据错误，没有运单数据！" );
            finish();
        }
        showFragment();
        titleBar.setOnTitleBarListener( new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onLeftClick( TitleBar titleBar ) {
                onBackPressed();
            }

            @Override
            public void onRightClick( TitleBar titleBar ) {
                // fragment is assigned in showFragment, which runs before this listener is set.
                fragment.loadTrackingInfo();
            }
        } );
    }

    private void showFragment( ) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The assignment inside the call keeps the instance for the title bar's right button.
        transaction.replace( R.id.fcv_operating_record , fragment = OperatingRecordFragment.newInstance( jobBean ) )
                   .commit();
    }

    private <P extends android.os.Parcelable> P getBundleValue(String name) {
        // P is inferred from the assignment target, so the caller picks the Parcelable type.
        return getParcelable(name);
    }
}
