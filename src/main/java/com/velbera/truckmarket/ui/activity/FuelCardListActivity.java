/*
 * Loads the fuel card list in one request without paging on every onResume, and opens a card's
 * details when a row is tapped. A successful response either fills the adapter or, when the list
 * is missing or empty, shows the empty view, whose retry repeats the load. A failure shows the
 * error view with the same retry. The commit button and the rows' child views each route their
 * clicks through a handleSingleClick that drops a repeat of the same call within the SingleClick
 * interval before the real handler runs.
 */
package com.velbera.truckmarket.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetFuelCardListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.FuelCardListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.FuelCardAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class FuelCardListActivity extends AppActivity
        implements StatusAction {

    /**
     * Built once in the static block; the annotation is looked up by reflection on the first click
     * and then cached.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static Annotation onClickAnnotation;

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private AppCompatButton commitButton;

    private FuelCardAdapter adapter;

    /**
     * Retry from the empty view reruns the whole load, since this screen has no paging.
     */
    private final StatusLayout.RetryListener retryCallback = status -> loadFuelCards();

    static {
        initAspectPoints();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fuel_card_list_activity;
    }

    @Override
    public void initData() {
        initList();
    }

    private void initList() {
        adapter = new FuelCardAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                FuelCardListBean bean = (FuelCardListBean) adapter.getItem(position);
                // A tapped row passes its bean to MyFuelCardInfoActivity.
                MyFuelCardInfoActivity.start(getContext(), bean);
            }
        });
        // Child-view clicks go to a listener with its own repeat guard, separate from onClick.
        adapter.setOnItemChildClickListener(new FuelCardChildClickListener());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        commitButton = findViewById(R.id.btn_commit);
        // Clicks on the commit button reach onClick.
        setOnClickListener(commitButton);
    }

    @Override
    @SingleClick
    public void onClick(@NonNull @NotNull View v) {
        try {
            // The view is the join point's only argument, so the repeat key is built from this
            // type, onClick and that view.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            FuelCardListActivity aspectd = this;
            SingleClickAspect aspectd2 = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = FuelCardListActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // handleSingleClick decides whether handleCommitClick runs.
            handleSingleClick(aspectd, v, joinPoint, aspectd2, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Checked exceptions from the reflective lookup are rethrown as they are.
            throw sneakyThrow(throwable);
        }
    }

    // 点击事件的原始处理逻辑
    private static final void handleCommitClick(FuelCardListActivity aspectd, @NonNull @NotNull View view, JoinPoint joinPoint) {
        // Only the commit button is handled, and it shows a message instead of taking any action.
        if (view == aspectd.commitButton) {
            aspectd.showTips("暂未开放，请联系运营人员添加！");
        }
    }

    // 同一方法在设定间隔内以相同参数重复触发时直接忽略
    private static final void handleSingleClick(FuelCardListActivity aspectd, @NonNull @NotNull View view, JoinPoint joinPoint, SingleClickAspect aspectd2, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        String key;
        Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        StringBuilder builder = new StringBuilder(String.format("%s.%s", signature.getDeclaringType().getName(), signature.getName()));
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(args[i]);
        }
        key = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Runs when the interval has passed or the key has changed. Because the key starts with
        // the type name, a click here never matches a last key left by another type, so it runs
        // even if that other click was moments ago.
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectd2) >= singleClick.value() || !key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectd2))) {
            // Time and key are stored before the handler runs, so a second tap within the interval
            // is compared with this one even if the handler throws.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectd2, currentTimeMillis);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectd2, key);
            handleCommitClick(aspectd, (View) view, proceedingJoinPoint);
            return;
        }
        timber.log.Timber.tag("SingleClick");
        timber.log.Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
    }

    private void loadFuelCards() {
        // A GET with no parameters; the whole list comes back at once and replaces whatever the
        // adapter held.
        EasyHttp.get(this).api(new GetFuelCardListApi()).request(new com.hjq.http.listener.HttpCallback<HttpDataList<FuelCardListBean>>(this) {
            @Override
            public void onSucceed(HttpDataList<FuelCardListBean> data) {
                // A null list is treated like an empty one, so both show the empty view instead of
                // failing on size().
                if (data.getData() == null || data.getData().size() <= 0)
                {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryCallback);
                } else {
                    showComplete();
                    adapter.setList(data.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The error view's retry calls loadFuelCards directly rather than through
                // retryCallback, with the same effect.
                showError(status -> loadFuelCards());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads each time the screen returns to the front.
        loadFuelCards();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLayout(int drawableId, int stringId, StatusLayout.RetryListener retryListener) {
        StatusAction.showLayout(this, drawableId, stringId, retryListener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence charSequence, StatusLayout.RetryListener retryListener) {
        StatusAction.showLayout(this, drawable, charSequence, retryListener);
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }

    @Override
    public void showLoading(int offset) {
        StatusAction.showLoading(this, offset);
    }

    @Override
    public void showError(StatusLayout.RetryListener retryListener) {
        StatusAction.showError(this, retryListener);
    }

    @Override
    public void showComplete() {
        StatusAction.showComplete(this);
    }

    private static void initAspectPoints()
    {
        // Creates the onClick descriptor once, when the class loads.
        Factory factory = new Factory("FuelCardListActivity.java", FuelCardListActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velbera.truckmarket.ui.activity.FuelCardListActivity", "android.view.View", "view", "", "void"), 84);
    }

    // 不声明受检异常，直接原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write throw sneakyThrow(...); because T is erased, the
        // original Throwable propagates unchanged.
        throw (T) thrown;
    }

    /**
     * These static accessors give code outside the class the adapter, the retry callback and the
     * load.
     */
    static public FuelCardAdapter getAdapter(final FuelCardListActivity activity) {
        return activity.adapter;
    }

    static public StatusLayout.RetryListener getRetryCallback(final FuelCardListActivity activity) {
        return activity.retryCallback;
    }

    static public void reloadData(final FuelCardListActivity activity) {
        activity.loadFuelCards();
    }

    // 列表子控件点击，经 SingleClickAspect 防抖，目前不做任何处理
    private static final class FuelCardChildClickListener implements OnItemChildClickListener {

        /**
         * Built by initAspectPoints in this class's own static block; the annotation is cached
         * after its first lookup.
         */
        private static JoinPoint.StaticPart itemChildClickStaticPart;
        private static Annotation itemChildClickAnnotation;

        static {
            initAspectPoints();
        }

        private static void initAspectPoints() {
            Factory factory = new Factory("FuelCardListActivity.java", FuelCardChildClickListener.class);
            itemChildClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.velbera.truckmarket.ui.activity.FuelCardListActivity$b", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 77);
        }

        private static final void handleItemChildClick(FuelCardChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint joinPoint) {
        }

        private static final void handleSingleClick(FuelCardChildClickListener listener, BaseQuickAdapter<?, ?> adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspectd2, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
            String key;
            Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
            StringBuilder builder = new StringBuilder(String.format("%s.%s", signature.getDeclaringType().getName(), signature.getName()));
            builder.append("(");
            Object[] args = proceedingJoinPoint.getArgs();
            for (int i = 0; i < args.length; i++) {
                if (i != 0) {
                    builder.append(", ");
                }
                builder.append(args[i]);
            }
            key = builder.append(")").toString();
            long currentTimeMillis = System.currentTimeMillis();
            // Accepted when the interval has passed or the key has changed. The key holds the
            // adapter, the view and the boxed position, so a tap on a different row passes at
            // once.
            if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectd2) >= singleClick.value() || !key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectd2))) {
                SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspectd2, currentTimeMillis);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspectd2, key);
                handleItemChildClick(listener, adapter, view, position, proceedingJoinPoint);
                return;
            }
            timber.log.Timber.tag("SingleClick");
            timber.log.Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
        }

        @Override
        @SingleClick
        public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            try {
                // The int position is boxed so that it can sit in the argument array beside the
                // adapter and the view.
                JoinPoint joinPoint = Factory.makeJP(itemChildClickStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspectd2 = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = itemChildClickAnnotation;
                if (annotation == null) {
                    annotation = FuelCardChildClickListener.class.getDeclaredMethod("a", BaseQuickAdapter.class, View.class, int.class).getAnnotation(SingleClick.class);
                    itemChildClickAnnotation = annotation;
                }
                handleSingleClick(this, adapter, view, position, joinPoint, aspectd2, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // 不声明受检异常，直接原样抛出
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Shows a short message.
     */
    private void showTips(String text) {
        // Displays the text through toast.
        toast(text);
    }
}
