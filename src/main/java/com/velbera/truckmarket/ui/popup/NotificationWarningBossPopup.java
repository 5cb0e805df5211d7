/*
 * Full-screen-width popup that shows a warning text with two buttons. The ignore button stores
 * true under "isIgnoreWarningByBoss" in the "cache_user" MMKV store and then closes the popup; the
 * other button only closes it.
 */
package com.velbera.truckmarket.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PositionPopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import dev.utils.app.ScreenUtils;

public class NotificationWarningBossPopup extends PositionPopupView {
  public NotificationWarningBossPopup(@NonNull Context context, String message) {
    super(context);
    this.message = message;
  }

  /**
   * Set by the constructor and read only in onCreate, where a null value goes through checkValue
   * first.
   */
  private String message;

  @Override
  public int getImplLayoutId() {
    return R.layout.warning_notification_boss_popup;
  }

  @Override
  public int getPopupWidth() {
    return ScreenUtils.getScreenWidth();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    AppCompatTextView contentView = findViewById(R.id.tv_content);
    contentView.setText(dev.utils.common.StringUtils.checkValue(message));
    findViewById(R.id.btn_ignore).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // MMKV writes the flag to disk, so it remains after the popup is gone and after the app
        // restarts.
        MMKV mmkv = MMKV.mmkvWithID("cache_user");
        mmkv.encode("isIgnoreWarningByBoss", true);
        dismiss();
      }
    });
    findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }
}
