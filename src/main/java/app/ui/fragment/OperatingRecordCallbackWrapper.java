/*
 * Adapts the presenter to ItemListeners.PersonalFieldListener: each onItemUpdate call is forwarded
 * unchanged to presenter.handleItemUpdate with the same two arguments.
 */
package app.ui.fragment;

import f.j.b.e_2;
import app.ui.timepicker.ItemListeners;

public final class OperatingRecordCallbackWrapper implements ItemListeners.PersonalFieldListener {
    public OperatingRecordCallbackWrapper(final OperatingRecordPresenter presenter) {
        this.presenter = presenter;
    }

    public final OperatingRecordPresenter presenter;

    @Override
    public final void onItemUpdate(e_2 source, String s) {
        presenter.handleItemUpdate(source, s);
    }
}
