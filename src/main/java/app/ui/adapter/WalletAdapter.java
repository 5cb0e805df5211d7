/*
 * Binds each WalletDetailsBean to a wallet_item row in a list that can load further pages. It
 * writes the enterprise name and the amounts as labelled text. Values are shown as the bean holds
 * them, with no number formatting.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;
import lib.common.util.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * desc : 钱包适配器
 */
public class WalletAdapter extends BaseQuickAdapter<WalletDetailsBean,
        BaseViewHolder> implements LoadMoreModule {

    public WalletAdapter() {
        super(R.layout.wallet_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // The library calls this for adapters that implement LoadMoreModule. The module it returns
        // handles paging for this adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, WalletDetailsBean mWalletDetailsBean) {
        // Every value goes through emptyIfNull, so a missing one leaves only its label and unit.
        // For example, a null notEnterAmount shows 未入账：元, and a null enterpriseName shows 所属企业:
        // followed by nothing.
        baseViewHolder
                // 企业名称
                .setText(R.id.tv_enterprise, "所属企业: " + StringUtils.emptyIfNull(mWalletDetailsBean.enterpriseName))
                // 余额
                .setText(R.id.tv_amount, "￥ " + StringUtils.emptyIfNull(mWalletDetailsBean.balanceAmount))
                // 冻结金额
                .setText(R.id.tv_freeze_amount, "冻结金额：" + StringUtils.emptyIfNull(mWalletDetailsBean.balanceAmount) + "元")
                // 未入账
                .setText(R.id.tv_not_enter_amount, "未入账：" + StringUtils.emptyIfNull(mWalletDetailsBean.notEnterAmount) + "元")
                // 总金额
                .setText(R.id.tv_total_amount, "总金额：" + StringUtils.emptyIfNull(mWalletDetailsBean.balanceAmount) + "元");
    }
}
