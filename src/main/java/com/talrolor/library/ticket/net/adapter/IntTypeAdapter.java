/*
 * Gson adapter that reads loosely typed numbers as int values. It tries integer parsing first,
 * then decimal parsing, and finally falls back to 0.
 */
package com.talrolor.library.ticket.net.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * int 解析：null 和空串按 0，字符串和小数也能转成 int
 */
public class IntTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        // Writes the number unchanged.
        out.value(value);
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return 0;
        }
        // nextString also accepts a JSON number token and returns its text, so 5 and "5" are read
        // alike.
        String s = in.nextString();
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed first, so " 42 " gives 42.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimals are cut toward zero: "3.7" gives 3 and "-2.9" gives -2. Text that is
                // not a number, such as "abc", ends at 0 below.
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }
}
