/*
 * Stand-in for the Windows personal certificate store (key store type "Windows-MY"), which only
 * Windows has. Like Windows' smart-card certificate propagation, it lists the certificates that
 * are on the plugged-in token, here the token stand-in.
 */
package standin;

import iaik.pkcs.pkcs11.UsbToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class WindowsCertificateStore extends Provider {

    public WindowsCertificateStore() {
        super("WindowsCertificateStore", 1.0, "Stand-in for the Windows certificate store");
        put("KeyStore.Windows-MY", PersonalStore.class.getName());
    }

    public static class PersonalStore extends EmptyKeyStoreSpi {

        private final Map<String, Certificate> certificates = new LinkedHashMap<String, Certificate>();

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException, CertificateException {
            certificates.clear();
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (byte[] value : UsbToken.certificateValues()) {
                // Aliases are numbered in load order, so the first certificate is "token
                // certificate 1", unlike the names Windows gives; each load replaces the earlier
                // list and ignores its stream and password.
                certificates.put("token certificate " + (certificates.size() + 1),
                        factory.generateCertificate(new ByteArrayInputStream(value)));
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(certificates.keySet());
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return certificates.get(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return certificates.containsKey(alias);
        }
    }
}
