/*
 * Stand-in for the IAIK JCE's X.509 certificate: IAIK JCE is commercial and cannot be had here.
 * Hands on to the JDK's own X.509 certificate.
 */
package iaik.x509;

import iaik.asn1.structures.Name;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;

public class X509Certificate extends Certificate {

    private final java.security.cert.X509Certificate certificate;

    public X509Certificate(java.security.cert.X509Certificate certificate) {
        super("X.509");
        this.certificate = certificate;
    }

    public Principal getSubjectDN() {
        return new Name(certificate.getSubjectX500Principal());
    }

    public Principal getIssuerDN() {
        return new Name(certificate.getIssuerX500Principal());
    }

    public BigInteger getSerialNumber() {
        return certificate.getSerialNumber();
    }

    public byte[] getFingerprint(String digestAlgorithm) throws NoSuchAlgorithmException, CertificateEncodingException {
        return MessageDigest.getInstance(digestAlgorithm).digest(getEncoded());
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        return certificate.getEncoded();
    }

    @Override
    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        certificate.verify(key);
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        certificate.verify(key, sigProvider);
    }

    @Override
    public String toString() {
        return certificate.toString();
    }

    @Override
    public PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }
}
