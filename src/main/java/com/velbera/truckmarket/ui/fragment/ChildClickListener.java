/*
 * A child-click listener for the job list that runs two checks in a fixed order before reaching
 * its body. First a single-click check drops a repeat click of the same call that comes within the
 * SingleClick interval. Then the PermissionsAspect around advice runs with the CALL_PHONE
 * annotation. Proceeding from that advice runs ChildClickClosure, which calls
 * onItemChildClickBody. The last-click time and tag live on the SingleClickAspect singleton, so
 * every SingleClick-guarded call shares them.
 */
package com.velbera.truckmarket.ui.fragment;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.aop.SingleClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

 class ChildClickListener implements OnItemChildClickListener {

    /**
     * AOP 静态切面对象
     */
    private static JoinPoint.StaticPart sAjcStaticPart;
    /**
     * These hold the lazily cached annotations read from onItemChildClick: slot 0 is Permissions
     * and slot 1 is SingleClick.
     */
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;

    /**
     * The fragment is kept only as a field. Construction has no other effect.
     */
    ChildClickListener(CommonListRefreshFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * Every click builds a join point from the static part prepared in preClinit and passes it to
     * the single-click advice. Any Throwable, checked ones included, is rethrown unwrapped.
     */
    @Permissions({ Manifest.permission.CALL_PHONE })
    @SingleClick
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sAjcStaticPart, this, this, new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                // The annotation is looked up by reflection once and then reused from the static
                // field on later clicks.
                annotation = ChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(SingleClick.class);
                ajc$anno$1 = annotation;
            }
            onItemChildClickAdvice(this, baseQuickAdapter, view, i, joinPoint, singleClickAspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * This is the target reached through ChildClickClosure.run once the permission advice
     * proceeds.
     */
    static final void onItemChildClickBody(final ChildClickListener childClickListener, BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i, JoinPoint joinPoint) {
    }

    /**
     * Builds a tag from the declaring type, the method name and the arguments, and lets the click
     * through only when it is new enough or different from the last one.
     */
    private static void onItemChildClickAdvice(ChildClickListener childClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint, final SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        CodeSignature signature = (CodeSignature) proceedingJoinPoint.getSignature();
        String str = signature.getDeclaringType().getName() + "." + signature.getName();
        StringBuilder sb = new StringBuilder(str);
        sb.append("(");
        // Each argument is appended through string conversion, joined by ", ". As a result, clicks
        // at different positions produce different tags.
        Object[] args = proceedingJoinPoint.getArgs();
        int i2 = 0;
        while (i2 < args.length) {
            Object obj = args[i2];
            if (i2 == 0) {
                sb.append(obj);
            } else {
                sb.append(", ");
                sb.append(obj);
            }
            i2++;
        }
        String sb2 = sb.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // The click passes if at least value() ms have passed since the last accepted click or if
        // the tag differs. Example: with value 1000 and the same tag, clicks at 0 ms and 400 ms
        // give 400 < 1000, so the second click is dropped and logged.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect) >= singleClick.value() || !sb2.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect))) {
            // Only accepted clicks update the shared time and tag, so a burst of rejected clicks
            // does not extend the window.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(singleClickAspect, sb2);
            onItemChildClickPermissions(childClickListener, baseQuickAdapter, view, i, proceedingJoinPoint);
            return;
        }
        Timber.tag("SingleClick");
        Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), sb2);
    }

    private static void onItemChildClickPermissions(ChildClickListener childClickListener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint) {
        try {
            PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
            // The order here defines the slots that ChildClickClosure.run reads back: listener,
            // adapter, view, boxed position and join point.
            Object[] objArr = {childClickListener, baseQuickAdapter, view, Conversions.intObject(i), joinPoint};
            ChildClickClosure childClickClosure = new ChildClickClosure(objArr);
            ProceedingJoinPoint proceedingJoinPoint = childClickClosure.linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = ChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(Permissions.class);
                ajc$anno$0 = annotation;
            }
            // The CALL_PHONE annotation and the closure-linked join point go to the permission
            // advice. Proceeding through that join point is what reaches onItemChildClickBody.
            aspectOf.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A generic cast lets a checked Throwable propagate without wrapping. The RuntimeException
     * return type lets callers write "throw rethrow(t)" as a statement that ends the method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // This runs at class load, so sAjcStaticPart is set before onItemChildClick can call
        // Factory.makeJP.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("CommonListRefreshFragment.java", ChildClickListener.class);
        sAjcStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onItemChildClick", "com.velbera.truckmarket.ui.fragment.ChildClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 85);
    }

    /**
     * This is the owning fragment, assigned once in the constructor.
     */
    final CommonListRefreshFragment fragment;
}
