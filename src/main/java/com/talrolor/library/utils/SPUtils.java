/*
 * Serializes any Serializable object with Java object streams, Base64-encodes the bytes and stores
 * the text under a key in the private preferences file FILE_NAME. getObjectFromShare reverses the
 * same steps, so the two methods form a pair and must keep the same file name and Base64 flags. A
 * null context falls back to the application from Utils.getApp(), so both can be called without an
 * Activity. getInstance is a separate path: it hands back a blankj SPUtils for a named file that
 * has no link to FILE_NAME.
 */
package com.talrolor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences：对象序列化后按key保存；getInstance 交给 blankj 的 SPUtils（如 "yc"）
 */
public class SPUtils {
    private static final String FILE_NAME = "share_object";

    public static com.blankj.utilcode.util.SPUtils getInstance(String name) {
        return com.blankj.utilcode.util.SPUtils.getInstance(name);
    }

    /** 保存对象（需实现Serializable），null 删除这个key；context 为 null 时用 Application（AdPreference 传 null） */
    public static void setObjectToSp(Context context, Object object, String key) {
        // Both methods resolve the file the same way, so a value written with a null context can
        // be read back with an Activity and the other way round.
        SharedPreferences sp = (context != null ? context : Utils.getApp()).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (object == null) {
            // commit() writes synchronously, so a read right after the removal already sees the
            // key as missing.
            sp.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // An object that is not Serializable, or that holds a non-serializable field, throws
            // here; the catch only logs it, nothing is written and any older value under the key
            // stays.
            oos.writeObject(object);
            oos.close();
            sp.edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 读取对象，没有时返回null */
    public static Object getObjectFromShare(Context context, String key) {
        SharedPreferences sp = (context != null ? context : Utils.getApp()).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A missing key gives null at once, without trying to deserialize anything.
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Undoes the Base64.DEFAULT encoding used in setObjectToSp; bad Base64, a class that
            // no longer matches the stored bytes or any other read error ends in the catch and
            // returns null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
