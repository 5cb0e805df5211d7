/*
 * Handles taps on the three buttons of each row in the owner's car list, with a repeat-click
 * throttle in front of the real handler. onItemChildClick builds an AspectJ join point from the
 * static part prepared when the class loads, looks up the SingleClick annotation once and caches
 * it, and hands both to handleSingleClick. handleSingleClick compares a tag and a timestamp with
 * the last values held by the SingleClickAspect singleton, and only a click that passes reaches
 * onItemChildClickImpl. That method reads the row's CarDataBean and, by button id, starts the
 * trailer attach or drop flow, opens the edit screen, or shows a confirm popup. The trailer flow
 * writes truckId, trailerId and attachType on the owning fragment, which its startLocation and the
 * request that follows then read.
 */
package app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.activity.TrailerSelectListActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import androidx.annotation.NonNull;

import com.velbera.truckmarket.aop.SingleClick;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import lib.common.util.StringUtils;

public class CarItemClickListener implements OnItemChildClickListener {
    static {
        // staticPart must exist before the first click, because makeJP reads it.
        initPointcut();
    }
    /**
     * Owning list fragment whose trailer fields and location flow the button handlers drive.
     */
    final MineCarFragment fragment;
    private static JoinPoint.StaticPart staticPart;
    /**
     * Filled on the first click and shared by every instance, so the reflective lookup happens
     * once per class load.
     */
    private static Annotation cachedAnnotation;

