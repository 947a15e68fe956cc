// Stand-in for the IAIK PKCS#11 Wrapper's TokenException; the real library cannot be had here.
package iaik.pkcs.pkcs11;

public class TokenException extends Exception {

    private static final long serialVersionUID = 1L;

    public TokenException(String message) {
        super(message);
    }
}
