package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ExceptionDataBean;
import app.common.MapUtils;
import f.d.a.b.a.r;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import g.b.g.p0;
import g.b.g.x;

/**
 * desc   : 异常记录列表适配器
 */

public class ExceptionAdapter extends r<ExceptionDataBean, BaseViewHolder> implements k_2 {

    public ExceptionAdapter() {
        super(R.layout.exception_item);
    }

    @m.d.a.e_2
    @Override
    public h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, ExceptionDataBean item) {
        // The "jobExceptionType" lookup runs only when exceptionType passes the check. Otherwise
        // the name is left blank.
        holder.setText(R.id.tv_name, p0.j0(item.exceptionType)?MapUtils.getTextByValue(item.exceptionType, "jobExceptionType"):"");
        // A createdate of zero or below counts as unset and shows no time.
        holder.setText(R.id.tv_time, item.createdate > 0? x.e(item.createdate, "yyyy-MM-dd HH:mm:ss"):"");
    }

}
