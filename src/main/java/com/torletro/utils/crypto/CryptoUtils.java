/*
 * Wraps JCA primitives: AES in CBC mode with PKCS5 padding for both directions, plus MD5 digests
 * of strings or files rendered as hex through TransferUtils. Each method catches every exception
 * and logs it through Log.t. Instead of throwing, it returns a sentinel: null for AES, an empty
 * string for MD5.
 */
package com.torletro.utils.crypto;

import android.text.TextUtils;

import com.torletro.utils.file.FileUtils;
import com.torletro.utils.log.Log;
import com.torletro.utils.transfer.TransferUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @desc 加密
 */
public class CryptoUtils {
    /**
     * AES加解密
     *
     * @param mode     模式
     * @param data     数据
     * @param aesKeyId 密钥
     * @param aesIvId  偏移量
     * @return 处理后数据，失败返回null
     */
    public static byte[] calcAes(int mode, byte[] data, String aesKeyId, String aesIvId) {
        try {
            // Both strings are required; an empty or null one throws here and ends in the catch,
            // so the caller gets null.
            if (TextUtils.isEmpty(aesKeyId) || TextUtils.isEmpty(aesIvId)) throw new IllegalArgumentException("key and iv must not be null");
            // Key bytes come from the platform default charset and AES accepts only 16, 24 or 32
            // of them; a 16-character ASCII key gives AES-128, and any other length makes init
            // fail and return null.
            SecretKeySpec skeySpec = new SecretKeySpec(aesKeyId.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // mode is passed straight through, so callers supply Cipher.ENCRYPT_MODE or
            // Cipher.DECRYPT_MODE; the IV must come to exactly 16 bytes or init throws.
            cipher.init(mode, skeySpec, new IvParameterSpec(aesIvId.getBytes()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.t(e);
        }
        return null;
    }

    /**
     * 获取字符串的MD5值
     *
     * @param str 数据(java字符，一般是UTF-8格式)
     * @return 数据MD5，失败返回""
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null str throws here and yields an empty string.
            md.update(str.getBytes("UTF-8"));
            return TransferUtils.bytesToHex(md.digest());
        } catch (Exception e) {
            Log.t(e);
            return "";
        }
    }

    /**
     * 获取文件的MD5值
     *
     * @param file_path 文件
     * @return 文件MD5，失败返回""
     */
    public static String getMD5(File file_path) {
        FileInputStream file_stream = null;
        try {
            file_stream = new FileInputStream(file_path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buff = new byte[2048];
            int count;
            // Reads in 2048-byte chunks, hashing only the bytes actually read: a 5000-byte file
            // feeds 2048, 2048 and then 904 bytes.
            while ((count = file_stream.read(buff)) != -1)
                md.update(buff, 0, count);
            return TransferUtils.bytesToHex(md.digest());
        } catch (Exception e) {
            Log.t(e);
        } finally {
            FileUtils.close(file_stream);
        }
        return "";
    }
}
