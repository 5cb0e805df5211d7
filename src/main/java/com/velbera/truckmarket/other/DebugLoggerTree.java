/*
 * Logs through Timber with a tag of the calling file and line, such as "(Main.java:42)".
 */
package com.velbera.truckmarket.other;

import android.os.Build;

import timber.log.Timber;

public final class DebugLoggerTree extends Timber.DebugTree {
    private static final int MAX_TAG_LENGTH = 23;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String tag = "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
        // Tags over 23 characters are cut only below Android O, where log tags have that length
        // limit.
        if (tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return tag.substring(0, MAX_TAG_LENGTH);
        } else {
            return tag;
        }
    }
}
