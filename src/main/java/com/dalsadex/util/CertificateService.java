/*
 * Opens the current Windows user's certificate store and gathers its certificates by alias.
 * getKeyStore must run first, because aliases and getCertificate need a loaded store; its result
 * is then passed to getCertsFromKeystore.
 */
package com.dalsadex.util;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Access to the Windows personal certificate store.
 */
public class CertificateService {

    /**
     * "Windows-MY" exists only where the JDK's Windows provider is registered; without it
     * getInstance throws KeyStoreException, which DSCImportTest provokes by removing that
     * provider.
     */
    public static KeyStore getKeyStore() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance("Windows-MY");
        // The Windows store takes no stream or password, but load must still be called, or
        // aliases() throws KeyStoreException.
        keyStore.load(null, null);
        return keyStore;
    }

    /**
     * Returns alias to X509Certificate for every certificate in the key store.
     */
    public static Map getCertsFromKeystore(KeyStore keyStore) throws KeyStoreException {
        Map certs = new HashMap();
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            Certificate cert = keyStore.getCertificate(alias);
            // Entries that are not X.509, or aliases with no certificate (getCertificate returns
            // null), are skipped, so the raw map holds only alias to X509Certificate pairs.
            if (cert instanceof X509Certificate) {
                certs.put(alias, cert);
            }
        }
        return certs;
    }
}
