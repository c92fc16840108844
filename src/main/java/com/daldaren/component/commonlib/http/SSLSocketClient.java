/*
 * Supplies TLS pieces for HTTP clients, with every check handed to the platform. The hostname
 * verifier passes each check to HttpsURLConnection's default verifier. X509TrustManagerImpl
 * forwards each trust call to the first X509TrustManager of the default TrustManagerFactory, which
 * it builds on first use. createSslSocketFactory and getTrustManager each create fresh
 * X509TrustManagerImpl instances, so the factory's trust manager and the returned one are distinct
 * objects that behave alike.
 */
package com.daldaren.component.commonlib.http;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {

    public static HostnameVerifier createTrustAllHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is looked up on every call, so a later
                // HttpsURLConnection.setDefaultHostnameVerifier also takes effect here.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; checked exceptions from
            // getInstance or init are rethrown unchecked.
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            SSLSocketFactory ssfFactory = sslContext.getSocketFactory();
            return ssfFactory;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static X509TrustManager getTrustManager() {
        TrustManager[] trustAllCerts = createTrustManagers();
        // createTrustManagers always returns a one-element array holding X509TrustManagerImpl, so
        // this cast holds.
        X509TrustManager trustManager = (X509TrustManager) trustAllCerts[0];
        return trustManager;
    }

    public static TrustManager[] createTrustManagers() {
        TrustManager[] trustAllCerts = new TrustManager[]{ new X509TrustManagerImpl()};
        return trustAllCerts;
    }


    public static class X509TrustManagerImpl implements X509TrustManager, IGsonEntity {

        /**
         * Built lazily by platformTrustManager(); transient keeps it out of Java serialization.
         */
        private transient X509TrustManager platformTrustManager;

        private X509TrustManager platformTrustManager() {
            if (platformTrustManager == null) {
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory use the platform's default trust anchors.
                    factory.init((KeyStore) null);
                    for (TrustManager tm : factory.getTrustManagers()) {
                        if (tm instanceof X509TrustManager) {
                            platformTrustManager = (X509TrustManager) tm;
                            break;
                        }
                    }
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
                // Reached when the factory offered no X509TrustManager; every trust call then
                // throws instead of passing.
                if (platformTrustManager == null) {
                    throw new IllegalStateException("No X509TrustManager available");
                }
            }
            return platformTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        /**
         * The host argument is not passed on, so this performs the same check as the two-argument
         * overload.
         */
        public void checkServerTrusted(X509Certificate[] chain, String authType, String host) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager().getAcceptedIssuers();
        }
    }
}
