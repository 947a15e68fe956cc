// Stand-in for the IAIK PKCS#11 Wrapper's Version (of a token's firmware or hardware); the real library cannot be had here.
package iaik.pkcs.pkcs11;

public class Version {

    private final int major;
    private final int minor;

    Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
