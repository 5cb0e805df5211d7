package app.common;

import android.os.Build;

/**
 * 日志标签使用调用处的文件名与行号
 */
public final class CallerTagFormatter extends n.a.b_2.b_3 {

    @Override public String C(@m.d.a.e_2 StackTraceElement element) {
        final String tag = "(" + element.getFileName()
                + ':' + element.getLineNumber()
                + ")";
        // Before API 26, log tags over 23 characters are rejected, so on those versions the tag is
        // cut to fit.
        if (tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return tag.substring(0, MAX_TAG_LENGTH);
        } else {
            return tag;
        }
    }

    private static final int MAX_TAG_LENGTH = 23;
}
