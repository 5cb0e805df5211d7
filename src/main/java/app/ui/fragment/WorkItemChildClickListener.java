package app.ui.fragment;

import android.view.View;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import f.d.a.b.a.r;
import f.d.a.b.a.z.d_2;
import app.annotation.SingleClick;

import java.lang.annotation.Annotation;

import m.b.b.c_2;
import m.b.b.f_2;
import m.b.b.g_2;
import m.b.c.c.e_2;

import n.a.b_2;

public class WorkItemChildClickListener implements d_2 {
   private static Annotation ajc$anno$0;
   private static c_2.b_2 ajc$tjp_0 = null;
   public final MyWorksFinishFragment fragment;

   static {
      ajc$preClinit();
   }

   public WorkItemChildClickListener(MyWorksFinishFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   @SingleClick
   public void a(@c.b.p0 @m.d.a.e_2 r<?, ?> adapter, @c.b.p0 @m.d.a.e_2 View view, int position) {
      try {
         // The boxed position and the other arguments become part of the tag that checkSingleClick
         // compares.
         c_2 joinPoint = e_2.H(ajc$tjp_0, this, this, new Object[]{adapter, view, m.b.c.b.e_2.k(position)});
         SingleClickAspect aspect = SingleClickAspect.aspectOf();
         f_2 proceedingJoinPoint = (f_2)joinPoint;
         Annotation annotation = ajc$anno$0;
         if (annotation == null) {
            // The lookup is by the name "a" with parameters (r, View, int). Changing that
            // signature makes getDeclaredMethod throw. The result is cached statically after the
            // first click.
            annotation = WorkItemChildClickListener.class.getDeclaredMethod("a", r.class, View.class, Integer.TYPE).getAnnotation(SingleClick.class);
            ajc$anno$0 = annotation;
         }

         checkSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick)annotation);
      } catch (Throwable throwable) {
         // Rethrows any throwable unchanged, including the checked NoSuchMethodException, without
         // wrapping it.
         throw rethrowUnchecked(throwable);
      }
   }

   private static void ajc$preClinit() {
      e_2 factory = new e_2("MyWorksFinishFragment.java", WorkItemChildClickListener.class);
      ajc$tjp_0 = factory.V("method-execution", factory.S("1", "onItemChildClick", "f.s.a.h.d.e1$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 103);
   }

   private static final void onChildClick(WorkItemChildClickListener listener, r adapter, View view, int position, c_2 joinPoint) throws NoSuchMethodException {
      TruckOrderBean order = (TruckOrderBean)adapter.N0(position);
      MyWorksFinishFragment fragment;
      // btn_one requests a call to the order's mobile. Every other registered child id opens the
      // job list.
      if (view.getId() == R.id.btn_one) {
         fragment = listener.fragment;
         MyWorksFinishFragment.requestCall(fragment, order.mobile);
      } else {
         fragment = listener.fragment;
         TaskJobListActivity.start(fragment.requireActivity(), order);
      }
   }

   // Drops a repeated click on the same target within the annotated interval.
   private static final void checkSingleClick(WorkItemChildClickListener listener, r adapter, View view, int position, c_2 joinPoint, SingleClickAspect aspect, f_2 proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
      // The tag is "Class.method(arg0, arg1, ...)" built from each argument's string form. For
      // example, args A, V and 2 give "Cls.name(A, V, 2)".
      g_2 signature = (m.b.b.k.g_2)proceedingJoinPoint.getSignature();
      String className = signature.a().getName();
      String methodName = signature.getName();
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
      // A click is dropped only when it is both within the interval and has the same tag. With a
      // value of 1000, a repeat of the same tag 400 ms later is dropped, and one 1000 ms later
      // passes. A different position passes at once.
      if (currentTimeMillis
            - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
            < singleClick.value()
            && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
         b_2.q("SingleClick");
         b_2.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
         return;
      }
      // Time and tag are updated only for accepted clicks, so dropped clicks do not extend the
      // window.
      SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
            currentTimeMillis);
      SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
            tag);
      onChildClick(listener, adapter, view, position, proceedingJoinPoint);
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
