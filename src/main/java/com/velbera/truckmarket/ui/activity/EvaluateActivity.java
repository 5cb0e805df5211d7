/*
 * Opens an evaluation screen for one job, either to write a new evaluation or to show an existing
 * one read-only. start puts the edit flag, type, job and evaluation id into the Intent, and
 * initData reads them back and closes the screen if a required value is missing. In edit mode the
 * screen defaults to five stars, adds an empty photo picker and fetches the dimension template for
 * the type. After the user confirms, it posts the flattened item ratings, photos, comment and
 * overall stars, and finishes on success. In read-only mode it fetches the saved evaluation and
 * fills the rating, comment, photos and dimension list from it. initData uses views found in
 * initView, so initView must run first.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SimpleRatingBar;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetEvaluateDetailApi;
import com.velbera.truckmarket.http.api.GetEvaluateTemplateApi;
import com.velbera.truckmarket.http.api.SubmitEvaluateApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import app.ui.adapter.EvaluationDimensionAdapter;
import app.ui.fragment.AddPhotoFragment;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.EvaluateDetailSubmitBean;
import com.velbera.truckmarket.ui.model.EvaluationDetailBean;
import com.velbera.truckmarket.ui.model.EvaluationDimensionBean;
import com.velbera.truckmarket.ui.model.EvaluationItemBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.PhotoBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @package com.velbera.truckmarket.ui.activity
 */
public final class EvaluateActivity extends AppActivity {

    private TitleBar titleBar;
    private AppCompatTextView nameView;
    private SimpleRatingBar ratingBar;
    private AppCompatTextView overallScoreView;
    private AppCompatEditText commentEdit;
    private FragmentContainerView photoContainer;
    private RecyclerView dimensionList;
    private EvaluationDimensionAdapter dimensionAdapter;
    private AddPhotoFragment photoFragment;

    /**
     * True when the user writes a new evaluation; false when an existing one, identified by
     * evaluateId, is shown read-only.
     */
    private boolean editable;
    /**
     * Sent as the template type in loadTemplate and passed to setIsAnonyFlag in submitEvaluation.
     */
    private int type;
    private JobListBean job;
    private String evaluateId;

    @Log
    public static void start(Context context, boolean editable, int type, JobListBean job, String id) {
        Intent intent = new Intent(context, EvaluateActivity.class);

        intent.putExtra("intent_boolean", editable);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_data", job);
        intent.putExtra("intent_id", id);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.evaluate_activity;
    }

