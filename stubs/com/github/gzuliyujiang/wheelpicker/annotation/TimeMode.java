/* Stand-in for AndroidPicker's TimeMode (com.github.gzuliyujiang.wheelpicker): not served here. */
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface TimeMode {
    int NONE = -1;
    int HOUR_24_NO_SECOND = 0;
    int HOUR_24_HAS_SECOND = 1;
}
