/*
 * Drives the submit button through the registration request made in RegisterActivity: progress
 * when the request starts, then, one second after the reply, either the success state or a
 * three-second error state. On success it waits another second, sets RESULT_OK (-1) with the
 * entered phone and password under the keys start reads, and finishes the activity. onStart and
 * onEnd replace the inherited versions without calling them.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;

import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

public class RegisterRequestCallback extends HttpCallback<HttpData<RegisterApi.Bean>> {
	public final RegisterActivity activity;
	public RegisterRequestCallback(RegisterActivity registerActivity, OnHttpListener listener) {
		super(listener);
		activity = registerActivity;
	}
	@Override
	public void onSucceed(HttpData<RegisterApi.Bean> data) {
		activity.postDelayed(this::onRegisterSucceeded, 1000);
	}
	@Override
	public void onStart(Call call) {
		RegisterActivity.submitButtonOf(activity).showProgress();
	}

	@Override
	public void onFail(Exception e) {
		super.onFail(e);
		activity.postDelayed(this::onRegisterFailed, 1000);
	}
	private void onRegisterFailed() {
		RegisterActivity.submitButtonOf(activity).showError(3000);
	}
	@Override
	public void onEnd(Call call) {
	}
	private void finishWithResult() {
		activity.setResult(-1, new Intent().putExtra("phone", RegisterActivity.phoneOf(activity).getText().toString()).putExtra("password", RegisterActivity.passwordOf(activity).getText().toString()));
		activity.finish();
	}
	private void onRegisterSucceeded() {
		RegisterActivity.submitButtonOf(activity).showSucceed();
		activity.postDelayed(this::finishWithResult, 1000);
	}
}
