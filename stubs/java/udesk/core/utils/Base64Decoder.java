/* Stand-in for the Udesk SDK's core utils (customer-service chat, not rebuilt): decodes a Base64 text (a link's
 * parameter) to its UTF-8 string, handing the work to android.util.Base64. */
package udesk.core.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Decoder {

    /** Returns null for null or text that is not Base64. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