    @Override
    public void initData() {
        job = getParcelable("intent_data");
        editable = getBoolean("intent_boolean");
        type = getInt("intent_type");
        evaluateId = getString("intent_id");

        // A null job always aborts. A missing id aborts only in read-only mode, because only
        // loadDetail uses evaluateId.
        if (job == null || (!editable && StringUtils.isEmpty(evaluateId))) {
            toast("数据错误！");
            finish();
            return;
        }
        // Creates the adapter before either request starts, since both success callbacks call
        // dimensionAdapter.setList.
        initRecycler();
        ratingBar.setEnabled(editable);
        ratingBar.setStep(SimpleRatingBar.Step.ONE);
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // 半星向上取整
            rating =  rating - (int) rating == 0.5f? rating + 0.5f: rating;
            overallScoreView.setText(StringUtils.checkValue("",scoreToText((int) rating)));
        });

        commentEdit.setEnabled(editable);

        if (editable) {
            titleBar.setRightTitle("提交");
            // Passing null gives the picker an empty photo list to add new photos to.
            showPhotos(null);
            ratingBar.setRating(5.0f);
            loadTemplate();
        } else {
            // Read-only mode shows no submit action, and onRightClick also checks editable before
            // submitting.
            titleBar.setRightTitle(null);
            loadDetail();
        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        nameView = findViewById(R.id.tv_overall_name);
        ratingBar = findViewById(R.id.srb_overall_evaluation);
        overallScoreView = findViewById(R.id.tv_overall_evaluation);
        commentEdit = findViewById(R.id.et_evaluate);
        photoContainer = findViewById(R.id.fcv_evaluate_add_photo);
        dimensionList = findViewById(R.id.rv_evaluate_dimension_list);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The confirm dialog warns that a submitted evaluation cannot be changed; submitEvaluation
        // runs only from its confirm callback.
        if (editable) {
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "提交评价后不可修改，确认提交？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            submitEvaluation();
                        }
                    })
                    .show();
        }
    }
    private void loadDetail(){
        EasyHttp.get(this)
                .api(new GetEvaluateDetailApi().setId(evaluateId))
                .request(new HttpCallback<HttpData<EvaluationDetailBean>>(this){
                    @Override
                    public void onSucceed(HttpData<EvaluationDetailBean> data) {
                        if (data.getData() != null) {
                            // Copies the screen's edit flag onto each dimension before the list
                            // reaches the adapter, so the rows follow the screen's mode.
                            for (EvaluationDimensionBean dimensionBean : data.getData().detailList){
                                dimensionBean.isEdit = editable;
                            }
                            dimensionAdapter.setList(data.getData().detailList);
                            ratingBar.setRating(data.getData().starLevel);
                            commentEdit.setText(StringUtils.checkValue(null,data.getData().remark));
                            // The photo value is a semicolon-separated string, which showPhotos
                            // splits into separate photos.
                            showPhotos(StringUtils.checkValue(null,data.getData().photo));
                            // The label is set here directly from the integer starLevel, as the
                            // text for the saved score.
                            overallScoreView.setText(StringUtils.checkValue("",scoreToText(data.getData().starLevel)));
                        }
                    }
                });
    }

    /**
     * Maps a whole-star score of 0 to 5 to its label; any other value, such as -1 or 6, gives an
     * empty string.
     */
    private String scoreToText(int to) {
        switch (to) {
            case 0:
                return "非常差";
            case 1:
                return "很差";
            case 2:
                return "差";
            case 3:
                return "一般";
            case 4:
                return "很好";
            case 5:
                return"非常好";
            default:
                return "";
        }
    }

    private void loadTemplate(){
        EasyHttp.get(this)
                .api( new GetEvaluateTemplateApi()
                        .setType(type))
                .request(new HttpCallback<HttpDataList<EvaluationDimensionBean>>(this){
                    @Override
                    public void onSucceed(HttpDataList<EvaluationDimensionBean> data) {
                        // A null or empty template leaves the adapter's list unchanged.
                        if (data.getData() != null && data.getData().size() > 0) {
                            for (EvaluationDimensionBean dimensionBean : data.getData()){
                                dimensionBean.isEdit = editable;
                            }
                            dimensionAdapter.setList(data.getData());

                        }
                    }
                });
    }

    /**
     * Flattens the dimensions into one entry per rated item, in adapter order. Each entry carries
     * its dimension's type, the item and the item's stars. For example, dimensions with 3 and 2
     * items give 5 entries.
     */
    private List<EvaluateDetailSubmitBean> buildSubmitList() {
        List<EvaluateDetailSubmitBean> list = new ArrayList<>();
        for (EvaluationDimensionBean dimensionBean : dimensionAdapter.getData()) {
            for (EvaluationItemBean item : dimensionBean.itemList) {
                list.add(new EvaluateDetailSubmitBean(dimensionBean.dimensionType, item.evaluationItem, item.starLevel));
            }
        }
        return list;
    }

    private void initRecycler() {
        dimensionAdapter = new EvaluationDimensionAdapter();
        dimensionList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        dimensionList.scheduleLayoutAnimation();
        dimensionList.setLayoutManager(new LinearLayoutManager(getContext()));
        dimensionList.setAdapter(dimensionAdapter);
    }

    /**
     * Splits the semicolon-separated string into PhotoBeans, so "a.jpg;b.jpg" gives two; null or
     * empty input gives none. Each call adds a new AddPhotoFragment to the container, and each
     * mode calls this once.
     */
    private void showPhotos(String photo) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
        if (StringUtils.isNotEmpty(photo)){
            String[] tos = photo.split(";");
            for (String to : tos){
                photoBeans.add(new PhotoBean(to));
            }
        }
        // The edit flag is passed into the bean, and the label switches between "拍照" in edit mode
        // and "照片" in read-only mode.
        photoFragment = AddPhotoFragment.newInstance(
                new AddPhotoBean(true,photoBeans, editable,false,(editable?"拍照":"照片"),6,false));
        // The fragment is also kept in photoFragment so that submitEvaluation can read its photo
        // URLs.
        transaction.add(R.id.fcv_evaluate_add_photo,photoFragment);
        transaction.commit();
    }

    private void submitEvaluation() {
        // The request is built from the screen's current state: the business id comes from
        // job.jobid, isAnony is fixed at 0, and the remark is the trimmed comment text.
        EasyHttp.post(this)
                .api(new SubmitEvaluateApi()
                        .setIsAnonyFlag(type)
                        .setBusinessId(this.job.jobid)
                        .setIsAnony(0)
                        .setDetailList(buildSubmitList())
                        .setPhoto(photoFragment.getPhotoUrlsString())
                        .setRemark(StringUtils.checkValue(null,commentEdit.getText().toString().trim()))
                        .setStarLevel((int) ratingBar.getRating()))
                .request(new HttpCallback<HttpData<String>>(this){
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {finish();}
                });
    }

}
