/*
 * Stores and reads typed values in one private preferences file. put picks the typed setter from
 * the value's runtime class and writes asynchronously, putLong writes synchronously and reports
 * success, and read picks the typed getter from a Kotlin class.
 */
package app.prefs.storage;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * The app's SharedPreferences file. Values are read back by their Kotlin class, with
 * 0, false or "" for a key that was never written.
 */
@Singleton
public class SharePrefs {
    private final SharedPreferences prefs;

    @Inject
    public SharePrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE);
    }

    public <T> void put(String key, T value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Long, Integer, Boolean and Float keep their types; anything else is stored as its
        // toString() text, and a null value writes a null string, which removes the key.
        if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value != null ? value.toString() : null);
        editor.apply();
    }

    public boolean putLong(String key, long value) {
        // commit() blocks until the write reaches disk and returns whether it succeeded, unlike
        // the apply() used by put.
        return prefs.edit().putLong(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, KClass<T> type) {
        // getJavaObjectType gives the boxed class even for Kotlin primitive classes, so the
        // comparisons below match; e.g. read("n", Int::class) maps to Integer.class and calls
        // getInt("n", 0).
        Class<T> cls = JvmClassMappingKt.getJavaObjectType(type);
        Object value;
        // A key must be read with the class it was stored with; SharedPreferences throws
        // ClassCastException when the stored type differs.
        if (cls == Long.class) value = prefs.getLong(key, 0L);
        else if (cls == Integer.class) value = prefs.getInt(key, 0);
        else if (cls == Boolean.class) value = prefs.getBoolean(key, false);
        else if (cls == Float.class) value = prefs.getFloat(key, 0f);
        else value = prefs.getString(key, "");
        return (T) value;
    }
}
