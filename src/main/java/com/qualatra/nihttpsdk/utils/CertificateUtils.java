/*
 * Helpers for X.509 certificates: convert parses a certificate string, and sha256ToBase64 produces
 * the pin value that MyOkHttp puts after "sha256/".
 */
package com.qualatra.nihttpsdk.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import okio.ByteString;

public final class CertificateUtils {

    private CertificateUtils() {
    }

    public static X509Certificate convert(String cert) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The string is turned into bytes with the platform default charset before parsing.
        return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(cert.getBytes()));
    }

    public static String sha256ToBase64(X509Certificate certificate) {
        return sha256(certificate).base64();
    }

    private static ByteString sha256(X509Certificate certificate) {
        // Only the public key's encoded form is hashed, so a reissued certificate with the same
        // key keeps the same pin.
        return ByteString.of(certificate.getPublicKey().getEncoded()).sha256();
    }

}
