/*
 * Shows one rating item with a star bar and writes the user's rating back into the bound
 * EvaluationItemBean, so the caller can read starLevel from the same list object afterwards.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.widget.view.SimpleRatingBar;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.EvaluationItemBean;

import lib.common.util.StringUtils;

/**
 * 类描述：评价详情
 */
public class EvaluationItemAdapter extends BaseQuickAdapter<EvaluationItemBean, BaseViewHolder> {


    public EvaluationItemAdapter() {
        super(R.layout.evaluate_detail_item);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NonNull BaseViewHolder holder, EvaluationItemBean item) {

        SimpleRatingBar simpleRatingBar = holder.getView(R.id.srb_evaluate_detail);
        // The old listener is removed before setRating, so setting the value on a recycled view
        // cannot write into the item that view showed before.
        simpleRatingBar.setOnRatingBarChangeListener(null);
        simpleRatingBar.setRating(item.starLevel);//评价星级
        // The bar accepts input only when the parent dimension passed down isEdit as true.
        simpleRatingBar.setEnabled(item.isEdit);
        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

                // Half-star ratings round up to the next whole star, so 3.5 becomes 4 while 3.0
                // stays 3; starLevel stores whole numbers only.
                if (rating - (int)rating ==0.5){
                    rating=rating + 0.5f;
                }
                item.starLevel = (int) rating;

            }
        });
        holder.setText(R.id.tv_evaluate_detail_name, StringUtils.withFallback("",item.evaluationItemName));//评价Name
    }
}
