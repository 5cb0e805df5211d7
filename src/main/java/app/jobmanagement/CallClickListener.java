/*
 * Handles child clicks in the job list: a tap on the dispatch view passes a repeat-click guard,
 * then a phone-call permission check, then callCustomer, which asks the user before calling.
 * onItemChildClick builds a join point and hands it to checkSingleClick. That method compares a
 * tag made of method and arguments, and the click time, with the last accepted ones held by the
 * SingleClickAspect singleton. Accepted clicks reach aroundPermissionCheck, which wraps
 * callCustomer in a ClickInvokeClosure for PermissionsAspect to run. Both annotations are read
 * once by reflection and cached in static fields.
 */
package app.jobmanagement;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import app.jobmanagement.JobManagementFragmentListeners.CallConfirmListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class CallClickListener implements OnItemChildClickListener {
    /**
     * Kept so that callCustomer can reach the host activity for the dialog and can show toasts.
     */
    public final JobManagementFragment fragment;

    public CallClickListener(JobManagementFragment fragment) {
        this.fragment = fragment;
    }

    // 切面织入：先做防重复点击检查，再申请拨号权限，最后执行 callCustomer
    @Override
    @Permissions("android.permission.CALL_PHONE")
    @SingleClick
    public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
        try {
            // The position is boxed so it fits in the argument array, and these arguments later
            // make up the click tag in checkSingleClick.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{baseQuickAdapter, view, org.aspectj.runtime.internal.Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = singleClickAnnotation;
            // The SingleClick annotation is looked up by reflection only on the first click and
            // then reused from singleClickAnnotation.
            if (annotation == null) {
                annotation = CallClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            checkSingleClick(this, baseQuickAdapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Checked exceptions, such as NoSuchMethodException from the reflection lookup, leave
            // the method unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static join point shared by all instances, filled by the static initializer before any click
     * can arrive.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Cache for the Permissions annotation, filled on the first call to aroundPermissionCheck.
     */
    private static Annotation clickAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The static part describes execution of onItemChildClick with its three parameter types
        // and names, and checkSingleClick reads that signature back to build its tag.
        Factory factory = new Factory("JobManagementPublishFragment.java", CallClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.p1.j0$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"),
                93);
    }

    /**
     * 拨打客户电话
     */
    public static final void callCustomer(CallClickListener outer, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint thisJoinPoint) {
        // Assumes the adapter holds WorkJobBean rows; clicks on any child view other than
        // txt_diaodu do nothing.
        WorkJobBean jobBean = (WorkJobBean) baseQuickAdapter.getItem(position);
        if (view.getId() == R.id.txt_diaodu) {
            // If the contact phone fails the isNotEmpty check, a toast is shown instead of the
            // dialog.
            if (dev.utils.common.StringUtils.isNotEmpty(jobBean.contactphone)) {
                // The confirm dialog is destroyed when dismissed, and placing the call is left to
                // CallConfirmListener with this listener and the clicked job.
                new XPopup.Builder(outer.fragment.requireActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系客户？", new CallConfirmListener(outer, jobBean)).show();
            } else {
                outer.fragment.toast("暂无客户联系方式！");
            }
        }
    }

    private static final void aroundPermissionCheck(CallClickListener outer, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint joinPoint) throws NoSuchMethodException {
        PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
        // The order must match the indices ClickInvokeClosure.run reads: listener, adapter, view,
        // boxed position, join point.
        Object[] args = new Object[]{outer, baseQuickAdapter, view,org.aspectj.runtime.internal.Conversions.intObject(position),joinPoint};
        ProceedingJoinPoint linkClosureAndJoinPoint = (new ClickInvokeClosure(args)).linkClosureAndJoinPoint(69648);
        Annotation annotation = clickAnnotation;
        if (annotation == null) {
            annotation = (CallClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class)).getAnnotation(Permissions.class);
            clickAnnotation = annotation;
        }
        // callCustomer runs only if the permission aspect proceeds the linked join point, which
        // invokes ClickInvokeClosure.run.
        aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Permissions) annotation);
    }

    /**
     * Cache for the SingleClick annotation, filled on the first onItemChildClick.
     */
    private static Annotation singleClickAnnotation;

    /**
     * 处理 拨打电话快速点击的问题
     */
    private static final void checkSingleClick(CallClickListener outer, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint1, SingleClick clickBehavior) throws NoSuchMethodException {

        // 获取方法的签名
        MethodSignature signature = (MethodSignature) joinPoint1.getSignature();
        // 获取被点击的全路径名
        String tag = signature.getDeclaringType().getName()
                + "."
                + signature.getName()
                + "(";
        // Each argument is appended through its toString, so a click at position 2 yields a tag
        // such as "<type>.onItemChildClick(<adapter>, <view>, 2)". A second tap on the same view
        // and row matches it, while another row does not.
        StringBuilder finalTag1 = new StringBuilder(tag);
        for (int i = 0, size = joinPoint1.getArgs().length; i < size; i++) {
            Object o = joinPoint1.getArgs()[i];
            if (i != 0) {
                finalTag1.append(", ");
            }
            finalTag1.append(o);
        }
        finalTag1.append(")");
        tag = finalTag1.toString();

        long curTime = System.currentTimeMillis();
        // A click is dropped only when both conditions hold. For example, with value() 1000, a
        // last time of 5000 and the same tag, a click at 5600 is ignored (600 < 1000) and one at
        // 6000 passes.
        if ((curTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)) < clickBehavior.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            timber.log.Timber.tag("SingleClick");
            timber.log.Timber.i("%s 毫秒内发生快速点击：%s", clickBehavior.value(), tag);
            return;
        }
        // Time and tag are stored only for accepted clicks, so dropped clicks never extend the
        // window, and they live in the aspect singleton rather than in this listener.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect, curTime);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect, tag);

        // Only accepted clicks reach the permission check, so a fast double tap asks for
        // permission once.
        aroundPermissionCheck(outer, baseQuickAdapter, view,position, joinPoint1);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the original Throwable is thrown
        // without wrapping; the return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
