/*
 * Closure that PermissionsAspect proceeds through; run ignores its args parameter and unpacks the
 * state array built in checkPermission by position to call handleItemChildClick, returning null
 * because that call returns nothing.
 */
package app.jobmanagement;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// 切面放行后执行原始的条目子View点击逻辑
public class ItemClickJoinPoint2 extends AroundClosure {

    public ItemClickJoinPoint2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.intValue reverses the intObject boxing done in checkPermission.
        DriverItemChildClickListener.handleItemChildClick((DriverItemChildClickListener) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
