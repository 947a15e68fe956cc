/*
 * Tests the ProxySettings window and HttpConnection through the proxy file config.txt under the
 * user's home folder. Most tests open the window inside answering, type into the four fields by
 * their component names, press the save button, and check the message shown, the file written and
 * the values read back. Other tests cover removing the file, going back to CustomerVerification,
 * opening the window from that window's gear button, and sending requests through a local
 * HttpServer acting as the proxy or straight to the server. The proxySettings field is set by
 * open() or by finding the showing ProxySettings among all open windows.
 */
package com.dalsadex.dscdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalsadex.util.AES256;
import com.dalsadex.util.HttpConnection;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class ProxySettingsTest extends PcTest {

    private static final String VERIFY_URL = "http://localhost:8080/DSCApp/CustVerification";

    private ProxySettings proxySettings;

    private static File config(String name) {
        return new File(System.getProperty("user.home") + "\\nDscUtilityLog\\" + "\\" + name);
    }

    /**
     * Opens the window without letting it take the focus: otherwise a field's own focus-loss check
     * answers a dialog too, at a moment the display chooses, and may clear the next value typed.
     */
    private void open() throws Exception {
        answering(() -> {
            proxySettings = new ProxySettings();
            proxySettings.setFocusableWindowState(false);
        });
    }

    private String text(String textField) throws Exception {
        // Casting to JTextComponent reads the password field as well, since JPasswordField is a
        // JTextField.
        return ((JTextComponent) field(proxySettings, textField)).getText();
    }

    /**
     * Types username, password, address and port in that order, then presses save, so every call
     * sets all four fields afresh. It returns what click collects, which the tests pass to
     * assertShown.
     */
    private List<String> save(String username, String password, String address, String port) throws Exception {
        type(proxySettings, "jTextField1", username);
        type(proxySettings, "jPasswordField1", password);
        type(proxySettings, "jTextField2", address);
        type(proxySettings, "jTextField3", port);
        return click(proxySettings, "jButton1");
    }

    @Test
    public void savedSettingsAreEncryptedAndShownAgain() throws Exception {
        open();
        assertShown(save("proxyuser", "proxypass", "proxy.example", "3128"), "Congfiguration file created successfully");

        Properties saved = new Properties();
        InputStream in = new FileInputStream(config("config.txt"));
        saved.load(in);
        in.close();
        // There is one property per field, and the username is not stored as typed. The port
        // decrypts with the program's own AES256 key, which shows the values are encrypted with
        // that key.
        assertEquals(4, saved.size());
        assertNotEquals("proxyuser", saved.getProperty("USERNAME"));
        assertEquals("3128", AES256.decrypt(saved.getProperty("PROXY_PORT"), AES256.getSecretKeyString()));

        // A fresh window reads config.txt back and fills the fields with the decrypted values.
        open();
        assertEquals("proxyuser", text("jTextField1"));
        assertEquals("proxypass", text("jPasswordField1"));
        assertEquals("proxy.example", text("jTextField2"));
        assertEquals("3128", text("jTextField3"));
    }

    @Test
    public void eachSaveRuleRefusesItsBadValue() throws Exception {
        open();
        // Each row holds username, password, address, port, the field that must be emptied, and
        // the message expected. For example, the username "abc" (3 characters) and the
        // 31-character username are refused while "proxyuser" passes; the port "31280" has five
        // digits, and "0812" starts with 0.
        String[][] refused = {
            {"", "proxypass", "proxy.example", "3128", "jTextField1", "Please enter proper Username."},
            {"abc", "proxypass", "proxy.example", "3128", "jTextField1", "Min. Input Limit Required for Username."},
            {"u234567890123456789012345678901", "proxypass", "proxy.example", "3128", "jTextField1", "Max. Input Limit Exceeded for Username."},
            {"proxyuser", "pas", "proxy.example", "3128", "jPasswordField1", "Min. Input Limit Required for Password."},
            {"proxyuser", "proxypass", "prox", "3128", "jTextField2", "Min. Input Limit Required for Proxy Address."},
            {"proxyuser", "proxypass", "proxy.example", "0812", "jTextField3", "Proxy Port can not start with \"0\""},
            {"proxyuser", "proxypass", "proxy.example", "8", "jTextField3", "Min. Input Limit Required for Proxy Port."},
            {"proxyuser", "proxypass", "proxy.example", "31280", "jTextField3", "Max. Input Limit Exceeded for for Proxy Port."},
            {"proxyuser", "proxypass", "proxy.example", "31a", "jTextField3", "Please enter Proper Proxy Port."},
        };
        for (String[] values : refused) {
            assertShown(save(values[0], values[1], values[2], values[3]), values[5]);
            assertEquals(values[5], "", text(values[4]));
            // No file may exist after any refusal, so every rule must stop the save before
            // anything is written.
            assertFalse(values[5], config("config.txt").exists());
        }
    }

    @Test
    public void removeRenamesTheSavedSettingsAndBackReturns() throws Exception {
        open();
        save("proxyuser", "proxypass", "proxy.example", "3128");

        // The remove button is answered Yes on its confirmation. The file is renamed to
        // config_old.txt, not deleted, and the address field is cleared.
        assertShown(click(proxySettings, "jButton3", JOptionPane.YES_OPTION), "Proxy conf file removed successfully");
        assertFalse(config("config.txt").exists());
        assertTrue(config("config_old.txt").exists());
        assertEquals("", text("jTextField2"));

        click(proxySettings, "jButton2");
        assertFalse(proxySettings.isShowing());
        boolean verificationShowing = false;
        // The back button makes a new CustomerVerification that the test holds no reference to, so
        // it is found among all open windows.
        for (Window window : Window.getWindows()) {
            verificationShowing |= window instanceof CustomerVerification && window.isShowing();
        }
        assertTrue(verificationShowing);
    }

    @Test
    public void gearButtonOpensTheWindowWhenASavedValueCannotBeRead() throws Exception {
        // PROXY_PORT is left out, so one of the four saved values cannot be read.
        Properties saved = new Properties();
        saved.setProperty("USERNAME", AES256.encrypt("proxyuser", AES256.getSecretKeyString()));
        saved.setProperty("PASSWORD", AES256.encrypt("proxypass", AES256.getSecretKeyString()));
        saved.setProperty("PROXY_ADDRESS", AES256.encrypt("proxy.example", AES256.getSecretKeyString()));
        OutputStream out = new FileOutputStream(config("config.txt"));
        saved.store(out, null);
        out.close();
        answering(() -> verification = new CustomerVerification(true));

        click(verification, "jButton3");

        // The gear button makes its own ProxySettings, so the showing one is looked up. The
        // readable username is shown, and the missing port leaves its field empty.
        for (Window window : Window.getWindows()) {
            if (window instanceof ProxySettings && window.isShowing()) {
                proxySettings = (ProxySettings) window;
            }
        }
        assertEquals("proxyuser", text("jTextField1"));
        assertEquals("", text("jTextField3"));
    }

    @Test
    public void requestsGoThroughTheSavedProxyWithItsCredentials() throws Exception {
        // the port field takes four digits at most
        int port = 8100;
        // Counts up from 8100 to a free loopback port. The port stays at four digits unless 1900
        // ports in a row are taken.
        while (!free(port)) {
            port++;
        }
        // Acts as the proxy: a client sending through an HTTP proxy puts the full URL in the
        // request line, which is why seen[0] can equal VERIFY_URL.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // An array, because the handler lambda runs on the server's thread and can only write into
        // an effectively final reference.
        String[] seen = new String[2];
        proxy.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().toString();
            seen[1] = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
            byte[] body = "{\"status\":\"True\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        try {
            open();
            save("proxyuser", "proxypass", "localhost", port + "");

            // This reaches the fake proxy rather than port 8080, because save wrote localhost and
            // the free port to config.txt.
            Map response = new HttpConnection().getResponse(VERIFY_URL, "{}");

            assertEquals("Success", response.get("Status"));
            assertEquals("{\"status\":\"True\"}", response.get("responseString"));
            assertEquals(VERIFY_URL, seen[0]);
            // "Basic" followed by the Base64 of "proxyuser:proxypass", the saved credentials.
            assertEquals("Basic cHJveHl1c2VyOnByb3h5cGFzcw==", seen[1]);
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            proxy.stop(0);
        }
    }

    private static boolean free(int port) {
        try {
            // Binding and closing at once tests whether the port is free; any exception, such as
            // the port being in use, counts as taken.
            new ServerSocket(port, 1, InetAddress.getLoopbackAddress()).close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Test
    public void withoutSavedSettingsRequestsGoDirectlyAndFailuresAreErrors() throws Exception {
        // With no config.txt the request goes straight to localhost:8080. It is a Success whose
        // body carries "status":"False" for this customer.
        Map direct = new HttpConnection().getResponse(VERIFY_URL, "{\"version\":\"1.8\",\"customerid\":\"" + CUSTOMER + "\"}");
        assertEquals("Success", direct.get("Status"));
        assertTrue((String) direct.get("responseString"), ((String) direct.get("responseString")).contains("\"status\":\"False\""));

        // An HTTP 404 comes back as Status "Error", with the code as the text "404".
        Map notFound = new HttpConnection().getResponse("http://localhost:8080/DSCApp/Unknown", "{}");
        assertEquals("Error", notFound.get("Status"));
        assertEquals("404", notFound.get("ErrorCode"));

        // Port 0 lets the system pick a port, and closing the socket leaves nothing listening
        // there, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        Map refused = new HttpConnection().getResponse("http://localhost:" + closed.getLocalPort() + "/DSCApp/CustVerification", "{}");
        assertEquals("Error", refused.get("Status"));
        assertTrue((String) refused.get("ErrorCode"), ((String) refused.get("ErrorCode")).contains("Connection refused"));
    }
}
