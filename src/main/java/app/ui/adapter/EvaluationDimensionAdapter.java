/*
 * Renders one evaluation dimension per row, each with its own nested list of evaluation items
 * shown by EvaluationItemAdapter. Before the nested list is filled, the dimension's isEdit flag is
 * copied into every item, because the item adapter reads that flag to enable or lock its rating
 * bar.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.EvaluationDimensionBean;
import com.velbera.truckmarket.ui.model.EvaluationItemBean;

import lib.common.util.StringUtils;

/**
 * 类描述：评价维度
 */
public class EvaluationDimensionAdapter extends BaseQuickAdapter<EvaluationDimensionBean, BaseViewHolder> {

    public EvaluationDimensionAdapter() {
        super(R.layout.evaluate_dimension_item);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NonNull BaseViewHolder holder, EvaluationDimensionBean item) {
        RecyclerView rv_evaluate_detail_list = holder.getView(R.id.rv_evaluate_detail_list);
        // A new layout manager and item adapter are created on each bind, so a recycled row never
        // shows the previous dimension's items. A null or empty itemList simply leaves the fresh
        // adapter empty.
        rv_evaluate_detail_list.setLayoutManager(new LinearLayoutManager(rv_evaluate_detail_list.getContext()));
        BaseQuickAdapter<EvaluationItemBean, BaseViewHolder> adapter = new EvaluationItemAdapter();
        rv_evaluate_detail_list.setAdapter(adapter);
        if (item.itemList != null && item.itemList.size()>0){
            for (EvaluationItemBean evaluationItemBean: item.itemList) {
                evaluationItemBean.isEdit = item.isEdit;
            }
            adapter.setList(item.itemList);
        }

        // Falls back to "默认评价" when the dimension has no type name.
        holder.setText(R.id.tv_evaluate_dimension_title, StringUtils.withFallback("默认评价",item.dimensionTypeName));//维度Name
    }
}