    public CarItemClickListener(MineCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SingleClick
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            // The listener is passed as both this and target, and position is boxed so the aspect
            // can read all arguments as one Object array.
            JoinPoint joinPoint = Factory.makeJP(staticPart
                    , this
                    , this
                    , new Object[]{adapter, view, Conversions.intObject(position)});

            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The AspectJ runtime's join point object also implements ProceedingJoinPoint, so this
            // cast holds.
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = cachedAnnotation;
            if (annotation == null) {
                // The parameter types must match this method's own list exactly, or
                // getDeclaredMethod throws and the click fails through the catch below.
                annotation = CarItemClickListener.class.getDeclaredMethod("onItemChildClick", new Class<?>[]{BaseQuickAdapter.class, View.class, int.class}).getAnnotation(SingleClick.class);
                cachedAnnotation = annotation;
            }
            handleSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            // rethrow lets checked exceptions leave unchanged, without a wrapper, through a method
            // that declares none.
            throw rethrow(th);
        }
    }

    private static void initPointcut() {
        Factory factory = new Factory("ReceivedCarFragment.java", CarItemClickListener.class);
        // The modifier string "1" is the public flag, and the parameter types and names match
        // onItemChildClick so the aspect sees a correct signature.
        staticPart = factory
                .makeSJP("method-execution"
                        , factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.l1$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void")
                        , 105);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private static final void onItemChildClickImpl(CarItemClickListener _this, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint joinPoint) throws NoSuchMethodException {
        // Assumes the adapter holds CarDataBean rows; position comes straight from the adapter.
        CarDataBean item = (CarDataBean) adapter.getItem(position);

        // Assigned on every branch that reaches show(); every other branch returns first.
        BasePopupView builder;
        if (view.getId() == R.id.btn_three) {
            /**
             * 车被挂
             * @trailerIden 车辆标识(0车挂 1车被挂)
             *
             */
            _this.fragment.truckId = item.truckid;

            // truckId is already stored for both branches; a value of 0 lets the user pick a
            // trailer, then records it with attachType 0 and starts a location fix, whose success
            // sends the attach request.
            if (item.trailerIden == 0) {
                //挂车的车
                //跳转到挂车列表界面,选择要挂的车
                TrailerSelectListActivity.start(_this.fragment.getAttachActivity(), new TrailerDataBean(), new TrailerSelectListActivity.OnSelectListener() {
                    @Override
                    public void onSelect(TrailerDataBean data) {
                        //调起定位逻辑
                        _this.fragment.trailerId = data.id;
                        _this.fragment.attachType = 0;
                        _this.fragment.startLocation();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // Nothing to show here, since the picker screen replaces the popup.
                return;
            } else if (item.trailerIden == 1) {
                //被挂车的车,还车操作
                builder = new XPopup.Builder(_this.fragment.getContext())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否进行甩挂操作？", () -> {
                            //调起定位逻辑
                            _this.fragment.trailerId = item.trailerId;
                            // The trailer id comes from the row instead of a picker, and
                            // attachType 1 marks the drop action the confirm text asks about.
                            _this.fragment.attachType = 1;
                            _this.fragment.startLocation();
                        });
            } else {
                // Any trailerIden other than 0 or 1 ignores the tap.
                return;
            }
        } else {

            // This permission check covers btn_one, btn_two and any other id, but not btn_three,
            // which was handled above.
            if(item.isHasUpdatePermission == 0){
                _this.fragment.toast("当前车辆权限为车主模式,您无权查看详情以及修改车辆信息！");
                return;
            }

            // intentType is written onto the row object itself before it is handed to the
            // registration screen.
            if (view.getId() == R.id.btn_one) {
                //编辑车辆
                item.intentType = 2;
                CarRegisterActivity.start(_this.fragment.getActivity(), item);
                return;

            } else if (view.getId() != R.id.btn_two) {
                // Ids other than the three registered ones do nothing.
                return;
            } else if (item.actualCheckStatus == 2) {
                //未通过审核
                //驳回原因:xxxx
                builder = new XPopup.Builder(_this.fragment.getActivity())
                        .asConfirm("提示",
                                StringUtils.concatMessage("未通过审核，请修改并重新提交资料！", item.auditmemo),
                                "取消", "修改",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //修改
                                        item.intentType = 4;
                                        // intentType 4 is set only when the user confirms
                                        // resubmitting a rejected record.
                                        CarRegisterActivity.start(_this.fragment.getActivity(), item);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false);

            } else {
                // Both date fields must hold an integer count of remaining days. With the default
                // threshold of 60, "15" adds a "due in 15 days" line, "0" or "-3" adds an expired
                // line, and "75" adds nothing.
                String msg = "";
                if(StringUtils.hasText(item.vehicleLicenseDate)){

                    int vehicleLicenseDate = Integer.parseInt(item.vehicleLicenseDate);
                    // The threshold comes from the default MMKV store under licenceWarningDays and
                    // falls back to 60 when unset; it is read again for each certificate.
                    if(vehicleLicenseDate < MMKV.defaultMMKV().decodeInt("licenceWarningDays",60)){
                        if(vehicleLicenseDate >0){
                            msg = "行驶证 " + vehicleLicenseDate + " 天到期！";
                        }else {
                            msg = "行驶证已过期！";
                        }
                    }
                }
                if(StringUtils.hasText(item.roadTransportCertificateDate)){
                    int roadTransportCertificateDate = Integer.parseInt(item.roadTransportCertificateDate);
                    if(roadTransportCertificateDate < MMKV.defaultMMKV().decodeInt("licenceWarningDays",60)){
                        // The newline separates the two warnings only when the licence line
                        // already exists.
                        if(StringUtils.hasText(msg)){
                            msg += "\n";
                        }
                        if(roadTransportCertificateDate >0){
                            msg += "道路运输证 " + roadTransportCertificateDate + " 天到期！";
                        }else {
                            msg += "道路运输证已过期！";
                        }
                    }
                }

                // Reached for every check status except 2, whether or not msg gained any text.
                builder = new XPopup.Builder(_this.fragment.getActivity())
                        .asConfirm("警告",
                                StringUtils.concatMessage("车辆证件预警！", msg),
                                "取消", "更新",
                                new OnConfirmListener() {
                                    // Opens the certificate update screen for this truck; its
                                    // result and cancel callbacks take no action here.
                                    @Override
                                    public void onConfirm() {
                                        //证件提醒,去更新
                                        CarCertificateUpdateActivity.start(_this.fragment.getAttachActivity(), item.truckid, new CarCertificateUpdateActivity.ResultListener() {
                                            @Override
                                            public void onResult(String result) {
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                }, false);
            }
        }
        // Shows whichever popup the chosen branch built.
        builder.show();
    }

    /**
     * The tag joins the declaring type, the method name and each argument's toString, so only the
     * same adapter, view and position count as a repeat. If value() is 500 and a tap runs at 1000
     * ms, the same tap at 1300 ms is dropped because 300 < 500; one at 1600 ms runs, because
     * dropped taps do not move the stored time.
     */
    private static final void handleSingleClick(CarItemClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        // 防止快速重复点击：同一方法同一参数在设定时间内只执行一次
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder stringBuilder = new StringBuilder(className + "." + methodName);
        stringBuilder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i2 = 0; i2 < args.length; i2++) {
            Object obj = args[i2];
            if (i2 != 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(obj);
        }
        stringBuilder.append(")");
        String tag = stringBuilder.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // The last time and tag live in the aspect singleton, so every SingleClick site that uses
        // it shares one window.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // The time and tag are stored before the handler runs, so a handler that throws still
        // starts a new window.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect, tag);
        // The proceeding join point is passed on but not used by the handler.
        onItemChildClickImpl(listener, adapter, view, position, proceedingJoinPoint);
    }
}
