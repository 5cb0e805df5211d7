/*
 * Shows a refuel order handed in through the launching intent, lets the driver attach a car photo
 * when car verification is on, and submits the order to the server. initData reads the OilPayBean,
 * fills the views and subscribes to a "refuel_pay_success" event that closes the page. A photo
 * goes through camera capture, compression, upload and display, and its server file name is kept
 * in oilPayBean.carPic. That field is shared state: upload sets it, the delete menu item clears
 * it, commit checks it and copies it into the request. A submit that returns a tradeId opens a
 * success or QR code page and arms awaitingPayResult, so that onResume later queries the trade
 * detail by id.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import c.b.r0;
import c.v.w;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetDriverFuelTradeRecordDetailApi;
import com.velbera.truckmarket.http.api.PostRefuelOrderApi;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.glide.ImageLoader;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.CameraActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.OilPayBean;
import com.velbera.truckmarket.ui.model.RefuelOrderBean;
import com.velbera.truckmarket.utils.DictUtils;

import f.c.a.r.p.q;
import f.c.a.r.r.d.e0;
import f.c.a.r.r.d.l_2;
import f.j.d.h_2;
import f.j.d.t.o_2;
import f.j.e.g0;
import f.j.e.y;
import f.j.e.z1;
import f.j.g.p;
import f.v.a.a.d.b_2;

import g.b.g.c0;
import g.b.g.p0;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public final class RefuelPayActivity extends AppActivity {

    /**
     * View references are assigned in initView, and bindOrderInfo and the click handlers
     * dereference them, so they must be set before either runs.
     */
    private AppCompatTextView stationNameView;
    private AppCompatTextView amountView;
    private AppCompatTextView oilInfoView;
    private ShapeTextView balanceView;
    private AppCompatTextView plateNoView;
    private AppCompatTextView checkStatusView;
    private AppCompatImageView platePhotoView;
    private ShapeButton commitButton;
    private View checkCarLine;
    private LinearLayoutCompat checkCarLayout, carPhotoLayout;

    /**
     * Order data from the launching intent; the photo flow writes its carPic field and
     * submitRefuelOrder reads it.
     */
    private OilPayBean oilPayBean;
    /**
     * Holds the order returned by submitRefuelOrder; onResume passes its id to queryTradeStatus.
     */
    private RefuelOrderBean refuelOrderBean;
    /**
     * Becomes true only after a submit response carries a tradeId; together with refuelOrderBean
     * it gates the status query in onResume.
     */
    private boolean awaitingPayResult;

    @Override
    public int getLayoutId() {
        return R.layout.refuel_pay_activity;
    }

    @Override
    public void initView() {
        stationNameView = findViewById(R.id.tv_station_name);
        amountView = findViewById(R.id.tv_amount_total);
        oilInfoView = findViewById(R.id.tv_oil_info);
        balanceView = findViewById(R.id.tv_balance);
        plateNoView = findViewById(R.id.tv_plate);
        checkStatusView = findViewById(R.id.tv_is_open_check);
        platePhotoView = findViewById(R.id.iv_plate_photo);
        commitButton = findViewById(R.id.btn_commit);
        checkCarLine = findViewById(R.id.line_check_car);
        checkCarLayout = findViewById(R.id.ll_check_car);
        carPhotoLayout = findViewById(R.id.ll_car_photo);
        // Only the photo view and the commit button get this activity as click listener, so
        // onClick compares against just these two views.
        setOnClickListener(platePhotoView, commitButton);
    }

    @Override
    public void initData() {
        // The key "intent_data" must match the one written in start().
        oilPayBean = (OilPayBean) getSerializable("intent_data");
        // With no bean the page shows a toast and closes, and the return keeps bindOrderInfo and
        // the event subscription from running against null.
        if (oilPayBean == null) {
            toast("\u6570\u636e\u9519\u8bef\uff01");
            finish();
            return;
        }
        bindOrderInfo();
        // The observer registered under "refuel_pay_success" closes this page only when the
        // delivered Integer equals Activity.RESULT_OK; null or any other value is ignored.
        f.k.a.b_2.e("refuel_pay_success", Integer.class)
                .m(this, new w<Integer>() {
                    @Override
                    public void a(Integer aInteger) {
                        if (aInteger != null && aInteger == Activity.RESULT_OK) {
                            // Logs the received value before closing.
                            n.a.b_2
                                    .b("EVENT_REFUEL_PAY_SUCCESS===" + aInteger + "===\u52a0\u6cb9\u652f\u4ed8\u6210\u529f");
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only leaves the page through the confirm
        // callback's finish(); the cancel callback does nothing and the page stays open.
        new f.o.b.b_2.b_3(getActivity())
                .N(true)
                .p("\u63d0\u793a", "\u662f\u5426\u9000\u51fa\u5f53\u524d\u4e0b\u5355\u9875\u9762\uff1f", "\u53d6\u6d88", "\u9000\u51fa",
                        new f.o.b.g.c_2() {
                            @Override
                            public void a() {
                                finish();
                            }
                        },
                        new f.o.b.g.a_2() {
                            @Override
                            public void onCancel() {

                            }
                        }, false).v0();
    }

    @Log
    public static void start(Context context, OilPayBean data) {
        // Puts the bean under "intent_data", the key initData reads back with getSerializable.
        Intent intent = new Intent(context, RefuelPayActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are matched by identity against the two fields registered in initView; clicks on
        // any other view do nothing.
        if (view == platePhotoView) {
            // When p0.a0 holds for carPic the camera opens at once and the result goes straight to
            // compressCarPhoto; otherwise a three-item menu is shown.
            if (p0.a0(oilPayBean.carPic)) {
                CameraActivity.start(this, new CameraActivity.CameraCallback() {
                    @Override
                    public void onError(String details) {

                    }

                    @Override
                    public void onSelected(File file) {
                        compressCarPhoto(file);
                    }
                });
                return;
            }
            new f.o.b.b_2.b_3(this)
                    .Z(true)
                    .f("\u8f66\u724c\u7167\u7247", new String[]{"\u62cd\u7167", "\u67e5\u770b", "\u5220\u9664"},
                            new f.o.b.g.g_2() {
                                // Item 0 takes a new photo, 1 previews it, any other removes it
                                @Override
                                public void a(int index, String itemString) {
                                    if (index == 0) {
                                        // The branch on z1.z with the camera and storage
                                        // permission names decides the path: when it returns false
                                        // an explanation dialog is shown and the method returns
                                        // without opening the camera.
                                        if (!z1.z(getActivity(),
                                                "android.permission.CAMERA",
                                                "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                            new f.o.b.b_2.b_3(
                                                    getActivity())
                                                    .N(false)
                                                    .Z(true)
                                                    .p("\u76f8\u673a\u4fe1\u606f\u6388\u6743\u63d0\u793a",
                                                            "\u4e3a\u4e86\u5b9e\u73b0\u8f66\u724c\u7167\u7247\u9a8c\u8bc1\u529f\u80fd\uff0c\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u62cd\u6444\u7167\u7247\u548c\u5b58\u50a8\u6743\u9650\uff0c\u60a8\u5982\u679c\u62d2\u7edd\u5f00\u542f\uff0c\u5c06\u65e0\u6cd5\u4f7f\u7528\u4e0a\u8ff0\u529f\u80fd\u3002",
                                                            "\u4e0d\u540c\u610f", "\u540c\u610f",
                                                            new f.o.b.g.c_2() {
                                                                @Override
                                                                public void a() {
                                                                    // Agreeing in the explanation dialog hands over to
                                                                    // requestCameraPermission, which opens the camera
                                                                    // from its own callbacks.
                                                                    requestCameraPermission();
                                                                }
                                                            },
                                                            new f.o.b.g.a_2() {
                                                                @Override
                                                                public void onCancel() {
                                                                    // Declining only shows a message through p.F; the
                                                                    // menu action ends there.
                                                                    p
                                                                            .F("\u83b7\u53d6\u76f8\u673a\uff01\u65e0\u6cd5\u6b63\u5e38\u626b\u7801!\u8bf7\u524d\u5f80\u8bbe\u7f6e\u9875\u9762\u624b\u52a8\u6388\u4e88\uff01");
                                                                }
                                                            }, false).v0();
                                            return;
                                        }
                                        // Each camera path in this class sends the captured file
                                        // to compressCarPhoto, so compression, upload and display
                                        // follow the same steps.
                                        CameraActivity.start(RefuelPayActivity.this,
                                                new CameraActivity.CameraCallback() {
                                                    @Override
                                                    public void onError(String details) {

                                                    }

                                                    @Override
                                                    public void onSelected(File file) {
                                                        compressCarPhoto(file);
                                                    }
                                                });
                                    } else if (index == 1) {
                                        // Preview receives the result of DictUtils.getFileUrl on
                                        // the stored file name, not a local file path.
                                        ImagePreviewActivity.start(getActivity(),
                                                DictUtils.getFileUrl(oilPayBean.carPic));
                                    } else {
                                        // carPic is cleared before the reload, so the image
                                        // request below is built from the cleared value, and later
                                        // commits read the cleared value too.
                                        oilPayBean.carPic = null;
                                        // The corner size is 8 dp converted to pixels with the
                                        // screen density and truncated by the int cast; at density
                                        // 2.0 that is 16 px, at 2.75 it is 22 px.
                                        ImageLoader.with(getActivity())
                                                .p(p0.W(
                                                        DictUtils.getFileUrl(oilPayBean.carPic),
                                                        ""))
                                                .J0(new f.c.a.r.h_2<>(
                                                        new l_2(),
                                                        new e0(
                                                                (int) TypedValue
                                                                        .applyDimension(
                                                                                TypedValue.COMPLEX_UNIT_DIP,
                                                                                8,
                                                                                getResources()
                                                                                        .getDisplayMetrics()))))
                                                .k1(platePhotoView);
                                    }
                                }
                            }).v0();
        } else if (view == commitButton) {
            // The photo is required only when isOpenCarCheck equals 1; then commit stops with a
            // tip unless p0.j0 holds for carPic, and any other isOpenCarCheck value goes straight
            // to submit.
            if (oilPayBean.isOpenCarCheck == 1
                    && !p0.j0(oilPayBean.carPic)) {
                showTip("\u5df2\u5f00\u542f\u8f66\u8f86\u9a8c\u8bc1\uff0c\u8bf7\u5148\u62cd\u6444\u8f66\u5934\u7167\u7247\uff01");
                return;
            }
            submitRefuelOrder();
        }
    }

    /**
     * Asks for the storage and camera permission names through the z1.t0 builder; callback a
     * handles the refusal outcome and callback b the granted outcome.
     */
    private void requestCameraPermission() {
        z1.t0(this)
                .G("android.permission.MANAGE_EXTERNAL_STORAGE")
                .G("android.permission.CAMERA")
                .K(new y() {
                    @Override
                    public void a(List<String> permissions, boolean never) {
                        // With never true, p.F shows a message and z1.T is called with the refused
                        // list; its a() opens the camera and its b() shows another message.
                        if (never) {
                            p.F("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u76f8\u673a\u4ee5\u53ca\u5b58\u50a8\u6743\u9650");
                            z1
                                    .T(getActivity(), permissions,
                                            new g0() {
                                                @Override
                                                public void a() {
                                                    CameraActivity
                                                            .start(RefuelPayActivity.this,
                                                                    new CameraActivity.CameraCallback() {
                                                                        @Override
                                                                        public void onError(
                                                                                String fileName) {

                                                                        }

                                                                        @Override
                                                                        public void onSelected(
                                                                                File file) {
                                                                            compressCarPhoto(
                                                                                    file);
                                                                        }
                                                                    });
                                                }

                                                @Override
                                                public void b() {
                                                    p
                                                            .F("\u60a8\u5df2\u62d2\u7edd\u6388\u4e88\u76f8\u673a\u4ee5\u53ca\u5b58\u50a8\u6743\u9650\uff01\u76f8\u5173\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528\uff01");
                                                }
                                            });
                        } else {
                            // With never false only a message is shown and the camera is not
                            // opened.
                            p.F("\u83b7\u53d6\u76f8\u673a\u548c\u5b58\u50a8\u6743\u9650\u5931\u8d25\uff01\u65e0\u6cd5\u6b63\u5e38\u4e0a\u4f20\u56fe\u7247!\u8bf7\u524d\u5f80\u8bbe\u7f6e\u9875\u9762\u624b\u52a8\u6388\u4e88\uff01");
                        }
                    }

                    @Override
                    public void b(List<String> permissions, boolean all) {
                        // The camera opens only when all is true; with all false only a message is
                        // shown.
                        if (all) {
                            CameraActivity
                                    .start(RefuelPayActivity.this,
                                            new CameraActivity.CameraCallback() {
                                                @Override
                                                public void onError(
                                                        String fileName) {

                                                }

                                                @Override
                                                public void onSelected(
                                                        File file) {
                                                    compressCarPhoto(file);
                                                }
                                            });
                        } else {
                            p.F("\u83b7\u53d6\u76f8\u673a\u548c\u5b58\u50a8\u6743\u9650\u5931\u8d25\uff01\u65e0\u6cd5\u6b63\u5e38\u4e0a\u4f20\u56fe\u7247!\u8bf7\u524d\u5f80\u8bbe\u7f6e\u9875\u9762\u624b\u52a8\u6388\u4e88\uff01");
                        }
                    }
                });
    }

    /**
     * Compresses the captured file before upload; the builder takes the file path, the values
     * 1200, 250 and true, and a callback, and x() starts the work.
     */
    private void compressCarPhoto(File originalFile) {
        f.v.a.a.b_2
                .m(getActivity(), originalFile.getAbsolutePath())
                .u(1200)
                .v(250)
                .o(true)
                .w(new b_2() {
                    @Override
                    public void a(String error) {
                        // On compression failure the error is logged, a tip is shown and the
                        // loading dialog opened in onStart is hidden; nothing is uploaded.
                        n.a.b_2.b("EasyImgCompress=====onError error = %s", error);
                        showErrorTip("\u56fe\u7247\u538b\u7f29\u5931\u8d25\uff01");
                        RefuelPayActivity.this.hideDialog();
                    }

                    @Override
                    public void b(File compressedFile) {
                        // Logs the compressed size through f.v.a.a.e.c_2.a and the output path
                        // before uploading.
                        n.a.b_2.b(
                                "EasyImgCompress=====onSuccess "
                                        + "\u56fe\u7247\u6587\u4ef6\u5927\u5c0f\u4e3a = "
                                        + f.v.a.a.e.c_2
                                        .a(compressedFile.length())
                                        + " getAbsolutePath= "
                                        + compressedFile.getAbsolutePath());
                        // The loading dialog from onStart stays up here; uploadCarPhoto's failure
                        // callback or image load listener hides it.
                        uploadCarPhoto(compressedFile);
                    }

                    @Override
                    public void onStart() {
                        n.a.b_2.b("EasyImgCompress============onStart");
                        // Opens the loading dialog that covers compression, upload and image
                        // display together.
                        RefuelPayActivity.this.showDialog();
                    }
                })
                .x();
    }

    /**
     * Uploads the compressed file with UploadFileApi; on success the returned name becomes carPic
     * and the image is loaded into platePhotoView through the same corner transformation as the
     * delete path.
     */
    private void uploadCarPhoto(File file) {
        (h_2.l(this).e(new UploadFileApi().setFile(file)))
                .N(new f.j.d.r.a_2<HttpData<FileBean>>(this) {
                    @Override
                    public void f(
                            HttpData<FileBean> data) {
                        // carPic stores the server-side file name, which preview, display and the
                        // submit request all use.
                        oilPayBean.carPic = data.getData().fileName;
                        n.a.b_2.b("\u56fe\u7247\u4e0a\u4f20\u5b8c\u6210\uff0c\u663e\u793a\u56fe\u7247");
                        ImageLoader.with(getActivity())
                                .p(DictUtils
                                        .getFileUrl(oilPayBean.carPic))
                                .S0(new f.c.a.v.h_2<Drawable>() {
                                    @Override
                                    public boolean d(
                                            @r0 @m.d.a.f_2 q e,
                                            Object model,
                                            f.c.a.v.m.p<Drawable> target,
                                            boolean isFirstResource) {
                                        // If the uploaded image fails to load a tip is shown and
                                        // the loading dialog is hidden; carPic keeps the uploaded
                                        // name.
                                        showErrorTip("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25\uff01");
                                        hideDialog();
                                        return false;
                                    }

                                    @Override
                                    public boolean e(
                                            Drawable resource,
                                            Object model,
                                            f.c.a.v.m.p<Drawable> target,
                                            f.c.a.r.a_2 dataSource,
                                            boolean isFirstResource) {
                                        // A finished image load is the normal point where the
                                        // dialog from compressCarPhoto closes.
                                        RefuelPayActivity.this.hideDialog();
                                        return false;
                                    }
                                })
                                .J0(new f.c.a.r.h_2<>(
                                        new l_2(),
                                        new e0(
                                                (int) TypedValue
                                                        .applyDimension(
                                                                TypedValue.COMPLEX_UNIT_DIP,
                                                                8,
                                                                getResources()
                                                                        .getDisplayMetrics()))))
                                .k1(platePhotoView);
                        // c0.S is called with the uploaded file right after the image request is
                        // started.
                        c0.S(file);
                    }

                    @Override
                    public void b(Throwable e) {
                        // Upload failure shows a tip and hides the dialog, then hands the error to
                        // the base callback; carPic keeps its earlier value.
                        showErrorTip("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff01");
                        hideDialog();
                        super.b(e);
                    }

                    @Override
                    public void h(Call call) {
                        super.h(call);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void bindOrderInfo() {
        stationNameView
                .setText(p0.j(oilPayBean.stationName));
        amountView.setText(p0.j(oilPayBean.amount));
        // The oil line joins oil type, gun number and litre with single spaces; litre is
        // concatenated with "L" before it reaches p0.j.
        String oilInfo = p0.j(oilPayBean.oilType) + " " + p0
                .j(oilPayBean.oilGunNo) + " " + p0
                .j(oilPayBean.litre + "L");
        oilInfoView.setText(oilInfo);
        // The available balance is shown behind a fixed prefix.
        balanceView.setText("\u53ef\u7528\u989d\u5ea6\uff1a" + p0.j(oilPayBean.balance));
        plateNoView.setText(p0.j(oilPayBean.plateNo));
        // The status text and the three verification rows depend only on isOpenCarCheck equalling
        // 1; any other value, including 0, hides the rows.
        checkStatusView.setText(oilPayBean.isOpenCarCheck == 1 ? "\u5df2\u5f00\u542f\u8f66\u8f86\u9a8c\u8bc1"
                : "\u672a\u5f00\u542f\u8f66\u8f86\u9a8c\u8bc1");
        checkCarLayout.setVisibility(oilPayBean.isOpenCarCheck == 1 ? View.VISIBLE : View.GONE);
        carPhotoLayout.setVisibility(oilPayBean.isOpenCarCheck == 1 ? View.VISIBLE : View.GONE);
        checkCarLine.setVisibility(oilPayBean.isOpenCarCheck == 1 ? View.VISIBLE : View.GONE);
    }

    private void submitRefuelOrder() {
        // Builds PostRefuelOrderApi from oilPayBean fields and posts it; the response decides
        // which page opens next.
        o_2 session = h_2.l(this);
        PostRefuelOrderApi request = new PostRefuelOrderApi()
                .setAmount(oilPayBean.amount)
                .setStationName(oilPayBean.stationName)
                .setThirdOrderId(oilPayBean.thirdOrderId);
        // The car photo is only sent when car verification is enabled
        request.setCarPic(oilPayBean.isOpenCarCheck == 1
                ? oilPayBean.carPic : null);
        // The remaining fields are copied unchanged from oilPayBean, including the location
        // values.
        request.setEnterpriseId(oilPayBean.enterpriseId)
                .setGunPrice(oilPayBean.gunPrice)
                .setEnterprisePrice(oilPayBean.enterprisePrice)
                .setDriverPrice(oilPayBean.driverPrice)
                .setEnterpriseNo(oilPayBean.enterpriseNo)
                .setOilGunNo(oilPayBean.oilGunNo)
                .setOilNo(oilPayBean.oilNo)
                .setOilType(oilPayBean.oilType)
                .setStationNo(oilPayBean.stationNo)
                .setLatitude(oilPayBean.latitude)
                .setLongitude(oilPayBean.longitude);
        session.e(request)
                .N(new f.j.d.r.a_2<HttpData<RefuelOrderBean>>(this) {
                    @Override
                    public void f(
                            HttpData<RefuelOrderBean> data) {
                        // A response without data or without tradeId returns silently:
                        // awaitingPayResult stays false and no page opens.
                        if (data.getData() == null || data.getData()
                                .tradeId == null) {
                            return;
                        }
                        // Flag and saved order are set before navigating, so onResume can query
                        // the order when the driver comes back.
                        awaitingPayResult = true;
                        refuelOrderBean = data.getData();
                        // Only payStatus 3 together with verifyStatus 1 opens the success page;
                        // for example payStatus 3 with verifyStatus 0, or payStatus 1, opens the
                        // QR code page instead.
                        if (data.getData().payStatus == 3 && data.getData()
                                .verifyStatus == 1) {
                            OilPaySuccessActivity
                                    .start(getActivity(),
                                            data.getData());
                        } else {
                            // These three values are copied from oilPayBean onto the returned
                            // order so the QR code page receives them with it.
                            data.getData().enterpriseId = oilPayBean.enterpriseId;
                            data.getData().enterpriseNo = oilPayBean.enterpriseNo;
                            data.getData().refuelRemind = oilPayBean.refuelRemind;
                            // The QR code page gets 0 as its second argument along with the
                            // returned order and the original bean.
                            GenerateQRCodeActivity
                                    .start(getActivity(),
                                            0,
                                            data.getData(),
                                            oilPayBean);
                        }
                    }

                    @Override
                    public void h(Call call) {
                        super.h(call);
                    }
                });
    }

    @Override
    public void onResume() {
        // The query runs only when the flag is set, an order is saved and p0.j0 holds for its id;
        // the submit check looked at tradeId, while this query uses id.
        super.onResume();
        // Re-check the submitted order when coming back, e.g. from the QR code page
        if (awaitingPayResult && refuelOrderBean != null
                && p0.j0(refuelOrderBean.id)) {
            queryTradeStatus();
        }
    }

    /**
     * Fetches the trade detail by the saved order id and reacts only when payStatus is 3.
     */
    private void queryTradeStatus() {
        h_2.h(this)
                .e(new GetDriverFuelTradeRecordDetailApi()
                        .setId(refuelOrderBean.id))
                .N(new f.j.d.r.a_2<HttpData<RefuelOrderBean>>(this) {
                    @Override
                    public void f(
                            HttpData<RefuelOrderBean> data) {
                        // No data, or any payStatus other than 3, leaves the page unchanged; the
                        // next onResume will query again while the flag stays set.
                        if (data.getData() == null || data.getData().payStatus != 3) {
                            return;
                        }
                        // With payStatus 3, verifyStatus 1 opens the success page; any other
                        // verifyStatus keeps the driver here.
                        if (data.getData()
                                .verifyStatus == 1) {
                            OilPaySuccessActivity
                                    .start(getActivity(),
                                            data.getData());
                        } else {
                            // Only the label changes; onClick still sends the button through the
                            // same photo check and submitRefuelOrder.
                            commitButton.setText("\u4e8c\u7ef4\u7801\u6838\u9500");
                            showTip("\u8bf7\u4f7f\u7528\u4e8c\u7ef4\u7801\u6838\u9500");
                        }
                    }

                    @Override
                    public void b(Throwable e) {
                        super.b(e);
                    }
                });
    }
}
