package com.velbera.truckmarket.ui.dialog;

import android.content.Context;

/**
 * The declaration the owner of a car accepts: the agreement dialog under the names its caller
 * uses.
 */
public final class DeclarationDialog {

    private DeclarationDialog() {
    }

    public static class AgreementDialog extends com.velbera.truckmarket.ui.dialog.AgreementDialog.Builder {

        public AgreementDialog(Context context) {
            super(context);
        }
    }

    public interface AgreementListener extends com.velbera.truckmarket.ui.dialog.AgreementDialog.OnAgreementListener {
    }
}
