// Stand-in for the IAIK PKCS#11 Wrapper's RSAPrivateKey object; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class RSAPrivateKey extends Key {

    private static final long serialVersionUID = 1L;

    public RSAPrivateKey() {
        super(CKO_PRIVATE_KEY, CKK_RSA);
    }

    public ByteArrayAttribute getModulus() {
        return (ByteArrayAttribute) attribute("CKA_MODULUS", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getPublicExponent() {
        return (ByteArrayAttribute) attribute("CKA_PUBLIC_EXPONENT", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getPrivateExponent() {
        return (ByteArrayAttribute) attribute("CKA_PRIVATE_EXPONENT", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getPrime1() {
        return (ByteArrayAttribute) attribute("CKA_PRIME_1", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getPrime2() {
        return (ByteArrayAttribute) attribute("CKA_PRIME_2", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getExponent1() {
        return (ByteArrayAttribute) attribute("CKA_EXPONENT_1", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getExponent2() {
        return (ByteArrayAttribute) attribute("CKA_EXPONENT_2", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getCoefficient() {
        return (ByteArrayAttribute) attribute("CKA_COEFFICIENT", new ByteArrayAttribute());
    }
}
