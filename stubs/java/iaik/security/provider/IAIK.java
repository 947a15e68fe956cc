/*
 * Stand-in for the IAIK JCE provider: IAIK JCE is commercial and cannot be had here.
 * Provides only what the program asks of it, CertificateFactory "X.509", handing on to the
 * JDK's own X.509 parser.
 */
package iaik.security.provider;

import java.io.InputStream;
import java.security.Provider;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateFactorySpi;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IAIK extends Provider {

    public IAIK() {
        super("IAIK", 1.0, "Stand-in for the IAIK JCE provider");
        put("CertificateFactory.X.509", X509Factory.class.getName());
    }

    public static class X509Factory extends CertificateFactorySpi {

        @Override
        public Certificate engineGenerateCertificate(InputStream inStream) throws CertificateException {
            return new iaik.x509.X509Certificate((java.security.cert.X509Certificate)
                    CertificateFactory.getInstance("X.509").generateCertificate(inStream));
        }

        @Override
        public Collection<? extends Certificate> engineGenerateCertificates(InputStream inStream) throws CertificateException {
            List<Certificate> certificates = new ArrayList<Certificate>();
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(inStream)) {
                certificates.add(new iaik.x509.X509Certificate((java.security.cert.X509Certificate) certificate));
            }
            return certificates;
        }

        @Override
        public CRL engineGenerateCRL(InputStream inStream) throws CRLException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Collection<? extends CRL> engineGenerateCRLs(InputStream inStream) throws CRLException {
            throw new UnsupportedOperationException();
        }
    }
}
