/*
 * Filters a click on the no-refresh list through a single-click check and then the
 * PermissionsAspect check for CALL_PHONE. The entry method a creates a join point from the static
 * clickJoinPoint, caches its SingleClick annotation in a static on first use, and passes both to
 * checkSingleClick. That method drops an identical call inside the annotated interval. Otherwise
 * it records time and tag in the shared SingleClickAspect and calls handlePermissionCheck, which
 * caches the PermissionRequired annotation the same way and hands the packed arguments to the
 * aspect. Any Throwable is rethrown unchecked through sneakyThrow.
 */
package app.ui.fragment;

import android.view.View;

import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;

import app.annotation.PermissionRequired;
import app.annotation.SingleClick;

import f.d.a.b.a.r;
import f.d.a.b.a.z.d_2;

import java.lang.annotation.Annotation;

import m.b.b.c_2;
import m.b.b.f_2;
import m.b.b.g_2;
import m.b.c.c.e_2;

import n.a.b_2;

public class ListItemClickListener implements d_2 {

    public final CommonListNoRefreshFragment fragment;

    public ListItemClickListener(CommonListNoRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @PermissionRequired("android.permission.CALL_PHONE")
    @SingleClick
    public void a(@c.b.p0 @m.d.a.e_2 r<?, ?> adapter, @c.b.p0 @m.d.a.e_2 View view, int position) {
        try {
            c_2 joinPoint = e_2.H(clickJoinPoint, this, this, new Object[]{adapter, view, m.b.c.b.e_2.k(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            f_2 proceedingJoinPoint = (f_2) joinPoint;
            Annotation annotation = singleClickAnnotation;
            // Lookup is by the name a with parameters (r, View, int); renaming the method or
            // changing those types throws NoSuchMethodException, which sneakyThrow passes to the
            // caller.
            if (annotation == null) {
                annotation = ListItemClickListener.class.getDeclaredMethod("a", r.class, View.class, int.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            checkSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Set once by initJoinPoints when the class loads, and reused by every call to a.
     */
    private static c_2.b_2 clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        e_2 factory = new e_2("CommonListNoRefreshFragment.java", ListItemClickListener.class);
        clickJoinPoint = factory.V("method-execution", factory.S("1", "onItemChildClick", "f.s.a.h.d.d0$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 77);
    }

    // The click itself does nothing once both checks have passed.
    public static final void onItemClickNoop(ListItemClickListener listener, r adapter, View view, int position, c_2 joinPoint) {
    }

    private static Annotation permissionAnnotation;

    private static final void handlePermissionCheck(ListItemClickListener listener, r adapter, View view, int position, c_2 joinPoint) throws NoSuchMethodException {
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        Object[] args = {listener, adapter, view, m.b.c.b.e_2.k(position), joinPoint};
        f_2 proceedingJoinPoint = new ItemChildClickTask(args).e(69648);
        Annotation annotation = permissionAnnotation;
        if (annotation == null) {
            annotation = ListItemClickListener.class.getDeclaredMethod("a", r.class, View.class, int.class).getAnnotation(PermissionRequired.class);
            permissionAnnotation = annotation;
        }
        // This runs only for a click that passed the single-click filter, so a dropped repeat
        // never reaches the permission check.
        aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionRequired) annotation);
    }

    private static Annotation singleClickAnnotation;

    // Drops a click on the same target that comes within the annotated interval.
    private static final void checkSingleClick(ListItemClickListener listener, r adapter, View view, int position, c_2 joinPoint,
            SingleClickAspect aspect, f_2 proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        g_2 signature = (m.b.b.k.g_2) proceedingJoinPoint.getSignature();
        String className = signature.a().getName();
        String methodName = signature.getName();
        // The tag is className.methodName followed by the array elements in parentheses, joined by
        // ", "; for example, elements p, q and 3 give X.m(p, q, 3), and a different position or
        // view makes a different tag.
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.a();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold to drop the click: fewer than singleClick.value() milliseconds
        // since the last accepted click, and the same tag. With a value of 1000, a repeat after
        // 400 ms is dropped and one after 1200 ms goes on.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            b_2.q("SingleClick");
            b_2.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are stored before the permission check, so an identical click within the
        // interval is dropped even if the first one is then refused permission.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handlePermissionCheck(listener, adapter, view, position, proceedingJoinPoint);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
