package com.torletro.utils.transfer;

public class TransferUtils {
    public final static String TAG = TransferUtils.class.getSimpleName();
    public final static char[] hexArray = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking stops negative bytes sign-extending; for example -1 becomes 255, giving
            // "ff".
            int    v      = bytes[j] & 0xFF;
            int    base   = j * 2;
            hexChars[base] = hexArray[v >>> 4];
            hexChars[base + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Accumulates in base 16 with signed bytes, so this is not a big-endian byte decode; bytes {1,
     * 2} give 1*16+2 = 18.
     */
    public static int byte2int(byte[] buffer, int offset, int len) {
        int res = 0;
        for (int i = offset; i < offset + len; i++) {
            res = res * 16 + buffer[i];
        }
        return res;
    }
}
