/*
 * A single shared instance that opens a file in a viewer the user picks from a chooser. The MIME
 * type comes from the file's extension, and the file is exposed through a FileProvider content URI
 * with a read grant.
 */
package com.velbera.truckmarket.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a saved file in an app that can show it, picked by the file's type.
 */
public final class FileOpenHelper {

    private static final FileOpenHelper INSTANCE = new FileOpenHelper();

    private FileOpenHelper() {
    }

    public static FileOpenHelper getInstance() {
        return INSTANCE;
    }

    public void openFile(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "Report.PDF" gives the extension "pdf" and then "application/pdf". A name with no dot,
        // or an extension the map does not know, leaves type null.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        // The authority must match a provider declared as the package name plus ".provider".
        // FileProvider throws IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the chosen app open the content URI. NEW_TASK is needed when context
        // is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is the intent actually started, so it needs NEW_TASK as well.
        context.startActivity(Intent.createChooser(intent, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
