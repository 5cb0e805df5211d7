package com.velbera.truckmarket.ui.activity.boss;

import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.model.HttpData;

import f.j.d.r.a_2;
import f.j.d.r.e_2;

import okhttp3.Call;

/**
 * Handles the submit result. It drives the activity's submit button through getSubmitButton and
 * closes the activity on success.
 */
public class RegisterCallback extends a_2<HttpData<RegisterApi.Bean>> {

    private final CarBossRegisterActivity activity;

    public RegisterCallback(CarBossRegisterActivity activity, e_2 fragmentHost) {
        super(fragmentHost);

        this.activity = activity;
    }

    private void restartSubmitButton() {
        activity.getSubmitButton().J(3000L);
    }

    private void finishSubmit() {
        activity.getSubmitButton().M();
        activity.finish();
    }

    @Override
    public void O0(Exception e) {
        super.O0(e);
        activity.postDelayed(this::restartSubmitButton, 1000);
    }

    @Override
    public void c1(Call call) {
        // Empty implementation
    }

    @Override
    public void O(HttpData<RegisterApi.Bean> data) {
        activity.toast("资料提交成功，请耐心等待审核！");
        // Finishing waits 1000 ms so the toast appears before the activity closes.
        activity.postDelayed(this::finishSubmit, 1000);
    }

    @Override
    public void n0(Call call) {
        activity.getSubmitButton().K();
    }
}
