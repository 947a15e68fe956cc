/*
 * Covers downloads from the orders window of a customer verified before each test. A download
 * selects a table row, presses the download button and answers the dialogs: row 0 is written to
 * the token, while row 1 can be written to the token or saved as a PFX file. Results are read back
 * from the token objects through PcTest.onToken and UsbToken.certificateValues, and from files in
 * the temporary folder. Some tests verify again after a download, to see the certificate names
 * sent or how a failure to load the Windows store is handled.
 */
package com.dalsadex.dscdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsadex.util.Base64Service;
import com.dalsadex.util.CAdetails;

import iaik.pkcs.pkcs11.UsbToken;
import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.pkcs.pkcs11.objects.RSAPublicKey;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import standin.WindowsCertificateStore;

public class DSCImportTest extends PcTest {

    private DSCImport orders;

    @Before
    public void verifyCustomer() throws Exception {
        submit(CUSTOMER, PASS_CODE, "ePass", PIN);
        orders = ordersWindow();
    }

    /**
     * The row is selected on the event thread; the answers go in order to the dialogs that the
     * click opens.
     */
    private List<String> download(int row, Object... answers) throws Exception {
        JTable table = field(orders, "jTable2");
        answering(() -> table.setRowSelectionInterval(row, row));
        return click(orders, "jButton1", answers);
    }

    /**
     * Counts exact DER matches; Base64Service.decode also accepts the line breaks in the CAdetails
     * strings.
     */
    private static int copiesOnToken(String base64Certificate) throws Exception {
        byte[] der = Base64Service.decode(base64Certificate);
        int copies = 0;
        for (byte[] value : UsbToken.certificateValues()) {
            if (Arrays.equals(der, value)) {
                copies++;
            }
        }
        return copies;
    }

    private static X509Certificate certificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    @Test
    public void signingDscIsWrittenToTheTokenWithTheCaCertificatesOnce() throws Exception {
        // Downloading the same order twice checks that the CA certificates are added only when
        // absent.
        assertShown(download(0), "Signing DSC imported successfully");
        assertShown(download(0), "Signing DSC imported successfully");

        // Each of the three CA certificates is on the token exactly once after two downloads.
        for (String ca : new String[]{CAdetails.CCA_India_2022, CAdetails.NCODE_CA_2022, CAdetails.NCODE_SUB_CA_2022}) {
            assertEquals(1, copiesOnToken(ca));
        }
        int issued = 0;
        for (iaik.pkcs.pkcs11.objects.Object object : onToken(new X509PublicKeyCertificate())) {
            X509PublicKeyCertificate certificate = (X509PublicKeyCertificate) object;
            // The customer's certificates are picked out by the start of their subject name; a
            // template with only the ID set then finds the private key stored under the same ID.
            if (certificate(certificate.getValue().getByteArrayValue()).getSubjectX500Principal().getName().startsWith("CN=Asha Rao,")) {
                RSAPrivateKey withId = new RSAPrivateKey();
                withId.getId().setByteArrayValue(certificate.getId().getByteArrayValue());
                assertEquals(1, onToken(withId).length);
                issued++;
            }
        }
        // Unlike the CA certificates, the customer's certificate is written on each of the two
        // downloads, each copy with its own single private key.
        assertEquals(2, issued);
    }

    @Test
    public void verificationNamesTheCertificatesOnTheToken() throws Exception {
        download(0);
        // Closing the first orders window lets ordersWindow find the one opened by the second
        // verification.
        closeWindows();

        submit(CUSTOMER, PASS_CODE, "ePass", PIN);
        TokenDetails sent = field(ordersWindow(), "validatedTokenDetails");
        // The names list is joined with ", ", and after the download it includes the downloaded
        // certificate's name.
        assertTrue(sent.getCertNameasString(), Arrays.asList(sent.getCertNameasString().split(", ")).contains("ASHARAO"));
    }

