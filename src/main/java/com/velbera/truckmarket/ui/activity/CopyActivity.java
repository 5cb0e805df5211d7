package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCarDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarDataBean;

import com.velbera.truckmarket.aop.Log;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

/**
 * Loads one car's detail for the id passed to start.
 */
public final class CopyActivity extends AppActivity {

    private String intentId;

    @Log
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CopyActivity.class);
        // The "intent_id" key must match the one read in a2.
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initData() {
        intentId = getString("intent_id");
        // When p0.a0 rejects the id, the screen finishes and returns early, so no request is sent.
        if (StringUtils.isEmpty(intentId)) {
            toast("数据错误！");
            finish();
            return;
        }
        loadCarDetail();
    }

    private void loadCarDetail() {
        EasyHttp.get(this)
                .api(new GetCarDetailApi().setTruckId(intentId))
                .request(new HttpCallback<HttpData<CarDataBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // Errors get only the default handling from the base callback.
                        super.O0(e);
                    }

                    @Override
                    public void onSucceed(HttpData<CarDataBean> data) {
                        // A null response is dropped, so afterCarDetailLoaded runs only with data.
                        if (data == null) return;
                        afterCarDetailLoaded();
                    }
                });
    }

    private void afterCarDetailLoaded() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
