/*
 * Produces lowercase 32-character hex MD5 digests, either of a string's bytes or of a file's
 * contents.
 */
package com.dalsaria.standard.live.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static final String TAG = "MD5Util";

    /**
     * Encodes the text with the platform default charset before hashing. Each signed digest byte
     * is shifted into the range 0 to 255 and written as two hex digits, for example -1 to 255 to
     * "ff" and 10 to "0a". Returns null only when MD5 is unavailable; a null str throws.
     */
    public static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                int shif = aDigest;
                if (aDigest < 0) {
                    shif += 256;
                }

                if (shif < 16) {
                    hexString.append('0');
                }
                hexString.append(Integer.toHexString(shif));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Streams the file through MD5 in chunks. It returns "" for a null or missing file, and also
     * when reading fails, because value is still "" at that point.
     */
    public static String getFileMd5(File file) {
        RandomAccessFile randomAccessFile = null;
        String value = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            if (file == null) {
                return "";
            }
            if (!file.exists()) {
                return "";
            }
            randomAccessFile = new RandomAccessFile(file, "r");
            // Allocates a fresh 10 MB buffer on every call; each read may fill less than that, so
            // only len bytes are hashed.
            int BuffLen = 1024 * 1024 * 10; //buff length
            byte[] buff = new byte[BuffLen]; //buff
            int len;
            while ((len = randomAccessFile.read(buff)) != -1) {
                digester.update(buff, 0, len);
            }
            // Signum 1 keeps the digest non-negative. toString(16) drops leading zeros, so a
            // digest whose first byte is 0x0f gives 31 digits, and the loop pads it back to 32.
            BigInteger bi = new BigInteger(1, digester.digest());
            value = bi.toString(16);
            while (value.length() < 32) {
                value = "0" + value;
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
