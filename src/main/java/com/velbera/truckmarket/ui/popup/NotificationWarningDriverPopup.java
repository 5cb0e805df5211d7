/*
 * Builds a driver's certificate and vehicle warning popup from a NotificationMsgBean. Driver
 * certificates fill up to three labelled lines by warningType, and the two car lists each add a
 * summary line with a count. The ignore button is shown only when no driver certificate is past
 * expiry; it stores the same MMKV flag as the boss popup. The car and driver buttons open their
 * screens and then close the popup. A null message shows an error toast and closes the popup
 * before any listener is attached.
 */
package com.velbera.truckmarket.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeButton;
import com.lxj.xpopup.core.PositionPopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity;
import com.velbera.truckmarket.ui.activity.MineCarActivity;
import com.velbera.truckmarket.ui.model.CertificateWarningBean;
import com.velbera.truckmarket.ui.model.NotificationMsgBean;

import com.hjq.toast.ToastUtils;

import dev.utils.app.ScreenUtils;

public class NotificationWarningDriverPopup extends PositionPopupView {
  private NotificationMsgBean notificationMsg;
  // stays true while no driver certificate has already expired
  private boolean noWarning = true;
  /**
   * Taken from the first driver certificate's aid and passed on when the driver button opens its
   * screen.
   */
  private String driverId;
  private AppCompatTextView idCardWarningView;
  private AppCompatTextView driverLicenseWarningView;
  private AppCompatTextView qualificationWarningView;
  private AppCompatTextView acceptCarWarningView;
  private AppCompatTextView carWarningView;
  private ShapeButton ignoreButton;
  private ShapeButton carButton;
  private ShapeButton driverButton;

  public NotificationWarningDriverPopup(@NonNull Context context, NotificationMsgBean msg) {
    super(context);
    this.notificationMsg = msg;
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.warning_notification_driver_popup;
  }

  @Override
  public int getPopupWidth() {
    return ScreenUtils.getScreenWidth();
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onCreate() {
    super.onCreate();
    idCardWarningView = findViewById(R.id.tv_id_card_warning);
    driverLicenseWarningView = findViewById(R.id.tv_driver_license_warning);
    qualificationWarningView = findViewById(R.id.tv_qualification_certificate_warning);
    acceptCarWarningView = findViewById(R.id.tv_accept_car_warning);
    carWarningView = findViewById(R.id.tv_car_warning);
    ignoreButton = findViewById(R.id.btn_ignore);
    carButton = findViewById(R.id.btn_car);
    driverButton = findViewById(R.id.btn_driver);

    if (notificationMsg == null) {
      ToastUtils.show("数据错误！");
      // Returns right after dismissing, so no buttons are wired and no views are filled.
      y();
      return;
    }

    // Only the first certificate supplies driverId. Types other than "1", "2" and "4" are skipped.
    // A later bean of the same type overwrites the line's text, but once noWarning is false it
    // never becomes true again. For example, [type "1" status "1", type "2" status "0"] gives "ID
    // card expiring", "licence expired" and a hidden ignore button.
    if (notificationMsg.driverCertificateList != null && notificationMsg.driverCertificateList.size() > 0) {
      driverButton.setVisibility(View.VISIBLE);
      driverId = notificationMsg.driverCertificateList.get(0).aid;
      for (CertificateWarningBean bean : notificationMsg.driverCertificateList) {
        // status "1" means the certificate is about to expire, otherwise it has expired
        if ("1".equals(bean.warningType)) {
          idCardWarningView.setVisibility(View.VISIBLE);
          if ("1".equals(bean.status)) {
            idCardWarningView.setText("您的身份证临近过期！");
          } else {
            idCardWarningView.setText("您的身份证已过期！");
            noWarning = false;
          }
        } else if ("2".equals(bean.warningType)) {
          driverLicenseWarningView.setVisibility(View.VISIBLE);
          if ("1".equals(bean.status)) {
            driverLicenseWarningView.setText("您的驾驶证临近过期！");
          } else {
            driverLicenseWarningView.setText("您的驾驶证已过期！");
            noWarning = false;
          }
        } else if ("4".equals(bean.warningType)) {
          qualificationWarningView.setVisibility(View.VISIBLE);
          if ("1".equals(bean.status)) {
            qualificationWarningView.setText("您的从业资格证临近过期！");
          } else {
            qualificationWarningView.setText("您的从业资格证已过期！");
            noWarning = false;
          }
        }
      }
    }

    // Shows only the first entry's name and the list size, not each entry.
    if (notificationMsg.acceptCarWarningList != null && notificationMsg.acceptCarWarningList.size() > 0) {
      acceptCarWarningView.setVisibility(View.VISIBLE);
      carButton.setVisibility(View.VISIBLE);
      acceptCarWarningView.setText("当前接车:" + notificationMsg.acceptCarWarningList.get(0).name + " 有" + notificationMsg.acceptCarWarningList.size() + "条预警信息！请及时处理");
    }

    if (notificationMsg.carCertificateList != null && notificationMsg.carCertificateList.size() > 0) {
      carWarningView.setVisibility(View.VISIBLE);
      // Either car list is enough to make the car button visible.
      carButton.setVisibility(View.VISIBLE);
      carWarningView.setText("您的车辆有" + notificationMsg.carCertificateList.size() + "条预警信息！请及时处理");
    }

    // The listener is attached even when the button is GONE.
    ignoreButton.setVisibility(noWarning ? View.VISIBLE : View.GONE);
    ignoreButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MMKV mmkv = MMKV.mmkvWithID("cache_user");
        // This uses the same key and store as the boss popup, so ignoring here sets the same flag.
        mmkv.encode("isIgnoreWarningByBoss", true);
        y();
      }
    });

    carButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MineCarActivity.start(J(), false);
        y();
      }
    });

    driverButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DriverCertificateUpdateActivity.start(J(), driverId);
        y();
      }
    });
  }

  /** Closes the popup (the name the click handlers use). */
  private void y() {
    dismiss();
  }

  /** The activity the popup shows on (the name the click handlers use). */
  private android.app.Activity J() {
    return getActivity();
  }
}
