/*
 * Screen where a user types or scans an invitation code, picks a join type from a list stored in
 * MMKV under appJoinTeamType, and posts both through JoinMotorcadeApi. onClick validates both
 * inputs before sending; JoinCallback then drives the commit button that getCommitButton exposes.
 * Scanning is launched by ScanClickListener with MONEY_CODE, and onActivityResult puts the code
 * taken from the scanned text into the input field. joinType stays null until a list row is
 * picked, which blocks submission.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.annotation.Nullable;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.JoinMotorcadeApi;
import com.velbera.truckmarket.ui.model.TypeBean;

import com.hjq.http.EasyHttp;

import com.velbera.truckmarket.aop.SingleClick;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JoinMotorcadeActivity extends AppActivity {
    private LinearLayoutCompat invitationCodeLayout;
    private ClearEditText invitationCodeInput;
    private AppCompatImageView scanButton;
    private LinearLayoutCompat typeLayout;
    private AppCompatTextView typeText;
    private SubmitButton commitButton;
    @Override
    public int getLayoutId() {
        return R.layout.join_motorcade_activity;
    }

    @Override
    public void initView() {
        invitationCodeLayout=findViewById(R.id.ll_invitation_code);
        invitationCodeInput=findViewById(R.id.et_invitation_code);
        scanButton=findViewById(R.id.iv_scan_invitation_code);
        typeLayout=findViewById(R.id.ll_type);
        typeText=findViewById(R.id.tv_type);
        commitButton=findViewById(R.id.btn_commit);
        // The scan button uses its own listener instead of onClick.
        setOnClickListener(typeLayout,commitButton);    //设置事件监听
        scanButton.setOnClickListener(scanClickListener);

    }

    @Override
    public void initData() {

    }

    /** 加盟方式 */
    private String joinType;
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view==typeLayout){
            showJoinTypeDialog();
        }else if (view==commitButton){
            // The code is checked before the join type, so only one message appears per tap.
            // requireNonNull throws if the field has no text object; empty text shakes the field
            // and stops.
            if (StringUtils.isEmpty(Objects.requireNonNull(invitationCodeInput.getText()).toString())){ //用户未输入邀请码
                invitationCodeInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                commitButton.showError(3000);
                toast("请输入或扫描车老板邀请码！");
                return;
            }
            // joinType is only set by the list dialog, so it stays null until a row is chosen.
            if (StringUtils.isEmpty(joinType)){ //用户未选择加盟方式
                typeText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                commitButton.showError(3000);
                toast("请选择加盟方式！");
                return;
            }
            hideKeyboard(getCurrentFocus());
            // The code text is read again here. The activity is passed twice: once as the UI
            // target, once as the lifecycle listener.
            EasyHttp.post(this).api(new JoinMotorcadeApi().setInvitationCode(invitationCodeInput.getText().toString()).setJoinType(joinType)).request(new JoinCallback(this,this));
        }
    }

    /**
     * Field initializers run at construction, so this listener exists before initView attaches it.
     */
    public View.OnClickListener scanClickListener =new ScanClickListener(this);

    /**
     * 加盟方式选择列表
     */
    private void showJoinTypeDialog(){
        // Nothing happens when the stored list is absent or empty. Malformed JSON is caught and
        // only printed, so no dialog opens.
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString("appJoinTeamType"))){
            try {
                JSONArray jsonArray = new JSONArray(MMKV.defaultMMKV().decodeString("appJoinTeamType"));
                // The two lists are filled in the same order, so the tapped position indexes
                // typeList to find the value. Picking row 0 shows its text and sets joinType to
                // that row's value.
                int count=jsonArray.length();
                List<TypeBean> typeList=new ArrayList<>(count);
                final List<String> charSequenceList=new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    typeList.add(new TypeBean(jsonObject.getString("text"),jsonObject.getString("value")));
                    charSequenceList.add(jsonObject.getString("text"));
                }
                // Integer math sets the height cap: a 1920 px screen gives 1920/3=640, times 2 =
                // 1280 px.
                new com.lxj.xpopup.XPopup.Builder(getActivity())
                        .isDestroyOnDismiss(true)
                        .maxHeight(ScreenUtils.getScreenHeight()/3*2)
                        .asBottomList("请选择加盟方式", charSequenceList.toArray(new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String option) {
                                typeText.setText(option);
                                joinType=typeList.get(position).value;

                            }
                        })
                        .show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scan launched with MONEY_CODE are handled.
        if (requestCode == MONEY_CODE) {
            if (data != null) {
                Parcelable obj = data.getParcelableExtra("SCAN_RESULT");

                // The instanceof check also rejects a missing extra.
                if (obj instanceof HmsScan) {
                    HmsScan hmsScan = (HmsScan) obj;
                    if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                        Timber.e(hmsScan.getOriginalValue());
                        String str=hmsScan.getOriginalValue();
                        // Only text after invitationCode= is kept: "x?invitationCode=AB12" fills
                        // the field with "AB12". Scans without that marker only toast.
                        if (StringUtils.isContains("invitationCode=",str)){
                            str=StringUtils.split(str, "invitationCode=", 1);
                            invitationCodeInput.setText(str);
                        }else {
                            toast("扫码识别失败，请正确扫描车老板邀请二维码！");
                        }

                    }
                }
            }
        }

    }

    /**
     * Package-private accessor so JoinCallback can drive the button.
     */
    SubmitButton getCommitButton() {
        return commitButton;
    }

    /**
     * ScanClickListener uses this same request code; results only reach the branch above when the
     * two match.
     */
    static final int MONEY_CODE = 211;
}
