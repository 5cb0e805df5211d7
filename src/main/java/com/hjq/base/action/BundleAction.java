/*
 * Gives typed reads from whatever Bundle the implementer returns from getBundle(). Every getter
 * calls getBundle() again and checks it for null, so a missing bundle yields 0, false, the
 * caller's default or null instead of an exception.
 */
package com.hjq.base.action;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * desc   : Typed reads from the owner's argument bundle; defaults when there is no bundle
 */
public interface BundleAction {

    /**
     * May return null: every getter falls back to its default in that case.
     */
    @Nullable
    Bundle getBundle();

    default int getInt(String name) {
        return getInt(name, 0);
    }

    /**
     * The default covers two cases, a missing bundle and a key that is absent from it.
     */
    default int getInt(String name, int defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getInt(name, defaultValue);
    }

    default long getLong(String name) {
        return getLong(name, 0);
    }

    default long getLong(String name, long defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getLong(name, defaultValue);
    }

    default boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    default boolean getBoolean(String name, boolean defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getBoolean(name, defaultValue);
    }

    @Nullable
    default String getString(String name) {
        Bundle bundle = getBundle();
        // Unlike the numeric getters, this has no default overload, so a missing bundle or key
        // both give null.
        return bundle == null ? null : bundle.getString(name);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    default <P extends Parcelable> P getParcelable(String name) {
        Bundle bundle = getBundle();
        // The cast is unchecked, so a stored value of another type only fails with
        // ClassCastException where the caller assigns the result.
        return bundle == null ? null : (P) bundle.getParcelable(name);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }
}
