// Stand-in for the IAIK PKCS#11 Wrapper's Token; the real library cannot be had here.
package iaik.pkcs.pkcs11;

import java.io.IOException;
import java.util.Properties;

public class Token {

    Token() {
    }

    /** The token's details, read afresh from token.properties. */
    public TokenInfo getTokenInfo() throws TokenException {
        Properties properties;
        try {
            properties = UsbToken.properties();
        } catch (IOException ex) {
            throw UsbToken.deviceError(ex);
        }
        if (properties == null) {
            throw new TokenException("CKR_TOKEN_NOT_PRESENT");
        }
        return new TokenInfo(properties);
    }

    /**
     * The flags are ignored; a session still writes here when rwSession is false.
     */
    public Session openSession(boolean serialSession, boolean rwSession, Object application, Object notify)
            throws TokenException {
        return new Session(this);
    }

    public void closeAllSessions() throws TokenException {
    }
}
