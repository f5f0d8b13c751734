/*
 * Derives keys from the native library through AESUtil and encrypts JSON text with one, loading
 * "euthenia-lib" first whenever DalsariaAdManager.isLoadLib() reports false. Both methods catch
 * every Throwable, log it under TAG and return an empty string instead of throwing.
 */
package com.dalsaria.euthenia.provider.ad.crypto;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.AESUtil;
import com.dalsaria.euthenia.util.log.Logger2;

/**
 * 加密.
 */
public final class AesHelper {

    public static final String TAG = "b";

    public static String loadValidateKey() {
        String validate = "";
        try {
            if (!DalsariaAdManager.isLoadLib()) {
                System.loadLibrary("euthenia-lib");
            }

            validate = AESUtil.getValidate("VALIDATE_SEED_PLACEHOLDER");
        } catch (Throwable t) {
            Logger2.error(TAG, t);
        }

        return validate;
    }

    /**
     * 加密.
     */
    public static String encrypt(String jsonStr) {
        try {
            if (!DalsariaAdManager.isLoadLib()) {
                System.loadLibrary("euthenia-lib");
            }

            // An empty key skips encryption. The error is reported through the presenter, and the
            // method falls through to return an empty string.
            String validate = AESUtil.getAdValidate("AD_VALIDATE_SEED_PLACEHOLDER");
            if (!TextUtils.isEmpty(validate)) {
                return AESUtil.encrypt(jsonStr.getBytes("UTF-8"), validate);
            } else {
                DalsariaAdManager.getInstance().getDalsariaAdPresenter().logError("AESUtil.AdValidate is null!!!");
            }
        } catch (Throwable t) {
            // Catching Throwable also covers the UnsatisfiedLinkError that a failed
            // System.loadLibrary raises, so a missing native library ends here with the setup
            // hints below.
            Logger2.error(TAG, t);
            //内部代码运行异常
            Logger2.warn(TAG, "星河广告SDK，内部代码运行异常，请确认以下几步方案：");
            Logger2.warn(TAG, "1. 确保已在混淆配置文件中进行了相关配置");
            Logger2.warn(TAG, "2. 如果您使用的IDE是Eclipse，请确保已复制相关so文件到libs目录下");
            Logger2.warn(TAG, "具体方案请参阅文档对应的接入指南");
        }

        return "";
    }

}
