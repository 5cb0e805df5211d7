/*
 * Declares a second generic fluent contract in which every method returns the type parameter T, so
 * calls can be strung one after another on the returned object. Most parameters are views, text,
 * images, drawables, colors, layout params or RecyclerView types. Several methods take a View
 * varargs list, so one call covers many views. No bodies or fields appear, so the order of calls
 * and any shared state belong to the implementing class. It extends ChainSetter with the same T,
 * keeping both contracts on one return type.
 */
package app.ui.chain2;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.d0;
import c.b.l_2;
import c.b.v;
import c.b.x;

import app.ui.ChainSetter;
import lib.util.res.ViewHooks;

// Chainable setters for views; each returns the chain.
public interface ViewChain<T> extends ChainSetter<T>
{
    /**
     * The wildcard in RecyclerView.h_2<?> lets any parameterization of that nested type be passed,
     * at the cost that the implementation cannot rely on its type argument.
     */
    T attachAdapter(RecyclerView.h_2<?> adapter);

    /**
     * Like every declaration here, this must be supplied by any non-abstract implementing class
     * and must return a T. The interface itself sets no default.
     */
    T setPaddingStartRatio(int value, float ratio);

    T setTextStyleResource(@v int id, int type);

    T setTextAllCapsFlag(int value, boolean flag);

    T setTextColorIndex(int value);

    T setTextAppearance();

    T setTextSizeRatio(float ratio);

    T setTextBoundsEmpty();

    T setTextLineSpacing(int value);

    /**
     * Takes both a child index and a LayoutParams alongside the view. addView and addChildView
     * below split these apart, taking only the params or only the index.
     */
    T setLayoutParamsRefresh(View view, int child, ViewGroup.LayoutParams params);

    T setTypefaceFlag(Typeface typeface, boolean flag);

    T setViewsTag(View... views);

    T setHintText(CharSequence text, int value);

    T setTextSelectionStart();

    T setTextCursorResource(@l_2 int resId);

    T setTextEnabledFlag(boolean flag);

    T setTextInputEmpty();

    T setTextScaleRatio(float ratio);

    T setTextIndex(int value);

    T setImageFilterRatio(float ratio);

    T setTextLayoutReset(int minLines, boolean scaleToFit);

    T setTextGravityFlag(boolean flag);

    T setImageFilterPair(int width, int height);

    T setTextFocusFlag(boolean flag);

    T setImageDrawableIndex(int index, boolean flag);

    T setTextBackgroundDrawable(Drawable drawable);

    T setImageIndex(int value);

    T setTextSelectionEnd();

    T setTextInputFlag(boolean flag);

    T setImageAlpha(int value);

    T setTextFontResource(@v int resId);

    T setScaleTypeImage(ImageView.ScaleType scaleType);

    T setScaleTypeIndex(ImageView.ScaleType scaleType, int value);

    T setImageTextFlag(int value, boolean flag);

    T setImageLevelIndex(int value);

    T setSelectionFlag(int value, boolean flag);

    T setImageTextValue(CharSequence text);

    T setImageTextBoolean(CharSequence text, boolean flag);

    T setTextMarqueeFlag(boolean flag);

    T setLayoutSize(int width, int height);

    T setImageVisibleFlag(boolean flag);

    T setImageTypefaceIndex(Typeface typeface);

    T setImageDrawable(Drawable drawable);

    T setImageOverlayIndex(int value);

    T setImageCropFlag();

    T setImageFilterAlphaRatio(float ratio);

    T setImageCropIndex();

    T setImageFilterTint(ColorStateList tint);

    T setImageFilterTop(@v int resId);

    T setImageFilterModeDefault();

    T setViewTag(Object tag);

    T setImageScaleIndex(int value);

    T setImageDrawableStart(Drawable drawable);

    T setImageTintFlag(boolean flag);

    T setImageTouchListener(View.OnTouchListener listener);

    T setImageMaxWidth(@d0 int value);

