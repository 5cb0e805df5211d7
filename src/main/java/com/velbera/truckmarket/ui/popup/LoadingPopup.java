/*
 * Centered loading popup that shows an optional message below the layout's indicator. setMessage
 * stores the text and asks for a refresh. The refresh is posted, so it runs on the UI thread and
 * only after the view exists. A showing flag, set by l0 and cleared by n0, decides whether a
 * transition set is applied before the text changes.
 */
package com.velbera.truckmarket.ui.popup;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionSet;

import c.b.p0;
import c.g0.v;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.truckmarket.R;

import f.h.a.a.j0.n_2;
import f.o.b.i.h_2;

public class LoadingPopup extends CenterPopupView {
  private CharSequence message;
  private TextView messageView;

  /**
   * Starts true, so no transition is built before the first n0 call.
   */
  private boolean showing = true;

  public LoadingPopup(@p0 Context context) {
    super(context);
  }

  /**
   * Returns this so calls can be chained. It may run before k0 has found messageView; that case is
   * handled by k0 calling refreshMessage again.
   */
  public LoadingPopup setMessage(CharSequence message) {
    this.message = message;

    refreshMessage();

    return this;
  }

  public void refreshMessage() {
    post(new Runnable() {
      @Override
      public void run() {
        if (!showing) {
          // Combines ChangeBounds with a second transition. It is built only while showing is
          // false.
          TransitionSet transitionSet = new TransitionSet().q0(M())
              .F0(new n_2()).F0(new ChangeBounds());
          v.b(u, transitionSet);
        }

        // hide the message view when there is no text
        if (message != null && message.length() != 0) {
          h_2.R(messageView, true);
          // The null check covers a refresh that runs before k0 has found the view.
          if (messageView != null) messageView.setText(message);
        } else {
          h_2.R(messageView, false);
        }
      }
    });
  }

  @Override
  public int O() {
    return R.layout.wait_dialog;
  }

  @Override
  public void k0() {
    super.k0();
    messageView = findViewById(R.id.tv_title);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Y().setElevation(10);
    }
    // Applies any message set before the view was found.
    refreshMessage();
  }

  @Override
  public void l0() {
    super.l0();
    showing = true;
  }

  @Override
  public void n0() {
    super.n0();
    showing = false;
  }
}
