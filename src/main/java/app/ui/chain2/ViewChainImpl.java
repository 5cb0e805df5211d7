/*
 * Wraps one Android View in a fluent chain so that many property changes can be written as one
 * expression. Each call forwards to the instance returned by ViewPropertyWriter.getInstance() and
 * returns the same chain. The view is held only through a WeakReference and read again on every
 * call, so the writer can receive null once the view has been collected. Calls aimed at a narrower
 * widget first narrow the view with getTextView, getEditText, getImageView or getViewGroup, which
 * give null on a type mismatch. The scheduling calls go straight to UiExecutor and never touch the
 * wrapped view.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.d0;
import c.b.l_2;
import c.b.v;
import c.b.x;

import app.ui.chain.ChainBuilder;
import lib.util.res.DialogHooks;
import app.UiExecutor;
import lib.util.res.ViewHooks;
import app.ui.property.ViewPropertyWriter;

import java.lang.ref.WeakReference;

/**
 * Fluent wrapper around a weakly held view. Each call forwards to
 * {@link ViewPropertyWriter} and returns this chain.
 */
public final class ViewChainImpl implements ViewChain<ViewChainImpl> {

    /**
     * Because the reference is weak, a chain kept in a field or a callback does not keep the view
     * reachable by itself. The field is final and never reassigned, so a chain targets one view
     * for its whole life; forView is the way to switch views.
     */
    private final WeakReference<View> view;

    /**
     * Private, so chains are created only through wrap, which forView also uses. A null v is
     * accepted and gives a chain whose getView() returns null from the start.
     */
    private ViewChainImpl(View v) {
        view = new WeakReference<>(v);
    }

    /**
     * Returns a fresh chain on every call. Two chains wrapping the same view are separate objects
     * but change the same view, since a chain stores nothing besides the reference.
     */
    public static ViewChainImpl wrap(View v) {
        return new ViewChainImpl(v);
    }

    /**
     * The referent is read anew each time and not cached, so this returns null as soon as the
     * garbage collector clears the reference. Every forwarder below calls it at the moment it
     * runs, so a null can appear partway through a long chain.
     */
    public View getView() {
        return view.get();
    }

    /**
     * The writer is fetched through getInstance() on every call and the chain keeps no reference
     * to it. Returning this is what lets calls be strung together, as in
     * wrap(v).setTextSize(14f).setEnabled(false).
     */
    @Override
    public ViewChainImpl setTextSize(float size) {
        ViewPropertyWriter.getInstance().setTextSize(size, getView());
        return this;
    }

    /**
     * Does not involve the wrapped view: it returns a ChainBuilder from that class's static
     * factory, and this chain is not passed along.
     */
    @Override
    public ChainBuilder newBuilder() {
        return ChainBuilder.create();
    }

    @Override
    public ViewChainImpl setEllipsize(TextUtils.TruncateAt truncateAt) {
        ViewPropertyWriter.getInstance().setEllipsize(truncateAt, getView());
        return this;
    }

    /**
     * Affects only the wrapped view; setEnabledTogether further down forwards a flag for several
     * views at once.
     */
    @Override
    public ViewChainImpl setEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setEnabled(enabled, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLetterSpacing(float spacing) {
        ViewPropertyWriter.getInstance().setLetterSpacing(spacing, getView());
        return this;
    }

    @Override
    public ViewChainImpl setRotationY(float rotation) {
        ViewPropertyWriter.getInstance().setRotationY(rotation, getView());
        return this;
    }

    /**
     * The wrapped view is passed as a single argument next to the varargs array.
     * setVisibilityForAll near the end instead wraps it in a one-element array of its own.
     */
    @Override
    public ViewChainImpl setVisibilityTogether(int visibility, View... views) {
        ViewPropertyWriter.getInstance().setVisibilityTogether(visibility, getView(), views);
        return this;
    }

    /**
     * Both pivot coordinates are sent in one call, in x then y order, with the view last.
     * setPivotX and setPivotY each set one axis.
     */
    @Override
    public ViewChainImpl setPivot(float x, float y) {
        ViewPropertyWriter.getInstance().setPivot(x, y, getView());
        return this;
    }

    /**
     * The untyped view is passed, not getRecyclerView(), so any check that the target is a
     * RecyclerView is left to the writer. The same holds for every RecyclerView-related forwarder
     * in this class.
     */
    @Override
    public ViewChainImpl scrollToPositionWithOffset(int position, int offset) {
        ViewPropertyWriter.getInstance().scrollToPositionWithOffset(position, offset, getView());
        return this;
    }

    @Override
    public ViewChainImpl setNestedScrollingEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setNestedScrollingEnabled(enabled, getView());
        return this;
    }

    @Override
    public ViewChainImpl setScrollBarStyle(int style) {
        ViewPropertyWriter.getInstance().setScrollBarStyle(style, getView());
        return this;
    }

    @Override
    public ViewChainImpl setEms(int ems) {
        ViewPropertyWriter.getInstance().setEms(ems, getView());
        return this;
    }

    @Override
    public ViewChainImpl setForeground(Drawable drawable) {
        ViewPropertyWriter.getInstance().setForeground(drawable, getView());
        return this;
    }

    /**
     * Uses getViewGroup(), so when the wrapped view is not a ViewGroup, or has been collected, the
     * writer receives null as the parent. The group comes first, then the child, then the index.
     */
    @Override
    public ViewChainImpl addChildAt(View child, int index) {
        ViewPropertyWriter.getInstance().addChildAt(getViewGroup(), child, index);
        return this;
    }

    @Override
    public ViewChainImpl setElevation(float elevation) {
        ViewPropertyWriter.getInstance().setElevation(elevation, getView());
        return this;
    }

    /**
     * Unlike the child-adding forwarders, this passes the plain view rather than getViewGroup(),
     * followed by the varargs array of views.
     */
    @Override
    public ViewChainImpl removeViews(View... views) {
        ViewPropertyWriter.getInstance().removeViews(getView(), views);
        return this;
    }

    /**
     * Argument order differs between writer methods: here the view comes first and the width
     * second. When adding or editing a forwarder, match the writer's own signature rather than the
     * pattern of the neighbouring methods.
     */
    @Override
    public ViewChainImpl setLayoutWidth(int width) {
        ViewPropertyWriter.getInstance().setLayoutWidth(getView(), width);
        return this;
    }

    @Override
    public ViewChainImpl setTranslationX(float x) {
        ViewPropertyWriter.getInstance().setTranslationX(x, getView());
        return this;
    }

    @Override
    public ViewChainImpl setScaleY(float scale) {
        ViewPropertyWriter.getInstance().setScaleY(scale, getView());
        return this;
    }

    /**
     * scrollToPosition and smoothScrollToPosition send only the position and the view;
     * scrollToPositionWithOffset also sends an offset.
     */
    @Override
    public ViewChainImpl scrollToPosition(int position) {
        ViewPropertyWriter.getInstance().scrollToPosition(position, getView());
        return this;
    }

    /**
     * The two values are sent as horizontal then vertical. For example, setPaddingSymmetric(16, 8)
     * gives the writer 16, 8 and then the view as the third argument.
     */
    @Override
    public ViewChainImpl setPaddingSymmetric(int horizontal, int vertical) {
        ViewPropertyWriter.getInstance().setPaddingSymmetric(horizontal, vertical, getView());
        return this;
    }

