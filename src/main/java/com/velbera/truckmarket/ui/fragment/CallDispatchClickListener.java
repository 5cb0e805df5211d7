/*
 * Handles taps on the dispatcher icon or text in a list row by running two checks in order before
 * the real work: a repeat-tap filter, then a CALL_PHONE permission gate. onItemChildClick builds
 * an AspectJ join point and passes it to checkSingleClick, which reads and updates the timing
 * state shared through SingleClickAspect. A tap that passes goes to checkPermission, which wraps
 * the arguments in a PermissionClosure and hands it to PermissionsAspect; proceeding runs
 * onItemChildClickBody. The body either shows a confirm dialog wired to CallConfirmListener or
 * shows a toast saying that no number exists.
 */
package com.velbera.truckmarket.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class CallDispatchClickListener implements OnItemChildClickListener {
    final MyWorksAdditionalRecordingFragment fragment;
    /**
     * Static description of the onItemChildClick execution, built once by the static initializer
     * and reused for every join point created on a click.
     */
    private static JoinPoint.StaticPart joinPoint;
    static {
        preClinit();
    }
    private static void  preClinit() {
        Factory factory = new Factory("MyWorksAdditionalRecordingFragment.java", CallDispatchClickListener.class);
        // The signature records the handler under the fragment's inner-class name with its three
        // parameter types and names; the final numeric argument is passed through as given.
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemChildClick", "com.velbera.truckmarket.ui.fragment.MyWorksAdditionalRecordingFragment$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 101);
    }

    /**
     * 点击联系调度，先经防快速点击切面，再经拨号权限切面
     */
    @Override
    @Permissions("android.permission.CALL_PHONE")
    @SingleClick
    public void onItemChildClick( final BaseQuickAdapter<?, ?> adapter,  final View view, final int position) {
        try {
            // Each click gets a fresh join point with this listener as both this and target, and
            // with the position boxed so that getArgs can return it as an Object.
            JoinPoint makeJP = Factory.makeJP(joinPoint, (Object) this, (Object) this, new Object[]{adapter, view, Conversions.intObject(position)}) ;
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
            Annotation annotation = singleClickAnnotation;
            // The SingleClick annotation is read by reflection on the first click and cached in a
            // static field. The lookup names the exact parameter types of onItemChildClick, so
            // changing that signature means changing this lookup too.
            if (annotation == null) {
                annotation = CallDispatchClickListener.class.getDeclaredMethod("onItemChildClick", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            checkSingleClick(this, adapter, view, position, makeJP, aspectOf, proceedingJoinPoint, (SingleClick) annotation) ;
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions from the reflection lookup or the aspects leave
            // unwrapped, although onItemChildClick cannot declare them.
            throw rethrow(throwable);
        }
    }
    private static Annotation singleClickAnnotation;
    /**
     * Builds a tag such as "DeclaringType.onItemChildClick(adapter, view, 3)" from the signature
     * and the argument strings. The tap is dropped when the same tag was last accepted less than
     * singleClick.value() milliseconds ago. For example, with a value of 1000 and an accepted tap
     * on the same view 400 ms earlier, this tap is only logged.
     */
    private static final void checkSingleClick( CallDispatchClickListener callDispatchClickListener,  BaseQuickAdapter baseQuickAdapter,  View view, int i,  JoinPoint joinPoint,  SingleClickAspect aspectOf,  ProceedingJoinPoint proceedingJoinPoint,  SingleClick singleClick) {
        CodeSignature codeSignature = (CodeSignature) proceedingJoinPoint.getSignature();
        String typeName = codeSignature.getDeclaringType().getName();
        String name = codeSignature.getName();
        StringBuilder sb = new StringBuilder(typeName + "." + name);
        sb.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i2 = 0; i2 < args.length; i2++) {
            Object obj = args[i2];
            if (i2 == 0) {
                sb.append(obj);
            } else {
                sb.append(", ");
                sb.append(obj);
            }
        }
        sb.append(")");
        String sb2 = sb.toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold. A tap on another view or row gives a different tag, so it
        // passes even inside the interval.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectOf) < singleClick.value() && sb2.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectOf))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", new Object[]{Long.valueOf(singleClick.value()), sb2});
            return;
        }
        // Time and tag are stored only for accepted taps. A burst of rejected taps therefore does
        // not stretch the window beyond the first accepted tap.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectOf, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectOf, sb2);
        checkPermission(callDispatchClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
    }


    CallDispatchClickListener(MyWorksAdditionalRecordingFragment myWorksAdditionalRecordingFragment) {
        this.fragment = myWorksAdditionalRecordingFragment;
    }

    /**
     * The click's real work, run by PermissionClosure once PermissionsAspect lets the call
     * proceed. The row item is fetched by position and cast to TruckOrderBean, so the adapter must
     * hold such items.
     */
    static final void onItemChildClickBody(CallDispatchClickListener callDispatchClickListener,  BaseQuickAdapter baseQuickAdapter,  View view, int i,  JoinPoint joinPoint) {
        final TruckOrderBean truckOrderBean = (TruckOrderBean) baseQuickAdapter.getItem(i);
        if (StringUtils.isNotEmpty(truckOrderBean.mobile)) {
            // The dialog is released after it closes, and confirming it runs CallConfirmListener
            // with this row's bean.
            new XPopup.Builder(callDispatchClickListener.fragment.requireActivity())
            .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否拨打电话联系调度？", new CallConfirmListener(callDispatchClickListener, truckOrderBean))
                    .show();
            return;
        }
        // Rows whose number fails the isNotEmpty check get this toast instead of a dialog.
        callDispatchClickListener.fragment.toast("暂无调度联系方式！");
    }

    private static final void checkPermission(CallDispatchClickListener callDispatchClickListener,  BaseQuickAdapter baseQuickAdapter,  View view, int i,  JoinPoint joinPoint) {
        try {
            PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
            Object[] objArr = {callDispatchClickListener, baseQuickAdapter, view, Conversions.intObject(i), joinPoint};
            // The five values go into the array in the order that PermissionClosure.run reads them
            // back; the numeric flag is passed through as given.
            ProceedingJoinPoint linkClosureAndJoinPoint = new PermissionClosure(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // Cached on first use like the SingleClick annotation, but in its own static
                // field.
                annotation = CallDispatchClickListener.class.getDeclaredMethod("onItemChildClick", new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}).getAnnotation(Permissions.class);
                permissionAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Permissions) annotation) ;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    private static Annotation permissionAnnotation;

    // 不经声明地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
