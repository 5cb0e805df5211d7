/*
 * Declares the storage operations the app uses on files, path strings and content Uris. These
 * cover converting between them, looking up and inserting media records, and writing bitmaps,
 * drawables and streams. They also cover copying, moving, renaming and deleting, and building
 * PendingIntents for write, delete, trash and update requests over a collection of Uris. Results
 * come back as a Uri, a String, a boolean, or a String array built with the help of a
 * PathResolver. MediaStoreImpl implements it by forwarding each method to a static helper, with
 * the arguments in the same order.
 */
package app.mediastore;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c.b.g0;

import lib.util.res.PathUtils.PathResolver;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Callers obtain the implementation through MediaStoreImpl.getInstance(), whose private
 * constructor allows no second instance.
 */
public interface MediaStoreApi
{
    Uri getUriForFile(File paramFile, String paramString);

    Uri createUri(String paramString);

    boolean supportsScopedStorage();

    /**
     * The boolean is forwarded unchanged to MediaStoreHelper.createWriteRequestIntent, where the
     * implementation names it copyFirst; createTrashRequestIntent and createUpdateRequestIntent
     * take only the Uri collection.
     */
    PendingIntent createWriteRequestIntent(Collection<Uri> paramCollection, boolean paramBoolean);

    Uri getMediaUri(String paramString);

    /**
     * Each of the four methods that take a PathResolver returns a String array and is implemented
     * through PathUtils; here the String sits between the Uri and the resolver and is named
     * fileName in the implementation.
     */
    String[] getPathsForUri(Uri paramUri, String paramString, PathResolver paramPathResolver);

    Uri insertMediaUri(String paramString1, String paramString2);

    Uri insertImageUri(String paramString1, String paramString2, String paramString3);

    /**
     * The four insert methods that take a long all take it last, under a different name in each
     * implementation: size here and in insertFileUri, lastModified for audio, scope for video.
     */
    Uri insertMediaUriWithSize(String paramString1, String paramString2, String paramString3, long paramLong);

    String[] getPathsForFile(File paramFile, PathResolver paramPathResolver);

    Uri insertAudioUri(String paramString1, String paramString2, String paramString3, long paramLong);

    String getFileNameFor(Uri paramUri, File paramFile, String paramString);

    boolean saveBitmap(Uri paramUri, Bitmap paramBitmap, Bitmap.CompressFormat paramCompressFormat);

    /**
     * The int is declared with from=0 and to=100, the same bounds that copyBitmap and
     * saveBitmapWithQuality declare on their last parameter.
     */
    boolean saveDrawable(Uri paramUri, Drawable paramDrawable, Bitmap.CompressFormat paramCompressFormat, @g0(from=0L, to=100L) int paramInt);

    /**
     * Deprecated, so callers compiling against it get a warning; it takes a File, whereas
     * deleteUri takes a Uri.
     */
    @Deprecated
    boolean deleteFile(File paramFile);

    boolean copyUri(Uri paramUri1, Uri paramUri2);

    boolean isLegacyStorage();

    boolean isUriValid(Uri paramUri);

    Uri getUriFromPath(String paramString);

    boolean existsAt(String paramString);

    Uri findMediaUri(String paramString1, String paramString2);

    Uri findDocumentUri(String paramString1, String paramString2);

    String getDisplayName(Uri paramUri);

    String getMimeType(Uri paramUri);

    String getRealPath(Uri paramUri);

    PendingIntent createDeleteRequestIntent(Collection<Uri> paramCollection, boolean paramBoolean);

    Uri toUri(File paramFile);

    Uri updateMediaUri(Uri paramUri, String paramString1, String paramString2, String paramString3);

    Uri buildUri(String paramString1, String paramString2);

    Uri getFileDirectory(File paramFile);

    Uri updateMediaRecord(Uri paramUri, String paramString1, String paramString2, String paramString3, long paramLong);

    boolean isSameUri(Uri paramUri1, Uri paramUri2);

    Uri getMediaPath(String paramString);

    Uri insertVideoUri(String paramString1, String paramString2, String paramString3, long paramLong);

    /**
     * Order matters: the implementation names the first Uri sourceUri and the second targetUri,
     * the same names copyUri uses.
     */
    boolean canAccessUri(Uri paramUri1, Uri paramUri2);

    String getExtension(String paramString);

    PendingIntent createTrashRequestIntent(Collection<Uri> paramCollection);

    Uri getMediaUriForPath(String paramString);

    boolean isPendingUri(Uri paramUri);

    Uri getRelativePath(Uri paramUri, File paramFile);

    Uri getFileUriWithName(File paramFile, String paramString);

    Uri getPendingUri(String paramString);

    boolean deleteUri(Uri paramUri);

    String getPathForUri(Uri paramUri, boolean paramBoolean);

    Uri getMediaUriForFile(File paramFile);

    String[] getPathsForPath(String paramString, PathResolver paramPathResolver);

    boolean copyBitmap(Uri paramUri1, Uri paramUri2, Bitmap.CompressFormat paramCompressFormat, @g0(from=0L, to=100L) int paramInt);

    Uri getFileName(File paramFile);

    Uri getTempUri(String paramString1, String paramString2);

    Uri createPendingUri(String paramString1, String paramString2, String paramString3);

    PendingIntent createUpdateRequestIntent(Collection<Uri> paramCollection);

    Uri getEmptyUri();

    boolean saveBitmapWithQuality(Uri paramUri, Bitmap paramBitmap, Bitmap.CompressFormat paramCompressFormat, @g0(from=0L, to=100L) int paramInt);

    boolean copyFileTo(Uri paramUri, File paramFile);

    boolean renameUri(Uri paramUri, String paramString);

    Uri getRootUri();

    Uri insertFileUri(String paramString1, String paramString2, String paramString3, long paramLong);

    boolean writeStream(Uri paramUri, InputStream paramInputStream);

    boolean existsFile(String paramString);

    Uri getDefaultUri();

    boolean moveUri(Uri paramUri1, Uri paramUri2);

    Uri getDownloadUri(String paramString);

    @Deprecated
    boolean isMediaFile(String paramString);

    String getDocumentPath(Uri paramUri, String paramString1, String paramString2);

    String getFileNameOf(Uri paramUri, String paramString);

    Uri findAudioUri(String paramString1, String paramString2, String paramString3);

    boolean writeDrawable(Uri paramUri, Drawable paramDrawable);

    Uri findVideoUri(String paramString1, String paramString2, String paramString3);

    boolean writeDrawableAs(Uri paramUri, Drawable paramDrawable, Bitmap.CompressFormat paramCompressFormat);

    Uri getRelativeUri(Uri paramUri, String paramString);

    @Deprecated
    Uri getUriWithFlag(String paramString1, String paramString2, boolean paramBoolean);

    Uri getStoragePath(String paramString);

    Uri getFileForName(String paramString);

    /**
     * Unlike the Uri-based copy methods, the OutputStream comes first here and the InputStream
     * second.
     */
    boolean copyStream(OutputStream paramOutputStream, InputStream paramInputStream);

    boolean writeBitmap(Uri paramUri, Bitmap paramBitmap);

    String[] getPathsForUriAndFile(Uri paramUri, File paramFile, PathResolver paramPathResolver);

    /**
     * The implementation names the first Uri oldUri and the second newUri; both are Uris, so the
     * compiler cannot catch a swap.
     */
    boolean replaceUri(Uri paramUri1, Uri paramUri2);

    Uri getContentUriFor(String paramString);
}