    @Test
    public void windowsKeyStoreFailureLeavesTheVerificationFormUsable() throws Exception {
        download(0);
        closeWindows();
        // With this provider removed, loading the Windows store fails during verification; finally
        // adds a new instance so later tests can load it again.
        Security.removeProvider("WindowsCertificateStore");
        try {
            assertShown(submit(CUSTOMER, PASS_CODE, "ePass", PIN), "Error loading windows key store");
        } finally {
            Security.addProvider(new WindowsCertificateStore());
        }
        assertTrue(enabled(verification, "jButton1"));
        assertTrue(enabled(verification, "jButton2"));
        // After the failure the form holds no PKCS#11 module, and both buttons can be used again.
        assertNull(field(verification, "pkcs11Module"));
    }

    @Test
    public void anotherTokenThanTheVerifiedOneIsRefused() throws Exception {
        // The token file is swapped after verification, so the download sees a different serial
        // from the verified one.
        plugToken("HS2003A0009999", 1);

        assertShown(download(0), "Invalid token found for downloading DSC");
        // Nothing is written to the token, and the button is enabled again for a retry.
        assertTrue(UsbToken.certificateValues().isEmpty());
        assertTrue(enabled(orders, "jButton1"));
    }

    @Test
    public void encryptionDscIsSavedAsPfxWithItsPasswordFile() throws Exception {
        // The Desktop folder is created under the temporary root; the file object is the file
        // chooser's answer.
        File pfx = new File(folder.newFolder("Desktop"), "dsc.pfx");

        // YES at the first dialog chooses the PFX file, and the second dialog, the file chooser,
        // receives pfx; the PFX password is the customer ID.
        assertShown(download(1, JOptionPane.YES_OPTION, pfx), "PFX file password is your customer id which is :" + CUSTOMER);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(pfx), CUSTOMER.toCharArray());
        assertTrue(keyStore.isKeyEntry(keyStore.aliases().nextElement()));
        // The password file is written beside the PFX, named after the customer ID and containing
        // "Password: " followed by the ID.
        File passwordFile = new File(pfx.getParent() + "\\nCode_DSC_Password_" + CUSTOMER + ".txt");
        assertEquals("Password: " + CUSTOMER, new String(Files.readAllBytes(passwordFile.toPath())));
    }

    @Test
    public void pfxFileNameIsChecked() throws Exception {
        File existing = folder.newFile("dsc.pfx");
        assertShown(download(1, JOptionPane.YES_OPTION, existing), "PFX file is already exist, please select another file name");
        // The existing file still has length zero, so it was not overwritten.
        assertEquals(0, existing.length());

        File text = new File(folder.getRoot(), "dsc.txt");
        assertShown(download(1, JOptionPane.YES_OPTION, text), "Invalid file selected : dsc.txt");
        // A name without the .pfx ending is refused before anything is written.
        assertFalse(text.exists());
    }

    @Test
    public void encryptionDscIsWrittenIntoTheToken() throws Exception {
        // NO at the first dialog writes the encryption DSC into the token instead of a file.
        assertShown(download(1, JOptionPane.NO_OPTION), "Encryption DSC imported successfully");

        // The token starts empty in each test, so one certificate means only this download wrote
        // one and no CA certificates were added for this order.
        iaik.pkcs.pkcs11.objects.Object[] certificates = onToken(new X509PublicKeyCertificate());
        assertEquals(1, certificates.length);
        byte[] id = ((X509PublicKeyCertificate) certificates[0]).getId().getByteArrayValue();
        // The public and private keys are each stored once under the certificate's ID, which links
        // the three objects.
        for (Key key : new Key[]{new RSAPublicKey(), new RSAPrivateKey()}) {
            key.getId().setByteArrayValue(id);
            assertEquals(1, onToken(key).length);
        }
        X509Certificate certificate = certificate(((X509PublicKeyCertificate) certificates[0]).getValue().getByteArrayValue());
        RSAPublicKey publicKey = (RSAPublicKey) onToken(new RSAPublicKey())[0];
        // The public key on the token has the certificate's modulus, compared as unsigned bytes
        // because BigInteger adds a sign byte when the top bit is set.
        assertArrayEquals(publicKey.getModulus().getByteArrayValue(),
                iaik.pkcs.pkcs11.Util.unsignedBigIntergerToByteArray(((java.security.interfaces.RSAPublicKey) certificate.getPublicKey()).getModulus()));
    }
}
