/*
 * Shows a refuel order's write-off QR code and keeps it current. initData takes the order from the
 * launch intent and finishes at once if the order or its qrCode is null or p0.a0 holds for
 * writeOffUrl; otherwise it draws the code and the order summary. While the page is in the
 * foreground, a main-looper Handler loop asks the server for the order's QR state every ten
 * seconds. Each poll or re-order reply replaces qrCodeBean and then either opens
 * OilPaySuccessActivity or redraws through updateQrView, whose status value drives the expired
 * banner and the refresh button. start() launches the page through LogAspect's around-advice.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import c.v.w;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.PostGetQrcodeApi;
import com.velbera.truckmarket.http.api.PostRefuelOrderApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.OilPayBean;
import com.velbera.truckmarket.ui.model.QrCodeRefuelBean;
import com.velbera.truckmarket.ui.model.RefuelOrderBean;

import f.j.d.h_2;
import f.j.d.t.r;

import g.b.g.p0;
import g.b.g.x;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import java.lang.annotation.Annotation;

import market.shared.core.annotation.Log;
import market.shared.core.ui.activity.refuel.GenerateQRCodeStartClosure;

import n.a.b_2;

import okhttp3.Call;

/**
 * 生成二维码
 */
public final class GenerateQRCodeActivity extends AppActivity  {
    private static final String TIMER_TAG = "MainTimer";
    private static final long REFRESH_INTERVAL_MS = 10_000L; // 10 秒
    /**
     * Extra keys written by launchIntent_aroundBody0 and read back in initData, so both sides must
     * use the same constants. Under INTENT_TYPE, the value 1 makes the re-order button refuse to
     * place a new order.
     */
    private static final String INTENT_TYPE = "intent_type";

    private static final String INTENT_REFUEL = "intent_refuel";

    private static final String INTENT_DATA = "intent_data";

    private int intentType;

    /**
     * Payment form data from the launch intent; only requestRefuelOrder reads it, to resend the
     * original purchase fields.
     */
    private OilPayBean oilPayBean;


    private TitleBar titleBar;
    private AppCompatTextView tipsText;
    private ShapeLinearLayout codeContainer;
    private AppCompatImageView qrCodeImage;
    private LinearLayoutCompat overdueLayout;
    private AppCompatButton refreshButton;
    private EasyCountDownTextview countDownText;
    private AppCompatTextView stationNameText;
    private AppCompatTextView amountText;
    private AppCompatTextView oilInfoText;
    private AppCompatTextView overdueText;

    /**
     * Current order. It starts as the intent extra and is replaced by each accepted re-order
     * reply, so later polls send the new enterpriseId, enterpriseNo and id.
     */
    private RefuelOrderBean refuelOrder;
    /**
     * Latest QR state. updateQrView reads its status without a null check, so it must be set
     * before any redraw.
     */
    private QrCodeRefuelBean qrCodeBean;
    private String writeOffUrl;
    private Bitmap qrBitmap;
    /**
     * Created in initTimer and cleared in releaseTimer. startTimer and stopTimer use both, so
     * initTimer must have run before the timer is started.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;
    /**
     * Guards startTimer and stopTimer, so repeated calls neither queue a second runnable nor log
     * twice. The runnable also checks it before reposting itself.
     */
    private boolean timerRunning = false;
    @Override
    public int getLayoutId() {
        return R.layout.generate_refuel_qr_code_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // Both extras are cast straight to their bean types; a missing order is caught by the
        // check below.
        refuelOrder = (RefuelOrderBean) W0(INTENT_REFUEL);
        oilPayBean = (OilPayBean) W0(INTENT_DATA);
        intentType = getInt(INTENT_TYPE);


        // Without a write-off URL there is nothing to encode, so the page reports an error and
        // closes before any timer or view work is done.
        if(refuelOrder == null || refuelOrder.qrCode == null || p0.a0(refuelOrder.qrCode.writeOffUrl)) {
            d0("二维码数据错误！");
            finish();
            return ;
        }
        // The registered observer closes this page only when it is handed -1 under the
        // refuel_pay_success key; null or any other value is ignored.
        f.k.a.b_2.e("refuel_pay_success", Integer.class)
                .m(this, new w<Integer>() {
                    @Override
                    public void a(Integer integer) {
                        if(integer != null && integer == -1) {
                            b_2.b("EVENT_REFUEL_PAY_SUCCESS===" + integer + "===加油支付成功");
                            finish();
                        }
                    }
                });

        qrCodeBean = refuelOrder.qrCode;
        // startTimer posts timerRunnable on timerHandler, so both must be created here before the
        // first poll can be started.
        initTimer();

        if(intentType == 0) {

        }

        setTitle("二维码核销:");

        // The tips line is shown only when p0.j0 holds for refuelRemind; otherwise it is removed
        // from the layout.
        if(p0.j0(refuelOrder.refuelRemind)) {
            tipsText.setText(p0.j(refuelOrder.refuelRemind));
            tipsText.setVisibility(View.VISIBLE);
        }else {
            tipsText.setVisibility(View.GONE);
        }
        // The code is first drawn from the intent's qrCode. The first network refresh comes when
        // onResume starts the timer, which posts with no delay.
        updateQrView();
        fillOrderInfo();
    }

