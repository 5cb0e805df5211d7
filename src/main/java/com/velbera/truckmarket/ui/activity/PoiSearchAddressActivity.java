/*
 * Address picker built on the AMap search services. Each non-blank edit of the search field sends
 * an input-tips request limited to the given city, and the tip names appear in a popup attached to
 * the field. Choosing a tip, or using the keyboard search action, runs a keyword POI search in
 * that city, and its results fill the list. Tapping a result sets an EndLocationBean as RESULT_OK
 * and finishes. startForResult turns that result back into OnSelectAddressListener calls. keyword,
 * searchQuery and tipsPopup carry state between the asynchronous callbacks.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.EndLocationBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.velbera.truckmarket.aop.Log;
import app.common.MapUtils;
import app.ui.adapter.PoiItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearchAddressActivity extends AppActivity implements TextWatcher, TextView.OnEditorActionListener,
        PoiSearch.OnPoiSearchListener ,Inputtips.InputtipsListener {

    @Log
    public static void start(BaseActivity activity, String city, OnSelectAddressListener listener) {
        startForResult(activity, city, listener);
    }

    public static final void startForResult(BaseActivity activity, String city, OnSelectAddressListener listener) {
        Intent intent = new Intent(activity, PoiSearchAddressActivity.class);
        intent.putExtra("intent_city",city);
        // Nothing is reported unless both the listener and the returned Intent are non-null. When
        // data is present, RESULT_OK delivers the parcelled address under intent_address, and any
        // other code calls onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener != null && data != null) {
                if (resultCode == AppActivity.RESULT_OK) {
                    listener.onSelected((EndLocationBean)data.getParcelableExtra("intent_address"));
                }else {
                    listener.onCancel();
                }
            }
        });
    }

    private ClearEditText searchEdit;
    private RecyclerView resultList;
    private PoiItemAdapter resultAdapter;

    private PoiSearch poiSearch;
    private PoiResult searchResult;
    private PoiSearch.Query searchQuery;
    private String cityName;//查询的市区名称

    //分页
    private int pageNum=0;
    /**
     * Keyword of the latest POI search, set from the field text or from a chosen tip just before
     * searchPoi reads it.
     */
    private String keyword="";
    /**
     * Holds the current tip popup, so a newer tips response or an emptied field can dismiss it.
     */
    private BasePopupView tipsPopup;

    @Override
    public int getLayoutId() {
        return R.layout.poi_search_address_activity;
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.et_search);
        resultList = findViewById(R.id.rv_search);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);

        // Declares privacy as shown and agreed to the AMap services before any Inputtips or
        // PoiSearch is created in this activity.
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);

        resultAdapter = new PoiItemAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                PoiItem item = (PoiItem) adapter.getItem(position);

                // The province is prefixed only when it differs from the city. For example,
                // province A, city A, district D, snippet S, title T gives ADST, while province P,
                // city C gives PCDST.
                String fullAddress = (!item.getProvinceName().equals(item.getCityName()) ? item.getProvinceName() : "")
                        + item.getCityName() + item.getAdName() + item.getSnippet() + item.getTitle();

                // Latitude and longitude are turned into strings by concatenation, so they keep
                // Double's default text form.
                EndLocationBean locationBean = new EndLocationBean(item.getLatLonPoint().getLatitude()+"",item.getLatLonPoint().getLongitude()+"",fullAddress);
                setResult(RESULT_OK, new Intent()
                    .putExtra("intent_address", locationBean));
                finish();
            }
        });

        resultList.setAdapter(resultAdapter);

    }

    @Override
    public void initData() {
        cityName = getString("intent_city");
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field dismisses any open tip popup, and onTextChanged sends no request for
        // blank text, so no new popup replaces it.
        if (s.toString().isEmpty()) {
            if (tipsPopup != null) {
                tipsPopup.dismiss();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-blank change fires its own asynchronous tips request, so several may be in
        // flight at once, and each response rebuilds the popup.
        String newText = s.toString().trim();
        if (dev.utils.common.StringUtils.isNotEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
            Inputtips inputTips = new Inputtips(PoiSearchAddressActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //点击搜索按钮
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Blank text only shows a toast. True is returned in both cases so the search action
            // is always consumed.
            if (dev.utils.common.StringUtils.isNotEmpty(searchEdit.getText().toString().trim())) {
                keyword = searchEdit.getText().toString().trim();
                searchPoi();
            }else {
                toast("请输入关键字");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Only the tip names are kept, so choosing a tip runs a fresh POI search by that name
        // rather than using the Tip's own data.
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                listString.add(list.get(i).getName());
            }
            // The showing popup is dismissed before the reference is replaced, so an older list
            // does not stay on screen under the new one.
            if (tipsPopup != null && tipsPopup.isShow()) {
                tipsPopup.dismiss();
            }
            // The popup is attached to searchEdit with the same width and does not request focus,
            // so typing continues into the field while the list is open.
            tipsPopup = new com.lxj.xpopup.XPopup.Builder(PoiSearchAddressActivity.this)
                    .atView(searchEdit)
                    .isViewMode(true)
                    .isRequestFocus(false)
                    .isClickThrough(true)
                    .hasShadowBg(false)
                    .popupWidth(searchEdit.getWidth())
                    .positionByWindowCenter(true)
                    .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter)
                    .asAttachList(listString.toArray(new String[]{}), null, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // Picking a tip hides the keyboard and searches with the tip text as
                            // the keyword.
                            hideKeyboard(getCurrentFocus());
                            keyword = text;
                            searchPoi();
                        }
                    });
            tipsPopup.show();
        } else {
            // Any result code other than 1000 is turned into a message by MapUtils and toasted.
            toast(MapUtils.getErrorMessage(rCode));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The progress dialog shown by searchPoi is hidden first, whatever the outcome.
        this.hideDialog();
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // A response whose query is not the latest searchQuery is dropped, so an earlier
                // search that finishes late cannot overwrite newer results.
                if (!result.getQuery().equals(searchQuery)) {
                    return;
                }
                searchResult = result;
                List<PoiItem> poiItems = searchResult.getPois();

                if (poiItems!= null && poiItems.size() > 0) {
                    // A non-empty result replaces the whole list. An empty one only toasts and
                    // leaves the previous list in place.
                    resultAdapter.setList(poiItems);
                } else {
                    toast("没有查询到相关地址！");
                }
            } else {
                toast("没有查询到相关地址！");
            }
        } else {
            toast(MapUtils.getErrorMessage(rCode));
        }
    }

    /**
     * 按关键字开始查询
     */
    public void searchPoi() {
        // Each search restarts at page 0 with up to 100 items and is limited to cityName.
        showDialog();
        pageNum = 0;
        searchQuery = new PoiSearch.Query(keyword, "", cityName);
        searchQuery.setPageSize(100);// 设置每页最多返回多少条poiitem
        searchQuery.setPageNum(pageNum);// 设置查第一页
        searchQuery.setCityLimit(true);

        // A failed construction is only logged, and the null check below then skips the request.
        try {
            poiSearch = new PoiSearch(this, searchQuery);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Receiver for startForResult. onSelected gets the address from a RESULT_OK return, and
     * onCancel handles any other result that carries data.
     */
    public interface OnSelectAddressListener {
        void onSelected(EndLocationBean addressInfo);
        void onCancel();
    }
}
