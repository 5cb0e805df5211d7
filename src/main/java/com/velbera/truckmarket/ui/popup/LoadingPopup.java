package com.velbera.truckmarket.ui.popup;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionSet;

import androidx.annotation.NonNull;
import androidx.transition.TransitionManager;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.truckmarket.R;

import com.google.android.material.internal.TextScale;
import com.lxj.xpopup.util.XPopupUtils;

public class LoadingPopup extends CenterPopupView {
  private CharSequence message;
  private TextView messageView;

  /**
   * Starts true. It is set false in n0() and back to true in l0().
   */
  private boolean showing = true;

  public LoadingPopup(@NonNull Context context) {
    super(context);
  }

  public LoadingPopup setMessage(CharSequence message) {
    this.message = message;

    refreshMessage();

    return this;
  }

  public void refreshMessage() {
    // Posted so it runs later on the view's thread. setMessage can be called before k0() has found
    // messageView, which is why k0() refreshes again and the null check below is needed.
    post(new Runnable() {
      @Override
      public void run() {
        if (!showing) {
          // The transition set is applied before the text and visibility change below, so it
          // covers that change. It is skipped while showing is true.
          TransitionSet transitionSet = new TransitionSet().q0(M())
              .F0(new TextScale()).F0(new ChangeBounds());
          TransitionManager.beginDelayedTransition(u, transitionSet);
        }

        // hide the message view when there is no text
        if (message != null && message.length() != 0) {
          XPopupUtils.setVisible(messageView, true);
          if (messageView != null) messageView.setText(message);
        } else {
          XPopupUtils.setVisible(messageView, false);
        }
      }
    });
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.wait_dialog;
  }

  @Override
  public void onCreate() {
    super.k0();
    messageView = findViewById(R.id.tv_title);
    // View.setElevation exists only from API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getPopupImplView().setElevation(10);
    }
    refreshMessage();
  }

  @Override
  public void onDismiss() {
    super.l0();
    showing = true;
  }

  @Override
  public void onShow() {
    super.n0();
    showing = false;
  }
}
