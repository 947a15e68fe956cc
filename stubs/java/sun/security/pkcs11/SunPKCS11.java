// Stand-in for Java 8's sun.security.pkcs11.SunPKCS11 provider and its SunPKCS11(InputStream) constructor, which
// JDK 9+ no longer has. Its PKCS11 key store logs in to the USB token stand-in (iaik.pkcs.pkcs11.UsbToken).
// Runs need --limit-modules java.se so that the JDK's own class does not shadow this one.
package sun.security.pkcs11;

import iaik.pkcs.pkcs11.UsbToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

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
    public static final class TokenKeyStore extends KeyStoreSpi {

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

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(Collections.<String>emptyList());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return false;
        }

        @Override
        public int engineSize() {
            return 0;
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
