package app.ui.fragment;

import android.view.View;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import app.annotation.SingleClick;

import f.d.a.b.a.r;
import f.d.a.b.a.z.d_2;

import java.lang.annotation.Annotation;

import m.b.b.c_2;
import m.b.b.f_2;
import m.b.b.g_2;
import m.b.c.c.e_2;

import n.a.b_2;

/**
 * Handles btn_one and btn_two for WorkDispatchFragment. Each tap passes the SingleClick interval
 * check before being handled.
 */
public class WorkItemClickListener implements d_2 {

    public final WorkDispatchFragment fragment;

    public WorkItemClickListener(WorkDispatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SingleClick
    public void a(@c.b.p0 @m.d.a.e_2 r<?, ?> adapter, @c.b.p0 @m.d.a.e_2 View view, int position) {
        try {
            c_2 joinPoint = e_2.H(clickJoinPoint, this, this, new Object[]{adapter, view, m.b.c.b.e_2.k(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            f_2 proceedingJoinPoint = (f_2) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // Looked up by the name "a" with (r, View, int) and cached in a static. Changing
                // that signature breaks the lookup.
                annotation = WorkItemClickListener.class.getDeclaredMethod("a", r.class, View.class, int.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            // Any throwable, including NoSuchMethodException from the lookup, leaves this method
            // unchecked via sneakyThrow.
            checkSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static c_2.b_2 clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        e_2 factory = new e_2("MyWorksDispatchingFragment.java", WorkItemClickListener.class);
        // The join point's static part is built once at class load, before any click. The literal
        // arguments are passed as given.
        clickJoinPoint = factory.V("method-execution", factory.S("1", "onItemChildClick", "f.s.a.h.d.c1$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 101);
    }

    private static Annotation clickAnnotation;

    private static final void handleItemChildClick(WorkItemClickListener listener, r adapter, View view, int position, c_2 joinPoint) throws NoSuchMethodException {
        // The order is read at the clicked position. btn_one calls its mobile, and every other id
        // opens the job list.
        TruckOrderBean orderBean = (TruckOrderBean) adapter.N0(position);
        int id = view.getId();
        WorkDispatchFragment fragment = listener.fragment;
        if (id == R.id.btn_one) {
            WorkDispatchFragment.callPhone(fragment, orderBean.mobile);
        } else {
            TaskJobListActivity.start(fragment.requireActivity(), orderBean);
        }
    }

    // Drops a click on the same target that comes within the annotated interval.
    private static final void checkSingleClick(WorkItemClickListener listener, r adapter, View view, int position, c_2 joinPoint,
            SingleClickAspect aspect, f_2 proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        g_2 signature = (m.b.b.k.g_2) proceedingJoinPoint.getSignature();
        String className = signature.a().getName();
        String methodName = signature.getName();
        // The tag is the method name plus the printed arguments. A click on position 3 and then on
        // position 4 gives different tags, so both go through.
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
        // Both conditions must hold to drop a click. A repeat on another row or button, or one
        // after the interval, always proceeds.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            b_2.q("SingleClick");
            b_2.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are recorded only for accepted clicks, so the interval counts from the last
        // accepted one. With 1000 ms: accepted at 0, dropped at 800, accepted at 1200.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handleItemChildClick(listener, adapter, view, position, proceedingJoinPoint);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
