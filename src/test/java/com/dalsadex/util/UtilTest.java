package com.dalsadex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.dalsadex.dscdownload.DSCImport;

import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class UtilTest {

    private static String clean(String serial) {
        return serial.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "");
    }

    @Test
    public void aesDecryptsItsOwnCipherTextOnly() throws Exception {
        String key = AES256.getSecretKeyString();
        String cipherText = AES256.encrypt("proxy.example", key);
        assertNotEquals("proxy.example", cipherText);
        assertEquals("proxy.example", AES256.decrypt(cipherText, key));

        String otherKeys = AES256.encrypt("proxy.example", "another key");
        for (String notOurs : new String[]{"null", "proxy.example", otherKeys}) {
            assertThrows(notOurs, Exception.class, () -> AES256.decrypt(notOurs, key));
        }
    }

    @Test
    public void caCertificatesWrittenToATokenGiveTheSerialsLookedFor() throws Exception {
        String[] cas = {CAdetails.CCA_India_2022, CAdetails.NCODE_CA_2022, CAdetails.NCODE_SUB_CA_2022};
        DSCImport dscImport = new DSCImport();
        for (int i = 0; i < cas.length; i++) {
            X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64Service.decode(cas[i])));
            // the serial as DSCImport writes it to the token, and as it is read back
            ByteArrayOutputStream der = new ByteArrayOutputStream();
            DerCoder.encodeTo(new INTEGER(ca.getSerialNumber()), der);
            String onToken = clean(Base64Service.convertToString(der.toByteArray(), 0).substring(7));

            assertEquals(dscImport.getCaCertSerial(i + 1), onToken);
            // CustomerVerification names the token's certificates by this match with the Windows store
            assertEquals(onToken, clean((String) CertVerificationService.getCertParams(ca).get("srNo")));
        }
        dscImport.dispose();
    }

    @Test
    public void hexPairsTurnBackIntoText() {
        assertEquals("PR 01", Base64Service.hexToAscii(Base64Service.convertToString("xPR 01".getBytes(), 1)));
    }
}
