/*
 * Creates TLS socket factories and trust managers, either from the platform's default trust store
 * or from pinned X.509 certificates. The pinned path runs from createSocketFactoryFromRawRes
 * through createSocketFactory to createTrustManagers. That last step loads each certificate stream
 * into a fresh in-memory key store and builds trust managers that accept only those certificates.
 * The default path goes through createDefaultTrustManager and defaultTrustManager.
 * AllowAllHostnameVerifier hands each check to the platform's default hostname verifier.
 */
package app.security;

import android.content.Context;

import androidx.annotation.RawRes;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslUtils {

    private SslUtils() {
        throw new AssertionError();
    }

    /**
     * Builds over the platform default X509 trust manager returned by createDefaultTrustManager. Any
     * failure is swallowed and null is returned.
     */
    public static SSLSocketFactory createDefaultSocketFactory() {
        // Stays null if TLS is unavailable or context setup throws, so callers must handle a null
        // factory.
        SSLSocketFactory ssf = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager tm = createDefaultTrustManager();
            // The null key managers mean no client certificate is offered.
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
            ssf = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return ssf;
    }

    /**
     * @param context
     * @param rawRes  R.raw.cert
     * @return
     */
    public static SSLSocketFactory createSocketFactoryFromRawRes(Context context, @RawRes int rawRes) {
        // No close is needed here, because createTrustManagers closes the stream once it has been
        // parsed, whether parsing succeeds or not.
        final InputStream is = context.getResources().openRawResource(rawRes);
        return createSocketFactory(is);
    }

    /**
     * The lock on the class makes concurrent calls build their factories one at a time. Null comes
     * back only when TLS is unavailable. An unreadable certificate makes createTrustManagers throw
     * IllegalArgumentException, which passes through to the caller.
     */
    public static SSLSocketFactory createSocketFactory(final InputStream... certificates) {
        synchronized(SslUtils.class) {
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
            // Throws if a certificate cannot be loaded, so no factory trusts more than the streams.
            TrustManager[] trustManagers = createTrustManagers(certificates);
            try {
                sslContext.init(null, trustManagers, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            return sslContext.getSocketFactory();
        }
    }

    public static AllowAllHostnameVerifier createAllowAllHostnameVerifier() {
        return new AllowAllHostnameVerifier();
    }

    public static X509TrustManager createDefaultTrustManager() {
        X509TrustManager trustManager = null;
        try {
            trustManager = defaultTrustManager();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trustManager;
    }

    /**
     * Initialising the factory with a null key store makes it use the platform's default trust
     * store, and the first X509TrustManager it offers is returned.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        // createDefaultTrustManager catches this and turns it into null.
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * The array holds one element, which is null when the default trust manager could not be
     * found.
     */
    public static TrustManager[] createDefaultTrustManagers() {
        return new X509TrustManager[]{createDefaultTrustManager()};
    }

    public static TrustManager[] createTrustManagers(final InputStream... certificates) {
        try {
            final CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The store must be loaded before entries can be added, and loading with null creates
            // an empty store.
            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            //Key Store
            keyStore.load(null, null);

            //Loading the Certificates into Key Store
            int index = 0;
            // Null streams are skipped without using up an alias, so streams (a, null, b) get
            // aliases "0" for a and "1" for b.
            for (final InputStream certificate : certificates) {
                if (certificate != null) {
                    final String certificateAlias = Integer.toString(index++);
                    Certificate cert = null;
                    try {
                        cert = cf.generateCertificate(certificate);
                        keyStore.setCertificateEntry(certificateAlias, cert);
                    } finally {
                        // Closed even when parsing fails; the exception then reaches the catch
                        // below.
                        certificate.close();
                    }
                }
            }

            // Initializing TrustManagerFactory with Key Store
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory is built from this key store alone, so the resulting trust managers do
            // not fall back on the system's certificate authorities.
            tmf.init(keyStore);
            return tmf.getTrustManagers();
        } catch (Exception e) {
            // Any failure, such as one malformed certificate, fails here: trust is never widened
            // beyond the pinned certificates.
            throw new IllegalArgumentException("pinned certificates could not be loaded", e);
        }
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
