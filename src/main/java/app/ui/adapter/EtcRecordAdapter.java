/*
 * Binds ETC toll transaction records. Each row maps the invoicing state code to a label and a
 * left-side status icon on tv_etc_status, then fills in the plate number, fee, exit time, trade
 * flow number, dispatch order number and the start and end addresses. The Context passed to the
 * constructor is used only to load the status drawable. Drag and load-more paging come from the
 * library modules the class implements.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ETCRecordBean;

import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

/**
 * 类描述：ETC记录列表适配器
 */
public class EtcRecordAdapter extends BaseQuickAdapter<ETCRecordBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {

    /**
     * Used in convert for ContextCompat drawable lookups, so it must refer to a live context for
     * as long as rows are bound.
     */
    private Context context ;

    public EtcRecordAdapter(Context context) {
        super(R.layout.etc_record_item);
        this.context = context;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NonNull BaseViewHolder holder, ETCRecordBean item) {
        AppCompatTextView tv_etc_status = holder.getView(R.id.tv_etc_status);
        String etcStatus = "";
        // The in-progress icon is the default, so states 1 and 2 share it; a state outside 1, 2, 3
        // and 9 shows this icon with an empty label.
        int statusDrawableRes = R.drawable.ic_progress;
        //开具状态(1待开具、2开具中、3已开具、9交易异常)
        if (item.state==1){
            etcStatus = "待开具";
        }else if (item.state==2){
            etcStatus = "开具中";
        }else if (item.state==3){
            etcStatus = "已开具";
            statusDrawableRes = R.drawable.ic_succeed;
        }else if (item.state==9){
            etcStatus = "交易异常";
            statusDrawableRes = R.drawable.ic_warning;
        }
        tv_etc_status.setText(etcStatus);
        // Intrinsic bounds draws the icon at its own size, with no separate setBounds call; only
        // the left slot is filled.
        tv_etc_status.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, statusDrawableRes),  // 左侧图标
                null,  // 顶部图标
                null,  // 右侧图标
                null); // 底部图标

        // orEmpty keeps missing text fields blank, but exTime is unboxed with longValue, so every
        // record must carry it.
        holder.setText(R.id.tv_etc_plate_number, StringUtils.orEmpty(item.plateNum))
                .setText(R.id.tv_etc_status, etcStatus)
                .setText(R.id.tv_etc_amount,"￥ " + StringUtils.orEmpty(item.fee))
                .setText(R.id.tv_create_time,"交易时间："+StringUtils.orEmpty(DateUtils.format(item.exTime.longValue(),"yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.tv_transaction_no,"交易流水号："+StringUtils.orEmpty(item.tradeFlowNo))
                .setText(R.id.tv_job_no,"派车单号："+StringUtils.orEmpty(item.mainjobcode))
                .setText(R.id.tv_etc_start,"起运地："+StringUtils.orEmpty(item.sendAddress))
                .setText(R.id.tv_etc_end,"目的地："+StringUtils.orEmpty(item.realDestAddr))
        ;

    }
    @NonNull
    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        // Plain library drag behaviour bound to this adapter.
        return new BaseDraggableModule(adapter);
    }
}
