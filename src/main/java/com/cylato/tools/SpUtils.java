/*
 * Stores objects in one private preference file. Each object is written with Java serialization,
 * Base64-encoded and kept as a string under the caller's key, then read back by reversing those
 * steps.
 */
package com.cylato.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in the shared preferences, Base64-encoded under a key.
 */
public class SpUtils {
    public static final String USER = "USER";
    private static final String FILE = "cylato_sp";

    public static void setObjectToShare(Context context, Object object, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Passing null deletes the key, so a later read returns null.
        if (object == null) {
            sp.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Throws for an object that is not serializable. The exception is only printed, and
            // the old value under the key is left unchanged.
            out.writeObject(object);
            out.close();
            // apply updates the in-memory preferences at once and writes to disk later.
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored, or when the text can't be decoded or deserialized, for
     * example after the stored class has changed. Callers cast the result themselves.
     */
    public static Object getObjectFromShare(Context context, String key) {
        String text = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
