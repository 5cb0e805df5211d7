/* Stand-in for EasyCountDownTimer's EasyCountDownTextview (ir.samanjafari.easycountdowntimer): not served here. */
package ir.samanjafari.easycountdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** A text view that counts down from the set time once a second, as [dd:]HH:mm:ss. */
public class EasyCountDownTextview extends AppCompatTextView {

    private long mTimeMillis;
    private CountDownTimer mTimer;
    private CountDownInterface mListener;

    public EasyCountDownTextview(Context context) {
        this(context, null);
    }

    public EasyCountDownTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the time to count down from (the running count, if any, keeps going until restarted). */
    public void setTime(int days, int hours, int minutes, int seconds) {
        mTimeMillis = (((days * 24L + hours) * 60L + minutes) * 60L + seconds) * 1000L;
        show(mTimeMillis);
    }

    /** Starts counting down from the set time, dropping any count in progress. */
    public void startTimer() {
        cancel();
        show(mTimeMillis);
        mTimer = new CountDownTimer(mTimeMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mTimer = null;
                show(0L);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void setOnTick(CountDownInterface listener) {
        mListener = listener;
    }

    private void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void show(long millis) {
        long total = (millis + 999L) / 1000L;
        long days = total / 86400L;
        long hours = total % 86400L / 3600L;
        long minutes = total % 3600L / 60L;
        long seconds = total % 60L;
        if (days > 0) {
            setText(String.format(Locale.US, "%02d:%02d:%02d:%02d", days, hours, minutes, seconds));
        } else {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
