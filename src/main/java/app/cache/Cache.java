/*
 * Named, typed key-value cache: each Cache wraps one CacheStore and forwards every get, put,
 * remove and maintenance call to it unchanged. Instances are shared through the static
 * CacheStore.instances map, so asking twice for the same name returns the same object; an empty or
 * null name yields a lazily built default instance. The integer type constants tag each Entry, and
 * Entry carries the per-key metadata (store name, key, type, creation time, ttl) that the expiry
 * checks use. Entry sizes are looked up again from CacheStore on every call rather than held in
 * the Entry.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;

import lib.util.res.VersionUtils;
import common.util.Validator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Cache {

    /**
     * Not used directly as a store name: getDefault passes it through VersionUtils.resolveName,
     * and the resolved result names the store.
     */
    private static final String DEFAULT_STORE_NAME = "e";

    /**
     * Type tags held in Entry.type; each is* predicate on Entry compares against exactly one of
     * them, so the values must stay distinct.
     */
    public static final int BOOLEAN = 1;
    public static final int STRING = 2;
    public static final int INT = 3;
    public static final int LONG = 4;
    public static final int BITMAP = 5;
    public static final int DRAWABLE = 6;
    public static final int PARCELABLE = 7;
    public static final int SERIALIZABLE = 8;
    public static final int JSON_ARRAY = 9;
    public static final int JSON_OBJECT = 10;
    public static final int DOUBLE = 11;
    public static final int FLOAT = 12;
    public static final int BYTE_ARRAY = 13;

    /**
     * All data of a Cache lives here; the wrapper itself holds no other state.
     */
    private final CacheStore store;

    /**
     * Private, so instances come only from the factories below, which register each new one in the
     * shared map.
     */
    private Cache(String name, Validator validator) {
        this.store = new CacheStore(name, validator);
    }

    /**
     * First call finds no empty-key entry, resolves the name, builds a Cache with no validator and
     * registers it; every later call returns that same object. Because it is also registered under
     * the resolved name, getInstance(resolvedName) afterwards returns this default instead of
     * opening a second Cache on the same store.
     */
    public static Cache getDefault() {
        Map<String, Cache> instances = CacheStore.instances;
        Cache cache = instances.get("");
        if (cache == null) {
            String scopeName = VersionUtils.getInstance().resolveName(DEFAULT_STORE_NAME);
            cache = new Cache(scopeName, null);

            // The default instance is reachable both by the empty key and by its resolved name
            instances.put("", cache);
            instances.put(scopeName, cache);
        }
        return cache;
    }

    /**
     * Same as getInstanceFiltered with no validator; an instance that already exists keeps
     * whatever validator it was created with.
     */
    public static Cache getInstance(String name) {
        return getInstanceFiltered(name, null);
    }

    /**
     * The validator is used only when the name is new: a second call with the same name but a
     * different validator returns the first instance, built with the first validator.
     */
    public static Cache getInstanceFiltered(String name, Validator validator) {
        // TextUtils.isEmpty is true for both null and "", so either routes to the default instance
        // and the validator argument is dropped.
        if (TextUtils.isEmpty(name)) {
            return getDefault();
        }
        Map<String, Cache> instances = CacheStore.instances;
        Cache cache = instances.get(name);
        if (cache == null) {
            cache = new Cache(name, validator);
            instances.put(name, cache);
        }
        return cache;
    }

    /**
     * The creator is required because a Parcelable can only be rebuilt by the type's own Creator.
     */
    public <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
        return store.getParcelable(key, creator);
    }

    public <T> T getParcelable(String key, Parcelable.Creator<T> creator, T defaultValue) {
        return store.getParcelable(key, creator, defaultValue);
    }


    public List<Entry> getEntries() {
        return store.getEntries();
    }

    public Object getSerializable(String key) {
        return store.getSerializable(key);
    }

    public Object getSerializable(String key, Object defaultValue) {
        return store.getSerializable(key, defaultValue);
    }

    /**
     * Like every put here, returns the store's boolean result as is; Entry.isExpired and
     * isPermanent treat a ttl of zero or less as never expiring.
     */
    public boolean putDouble(String key, double value, long ttl) {
        return store.putDouble(key, value, ttl);
    }

    public boolean putFloat(String key, float value, long ttl) {
        return store.putFloat(key, value, ttl);
    }

    public boolean putInt(String key, int value, long ttl) {
        return store.putInt(key, value, ttl);
    }

    public boolean putSerializable(String key, Serializable value, long expiryDate) {
        return store.putSerializable(key, value, expiryDate);
    }

    public long getTotalSize() {
        return store.getTotalSize();
    }

    public String getString(String key) {
        return store.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return store.containsKey(key);
    }

    public boolean putLong(String key, long value, long ttl) {
        return store.putLong(key, value, ttl);
    }

    public boolean putBitmap(String key, Bitmap value, long ttl) {
        return store.putBitmap(key, value, ttl);
    }

    public boolean putParcelable(String key, Parcelable value, long ttl) {
        return store.putParcelable(key, value, ttl);
    }

    public boolean putDrawable(String key, Drawable value, long ttl) {
        return store.putDrawable(key, value, ttl);
    }

    public JSONObject getJsonObject(String key) {
        return store.getJsonObject(key);
    }

    public JSONArray getJsonArray(String key) {
        return store.getJsonArray(key);
    }

    public JSONArray getJsonArray(String key, JSONArray defaultValue) {
        return store.getJsonArray(key, defaultValue);
    }

    public boolean putString(String key, String value, long ttl) {
        return store.putString(key, value, ttl);
    }

    public boolean putJsonObject(String key, JSONObject value, long ttl) {
        return store.putJsonObject(key, value, ttl);
    }

    public JSONObject getJsonObject(String key, JSONObject defaultValue) {
        return store.getJsonObject(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value, long ttl) {
        return store.putBoolean(key, value, ttl);
    }

    public void clearAll() {
        store.clearAll();
    }

    public boolean putJsonArray(String key, JSONArray value, long ttl) {
        return store.putJsonArray(key, value, ttl);
    }

    public boolean putByteArray(String key, byte[] value, long ttl) {
        return store.putByteArray(key, value, ttl);
    }

    /**
     * getExpiredEntries only lists expired entries; this call asks the store to delete them.
     */
    public void removeExpired() {
        store.removeExpired();
    }

    public void remove(String key) {
        store.remove(key);
    }

    public byte[] getByteArray(String key) {
        return store.getByteArray(key);
    }

    public byte[] getByteArray(String key, byte[] defaultValue) {
        return store.getByteArray(key, defaultValue);
    }

    /**
     * The argument is a target number of bytes to free, handed to the store without checks.
     */
    public void trimMemory(int targetReductionBytes) {
        store.trimMemory(targetReductionBytes);
    }

    public Drawable getDrawable(String key) {
        return store.getDrawable(key);
    }

    public Drawable getDrawable(String key, Drawable defaultValue) {
        return store.getDrawable(key, defaultValue);
    }

    /**
     * Forwards the whole key array in one call rather than calling remove per key.
     */
    public void removeAll(String[] keys) {
        store.removeAll(keys);
    }

    public boolean exists(String key) {
        return store.exists(key);
    }

    public Bitmap getBitmap(String key) {
        return store.getBitmap(key);
    }

    public Bitmap getBitmap(String key, Bitmap defaultValue) {
        return store.getBitmap(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return store.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public long getLong(String key) {
        return store.getLong(key);
    }

    public String getCachePath() {
        return store.getCachePath();
    }

    public int getCount() {
        return store.getCount();
    }

    public double getDouble(String key) {
        return store.getDouble(key);
    }

    public double getDouble(String key, double defaultValue) {
        return store.getDouble(key, defaultValue);
    }

    public float getFloat(String key) {
        return store.getFloat(key);
    }

    public float getFloat(String key, float defaultValue) {
        return store.getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return store.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public Entry getEntry(String key) {
        return store.getEntry(key);
    }

    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public List<Entry> getExpiredEntries() {
        return store.getExpiredEntries();
    }

    /**
     * Metadata for one cached key; key and storeName are fixed, while type, createdAt and ttl can
     * be changed through the chainable setters.
     */
    public static final class Entry {

        /**
         * Paired with key to look up the entry's size in CacheStore on demand.
         */
        private final String storeName;
        /**
         * Lifetime added to createdAt in isExpired; zero or less means permanent.
         */
        private long ttl;
        private final String key;
        /**
         * Compared against System.currentTimeMillis in isExpired, so it and ttl must both be in
         * milliseconds.
         */
        private long createdAt;
        /**
         * One of the Cache type constants; decides which is* predicate returns true.
         */
        private int type;

        public Entry(String storeName, String key, int type, long createdAt, long ttl) {
            this.storeName = storeName;
            this.key = key;
            this.type = type;
            this.createdAt = createdAt;
            this.ttl = ttl;
        }

        public String getKey() {
            return key;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        /**
         * Not cached in the Entry: each call asks CacheStore by store name and key, so the value
         * reflects the store at call time.
         */
        public long getSize() {
            return CacheStore.getEntrySize(this.storeName, this.key);
        }

        public int getType() {
            return type;
        }

        public long getTtl() {
            return ttl;
        }

        public boolean isSerializable() {
            return this.type == SERIALIZABLE;
        }

        public boolean isBitmap() {
            return this.type == BITMAP;
        }

        public boolean isParcelable() {
            return this.type == PARCELABLE;
        }

        public boolean isLong() {
            return this.type == LONG;
        }

        public boolean isJsonArray() {
            return this.type == JSON_ARRAY;
        }

        /**
         * Expiry is inclusive: with createdAt 1000 and ttl 500, expiryTime is 1500, so at now 1499
         * the difference is -1 and the entry is live, while at 1500 it is 0 and the entry counts
         * as expired.
         */
        public boolean isExpired() {
            // Same rule as isPermanent, so a permanent entry is never reported as expired.
            if (ttl <= 0) return false;
            long expiryTime = createdAt + ttl;
            return (System.currentTimeMillis() - expiryTime) >= 0;
        }

        public boolean isInt() {
            return this.type == INT;
        }

        public boolean isBoolean() {
            return this.type == BOOLEAN;
        }

        public boolean isByteArray() {
            return this.type == BYTE_ARRAY;
        }

        public boolean isFloat() {
            return this.type == FLOAT;
        }

        public boolean isString() {
            return this.type == STRING;
        }

        public boolean isDouble() {
            return this.type == DOUBLE;
        }

        public boolean isPermanent() {
            return ttl <= 0;
        }

        public boolean isJsonObject() {
            return this.type == JSON_OBJECT;
        }

        public boolean isDrawable() {
            return this.type == DRAWABLE;
        }

        /**
         * Returns this so updates can be chained; changing createdAt moves the expiry point by the
         * same amount.
         */
        public Entry setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        /**
         * Changing the tag changes which is* predicate reports true; the stored value itself is
         * not touched here.
         */
        public Entry setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Setting zero or less turns the entry permanent for isExpired and isPermanent.
         */
        public Entry setTtl(long ttl) {
            this.ttl = ttl;
            return this;
        }

    }

}
