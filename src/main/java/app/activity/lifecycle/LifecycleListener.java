/*
 * Argument-free callback pair, one for entering and one for exiting.
 */
package app.activity.lifecycle;

public interface LifecycleListener {
    void onEnter();
    void onExit();
}