    /**
     * offsetTopAndBottom and offsetLeftAndRight take the view first and the offset second, the
     * reverse of most setters here.
     */
    @Override
    public ViewChainImpl offsetTopAndBottom(int offset) {
        ViewPropertyWriter.getInstance().offsetTopAndBottom(getView(), offset);
        return this;
    }

    /**
     * setAnimation and playAnimation both pass the view before the Animation, but they reach
     * separate writer methods. startAnimation, clearAnimation and cancelAnimation take only the
     * view.
     */
    @Override
    public ViewChainImpl setAnimation(Animation animation) {
        ViewPropertyWriter.getInstance().setAnimation(getView(), animation);
        return this;
    }

    @Override
    public ViewChainImpl setPlaceholderScaleType(ImageView.ScaleType scaleType) {
        ViewPropertyWriter.getInstance().setPlaceholderScaleType(scaleType, getView());
        return this;
    }

    /**
     * Typeface and flag travel in one call. setTypeface passes the typeface alone, and
     * setTypefaceStyle pairs it with an int style instead.
     */
    @Override
    public ViewChainImpl setTypefaceFakeBold(Typeface typeface, boolean fakeBold) {
        ViewPropertyWriter.getInstance().setTypefaceFakeBold(typeface, fakeBold, getView());
        return this;
    }

    @Override
    public ViewChainImpl smoothScrollToPosition(int position) {
        ViewPropertyWriter.getInstance().smoothScrollToPosition(position, getView());
        return this;
    }

    @Override
    public ViewChainImpl setErrorDrawable(Drawable drawable) {
        ViewPropertyWriter.getInstance().setErrorDrawable(drawable, getView());
        return this;
    }

    @Override
    public ViewChainImpl setSelected(boolean selected) {
        ViewPropertyWriter.getInstance().setSelected(selected, getView());
        return this;
    }

    @Override
    public ViewChainImpl setTypefaceStyle(Typeface typeface, int style) {
        ViewPropertyWriter.getInstance().setTypefaceStyle(typeface, style, getView());
        return this;
    }

    /**
     * Here the view comes before the visibility value. makeGone, makeInvisible and show take the
     * view alone, and setVisibleIf adds a boolean condition.
     */
    @Override
    public ViewChainImpl setVisibility(int visibility) {
        ViewPropertyWriter.getInstance().setVisibility(getView(), visibility);
        return this;
    }

