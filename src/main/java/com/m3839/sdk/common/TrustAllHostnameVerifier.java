/*
 * Delegates every hostname check to the HttpsURLConnection default verifier.
 */
package com.m3839.sdk.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

//自定义的一个 HostnameVerifier 实现类，其方法 verify 交由系统默认的主机名校验器处理。
public final class TrustAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read once at class initialisation, so a later HttpsURLConnection.setDefaultHostnameVerifier
     * call does not change what this class uses.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
