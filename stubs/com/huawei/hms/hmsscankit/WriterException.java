/* Stand-in for HMS Scan Kit's WriterException (com.huawei.hms.hmsscankit): a camera scanner with native decoders and HMS Core, not runnable here. */
package com.huawei.hms.hmsscankit;

/** A code could not be generated. */
public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }
}
