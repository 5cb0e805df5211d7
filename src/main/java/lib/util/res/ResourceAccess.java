/*
 * Operations of ResourceProvider are exposed here as static methods in two forms. The plain form
 * fetches ResourceProvider.getDefault() on each call and forwards to it. The From form forwards to
 * the provider passed in, but first checks it for null and, if so, returns a fixed value without
 * calling anything: null for objects, arrays, lists and streams, false for booleans, 0F for
 * floats, and 0 or -1 for ints depending on the method. Methods that take a Context or Resources,
 * or nothing at all, call static ResourceProvider helpers instead of any provider instance.
 */
package lib.util.res;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.animation.Animation;

import c.b.a_2;
import c.b.b_2;
import c.b.c_2;
import c.b.e_2;
import c.b.h0;
import c.b.h_2;
import c.b.l_2;
import c.b.n_2;
import c.b.q;
import c.b.v;

import lib.util.res.core.ResourceProvider;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Static shortcuts to {@link ResourceProvider}: each call goes either to the default provider
 * or to a given one, where a null provider yields a fixed fallback value.
 */
public final class ResourceAccess {

	/**
	 * Private and empty so no instance can be made; every member is static and the class has no
	 * fields, so nothing is shared between calls here.
	 */
	private ResourceAccess(){}

