/* Stand-in for EasyHttp's FileContentResolver (com.hjq.http.model): not served here. */
package com.hjq.http.model;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** A File that stands for a content Uri; uploads read it through the ContentResolver. */
public class FileContentResolver extends File {

    private final Context context;
    private final Uri contentUri;
    private final String fileName;

    public FileContentResolver(Context context, Uri uri, String fileName) {
        super(uri.toString());
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.contentUri = uri;
        this.fileName = fileName;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public String getName() {
        return fileName != null ? fileName : super.getName();
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return context.getContentResolver().openInputStream(contentUri);
    }
}
