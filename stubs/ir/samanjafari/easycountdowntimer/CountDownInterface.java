/* Stand-in for EasyCountDownTimer's CountDownInterface (ir.samanjafari.easycountdowntimer): not served here. */
package ir.samanjafari.easycountdowntimer;

public interface CountDownInterface {

    /** Called every second with the time left. */
    void onTick(long time);

    /** Called once when the time is up. */
    void onFinish();
}
