/*
 * Handles taps on child views in the rows of MyWorksRepulseFragment's list. A tap must pass a
 * repeat-click check and then a CALL_PHONE permission check before the row's TruckOrderBean is
 * read. With a mobile number, a confirm popup opens, and its listener starts an ACTION_CALL
 * intent. Without one, a toast says there is no dispatcher contact. The SingleClick and
 * Permissions aspects are joined by hand: onItemChildClick builds an AspectJ join point,
 * checkSingleClick compares it with the aspect's last click, checkPermissions wraps the body in
 * ChildClickClosure for PermissionsAspect, and the closure's run calls handleItemChildClick.
 */
package com.velbera.truckmarket.ui.fragment;

import android.Manifest;
import android.view.View;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.PermissionsAspect;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import dev.utils.common.StringUtils;
import java.lang.annotation.Annotation;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import timber.log.Timber;
import org.aspectj.runtime.internal.AroundClosure;
import android.content.Intent;
import android.net.Uri;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Listeners of MyWorksRepulseFragment whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface MyWorksRepulseListeners {
    /**
     * RecyclerView 设置条目监听
     */
    class ChildClickListener implements OnItemChildClickListener {
        /**
         * The annotations are read by reflection on the first tap and cached in these statics,
         * which every instance shares.
         */
        private static Annotation permissionsAnnotation;
        private static Annotation singleClickAnnotation;
        /**
         * This describes onItemChildClick. preClinit sets it when the class loads, and makeJP
         * needs it on each tap.
         */
        private static JoinPoint.StaticPart staticPart;
        /**
         * The fragment supplies the activity for the popup, the toast, and startActivity for the
         * call.
         */
        final MyWorksRepulseFragment fragment;

        ChildClickListener(MyWorksRepulseFragment myWorksRepulseFragment) {
            this.fragment = myWorksRepulseFragment;
        }

        @Override
        @Permissions(Manifest.permission.CALL_PHONE)
        @SingleClick
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            try {
                // The position is boxed so that all three arguments fit in the join point.
                // checkSingleClick builds its repeat-click tag from these arguments.
                JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = singleClickAnnotation;
                // Only the first tap pays for the reflective lookup. The SingleClick value() read
                // later is the interval in milliseconds.
                if (annotation == null) {
                    annotation = ChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                    singleClickAnnotation = annotation;
                }
                checkSingleClick(this, adapter, view, position, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                // rethrow passes any Throwable out unchanged, including reflection errors, instead
                // of wrapping it.
                throw rethrow(throwable);
            }
        }

        static final void handleItemChildClick(ChildClickListener childClickListener, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint joinPoint) {
            // The position indexes the adapter's data, and the item must be a TruckOrderBean.
            TruckOrderBean bean = (TruckOrderBean) baseQuickAdapter.getItem(position);

            if (StringUtils.isNotEmpty(bean.mobile)) {
                // The confirm listener keeps this bean, so the number dialled is always the tapped
                // row's. isDestroyOnDismiss drops the popup once it closes.
                new XPopup.Builder(childClickListener.fragment.requireActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系调度？", new CallConfirmListener(childClickListener, bean))
                        .show();
            } else {
                childClickListener.fragment.toast("暂无调度联系方式！");
            }
        }

        private static void preClinit() {
            Factory factory = new Factory("MyWorksRepulseFragment.java", ChildClickListener.class);
            // The declaring type and name in this signature start the tag that checkSingleClick
            // compares.
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.velbera.truckmarket.ui.fragment.MyWorksRepulseFragment$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 101);
        }

        static {
            // This runs before any instance exists, so staticPart is set before the first tap.
            preClinit();
        }

        // 快速点击拦截：同一方法同一参数在间隔内重复触发时忽略
        private static final void checkSingleClick(ChildClickListener childClickListener, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
            Signature signature = proceedingJoinPoint.getSignature();
            CodeSignature codeSignature = (CodeSignature) signature;
            // The tag is type.name followed by the argument texts in parentheses, joined by ", ".
            // For example, a tap at position 3 ends in ", 3)". The same view at the same position
            // gives the same tag.
            String methodName = codeSignature.getDeclaringType().getName() + "." + codeSignature.getName();
            StringBuilder stringBuilder = new StringBuilder(methodName);
            stringBuilder.append("(");
            Object[] args = proceedingJoinPoint.getArgs();
            int length = args.length;
            for (int index = 0; index < length; index++) {
                Object arg = args[index];
                if (index == 0) {
                    stringBuilder.append(arg);
                } else {
                    stringBuilder.append(", ");
                    stringBuilder.append(arg);
                }
            }
            String tag = stringBuilder.append(")").toString();
            long timeMillis = System.currentTimeMillis();
            // The click proceeds when at least value() ms have passed since the last recorded
            // click, or when the tag differs. With value 1000 and the last same-tag click at 5000,
            // a tap at 5600 is dropped (600 < 1000) and one at 6000 proceeds.
            if (timeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect) >= singleClick.value() || !tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
                // Time and tag are stored in the aspect instance before the permission check. A
                // tap that the permission step then stops still blocks repeats within the
                // interval.
                SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect, timeMillis);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect, tag);
                checkPermissions(childClickListener, baseQuickAdapter, view, position, proceedingJoinPoint);
                return;
            }
            // A dropped tap is only logged, under the tag "SingleClick".
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", Long.valueOf(singleClick.value()), tag);
        }

        // 申请拨号权限后再执行点击逻辑
        private static final void checkPermissions(ChildClickListener childClickListener, BaseQuickAdapter baseQuickAdapter, View view, int position, JoinPoint proceedingJoinPoint) {
            try {
                PermissionsAspect aspect = PermissionsAspect.aspectOf();
                // The closure's state holds the listener, adapter, view, boxed position and join
                // point in this order. run reads them back by these indexes.
                ProceedingJoinPoint linkClosureAndJoinPoint = new ChildClickClosure(new Object[]{childClickListener, baseQuickAdapter, view, Conversions.intObject(position), proceedingJoinPoint}).linkClosureAndJoinPoint(69648);
                Annotation annotation = permissionsAnnotation;
                if (annotation == null) {
                    annotation = ChildClickListener.class.getDeclaredMethod("onItemChildClick", BaseQuickAdapter.class, View.class, int.class).getAnnotation(Permissions.class);
                    permissionsAnnotation = annotation;
                }
                // handleItemChildClick runs only when PermissionsAspect proceeds this join point.
                aspect.aroundJoinPoint(linkClosureAndJoinPoint, (Permissions) annotation);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked Throwable leave a method that declares none.
            // The RuntimeException return type lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }

    public class ChildClickClosure extends AroundClosure {
        public ChildClickClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The indexes must match the array built in checkPermissions. Reordering one requires
            // reordering the other.
            ChildClickListener.handleItemChildClick((ChildClickListener)state[0], (BaseQuickAdapter)state[1], (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
            return null;
        }
    }

    class CallConfirmListener implements OnConfirmListener {
        final ChildClickListener listener;
        final TruckOrderBean bean;

        CallConfirmListener(ChildClickListener listener, TruckOrderBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The bean's mobile goes into the tel: URI as it is.
                Uri data = Uri.parse("tel:" + bean.mobile);
                intent.setData(data);
                // ACTION_CALL dials directly and needs CALL_PHONE, the permission requested by the
                // Permissions step before this popup.
                listener.fragment.startActivity(intent);
            } catch (SecurityException e) {
                // A SecurityException is logged, and the user gets a toast instead of a call.
                e.printStackTrace();
                listener.fragment.toast("未找到拨号应用！");
            }
        }
    }
}
