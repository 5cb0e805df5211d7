package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user accepted the privacy agreement. Kept in plain preferences because
 * it is read before the rest of the app (MMKV, push, location) is set up.
 */
public final class AgreementStore {

    private static final String FILE = "agreement";
    private static final String KEY_ACCEPTED = "agreement_accepted";
    private static volatile AgreementStore instance;

    private final SharedPreferences preferences;

    private AgreementStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static AgreementStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AgreementStore.class) {
                if (instance == null) {
                    instance = new AgreementStore(context);
                }
            }
        }
        return instance;
    }

    public boolean isAgreementAccepted() {
        return preferences.getBoolean(KEY_ACCEPTED, false);
    }

    public void setAgreementAccepted(boolean accepted) {
        preferences.edit().putBoolean(KEY_ACCEPTED, accepted).apply();
    }
}