    T setImageFilterCount();

    T setImageFilterDefault();

    T setImageDrawableEnd(Drawable drawable);

    T setImageFilterIndex(int value);

    T setImageFilterAlphaNoop();

    T setImageMaxHeight(boolean flag);

    T setImageFilterAlphaReset();

    T setImageFilterIndexPair(int x);

    T setImageFilterFlag(boolean flag);

    T setMinSize(int width, int height);

    T setImageFilterMatrix(boolean flag);

    T setImageFilterAlphaScrollRatio(float ratio);

    T setMaxSize(int width, int height);

    T setImageFilterAlphaIndex(int value);

    T setLayoutParams(ViewGroup.LayoutParams params);

    T setImageFilterAlphaValue(int value);

    T setImageFilterAlphaTint(ColorStateList tint);

    T setImageFilterAlphaColor(int color);

    T setImageFilterAlphaScrollIndex(int value);

    T setImageFilterAlphaPad();

    T setImageFilterResource(@d0 int resId);

    T setImageDrawableOnly(Drawable drawable);

    T setImageFilterTextFlag(boolean flag);

    T setImageFilterAlphaTarget();

    T setScaleType(ImageView.ScaleType scaleType);

    T setCompoundDrawableResource(@v int resId, int value);

    T setImageFilterAlphaAnimation(Animation animation);

    T setImageFilterTextValue(CharSequence text, boolean flag);

    T setImageFilterAlphaScrollValue(int value);

    T setImageFilterAlphaScrollHookRatio(float ratio);

    T setImageFilterAlphaScrollTint(ColorStateList tint);

    T setImageFilterAlphaScrollColor(int color);

    /**
     * Three text-size entry points differ by type: this one takes a float, setTextSizePx takes an
     * int, and setTextSizeUnit takes an int unit plus an int size. A fractional size such as 14.5
     * therefore fits only this one.
     */
    T setTextSizeSp(float size);

    T setImageFilterBool(boolean flag);

    T setImageFilterAlphaStart();

    T setImageFilterAlphaEnd();

    T setMaxLinesFlag(int value, boolean flag);

    T setImageFilterDrawable(Drawable drawable);

    T setLayoutResource(@d0 int resId);

    T setLineSpacingExtra(float value);

    T setImageFilterAlphaScrollHookIndex(int value);

    T setImageFilterMode(PorterDuff.Mode mode);

    T setImageFilterAlphaWatch(TextWatcher watcher);

    T setImageFilterAlphaFlag(boolean flag);

    T setImageFilterBottom(@v int resId);

    T setLineSpacingMultiplier(float value);

    /**
     * Four ints in start, top, end, bottom order, the same order used by setMarginRect and by the
     * Drawable parameters of setCompoundDrawables. setImageFilterAlphaScrollRect names its third
     * one endX instead.
     */
    T setImageFilterAlphaRectangle(int start, int top, int end, int bottom);

    T setImageFilterAlphaPaint(int value, Paint paint);

    T setImageFilterAlphaSize();

    T setImageFilterAlphaAnimationFlag(boolean flag);

    T setLetterSpacing(float value);

    T setImageFilterAlphaMatrix(Matrix matrix);

    T setImageFilterAlphaScrollHook(ViewHooks.ViewCallback callback);

    T setImageFilterAlphaScrollHookValue(int value);

    T setElevation(float value);

    /**
     * The parameter is named layoutManager, but its type is RecyclerView.o_2, the same type that
     * addRecyclerDecoration and removeRecyclerDecoration take. It is not the RecyclerView.p of
     * setLayoutManager, so go by the type when passing an argument.
     */
    T setImageFilterAlphaScroll(RecyclerView.o_2 layoutManager);

    T setImageFilterAlphaScrollFlag(boolean flag);

    T setGravityFlag(int value, boolean flag);

    T setImageFilterAlphaBitmapPair(Bitmap bitmap, int value);

    T setImageFilterAlphaScrollHookColor(int color);

