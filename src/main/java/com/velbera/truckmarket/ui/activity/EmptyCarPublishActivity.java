/*
 * Screen for creating, editing, viewing or withdrawing an empty-truck listing, chosen by an
 * integer type extra. Type 0 starts from a fresh bean prefilled from the cached user; type 1 and
 * any other value try to load the record by id from the server, and only 1 allows edits and
 * withdrawal. Form state lives in one shared EmptyCarBean. The time switch, calendar picker,
 * send-type list, place pickers, driver and car callbacks and the destination delete dialog all
 * write into it, while phone, weight and price are read straight from their edit boxes at submit
 * time. initData relies on the views bound in initView and builds the adapter and picker before
 * any detail load can refresh them. Publishing checks the fields in a fixed order, posts the bean,
 * broadcasts a list refresh event and closes the page; withdrawal does the same after a confirm
 * dialog.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.calendarpicker.CalendarPicker;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetEmptyCarDetailApi;
import com.velbera.truckmarket.http.api.SubmitCancelEmptyCarPublishApi;
import com.velbera.truckmarket.http.api.SubmitEmptyCarPublishApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.DriverItemBean;
import com.velbera.truckmarket.ui.model.EmptyCarBean;
import com.velbera.truckmarket.ui.model.EndLocationBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.gzuliyujiang.calendarpicker.OnRangeDatePickListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.PlaceAdapter;
import app.ui.timepicker.PersonalDataListeners;
import app.common.MapUtils;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName EmptyCarPublishActivity
 * @Description 发布空车信息页面（新增/修改/取消）
 */
public final class EmptyCarPublishActivity extends AppActivity {

    private LinearLayout sendTypeLayout;
    private TextView sendTypeText;
    private SwitchButton timeSwitch;
    private LinearLayout emptyCarTimeLayout;
    private TextView emptyCarTimeText;
    private LinearLayout startPlaceLayout;
    private TextView startPlaceText;
    private LinearLayout endPlaceLayout;
    private TextView endPlaceText;
    private RecyclerView endPlaceRecycler;
    private LinearLayout driverLayout;
    private TextView driverNameText;
    private ImageView driverArrowImage;
    private LinearLayout carLayout;
    private TextView carPlateText;
    private ImageView carArrowImage;
    private EditText phoneEdit;
    private EditText weightEdit;
    private AppCompatEditText priceEdit;
    private SubmitButton publishButton;
    private SubmitButton cancelButton;

    /**
     * 页面跳转标识
     */
    private int intentType;
    private PlaceAdapter adapter;
    private CalendarPicker calendarPicker;

    /**
     * Formatted yyyy-MM-dd start and end of the picked range. They are set only by the picker
     * listener and cleared when the switch turns the time range off.
     */
    private String startDateText;
    private String endDateText;
    /**
     * Millisecond bounds used to preselect the calendar range. They stay 0 until
     * setupCalendarPicker defaults them to the current moment, and the switch resets them to 0.
     */
    private long startTimeMillis;
    private long endTimeMillis;


    /**
     * 空车发布信息
     */
    private EmptyCarBean emptyCarBean = new EmptyCarBean();
    /**
     * 是否可手动编辑数据
     */
    private boolean editable = false;
    /**
     * 选中的司机信息
     */
    private DriverItemBean selectedDriver = new DriverItemBean();
    /**
     * 选中的车辆信息
     */
    private CarDataBean selectedCar = new CarDataBean();


