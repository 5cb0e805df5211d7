/*
 * Full-screen chooser that shows a title, a text, an optional example picture and a list of
 * TypeBean options. Tapping an option stores its value and closes the popup. The cancel view
 * stores "-1" and closes it. Constructor arguments are only kept until onCreate, which looks up
 * the views, fills the list and loads the picture. Callers read the result after dismissal through
 * any of the three getters, which all return the same field.
 */
package com.velbera.truckmarket.ui.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TypeBean;

import com.velbera.truckmarket.http.glide.GlideApp;
import app.ui.adapter.TypeTextAdapter;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExamplePhotoPopup extends FullScreenPopupView {
  private String title;
  private String content;
  private int imageResId;
  private List<TypeBean> typeList;
  private AppCompatTextView titleView;
  private AppCompatTextView contentView;
  private AppCompatImageView exampleImageView;
  private FrameLayout imageContainer;
  private RecyclerView listView;
  private AppCompatTextView cancelView;
  private TypeTextAdapter adapter;
  /**
   * "-1" means nothing was chosen; it stays that way until an option is tapped.
   */
  private String selectedValue = "-1";

  public String getSelectedValue() {
    return selectedValue;
  }

  /** Names the certificate screens read the choice by. */
  public String getSelectType() {
    return selectedValue;
  }

  public String getSelectedType() {
    return selectedValue;
  }

  /**
   * Only stores the arguments; views do not exist yet, so all binding waits for onCreate.
   */
  public ExamplePhotoPopup(@NotNull @NonNull Context context, String title, String content, int imageResId, List<TypeBean> typeList) {
    super(context);
    this.title = title;
    this.content = content;
    this.imageResId = imageResId;
    this.typeList = typeList;
  }

  /**
   * Needs listView already found, which is why onCreate calls it only after the findViewById
   * calls.
   */
  private void initTypeList() {
    adapter = new TypeTextAdapter();
    adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NotNull @NonNull BaseQuickAdapter<?, ?> adapter, @NotNull @NonNull View view, int position) {
        TypeBean typeBean = (TypeBean) adapter.getItem(position);
        // The value is stored before dismiss so that anything reacting to dismissal already sees
        // the choice.
        selectedValue = typeBean.value;
        dismiss();
      }
    });
    // Schedules the RecyclerView's layout animation, if one is set, for its next layout pass.
    listView.scheduleLayoutAnimation();
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    listView.setLayoutManager(layoutManager);
    listView.setAdapter(adapter);
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.example_photo_select_popup;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    titleView = findViewById(R.id.tv_title);
    contentView = findViewById(R.id.tv_content);
    exampleImageView = findViewById(R.id.iv_example_photo);
    imageContainer = findViewById(R.id.fl_example_photo);
    listView = findViewById(R.id.rv_list);
    cancelView = findViewById(R.id.tv_select_cancel);

    initTypeList();
    // The items are set after initTypeList has created the adapter and attached it to listView.
    adapter.setList(typeList);

    titleView.setText(dev.utils.common.StringUtils.checkValue(title));
    contentView.setText(dev.utils.common.StringUtils.checkValue(content));
    // -100 means there is no example image to show
    if (imageResId == -100) {
      // With the container GONE, the layout gives no space to the picture.
      imageContainer.setVisibility(View.GONE);
    }else{
      imageContainer.setVisibility(View.VISIBLE);
      // The drawable is first scaled to fit and then rounded, so the corners follow the scaled
      // image. The radius is 20dp converted to pixels; for example, at a density of 3 that is
      // 60px.
      GlideApp.with(getContext())
              .load(getResources().getDrawable(imageResId))
              .placeholder(R.drawable.ic_photo_loading)
              .error(R.drawable.ic_photo_load_error)
              .transform(
                      new MultiTransformation<>(
                              new FitCenter(),
                              new RoundedCorners((int) TypedValue.applyDimension(
                                      TypedValue.COMPLEX_UNIT_DIP,
                                      20,
                                      getContext().getResources().getDisplayMetrics()
                              ))
                      )
              ).into(exampleImageView);
    }


    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel reports no choice even if an option was chosen on an earlier showing of the same
        // popup.
        selectedValue = "-1";
        dismiss();
      }
    });
  }

  @Override
  public void onDismiss() {
    super.onDismiss();
  }

  @Override
  public void onShow() {
    super.onShow();
  }
}
