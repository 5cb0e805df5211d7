/* Stand-in for Luban's OnCompressListener (top.zibin.luban): the 1.1.x API is not served here. */
package top.zibin.luban;

import java.io.File;

/** Called on the main thread. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
