/*
 * Shows one work order's complaint rating and lets the user submit it. The boolean and
 * WorkOrderListBean extras choose the mode. In edit mode the rating bar and text box are enabled,
 * the rating starts at five, and the title's right button submits after a confirm popup. Otherwise
 * both are disabled and filled from the stored star level and explanation. Rating changes update a
 * label through getStarLevelText, and a successful submit closes the screen; start hands its
 * arguments to the LogAspect around advice, and launch builds the Intent.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SimpleRatingBar;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.LogAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.SubmitComplaintEvaluateApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.WorkOrderListBean;

import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.ProceedingJoinPoint;

public final class EvaluateComplaintActivity extends AppActivity {

    /**
     * Static part of start's execution join point, set by initJoinPoints when the class loads.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPointFactory;
    private static Annotation startAnnotation;

    private static /* synthetic */ void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory jf = new org.aspectj.runtime.reflect.Factory("EvaluateComplaintActivity.java", EvaluateComplaintActivity.class);
        EvaluateComplaintActivity.joinPointFactory = jf.makeSJP("method-execution", jf.makeMethodSig("9", "start", "com.velbera.truckmarket.ui.activity.EvaluateComplaintActivity", "android.content.Context:boolean:com.velbera.truckmarket.ui.model.WorkOrderListBean", "context:isEdit:data", "", "void"), 51);
    }

    /**
     * Used by the rating listener in initData to turn a star count into its label.
     */
    public static String getStarText(final EvaluateComplaintActivity activity, final int i) {
        return activity.getStarLevelText(i);
    }

    /**
     * Used by the rating listener to reach the label view.
     */
    public static AppCompatTextView getEvaluationView(final EvaluateComplaintActivity activity) {
        return activity.evaluationView;
    }

    @Log
    public static void start(final Context context, final boolean isEdit, final WorkOrderListBean bean) throws Throwable {
        // The boolean is boxed through Conversions so it fits the Object[] argument array.
        final org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(EvaluateComplaintActivity.joinPointFactory, null, null, new Object[]{context, org.aspectj.runtime.internal.Conversions.booleanObject(isEdit), bean});
        final LogAspect aspectOf = LogAspect.aspectOf();
        final ProceedingJoinPoint proceedingJoinPoint = new EvaluateComplaintActivityClosure(new Object[]{context, org.aspectj.runtime.internal.Conversions.booleanObject(isEdit), bean, joinPoint}).linkClosureAndJoinPoint(65536);
        // The first call looks up the @Log annotation on start(Context, boolean,
        // WorkOrderListBean) and caches it for later calls.
        if (EvaluateComplaintActivity.startAnnotation == null) {
            EvaluateComplaintActivity.startAnnotation = EvaluateComplaintActivity.class.getDeclaredMethod("start", Context.class, Boolean.TYPE, WorkOrderListBean.class).getAnnotation(Log.class);
        }
        // Any throwable from the advice reaches the caller through the declared throws Throwable.
        aspectOf.aroundJoinPoint(proceedingJoinPoint, (Log) EvaluateComplaintActivity.startAnnotation);
    }

    /**
     * Lets the submit confirm popup call the private submitEvaluate.
     */
    public static void submitEvaluateStatic(final EvaluateComplaintActivity activity) {
        activity.submitEvaluate();
    }

    static {
        initJoinPoints();
    }

    private TitleBar titleBar;
    private AppCompatTextView nameView;
    private SimpleRatingBar ratingBar;
    private AppCompatTextView evaluationView;
    private AppCompatEditText editText;
    private boolean isEdit;
    private WorkOrderListBean workOrder;

    /**
     * Maps a whole star count from 0 to 5 to its label; any other value leaves the empty string.
     */
    private String getStarLevelText(final int i) {
        String starText = "";
        switch (i) {
            case 0: {
                starText = "非常差";
                break;
            }
            case 1: {
                starText = "很差";
                break;
            }
            case 2: {
                starText = "差";
                break;
            }
            case 3: {
                starText = "一般";
                break;
            }
            case 4: {
                starText = "很好";
                break;
            }
            case 5: {
                starText = "非常好";
                break;
            }
        }
        return starText;
    }

    /**
     * Puts the mode under "intent_boolean" and the order under "intent_data", the keys initData
     * reads.
     */
    public static final void launch(final Context context, final boolean isEdit, final WorkOrderListBean bean, final org.aspectj.lang.JoinPoint joinPoint) {
        final Intent intent = new Intent(context, EvaluateComplaintActivity.class);
        intent.putExtra("intent_boolean", isEdit);
        intent.putExtra("intent_data", bean);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a context that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.evaluate_complaint_activity;
    }

    @Override
    public void initView() {
        this.titleBar = (TitleBar) this.findViewById(R.id.tb_title);
        this.nameView = (AppCompatTextView) this.findViewById(R.id.tv_overall_name);
        this.ratingBar = (SimpleRatingBar) this.findViewById(R.id.srb_overall_evaluation);
        this.evaluationView = (AppCompatTextView) this.findViewById(R.id.tv_overall_evaluation);
        this.editText = (AppCompatEditText) this.findViewById(R.id.et_evaluate);
    }

    @Override
    public void initData() {
        // A missing order or an empty id shows a toast and closes the screen at once.
        this.isEdit = this.getBoolean("intent_boolean");
        this.workOrder = (WorkOrderListBean) this.getParcelable("intent_data");
        if (this.workOrder == null || StringUtils.isEmpty(this.workOrder.id)) {
            this.toast("数据错误！");
            this.finish();
        } else {
            // The rating can be edited only in edit mode, and it moves in whole stars.
            this.ratingBar.setEnabled(this.isEdit);
            this.ratingBar.setStep(SimpleRatingBar.Step.ONE);
            this.ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(final SimpleRatingBar view, float rating, final boolean fromUser) {
                    // A half star counts as the next whole star.
                    if (rating - (int) rating == 0.5f) {
                        rating += 0.5f;
                    }
                    // For example, a rating of 3.5 shows the label for 4, and a whole rating such
                    // as 3 is used as it is.
                    getEvaluationView(EvaluateComplaintActivity.this).setText(StringUtils.checkValue("", getStarText(EvaluateComplaintActivity.this, (int) rating)));
                }
            });
            // The explanation box follows the same mode as the rating bar.
            this.editText.setEnabled(this.isEdit);
            if (this.isEdit) {
                this.titleBar.setRightTitle("提交");
                // A new evaluation starts at the full five stars.
                this.ratingBar.setRating(5.0f);
            } else {
                // View mode has no right title, and onRightClick ignores taps.
                this.titleBar.setRightTitle(null);
                // The stored star level fills both the bar and the label.
                this.ratingBar.setRating(this.workOrder.starLevel.intValue());
                this.editText.setText(StringUtils.checkValue(null, this.workOrder.evaluationExplain));
                this.evaluationView.setText(StringUtils.checkValue("", getStarLevelText(this.workOrder.starLevel.intValue())));
            }
        }
    }

    @Override
    public void onRightClick(final TitleBar titleBar) {
        // Only edit mode submits, and only after a confirm warning that the evaluation cannot be
        // changed once submitted.
        if (this.isEdit) {
            new com.lxj.xpopup.XPopup.Builder(this.getActivity()).isDestroyOnDismiss(true).asConfirm("提示", "提交评价后不可修改，确认提交？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    submitEvaluateStatic(EvaluateComplaintActivity.this);
                }
            }).show();
        }
    }

    private void submitEvaluate() {
        // The rating is cast to int, so a fractional value is truncated (4.5 sends 4); the
        // explanation is the trimmed text passed through checkValue with a null default.
        EasyHttp.post(this).api(new SubmitComplaintEvaluateApi().setId(this.workOrder.id).setEvaluationExplain(StringUtils.checkValue(null, this.editText.getText().toString().trim())).setStarLevel((int) this.ratingBar.getRating())).request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(final HttpData<String> data) {
                // Closes only on success; on failure the screen and the user's input stay after
                // the default handling.
                EvaluateComplaintActivity.this.finish();
            }

            @Override
            public void onFail(final Exception e) {
                super.onFail(e);
            }
        });
    }
}
