package app.jobmanagement;

import android.view.View;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import app.client.core.aop.PermissionRequired;
import app.client.core.aop.SingleClick;

import f.d.a.b.a.z.d_2;
import f.o.b.b_2;

import java.lang.annotation.Annotation;

import m.b.b.c_2;
import m.b.b.f_2;
import m.b.b.g_2;
import m.b.c.c.e_2;

/**
 * Handles child clicks in list rows. Each click passes the single-click filter first and then the
 * CALL_PHONE permission check, in that order.
 */
public class ItemChildClickListener implements d_2 {
    public  final JobManagementListFragment2 fragment;

    public ItemChildClickListener(JobManagementListFragment2 fragment) {
        this.fragment = fragment;
    }
    /**
     * Looked up by reflection on first use and cached in static fields, so all instances share
     * them.
     */
    private  static Annotation permissionAnnotation;
    private  static Annotation singleClickAnnotation;

    private  static void initJoinPoints()
    {
        e_2 factory = new e_2("JobManagementCancelFragment.java", ItemChildClickListener.class);
        joinPointSignature = factory.V("method-execution", factory.S("1", "onItemChildClick", "f.s.a.h.d.p1.d0$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 93);

    }
    /**
     * Dials only for txt_diaodu and only after the user confirms. If the contactphone check fails,
     * a toast is shown instead.
     */
    public static final void onCallClick(ItemChildClickListener receiver, f.d.a.b.a.r baseQuickAdapter , View view , int number, c_2 joinPointSignature)
    {
        WorkJobBean item = (WorkJobBean) baseQuickAdapter.N0(number);
        if (view.getId() == R.id.txt_diaodu) {
            if (g.b.g.p0.j0(item.contactphone)) {
                new b_2.b_3(receiver.fragment.requireActivity())
                        .Z(true).n("提示", "是否拨打电话联系客户？", new CallConfirmListener(receiver, item))
                        .q0();

            }else{
                receiver.fragment.toast("暂无客户联系方式！");
            }
        }
    }

    // 经权限切面检查后再执行点击逻辑
    private  static final void applyPermissionAspect(ItemChildClickListener receiver, f.d.a.b.a.r baseQuickAdapter , View view , int number, c_2 joinPointSignature) throws NoSuchMethodException
    {
        PermissionsAspect aspect = PermissionsAspect.aspectOf();
        // The order must match the indices read in ItemChildClickClosure: receiver, adapter, view,
        // position, join point.
        Object[] args = new Object[]{receiver, baseQuickAdapter , view ,  m.b.c.b.e_2.k(number), joinPointSignature };
        f_2 joinPoint = new ItemChildClickClosure(args).e(69648);
        Annotation annotation = permissionAnnotation;
        if (annotation == null) {
            // Looks up method "a" with these exact parameter types. Renaming a or changing its
            // parameters makes this throw NoSuchMethodException.
            permissionAnnotation = ItemChildClickListener.class.getDeclaredMethod("a", f.d.a.b.a.r.class, View.class, int.class).getAnnotation(PermissionRequired.class);
            annotation = permissionAnnotation;
        }
        aspect.aroundJoinPoint(joinPoint, (PermissionRequired) annotation);
    }

    // 限定时间内同一点击重复触发时忽略
    private  static final void applySingleClickAspect(ItemChildClickListener receiver, f.d.a.b.a.r baseQuickAdapter , View view , int number, c_2 joinPointSignature, SingleClickAspect aspect, f_2 joinPoint, SingleClick singleClick) throws NoSuchMethodException
    {
        g_2 signature = (m.b.b.k.g_2) joinPoint.getSignature();
        // The key is the declaring type name, the method name and the argument values, so a tap on
        // another row or view yields a different key and is not dropped.
        String key = signature.a().getName() + '.' + signature.getName();
        StringBuilder sb = (new StringBuilder(key));
        sb.append("(");
        Object[] values = joinPoint.a();
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(v);
        }
        sb.append(")");
        key = sb.toString();
        long time = System.currentTimeMillis();
        long deltaTime = time - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect);
        // A click is dropped only if it falls within singleClick.value() milliseconds of the last
        // accepted click and has the same key. With 1000, a second tap on the same row 400 ms
        // later is dropped.
        if (deltaTime < singleClick.value() && key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            n.a.b_2.q("SingleClick");
            n.a.b_2.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
        } else {
            // Time and key are stored only for accepted clicks, so the window counts from the last
            // accepted click.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,time);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,key);
            // Dropped clicks never reach the permission check.
            applyPermissionAspect(receiver,  baseQuickAdapter , view , number, joinPoint);
        }
    }

    private static   c_2.b_2 joinPointSignature;

    static
    {
        // joinPointSignature has no initializer, so the value set here is not overwritten.
        initJoinPoints();
    }


    @Override
    @SingleClick
    @PermissionRequired("android.permission.CALL_PHONE")
    public void a(@c.b.p0 @m.d.a.e_2 f.d.a.b.a.r<?, ?> baseQuickAdapter, @c.b.p0 @m.d.a.e_2 View view, int number) {

        try {
            c_2 joinPoint = e_2
                    .H(joinPointSignature, this, this , new Object[]{ baseQuickAdapter , view , m.b.c.b.e_2.k(number) });
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            f_2 proceedingJoinPoint = (f_2) joinPoint;
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                singleClickAnnotation = ItemChildClickListener.class.getDeclaredMethod("a", f.d.a.b.a.r.class, View.class, int.class )
                        .getAnnotation(SingleClick.class);
                annotation = singleClickAnnotation;
            }
            applySingleClickAspect(this,  baseQuickAdapter , view , number, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including a checked NoSuchMethodException, is rethrown unchanged
            // rather than wrapped.
            throw rethrow(throwable);
        }
    }

    // 不经声明直接重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions leave a() without being declared. The
        // return type lets callers write throw.
        throw (T) thrown;
    }
}
