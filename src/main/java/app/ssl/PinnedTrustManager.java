/*
 * Checks a server chain against the key store given at construction: it rejects a null or empty
 * chain or auth type, requires the first certificate to be within its validity dates, then passes
 * the chain to the first trust manager an X509 TrustManagerFactory builds from that store.
 */
package app.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinnedTrustManager implements X509TrustManager {
	private final X509TrustManager manager;

	public PinnedTrustManager(KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {
		TrustManagerFactory trustFactory = TrustManagerFactory.getInstance("X509");
		trustFactory.init(store);
		TrustManager[] tms = trustFactory.getTrustManagers();
		manager = (X509TrustManager) tms[0];
	}

	public X509Certificate[] getAcceptedIssuers() {
		return manager.getAcceptedIssuers();
	}

	public void checkClientTrusted(X509Certificate[] certs, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (chain == null || chain.length == 0)
			throw new IllegalArgumentException("parameter is not used");
		if (authType == null || authType.length() == 0)
			throw new IllegalArgumentException("parameter is not used");

		try {
			// Any validity failure is rethrown as CertificateException, the type callers of
			// checkServerTrusted expect.
			chain[0].checkValidity();
		} catch (Exception e) {
			throw new CertificateException("Certificate not valid or trusted: " + e.toString());
		}

		manager.checkServerTrusted(chain, authType);
    }
}