    /**
     * type selects the mode described on intentType. For modes other than 0, the bean must carry
     * the record id, because loadEmptyCarDetail fetches by that id and does nothing when it is
     * empty.
     */
    @Log
    public static void start(Context context, int type, EmptyCarBean bean) {
        // The extra keys must match the ones read in initData. The bean travels as a Parcelable
        // extra and is read back with getParcelable.
        context.startActivity(new Intent(context, EmptyCarPublishActivity.class)
                .putExtra("intent_type", type)
                .putExtra("intent_details", bean)
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_empty_car_activity;
    }

    @Override
    public void initView() {
        sendTypeLayout = findViewById(R.id.ll_send_type);
        sendTypeText = findViewById(R.id.txt_send_type);
        timeSwitch = findViewById(R.id.sb_public_car_time);
        emptyCarTimeLayout = findViewById(R.id.ll_empty_car_time);
        emptyCarTimeText = findViewById(R.id.txt_empty_car_time);
        startPlaceLayout = findViewById(R.id.ll_start_place);
        startPlaceText = findViewById(R.id.txt_start_place);
        endPlaceLayout = findViewById(R.id.ll_end_place);
        endPlaceText = findViewById(R.id.txt_end_place);
        endPlaceRecycler = findViewById(R.id.rv_end_place);
        driverLayout = findViewById(R.id.ll_driver);
        driverNameText = findViewById(R.id.txt_driver_name);
        driverArrowImage = findViewById(R.id.iv_arrows_driver);
        carLayout = findViewById(R.id.ll_car);
        carPlateText = findViewById(R.id.txt_car_plate);
        carArrowImage = findViewById(R.id.iv_arrows_car);
        phoneEdit = findViewById(R.id.et_phone);
        weightEdit = findViewById(R.id.et_weight);
        priceEdit = findViewById(R.id.et_price);
        publishButton = findViewById(R.id.btn_publish);
        cancelButton = findViewById(R.id.btn_publish_cancel);

        // Routes these eight views to onClick. The edit boxes and the time switch are not
        // registered here; the switch has its own listener set in initData.
        setOnClickListener(
                sendTypeText,
                emptyCarTimeText,
                startPlaceText,
                endPlaceText,
                driverNameText,
                carPlateText,
                publishButton,
                cancelButton
        );
    }

    @Override
    public void initData() {
        intentType = getInt("intent_type");
        // In add mode this value is discarded and replaced below. In the other modes it supplies
        // the id for loading the details.
        emptyCarBean = (EmptyCarBean) getParcelable("intent_details");

        // The adapter and the picker must exist before loadEmptyCarDetail, because its success
        // path calls refreshViews, which fills the adapter.
        setupRecycler();

        setupCalendarPicker();

        // Add mode: hides withdrawal and shows the publish button with its layout text.
        if (intentType == 0) {
            editable = true; // 新增模式可编辑
            cancelButton.setVisibility(View.GONE);
            publishButton.setVisibility(View.VISIBLE);

            // 空车发布默认数据初始化
            emptyCarBean = new EmptyCarBean();
            // Shows the bean's driver name when it is non-empty, otherwise the cached real name,
            // or the placeholder string when nothing is cached.
            driverNameText.setText(StringUtils.checkValue(MMKV.mmkvWithID("cache_user")
                            .decodeString("cache_user_real_name", "司机数据错误"),
                    emptyCarBean.driverName));
            carPlateText.setText(StringUtils.checkValue(MMKV.mmkvWithID("cache_user")
                            .decodeString("cache_plate_num", "车辆数据错误"),
                    emptyCarBean.plateNumber));
            // The driver and car come from the logged-in user's cache in add mode, so their
            // pickers are switched off.
            driverNameText.setEnabled(false); // 禁用司机选择控件
            carPlateText.setEnabled(false); // 禁用车辆选择控件
            // No default is given here, unlike the name and plate lookups. When nothing is cached
            // the phone box can stay empty, and the phone check in submitPublish then stops the
            // publish.
            String phoneFromMMKV = MMKV.mmkvWithID("cache_user")
                    .decodeString("cache_account");
            phoneEdit.setText(StringUtils.checkValue(phoneFromMMKV, emptyCarBean.driverMobile));
        } else {
            // 编辑模式显示取消按钮
            if (intentType == 1) {
                editable = true;
                cancelButton.setVisibility(View.VISIBLE);
                // Same button and same submitPublish path as adding; only the label changes.
                publishButton.setText("发布修改");
                publishButton.setVisibility(View.VISIBLE);
            } else {
                // 只读模式，禁止编辑
                editable = false;
                cancelButton.setVisibility(View.GONE);
                publishButton.setVisibility(View.GONE);
            }
            // 从服务器拉取数据详情
            loadEmptyCarDetail();
        }

        // 设置监听
        timeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                emptyCarBean.timeType = 0;
                emptyCarTimeLayout.setVisibility(View.GONE);

                // Clearing the range means a later switch back to timeType 1 needs a new pick;
                // otherwise the startTime check in submitPublish fails. Any publish while checked
                // sends null times.
                emptyCarBean.startTime = null;
                emptyCarBean.endTime = null;
                startDateText = null;
                endDateText = null;
                startTimeMillis = 0;
                endTimeMillis = 0;
                emptyCarTimeText.setText(null);
            } else {
                emptyCarBean.timeType = 1;
                emptyCarTimeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the destination list. Row clicks do nothing, and only the delete icon in each row
     * reacts, through ItemChildClickListener.
     */
    private void setupRecycler() {
        // 初始化目的地列表
        adapter = new PlaceAdapter(true);
        // 设置动画
        endPlaceRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.layout_fall_down));
        // Queues the fall-down layout animation so it plays when items are next laid out.
        endPlaceRecycler.scheduleLayoutAnimation();
        endPlaceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            }
        });
        // Child clicks are delivered only for registered view ids. With this single id, every
        // onItemChildClick call comes from a delete icon.
        adapter.addChildClickViewIds(R.id.iv_place_delete);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        // 设置适配器
        endPlaceRecycler.setAdapter(adapter);
    }

    /**
     * Limits picking to today through the last day of the month twelve months ahead, and writes
     * each picked range into both the fields and the bean.
     */
    private void setupCalendarPicker() {
        // 初始化日期选择器
        calendarPicker = new CalendarPicker(getContext());
        // 设置日期限制
        Date currentDate = new Date(System.currentTimeMillis());
        // minDate is built from the current time, so earlier days cannot be picked.
        Date minDate = com.github.gzuliyujiang.calendarpicker.core.DateUtils.calendar(currentDate).getTime();
        Calendar calendar = com.github.gzuliyujiang.calendarpicker.core.DateUtils.calendar(currentDate);
        calendar.setTime(currentDate);
        // From the 10th of a month, adding twelve months lands on the 10th of the same month next
        // year. The next line then moves it to that month's last day, such as the 30th or 31st.
        calendar.add(Calendar.MONTH, 12);
        calendar.set(Calendar.DAY_OF_MONTH, com.github.gzuliyujiang.calendarpicker.core.DateUtils.maxDaysOfMonth(calendar.getTime()));
        Date maxDate = calendar.getTime();
        calendarPicker.setRangeDate(minDate, maxDate);
        // 设置默认值
        if (startTimeMillis == 0 && endTimeMillis == 0) {
            startTimeMillis = currentDate.getTime();
            endTimeMillis = currentDate.getTime();
        }
        calendarPicker.setSelectedDate(startTimeMillis, endTimeMillis);
        calendarPicker.setOnRangeDatePickListener(new OnRangeDatePickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onRangeDatePicked(@androidx.annotation.NonNull Date startDate, @androidx.annotation.NonNull Date endDate) {
                // Times are stored in the bean as decimal millisecond strings. refreshViews parses
                // them back with Long.parseLong, so data loaded from the server must use the same
                // form.
                startTimeMillis = startDate.getTime();
                endTimeMillis = endDate.getTime();
                startDateText = DateUtils.formatTime(startDate.getTime(), "yyyy-MM-dd");
                endDateText = DateUtils.formatTime(endDate.getTime(), "yyyy-MM-dd");
                emptyCarBean.startTime = startTimeMillis + "";
                emptyCarBean.endTime = endTimeMillis + "";
                // Shows the range as two yyyy-MM-dd dates joined by the same separator that
                // refreshViews uses.
                emptyCarTimeText.setText(startDateText + " 至 " + endDateText);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == sendTypeText) {
            showSendTypeDialog();
        } else if (view == startPlaceText) {
            // 打开出发地地址选择弹窗
            new PersonalDataListeners.Builder(this)
                    .setTitle("请添加出发地")
                    .setIgnoreArea()
                    .setListener(new StartPlaceSearchCallback(this))
                    .show();
        } else if (view == endPlaceText) {
            // 打开目的地地址选择弹窗
            new PersonalDataListeners.Builder(this)
                    .setTitle("请添加目的地")
                    .setIgnoreArea()
                    .setListener(new DestinationSearchCallback(this))
                    .show();
        } else if (view == emptyCarTimeText) {
            // 打开时间选择
            if (calendarPicker != null && !calendarPicker.isShowing()) {
                calendarPicker.show();
            }
        } else if (view == driverNameText) {
            // 选择司机页面
            SelectDriverActivity.start(this, selectedDriver, new DriverSelectCallback(this));
        } else if (view == carPlateText) {
            // 选择车辆页面
            if (StringUtils.isEmpty(emptyCarBean.plateNumber)) {
                toast("请先选择司机");
                return;
            }
            SelectCarActivity.start(this, selectedCar, new CarSelectCallback(this));
        } else if (view == publishButton) {
            // 发布/重新发布
            submitPublish();
        } else if (view == cancelButton) {
            // 取消发布
            new com.lxj.xpopup.XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否要删除该条发布？", new CancelConfirmListener(this)).show();
            // Runs as soon as the dialog opens, not after the user answers, so the button is idle
            // while the user decides. submitCancel's onStart shows progress if the user confirms.
            cancelButton.reset();
        }
    }

    /**
     * 根据模式拉取数据详情
     */
    private void loadEmptyCarDetail() {
        if (StringUtils.isEmpty(emptyCarBean.id)) return;
        EasyHttp.get(this)
                .api(new GetEmptyCarDetailApi().setId(emptyCarBean.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<EmptyCarBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<EmptyCarBean> data) {
                        // A null payload leaves both the bean and the views as they were.
                        if (data.getData() != null) {
                            // Replacing the bean drops any values the user set before the load,
                            // such as a send type or times picked in the meantime.
                            emptyCarBean = data.getData();
                            refreshViews();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    /**
     * Copies the loaded bean into every view. It also applies the mode's editability first, so
     * read-only mode locks the fields before they are filled.
     */
    private void refreshViews() {
        // 设置可编辑范围
        setFieldsEnabled();

        // 填充详情数据
        sendTypeText.setText(StringUtils.getString(MapUtils.getTextByValue(emptyCarBean.sendType + "", "driversReleaseCarSendType")));

        // Mirrors the rule in the switch listener: checked means timeType 0.
        timeSwitch.setChecked(emptyCarBean.timeType == 0);
        if (emptyCarBean.timeType == 1) {
            emptyCarTimeLayout.setVisibility(View.VISIBLE);
            // Both times must be present. A non-numeric value would make Long.parseLong throw
            // here.
            if (StringUtils.isNotEmpty(emptyCarBean.startTime) && StringUtils.isNotEmpty(emptyCarBean.endTime)) {
                emptyCarTimeText.setText(
                        DateUtils.formatTime(Long.parseLong(emptyCarBean.startTime), "yyyy-MM-dd")
                        + " 至 " +
                        DateUtils.formatTime(Long.parseLong(emptyCarBean.endTime), "yyyy-MM-dd")
                );
            } else {
                emptyCarTimeText.setText("数据错误");
            }
        }

        startPlaceText.setText(StringUtils.checkValue(emptyCarBean.startPlace));

        // Hidden or empty lists leave the recycler as it was. The adapter is given the bean's own
        // list, so later adds and deletes work on that same list.
        if (emptyCarBean.releaseCarDestinationList != null && emptyCarBean.releaseCarDestinationList.size() > 0) {
            endPlaceRecycler.setVisibility(View.VISIBLE);
            adapter.setList(emptyCarBean.releaseCarDestinationList);
        }

        // The order is the reverse of the fallback: the record's driver, plate and mobile win, and
        // the cached user values fill in only when the record has none.
        driverNameText.setText(StringUtils.checkValue(MMKV.mmkvWithID("cache_user")
                        .decodeString("cache_user_real_name", "司机数据错误"),
                emptyCarBean.driverName));
        carPlateText.setText(StringUtils.checkValue(MMKV.mmkvWithID("cache_user")
                        .decodeString("cache_plate_num", "车辆数据错误"),
                emptyCarBean.plateNumber));


        String phoneFromMMKV = MMKV.mmkvWithID("cache_user")
                .decodeString("cache_account", "数据错误");
        phoneEdit.setText(StringUtils.checkValue(phoneFromMMKV, emptyCarBean.driverMobile));
        // An empty fallback means a missing weight or price shows as an empty box, which the
        // checks in submitPublish then reject.
        weightEdit.setText(StringUtils.checkValue("", emptyCarBean.weight));
        priceEdit.setText(StringUtils.checkValue("", emptyCarBean.price));
    }

    /**
     * 设置各控件可编辑状态
     */
    private void setFieldsEnabled() {
        sendTypeText.setEnabled(editable);
        timeSwitch.setEnabled(editable);
        emptyCarTimeText.setEnabled(editable);
        startPlaceText.setEnabled(editable);
        endPlaceText.setEnabled(editable);
        driverNameText.setEnabled(false);
        carPlateText.setEnabled(false);
        phoneEdit.setEnabled(editable);
        weightEdit.setEnabled(editable);
        priceEdit.setEnabled(editable);
    }

    /**
     * 开启弹窗选择配送类型
     */
    private void showSendTypeDialog() {
        // 检查是否有缓存的配送类型数据
        if (!StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("driversReleaseCarSendType"))) {
            return;
        }
        try {
            // 获取数据源
            JSONArray array = new JSONArray(MMKV.defaultMMKV().decodeString("driversReleaseCarSendType"));
            // types and items are filled in step, so a list position picked in the dialog indexes
            // straight into types.
            List<TypeBean> types = new ArrayList<>(array.length());
            List<String> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TypeBean bean = new TypeBean(object.getString("text"), object.getString("value"));
                types.add(bean);
                items.add(object.getString("text"));
            }
            // 显示选择弹窗
            new com.lxj.xpopup.XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asBottomList("请选择配送类型", items.toArray(new String[0]), new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            sendTypeText.setText(text);
                            // The label goes to the view and the parsed integer value goes to the
                            // bean. submitPublish checks both, so one without the other still
                            // fails validation.
                            emptyCarBean.sendType = Integer.parseInt(types.get(position).value);
                        }
                    })
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交发布
     */
    private void submitPublish() {
        // 检验配送类型 并设置提示信息
        if (StringUtils.isEmpty(sendTypeText.getText().toString())
                || emptyCarBean.sendType == null) {
            toast("请选择配送类型！");
            View infoView = sendTypeText;
            dev.utils.app.anim.AnimationUtils.startAnimation(infoView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            publishButton.reset();
            return;
        }
        // 检验发车时间 并设置提示信息
        // 只在按时间段发车时检查
        if (emptyCarBean.timeType == 1) {
            if (StringUtils.isEmpty(emptyCarTimeText.getText().toString().trim()) ||
                    StringUtils.isEmpty(emptyCarBean.startTime)) {
                toast("请选择发车时间段！");
                View infoView = emptyCarTimeText;
                dev.utils.app.anim.AnimationUtils.startAnimation(infoView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                publishButton.reset();
                return;
            }
        }
        // 检验出发地 并设置提示信息
        if (StringUtils.isEmpty(startPlaceText.getText().toString().trim()) ||
                StringUtils.isEmpty(emptyCarBean.startPlace)) {
            toast("请选择出发地点！");
            View infoView = startPlaceText;
            dev.utils.app.anim.AnimationUtils.startAnimation(infoView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            publishButton.reset();
            return;
        }
        // 检验目的地 并设置提示信息
        if (emptyCarBean.releaseCarDestinationList == null || emptyCarBean.releaseCarDestinationList.size() == 0) {
            toast("请选择至少一个目的地！");
            View infoView = endPlaceText;
            dev.utils.app.anim.AnimationUtils.startAnimation(infoView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            publishButton.reset();
            return;
        }
        // 检验联系电话 并设置提示信息
        if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            toast("请填写电话！");
            View infoView = phoneEdit;
            dev.utils.app.anim.AnimationUtils.startAnimation(infoView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            publishButton.reset();
            return;
        }
        // 检验载重 并设置提示信息
        if (StringUtils.isEmpty(weightEdit.getText().toString().trim())) {
            toast("请填写吨数！");
            View infoView = weightEdit;
            dev.utils.app.anim.AnimationUtils.startAnimation(infoView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            publishButton.reset();
            return;
        }
        // 检验包车价 并设置提示信息
        if (StringUtils.isEmpty(priceEdit.getText().toString().trim())) {
            toast("请填写包车价！");
            View infoView = priceEdit;
            dev.utils.app.anim.AnimationUtils.startAnimation(infoView, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            publishButton.reset();
            return;
        }
        // Most fields come from the bean. Weight, price and phone are trimmed from the edit boxes,
        // and setId carries the loaded record's id in edit mode.
        EasyHttp.post(this)
                .api(new SubmitEmptyCarPublishApi()
                        .setSendType(emptyCarBean.sendType + "")
                        .setTimeType(emptyCarBean.timeType + "")
                        .setStartTime(emptyCarBean.startTime)
                        .setEndTime(emptyCarBean.endTime)
                        .setStartPlace(emptyCarBean.startPlace)
                        .setStartLatitude(emptyCarBean.startLatitude)
                        .setStartLongitude(emptyCarBean.startLongitude)
                        .setReleaseCarDestinationList(emptyCarBean.releaseCarDestinationList)
                        .setWeight(weightEdit.getText().toString().trim())
                        .setPrice(priceEdit.getText().toString().trim())
                        .setDriverMobile(phoneEdit.getText().toString().trim())
                        .setId(emptyCarBean.id)
                )
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(this::a, 1000);
                    }

                    @Override
                    public void onEnd(Call call) {
                        publishButton.reset();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // checkValue returns the message when it is non-empty, so the fallback
                        // text shows only if the message is empty.
                        if (StringUtils.isNotEmpty(data.getMessage())) {
                            showToast(StringUtils.checkValue("已发布空车！",
                                    data.getMessage()));
                        }
                        // Value 0 on this key marks a publish; submitCancel posts 1 on the same
                        // key after a withdrawal.
                        com.jeremyliao.liveeventbus.LiveEventBus.get("empty_car_management_list_refresh", Integer.class)
                                .post(0);
                        postDelayed(this::c, 1000);
                        finish();
                    }

                    // The one-letter helpers exist so postDelayed can take a method reference for
                    // the delayed error and success states.
                    private void a() {
                        publishButton.showError(3000);
                    }

                    private void c() {
                        publishButton.showSucceed();
                    }

                    @Override
                    public void onStart(Call call) {
                        publishButton.showProgress();
                    }
                });
    }

    /**
     * 提交取消发布
     */
    private void submitCancel() {
        EasyHttp.post(this)
                .api(new SubmitCancelEmptyCarPublishApi()
                        .setReleaseCarId(emptyCarBean.id)
                )
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(this::a, 1000);
                    }

                    @Override
                    public void onEnd(Call call) {
                        cancelButton.reset();
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (StringUtils.isNotEmpty(data.getMessage())) {
                            showToast(StringUtils.checkValue("已取消发布空车！",
                                    data.getMessage()));
                        }
                        com.jeremyliao.liveeventbus.LiveEventBus.get("empty_car_management_list_refresh", Integer.class)
                                .post(1);
                        postDelayed(this::c, 1000);
                        finish();
                    }

                    private void a() {
                        cancelButton.showError(3000);
                    }

                    private void c() {
                        cancelButton.showSucceed();
                    }

                    @Override
                    public void onStart(Call call) {
                        cancelButton.showProgress();
                    }
                });
    }

    //region 内部类

    private static class CancelConfirmListener implements OnConfirmListener {

        private final EmptyCarPublishActivity activity;

        public CancelConfirmListener(EmptyCarPublishActivity activity) {
            this.activity = activity;
        }

        /**
         * Reached only when the user confirms the withdrawal dialog opened from onClick.
         */
        @Override
        public void onConfirm() {
            activity.submitCancel();
        }
    }

    /**
     * Stores the picked car and shows its plate. The bean keeps only the plate number; selectedCar
     * is passed back to preselect the car next time.
     */
    private static class CarSelectCallback implements SelectCarActivity.OnSelectListener {

        private final EmptyCarPublishActivity activity;

        public CarSelectCallback(EmptyCarPublishActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(CarDataBean car) {
            activity.selectedCar = car;
            activity.emptyCarBean.plateNumber = car.platenum;
            // A null fallback means an empty plate shows as empty text.
            activity.carPlateText.setText(StringUtils.checkValue(null, car.platenum));
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Stores the picked driver and puts the driver id into the bean. The plate is replaced only
     * when the driver has a truck id; otherwise the previous plate stays.
     */
    private static class DriverSelectCallback implements SelectDriverActivity.OnSelectListener {

        private final EmptyCarPublishActivity activity;

        public DriverSelectCallback(EmptyCarPublishActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelect(DriverItemBean driver) {
            activity.selectedDriver = driver;
            activity.driverNameText.setText(activity.selectedDriver.driverName);
            activity.emptyCarBean.driverId = activity.selectedDriver.driverid;
            if (StringUtils.isNotEmpty(activity.selectedDriver.truckid)) {
                activity.emptyCarBean.plateNumber = activity.selectedDriver.platenum;
                activity.carPlateText.setText(StringUtils.checkValue(null, activity.selectedDriver.platenum));
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Handles the city picked in the first dialog and then opens a POI search. Its result is
     * appended to the shared destination list.
     */
    private static class DestinationSearchCallback implements PersonalDataListeners.PersonalDataListener {

        private final EmptyCarPublishActivity activity;

        public DestinationSearchCallback(EmptyCarPublishActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(BaseDialog dialog, String province, String city, String area) {
            PoiSearchAddressActivity.start(
                    activity,
                    city,
                    new PoiSearchAddressActivity.OnSelectAddressListener() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onSelected(EndLocationBean bean) {
                            // A null or empty list is replaced by a new one. Only a non-empty list
                            // is checked for the limit and for duplicates.
                            if (activity.emptyCarBean.releaseCarDestinationList == null
                                    || activity.emptyCarBean.releaseCarDestinationList.size() <= 0) {
                                activity.emptyCarBean.releaseCarDestinationList = new ArrayList<>();
                            } else {
                                // At most three destinations. With A and B chosen, C is added as
                                // the third, and a fourth is refused until one is deleted.
                                if (activity.emptyCarBean.releaseCarDestinationList.size() == 3) {
                                    activity.toast("最多选取3个目的地,请先删除再添加！");
                                    return;
                                }
                                for (EndLocationBean location :
                                        activity.emptyCarBean.releaseCarDestinationList) {
                                    // Duplicates are found by exact match on the place name, so
                                    // the same place with a different spelling is still added.
                                    if (location.endPlace.equals(bean.endPlace)) {
                                        // 避免重复添加相同的地址
                                        activity.toast("该目的地已选取！");
                                        return;
                                    }
                                }
                            }
                            activity.endPlaceRecycler.setVisibility(View.VISIBLE);
                            activity.emptyCarBean.releaseCarDestinationList.add(bean);
                            // The adapter is given the bean's list; removals update both the
                            // adapter and the list that submitPublish sends.
                            activity.adapter.setList(activity.emptyCarBean.releaseCarDestinationList);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    /**
     * Reuses the destination search. The result's endPlace, endLatitude and endLongitude become
     * the start fields, which submitPublish sends as the start place and coordinates.
     */
    private static class StartPlaceSearchCallback implements PersonalDataListeners.PersonalDataListener {

        private final EmptyCarPublishActivity activity;

        public StartPlaceSearchCallback(EmptyCarPublishActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelected(BaseDialog dialog, String province, String city, String area) {
            PoiSearchAddressActivity.start(
                    activity,
                    city,
                    new PoiSearchAddressActivity.OnSelectAddressListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSelected(EndLocationBean bean) {
                            activity.emptyCarBean.startPlace = bean.endPlace;
                            activity.emptyCarBean.startLatitude = bean.endLatitude;
                            activity.emptyCarBean.startLongitude = bean.endLongitude;
                            activity.startPlaceText.setText(StringUtils.checkValue(activity.emptyCarBean.startPlace));
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }
    }

    /**
     * Opens a confirm dialog for the delete icon in a destination row, holding the activity to
     * reach its adapter and bean.
     */
    private static class ItemChildClickListener implements OnItemChildClickListener {

        private final EmptyCarPublishActivity activity;

        public ItemChildClickListener(EmptyCarPublishActivity activity) {
            this.activity = activity;
        }

        @Override
        @SingleClick
        public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            // The item is captured when the icon is tapped. Deletion later removes it by object,
            // so rows that shift in the meantime do not change which item goes.
            EndLocationBean bean = (EndLocationBean) adapter.getItem(position);
            new com.lxj.xpopup.XPopup.Builder(activity.getContext())
                    .asConfirm("提示", "是否删除该条目的地地址？",
                            new DeleteDestinationConfirmListener(this, bean)).show();
        }

        /**
         * Removes the confirmed destination from the adapter and from the bean's list, which
         * submitPublish sends.
         */
        private static class DeleteDestinationConfirmListener implements OnConfirmListener {

            private final ItemChildClickListener listener;
            private final EndLocationBean bean;

            public DeleteDestinationConfirmListener(ItemChildClickListener listener
                    , EndLocationBean bean) {
                this.listener = listener;
                this.bean = bean;
            }

            @Override
            public void onConfirm() {
                listener.activity.adapter.remove(bean);
                listener.activity.emptyCarBean.releaseCarDestinationList.remove(bean);
                // With the last destination removed the list is hidden again, as it was before the
                // first add.
                if (listener.activity.adapter.getData().size() == 0) {
                    listener.activity.endPlaceRecycler.setVisibility(View.GONE);
                }
            }
        }
    }
    //endregion

    private void showToast(CharSequence text) {
        toast(text);
    }
}