    /**
     * Varargs must come last, so the int precedes them. setViewsVisibility(0) passes an empty
     * views array, while setViewsVisibility(0, null) passes a null array rather than one holding a
     * null view.
     */
    T setViewsVisibility(int value, View... views);

    T setImageFilterAlphaScrollRect(int start, int top, int endX, int end);

    T setImageFilterAlphaScrollBool(boolean flag);

    T setTranslationX(float value);

    T setVisibilityFlag(int value, boolean flag);

    T setAlpha(@x(from = 0.0, to = 1.0) float alpha);

    T setImageFilterAlphaMode(PorterDuff.Mode mode);

    T setImageFilterAlphaScrollNoop();

    T setImageFilterAlphaText(CharSequence text, int value, boolean flag);

    T addView(View child, ViewGroup.LayoutParams params);

    T setImageFilterAlphaScrollReset();

    T setImageFilterAlphaDrawable(Drawable drawable);

    T setImageFilterAlphaScrollDrawable(Drawable drawable);

    T setMarginRect(int start, int top, int end, int bottom);

    /**
     * Takes the same RecyclerView.t type as removeScrollListener and setScrollListener, so one
     * listener object fits all three calls.
     */
    T addScrollListener(RecyclerView.t listener);

    T setDrawableColorFilter(Drawable drawable, ColorFilter filter);

    T setTextChars(char[] chars);

    T setMaxLines(int value);

    T setMinLines(int value);

    T setPaddingPair(int horizontal, int vertical);

    T setLines(int value);

    /**
     * Pairs with removeChildView, which takes only the view. addChildViewSized takes width and
     * height ints in place of the index.
     */
    T addChildView(View view, int index);

    T setImageFilterAlphaScrollPad();

    T setMaxEms(int value);

    T setMinEms(int value);

    T removeChildView(View view);

    T setEms(int value);

    T setImageFilterAlphaScrollWatch(TextWatcher watcher);

