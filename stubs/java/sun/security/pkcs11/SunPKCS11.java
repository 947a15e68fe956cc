// Stand-in for Java 8's sun.security.pkcs11.SunPKCS11 provider and its SunPKCS11(InputStream) constructor, which
// JDK 9+ no longer has. Its PKCS11 key store logs in to the USB token stand-in (iaik.pkcs.pkcs11.UsbToken).
// Runs need --limit-modules java.se so that the JDK's own class does not shadow this one.
package sun.security.pkcs11;

import iaik.pkcs.pkcs11.UsbToken;

import standin.EmptyKeyStoreSpi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Provider;

public final class SunPKCS11 extends Provider {

    private static final long serialVersionUID = 1L;

    private final String library;

    /** Reads the configuration: "name" and "library" lines; attributes lines and { ... } blocks are skipped. */
    public SunPKCS11(InputStream configStream) throws IOException {
        this(readConfig(configStream));
    }

    private SunPKCS11(String[] nameAndLibrary) {
        super("SunPKCS11-" + nameAndLibrary[0], 1.8, "SunPKCS11 stand-in for " + nameAndLibrary[1]);
        library = nameAndLibrary[1];
        putService(new Service(this, "KeyStore", "PKCS11", TokenKeyStore.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new TokenKeyStore(library);
            }
        });
    }

    /**
     * Unknown keys are skipped and a missing name or library stays null, where the real parser
     * rejects unknown keys and a configuration without a library.
     */
    private static String[] readConfig(InputStream configStream) throws IOException {
        String[] nameAndLibrary = new String[2];
        BufferedReader reader = new BufferedReader(new InputStreamReader(configStream, "UTF-8"));
        boolean inBlock = false;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (inBlock) {
                inBlock = !line.contains("}");
            } else if (line.contains("{")) {
                inBlock = !line.contains("}");
            } else if (line.contains("=")) {
                String key = line.substring(0, line.indexOf('=')).trim();
                String value = line.substring(line.indexOf('=') + 1).trim();
                if (key.equals("name")) {
                    nameAndLibrary[0] = value;
                } else if (key.equals("library")) {
                    nameAndLibrary[1] = value;
                }
            }
        }
        return nameAndLibrary;
    }

    /** The token's key store: load logs in to the token; the program uses nothing else of it. */
    public static final class TokenKeyStore extends EmptyKeyStoreSpi {

        private final String library;

        TokenKeyStore(String library) {
            this.library = library;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException {
            if (!new File(library).exists()) {
                throw new IOException("Can not load PKCS#11 library " + library);
            }
            if (UsbToken.plugged() == 0) {
                throw new IOException("Token not present: CKR_TOKEN_NOT_PRESENT");
            }
            if (!UsbToken.pinMatches(password)) {
                throw new IOException("load failed: CKR_PIN_INCORRECT");
            }
        }
    }
}
