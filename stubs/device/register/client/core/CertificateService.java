package device.register.client.core;

import com.teldefen.newlive.model.auth.CertResult;

/**
 * Stand-in for the device certificate (licence) service asked by AppInfo.requestCertificate on the
 * "boll" channel. The real service is outside this project; the stand-in always refuses.
 */
public class CertificateService {

    public static CertResult request(String uuid, String channel, String message) {
        return new CertResult(false, "授权失败");
    }
}
