package com.dalsadex.util;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the details of a certificate that are compared with the certificates on a token.
 */
public class CertVerificationService {

    /**
     * Returns "srNo", the serial number in the form of Base64Service.convertToString.
     */
    public static Map getCertParams(X509Certificate cert) throws NoSuchAlgorithmException, CertificateEncodingException {
        Map params = new HashMap();
        // toByteArray adds a leading zero byte when the top bit is set. Serial 0x9C01 gives " 00
        // 9c 01", so comparisons must use this same form.
        params.put("srNo", Base64Service.convertToString(cert.getSerialNumber().toByteArray(), 0));
        return params;
    }
}
