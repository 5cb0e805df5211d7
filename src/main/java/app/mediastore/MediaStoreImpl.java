/*
 * Implements MediaStoreApi as a stateless singleton in which each interface method is one call to
 * a static helper, with arguments in the same order and the result returned unchanged.
 * VersionUtils backs the two storage-mode queries. PathUtils backs every PathResolver method plus
 * getFileDirectory, getMediaPath, getRelativePath and getRelativeUri. UriHelper backs single
 * conversions and lookups such as toUri, getDisplayName, getMimeType and existsFile, and
 * MediaStoreHelper backs the rest. No method checks arguments, catches exceptions or keeps data
 * between calls, so null or failing input behaves as the helper makes it.
 */
package app.mediastore;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c.b.g0;
import c.b.x0;

import lib.util.res.MediaStoreHelper;
import lib.util.res.PathUtils;
import lib.util.res.UriHelper;
import lib.util.res.VersionUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

// Singleton that forwards every call to the static storage helpers.
public final class MediaStoreImpl
        implements MediaStoreApi
{
    /**
     * Built once during class initialization, so getInstance needs no locking or null check and
     * every caller receives this same object.
     */
    private static final MediaStoreImpl instance = new MediaStoreImpl();

    /**
     * Private, and the class is final, so no code outside this class can create or subclass a
     * second instance.
     */
    private MediaStoreImpl() {}

    public static MediaStoreImpl getInstance() { return instance; }

    @Override
    public Uri getUriForFile(File file, String authority) { return UriHelper.getUriForFile(file, authority); }

    @Override
    public Uri createUri(String path) { return MediaStoreHelper.createUri(path); }

    /**
     * This and isLegacyStorage are the only methods that go to VersionUtils.
     */
    @Override
    public boolean supportsScopedStorage() { return VersionUtils.supportsScopedStorage(); }

    /**
     * copyFirst reaches MediaStoreHelper unchanged; nothing here inspects the collection, so an
     * empty or null collection is handled only by the helper.
     */
    @Override
    public PendingIntent createWriteRequestIntent(Collection<Uri> writeUris, boolean copyFirst) {
        return MediaStoreHelper.createWriteRequestIntent(writeUris, copyFirst);
    }

    @Override
    public Uri getMediaUri(String path) { return MediaStoreHelper.getMediaUri(path); }

    /**
     * All four PathResolver methods pass the resolver untouched to PathUtils, so changes to how
     * paths are resolved belong in the resolver or in PathUtils, not in this class.
     */
    @Override
    public String[] getPathsForUri(Uri uri, String fileName, PathUtils.PathResolver pathResolver) {
        return PathUtils.getPathsForUri(uri, fileName, pathResolver);
    }

    /**
     * Like insertVideoUri, getPendingUri and createPendingUri, this method carries x0(api=29)
     * here, while the matching interface declaration carries no annotation.
     */
    @Override
    @x0(api=29)
    public Uri insertMediaUri(String relatedPath, String displayName) {
        return MediaStoreHelper.insertMediaUri(relatedPath, displayName);
    }

    @Override
    public Uri insertImageUri(String relatedPath, String displayName, String fileName) {
        return MediaStoreHelper.insertImageUri(relatedPath, displayName, fileName);
    }

    /**
     * The size is forwarded last, as every long is in the insert methods. Swapping suffix and
     * fileNameValue would still compile because both are Strings, so callers must follow the
     * parameter order exactly.
     */
    @Override
    public Uri insertMediaUriWithSize(String path, String suffix, String fileNameValue, long size) {
        return MediaStoreHelper.insertMediaUriWithSize(path, suffix, fileNameValue, size);
    }

    @Override
    public String[] getPathsForFile(File file, PathUtils.PathResolver pathResolver) {
        return PathUtils.getPathsForFile(file, pathResolver);
    }

    /**
     * The long here is named lastModified, while insertVideoUri names its long scope; both are
     * forwarded untouched as the final argument.
     */
    @Override
    public Uri insertAudioUri(String filePath, String fileName, String value, long lastModified) {
        return MediaStoreHelper.insertAudioUri(filePath, fileName, value, lastModified);
    }

    @Override
    public String getFileNameFor(Uri uri, File pathValue, String extra) {
        return UriHelper.getFileNameFor(uri, pathValue, extra);
    }

    /**
     * No quality argument is passed, unlike saveDrawable and saveBitmapWithQuality, so any quality
     * used is chosen inside MediaStoreHelper.saveBitmap.
     */
    @Override
    public boolean saveBitmap(Uri fileUri, Bitmap bitmapValue, Bitmap.CompressFormat compressFormat) {
        return MediaStoreHelper.saveBitmap(fileUri, bitmapValue, compressFormat);
    }

    @Override
    public boolean saveDrawable(Uri fileUri, Drawable drawableValue, Bitmap.CompressFormat compressFormat, @g0(from=0L, to=100L) int quality) {
        return MediaStoreHelper.saveDrawable(fileUri, drawableValue, compressFormat, quality);
    }

    /**
     * Deprecated on both the interface and here, yet still forwarding, so existing callers keep
     * reaching MediaStoreHelper.deleteFile.
     */
    @Override
    @Deprecated
    public boolean deleteFile(File file) { return MediaStoreHelper.deleteFile(file); }

    @Override
    public boolean copyUri(Uri sourceUri, Uri targetUri) {
        return MediaStoreHelper.copyUri(sourceUri, targetUri);
    }

    @Override
    public boolean isLegacyStorage() { return VersionUtils.isLegacyStorage(); }

    @Override
    public boolean isUriValid(Uri uri) { return UriHelper.isUriValid(uri); }

    @Override
    public Uri getUriFromPath(String path) { return UriHelper.getUriFromPath(path); }

    /**
     * existsAt and existsFile both take a path String and both go to same-named UriHelper methods;
     * any difference between them lies in that helper.
     */
    @Override
    public boolean existsAt(String path) { return UriHelper.existsAt(path); }

    @Override
    public Uri findMediaUri(String pathValue, String fileNameValue) {
        return MediaStoreHelper.findMediaUri(pathValue, fileNameValue);
    }

    @Override
    public Uri findDocumentUri(String dir, String name) {
        return MediaStoreHelper.findDocumentUri(dir, name);
    }

    @Override
    public String getDisplayName(Uri uri) { return UriHelper.getDisplayName(uri); }

    @Override
    public String getMimeType(Uri uri) { return UriHelper.getMimeType(uri); }

    @Override
    public String getRealPath(Uri uri) { return UriHelper.getRealPath(uri); }

    /**
     * moveTasks is forwarded as given; createTrashRequestIntent has no such flag and goes to a
     * separate helper method.
     */
    @Override
    public PendingIntent createDeleteRequestIntent(Collection<Uri> deleteUris, boolean moveTasks) {
        return MediaStoreHelper.createDeleteRequestIntent(deleteUris, moveTasks);
    }

    @Override
    public Uri toUri(File file) { return UriHelper.toUri(file); }

    @Override
    public Uri updateMediaUri(Uri uri, String newRelatedPath, String newDisplayName, String newScopeTarget) {
        return MediaStoreHelper.updateMediaUri(uri, newRelatedPath, newDisplayName, newScopeTarget);
    }

    @Override
    public Uri buildUri(String path, String name) { return MediaStoreHelper.buildUri(path, name); }

    @Override
    public Uri getFileDirectory(File file) { return PathUtils.getFileDirectory(file); }

    /**
     * Differs from updateMediaUri only by the trailing long newScope; both return whatever Uri
     * MediaStoreHelper returns.
     */
    @Override
    public Uri updateMediaRecord(Uri uri, String newRelatedPath, String newDisplayName, String newScopeTarget, long newScope) {
        return MediaStoreHelper.updateMediaRecord(uri, newRelatedPath, newDisplayName, newScopeTarget, newScope);
    }

    /**
     * The second parameter is a Uri despite its name relatedPath; which kind of sameness applies
     * is decided in MediaStoreHelper.isSameUri.
     */
    @Override
    public boolean isSameUri(Uri uri, Uri relatedPath) {
        return MediaStoreHelper.isSameUri(uri, relatedPath);
    }

    @Override
    public Uri getMediaPath(String path) { return PathUtils.getMediaPath(path); }

    @Override
    @x0(api=29)
    public Uri insertVideoUri(String filePath, String fileName, String title, long scope) {
        return MediaStoreHelper.insertVideoUri(filePath, fileName, title, scope);
    }

    @Override
    public boolean canAccessUri(Uri sourceUri, Uri targetUri) {
        return MediaStoreHelper.canAccessUri(sourceUri, targetUri);
    }

    @Override
    public String getExtension(String name) { return UriHelper.getExtension(name); }

    @Override
    public PendingIntent createTrashRequestIntent(Collection<Uri> deleteUris) {
        return MediaStoreHelper.createTrashRequestIntent(deleteUris);
    }

    @Override
    public Uri getMediaUriForPath(String path) { return MediaStoreHelper.getMediaUriForPath(path); }

    /**
     * The pending check goes to UriHelper, while getPendingUri and createPendingUri go to
     * MediaStoreHelper, so pending handling spans two helpers.
     */
    @Override
    public boolean isPendingUri(Uri uri) { return UriHelper.isPendingUri(uri); }

    @Override
    public Uri getRelativePath(Uri uri, File currentFile) { return PathUtils.getRelativePath(uri, currentFile); }

    @Override
    public Uri getFileUriWithName(File file, String name) { return UriHelper.getFileUriWithName(file, name); }

    @Override
    @x0(api=29)
    public Uri getPendingUri(String path) { return MediaStoreHelper.getPendingUri(path); }

    @Override
    public boolean deleteUri(Uri uri) { return MediaStoreHelper.deleteUri(uri); }

    @Override
    public String getPathForUri(Uri uri, boolean flag) { return UriHelper.getPathForUri(uri, flag); }

    @Override
    public Uri getMediaUriForFile(File file) { return MediaStoreHelper.getMediaUriForFile(file); }

    @Override
    public String[] getPathsForPath(String path, PathUtils.PathResolver pathResolver) {
        return PathUtils.getPathsForPath(path, pathResolver);
    }

    /**
     * Arguments pass by position: the first Uri, the second Uri named pathValue, the format, then
     * the int named extra and declared with bounds 0 and 100.
     */
    @Override
    public boolean copyBitmap(Uri uri, Uri pathValue, Bitmap.CompressFormat compressFormat, @g0(from=0L, to=100L) int extra) {
        return MediaStoreHelper.copyBitmap(uri, pathValue, compressFormat, extra);
    }

    @Override
    public Uri getFileName(File file) { return UriHelper.getFileName(file); }

    @Override
    public Uri getTempUri(String fileNameValue, String relatedPath) {
        return MediaStoreHelper.getTempUri(fileNameValue, relatedPath);
    }

    @Override
    @x0(api=29)
    public Uri createPendingUri(String relatedPath, String displayName, String fileNameValue) {
        return MediaStoreHelper.createPendingUri(relatedPath, displayName, fileNameValue);
    }

    @Override
    public PendingIntent createUpdateRequestIntent(Collection<Uri> uris) {
        return MediaStoreHelper.createUpdateRequestIntent(uris);
    }

    @Override
    public Uri getEmptyUri() { return MediaStoreHelper.getEmptyUri(); }

    /**
     * The names do not follow the types: pathValue is the Bitmap and fileNameValue the
     * CompressFormat. They are passed in that position order to saveBitmapWithQuality.
     */
    @Override
    public boolean saveBitmapWithQuality(Uri uri, Bitmap pathValue, Bitmap.CompressFormat fileNameValue, @g0(from=0L, to=100L) int quality) {
        return MediaStoreHelper.saveBitmapWithQuality(uri, pathValue, fileNameValue, quality);
    }

    @Override
    public boolean copyFileTo(Uri uri, File currentFile) { return MediaStoreHelper.copyFileTo(uri, currentFile); }

    @Override
    public boolean renameUri(Uri uri, String name) { return MediaStoreHelper.renameUri(uri, name); }

    @Override
    public Uri getRootUri() { return MediaStoreHelper.getRootUri(); }

    @Override
    public Uri insertFileUri(String relatedPath, String displayName, String fileNameValue, long size) {
        return MediaStoreHelper.insertFileUri(relatedPath, displayName, fileNameValue, size);
    }

    /**
     * The InputStream, named write, is the second argument to MediaStoreHelper.writeStream; this
     * method neither opens nor closes it.
     */
    @Override
    public boolean writeStream(Uri uri, InputStream write) {
        return MediaStoreHelper.writeStream(uri, write);
    }

    @Override
    public boolean existsFile(String path) { return UriHelper.existsFile(path); }

    @Override
    public Uri getDefaultUri() { return MediaStoreHelper.getDefaultUri(); }

    /**
     * As in isSameUri, the second Uri is named relatedPath; MediaStoreHelper.moveUri receives it
     * as its second argument.
     */
    @Override
    public boolean moveUri(Uri sourceUri, Uri relatedPath) {
        return MediaStoreHelper.moveUri(sourceUri, relatedPath);
    }

    @Override
    public Uri getDownloadUri(String path) { return MediaStoreHelper.getDownloadUri(path); }

    @Override
    @Deprecated
    public boolean isMediaFile(String path) { return MediaStoreHelper.isMediaFile(path); }

    @Override
    public String getDocumentPath(Uri uri, String value, String extra) {
        return UriHelper.getDocumentPath(uri, value, extra);
    }

    @Override
    public String getFileNameOf(Uri uri, String fileNameValue) {
        return UriHelper.getFileNameOf(uri, fileNameValue);
    }

    @Override
    public Uri findAudioUri(String pathValue, String fileNameValue, String relatedPath) {
        return MediaStoreHelper.findAudioUri(pathValue, fileNameValue, relatedPath);
    }

    @Override
    public boolean writeDrawable(Uri uri, Drawable drawableValue) {
        return MediaStoreHelper.writeDrawable(uri, drawableValue);
    }

    @Override
    public Uri findVideoUri(String pathValue, String fileNameValue, String relatedPath) {
        return MediaStoreHelper.findVideoUri(pathValue, fileNameValue, relatedPath);
    }

    @Override
    public boolean writeDrawableAs(Uri uri, Drawable drawableValue, Bitmap.CompressFormat compressFormat) {
        return MediaStoreHelper.writeDrawableAs(uri, drawableValue, compressFormat);
    }

    @Override
    public Uri getRelativeUri(Uri uri, String name) { return PathUtils.getRelativeUri(uri, name); }

    /**
     * Deprecated like isMediaFile and deleteFile, but still forwarded with its boolean flag to
     * MediaStoreHelper.getUriWithFlag.
     */
    @Override
    @Deprecated
    public Uri getUriWithFlag(String fileNameValue, String extra, boolean flag) {
        return MediaStoreHelper.getUriWithFlag(fileNameValue, extra, flag);
    }

    @Override
    public Uri getStoragePath(String path) { return UriHelper.getStoragePath(path); }

    @Override
    public Uri getFileForName(String name) { return UriHelper.getFileForName(name); }

    /**
     * The OutputStream comes first and the InputStream second; swapping them fails to compile
     * because the two types differ.
     */
    @Override
    public boolean copyStream(OutputStream write, InputStream value) {
        return MediaStoreHelper.copyStream(write, value);
    }

    @Override
    public boolean writeBitmap(Uri uri, Bitmap bitmapValue) {
        return MediaStoreHelper.writeBitmap(uri, bitmapValue);
    }

    /**
     * Forwards both a Uri and a File, with the resolver, to PathUtils; it is the only path-array
     * method that takes both.
     */
    @Override
    public String[] getPathsForUriAndFile(Uri uri, File currentFile, PathUtils.PathResolver pathResolver) {
        return PathUtils.getPathsForUriAndFile(uri, currentFile, pathResolver);
    }

    /**
     * oldUri goes first and newUri second; both are Uris, so reversing them would still compile
     * and reach MediaStoreHelper.replaceUri reversed.
     */
    @Override
    public boolean replaceUri(Uri oldUri, Uri newUri) { return MediaStoreHelper.replaceUri(oldUri, newUri); }

    /**
     * Forwards the path String to MediaStoreHelper, unlike getUriFromPath, which forwards a path
     * String to UriHelper.
     */
    @Override
    public Uri getContentUriFor(String path) { return MediaStoreHelper.getContentUriFor(path); }
}
