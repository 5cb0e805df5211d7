/*
 * Binds each car bean into a selectable list row and supports paged loading through a default
 * BaseLoadMoreModule. convert resets the row's radio button and label, then chooses text, colour
 * and icon from the bean's status. It marks statuses 3 and 4 as checkable on the bean, and shows
 * the checked state and highlight from the bean's isCheck flag.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import org.jetbrains.annotations.NotNull;

import dev.utils.common.StringUtils;

public class AcceptCarAdapter extends BaseQuickAdapter<SelectCarListBean, BaseViewHolder> implements LoadMoreModule {
    public AcceptCarAdapter() {
        super(R.layout.accept_car_item);
    }

    /**
     * Returns a default BaseLoadMoreModule bound to the given adapter, which gives this list its
     * paging support.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, SelectCarListBean item) {
//        全部显示单选按钮，3和4可选，其他不可选
        RadioButton radioButton = holder.getView(R.id.rb_car_select);
        // Every bind resets the button because rows are reused. Being disabled and unfocusable, it
        // cannot toggle by itself, so its checked state comes only from item.isCheck below.
        radioButton.setVisibility(View.VISIBLE);
        radioButton.setFocusable(false);
        radioButton.setEnabled(false);
        radioButton.setText("");
        radioButton.setButtonDrawable(R.drawable.sel_rbtn_cirle);

        TextView textView = holder.getView(R.id.tv_car_select);
        // Sets the default label colour and a clear background; status 3 replaces the colour with
        // blue.
        textView.setTextColor(-12829636);
        textView.setBackgroundResource(dev.utils.R.color.transparent);
        // Status 4 shows the bare plate number. Status 3 appends the driver name, or '未知司机' when
        // it is missing, so plate 'A1' with no driver reads 'A1[未知司机]'. Any other status appends
        // '[不可接]' and shows the forbid icon.
        if (item.status == 4) {
            textView.setText(item.plateNum);
            item.isCanCheck = true;
        } else if (item.status == 3) {
            textView.setText(item.plateNum + "[" + StringUtils.getString(item.curDriverName, "未知司机") + "]");
            textView.setTextColor(getContext().getResources().getColor(R.color.blue_207ae1));
            radioButton.setButtonDrawable(R.mipmap.qstd_icon_jie);
            item.isCanCheck = true;
        } else {
            textView.setText(item.plateNum + "[不可接]");
            radioButton.setButtonDrawable(R.drawable.icon_forbid);

        }
        // Only checkable beans reflect isCheck, with a highlighted background when checked. The
        // rest show white and unchecked whatever isCheck holds.
        if (item.isCanCheck) {
            holder.setBackgroundColor(R.id.ll_car_select,
                    getContext().getResources().getColor(item.isCheck ? R.color.blue_d9eefd : dev.utils.R.color.white));
            radioButton.setChecked(item.isCheck);
        } else {
            holder.setBackgroundColor(R.id.ll_car_select, getContext().getResources().getColor(dev.utils.R.color.white));
            radioButton.setChecked(false);
        }
    }
}
