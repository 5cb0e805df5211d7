/*
 * Routes taps on the two buttons of an order row. btn_one asks the fragment to offer a call to the
 * order's mobile number; any other registered child view opens the job list for that order.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import com.velbera.truckmarket.aop.SingleClick;

import org.jetbrains.annotations.NotNull;

public class RepulseItemClickListener implements OnItemChildClickListener {

    /**
     * Kept so the listener can reach the fragment's package-private showCallDialog and its
     * activity.
     */
    public final MyWorksRepulseFragment fragment;

    public RepulseItemClickListener(MyWorksRepulseFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Override
    public void onItemChildClick(@NonNull @NotNull final BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, final int position) {
        TruckOrderBean item = (TruckOrderBean) adapter.getItem(position);
        int viewId = view.getId();
        if (viewId == R.id.btn_one) {
            fragment.showCallDialog(item.mobile);
        } else {
            TaskJobListActivity.start(fragment.requireActivity(), item);
        }
    }
}
