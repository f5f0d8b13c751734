/*
 * Decides how a request's collected parameters are submitted, checking three modes in order. If
 * general parameters are enabled, the string, JSON object and JSON array parameters and a validate
 * value are merged into one JSON object. That object is encrypted with the manager's secret and
 * submitted as the single "key" parameter. In strict mode the same merge, without validate, is
 * encrypted with a fixed key. Otherwise each parameter is copied into the submitted set
 * unencrypted. Because the general flag is tested first, strict mode applies only when general
 * parameters are off.
 */
package com.dalsaria.euthenia.provider.network.interceptor;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.ad.crypto.AesHelper;
import com.dalsaria.euthenia.provider.http.request.base.HttpRequest2;
import com.dalsaria.euthenia.provider.http.request.base.RequestInterceptor;
import com.dalsaria.euthenia.util.AESUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestEncryptionInterceptor implements RequestInterceptor {

    /**
     * 按请求模式将参数加密后提交，或直接作为提交参数
     */
    @Override
    public void intercept(HttpRequest2<?> request) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        if (request.isGeneralParametersEnabled()) {
            JSONObject encrypt = new JSONObject();
            // The maps are merged in order: strings, then objects, then arrays. putOpt replaces an
            // existing key and skips null keys or values, so a name found in both the string and
            // array maps ends with the array value.
            TreeMap<String, String> params = request.getParameters();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    encrypt.putOpt(entry.getKey(), entry.getValue());
                }
            }
            TreeMap<String, JSONObject> parmas1 = request.getJsonObjectParams();
            if (parmas1 != null) {
                for (Map.Entry<String, JSONObject> entry : parmas1.entrySet()) {
                    encrypt.putOpt(entry.getKey(), entry.getValue());
                }
            }
            TreeMap<String, JSONArray> parmas2 = request.getJsonArrayParams();
            if (parmas2 != null) {
                for (Map.Entry<String, JSONArray> entry : parmas2.entrySet()) {
                    encrypt.putOpt(entry.getKey(), entry.getValue());
                }
            }
            // Validate is added after the merge, so it replaces any request parameter with the
            // same name.
            encrypt.put("validate", AesHelper.loadValidateKey());
            // The whole JSON text is encrypted as one piece. If the cipher fails, one of the
            // declared exceptions propagates before putSubmitParameter runs, so this branch
            // submits nothing.
            String paramsToSubmit = AESUtil.encrypt(getSecret2(), encrypt.toString());
            request.putSubmitParameter("key", paramsToSubmit);
        } else if (request.isStrictMode()) {
            // 严格模式使用固定密钥加密
            JSONObject encrypt = new JSONObject();
            TreeMap<String, String> params = request.getParameters();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    encrypt.putOpt(entry.getKey(), entry.getValue());
                }
            }
            TreeMap<String, JSONObject> parmas1 = request.getJsonObjectParams();
            if (parmas1 != null) {
                for (Map.Entry<String, JSONObject> entry : parmas1.entrySet()) {
                    encrypt.putOpt(entry.getKey(), entry.getValue());
                }
            }
            TreeMap<String, JSONArray> parmas2 = request.getJsonArrayParams();
            if (parmas2 != null) {
                for (Map.Entry<String, JSONArray> entry : parmas2.entrySet()) {
                    encrypt.putOpt(entry.getKey(), entry.getValue());
                }
            }
            // This branch uses the UTF-8 bytes of a fixed string as the key instead of the manager
            // secret, and it adds no validate entry.
            String paramsToSubmit = AESUtil.encrypt("AES_KEY_16_BYTES".getBytes("UTF-8"), encrypt.toString());
            request.putSubmitParameter("key", paramsToSubmit);
        } else {
            // With neither flag set, each entry of the three maps goes to putSubmitParameter one
            // at a time, in the same order, unencrypted, and null maps are skipped.
            TreeMap<String, String> params = request.getParameters();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    request.putSubmitParameter(entry.getKey(), entry.getValue());
                }
            }
            TreeMap<String, JSONObject> parmas1 = request.getJsonObjectParams();
            if (parmas1 != null) {
                for (Map.Entry<String, JSONObject> entry : parmas1.entrySet()) {
                    request.putSubmitParameter(entry.getKey(), entry.getValue());
                }
            }
            TreeMap<String, JSONArray> parmas2 = request.getJsonArrayParams();
            if (parmas2 != null) {
                for (Map.Entry<String, JSONArray> entry : parmas2.entrySet()) {
                    request.putSubmitParameter(entry.getKey(), entry.getValue());
                }
            }
        }

    }

    /**
     * 获得密码编码的密钥
     */
    public static byte[] getSecret2() {
        // The secret is read from the manager singleton on every call, so each request is
        // encrypted with whatever value the manager holds at that moment.
        DalsariaAdManager dalsariaAdManager = DalsariaAdManager.getInstance();
        return dalsariaAdManager.getSecret();
    }
}
