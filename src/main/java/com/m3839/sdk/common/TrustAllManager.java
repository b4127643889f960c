/*
 * Implements X509TrustManager by handing client checks, server checks and the accepted-issuer list
 * to the platform's default X509TrustManager. That manager is looked up on first use and cached in
 * a static field.
 */
package com.m3839.sdk.common;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

//自定义的 X509TrustManager 实现类。其方法交由系统默认的证书校验器处理，校验服务器证书。
public final class TrustAllManager implements X509TrustManager {

    private static X509TrustManager platformTrustManager;

    /**
     * synchronized so that concurrent first calls fill the cache only once. Initialising the
     * factory with a null KeyStore makes it use the system's default trust store, and the first
     * X509TrustManager it returns is kept. A lookup failure, or no X509TrustManager at all, throws
     * IllegalStateException, and nothing is cached, so the next call tries again.
     */
    private static synchronized X509TrustManager platformTrustManager() {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) trustManager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            if (platformTrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            // This override declares no checked exceptions, so a rejected chain surfaces as an
            // unchecked IllegalArgumentException with the CertificateException as its cause.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            // A rejected server chain is wrapped the same way as in checkClientTrusted.
            platformTrustManager().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager().getAcceptedIssuers();
    }
}
