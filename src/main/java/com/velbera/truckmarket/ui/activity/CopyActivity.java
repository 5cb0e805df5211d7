/*
 * Shows a screen for one truck and requests that truck's car detail through GetCarDetailApi.
 * start() packs the id under "intent_id". a2 reads that extra back and checks it with p0.a0. If
 * the check fails, it calls r0 with "数据错误！" and finishes before any request is made.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCarDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarDataBean;

import app.truck.common.aop.Log;

import f.j.d.h_2;
import f.j.d.r.a_2;

import g.b.g.p0;

public final class CopyActivity extends AppActivity {

    /**
     * Truck id taken from the launching intent and sent as the truck id of the detail request.
     */
    private String intentId;

    @Log
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CopyActivity.class);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    @Override
    public int Y1() {
        return R.layout.copy_activity;
    }

    @Override
    public void a2() {
        intentId = i("intent_id");
        if (p0.a0(intentId)) {
            r0("数据错误！");
            finish();
            // finish() does not end this method, so without this return the request would still be
            // sent with the rejected id.
            return;
        }
        loadCarDetail();
    }

    private void loadCarDetail() {
        h_2.g(this)
                .e(new GetCarDetailApi().setTruckId(intentId))
                .H(new a_2<HttpData<CarDataBean>>(this) {
                    @Override
                    public void O0(Exception e) {
                        super.O0(e);
                    }

                    @Override
                    public void O(HttpData<CarDataBean> data) {
                        // A null response is dropped, so afterCarDetailLoaded runs only when data
                        // arrived.
                        if (data == null) return;
                        afterCarDetailLoaded();
                    }
                });
    }

    private void afterCarDetailLoaded() {
    }

    @Override
    public void d2() {
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
