/*
 * Contact page that shows a phone number and a web address handed to it by start. Tapping the
 * phone row dials that number, and tapping the web row opens the address in BrowserActivity. Both
 * values are looked up by key each time they are used rather than kept in fields. Dialing goes
 * through callPhone, which carries the CALL_PHONE permission annotation.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import lib.common.util.StringUtils;

/**
 * 联系我们
 */
public final class ContactUsActivity extends AppActivity {

    private ShapeLinearLayout phoneLayout;
    private AppCompatTextView phoneText;
    private ShapeLinearLayout webLayout;
    private AppCompatTextView webText;

    /**
     * 拨打电话
     */
    @Permissions("android.permission.CALL_PHONE")
    private void callPhone(String phoneNum) {
        // Only the argument's emptiness is checked; the tel: URI is built from the
        // intent_call_phone value, which is also what onClick passes in.
        if (StringUtils.isNotEmpty(phoneNum)) {
            try {
                // ACTION_CALL places the call without the dialer asking first, hence the
                // permission and the SecurityException catch.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + getString("intent_call_phone"));
                intent.setData(data);
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // Reached when no installed app handles the tel: intent.
                toast("未找到拨号应用！");
            }
        } else {
            toast("号码不能为空！");
        }
    }

    @Log
    public static void start(Context context, String phone, String web) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.putExtra("intent_call_phone", phone);
        intent.putExtra("intent_web", web);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_us_activity;
    }

    @Override
    public void initView() {
        phoneLayout = findViewById(R.id.ll_contact_phone);
        phoneText = findViewById(R.id.tv_contact_phone);
        webLayout = findViewById(R.id.ll_contact_web);
        webText = findViewById(R.id.tv_contact_web);
        setOnClickListener(phoneLayout, webLayout);
    }

    @Override
    public void initData() {
        // A missing number is shown as empty text rather than null.
        phoneText.setText(StringUtils.defaultString(getString("intent_call_phone"), ""));
        if (StringUtils.isNotEmpty(getString("intent_web"))) {
            // Shows the second piece of the address split on "//", so a scheme such as "https:" is
            // not displayed.
            webText.setText(StringUtils.split(getString("intent_web"), "//")[1]);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == phoneLayout) {
            callPhone(getString("intent_call_phone"));
        } else if (view == webLayout) {
            // With an empty address, tapping the web row does nothing.
            if (StringUtils.isNotEmpty(getString("intent_web"))) {
                BrowserActivity.start(this, getString("intent_web"));
            }
        }
    }
}
