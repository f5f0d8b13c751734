/*
 * Encodes bytes as standard Base64 on one line, with no line breaks.
 */
package lib.core.util.helper;

import android.util.Base64;

public class Base64Encoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
