/*
 * Handles taps on the two row buttons of the order list, dropping a repeat of the same tap within
 * the @SingleClick interval. onItemChildClick builds a join point from its arguments, fetches the
 * cached SingleClick annotation and hands both to checkSingleClick. That method compares a tag
 * with the time and tag stored on SingleClickAspect. A tap that passes is recorded there and sent
 * to onChildClick: btn_one asks the fragment to call the order's mobile number, and any other id
 * opens TaskJobListActivity.
 */
package app.ui.fragment;

import android.view.View;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.aop.SingleClick;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class WorkItemChildClickListener implements OnItemChildClickListener {
   private static Annotation ajc$anno$0;
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   /**
    * Fragment that call requests and activity starts go through.
    */
   public final MyWorksFinishFragment fragment;

   static {
      ajc$preClinit();
   }

   public WorkItemChildClickListener(MyWorksFinishFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   @SingleClick
   public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
      try {
         // position is boxed into the join point args, so it becomes part of the click tag.
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{adapter, view, org.aspectj.runtime.internal.Conversions.intObject(position)});
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
         Annotation annotation = ajc$anno$0;
         if (annotation == null) {
            // The lookup is by name with parameters (BaseQuickAdapter, View, int). Changing that
            // signature makes getDeclaredMethod throw. The result is cached statically after the
            // first click.
            annotation = WorkItemChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, Integer.TYPE).getAnnotation(SingleClick.class);
            ajc$anno$0 = annotation;
         }

         checkSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick)annotation);
      } catch (Throwable throwable) {
         // Rethrows whatever the body throws, checked or not, without wrapping it.
         throw rethrowUnchecked(throwable);
      }
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyWorksFinishFragment.java", WorkItemChildClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "f.s.a.h.d.e1$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 103);
   }

   private static final void onChildClick(WorkItemChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) throws NoSuchMethodException {
      // Assumes the adapter holds TruckOrderBean rows.
      TruckOrderBean order = (TruckOrderBean)adapter.getItem(position);
      MyWorksFinishFragment fragment;
      // Every id except btn_one opens the activity; setupList registers only btn_one and btn_two.
      if (view.getId() == R.id.btn_one) {
         fragment = listener.fragment;
         // Uses the fragment's permission-guarded path rather than showing the dialog directly.
         MyWorksFinishFragment.requestCall(fragment, order.mobile);
      } else {
         fragment = listener.fragment;
         TaskJobListActivity.start(fragment.requireActivity(), order);
      }
   }

   // Drops a repeated click on the same target within the annotated interval.
   private static final void checkSingleClick(WorkItemChildClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
      MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
      String className = signature.getDeclaringType().getName();
      String methodName = signature.getName();
      // The tag is Class.method(arg, arg, arg) built from the args' toString, so another row or
      // another button view gives a different tag.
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
      // Drops the click only when both hold: fewer than value() ms since the last accepted click,
      // and the same tag. With value 500, a second tap on row 3's button after 300 ms is dropped,
      // but one on row 4 passes.
      if (currentTimeMillis
            - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
            < singleClick.value()
            && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
         Timber.tag("SingleClick");
         Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
         return;
      }
      // Time and tag are stored before dispatching, so a click whose handler throws still blocks a
      // quick repeat.
      SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
            currentTimeMillis);
      SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
            tag);
      onChildClick(listener, adapter, view, position, proceedingJoinPoint);
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so the original
      // throwable propagates unchanged and the method never returns.
      throw (T) thrown;
   }
}
