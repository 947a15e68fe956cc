// Stand-in for the IAIK PKCS#11 Wrapper's KeyPair; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class KeyPair {

    private final Key publicKey;
    private final Key privateKey;

    public KeyPair(Key publicKey, Key privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public Key getPublicKey() {
        return publicKey;
    }

    public Key getPrivateKey() {
        return privateKey;
    }
}
