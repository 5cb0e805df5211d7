/*
 * Handles taps on the phone text and the three buttons inside each driver row of the list
 * fragment. Every tap passes a repeat-tap check and then a call-phone permission check before
 * anything happens. onItemChildClick builds an AspectJ join point from the static part made in the
 * static initializer, and singleClickAround drops repeated taps. checkPermission then wraps the
 * arguments in an ItemClickJoinPoint2 closure for PermissionsAspect, and proceeding on that
 * closure calls handleItemChildClick. Both annotations are read by reflection on first use and
 * cached in static fields shared by all instances, while the dialog listeners get this object to
 * reach the owning fragment.
 */
package app.jobmanagement;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import app.jobmanagement.DriverManagementListListeners.CallPhoneConfirmListener;

import timber.log.Timber;

/**
 * 司机管理列表条目子布局点击监听器接口实现类
 */
public class DriverItemChildClickListener implements OnItemChildClickListener {

    // 条目子View点击方法的切入点静态信息
    private static JoinPoint.StaticPart staticPart = null;
    // 缓存的权限注解
    private static Annotation permissionAnnotation;
    // 缓存的防重复点击注解
    private static Annotation singleClickAnnotation;

    /**
     * Owning fragment; handleItemChildClick and the dialog listeners use it for toasts, the host
     * activity and unbindDriver.
     */
    public final DriverManagementListFragment fragment;

    static {
        // Runs once when the class loads, so every call to onItemChildClick reuses this static
        // part when it creates its join point.
        initStaticPart();
    }

    public DriverItemChildClickListener(DriverManagementListFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        // singleClickAround reads the declaring type and method name of this signature to build
        // its repeat-tap tag, so these strings feed that tag.
        staticPart = (factory = new Factory("DriverManagementRejectFragment.java", DriverItemChildClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.p1.v$b",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 95);
    }

    /**
     * 条目子View点击的实际处理逻辑
     */
    public static final void handleItemChildClick(DriverItemChildClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) {
        // The item is cast to DriverDataBean, so the adapter must hold only such beans; the view
        // id is matched against the four ids registered in setupList, and any other id does
        // nothing.
        DriverDataBean bean = (DriverDataBean) adapter.getItem(position);
        if (view.getId() == R.id.tv_phone) {
            // A null or empty mobile shows a toast and returns, so the call dialog never opens
            // without a number.
            if (!dev.utils.common.StringUtils.isNotEmpty(bean.mobile)) {
                listener.fragment.toast("暂无司机联系方式！");
                return;
            }
            // The popup is destroyed after it is dismissed; CallPhoneConfirmListener gets this
            // listener and the tapped bean.
            XPopup.Builder builder = new XPopup.Builder(listener.fragment.requireActivity())
                    .isDestroyOnDismiss(true);
            builder.asConfirm("提示", "是否拨打电话联系司机？",
                    new CallPhoneConfirmListener(listener, bean)).show();
        } else if (view.getId() == R.id.btn_one) {
            // 查看司机信息
            bean.intentType = 2;
            // 跳转到司机信息表单
            EmployDriverRegisterActivity.start(listener.fragment.getAttachActivity(), bean);
        } else if (view.getId() == R.id.btn_two) {
            // 重新编辑信息
            XPopup.Builder builder = new XPopup.Builder(listener.fragment.getAttachActivity());
            // The last argument false keeps the cancel button visible; confirming opens the edit
            // form through EditDriverConfirmListener, and cancelling does nothing.
            builder.asConfirm("提示", dev.utils.common.StringUtils.checkValue("未通过审核，请修改并重新提交资料！", bean.auditmemo),
                    "取消", "修改", new EditDriverConfirmListener(listener, bean),
                    new EditDriverCancelListener(listener), false)
                    .show();
        } else if (view.getId() == R.id.btn_three) {
            // 解除绑定
            XPopup.Builder builder = new XPopup.Builder(listener.fragment.getAttachActivity());
            // The unbind request is only sent after the user confirms, through
            // UnbindDriverConfirmListener calling the fragment's unbindDriver.
            builder.asConfirm("提示", "是否解除该司机绑定？",
                    "取消", "解绑", new UnbindDriverConfirmListener(listener, bean),
                    new UnbindDriverCancelListener(listener), false)
                    .show();
        }
    }

    /**
     * 交给权限切面检查拨号权限后再执行点击逻辑
     */
    private static final void checkPermission(DriverItemChildClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) throws NoSuchMethodException {
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        // The order listener, adapter, view, boxed position, join point must match the indexes
        // ItemClickJoinPoint2.run casts back; reordering breaks those casts.
        Object[] args = {listener, adapter, view, Conversions.intObject(position), joinPoint};
        // Linking makes the closure the ProceedingJoinPoint the aspect proceeds on, and proceeding
        // runs handleItemChildClick.
        ProceedingJoinPoint proceedingJoinPoint = new ItemClickJoinPoint2(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = permissionAnnotation;
        // The Permissions annotation is looked up once and reused, because the reflective lookup
        // would otherwise repeat on every tap.
        if (annotation == null) {
            annotation = DriverItemChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class)
                    .getAnnotation(Permissions.class);
            permissionAnnotation = annotation;
        }
        // All four actions, not only the phone tap, run only if PermissionsAspect proceeds with
        // the CALL_PHONE permission from the annotation.
        aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
    }

    /**
     * 防重复点击：相同方法和参数在间隔时间内的点击被忽略
     */
    private static final void singleClickAround(DriverItemChildClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        // The tag looks like Type.onItemChildClick(adapter, view, 3), built from each argument's
        // toString, so a tap counts as a repeat only for the same view object at the same
        // position.
        org.aspectj.lang.reflect.MethodSignature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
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
        String tag = builder.append(")").toString();
        // Example: if value() were 1000, a second tap on the same view and position 400 ms later
        // has an equal tag and 400 < 1000, so it is logged and dropped; a tap on another child
        // view has a different tag and passes.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are stored on the shared aspect only for taps that pass, so dropped repeats
        // do not extend the window.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        // The proceeding join point passed here becomes the fifth closure argument.
        checkPermission(listener, adapter, view, position, proceedingJoinPoint);
    }

    /**
     * getDeclaredMethod finds these annotations by the name onItemChildClick and this exact parameter list;
     * renaming the method or changing its parameters makes the lookup throw NoSuchMethodException.
     */
    @SingleClick
    @Permissions("android.permission.CALL_PHONE")
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        try {
            // Each tap gets a fresh join point holding adapter, view and boxed position; the same
            // object serves as both the plain and the proceeding join point.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                // Cached the same way as the Permissions annotation; the lookup relies on this
                // exact method name and parameter list.
                annotation = DriverItemChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            singleClickAround(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as NoSuchMethodException escape unwrapped, even
            // though the method declares none.
            throw rethrow(thrown);
        }
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
