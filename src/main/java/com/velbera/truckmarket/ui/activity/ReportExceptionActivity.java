/*
 * Drives a screen for reporting a problem on a job, or for viewing one already reported, with the
 * mode chosen by the launch extras. In edit mode a fresh ExceptionDataBean is created, a location
 * lookup fills the address and coordinates, and an empty photo fragment is added. In view mode the
 * stored record is fetched, copied into the form, and the photo fragment is built from its picture
 * list. Type and reason choices come from JSON lists cached in the default MMKV store; their value
 * codes, not their display texts, are kept for submission. Submitting validates the form and then
 * posts every field plus the photo URLs, closing the screen on success.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetExceptionDetailsApi;
import com.velbera.truckmarket.http.api.SubmitReportExceptionApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.ExceptionDataBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.LocationBean;
import com.velbera.truckmarket.ui.model.PhotoBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.fragment.AddPhotoFragment;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报异常页面
 */
public class ReportExceptionActivity extends AppActivity {
    private AppCompatTextView locationAddressView;
    private AppCompatTextView locationView;
    private AppCompatTextView exceptionTypeView;
    private AppCompatTextView exceptionReasonView;
    private ClearEditText delayEdit;
    private ClearEditText explainEdit;
    private SwitchButton steerSwitch;
    private FragmentContainerView photoContainer;
    private SubmitButton commitButton;
    private View divider;
    private MMKV userCache;
    private AddPhotoFragment photoFragment;
    /**
     * Created lazily by requestLocation so repeated relocation taps reuse one instance; released
     * in onDestroy.
     */
    private com.tordatro.map.util.AMapPoiSearchUtils locationClient;

    /**
     * These three are written only by LocationCallback.onSuccess, so until a lookup succeeds they
     * keep their defaults (0.0 and null), and submitReport sends them as they are.
     */
    private double latitude; // 纬度
    private double longitude; // 经度
    private String address; // 具体地址
    private JobListBean jobBean;

    /**
     * showPhotos reads exceptionpic from this bean, so it must be assigned before showPhotos runs
     * in either mode.
     */
    private ExceptionDataBean exceptionData;
    private String exceptionId;
    /**
     * The initializer is overwritten in initData by the launch extra, so this value is never what
     * decides the mode.
     */
    private boolean editable = true;
    /**
     * Hold the selected value codes rather than the display texts; they are set by showTypeDialog
     * or fillForm and sent by submitReport.
     */
    private String exceptionType;
    private String exceptionReason;

    @Override
    public int getLayoutId() {
        return R.layout.report_exception_activity;
    }

    @Override
    public void initData() {
        userCache = MMKV.mmkvWithID("cache_user");
        jobBean = getParcelable("intent_data");
        exceptionId = getString("intent_id");
        editable = getBoolean("intent_boolean");
        // A job is required in both modes because submitReport reads its jobid, so the screen
        // closes at once without one.
        if (null == jobBean) {
            toast("数据错误！");
            finish();
            return;
        }
        if (!editable) {
            loadExceptionDetails();
        } else {
            exceptionData = new ExceptionDataBean();
            // Exceptions from starting the lookup are only logged here, so showPhotos below still
            // runs and the form stays usable.
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after exceptionData is assigned, because showPhotos reads its picture field.
            showPhotos();
        }
        // Applied in both modes at once; in view mode this happens before the details request
        // returns, so the form is locked while it loads.
        updateEditableState();
    }

    @Override
    public void initView() {
        locationAddressView = findViewById(R.id.tv_location_address);
        locationView = findViewById(R.id.tv_location);
        exceptionTypeView = findViewById(R.id.tv_exception_type);
        exceptionReasonView = findViewById(R.id.tv_exception_reason);
        delayEdit = findViewById(R.id.et_exception_delay);
        explainEdit = findViewById(R.id.et_exception_explain);
        steerSwitch = findViewById(R.id.sb_is_steer);
        photoContainer = findViewById(R.id.fcv_add_photo);
        commitButton = findViewById(R.id.btn_commit);
        divider = findViewById(R.id.v_line);

        // The commit button shares this handler and reaches onClick's final validation branch.
        setOnClickListener(locationView, exceptionTypeView, exceptionReasonView, commitButton);
    }

