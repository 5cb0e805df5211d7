/* Stand-in for the EasyImgCompress image compressor's single-picture listener (package chosen
   here; the library is seen only under obfuscated names and is not served). */
package com.easy.imgcompress.listener;

import java.io.File;

/** Called on the main thread. */
public interface OnCompressSinglePicListener {

    void onStart();

    void onSuccess(File file);

    void onError(String error);
}
