package app.ui.fragment;

import android.view.View;

import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * Child-click handler for CommonListNoRefreshFragment. A click first passes the SingleClick
 * interval check, then the CALL_PHONE permission check.
 */
public class ListItemClickListener implements OnItemChildClickListener {

    public final CommonListNoRefreshFragment fragment;

    public ListItemClickListener(CommonListNoRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Permissions("android.permission.CALL_PHONE")
    @SingleClick
    public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
        try {
            // The position is boxed into the argument array, so the tag built later prints it like
            // the adapter and view.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, org.aspectj.runtime.internal.Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // Looked up by the name "a" with (r, View, int). The permission lookup below uses
                // the same signature, so changing it breaks both.
                annotation = ListItemClickListener.class.getDeclaredMethod("a", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            checkSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including NoSuchMethodException from the lookup, leaves this method
            // unchecked via sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonListNoRefreshFragment.java", ListItemClickListener.class);
        // Built once at class load, before any click. The literal arguments are passed as given.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.d0$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 77);
    }

    // The click itself does nothing once both checks have passed.
    public static final void onItemClickNoop(ListItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
    }

    private static Annotation permissionAnnotation;

    private static final void handlePermissionCheck(ListItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) throws NoSuchMethodException {
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        // The array holds the handler's own arguments in parameter order, followed by the join
        // point.
        Object[] args = {listener, adapter, view, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new ItemChildClickTask(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = permissionAnnotation;
        if (annotation == null) {
            // Cached separately from singleClickAnnotation; both are read from the same method
            // "a".
            annotation = ListItemClickListener.class.getDeclaredMethod("a", BaseQuickAdapter.class, View.class, int.class).getAnnotation(Permissions.class);
            permissionAnnotation = annotation;
        }
        aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
    }

    private static Annotation singleClickAnnotation;

    // Drops a click on the same target that comes within the annotated interval.
    private static final void checkSingleClick(ListItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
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
        // The tag is the method name plus the printed arguments. Only a repeat on the same
        // adapter, view and position can match.
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold, so a click elsewhere or after the interval always proceeds.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Recorded only for accepted clicks, so the interval counts from the last accepted one,
        // not the last attempt.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        // The permission check runs only after the debounce has passed and been recorded. A
        // dropped click never reaches it, and a click whose permission is refused still counts for
        // the interval.
        handlePermissionCheck(listener, adapter, view, position, proceedingJoinPoint);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