	/**
	 * A null provider gives 0, which callers cannot tell apart from a provider that itself
	 * answered 0; test the provider for null first if the difference matters.
	 */
	public static int getIntByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getIntByName(name);
	}

	/**
	 * Goes to the static ResourceProvider helper with the given Resources, so unlike most plain
	 * methods here it never calls getDefault().
	 */
	public static DisplayMetrics getDisplayMetricsForResources(Resources res){
		return ResourceProvider.getDisplayMetricsForResources(res);
	}

	/**
	 * The args array is passed on as received and is not read here; with a null provider it is
	 * ignored and null is returned, so the result needs a null check before it is shown or
	 * formatted further.
	 */
	public static String getStringByNameFormatFrom(ResourceProvider resources, String name, Object... args){
		if(resources == null) return null;
		else return resources.getStringByNameFormat(name, args);
	}

	/**
	 * The default is fetched again on every call and never stored, so a change of default takes
	 * effect on the next call. There is no null check on this path: if getDefault() returned null,
	 * the call would throw NullPointerException instead of yielding a fallback.
	 */
	public static byte[] getBytesByName(String name){
		return ResourceProvider.getDefault().getBytesByName(name);
	}

	/**
	 * The 0 fallback of getIntByNameFrom does not apply on this path; whatever the default
	 * provider returns comes back unchanged.
	 */
	public static int getIntByName(String name){
		return ResourceProvider.getDefault().getIntByName(name);
	}

	/**
	 * Returns null, not a fresh DisplayMetrics, when no provider is given, so reading widthPixels
	 * or density off the result needs a null check first.
	 */
	public static DisplayMetrics getDisplayMetricsFrom(ResourceProvider resources){
		if(resources == null) return null;
		else return resources.getDisplayMetrics();
	}

	public static String getStringByName(String name){
		return ResourceProvider.getDefault().getStringByName(name);
	}

	/**
	 * Id-keyed twin of getBytesByName; the array the provider returns is passed back without being
	 * copied here.
	 */
	public static byte[] getBytesById(@c.b.w0 int resId){
		return ResourceProvider.getDefault().getBytesById(resId);
	}

	public static Bitmap getBitmapById(int id){
		return ResourceProvider.getDefault().getBitmapById(id);
	}

	public static Drawable getDrawableById(@v int id){
		return ResourceProvider.getDefault().getDrawableById(id);
	}

	/**
	 * The args array is forwarded as is, so the provider receives the same array object the caller
	 * built or the one Java created for the varargs.
	 */
	public static String getStringByNameFormat(String name, Object... args){
		return ResourceProvider.getDefault().getStringByNameFormat(name, args);
	}

	public static byte[] getBytesByIdFrom(ResourceProvider resources, @c.b.w0 int resId){
		if(resources == null) return null;
		else return resources.getBytesById(resId);
	}

	/**
	 * Options are forwarded as given, null included; this class sets none of its fields, such as
	 * inSampleSize, before the call.
	 */
	public static Bitmap getBitmapByIdWithOptions(int id, BitmapFactory.Options options){
		return ResourceProvider.getDefault().getBitmapByIdWithOptions(id, options);
	}

	public static Drawable getDrawableByIdFrom(ResourceProvider resources, @v int id){
		if(resources == null) return null;
		else return resources.getDrawableById(id);
	}

	public static String[] getStringArrayById(@e_2 int id){
		return ResourceProvider.getDefault().getStringArrayById(id);
	}

	public static String getStringByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getStringValueByName(name);
	}

	/**
	 * The bitmap fallback is null, so a caller that draws the result straight away must handle
	 * that case when the provider it passes may be null.
	 */
	public static Bitmap getBitmapByIdFrom(ResourceProvider resources, int id){
		if(resources == null) return null;
		else return resources.getBitmapById(id);
	}

	public static Drawable getDrawableByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getDrawableByName(name);
	}

	public static String[] getStringArrayByIdFrom(ResourceProvider resources, @e_2 int id){
		if(resources == null) return null;
		else return resources.getStringArrayById(id);
	}

	public static String getStringValueByName(String name){
		return ResourceProvider.getDefault().getStringValueByName(name);
	}

	/**
	 * Both id and options reach the provider untouched; a null provider short-circuits before
	 * either is used.
	 */
	public static Bitmap getBitmapByIdWithOptionsFrom(ResourceProvider resources, int id, BitmapFactory.Options options){
		if(resources == null) return null;
		else return resources.getBitmapByIdWithOptions(id, options);
	}

	public static Drawable getDrawableByName(String name){
		return ResourceProvider.getDefault().getDrawableByName(name);
	}

	/**
	 * A null provider gives a null array, not an empty one, so loop over the result only after a
	 * null check.
	 */
	public static String[] getStringArrayByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getStringArrayByName(name);
	}

	public static String getStringById(@c.b.w0 int resId){
		return ResourceProvider.getDefault().getStringById(resId);
	}

	public static Bitmap getBitmapByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getBitmapByName(name);
	}

	/**
	 * 0 on a null provider; for example getIntegerFrom(null, "count") yields 0, exactly what a
	 * provider holding a zero value would return.
	 */
	public static int getIntegerFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getInteger(name);
	}

	public static String[] getStringArrayByName(String name){
		return ResourceProvider.getDefault().getStringArrayByName(name);
	}

	public static String getStringByIdFrom(ResourceProvider resources, @c.b.w0 int resId){
		if(resources == null) return null;
		else return resources.getStringById(resId);
	}

	public static Bitmap getBitmapByNameWithOptionsFrom(ResourceProvider resources, String name, BitmapFactory.Options options){
		if(resources == null) return null;
		else return resources.getBitmapByNameWithOptions(name, options);
	}

	public static int getInteger(String name){
		return ResourceProvider.getDefault().getInteger(name);
	}

	/**
	 * For a null provider the colour is 0, which as an Android ARGB colour int has alpha 0 and so
	 * is fully transparent.
	 */
	public static int getColorFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getColor(name);
	}

	/**
	 * Returns false without touching destFile when the provider is null, which looks the same to
	 * the caller as a failed write.
	 */
	public static boolean writeByNameToFileFrom(ResourceProvider resources, String name, File destFile){
		if(resources == null) return false;
		else return resources.writeByNameToFile(name, destFile);
	}

	public static Bitmap getBitmapByName(String name){
		return ResourceProvider.getDefault().getBitmapByName(name);
	}

	public static Drawable getDrawableValueByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getDrawableByKey(name);
	}

	public static int getColor(String name){
		return ResourceProvider.getDefault().getColor(name);
	}

	/**
	 * The boolean from the default provider is returned as is; this class neither creates
	 * destFile's parent folders nor removes a partly written file.
	 */
	public static boolean writeByNameToFile(String name, File destFile){
		return ResourceProvider.getDefault().writeByNameToFile(name, destFile);
	}

	public static Bitmap getBitmapByNameWithOptions(String name, BitmapFactory.Options options){
		return ResourceProvider.getDefault().getBitmapByNameWithOptions(name, options);
	}

	public static Drawable getDrawableByKey(String name){
		return ResourceProvider.getDefault().getDrawableByKey(name);
	}

	/**
	 * The dimension fallback here is 0 pixels, while getDimensionByIdFrom falls back to -1; code
	 * that checks for -1 will not catch this method's null case.
	 */
	public static int getDimensionPixelSizeFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getDimensionPixelSize(name);
	}

	public static boolean writeByIdToFile(@c.b.w0 int resId, File destFile){
		return ResourceProvider.getDefault().writeByIdToFile(resId, destFile);
	}

	public static Bitmap getBitmapByKeyFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getBitmapByKey(name);
	}

	public static int getIntByKeyFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getDimensionPixelOffset(name);
	}

	public static int getDimensionPixelSize(String name){
		return ResourceProvider.getDefault().getDimensionPixelSize(name);
	}

	/**
	 * Id-keyed form of writeByNameToFileFrom, with the same false result for a null provider.
	 */
	public static boolean writeByIdToFileFrom(ResourceProvider resources, @c.b.w0 int resId, File destFile){
		if(resources == null) return false;
		else return resources.writeByIdToFile(resId, destFile);
	}

	public static Bitmap getBitmapByKeyWithOptionsFrom(ResourceProvider resources, String name, BitmapFactory.Options options){
		if(resources == null) return null;
		else return resources.getBitmapByKeyWithOptions(name, options);
	}

	public static int getDimensionPixelOffset(String name){
		return ResourceProvider.getDefault().getDimensionPixelOffset(name);
	}

	public static int getDimensionPixelOffsetFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getAttrId(name);
	}

	public static Bitmap getBitmapByKey(String name){
		return ResourceProvider.getDefault().getBitmapByKey(name);
	}

	/**
	 * Both name and type strings go to the provider unchanged; a null provider gives 0 without
	 * either being examined.
	 */
	public static int getIntByNameAndTypeFrom(ResourceProvider resources, String name, String type){
		if(resources == null) return 0;
		else return resources.getIntByNameAndType(name, type);
	}

	public static int getAttrId(String name){
		return ResourceProvider.getDefault().getAttrId(name);
	}

	public static Bitmap getBitmapByKeyWithOptions(String name, BitmapFactory.Options options){
		return ResourceProvider.getDefault().getBitmapByKeyWithOptions(name, options);
	}

	public static int getIntByNameAndType(String name, String type){
		return ResourceProvider.getDefault().getIntByNameAndType(name, type);
	}

	public static CharSequence[] getCharSequenceArrayById(@e_2 int id){
		return ResourceProvider.getDefault().getCharSequenceArrayById(id);
	}

	/**
	 * No fallback on this path: the boolean comes from the default provider, so a false here is
	 * the provider's own answer, whereas getBooleanByIdFrom also returns false for a null
	 * provider.
	 */
	public static boolean getBooleanById(@h_2 int id){
		return ResourceProvider.getDefault().getBooleanById(id);
	}

	public static int[] getIntArrayById(@e_2 int id){
		return ResourceProvider.getDefault().getIntArrayById(id);
	}

	public static CharSequence[] getCharSequenceArrayByIdFrom(ResourceProvider resources, @e_2 int id){
		if(resources == null) return null;
		else return resources.getCharSequenceArrayById(id);
	}

	public static boolean getBooleanByIdFrom(ResourceProvider resources, @h_2 int id){
		if(resources == null) return false;
		else return resources.getBooleanById(id);
	}

	/**
	 * A null provider gives a null int[], not an empty array.
	 */
	public static int[] getIntArrayByIdFrom(ResourceProvider resources, @e_2 int id){
		if(resources == null) return null;
		else return resources.getIntArrayById(id);
	}

	public static CharSequence[] getCharSequenceArrayByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getCharSequenceArrayByName(name);
	}

	/**
	 * As with the id form, false stands both for a false resource value and for a missing
	 * provider.
	 */
	public static boolean getBooleanByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return false;
		else return resources.getBooleanByName(name);
	}

	public static int[] getIntArrayByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getIntArrayByName(name);
	}

	public static CharSequence[] getCharSequenceArrayByName(String name){
		return ResourceProvider.getDefault().getCharSequenceArrayByName(name);
	}

	public static boolean getBooleanByName(String name){
		return ResourceProvider.getDefault().getBooleanByName(name);
	}

	public static int[] getIntArrayByName(String name){
		return ResourceProvider.getDefault().getIntArrayByName(name);
	}

	/**
	 * Static helper on ResourceProvider; no default instance is fetched, and the Theme comes back
	 * unchanged.
	 */
	public static Resources.Theme getTheme(){
		return ResourceProvider.getTheme();
	}

	public static int getAttrIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getStyleId(name);
	}

	public static int getPixelSizeById(@h0 int resId){
		return ResourceProvider.getDefault().getPixelSizeById(resId);
	}

	/**
	 * Theme taken via the static helper for the given Context; the Context is passed through
	 * without a null check here.
	 */
	public static Resources.Theme getThemeFromContext(Context context){
		return ResourceProvider.getThemeFromContext(context);
	}

	public static int getStyleId(String name){
		return ResourceProvider.getDefault().getStyleId(name);
	}

	/**
	 * A null provider yields -1 here rather than 0; for example getIntByIdFrom(null, id) gives -1,
	 * so a caller comparing only with 0 will take it for a real value.
	 */
	public static int getIntByIdFrom(ResourceProvider resources, @h0 int resId){
		if(resources == null) return -1;
		else return resources.getPixelSizeById(resId);
	}

	public static int getStyleIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getLayoutId(name);
	}

	public static int getDimensionById(@n_2 int id){
		return ResourceProvider.getDefault().getDimensionById(id);
	}

	public static int getLayoutIdFrom(ResourceProvider resources, String name){
		if(resources == null) return -1;
		else return resources.getTextLength(name);
	}

	public static int getLayoutId(String name){
		return ResourceProvider.getDefault().getLayoutId(name);
	}

	/**
	 * -1 on a null provider, while getDimensionPixelSizeFrom falls back to 0; a caller switching
	 * between the two forms has to change its not-found test.
	 */
	public static int getDimensionByIdFrom(ResourceProvider resources, @n_2 int id){
		if(resources == null) return -1;
		else return resources.getDimensionById(id);
	}

	public static int getTextLength(String name){
		return ResourceProvider.getDefault().getTextLength(name);
	}

	/**
	 * The stream is handed straight to the caller and no reference is kept, so nothing in this
	 * class closes it; a null provider gives null rather than an empty stream.
	 */
	public static InputStream openInputStreamByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.openInputStreamByName(name);
	}

	/**
	 * Unlike most id lookups here, which fall back to 0, a null provider gives -1; a check such as
	 * id != 0 would treat that -1 as a found id.
	 */
	public static int getRawIdFrom(ResourceProvider resources, String name){
		if(resources == null) return -1;
		else return resources.getRawId(name);
	}

	/**
	 * -1 cannot be the length of any array, so a caller can test for it to spot the null-provider
	 * case while a 0 from the provider stays distinguishable.
	 */
	public static int getArrayLengthFrom(ResourceProvider resources, String name){
		if(resources == null) return -1;
		else return resources.getArrayLength(name);
	}

	public static InputStream openInputStreamByName(String name){
		return ResourceProvider.getDefault().openInputStreamByName(name);
	}

	public static int getRawId(String name){
		return ResourceProvider.getDefault().getRawId(name);
	}

	public static int getArrayLength(String name){
		return ResourceProvider.getDefault().getArrayLength(name);
	}

	/**
	 * Uri and type go to the default provider unchanged; the returned descriptor is not closed
	 * anywhere in this class.
	 */
	public static AssetFileDescriptor openAssetFileDescriptorForUriAndType(Uri uri, String type){
		return ResourceProvider.getDefault().openAssetFileDescriptorForUriAndType(uri, type);
	}

	public static ColorDrawable getColorDrawableById(@l_2 int id){
		return ResourceProvider.getDefault().getColorDrawableById(id);
	}

	/**
	 * The flags fallback is 0, that is, no bits set.
	 */
	public static int getFlagsFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getFlags(name);
	}

	/**
	 * The given ContentResolver is forwarded with no null check here.
	 */
	public static AssetFileDescriptor openAssetFileDescriptorWithResolver(Uri uri, String type, ContentResolver contentResolver){
		return ResourceProvider.getDefault().openAssetFileDescriptorWithResolver(uri, type, contentResolver);
	}

	public static ColorDrawable getColorDrawableByIdFrom(ResourceProvider resources, @l_2 int id){
		if(resources == null) return null;
		else return resources.getColorDrawableById(id);
	}

	public static int getFlags(String name){
		return ResourceProvider.getDefault().getFlags(name);
	}

	public static AssetFileDescriptor openAssetFileDescriptorForUriFrom(ResourceProvider resources, Uri uri, String type){
		if(resources == null) return null;
		else return resources.openAssetFileDescriptorForUriAndType(uri, type);
	}

	/**
	 * A null provider gives a null List, not an empty one.
	 */
	public static List<String> getStringListByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getStringListByName(name);
	}

	public static ColorDrawable getColorDrawableByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getColorDrawableByName(name);
	}

	/**
	 * 0 on a null provider, which equals Gravity.NO_GRAVITY.
	 */
	public static int getGravityFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getGravity(name);
	}

	public static AssetFileDescriptor openAssetFileDescriptorWithResolverFrom(ResourceProvider resources, Uri uri, String type, ContentResolver contentResolver){
		if(resources == null) return null;
		else return resources.openAssetFileDescriptorWithResolver(uri, type, contentResolver);
	}

	public static List<String> getStringListByName(String name){
		return ResourceProvider.getDefault().getStringListByName(name);
	}

	public static ColorDrawable getColorDrawableByName(String name){
		return ResourceProvider.getDefault().getColorDrawableByName(name);
	}

	public static int getGravity(String name){
		return ResourceProvider.getDefault().getGravity(name);
	}

	public static AssetFileDescriptor openAssetFileDescriptorByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.openAssetFileDescriptorByName(name);
	}

	public static List<String> getStringListById(@c.b.w0 int resId){
		return ResourceProvider.getDefault().getStringListById(resId);
	}

	/**
	 * Density falls back to -1, not 0; for example getDensityFrom(null, name) returns -1 while
	 * getFlagsFrom(null, name) returns 0.
	 */
	public static int getDensityFrom(ResourceProvider resources, String name){
		if(resources == null) return -1;
		else return resources.getDensity(name);
	}

	/**
	 * The menu, mipmap, font, theme, anim and xml id lookups that follow all fall back to 0 for a
	 * null provider, not the -1 used by getRawIdFrom.
	 */
	public static int getMenuIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getMenuId(name);
	}

	public static AssetFileDescriptor openAssetFileDescriptorByName(String name){
		return ResourceProvider.getDefault().openAssetFileDescriptorByName(name);
	}

	public static List<String> getStringListByIdFrom(ResourceProvider resources, @c.b.w0 int resId){
		if(resources == null) return null;
		else return resources.getStringListById(resId);
	}

	public static int getDensity(String name){
		return ResourceProvider.getDefault().getDensity(name);
	}

	public static int getMenuId(String name){
		return ResourceProvider.getDefault().getMenuId(name);
	}

	/**
	 * The mode string is forwarded without checking; the returned ParcelFileDescriptor holds an
	 * open file descriptor that nothing in this class closes.
	 */
	public static ParcelFileDescriptor openParcelFileDescriptorForUri(Uri uri, String mode){
		return ResourceProvider.getDefault().openParcelFileDescriptorForUri(uri, mode);
	}

	public static int getMipmapIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getMipmapId(name);
	}

	public static ColorStateList getColorStateListById(@n_2 int id){
		return ResourceProvider.getDefault().getColorStateListById(id);
	}

	public static int getFontIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getFontId(name);
	}

	public static ParcelFileDescriptor openParcelFileDescriptorWithResolver(Uri uri, String mode, ContentResolver contentResolver){
		return ResourceProvider.getDefault().openParcelFileDescriptorWithResolver(uri, mode, contentResolver);
	}

	public static int getMipmapId(String name){
		return ResourceProvider.getDefault().getMipmapId(name);
	}

	public static ColorStateList getColorStateListByIdFrom(ResourceProvider resources, @n_2 int id){
		if(resources == null) return null;
		else return resources.getColorStateListById(id);
	}

	public static int getFontId(String name){
		return ResourceProvider.getDefault().getFontId(name);
	}

	public static ParcelFileDescriptor openParcelFileDescriptorForUriFrom(ResourceProvider resources, Uri uri, String mode){
		if(resources == null) return null;
		else return resources.openParcelFileDescriptorForUri(uri, mode);
	}

	public static Animation getAnimationById(@a_2 @b_2 int id){
		return ResourceProvider.getDefault().getAnimationById(id);
	}

	public static ColorStateList getColorStateListByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getColorStateListByName(name);
	}

	public static NinePatchDrawable getNinePatchDrawableById(@v int id){
		return ResourceProvider.getDefault().getNinePatchDrawableById(id);
	}

	public static ParcelFileDescriptor openParcelFileDescriptorWithResolverFrom(ResourceProvider resources, Uri uri, String mode, ContentResolver contentResolver){
		if(resources == null) return null;
		else return resources.openParcelFileDescriptorWithResolver(uri, mode, contentResolver);
	}

	/**
	 * The Context is handed to the provider as given; this method does not substitute any other
	 * Context when it is null.
	 */
	public static Animation getAnimationByIdWithContext(@a_2 @b_2 int id, Context context){
		return ResourceProvider.getDefault().getAnimationByIdWithContext(id, context);
	}

	public static ColorStateList getColorStateListByName(String name){
		return ResourceProvider.getDefault().getColorStateListByName(name);
	}

	public static NinePatchDrawable getNinePatchDrawableByIdFrom(ResourceProvider resources, @v int id){
		if(resources == null) return null;
		else return resources.getNinePatchDrawableById(id);
	}

	public static InputStream openInputStreamForUri(Uri uri){
		return ResourceProvider.getDefault().openInputStreamForUri(uri);
	}

	public static Animation getAnimationByIdFrom(ResourceProvider resources, @a_2 @b_2 int id){
		if(resources == null) return null;
		else return resources.getAnimationById(id);
	}

	/**
	 * Configuration comes from the default provider instance, while getConfigurationForContext and
	 * getConfigurationForResources go through static helpers and never call getDefault() here.
	 */
	public static Configuration getConfiguration(){
		return ResourceProvider.getDefault().getConfiguration();
	}

	public static NinePatchDrawable getNinePatchDrawableByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getNinePatchDrawableByName(name);
	}

	public static InputStream openInputStreamForUriWithResolver(Uri uri, ContentResolver contentResolver){
		return ResourceProvider.getDefault().openInputStreamForUriWithResolver(uri, contentResolver);
	}

	public static Animation getAnimationByIdWithContextFrom(ResourceProvider resources, @a_2 @b_2 int id, Context context){
		if(resources == null) return null;
		else return resources.getAnimationByIdWithContext(id, context);
	}

	public static Configuration getConfigurationForContext(Context context){
		return ResourceProvider.getConfigurationForContext(context);
	}

	public static NinePatchDrawable getNinePatchDrawableByName(String name){
		return ResourceProvider.getDefault().getNinePatchDrawableByName(name);
	}

	public static InputStream openInputStreamForUriFrom(ResourceProvider resources, Uri uri){
		if(resources == null) return null;
		else return resources.openInputStreamForUri(uri);
	}

	public static Animation getAnimationByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getAnimationByName(name);
	}

	public static Configuration getConfigurationForResources(Resources res){
		return ResourceProvider.getConfigurationForResources(res);
	}

	public static NinePatchDrawable getNinePatchDrawableByKeyFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getNinePatchDrawableByKey(name);
	}

	public static InputStream openInputStreamForUriWithResolverFrom(ResourceProvider resources, Uri uri, ContentResolver contentResolver){
		if(resources == null) return null;
		else return resources.openInputStreamForUriWithResolver(uri, contentResolver);
	}

	public static Animation getAnimationByNameWithContextFrom(ResourceProvider resources, String name, Context context){
		if(resources == null) return null;
		else return resources.getAnimationByNameWithContext(name, context);
	}

	/**
	 * A null provider gives null, so read fields such as orientation only after a null check.
	 */
	public static Configuration getConfigurationFrom(ResourceProvider resources){
		if(resources == null) return null;
		else return resources.getConfiguration();
	}

	public static NinePatchDrawable getNinePatchDrawableByKey(String name){
		return ResourceProvider.getDefault().getNinePatchDrawableByKey(name);
	}

	public static AssetFileDescriptor openAssetFileDescriptorByKeyFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.openAssetFileDescriptorByKey(name);
	}

	public static Animation getAnimationByName(String name){
		return ResourceProvider.getDefault().getAnimationByName(name);
	}

	/**
	 * Static helper with no argument; this method never calls getDefault().
	 */
	public static ContentResolver getContentResolver(){
		return ResourceProvider.getContentResolver();
	}

	public static int getThemeIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getThemeId(name);
	}

	public static AssetFileDescriptor openAssetFileDescriptorByKey(String name){
		return ResourceProvider.getDefault().openAssetFileDescriptorByKey(name);
	}

	public static Animation getAnimationByNameWithContext(String name, Context context){
		return ResourceProvider.getDefault().getAnimationByNameWithContext(name, context);
	}

	public static ContentResolver getContentResolverForContext(Context context){
		return ResourceProvider.getContentResolverForContext(context);
	}

	public static int getThemeId(String name){
		return ResourceProvider.getDefault().getThemeId(name);
	}

	/**
	 * Output stream from the default provider; nothing here flushes or closes it.
	 */
	public static OutputStream openOutputStreamForUri(Uri uri){
		return ResourceProvider.getDefault().openOutputStreamForUri(uri);
	}

	/**
	 * The parser is returned open; XmlResourceParser is AutoCloseable, so the caller can close it
	 * with try-with-resources.
	 */
	public static XmlResourceParser getXmlParserById(@a_2 @b_2 int id){
		return ResourceProvider.getDefault().getXmlParserById(id);
	}

	public static int getAnimIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getAnimId(name);
	}

	public static int getXmlIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getXmlId(name);
	}

	public static OutputStream openOutputStreamForUriWithResolver(Uri uri, ContentResolver contentResolver){
		return ResourceProvider.getDefault().openOutputStreamForUriWithResolver(uri, contentResolver);
	}

	public static XmlResourceParser getXmlParserByIdFrom(ResourceProvider resources, @a_2 @b_2 int id){
		if(resources == null) return null;
		else return resources.getXmlParserById(id);
	}

	public static int getAnimId(String name){
		return ResourceProvider.getDefault().getAnimId(name);
	}

	public static int getXmlId(String name){
		return ResourceProvider.getDefault().getXmlId(name);
	}

	public static OutputStream openOutputStreamForUriAndType(Uri uri, String type){
		return ResourceProvider.getDefault().openOutputStreamForUriAndType(uri, type);
	}

	public static XmlResourceParser getXmlParserByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getXmlParserByName(name);
	}

	public static float getFloatById(@q int id){
		return ResourceProvider.getDefault().getFloatById(id);
	}

	/**
	 * The id is passed through unchecked, so how an unknown id is handled is left entirely to the
	 * default provider.
	 */
	public static String getResourceNameById(@c_2 int resId){
		return ResourceProvider.getDefault().getResourceNameById(resId);
	}

	/**
	 * Uri, type and resolver all reach the default provider unchanged and in the same order.
	 */
	public static OutputStream openOutputStreamForUriWithResolverAndType(Uri uri, String type, ContentResolver contentResolver){
		return ResourceProvider.getDefault().openOutputStreamForUriWithResolverAndType(uri, type, contentResolver);
	}

	public static XmlResourceParser getXmlParserByName(String name){
		return ResourceProvider.getDefault().getXmlParserByName(name);
	}

	/**
	 * 0F on a null provider; since 0.0f is also a valid resource value, it cannot mark the null
	 * case on its own.
	 */
	public static float getFloatByIdFrom(ResourceProvider resources, @q int id){
		if(resources == null) return 0F;
		else return resources.getFloatById(id);
	}

	public static String getResourceNameByIdFrom(ResourceProvider resources, @c_2 int resId){
		if(resources == null) return null;
		else return resources.getResourceNameById(resId);
	}

	public static OutputStream openOutputStreamForUriFrom(ResourceProvider resources, Uri uri){
		if(resources == null) return null;
		else return resources.openOutputStreamForUri(uri);
	}

	public static int getCountFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getPluralsCount(name);
	}

	public static float getFloatByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return 0F;
		else return resources.getFloatByName(name);
	}

	/**
	 * Resources of the default provider instance; getResourcesForContext below instead calls a
	 * static helper with the given Context.
	 */
	public static Resources getResources(){
		return ResourceProvider.getDefault().getResources();
	}

	public static OutputStream openOutputStreamForUriWithResolverFrom(ResourceProvider resources, Uri uri, ContentResolver contentResolver){
		if(resources == null) return null;
		else return resources.openOutputStreamForUriWithResolver(uri, contentResolver);
	}

	public static int getPluralsCount(String name){
		return ResourceProvider.getDefault().getPluralsCount(name);
	}

	public static float getFloatByName(String name){
		return ResourceProvider.getDefault().getFloatByName(name);
	}

	public static Resources getResourcesForContext(Context context){
		return ResourceProvider.getResourcesForContext(context);
	}

	public static OutputStream openOutputStreamForUriAndTypeFrom(ResourceProvider resources, Uri uri, String type){
		if(resources == null) return null;
		else return resources.openOutputStreamForUriAndType(uri, type);
	}

	public static int getStringIndexFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getStringIndex(name);
	}

	public static int getIntegerById(@q int id){
		return ResourceProvider.getDefault().getIntegerById(id);
	}

	public static Resources getResourcesFrom(ResourceProvider resources){
		if(resources == null) return null;
		else return resources.getResources();
	}

	public static OutputStream openOutputStreamForUriWithResolverAndTypeFrom(ResourceProvider resources, Uri uri, String type, ContentResolver contentResolver){
		if(resources == null) return null;
		else return resources.openOutputStreamForUriWithResolverAndType(uri, type, contentResolver);
	}

	public static int getStringIndex(String name){
		return ResourceProvider.getDefault().getStringIndex(name);
	}

	public static int getTypeIdFrom(ResourceProvider resources, @q int id){
		if(resources == null) return 0;
		else return resources.getIntegerById(id);
	}

	public static String getResourceEntryNameById(@c.b.f1 int resId){
		return ResourceProvider.getDefault().getResourceEntryNameById(resId);
	}

	public static InputStream openInputStreamById(@c.b.w0 int resId){
		return ResourceProvider.getDefault().openInputStreamById(resId);
	}

	public static AssetManager getAssetManager(){
		return ResourceProvider.getDefault().getAssetManager();
	}

	public static int getBackgroundIdFrom(ResourceProvider resources, String name){
		if(resources == null) return 0;
		else return resources.getBackgroundId(name);
	}

	/**
	 * With no trailing arguments Java passes an empty array, but a caller can still pass an
	 * explicit null Object[], which reaches the provider as null.
	 */
	public static String formatResourceStringById(@c.b.f1 int resId, Object... formatArgs){
		return ResourceProvider.getDefault().formatResourceStringById(resId, formatArgs);
	}

	public static InputStream openInputStreamByIdFrom(ResourceProvider resources, @c.b.w0 int resId){
		if(resources == null) return null;
		else return resources.openInputStreamById(resId);
	}

	public static AssetManager getAssetManagerForContext(Context context){
		return ResourceProvider.getAssetManagerForContext(context);
	}

	public static int getBackgroundId(String name){
		return ResourceProvider.getDefault().getBackgroundId(name);
	}

	public static String getResourceEntryNameByIdFrom(ResourceProvider resources, @c.b.f1 int resId){
		if(resources == null) return null;
		else return resources.getResourceEntryNameById(resId);
	}

	/**
	 * The descriptor carries an open file that this class never closes.
	 */
	public static AssetFileDescriptor openAssetFileDescriptorById(@c.b.w0 int resId){
		return ResourceProvider.getDefault().openAssetFileDescriptorById(resId);
	}

	public static AssetManager getAssetManagerForResources(Resources res){
		return ResourceProvider.getAssetManagerForResources(res);
	}

	public static DisplayMetrics getDisplayMetrics(){
		return ResourceProvider.getDefault().getDisplayMetrics();
	}

	/**
	 * A null provider gives null before formatArgs are used, so no formatting is attempted in that
	 * case.
	 */
	public static String formatResourceStringByIdFrom(ResourceProvider resources, @c.b.f1 int resId, Object... formatArgs){
		if(resources == null) return null;
		else return resources.formatResourceStringById(resId, formatArgs);
	}

	public static AssetFileDescriptor openAssetFileDescriptorByIdFrom(ResourceProvider resources, @c.b.w0 int resId){
		if(resources == null) return null;
		else return resources.openAssetFileDescriptorById(resId);
	}

	/**
	 * Null in, null out; otherwise the AssetManager is passed back as the provider returns it.
	 */
	public static AssetManager getAssetManagerFrom(ResourceProvider resources){
		if(resources == null) return null;
		else return resources.getAssetManager();
	}

	/**
	 * Static helper keyed by Context; the default provider is not consulted here.
	 */
	public static DisplayMetrics getDisplayMetricsForContext(Context context){
		return ResourceProvider.getDisplayMetricsForContext(context);
	}

	public static String getStringValueByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getStringByName(name);
	}

	/**
	 * A null provider gives a null byte array, not an empty one, so its length cannot be read
	 * without a check.
	 */
	public static byte[] getBytesByNameFrom(ResourceProvider resources, String name){
		if(resources == null) return null;
		else return resources.getBytesByName(name);
	}


}
