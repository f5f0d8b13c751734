/*
 * Converts between bytes and their hex or integer forms.
 */
package com.torletro.utils.transfer;

public class TransferUtils {
    public final static String TAG = TransferUtils.class.getSimpleName();
    public final static char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Each byte gives two lowercase hex digits, high nibble first.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask makes the byte unsigned. For example, byte -85 becomes 171, and 171 >>> 4 =
            // 10 gives 'a' while 171 & 0x0F = 11 gives 'b', so the output is "ab".
            int    v      = bytes[j] & 0xFF;
            int    base   = j * 2;
            hexChars[base] = hexArray[v >>> 4];
            hexChars[base + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Decodes len bytes from offset as a big-endian unsigned number; bytes {1, 2} give 1*256+2 =
     * 258.
     */
    public static int byte2int(byte[] buffer, int offset, int len) {
        int res = 0;
        for (int i = offset; i < offset + len; i++) {
            // The int overflows when len is more than 4. When len is 4 and the first byte is 0x80
            // or above, the result is negative.
            res = res * 256 + (buffer[i] & 0xFF);
        }
        return res;
    }
}