    @Override
    public ViewChainImpl setActivated(boolean activated) {
        ViewPropertyWriter.getInstance().setActivated(activated, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLineSpacingMultiplier(float multiplier) {
        ViewPropertyWriter.getInstance().setLineSpacingMultiplier(multiplier, getView());
        return this;
    }

    /**
     * No visibility value is passed; the resulting state is decided entirely inside the writer
     * method.
     */
    @Override
    public ViewChainImpl makeGone() {
        ViewPropertyWriter.getInstance().makeGone(getView());
        return this;
    }

    /**
     * The int is forwarded unchanged and nothing here resolves resources. A color resource id goes
     * through setTextColorResource, and a ColorStateList goes through setHintTextColors.
     */
    @Override
    public ViewChainImpl setHintTextColor(@l_2 int color) {
        ViewPropertyWriter.getInstance().setHintTextColor(color, getView());
        return this;
    }

    /**
     * The four margins are sent in left, top, right, bottom order, followed by the view.
     * setMarginSymmetric, setMarginHorizontal, setMarginVertical and the single-side setters are
     * narrower forms.
     */
    @Override
    public ViewChainImpl setMargins(int left, int top, int right, int bottom) {
        ViewPropertyWriter.getInstance().setMargins(left, top, right, bottom, getView());
        return this;
    }

    /**
     * Only the chain is returned, so no click outcome reaches the caller through this method; the
     * same applies to performClick.
     */
    @Override
    public ViewChainImpl performLongClick() {
        ViewPropertyWriter.getInstance().performLongClick(getView());
        return this;
    }

    @Override
    public ViewChainImpl setClipToOutline(boolean clip) {
        ViewPropertyWriter.getInstance().setClipToOutline(clip, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMarginSymmetric(int horizontal, int vertical) {
        ViewPropertyWriter.getInstance().setMarginSymmetric(horizontal, vertical, getView());
        return this;
    }

    /**
     * Cursor calls narrow to EditText. A plain TextView fails the instanceof test in
     * getEditText(), so the writer receives null for it.
     */
    @Override
    public ViewChainImpl setCursorVisible(boolean visible) {
        ViewPropertyWriter.getInstance().setCursorVisible(visible, getEditText());
        return this;
    }

    /**
     * makeBold, makeItalic, makeUnderlined and makeStrikeThrough pass the untyped view, unlike the
     * compound-drawable calls, which narrow to TextView first.
     */
    @Override
    public ViewChainImpl makeBold() {
        ViewPropertyWriter.getInstance().makeBold(getView());
        return this;
    }

    @Override
    public ViewChainImpl setLayoutGravity(int gravity) {
        ViewPropertyWriter.getInstance().setLayoutGravity(gravity, getView());
        return this;
    }

    /**
     * Takes a resource id, not a color value. Compare setTextColor, which takes an int color, and
     * setTextColors, which takes a ColorStateList.
     */
    @Override
    public ViewChainImpl setTextColorResource(int resId) {
        ViewPropertyWriter.getInstance().setTextColorResource(resId, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMinHeight(int height) {
        ViewPropertyWriter.getInstance().setMinHeight(height, getView());
        return this;
    }

    /**
     * Takes no visibility argument; it is the counterpart to makeGone and makeInvisible.
     */
    @Override
    public ViewChainImpl show() {
        ViewPropertyWriter.getInstance().show(getView());
        return this;
    }

    /**
     * setMinimumWidth and setMinWidth reach two separate writer methods, as do setMinimumHeight
     * and setMinHeight. Keep them apart when editing, because swapping one for the other changes
     * which writer code runs.
     */
    @Override
    public ViewChainImpl setMinimumWidth(int width) {
        ViewPropertyWriter.getInstance().setMinimumWidth(width, getView());
        return this;
    }

    /**
     * getTextView() also succeeds for an EditText, since EditText extends TextView. Only views
     * outside that hierarchy, or a collected view, make the writer receive null.
     */
    @Override
    public ViewChainImpl setDrawableLeft(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableLeft(drawable, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl setDrawableTop(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableTop(drawable, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl setSaveEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setSaveEnabled(enabled, getView());
        return this;
    }

    /**
     * The group comes first, then the child and its size. For example, addChildWithSize(c, 100,
     * 50) passes the group, c, 100 and 50 in that order.
     */
    @Override
    public ViewChainImpl addChildWithSize(View child, int width, int height) {
        ViewPropertyWriter.getInstance().addChildWithSize(getViewGroup(), child, width, height);
        return this;
    }

    /**
     * The view comes before the second argument here, as with setAdapter, the scroll-listener
     * calls and the item-decoration calls.
     */
    @Override
    public ViewChainImpl setLayoutManager(RecyclerView.p layoutManager) {
        ViewPropertyWriter.getInstance().setLayoutManager(getView(), layoutManager);
        return this;
    }

    @Override
    public ViewChainImpl setTranslationZ(float z) {
        ViewPropertyWriter.getInstance().setTranslationZ(z, getView());
        return this;
    }

    /**
     * The text, hint, error, tooltip and content-description resource forwarders all take the view
     * first and the id second.
     */
    @Override
    public ViewChainImpl setTextResource(@d0 int resId) {
        ViewPropertyWriter.getInstance().setTextResource(getView(), resId);
        return this;
    }

    @Override
    public ViewChainImpl invalidate() {
        ViewPropertyWriter.getInstance().invalidate(getView());
        return this;
    }

    @Override
    public ViewChainImpl setScaleType(ImageView.ScaleType scaleType) {
        ViewPropertyWriter.getInstance().setScaleType(scaleType, getView());
        return this;
    }

    /**
     * Both flags are sent in editable then focusable order, together with the view narrowed to
     * EditText.
     */
    @Override
    public ViewChainImpl setInputEnabled(boolean editable, boolean focusable) {
        ViewPropertyWriter.getInstance().setInputEnabled(editable, focusable, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setPivotY(float y) {
        ViewPropertyWriter.getInstance().setPivotY(y, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMinWidth(int width) {
        ViewPropertyWriter.getInstance().setMinWidth(width, getView());
        return this;
    }

    /**
     * addItemDecorationAt further down also forwards an index, and removeItemDecoration takes a
     * decoration of the same type. All three pass the untyped view first.
     */
    @Override
    public ViewChainImpl addItemDecoration(RecyclerView.o_2 decoration) {
        ViewPropertyWriter.getInstance().addItemDecoration(getView(), decoration);
        return this;
    }

    /**
     * This is the resource-id form; setTextCursorDrawable near the end takes a Drawable. Both
     * narrow to EditText.
     */
    @Override
    public ViewChainImpl setTextCursorDrawableResource(@v int resId) {
        ViewPropertyWriter.getInstance().setTextCursorDrawableResource(resId, getEditText());
        return this;
    }

    /**
     * Image tint list and tint mode go to the untyped view. Compound-drawable tints and background
     * tints have their own forwarders.
     */
    @Override
    public ViewChainImpl setImageTintList(ColorStateList tint) {
        ViewPropertyWriter.getInstance().setImageTintList(tint, getView());
        return this;
    }

    /**
     * Four drawables in left, top, right, bottom order, sent to the narrowed TextView.
     * setCompoundDrawablesWithIntrinsicBounds uses the same order but calls a separate writer
     * method.
     */
    @Override
    public ViewChainImpl setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        ViewPropertyWriter.getInstance().setCompoundDrawables(left, top, right, bottom, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl setPaddingVertical(int padding) {
        ViewPropertyWriter.getInstance().setPaddingVertical(padding, getView());
        return this;
    }

    @Override
    public ViewChainImpl setAllCaps(boolean allCaps) {
        ViewPropertyWriter.getInstance().setAllCaps(allCaps, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLines(int lines) {
        ViewPropertyWriter.getInstance().setLines(lines, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLayoutDirection(int direction) {
        ViewPropertyWriter.getInstance().setLayoutDirection(direction, getView());
        return this;
    }

    @Override
    public ViewChainImpl setScrollX(int x) {
        ViewPropertyWriter.getInstance().setScrollX(x, getView());
        return this;
    }

    @Override
    public ViewChainImpl removeItemDecoration(RecyclerView.o_2 decoration) {
        ViewPropertyWriter.getInstance().removeItemDecoration(getView(), decoration);
        return this;
    }

    /**
     * The inDp flag is forwarded untouched. This class never converts units, so what the flag
     * selects is decided in the writer, as for every other method here that takes an inDp
     * argument.
     */
    @Override
    public ViewChainImpl setPaddingBottom(int padding, boolean inDp) {
        ViewPropertyWriter.getInstance().setPaddingBottom(padding, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl setTypeface(Typeface typeface) {
        ViewPropertyWriter.getInstance().setTypeface(typeface, getView());
        return this;
    }

    @Override
    public ViewChainImpl setRotation(float rotation) {
        ViewPropertyWriter.getInstance().setRotation(rotation, getView());
        return this;
    }

    /**
     * Width then height, with the view last; setMaxWidth and setMaxHeight set each bound alone.
     */
    @Override
    public ViewChainImpl setMaxSize(int width, int height) {
        ViewPropertyWriter.getInstance().setMaxSize(width, height, getView());
        return this;
    }

    @Override
    public ViewChainImpl setTransformationMethod(TransformationMethod method) {
        ViewPropertyWriter.getInstance().setTransformationMethod(method, getView());
        return this;
    }

    @Override
    public ViewChainImpl setBackgroundColor(@l_2 int color) {
        ViewPropertyWriter.getInstance().setBackgroundColor(color, getView());
        return this;
    }

    @Override
    public ViewChainImpl setFocusableInTouchMode(boolean focusable) {
        ViewPropertyWriter.getInstance().setFocusableInTouchMode(focusable, getView());
        return this;
    }

    @Override
    public ViewChainImpl setHintResource(@d0 int resId) {
        ViewPropertyWriter.getInstance().setHintResource(getView(), resId);
        return this;
    }

    /**
     * The group, the child and the layout params are sent in that order; a non-group view makes
     * the first argument null.
     */
    @Override
    public ViewChainImpl addView(View child, ViewGroup.LayoutParams params) {
        ViewPropertyWriter.getInstance().addView(getViewGroup(), child, params);
        return this;
    }

    @Override
    public ViewChainImpl setImageTintMode(PorterDuff.Mode mode) {
        ViewPropertyWriter.getInstance().setImageTintMode(mode, getView());
        return this;
    }

    /**
     * Narrows to ImageView first, whereas setImageResource below passes the untyped view to a
     * different writer method.
     */
    @Override
    public ViewChainImpl setImageViewResource(int resId) {
        ViewPropertyWriter.getInstance().setImageViewResource(resId, getImageView());
        return this;
    }

    /**
     * Passes the untyped view, while clearChildren near the end narrows to ViewGroup first; the
     * two call different writer methods.
     */
    @Override
    public ViewChainImpl removeAllViews() {
        ViewPropertyWriter.getInstance().removeAllViews(getView());
        return this;
    }

    @Override
    public ViewChainImpl setMaxWidth(int width) {
        ViewPropertyWriter.getInstance().setMaxWidth(width, getView());
        return this;
    }

    @Override
    public ViewChainImpl setImageBitmap(Bitmap bitmap) {
        ViewPropertyWriter.getInstance().setImageBitmap(bitmap, getView());
        return this;
    }

    /**
     * Takes the same arguments in the same order as setAnimation but calls a separate writer
     * method.
     */
    @Override
    public ViewChainImpl playAnimation(Animation animation) {
        ViewPropertyWriter.getInstance().playAnimation(getView(), animation);
        return this;
    }

    /**
     * The watcher is sent with the narrowed EditText. To detach it later, pass the same instance
     * to removeTextChangedListener, which also narrows to EditText.
     */
    @Override
    public ViewChainImpl addTextChangedListener(TextWatcher watcher) {
        ViewPropertyWriter.getInstance().addTextChangedListener(watcher, getEditText());
        return this;
    }

    /**
     * showKeyboard narrows to EditText while hideKeyboard passes the untyped view. Hiding can
     * therefore target any view, but showing gives the writer a non-null target only for an
     * EditText.
     */
    @Override
    public ViewChainImpl showKeyboard() {
        ViewPropertyWriter.getInstance().showKeyboard(getEditText());
        return this;
    }

    /**
     * Passes the untyped view, unlike setDrawableLeft and the other Drawable-based side setters,
     * which narrow to TextView.
     */
    @Override
    public ViewChainImpl setLeftDrawableResource(@v int resId) {
        ViewPropertyWriter.getInstance().setLeftDrawableResource(resId, getView());
        return this;
    }

    @Override
    public ViewChainImpl clearTextFlags() {
        ViewPropertyWriter.getInstance().clearTextFlags(getView());
        return this;
    }

    /**
     * setDigits takes a String and setAcceptedChars takes a char array; both narrow to EditText.
     */
    @Override
    public ViewChainImpl setDigits(String digits) {
        ViewPropertyWriter.getInstance().setDigits(digits, getEditText());
        return this;
    }

    /**
     * No size is passed; wrapContent sends only the view.
     */
    @Override
    public ViewChainImpl wrapContent() {
        ViewPropertyWriter.getInstance().wrapContent(getView());
        return this;
    }

    @Override
    public ViewChainImpl addChildAtWithParams(View child, int index, ViewGroup.LayoutParams params) {
        ViewPropertyWriter.getInstance().addChildAtWithParams(getViewGroup(), child, index, params);
        return this;
    }

    /**
     * Width, height and the unit flag are sent in that order. setLayoutSize has no flag, and
     * setLayoutWidth and setLayoutHeight each set one dimension.
     */
    @Override
    public ViewChainImpl setLayoutSizeScaled(int width, int height, boolean inDp) {
        ViewPropertyWriter.getInstance().setLayoutSizeScaled(width, height, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLayoutParams(ViewGroup.LayoutParams params) {
        ViewPropertyWriter.getInstance().setLayoutParams(getView(), params);
        return this;
    }

    @Override
    public ViewChainImpl setHighlightColor(@l_2 int color) {
        ViewPropertyWriter.getInstance().setHighlightColor(color, getView());
        return this;
    }

    @Override
    public ViewChainImpl setFadingEdgeLength(int length) {
        ViewPropertyWriter.getInstance().setFadingEdgeLength(length, getView());
        return this;
    }

    @Override
    public ViewChainImpl setSingleLine(boolean singleLine) {
        ViewPropertyWriter.getInstance().setSingleLine(singleLine, getView());
        return this;
    }

    /**
     * addOnScrollListener, setOnScrollListener and removeOnScrollListener all take the view first
     * and the listener second, and reach three separate writer methods.
     */
    @Override
    public ViewChainImpl addOnScrollListener(RecyclerView.t listener) {
        ViewPropertyWriter.getInstance().addOnScrollListener(getView(), listener);
        return this;
    }

    @Override
    public ViewChainImpl setKeyListener(KeyListener listener) {
        ViewPropertyWriter.getInstance().setKeyListener(listener, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setOnLongClickListener(View.OnLongClickListener listener) {
        ViewPropertyWriter.getInstance().setOnLongClickListener(listener, getView());
        return this;
    }

    /**
     * The flag, the wrapped view and the varargs array are sent as separate arguments, in the same
     * shape as setVisibilityTogether.
     */
    @Override
    public ViewChainImpl setEnabledTogether(boolean enabled, View... views) {
        ViewPropertyWriter.getInstance().setEnabledTogether(enabled, getView(), views);
        return this;
    }

    @Override
    public ViewChainImpl setPaddingRight(int padding, boolean inDp) {
        ViewPropertyWriter.getInstance().setPaddingRight(padding, inDp, getView());
        return this;
    }

    /**
     * Index first, then the group, which is the reverse of addChildAt's order.
     */
    @Override
    public ViewChainImpl removeChildAt(int index) {
        ViewPropertyWriter.getInstance().removeChildAt(index, getViewGroup());
        return this;
    }

    @Override
    public ViewChainImpl makeInvisible() {
        ViewPropertyWriter.getInstance().makeInvisible(getView());
        return this;
    }

    /**
     * The intrinsic variants for the left and top sides call their own writer methods, separate
     * from setDrawableLeft and setDrawableTop.
     */
    @Override
    public ViewChainImpl setDrawableLeftIntrinsic(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableLeftIntrinsic(drawable, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl cancelAnimation() {
        ViewPropertyWriter.getInstance().cancelAnimation(getView());
        return this;
    }

    /**
     * The drawable and the color are sent together, with the view last. setTintedImageResource
     * takes a resource id in place of the drawable.
     */
    @Override
    public ViewChainImpl setTintedDrawable(Drawable drawable, @l_2 int color) {
        ViewPropertyWriter.getInstance().setTintedDrawable(drawable, color, getView());
        return this;
    }

    @Override
    public ViewChainImpl setHeight(int height) {
        ViewPropertyWriter.getInstance().setHeight(height, getView());
        return this;
    }

    @Override
    public ViewChainImpl setOnScrollListener(RecyclerView.t listener) {
        ViewPropertyWriter.getInstance().setOnScrollListener(getView(), listener);
        return this;
    }

    @Override
    public ViewChainImpl setMarginVertical(int margin) {
        ViewPropertyWriter.getInstance().setMarginVertical(margin, getView());
        return this;
    }

    @Override
    public ViewChainImpl setKeepScreenOn(boolean keepOn) {
        ViewPropertyWriter.getInstance().setKeepScreenOn(keepOn, getView());
        return this;
    }

    @Override
    public ViewChainImpl setBackground(Drawable drawable) {
        ViewPropertyWriter.getInstance().setBackground(drawable, getView());
        return this;
    }

    @Override
    public ViewChainImpl setImageMatrix(Matrix matrix) {
        ViewPropertyWriter.getInstance().setImageMatrix(matrix, getView());
        return this;
    }

    @Override
    public ViewChainImpl setDrawableRight(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableRight(drawable, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl bringToFront() {
        ViewPropertyWriter.getInstance().bringToFront(getView());
        return this;
    }

    @Override
    public ViewChainImpl setMarginLeft(int margin, boolean inDp) {
        ViewPropertyWriter.getInstance().setMarginLeft(margin, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMarginRight(int margin, boolean inDp) {
        ViewPropertyWriter.getInstance().setMarginRight(margin, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl setTextColors(ColorStateList colors) {
        ViewPropertyWriter.getInstance().setTextColors(colors, getView());
        return this;
    }

    @Override
    public ViewChainImpl setHintTextColors(ColorStateList colors) {
        ViewPropertyWriter.getInstance().setHintTextColors(colors, getView());
        return this;
    }

    /**
     * Goes to UiExecutor statically and never reads the wrapped view, so it behaves the same
     * whether or not the view is still reachable. Only the runnable identifies what to remove.
     */
    @Override
    public ViewChainImpl removeCallbacks(Runnable runnable) {
        UiExecutor.removeCallbacks(runnable);
        return this;
    }

    @Override
    public ViewChainImpl setImageResource(@v int resId) {
        ViewPropertyWriter.getInstance().setImageResource(resId, getView());
        return this;
    }

    /**
     * The text and the moveCursor flag are sent, unchanged, with the view narrowed to EditText.
     */
    @Override
    public ViewChainImpl appendText(CharSequence text, boolean moveCursor) {
        ViewPropertyWriter.getInstance().appendText(text, moveCursor, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setCompoundDrawablePadding(int padding) {
        ViewPropertyWriter.getInstance().setCompoundDrawablePadding(padding, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl setImageLevel(int level) {
        ViewPropertyWriter.getInstance().setImageLevel(level, getView());
        return this;
    }

    @Override
    public ViewChainImpl setTextAppearance(int resId) {
        ViewPropertyWriter.getInstance().setTextAppearance(resId, getView());
        return this;
    }

    /**
     * Takes text and a focus flag for the narrowed EditText, whereas setErrorResource passes a
     * resource id with the untyped view.
     */
    @Override
    public ViewChainImpl setErrorText(CharSequence text, boolean focus) {
        ViewPropertyWriter.getInstance().setErrorText(text, focus, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setPadding(int left, int top, int right, int bottom) {
        ViewPropertyWriter.getInstance().setPadding(left, top, right, bottom, getView());
        return this;
    }

    /**
     * The resource id and the color are sent with the untyped view. The color parameter has no
     * annotation, unlike setTintedDrawable's, and the int is passed as is.
     */
    @Override
    public ViewChainImpl setTintedImageResource(@v int resId, int color) {
        ViewPropertyWriter.getInstance().setTintedImageResource(resId, color, getView());
        return this;
    }

    /**
     * Adds to getViewGroup(). addChildAt, addChildWithSize, addView and addChildAtWithParams are
     * the variants that also send an index, a size or layout params.
     */
    @Override
    public ViewChainImpl addChild(View child) {
        ViewPropertyWriter.getInstance().addChild(getViewGroup(), child);
        return this;
    }

    /**
     * Returns the writer itself for operations that have no forwarder. Such a call ends the chain,
     * since the writer comes back instead of this.
     */
    @Override
    public ViewPropertyWriter writer() {
        return ViewPropertyWriter.getInstance();
    }

    @Override
    public ViewChainImpl setFocusable(boolean focusable) {
        ViewPropertyWriter.getInstance().setFocusable(focusable, getView());
        return this;
    }

    @Override
    public ViewChainImpl offsetLeftAndRight(int offset) {
        ViewPropertyWriter.getInstance().offsetLeftAndRight(getView(), offset);
        return this;
    }

    /**
     * Sends x then y, with the view last; setX and setY further down set one coordinate each.
     */
    @Override
    public ViewChainImpl setPosition(int x, int y) {
        ViewPropertyWriter.getInstance().setPosition(x, y, getView());
        return this;
    }

    @Override
    public ViewChainImpl setZ(float z) {
        ViewPropertyWriter.getInstance().setZ(z, getView());
        return this;
    }

    @Override
    public ViewChainImpl setPaddingAll(int padding) {
        ViewPropertyWriter.getInstance().setPaddingAll(padding, getView());
        return this;
    }

    /**
     * The scale type comes first, then the resource id, then the view; setScaleType and
     * setImageResource do each part alone.
     */
    @Override
    public ViewChainImpl setImageResourceScaled(ImageView.ScaleType scaleType, int resId) {
        ViewPropertyWriter.getInstance().setImageResourceScaled(scaleType, resId, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLayoutHeight(int height) {
        ViewPropertyWriter.getInstance().setLayoutHeight(height, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMarginHorizontal(int margin) {
        ViewPropertyWriter.getInstance().setMarginHorizontal(margin, getView());
        return this;
    }

    @Override
    public ViewChainImpl setCameraDistance(float distance) {
        ViewPropertyWriter.getInstance().setCameraDistance(distance, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMinimumSize(int width, int height) {
        ViewPropertyWriter.getInstance().setMinimumSize(width, height, getView());
        return this;
    }

    /**
     * clearFocus and requestFocus send only the view.
     */
    @Override
    public ViewChainImpl clearFocus() {
        ViewPropertyWriter.getInstance().clearFocus(getView());
        return this;
    }

    @Override
    public ViewChainImpl setScrollY(int y) {
        ViewPropertyWriter.getInstance().setScrollY(y, getView());
        return this;
    }

    /**
     * The adapter comes after the view; a wrapped view that is not a RecyclerView is still passed,
     * untyped.
     */
    @Override
    public ViewChainImpl setAdapter(RecyclerView.h_2<?> adapter) {
        ViewPropertyWriter.getInstance().setAdapter(getView(), adapter);
        return this;
    }

    /**
     * All four values go to UiExecutor unchanged and no view is involved, so a collected view does
     * not stop the call from being made. For example, postRepeating(r, 500, 3, 1000) hands 500, 3
     * and 1000 straight through.
     */
    @Override
    public ViewChainImpl postRepeating(Runnable runnable, long delayMillis, int repeatCount, int intervalMillis) {
        UiExecutor.postRepeating(runnable, delayMillis, repeatCount, intervalMillis);
        return this;
    }

    @Override
    public ViewChainImpl setCompoundDrawableTintList(ColorStateList tint) {
        ViewPropertyWriter.getInstance().setCompoundDrawableTintList(tint, getView());
        return this;
    }

    @Override
    public ViewChainImpl performClick() {
        ViewPropertyWriter.getInstance().performClick(getView());
        return this;
    }

    @Override
    public ViewChainImpl setClickable(boolean clickable) {
        ViewPropertyWriter.getInstance().setClickable(clickable, getView());
        return this;
    }

    @Override
    public ViewChainImpl smoothScrollBy(int dx, int dy) {
        ViewPropertyWriter.getInstance().smoothScrollBy(dx, dy, getView());
        return this;
    }

    /**
     * The index is sent with the view narrowed to EditText, so a plain TextView makes the writer
     * receive null.
     */
    @Override
    public ViewChainImpl setSelection(int index) {
        ViewPropertyWriter.getInstance().setSelection(index, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl makeItalic() {
        ViewPropertyWriter.getInstance().makeItalic(getView());
        return this;
    }

    @Override
    public ViewChainImpl setVerticalScrollBarEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setVerticalScrollBarEnabled(enabled, getView());
        return this;
    }

    /**
     * Passes getView() rather than getEditText(); see showKeyboard for the other half of this
     * pair.
     */
    @Override
    public ViewChainImpl hideKeyboard() {
        ViewPropertyWriter.getInstance().hideKeyboard(getView());
        return this;
    }

    @Override
    public ViewChainImpl setCompoundDrawableTintMode(PorterDuff.Mode mode) {
        ViewPropertyWriter.getInstance().setCompoundDrawableTintMode(mode, getView());
        return this;
    }

    @Override
    public ViewChainImpl setTextAlignment(int alignment) {
        ViewPropertyWriter.getInstance().setTextAlignment(alignment, getView());
        return this;
    }

    @Override
    public ViewChainImpl forceLayout() {
        ViewPropertyWriter.getInstance().forceLayout(getView());
        return this;
    }

    /**
     * Passes the untyped view, so the writer receives non-text views as well.
     */
    @Override
    public ViewChainImpl clearText() {
        ViewPropertyWriter.getInstance().clearText(getView());
        return this;
    }

    @Override
    public ViewChainImpl setHint(CharSequence hint) {
        ViewPropertyWriter.getInstance().setHint(hint, getView());
        return this;
    }

    @Override
    public ViewChainImpl setBackgroundColorResource(int resId) {
        ViewPropertyWriter.getInstance().setBackgroundColorResource(resId, getView());
        return this;
    }

    @Override
    public ViewChainImpl setBackgroundTintList(ColorStateList tint) {
        ViewPropertyWriter.getInstance().setBackgroundTintList(tint, getView());
        return this;
    }

    @Override
    public ViewChainImpl setPaddingTop(int padding, boolean inDp) {
        ViewPropertyWriter.getInstance().setPaddingTop(padding, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLongClickable(boolean longClickable) {
        ViewPropertyWriter.getInstance().setLongClickable(longClickable, getView());
        return this;
    }

    /**
     * Narrows to ViewGroup, while setClipToPadding and setClipToOutline pass the untyped view.
     */
    @Override
    public ViewChainImpl setClipChildren(boolean clip) {
        ViewPropertyWriter.getInstance().setClipChildren(clip, getViewGroup());
        return this;
    }

    /**
     * The runnable goes to UiExecutor without the view, so this chain's view plays no part in
     * whether or when it runs.
     */
    @Override
    public ViewChainImpl post(Runnable runnable) {
        UiExecutor.post(runnable);
        return this;
    }

    @Override
    public ViewChainImpl setMaxHeight(int height) {
        ViewPropertyWriter.getInstance().setMaxHeight(height, getView());
        return this;
    }

    @Override
    public ViewChainImpl setAcceptedChars(char[] chars) {
        ViewPropertyWriter.getInstance().setAcceptedChars(chars, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setColorFilter(ColorFilter filter) {
        ViewPropertyWriter.getInstance().setColorFilter(filter, getView());
        return this;
    }

    @Override
    public ViewChainImpl setBackgroundBitmap(Bitmap bitmap) {
        ViewPropertyWriter.getInstance().setBackgroundBitmap(bitmap, getView());
        return this;
    }

    @Override
    public ViewChainImpl setHorizontalFadingEdgeEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setHorizontalFadingEdgeEnabled(enabled, getView());
        return this;
    }

    /**
     * The unit comes before the size. For example, setTextSizeWithUnit(unit, 14f) sends unit and
     * then 14f, while setTextSize sends only the float.
     */
    @Override
    public ViewChainImpl setTextSizeWithUnit(int unit, float size) {
        ViewPropertyWriter.getInstance().setTextSizeWithUnit(unit, size, getView());
        return this;
    }

    /**
     * Returns a new chain for other and leaves this one unchanged. Calls after forView target
     * other, while any kept reference to this chain still targets the original view.
     */
    @Override
    public ViewChainImpl forView(View other) {
        return wrap(other);
    }

    @Override
    public ViewChainImpl setPaddingRelative(int start, int top, int end, int bottom) {
        ViewPropertyWriter.getInstance().setPaddingRelative(start, top, end, bottom, getView());
        return this;
    }

    @Override
    public ViewChainImpl setContentDescriptionResource(@d0 int resId) {
        ViewPropertyWriter.getInstance().setContentDescriptionResource(getView(), resId);
        return this;
    }

    @Override
    public ViewChainImpl scrollTo(int x, int y) {
        ViewPropertyWriter.getInstance().scrollTo(x, y, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMarginBottom(int margin, boolean inDp) {
        ViewPropertyWriter.getInstance().setMarginBottom(margin, inDp, getView());
        return this;
    }

    /**
     * The view comes first and the callback second; what the callback is given is up to the
     * writer.
     */
    @Override
    public ViewChainImpl withViewCallback(ViewHooks.ViewCallback callback) {
        ViewPropertyWriter.getInstance().withViewCallback(getView(), callback);
        return this;
    }

    @Override
    public ViewChainImpl setScaleX(float scale) {
        ViewPropertyWriter.getInstance().setScaleX(scale, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMaxLines(int lines) {
        ViewPropertyWriter.getInstance().setMaxLines(lines, getView());
        return this;
    }

    /**
     * Each narrowing getter reads the reference once into a local, so the instanceof test and the
     * cast see the same object even if the collector clears the reference in between. Null comes
     * back both for a collected view and for a view of another type, and callers cannot tell these
     * apart.
     */
    public RecyclerView getRecyclerView() {
        View view = getView();
        return view instanceof RecyclerView
                ? (RecyclerView)view
                : null;
    }

    /**
     * Any ViewGroup subclass passes the test. The child-management forwarders and setClipChildren
     * rely on this getter.
     */
    public ViewGroup getViewGroup() {
        View view = getView();
        return view instanceof ViewGroup ?
                (ViewGroup)view
                : null;
    }

    /**
     * Only EditText and its subclasses pass; a plain TextView yields null.
     */
    public EditText getEditText() {
        View view = getView();
        return view instanceof EditText
                ? (EditText)view
                : null;
    }

    /**
     * Any ImageView subclass passes. Only setImageViewResource, setAdjustViewBounds and
     * setImageColorFilter use this getter; the other image calls pass the untyped view.
     */
    public ImageView getImageView() {
        View view = getView();
        return view instanceof ImageView
                ? (ImageView)view
                : null;
    }

    /**
     * Also accepts EditText and other TextView subclasses. Every compound-drawable forwarder
     * except setLeftDrawableResource and setCompoundDrawableResource goes through this getter.
     */
    public TextView getTextView() {
        View view = getView();
        return view instanceof TextView
                ? (TextView)view
                : null;
    }

    /**
     * Does no instanceof test, unlike the getters above. The target type is inferred at the call
     * site and the conversion is left to DialogHooks.cast.
     */
    public <T extends View> T findView() {
        return DialogHooks.cast(getView());
    }

    @Override
    public ViewChainImpl setId(int id) {
        ViewPropertyWriter.getInstance().setId(id, getView());
        return this;
    }

    /**
     * Takes an int color. setTextColors takes a ColorStateList and setTextColorResource takes a
     * resource id; each reaches its own writer method.
     */
    @Override
    public ViewChainImpl setTextColor(@l_2 int color) {
        ViewPropertyWriter.getInstance().setTextColor(color, getView());
        return this;
    }

    @Override
    public ViewChainImpl setLayoutSize(int width, int height) {
        ViewPropertyWriter.getInstance().setLayoutSize(width, height, getView());
        return this;
    }

    /**
     * Narrows to ImageView, so a non-image view makes the writer receive null.
     */
    @Override
    public ViewChainImpl setAdjustViewBounds(boolean adjust) {
        ViewPropertyWriter.getInstance().setAdjustViewBounds(adjust, getImageView());
        return this;
    }

    @Override
    public ViewChainImpl setGravity(int gravity) {
        ViewPropertyWriter.getInstance().setGravity(gravity, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMinimumHeight(int height) {
        ViewPropertyWriter.getInstance().setMinimumHeight(height, getView());
        return this;
    }

    /**
     * Alpha is forwarded unchanged; nothing in this class clamps it to the bounds written on its
     * annotation. setBackgroundAlpha and setImageAlpha take an int instead.
     */
    @Override
    public ViewChainImpl setAlpha(@x(from = 0.0, to = 1.0) float alpha) {
        ViewPropertyWriter.getInstance().setAlpha(alpha, getView());
        return this;
    }

    @Override
    public ViewChainImpl setContentDescription(String description) {
        ViewPropertyWriter.getInstance().setContentDescription(description, getView());
        return this;
    }

    /**
     * This is the Drawable form of setTextCursorDrawableResource; both send the view narrowed to
     * EditText.
     */
    @Override
    public ViewChainImpl setTextCursorDrawable(Drawable drawable) {
        ViewPropertyWriter.getInstance().setTextCursorDrawable(drawable, getEditText());
        return this;
    }

    /**
     * The bitmap and the radius go to the writer with the untyped view; setImageBitmap is the form
     * without a radius.
     */
    @Override
    public ViewChainImpl setImageBitmapRounded(Bitmap bitmap, int radius) {
        ViewPropertyWriter.getInstance().setImageBitmapRounded(bitmap, radius, getView());
        return this;
    }

    @Override
    public ViewChainImpl setErrorResource(@d0 int resId) {
        ViewPropertyWriter.getInstance().setErrorResource(getView(), resId);
        return this;
    }

    @Override
    public ViewChainImpl setTooltipResource(@d0 int resId) {
        ViewPropertyWriter.getInstance().setTooltipResource(getView(), resId);
        return this;
    }

    /**
     * setBackgroundResource, setBackground, setBackgroundDrawable, setBackgroundBitmap,
     * setBackgroundColor and setBackgroundColorResource each reach a separate writer method.
     */
    @Override
    public ViewChainImpl setBackgroundResource(@v int resId) {
        ViewPropertyWriter.getInstance().setBackgroundResource(resId, getView());
        return this;
    }

    @Override
    public ViewChainImpl setImageDrawable(Drawable drawable) {
        ViewPropertyWriter.getInstance().setImageDrawable(drawable, getView());
        return this;
    }

    @Override
    public ViewChainImpl setOnClickListener(View.OnClickListener listener) {
        ViewPropertyWriter.getInstance().setOnClickListener(listener, getView());
        return this;
    }

    @Override
    public ViewChainImpl setTranslationY(float y) {
        ViewPropertyWriter.getInstance().setTranslationY(y, getView());
        return this;
    }

    /**
     * The drawable and its level are sent together; setImageLevel sends only a level.
     */
    @Override
    public ViewChainImpl setLevelDrawable(Drawable drawable, int level) {
        ViewPropertyWriter.getInstance().setLevelDrawable(drawable, level, getView());
        return this;
    }

    @Override
    public ViewChainImpl setOnTouchListener(View.OnTouchListener listener) {
        ViewPropertyWriter.getInstance().setOnTouchListener(listener, getView());
        return this;
    }

    @Override
    public ViewChainImpl requestFocus() {
        ViewPropertyWriter.getInstance().requestFocus(getView());
        return this;
    }

    @Override
    public ViewChainImpl setBackgroundTintMode(PorterDuff.Mode mode) {
        ViewPropertyWriter.getInstance().setBackgroundTintMode(mode, getView());
        return this;
    }

    @Override
    public ViewChainImpl setForegroundResource(@v int resId) {
        ViewPropertyWriter.getInstance().setForegroundResource(resId, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMinLines(int lines) {
        ViewPropertyWriter.getInstance().setMinLines(lines, getView());
        return this;
    }

    /**
     * The resource id comes before gravity, and the untyped view is passed, unlike the
     * Drawable-based side setters.
     */
    @Override
    public ViewChainImpl setCompoundDrawableResource(@v int resId, int gravity) {
        ViewPropertyWriter.getInstance().setCompoundDrawableResource(resId, gravity, getView());
        return this;
    }

    @Override
    public ViewChainImpl clearAnimation() {
        ViewPropertyWriter.getInstance().clearAnimation(getView());
        return this;
    }

    @Override
    public ViewChainImpl setInputType(int inputType) {
        ViewPropertyWriter.getInstance().setInputType(inputType, getView());
        return this;
    }

    @Override
    public ViewChainImpl setImeOptions(int options) {
        ViewPropertyWriter.getInstance().setImeOptions(options, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMaxEms(int ems) {
        ViewPropertyWriter.getInstance().setMaxEms(ems, getView());
        return this;
    }

    /**
     * Passes the untyped view, as do setInputType and setImeOptions, whereas most other
     * input-related calls narrow to EditText.
     */
    @Override
    public ViewChainImpl setMaxLength(int length) {
        ViewPropertyWriter.getInstance().setMaxLength(length, getView());
        return this;
    }

    /**
     * The text, selection index and focus flag are sent with the view narrowed to EditText.
     */
    @Override
    public ViewChainImpl setTextWithSelection(CharSequence text, int selection, boolean focus) {
        ViewPropertyWriter.getInstance().setTextWithSelection(text, selection, focus, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setMarginTop(int margin, boolean inDp) {
        ViewPropertyWriter.getInstance().setMarginTop(margin, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl setHorizontalScrollBarEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setHorizontalScrollBarEnabled(enabled, getView());
        return this;
    }

    /**
     * The layer type and the paint are sent together, with the view last.
     */
    @Override
    public ViewChainImpl setLayerType(int layerType, Paint paint) {
        ViewPropertyWriter.getInstance().setLayerType(layerType, paint, getView());
        return this;
    }

    @Override
    public ViewChainImpl setOverScrollMode(int mode) {
        ViewPropertyWriter.getInstance().setOverScrollMode(mode, getView());
        return this;
    }

    @Override
    public ViewChainImpl setPivotX(float x) {
        ViewPropertyWriter.getInstance().setPivotX(x, getView());
        return this;
    }

    @Override
    public ViewChainImpl setFilteredDrawable(Drawable drawable, ColorFilter filter) {
        ViewPropertyWriter.getInstance().setFilteredDrawable(drawable, filter, getView());
        return this;
    }

    /**
     * The view comes first and the int weight second.
     */
    @Override
    public ViewChainImpl setLayoutWeight(int weight) {
        ViewPropertyWriter.getInstance().setLayoutWeight(getView(), weight);
        return this;
    }

    @Override
    public ViewChainImpl setPaddingLeft(int padding, boolean inDp) {
        ViewPropertyWriter.getInstance().setPaddingLeft(padding, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMinEms(int ems) {
        ViewPropertyWriter.getInstance().setMinEms(ems, getView());
        return this;
    }

    /**
     * The view comes first here, then width and height, while setLayoutSize sends the size first
     * and the view last.
     */
    @Override
    public ViewChainImpl resize(int width, int height) {
        ViewPropertyWriter.getInstance().resize(getView(), width, height);
        return this;
    }

    @Override
    public ViewChainImpl scrollBy(int dx, int dy) {
        ViewPropertyWriter.getInstance().scrollBy(dx, dy, getView());
        return this;
    }

    @Override
    public ViewChainImpl setRotationX(float rotation) {
        ViewPropertyWriter.getInstance().setRotationX(rotation, getView());
        return this;
    }

    @Override
    public ViewChainImpl setBackgroundDrawable(Drawable drawable) {
        ViewPropertyWriter.getInstance().setBackgroundDrawable(drawable, getView());
        return this;
    }

    /**
     * Goes to UiExecutor with the delay unchanged; the wrapped view is not involved.
     */
    @Override
    public ViewChainImpl postDelayed(Runnable runnable, long delayMillis) {
        UiExecutor.postDelayed(runnable, delayMillis);
        return this;
    }

    @Override
    public ViewChainImpl setX(float x) {
        ViewPropertyWriter.getInstance().setX(x, getView());
        return this;
    }

    @Override
    public ViewChainImpl setY(float y) {
        ViewPropertyWriter.getInstance().setY(y, getView());
        return this;
    }

    @Override
    public ViewChainImpl setDrawableBottom(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableBottom(drawable, getTextView());
        return this;
    }

    /**
     * The same as postRepeating but with a trailing callback, all handed to UiExecutor unchanged.
     */
    @Override
    public ViewChainImpl postRepeatingWithCallback(Runnable runnable, long delayMillis, int repeatCount, int intervalMillis, UiExecutor.Callback callback) {
        UiExecutor.postRepeatingWithCallback(runnable, delayMillis, repeatCount, intervalMillis, callback);
        return this;
    }

    @Override
    public ViewChainImpl setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        ViewPropertyWriter.getInstance().setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl setDrawableStart(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableStart(drawable, getTextView());
        return this;
    }

    /**
     * Narrows to ViewGroup, unlike removeAllViews.
     */
    @Override
    public ViewChainImpl clearChildren() {
        ViewPropertyWriter.getInstance().clearChildren(getViewGroup());
        return this;
    }

    @Override
    public ViewChainImpl setDrawableEnd(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableEnd(drawable, getTextView());
        return this;
    }

    /**
     * Takes an int alpha, unlike setAlpha's float; it reaches a separate writer method.
     */
    @Override
    public ViewChainImpl setBackgroundAlpha(int alpha) {
        ViewPropertyWriter.getInstance().setBackgroundAlpha(alpha, getView());
        return this;
    }

    @Override
    public ViewChainImpl setDrawableTopIntrinsic(Drawable drawable) {
        ViewPropertyWriter.getInstance().setDrawableTopIntrinsic(drawable, getTextView());
        return this;
    }

    @Override
    public ViewChainImpl setLineSpacingExtra(float extra) {
        ViewPropertyWriter.getInstance().setLineSpacingExtra(extra, getView());
        return this;
    }

    /**
     * Takes no Animation argument, unlike setAnimation and playAnimation.
     */
    @Override
    public ViewChainImpl startAnimation() {
        ViewPropertyWriter.getInstance().startAnimation(getView());
        return this;
    }

    @Override
    public ViewChainImpl removeOnScrollListener(RecyclerView.t listener) {
        ViewPropertyWriter.getInstance().removeOnScrollListener(getView(), listener);
        return this;
    }

    @Override
    public ViewChainImpl setHapticFeedbackEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setHapticFeedbackEnabled(enabled, getView());
        return this;
    }

    @Override
    public ViewChainImpl setWidth(int width) {
        ViewPropertyWriter.getInstance().setWidth(width, getView());
        return this;
    }

    @Override
    public ViewChainImpl setImageAlpha(int alpha) {
        ViewPropertyWriter.getInstance().setImageAlpha(alpha, getView());
        return this;
    }

    /**
     * Pass the same watcher instance that was given to addTextChangedListener; both narrow to
     * EditText.
     */
    @Override
    public ViewChainImpl removeTextChangedListener(TextWatcher watcher) {
        ViewPropertyWriter.getInstance().removeTextChangedListener(watcher, getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setPaddingHorizontal(int padding) {
        ViewPropertyWriter.getInstance().setPaddingHorizontal(padding, getView());
        return this;
    }

    @Override
    public ViewChainImpl setClipToPadding(boolean clip) {
        ViewPropertyWriter.getInstance().setClipToPadding(clip, getView());
        return this;
    }

    @Override
    public ViewChainImpl makeUnderlined() {
        ViewPropertyWriter.getInstance().makeUnderlined(getView());
        return this;
    }

    @Override
    public ViewChainImpl setSoundEffectsEnabled(boolean enabled) {
        ViewPropertyWriter.getInstance().setSoundEffectsEnabled(enabled, getView());
        return this;
    }

    @Override
    public ViewChainImpl setMarginStart(int margin, boolean inDp) {
        ViewPropertyWriter.getInstance().setMarginStart(margin, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl requestLayout() {
        ViewPropertyWriter.getInstance().requestLayout(getView());
        return this;
    }

    /**
     * Narrows to EditText, so a plain TextView makes the writer receive null.
     */
    @Override
    public ViewChainImpl selectAll() {
        ViewPropertyWriter.getInstance().selectAll(getEditText());
        return this;
    }

    @Override
    public ViewChainImpl setMarginEnd(int margin, boolean inDp) {
        ViewPropertyWriter.getInstance().setMarginEnd(margin, inDp, getView());
        return this;
    }

    @Override
    public ViewChainImpl makeStrikeThrough() {
        ViewPropertyWriter.getInstance().makeStrikeThrough(getView());
        return this;
    }

    @Override
    public ViewChainImpl setTextStyle(int style) {
        ViewPropertyWriter.getInstance().setTextStyle(style, getView());
        return this;
    }

    /**
     * The view comes first and the rule second.
     */
    @Override
    public ViewChainImpl addRule(int rule) {
        ViewPropertyWriter.getInstance().addRule(getView(), rule);
        return this;
    }

    /**
     * Narrows to ImageView and takes an int color, whereas setColorFilter takes a ColorFilter and
     * the untyped view.
     */
    @Override
    public ViewChainImpl setImageColorFilter(int color) {
        ViewPropertyWriter.getInstance().setImageColorFilter(color, getImageView());
        return this;
    }

    /**
     * Passes the view itself, not its parent; locating the parent is left to the writer.
     */
    @Override
    public ViewChainImpl removeFromParent() {
        ViewPropertyWriter.getInstance().removeFromParent(getView());
        return this;
    }

    @Override
    public ViewChainImpl setTextWithStyle(CharSequence text, int style) {
        ViewPropertyWriter.getInstance().setTextWithStyle(text, style, getView());
        return this;
    }

    /**
     * The view comes first and the tag second.
     */
    @Override
    public ViewChainImpl setTag(Object tag) {
        ViewPropertyWriter.getInstance().setTag(getView(), tag);
        return this;
    }

    @Override
    public ViewChainImpl invalidateItemDecorations() {
        ViewPropertyWriter.getInstance().invalidateItemDecorations(getView());
        return this;
    }

    @Override
    public ViewChainImpl setLineHeight(int height) {
        ViewPropertyWriter.getInstance().setLineHeight(height, getView());
        return this;
    }

    @Override
    public ViewChainImpl setText(CharSequence text) {
        ViewPropertyWriter.getInstance().setText(text, getView());
        return this;
    }

    /**
     * Both values are forwarded unchanged. For example, setVisibleIf(false, View.GONE) sends false
     * and GONE with the view last.
     */
    @Override
    public ViewChainImpl setVisibleIf(boolean visible, int hiddenVisibility) {
        ViewPropertyWriter.getInstance().setVisibleIf(visible, hiddenVisibility, getView());
        return this;
    }

    /**
     * The decoration comes before the index, with the view first.
     */
    @Override
    public ViewChainImpl addItemDecorationAt(RecyclerView.o_2 decoration, int index) {
        ViewPropertyWriter.getInstance().addItemDecorationAt(getView(), decoration, index);
        return this;
    }

    @Override
    public ViewChainImpl setTextSizeResource(int resId) {
        ViewPropertyWriter.getInstance().setTextSizeResource(resId, getView());
        return this;
    }

    @Override
    public ViewChainImpl setCornerRadius(int radius, boolean inDp) {
        ViewPropertyWriter.getInstance().setCornerRadius(radius, inDp, getView());
        return this;
    }

    /**
     * When the view has been collected, the first array holds a single null element rather than
     * being empty, so the writer still sees two groups.
     */
    @Override
    public ViewChainImpl setVisibilityForAll(int visibility, View... views) {
        // The wrapped view is passed as its own group next to the given views.
        ViewPropertyWriter.getInstance().setVisibilityForAll(visibility, new View[]{getView()}, views);
        return this;
    }

    /**
     * Sends only the view, like the other no-argument visibility calls.
     */
    @Override
    public ViewChainImpl fadeIn() {
        ViewPropertyWriter.getInstance().fadeIn(getView());
        return this;
    }
}
