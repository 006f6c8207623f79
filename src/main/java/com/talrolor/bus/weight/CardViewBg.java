/*
 * Picks a colour for the current day from a JSON array in the app's assets. Also reads asset files
 * into bytes or UTF-8 text. getColor is the entry point, and the two readers below it can also be
 * called on their own.
 */
package com.talrolor.bus.weight;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class CardViewBg {
    /**
     * Returns black when the asset cannot be read or parsed, or when it has no usable entry for
     * today.
     */
    public static int getColor(Context context) {
        try {
            String jsonString = readAssetFileUtf8String(context.getAssets(), "colors.json");
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                // Day of month is 1-based, so day 1 maps to index 0; with a 30-entry array, the
                // 31st gives index 30, fails the range check and returns black.
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
                if (day >= 0 && day < jsonArray.length()) {
                    String color = jsonArray.getString(day);
                    // An empty entry also gives black; a non-empty one goes to Color.parseColor,
                    // which accepts forms such as #RRGGBB.
                    if (!TextUtils.isEmpty(color)) {
                        return Color.parseColor(color);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }

    public static String readAssetFileUtf8String(AssetManager assetManager, String fileName) throws IOException {
        byte[] bytes = readAssetFileContent(assetManager, fileName);
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public static byte[] readAssetFileContent(AssetManager assetManager, String fileName) throws IOException {
        InputStream inputStream = assetManager.open(fileName);
        // The buffer is sized from available() and filled with one read. If that read returns a
        // different byte count, an IOException reports both counts instead of returning a partly
        // filled buffer.
        int size = inputStream.available();
        byte[] content = new byte[size];
        int realSize = inputStream.read(content);
        if (realSize != size) {
            throw new IOException("realSize is not equal to size: " + realSize + " : " + size);
        }
        inputStream.close();
        return content;

    }
}
