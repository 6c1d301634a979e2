/*
 * Wraps the app's private "nuts_sdk" SharedPreferences for ints, strings and Serializable objects.
 * Each getInstance call makes a new wrapper, but all wrappers read and write the same preferences,
 * so a value put through one is seen through any other. Writes use apply.
 */
package com.weltario.play.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's SharedPreferences. A bean is kept as its Java serialisation in Base64.
 */
public class SPManager {

    private static final String NAME = "nuts_sdk";

    private final SharedPreferences sp;

    private SPManager(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPManager getInstance(Context context) {
        // There is no caching here; Android itself caches SharedPreferences by name, so each
        // wrapper gets the same underlying store.
        return new SPManager(context);
    }

    public void putInt(String key, int value) {
        // apply returns at once. The value can be read from memory immediately, but it is written
        // to disk in the background.
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putBean(String key, Serializable bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            // NO_WRAP keeps the text on one line, and getBean decodes with the same flag.
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A bean that cannot be serialised, for example one holding a non-Serializable field,
            // is only logged. Nothing is stored, and any older value under the key stays.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing, or nothing readable, is kept under the key.
     */
    public Object getBean(String key) {
        String value = getString(key, null);
        if (value == null) {
            return null;
        }
        // The object comes back uncast. Its class must still match the one that was serialised, or
        // readObject fails and null is returned.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