    /**
     * Parameters run start, top, end, bottom, identical to setCompoundDrawablesRelative. The two
     * signatures differ only by name, so a caller chooses between them by the method, not by the
     * argument order.
     */
    T setCompoundDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom);

    T setImageFilterAlphaScrollTarget();

    T setGravity(int value);

    T setImageFilterAlphaBitmap(Bitmap bitmap);

    T setDrawableAlpha(Drawable drawable, int alpha);

    T setImageFilterColor(@l_2 int color);

    T setInputType(int value);

    T setMarginPair(int horizontal, int vertical);

    T setTextColorPair(int normal, int pressed);

    T setImageFilterAlphaClick(View.OnClickListener listener);

    T setContentResource(@d0 int resId);

    T addChildViewSized(View view, int width, int height);

    T setImeOptions(int value);

    T addRecyclerDecoration(RecyclerView.o_2 decoration, int index);

    T setPaddingFlag(int value, boolean flag);

    T setScrollPosition(int x, int y);

    T setMaxLength(int value);

    T setVisibility(int value);

    T setImageFilterAlphaScrollStart();

    T setTextColor(int color);

    T setHintTextColor(int color);

    T setImageFilterAlphaScrollHookDrawable(Drawable drawable);

    T setLinkTextColor(int color);

    T setImageFilterAlphaScrollEnd();

    T setTranslationY(float value);

    T setHighlightColor(int color);

    T setBackgroundDrawable(Drawable drawable);

    /**
     * Three text setters accept different forms: this one takes a String, setText takes a
     * CharSequence and setTextChars takes a char array. A String also satisfies setText, so both
     * accept the same literal.
     */
    T setTextString(String text);

    T setImageFilterAlphaScrollHookTint(ColorStateList tint);

    T setSelectionRange(int start, int end);

    T setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom);

    T setImageFilterAlphaTransform(TransformationMethod method);

    T setScale(float scaleX, float scaleY);

    T setImageFilterAlphaLong(View.OnLongClickListener listener);

    T setOrientation(int value);

    T setTextAlignment(int value);

    T setImageFilterAlphaScrollAnim(Animation animation);

    T setForegroundDrawable(Drawable drawable);

    T setDrawableTint(Drawable drawable, @l_2 int color);

    T setMinimumWidth(int value);

    T setMinimumHeight(int value);

    T setImageFilterAlphaScrollSize();

    T setMaxWidth(int value);

    T setLayoutManager(RecyclerView.p layoutManager);

    T setImageFilterAlphaTruncate(TextUtils.TruncateAt truncateAt);

    T setMaxHeight(int value);

    T setImageFilterAlphaScrollHookNoop();

    T setImageFilterAlphaScrollHookFlag(boolean flag);

    T setImageFilterAlphaScrollMode(PorterDuff.Mode mode);

    T setImageFilterAlphaColorFilter(ColorFilter filter);

    T setCursorDrawable(Drawable drawable);

    T setTranslationZ(float value);

    T removeScrollListener(RecyclerView.t listener);

    T setImageFilterAlphaKey(KeyListener listener);

    T setRotation(float value);

    T setImageFilterAlphaScrollBitmap(Bitmap bitmap);

    T setWidthFlag(int value, boolean flag);

    T setRangeFlag(int start, int end, boolean flag);

    T setBackgroundResourceId(@v int resId);

    T setScrollListener(RecyclerView.t listener);

    T setRotationX(float value);

    T setImageFilterAlphaScrollHookReset();

    T setWidth(int value);

    T setHeight(int value);

    T setEnabledIndex(boolean flag, int value);

    T setImageResourceId(@v int resId);

    T requestLayout();

    T setPaddingLeft(int value);

    T setPaddingTop(int value);

    T setPaddingRight(int value);

    T setPaddingBottom(int value);

    T setCompoundDrawablePadding(int value);

    T setItemResource(@d0 int resId);

    T setTextSizeUnit(int unit, int size);

    T setBackgroundColor(@l_2 int bgColor);

    T setEnabled(boolean enabled);

    T setNestedScrollingEnabled(boolean enabled);

    T setText(CharSequence text);

    /**
     * Takes no Animation, unlike setImageFilterAlphaAnimation and setImageFilterAlphaScrollAnim,
     * so any animation it starts must come from state the implementation already holds.
     */
    T startAnimation();

    T setRotationY(float value);

    T setGravityPair(int horizontal, int vertical);

    T setImageLevel(int value);

    T setScrollX(int value);

    T setImageFilterAlphaScrollHookPad();

    T setFocusableFlags(boolean focusable, boolean touchMode);

    T setScrollY(int value);

    T setTypefaceStyle(Typeface typeface, int style);

    T setTextColorList(ColorStateList colors);

    /**
     * Like setViewsEnabled and setViewsVisibility, the shared value comes first and the views
     * last, so a color such as 0xFF000000 is written once however many views are passed.
     */
    T setViewsBackgroundColor(int color, View... views);

    T setClickable(boolean flag);

    T setScaleX(float value);

    T setHintString(String text);

    T setSelection(int value);

    T setTextSizePx(int value);

    T setScaleY(float value);

    T setFocusable(boolean flag);

    T setViewsEnabled(boolean enabled, View... views);

    T setTintColor(@l_2 int color);

    T setLayoutWidth(int value);

    T setDividerDrawable(Drawable drawable);

    T setThumbDrawable(Drawable drawable);

    T removeRecyclerDecoration(RecyclerView.o_2 decoration);

    T setLayoutHeight(int value);

    T setSelected(boolean flag);

    T setHeightFlag(int value, boolean flag);

    /**
     * Margins come in three shapes: one int here, a horizontal and vertical pair in setMarginPair,
     * and four sides in setMarginRect. A caller wanting one number on every side through
     * setMarginRect repeats it, as in 8, 8, 8, 8.
     */
    T setMarginAll(int value);
}
