// Stand-in for the IAIK PKCS#11 Wrapper's RSAPublicKey object; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class RSAPublicKey extends Key {

    private static final long serialVersionUID = 1L;

    public RSAPublicKey() {
        super(CKO_PUBLIC_KEY, CKK_RSA);
    }

    public ByteArrayAttribute getModulus() {
        return (ByteArrayAttribute) attribute("CKA_MODULUS", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getPublicExponent() {
        return (ByteArrayAttribute) attribute("CKA_PUBLIC_EXPONENT", new ByteArrayAttribute());
    }

    public LongAttribute getModulusBits() {
        return (LongAttribute) attribute("CKA_MODULUS_BITS", new LongAttribute());
    }
}
