/*
 * Encrypts and decrypts with DES in CBC mode and PKCS5 padding, carrying ciphertext as Base64
 * without line breaks. Each call builds its own Cipher from a key string and a vector, so both
 * sides must use the same pair. Output of encode feeds the String decode; the byte overload takes
 * Base64 text as bytes and returns raw plaintext bytes.
 */
package com.dalsaria.standard.live.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @des des加解密算法
 */
public final class DesUtil {

    /**
     * 解密字符串
     *
     * @param des     密钥
     * @param vector  向量
     * @param content 加密密文
     * @return 明文
     */
    public static String decode(final String des, final byte[] vector, final String content)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DES in CBC mode works on 8-byte blocks, so the vector must be 8 bytes or init throws
        // InvalidAlgorithmParameterException.
        IvParameterSpec iv = new IvParameterSpec(vector);
        // DES keys are 8 bytes; they come from the key string in the platform default charset.
        SecretKeySpec key = new SecretKeySpec(des.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // A wrong key, a wrong vector or damaged ciphertext usually shows up as
        // BadPaddingException from doFinal; plaintext bytes become a String in the default
        // charset.
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)));
    }

    /**
     * 解密字节流
     *
     * @param des     密钥
     * @param vector  向量
     * @param content 加密密文
     * @return 明文
     */
    public static byte[] decode(final String des, final byte[] vector, final byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec iv = new IvParameterSpec(vector);
        SecretKeySpec key = new SecretKeySpec(des.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // content is Base64 text as bytes, not raw ciphertext, and is decoded before decryption.
        return cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
    }

    /**
     * 字符串加密
     *
     * @param des     密钥
     * @param vector  向量
     * @param content 明文
     * @return 密文
     */
    public static String encode(final String des, final byte[] vector, final String content)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        IvParameterSpec iv = new IvParameterSpec(vector);
        SecretKeySpec key = new SecretKeySpec(des.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // Padding rounds up to whole 8-byte blocks, so 5 plaintext bytes give 8 cipher bytes and
        // 12 Base64 characters, and 8 plaintext bytes give 16 cipher bytes.
        return Base64.encodeToString(cipher.doFinal(content.getBytes()), Base64.NO_WRAP);
    }
}
