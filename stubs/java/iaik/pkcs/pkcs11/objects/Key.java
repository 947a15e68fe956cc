// Stand-in for the IAIK PKCS#11 Wrapper's Key object; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class Key extends Object {

    private static final long serialVersionUID = 1L;

    protected Key(long objectClass, long keyType) {
        super(objectClass);
        getKeyType().setLongValue(keyType);
    }

    public LongAttribute getKeyType() {
        return (LongAttribute) attribute("CKA_KEY_TYPE", new LongAttribute());
    }

    public ByteArrayAttribute getId() {
        return (ByteArrayAttribute) attribute("CKA_ID", new ByteArrayAttribute());
    }

    public ByteArrayAttribute getSubject() {
        return (ByteArrayAttribute) attribute("CKA_SUBJECT", new ByteArrayAttribute());
    }

    public BooleanAttribute getSign() {
        return (BooleanAttribute) attribute("CKA_SIGN", new BooleanAttribute());
    }

    public BooleanAttribute getVerify() {
        return (BooleanAttribute) attribute("CKA_VERIFY", new BooleanAttribute());
    }

    public BooleanAttribute getVerifyRecover() {
        return (BooleanAttribute) attribute("CKA_VERIFY_RECOVER", new BooleanAttribute());
    }

    public BooleanAttribute getEncrypt() {
        return (BooleanAttribute) attribute("CKA_ENCRYPT", new BooleanAttribute());
    }

    public BooleanAttribute getWrap() {
        return (BooleanAttribute) attribute("CKA_WRAP", new BooleanAttribute());
    }

    public BooleanAttribute getUnwrap() {
        return (BooleanAttribute) attribute("CKA_UNWRAP", new BooleanAttribute());
    }

    public BooleanAttribute getSensitive() {
        return (BooleanAttribute) attribute("CKA_SENSITIVE", new BooleanAttribute());
    }

    public BooleanAttribute getExtractable() {
        return (BooleanAttribute) attribute("CKA_EXTRACTABLE", new BooleanAttribute());
    }
}
