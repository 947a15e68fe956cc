// Stand-in for the IAIK PKCS#11 Wrapper's X509PublicKeyCertificate object; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class X509PublicKeyCertificate extends Object {

    private static final long serialVersionUID = 1L;

    public X509PublicKeyCertificate() {
        super(CKO_CERTIFICATE);
        ((LongAttribute) attribute("CKA_CERTIFICATE_TYPE", new LongAttribute())).setLongValue(CKC_X_509);
    }

    public ByteArrayAttribute getSubject() {
        return (ByteArrayAttribute) attribute("CKA_SUBJECT", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getIssuer() {
        return (ByteArrayAttribute) attribute("CKA_ISSUER", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getSerialNumber() {
        return (ByteArrayAttribute) attribute("CKA_SERIAL_NUMBER", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getValue() {
        return (ByteArrayAttribute) attribute("CKA_VALUE", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getId() {
        return (ByteArrayAttribute) attribute("CKA_ID", new ByteArrayAttribute());
    }
}