    /**
     * 刷新照片布局
     */
    private void showPhotos() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
        // A picture string such as "a.jpg;b.jpg" yields two PhotoBeans, while an empty or null
        // field yields an empty list.
        if (StringUtils.isNotEmpty(exceptionData.exceptionpic)) {
            for (String photoUrl : exceptionData.exceptionpic.split(";")) {
                photoBeans.add(new PhotoBean(photoUrl));
            }
        }
        // The editable flag is passed through so the photo fragment matches the form's mode.
        photoFragment = AddPhotoFragment.newInstance(new AddPhotoBean(false, photoBeans, editable, true, "异常拍照", 9, false));
        mFragmentTransaction.add(R.id.fcv_add_photo, photoFragment);
        mFragmentTransaction.commit();
    }

    /**
     * Receives the results of the lookup started in requestLocation; both onSuccess and onError
     * call l2 so the loading dialog opened there is dismissed.
     */
    public class LocationCallback implements com.tordatro.map.util.AMapPoiSearchUtils.OnPoiCallback {

        private LocationCallback() {}

        @Override
        public void onSuccess(String[] strings, List<com.tordatro.map.model.AddressPVModel> list) {
            l2();
            // Uses only the first result and expects the list to hold at least one entry.
            address = list.get(0).address;
            latitude = list.get(0).latitude;
            longitude = list.get(0).longitude;
            // Relies on photoFragment already existing when the result arrives, so the photos can
            // carry the found location.
            photoFragment.updateLocation(new LocationBean(latitude, longitude, address));
            locationAddressView.setText(address);
            dev.utils.app.logger.DevLogger.d("locationAddress = " + address + ", latitude = " + latitude + ", longitude = " + longitude);
        }

        @Override
        public void onError(String s, int i) {
            dev.utils.app.logger.DevLogger.i("Act_BulkCargoDetail：定位失败");
            l2();
        }

        @Override
        public void onLocation(com.tordatro.map.model.AddressPVModel location) {

        }
    }

    /**
     * 获取具体位置
     */
    @Permissions({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private void requestLocation() {
        // This dialog is dismissed through l2 in the callback's onSuccess or onError.
        showDialog("正在定位");
        if (null == locationClient)
            locationClient = new com.tordatro.map.util.AMapPoiSearchUtils(ReportExceptionActivity.this, new LocationCallback());
        locationClient.poiSearch();
    }

    /**
     * Checks the fields in a fixed order, and the first empty one decides the toast and the view
     * that shakes. For example, with address, type and reason filled but no delay, it shows the
     * delay message and shakes delayEdit. The explanation field is never checked.
     */
    private boolean validateForm() {
        View view = null;
        // Checks the text shown on screen, not the address field, so an address filled in by
        // fillForm also passes.
        if (StringUtils.isEmpty(StringUtils.getString(locationAddressView.getText().toString()))) {
            W("请重新定位！");
            view = locationAddressView;
        } else if (StringUtils.isEmpty(StringUtils.getString(exceptionTypeView.getText().toString()))) {
            W("请选择异常类型！");
            view = exceptionTypeView;
        } else if (StringUtils.isEmpty(StringUtils.getString(exceptionReasonView.getText().toString()))) {
            W("请选择异常原因！");
            view = exceptionReasonView;
        } else if (StringUtils.isEmpty(StringUtils.getString(delayEdit.getText().toString()))) {
            W("请填写预计延迟时间！");
            view = delayEdit;
        } else if (StringUtils.isEmpty(photoFragment.getPhotoUrlsString())) {
            W("请拍摄异常照片！");
            view = photoContainer;
        } else {
            return true;
        }
        dev.utils.app.anim.AnimationUtils.startAnimation(view, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
        return false;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == locationView) {
            try {
                requestLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == exceptionTypeView) {
            showTypeDialog("请选择异常类型", "jobExceptionType", 0);
        } else if (view == exceptionReasonView) {
            showTypeDialog("请选择异常原因", "jobExceptionReason", 1);
        } else if (validateForm()) {
            submitReport();
        } else {
            // Returns the submit button to its initial state so the user can press it again after
            // fixing the form.
            commitButton.reset();
        }
    }

    /**
     * 获取异常详细信息
     */
    private void loadExceptionDetails() {
        // With no id, only a toast is shown: exceptionData stays unset and showPhotos is never
        // called.
        if (StringUtils.isEmpty(exceptionId)) {
            toast("异常详情ID数据错误！");
            return;
        }
        GetExceptionDetailsApi api = new GetExceptionDetailsApi();
        api.setId(exceptionId);
        EasyHttp.get(this).api(api).request(new HttpCallback<HttpData<ExceptionDataBean>>(this) {
            @Override
            public void onSucceed(HttpData<ExceptionDataBean> data) {
                if (null != data.getData()) {
                    exceptionData = data.getData();
                    fillForm();
                } else {
                    a0("获取详情数据错误！");
                    exceptionData = new ExceptionDataBean();
                }
            }

            // Called after the request finishes either way; it relies on onSucceed or onFail
            // having assigned exceptionData first, so showPhotos always has a bean to read.
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                showPhotos();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                exceptionData = new ExceptionDataBean();
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }
        });
    }

    private void fillForm() {
        // Fills only the displayed address; the address field used by submitReport is left
        // unchanged, which is harmless here because view mode hides the commit button.
        locationAddressView.setText(StringUtils.getString(exceptionData.address, null));
        exceptionReason = StringUtils.getString(exceptionData.exceptionreason, null);
        // The stored value codes are turned back into display texts through the same cache keys
        // that showTypeDialog uses.
        if (StringUtils.isNotEmpty(exceptionReason)) exceptionReasonView.setText(MapUtils.getTextByValue(exceptionReason, "jobExceptionReason"));
        exceptionType = StringUtils.getString(exceptionData.exceptionType);
        if (StringUtils.isNotEmpty(exceptionType)) exceptionTypeView.setText(MapUtils.getTextByValue(exceptionType, "jobExceptionType"));
        delayEdit.setText(StringUtils.getString(exceptionData.delaytime));
        explainEdit.setText(StringUtils.getString(exceptionData.inputDescription));
        // Hides the relocate control and its divider, since a loaded record keeps its recorded
        // address.
        locationView.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.INVISIBLE);
        // The switch is on only when isnormal equals 1; any other value leaves it off.
        steerSwitch.setChecked(exceptionData.isnormal == 1);
    }

    private void updateEditableState() {
        exceptionTypeView.setEnabled(editable);
        exceptionReasonView.setEnabled(editable);
        locationView.setEnabled(editable);
        explainEdit.setEnabled(editable);
        delayEdit.setEnabled(editable);
        // Hiding the button in view mode removes the only path to validateForm and submitReport.
        commitButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        steerSwitch.setEnabled(editable);
    }

    private void showReasonDialog() {
        // Offers a fixed list and sets only the displayed text; the exceptionReason field is not
        // touched.
        String[] reasons = new String[]{"交通拥堵", "交通事故", "车辆违章", "车辆故障", "箱体残损", "货物残损", "其它"};
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择异常原因", reasons, new OnSelectListener() {

            @Override
            public void onSelect(int position, String text) {
                exceptionReasonView.setText(text);
            }
        }).show();
    }

    /**
     * 显示异常类型选择对话框
     * dialogType：0-异常类型，1-异常原因
     */
    private void showTypeDialog(String title, String cache, int dialogType) {
        // If nothing is cached under the key, no dialog appears and the tap does nothing.
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString(cache))) {
            try {
                // Expects an array of objects, each with "text" and "value" strings; an entry
                // missing either key throws JSONException and no dialog is shown.
                JSONArray array = new JSONArray(MMKV.defaultMMKV().decodeString(cache));
                int length = array.length();
                // typeBeans and texts are filled in the same order, so a list position maps
                // straight to its value. For example, [{"text":"A","value":"1"}] shows "A", and
                // picking position 0 stores "1".
                List<TypeBean> typeBeans = new ArrayList<>(length);
                ArrayList<String> texts = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    typeBeans.add(new TypeBean(obj.getString("text"), obj.getString("value")));
                    texts.add(obj.getString("text"));
                }
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList(title, texts.toArray(new String[0]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (dialogType == 0) {
                            exceptionTypeView.setText(text);
                            exceptionType = typeBeans.get(position).value;
                        } else if (dialogType == 1) {
                            exceptionReasonView.setText(text);
                            exceptionReason = typeBeans.get(position).value;
                        }
                    }
                }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showExceptionTypeDialog() {
        // Offers a fixed list and sets only the displayed text; the exceptionType field is not
        // touched.
        String[] types = new String[]{"提柜异常", "装货/送货异常", "车辆异常", "签收异常", "理货异常"};
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择异常类型", types, new OnSelectListener() {

            @Override
            public void onSelect(int position, String text) {
                exceptionTypeView.setText(text);
            }
        }).show();
    }

    /**
     * 提交上报异常
     */
    private void submitReport() {
        PostRequest request = EasyHttp.post(this).api(new SubmitReportExceptionApi()
                .setJobid(jobBean.jobid)
                .setAddress(address)
                .setLatitude(MapUtils.convertBaiduToGcj(longitude, latitude).get("lat") + "")
                .setLongitude(MapUtils.convertBaiduToGcj(longitude, latitude).get("lon") + "")
                .setDelayTime(StringUtils.getString(delayEdit.getText().toString(), null))
                .setExceptionReason(exceptionReason)
                .setExceptionType(exceptionType)
                .setInputDescription(explainEdit.getText().toString())
                .setIsWorking(steerSwitch.isChecked() ? 1 : 0)
                .setTruckId(userCache.decodeString("cache_truck_id"))
                .setExceptionPic(photoFragment.getPhotoUrlsString()));
        request.request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Switches the button to its error state one second after the failure.
                postDelayed(() -> commitButton.showError(3000), 1000);
            }

            @Override
            public void onStart(Call call) {
                // Puts the commit button into its progress state while the request runs.
                commitButton.showProgress();
            }

            @Override
            public void onEnd(Call call) {

            }

            @Override
            public void onSucceed(HttpData<String> data) {
                // On success the screen closes; a failure keeps the form so the user can try
                // again.
                a0("上报成功！");
                finish();
            }
        });

    }

    /**
     * The extra keys here must match the ones read in initData, and jobBean must be non-null or
     * the screen closes at once.
     */
    public static void start(Context context, boolean editable, JobListBean jobBean, @Nullable String id) {
        Intent intent = new Intent(context, ReportExceptionActivity.class);
        intent.putExtra("intent_boolean", editable);
        intent.putExtra("intent_data", jobBean);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if a location lookup was started, hence the null check.
        if (null != locationClient) locationClient.destroyLocation();
    }

    /**
     * Shows a validation message as a toast.
     */
    private void W(String text) {
        toast(text);
    }

    /**
     * Dismisses the dialog opened by requestLocation.
     */
    private void l2() {
        hideDialog();
    }

    /**
     * Shows a result message as a toast.
     */
    private void a0(String text) {
        toast(text);
    }

    /** The name the operation record uses to reopen a reported exception. */
    public static void open(Context context, boolean editable, JobListBean jobBean, @Nullable String id) {
        start(context, editable, jobBean, id);
    }
}
