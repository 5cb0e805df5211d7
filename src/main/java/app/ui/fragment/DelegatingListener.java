/*
 * Forwards each activity event unchanged to the fixed presenter's handleEvent, and holds no state
 * beyond that target.
 */
package app.ui.fragment;

import app.ui.timepicker.Callbacks;

import base.ActivityEvent;

/**
 * 代理监听器
 */
public final class DelegatingListener implements Callbacks.ActivityActionListener {
    public final OperatingRecordPresenter target;

    public DelegatingListener(OperatingRecordPresenter target) {
        this.target = target;
    }

    @Override
    public final void onEvent(ActivityEvent event) {
        target.handleEvent(event);
    }
}
