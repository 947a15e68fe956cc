// Stand-in for the IAIK PKCS#11 Wrapper's Slot; the real library cannot be had here.
package iaik.pkcs.pkcs11;

public class Slot {

    Slot() {
    }

    public Token getToken() {
        return new Token();
    }
}
