// Stand-in for the IAIK PKCS#11 Wrapper's Mechanism; the real library cannot be had here.
package iaik.pkcs.pkcs11;

public class Mechanism {

    public static final Mechanism RSA_PKCS_KEY_PAIR_GEN = new Mechanism("CKM_RSA_PKCS_KEY_PAIR_GEN");

    private final String name;

    private Mechanism(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
