/*
 * Formats MAC address strings; the class holds only the static helper below.
 */
package com.talrolor.cylato.lekai;

import java.util.Locale;

public class StringUtils {

    /**
     * A MAC in the form Bluetooth reports it, e.g. "aabbccddeeff" or "aa-bb-cc-dd-ee-ff" gives
     * "AA:BB:CC:DD:EE:FF".
     */
    public static String formatMacAddress(String mac) {
        // Non-hex characters are dropped before pairing, so separators of any kind vanish. The
        // loop drops an odd final digit, e.g. "abc" gives "AB", and a null mac throws.
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
