/*
 * Wraps a PhotoOptionListener as an image-select listener: selected files go straight to its
 * onSelectedFiles, and a cancel passes this wrapper to ImageSelectListenerSink.discard.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import com.velbera.truckmarket.ui.activity.UpdateUserInfoActivity.PhotoOptionListener;

import java.util.List;

public final class UpdateUserInfoAltImageCallback implements ImageSelectActivity.ImageSelectListener {
   public final PhotoOptionListener owner;

   public UpdateUserInfoAltImageCallback(PhotoOptionListener handler) {
      this.owner = handler;
   }

   /**
    * The raw list is handed over as the same reference, with no element type checks.
    */
   @Override
   public final void onSelected(List selectedFiles) {
      this.owner.onSelectedFiles(selectedFiles);
   }

   /**
    * Cancellation never reaches the wrapped listener; only the wrapper itself is passed on.
    */
   @Override
   public void onCancel() {
      ImageSelectListenerSink.discard(this);
   }
}
