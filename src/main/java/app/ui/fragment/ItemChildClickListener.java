/*
 * Runs a click on a list row's child view through two AspectJ aspects in turn: a repeated-click
 * filter, then a permission check. onItemChildClick builds a join point for itself, reads its own
 * @SingleClick annotation and calls aroundSingleClick, which drops a repeated click or else calls
 * aroundPermission. aroundPermission packs the arguments into an ItemClickInvoker closure and
 * passes it, with the @Permissions annotation, to PermissionsAspect. The join-point descriptor is
 * built once at class load, and each annotation is looked up on first use and kept in a static
 * field.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class ItemChildClickListener implements OnItemChildClickListener {
    /**
     * Static description of the onItemChildClick execution, built once and reused for every
     * click's join point.
     */
    private static JoinPoint.StaticPart itemChildClickPart;
    private static Annotation permissionAnnotation;
    private static Annotation singleClickAnnotation;
    public final CommonListRefreshFragment fragment;

    static {
        // Runs at class load, so itemChildClickPart is set before any click arrives.
        initJoinPoints();
    }

    public ItemChildClickListener(CommonListRefreshFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonListRefreshFragment.java", ItemChildClickListener.class);
        // The signature records the method name, parameter types and names, and void return type
        // that the join point reports to the aspects.
        itemChildClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.f0$b",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 85);
    }

    public static final void invokeItemClick(ItemChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view,
            int position, JoinPoint joinPoint) {
    }

    private static final void aroundPermission(ItemChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view,
            int position, JoinPoint joinPoint) throws NoSuchMethodException {
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        // The position is boxed because closure state is an Object array; this order (listener,
        // adapter, view, position, join point) must match the indices ItemClickInvoker.run reads.
        Object[] state = {listener, adapter, view, Conversions.intObject(position), joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new ItemClickInvoker(state).linkClosureAndJoinPoint(69648);
        Annotation annotation = permissionAnnotation;
        // Looked up once by reflection and cached. The lookup needs a method named onItemChildClick with these
        // exact parameter types, or it throws NoSuchMethodException.
        if (annotation == null) {
            annotation = ItemChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class)
                    .getAnnotation(Permissions.class);
            permissionAnnotation = annotation;
        }
        // PermissionsAspect uses the annotation to decide whether to proceed, and proceeding runs
        // ItemClickInvoker.run.
        aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
    }

    private static final void aroundSingleClick(ItemChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint,
            SingleClick singleClick) throws NoSuchMethodException {
        Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The tag is the class and method name plus each argument's toString, e.g.
        // "…ItemChildClickListener.onItemChildClick(adapter, view, 3)", so clicks on different
        // positions get different tags.
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (index != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        String tag = builder.append(")").toString();
        // A click is dropped only if it comes within singleClick.value() milliseconds of the last
        // recorded click and has the same tag; with a value of 1000, a second tap on position 3
        // after 500 ms is ignored, but a tap on position 4 goes through.
        long currentTimeMillis = System.currentTimeMillis();
        // 间隔时间内重复点击同一条目则忽略
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            // The log line gives the interval and the repeated tag under the "SingleClick" tag.
            Timber.tag("SingleClick");
            Timber.i("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are stored only for accepted clicks, so the window counts from the last
        // click that got through.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        aroundPermission(listener, adapter, view, position, proceedingJoinPoint);
    }

    // The method is looked up by name to read its annotations
    @Permissions("android.permission.CALL_PHONE")
    @SingleClick
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            // The join point has this as both caller and target, with the boxed arguments, and is
            // then used as a ProceedingJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(itemChildClickPart, this, this,
                    new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ItemChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aroundSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, NoSuchMethodException included, is rethrown as it is, because
            // onItemChildClick cannot declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that does not declare it,
     * and the RuntimeException return type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
