package app.live.common.util;

import com.torletro.utils.crypto.CryptoUtils;

import java.util.Map;

/**
 * Signs AAA requests: MD5 of "k=v&...&key=" + key over the sorted parameters.
 */
public class SignUtil {
    /**
     * The real signing key is hidden and not in this code: a placeholder, not a key.
     */
    public static String SECRET_KEY = "YOUR_HUNAN_AAA_SECRET_KEY";

    public static String sign(Map<String, Object> params, String key) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(key);
        return CryptoUtils.getMD5(builder.toString());
    }
}
