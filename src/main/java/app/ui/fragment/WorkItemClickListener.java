/*
 * Handles taps on the two buttons of a work list row, filtering out repeated taps before acting.
 * onItemChildClick builds a join point and reads its SingleClick annotation once. checkSingleClick
 * then builds a tag from the method and its arguments, drops an identical call within the
 * annotated interval, records time and tag in the shared SingleClickAspect, and calls
 * handleItemChildClick. That method starts a phone call for btn_one through
 * WorkDispatchFragment.callPhone and opens the order's job list for any other view. Throwables,
 * including NoSuchMethodException, are rethrown unchecked by sneakyThrow.
 */
package app.ui.fragment;

import android.view.View;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import com.velbera.truckmarket.aop.SingleClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class WorkItemClickListener implements OnItemChildClickListener {

    public final WorkDispatchFragment fragment;

    public WorkItemClickListener(WorkDispatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SingleClick
    public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, org.aspectj.runtime.internal.Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // Looked up by name with (BaseQuickAdapter, View, int) and cached in a static. Changing
                // that signature breaks the lookup.
                annotation = WorkItemClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            checkSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Set once when the class loads; each click builds its join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyWorksDispatchingFragment.java", WorkItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.c1$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 101);
    }

    /**
     * Filled by the lookup in onItemChildClick on the first click and reused after that.
     */
    private static Annotation clickAnnotation;

    private static final void handleItemChildClick(WorkItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) throws NoSuchMethodException {
        // The item is read by position at click time, so it reflects the adapter's current list.
        TruckOrderBean orderBean = (TruckOrderBean) adapter.getItem(position);
        int id = view.getId();
        WorkDispatchFragment fragment = listener.fragment;
        // Only btn_one places a call; btn_two, and any other child view, opens the job list.
        if (id == R.id.btn_one) {
            // callPhone passes the number to the fragment's y1, which applies the CALL_PHONE
            // permission check.
            WorkDispatchFragment.callPhone(fragment, orderBean.mobile);
        } else {
            TaskJobListActivity.start(fragment.requireActivity(), orderBean);
        }
    }

    // Drops a click on the same target that comes within the annotated interval.
    private static final void checkSingleClick(WorkItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The tag reads Class.method(adapter, view, position); for example, tapping btn_two right
        // after btn_one on the same row differs in the view argument, so it is not dropped.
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
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped only when fewer than singleClick.value() milliseconds have passed
        // since the last accepted click and the tag matches. With 1000, an identical tap after 300
        // ms is logged and ignored, while one after 1500 ms runs.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // The aspect's last time and tag are shared with every other SingleClick site, so an
        // accepted click elsewhere replaces the tag this check compares against.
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
