/*
 * Handles taps on a child view of a job row, passing each tap through a repeat-click filter and
 * then a permission check before it acts. onItemChildClick builds a join point from the static
 * signature set up in the class initializer. applySingleClickAspect drops a repeat of the same
 * call within the annotation's interval; otherwise it records the call and calls
 * applyPermissionAspect. That step wraps the arguments in an ItemChildClickClosure and hands them
 * to PermissionsAspect, which may proceed into onCallClick. The two annotations are read by
 * reflection on first use and cached in static fields shared by every instance.
 */
package app.jobmanagement;

import android.view.View;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

public class ItemChildClickListener implements OnItemChildClickListener {
    /**
     * Owning fragment. It supplies the activity that hosts the dialog and the toast method, and
     * CallConfirmListener reaches it through this field.
     */
    public  final JobManagementListFragment2 fragment;

    public ItemChildClickListener(JobManagementListFragment2 fragment) {
        this.fragment = fragment;
    }
    private  static Annotation permissionAnnotation;
    private  static Annotation singleClickAnnotation;

    /**
     * Builds the static join-point part used by every join point made in onItemChildClick; the
     * static initializer runs it before any click can arrive.
     */
    private  static void initJoinPoints()
    {
        Factory factory = new Factory("JobManagementCancelFragment.java", ItemChildClickListener.class);
        joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.p1.d0$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 93);

    }
    /**
     * Final click action, reached only after the permission aspect proceeds. Only the view with id
     * txt_diaodu reacts, and other child views are ignored. With a phone number, it opens a
     * confirm dialog that is destroyed on dismiss; confirming dials through CallConfirmListener.
     * Without a number, it only shows a toast.
     */
    public static final void onCallClick(ItemChildClickListener receiver, com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter , View view , int number, JoinPoint joinPointSignature)
    {
        WorkJobBean item = (WorkJobBean) baseQuickAdapter.getItem(number);
        if (view.getId() == R.id.txt_diaodu) {
            if (dev.utils.common.StringUtils.isNotEmpty(item.contactphone)) {
                new XPopup.Builder(receiver.fragment.requireActivity())
                        .isDestroyOnDismiss(true).asConfirm("提示", "是否拨打电话联系客户？", new CallConfirmListener(receiver, item))
                        .show();

            }else{
                receiver.fragment.toast("暂无客户联系方式！");
            }
        }
    }

    // 经权限切面检查后再执行点击逻辑
    private  static final void applyPermissionAspect(ItemChildClickListener receiver, com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter , View view , int number, JoinPoint joinPointSignature) throws NoSuchMethodException
    {
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        Object[] args = new Object[]{receiver, baseQuickAdapter , view ,  org.aspectj.runtime.internal.Conversions.intObject(number), joinPointSignature };
        // The closure becomes the proceed target that PermissionsAspect receives as a
        // ProceedingJoinPoint.
        ProceedingJoinPoint joinPoint = new ItemChildClickClosure(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = permissionAnnotation;
        if (annotation == null) {
            permissionAnnotation = ItemChildClickListener.class.getDeclaredMethod("onItemChildClick", com.chad.library.adapter.base.BaseQuickAdapter.class, View.class, int.class).getAnnotation(Permissions.class);
            annotation = permissionAnnotation;
        }
        // Whether the click continues is decided by the aspect. If it proceeds, the closure's run
        // method calls onCallClick with the saved arguments.
        aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
    }

    // 限定时间内同一点击重复触发时忽略
    private  static final void applySingleClickAspect(ItemChildClickListener receiver, com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter , View view , int number, JoinPoint joinPointSignature, SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) throws NoSuchMethodException
    {
        // The key joins the declaring class, the method name and every argument's toString, for
        // example ItemChildClickListener.onItemChildClick(<adapter>, <view>, 3). Taps on different
        // rows differ in position, so they are never filtered against each other.
        Signature signature = (org.aspectj.lang.reflect.MethodSignature) joinPoint.getSignature();
        String key = signature.getDeclaringType().getName() + '.' + signature.getName();
        StringBuilder sb = (new StringBuilder(key));
        sb.append("(");
        Object[] values = joinPoint.getArgs();
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(v);
        }
        sb.append(")");
        key = sb.toString();
        // The last time and key are read from and written to the aspect instance, not this
        // listener. Example: with value 1000 ms, an identical tap 400 ms later has deltaTime 400 <
        // 1000 and the same key, so it is only logged. At 1200 ms the tap passes and starts a new
        // window.
        long time = System.currentTimeMillis();
        long deltaTime = time - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect);
        if (deltaTime < singleClick.value() && key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            timber.log.Timber.tag("SingleClick");
            timber.log.Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
        } else {
            // Time and key are stored before the permission step, so a click the permission aspect
            // later refuses still blocks an identical repeat within the interval.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,time);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,key);
            applyPermissionAspect(receiver,  baseQuickAdapter , view , number, joinPoint);
        }
    }

    /**
     * Static signature shared by all join points built in onItemChildClick; it is set once by the
     * static initializer.
     */
    private static   JoinPoint.StaticPart joinPointSignature;

    static
    {
        initJoinPoints();
    }


    @Override
    @SingleClick
    @Permissions("android.permission.CALL_PHONE")
    public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> baseQuickAdapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int number) {

        // This body applies the two annotations in a fixed order: repeat-click filtering first,
        // then the permission check. onCallClick runs only if both let the tap through.
        try {
            // The listener is recorded as both this and target, with the boxed position as an
            // argument; these arguments later form the repeat-click key.
            JoinPoint joinPoint = Factory
                    .makeJP(joinPointSignature, this, this , new Object[]{ baseQuickAdapter , view , org.aspectj.runtime.internal.Conversions.intObject(number) });
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                singleClickAnnotation = ItemChildClickListener.class.getDeclaredMethod("onItemChildClick", com.chad.library.adapter.base.BaseQuickAdapter.class, View.class, int.class )
                        .getAnnotation(SingleClick.class);
                annotation = singleClickAnnotation;
            }
            applySingleClickAspect(this,  baseQuickAdapter , view , number, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Lets checked exceptions, such as NoSuchMethodException from the reflection lookups,
            // escape unchanged even though the overridden method declares none.
            throw rethrow(throwable);
        }
    }

    // 不经声明直接重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original throwable is thrown as is. The return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