    /**
     * Stops polling and drops the handler and runnable. Nothing may start the timer after this, so
     * it is called from onDestroy.
     */
    private void releaseTimer() {
        stopTimer();
        timerHandler = null;
        timerRunnable = null;
    }

    /**
     * The runnable polls once and then reposts itself REFRESH_INTERVAL_MS later, but only while
     * timerRunning is true. For example, startTimer at t = 0 gives polls at 0 s, 10 s and 20 s,
     * and so on, until stopTimer clears the flag and removes the pending post.
     */
    private void initTimer() {
        timerHandler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                onTimerTick();
                if (isTimerRunning()) {
                    timerHandler.postDelayed(this, REFRESH_INTERVAL_MS);
                }
            }
        };
    }

    private void onTimerTick() {
        b_2.b("定时任务执行 - %s", System.currentTimeMillis());
        // The handler already runs on the main looper, so runOnUiThread executes fetchQrCode
        // immediately on this thread instead of queueing it.
        runOnUiThread(() -> {
            fetchQrCode();
        });
    }

    /**
     * Requests the QR state for the current order by enterpriseId, enterpriseNo and id. A reply
     * without data is ignored. Status 3 opens the success page with refuelOrder, and any other
     * status redraws the code. This page and its timer stay as they are until onPause stops the
     * polling.
     */
    private void fetchQrCode() {
        ((r) h_2.l(this)
                .e(new PostGetQrcodeApi()
                .setEnterpriseId(refuelOrder.enterpriseId)
                .setEnterpriseNo(refuelOrder.enterpriseNo)
                .setThirdOrderId(refuelOrder.id)))
                .N(new f.j.d.r.a_2<HttpData<QrCodeRefuelBean>>(this) {

                    @Override
                    public void h(Call call) {

                    }

                    @Override
                    public void b(Throwable e) {
                        super.b(e);
                    }

                    @Override
                    public void i(Call call) {

                    }

                    @Override
                    public void f(HttpData<QrCodeRefuelBean> data) {
                        if(data.getData() != null){
                            qrCodeBean = data.getData();
                            if(data.getData().status == 3){
                                OilPaySuccessActivity.start(GenerateQRCodeActivity.this.getActivity(), refuelOrder);
                            }else{
                                updateQrView();
                            }
                        }

                    }
                });
    }

    /**
     * Places the order again from oilPayBean's saved fields. carPic is sent only when
     * isOpenCarCheck is 1, and as null otherwise.
     */
    private void requestRefuelOrder() {
        ((r) h_2.l(this)
                .e(new PostRefuelOrderApi()
                        .setAmount(oilPayBean.amount)
                        .setStationName(oilPayBean.stationName)
                        .setCarPic(oilPayBean.isOpenCarCheck == 1? oilPayBean.carPic:null)
                        .setThirdOrderId(oilPayBean.thirdOrderId)
                        .setEnterpriseId(oilPayBean.enterpriseId)
                        .setGunPrice(oilPayBean.gunPrice)
                        .setEnterprisePrice(oilPayBean.enterprisePrice)
                        .setDriverPrice(oilPayBean.driverPrice)
                        .setEnterpriseNo(oilPayBean.enterpriseNo)
                        .setOilGunNo(oilPayBean.oilGunNo)
                        .setOilNo(oilPayBean.oilNo)
                        .setOilType(oilPayBean.oilType)
                        .setStationNo(oilPayBean.stationNo)
                        .setLatitude(oilPayBean.latitude)
                        .setLongitude(oilPayBean.longitude)
                        ))
                .N(new f.j.d.r.a_2<HttpData<RefuelOrderBean>>(this) {

                    @Override
                    public void h(Call call) {
                        super.h(call);
                    }


                    @Override
                    public void f(HttpData<RefuelOrderBean> data) {
                        // A reply is accepted only when it has data and a tradeId. The new order
                        // then replaces refuelOrder, and its qrCode replaces qrCodeBean even if
                        // that qrCode is null.
                        if(data.getData() != null && data.getData().tradeId != null) {
                            refuelOrder = data.getData();
                            qrCodeBean = data.getData().qrCode;
                            // payStatus 3 together with verifyStatus 1 goes straight to the
                            // success page. Otherwise the view is redrawn when a qrCode came back,
                            // and the timer is restarted, which posts an immediate poll for the
                            // new order id.
                            if(data.getData().payStatus == 3 && data.getData().verifyStatus == 1) {
                                OilPaySuccessActivity.start(GenerateQRCodeActivity.this.getActivity(), data.getData());
                            } else {
                                if (qrCodeBean != null) {
                                    updateQrView();
                                }
                                restartTimer();
                            }
                        }
                    }

                });
    }

    /**
     * Status 0 hides the expired banner and the button. Statuses 1 and 2 show a message built by
     * p0.k from a default text and loseMsg, and set the button label that onClick later compares,
     * so the label strings here and in onClick must stay identical. Any other status leaves the
     * banner and button as they were.
     */
    private void updateQrView() {
        switch (qrCodeBean.status){
            case 0:
                overdueLayout.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                break;
            case 1:
                overdueText.setText(p0.k("二维码已失效，请刷新", qrCodeBean.loseMsg));
                refreshButton.setText("刷新二维码");
                countDownText.setVisibility(View.GONE);
                overdueLayout.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                overdueText.setText(p0.k("订单已失效，请重新下单", qrCodeBean.loseMsg));
                refreshButton.setText("重新下单");
                countDownText.setVisibility(View.GONE);
                overdueLayout.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
                break;
        }

        // The image is re-encoded from writeOffUrl on every call. If encoding fails, buildQrBitmap
        // returns null and setImageBitmap(null) clears the view.
        writeOffUrl = qrCodeBean.writeOffUrl;
        qrBitmap = buildQrBitmap(writeOffUrl);
        qrCodeImage.setImageBitmap(qrBitmap);

        // The countdown runs only when status is 0, isSetOutTime is 1, timeOut is nonzero and
        // timeDifferenceInSeconds is positive. Because of short-circuit evaluation, that variable
        // is assigned only after the earlier tests pass. In every other case the countdown is
        // hidden.
        long timeDifferenceInSeconds;
        //设置二维码是否可以核销的倒计时
        if(qrCodeBean.isSetOutTime == 1 && qrCodeBean.status == 0
                && qrCodeBean.timeOut != 0
                && (timeDifferenceInSeconds = x.H0(qrCodeBean.timeOut)) > 0){ //核销时间设置了
            countDownText.setVisibility(View.VISIBLE);
            int[] timeDiff = x.E2(timeDifferenceInSeconds);
            countDownText.x(timeDiff[0], timeDiff[1], timeDiff[2], timeDiff[3]);
            countDownText.A();
        }else {
            countDownText.setVisibility(View.GONE);
        }
        // The finish listener is attached again on each redraw. When a countdown ends, the view
        // hides itself and polls at once instead of waiting for the next timer tick.
        countDownText.s(new h.a.a.b_2() {
            @Override
            public void a(long l) {
            }
            @Override
            public void onFinish() {
                countDownText.setVisibility(View.GONE);
                fetchQrCode();
            }
        });
    }

    /**
     * Filled once, from the order given in initData. The oil line joins the oil type name, the gun
     * number and tradeNum with "L" appended, separated by single spaces; for example, tradeNum 40
     * passes "40L" to p0.j.
     */
    private void fillOrderInfo() {
        stationNameText.setText(p0.j(refuelOrder.oilStationName));
        amountText.setText(p0.j(refuelOrder.amount));
        String oilInfo = p0.j(refuelOrder.oilTypeName) + " " + p0.j(refuelOrder.gunNo) + " " + p0.j(refuelOrder.tradeNum + "L");
        oilInfoText.setText(oilInfo);
    }

    /**
     * Encodes content as a 500×180 CODE128 bitmap with HMS ScanUtil. It logs the error and returns
     * null when encoding throws.
     */
    private Bitmap buildBarcodeBitmap(String content) {
        try {
            return ScanUtil.buildBitmap(content, HmsScanBase.CODE128_SCAN_TYPE, 500, 180, null);
        } catch (WriterException e) {
            b_2.q("buildBitmap").x(e);
            return null;
        }
    }

    /**
     * Same pattern as the barcode builder, but produces a 400×400 QR code; a null return clears
     * the image in updateQrView.
     */
    private Bitmap buildQrBitmap(String content) {
        try {
            return ScanUtil.buildBitmap(content, HmsScanBase.QRCODE_SCAN_TYPE, 400, 400, null);
        } catch (WriterException e) {
            b_2.q("buildBitmap").x(e);
            return null;
        }
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.tb_qr_title);
        tipsText = (AppCompatTextView) findViewById(R.id.tv_tips);
        codeContainer = (ShapeLinearLayout) findViewById(R.id.ll_code_view);
        qrCodeImage = (AppCompatImageView) findViewById(R.id.iv_qr_code);
        overdueLayout = (LinearLayoutCompat) findViewById(R.id.ll_overdue_title);
        refreshButton = (AppCompatButton) findViewById(R.id.btn_qr_refresh);
        countDownText = (EasyCountDownTextview) findViewById(R.id.tv_countdown_time);
        stationNameText = (AppCompatTextView) findViewById(R.id.tv_station_name);
        amountText = (AppCompatTextView) findViewById(R.id.tv_amount_total);
        oilInfoText = (AppCompatTextView) findViewById(R.id.tv_oil_info);
        overdueText = (AppCompatTextView) findViewById(R.id.tv_overdue_title);

        n(refreshButton);
    }

    /**
     * Back never closes the page directly, because super is not called. Only the dialog's exit
     * button calls finish; cancel leaves everything as it was.
     */
    @Override
    public void onBackPressed() {
        new f.o.b.b_2.b_3(getActivity())
                .N(true)
                .p("提示", "是否退出当前二维码核销页面？", "取消", "退出",
                        new f.o.b.g.c_2() {
                            @Override
                            public void a() {
                                finish();
                            }
                        }, new f.o.b.g.a_2() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                .v0();
    }

    /**
     * The button's current label decides the action. The refresh label polls at once. The re-order
     * label only shows a message when intentType is 1, and otherwise sends a new order.
     */
    @Override
    public void onClick(View view) {
        if (view == refreshButton) {
            if("刷新二维码".equals(refreshButton.getText().toString())){
                fetchQrCode();
            }else {
                if(intentType == 1){
                    Y("该订单不可重新下单！");
                }else{
                    requestRefuelOrder();
                }
            }
        }
    }

    /**
     * Polling has already stopped in onPause; releaseTimer also drops the handler and runnable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }

    /**
     * Polling stops whenever the page leaves the foreground, including when OilPaySuccessActivity
     * covers it. It resumes in onResume with an immediate poll.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    /**
     * Stopping first removes any pending post. Starting again then fetches at once, and the next
     * poll comes a full interval later.
     */
    public void restartTimer() {
        stopTimer();
        startTimer();
    }

    private void stopTimer() {
        if (timerRunning) {
            timerRunning = false;
            timerHandler.removeCallbacks(timerRunnable);
            b_2.b("定时器停止");
        }
    }

    private void startTimer() {
        if (!timerRunning) {
            timerRunning = true;
            // A zero delay runs the first poll as soon as the main looper reaches it.
            timerHandler.postDelayed(timerRunnable, 0);
            b_2.b("定时器启动");
        }
    }

    // start() 由 @Log 切面织入后的连接点信息
    private static /* synthetic */ m.b.b.c_2.b_2 ajc$tjp_0;
    private static /* synthetic */ Annotation ajc$anno$0;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the join-point description of start once, from its modifiers, declaring type,
     * parameter types and names, and return type. The static block above calls this when the class
     * loads.
     */
    private static /* synthetic */ void ajc$preClinit() {
        m.b.c.c.e_2 factory = new m.b.c.c.e_2("GenerateQRCodeActivity.java", GenerateQRCodeActivity.class);
        ajc$tjp_0 = factory.V("method-execution", factory.S("9", "start", "com.velbera.truckmarket.ui.activity.refuel.GenerateQRCodeActivity", "android.content.Context:int:com.velbera.truckmarket.ui.model.RefuelOrderBean:com.velbera.truckmarket.ui.model.OilPayBean", "context:type:data:payData", "", "void"), 92);
    }

    /**
     * Public entry point; type, the order and the payment data become the launch extras. The join
     * point, the cached annotation and a closure over the arguments go to
     * LogAspect.aroundJoinPoint. Any throwable raised there leaves unchanged through rethrow.
     */
    @Log
    public  static void start(Context context, int type, RefuelOrderBean data, OilPayBean payData) {
        try {
            m.b.b.c_2 joinPoint = m.b.c.c.e_2.H(ajc$tjp_0, (Object) null, (Object) null, new Object[]{context, m.b.c.b.e_2.k(type), data, payData});
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = GenerateQRCodeActivity.class.getDeclaredMethod("start", new Class[]{Context.class, Integer.TYPE, RefuelOrderBean.class, OilPayBean.class}).getAnnotation(Log.class);
                ajc$anno$0 = annotation;
            }
            // 由 LogAspect 包裹执行 launchIntent_aroundBody0
            LogAspect.aspectOf().aroundJoinPoint(new GenerateQRCodeStartClosure(new Object[]{context, m.b.c.b.e_2.k(type), data, payData, joinPoint}).e(65536), (Log) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds and fires the launch Intent. FLAG_ACTIVITY_NEW_TASK is added when the context is not
     * an Activity, which Android requires when starting an activity from outside a task.
     */
    public static final  /* synthetic */ void launchIntent_aroundBody0(Context context , int type,RefuelOrderBean data,OilPayBean payData, m.b.b.c_2 joinPoint) {
        Intent intent = new Intent(context, GenerateQRCodeActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_REFUEL, data);
        intent.putExtra(INTENT_DATA, payData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Throws the given throwable as it is. The unchecked cast to T is erased, so checked
     * exceptions escape without wrapping, and the RuntimeException return type lets callers write
     * throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
