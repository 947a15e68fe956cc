/*
 * Provides the shared setup and Swing helpers for the tests. Once per class it installs the host,
 * starts the server if no earlier class did, and creates the driver file; before each test it
 * points user.home and token.dir to new temporary folders and writes a single token, and after
 * each test it disposes all windows. Forms are driven by reflection on their private fields, and
 * every action that can open dialogs runs through answering. A second thread watches for those
 * dialogs, answers them and records their messages, while the action blocks the event thread.
 */
package com.dalsadex.dscdownload;

import com.sun.net.httpserver.HttpServer;

import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.AcmeServer;
import standin.WindowsHost;

/**
 * A user's PC for the tests: the host stand-in's platform, the server stand-in at the address of
 * AppConfig.properties, the ePass driver placeholder, and for every test its own home folder and
 * token. Dialogs are answered, and their messages recorded, by {@link #answering}.
 */
public abstract class PcTest {

    /**
     * Both the driver check of the form and onToken depend on this path.
     */
    static final String DRIVER = "C:\\Windows\\System32\\eps2003csp11v2.dll";
    static final String CUSTOMER = "204871";
    static final String PASS_CODE = "5193";
    static final String PIN = "12345678";
    static final String SERIAL = "HS2003A0001234";

    static final String MACHINE_OS = System.getProperty("os.name");

    /**
     * The field is static, so the server started by the first test class is reused by later
     * classes in the same JVM, which keeps port 8080 from being bound twice.
     */
    private static HttpServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    CustomerVerification verification;

    @BeforeClass
    public static void startPc() throws Exception {
        WindowsHost.install();
        if (server == null) {
            // The customer data file is resolved against the basedir system property.
            server = AcmeServer.start(8080, new File(System.getProperty("basedir"), "stubs/customers.json"));
        }
        // createNewFile leaves an existing file untouched, so repeated runs or classes do not fail
        // here; only this type's driver file is created, which is why
        // tokenTypeWithoutDriverIsRefused is refused.
        new File(DRIVER).createNewFile();
    }

    @Before
    public void newUser() throws Exception {
        // A new home per test means no saved proxy file, so HttpConnection connects directly, and
        // output files from one test cannot affect another.
        System.setProperty("user.home", folder.newFolder("home").getPath());
        System.setProperty("token.dir", folder.newFolder("token").getPath());
        // Every test starts with one token of the default serial; tests call plugToken again to
        // change the serial or the count.
        plugToken(SERIAL, 1);
    }

    @After
    public void closeWindows() throws Exception {
        // Disposal runs on the event thread; windows from an earlier submit would otherwise still
        // be found by ordersWindow and Window.getWindows.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Rewrites the token file with the given serial and count; a count of 0 or 2 gives the missing
     * and duplicate token cases, and the PIN is always PIN.
     */
    static void plugToken(String serialNumber, int tokens) throws Exception {
        Properties token = new Properties();
        token.setProperty("label", "ePass2003");
        token.setProperty("manufacturerID", "FT");
        token.setProperty("model", "ePass2003");
        token.setProperty("serialNumber", serialNumber);
        token.setProperty("pin", PIN);
        token.setProperty("tokens", tokens + "");
        OutputStream out = new FileOutputStream(new File(System.getProperty("token.dir"), "token.properties"));
        token.store(out, null);
        out.close();
    }

    /**
     * Runs the action on the event thread and answers each dialog it shows, in turn, with the
     * given answers (an option pane's value, or the file to choose), then with OK; returns the
     * messages shown.
     */
    static List<String> answering(Runnable action, Object... answers) throws Exception {
        // A synchronized list because the watcher thread adds to it while the caller waits; its
        // size also tells which answer comes next.
        List<String> messages = Collections.synchronizedList(new ArrayList<String>());
        AtomicBoolean done = new AtomicBoolean();
        Thread user = new Thread(() -> {
            // Answered dialogs are tracked by identity, so a dialog still showing before its
            // answer takes effect is not answered twice.
            Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
            while (!done.get()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && answered.add(window)) {
                        // The nth dialog (from 0) gets answers[n], and later ones get OK: with
                        // answers (YES, file), the option pane gets YES, the file chooser gets the
                        // file, and any further message gets OK.
                        Object answer = messages.size() < answers.length ? answers[messages.size()] : JOptionPane.OK_OPTION;
                        JOptionPane pane = find(window, JOptionPane.class);
                        JFileChooser chooser = find(window, JFileChooser.class);
                        // Option panes record their message text, while a file chooser records
                        // "file chooser" so that it still takes its place in the answer order.
                        messages.add(pane != null ? String.valueOf(pane.getMessage()) : "file chooser");
                        // The answer is applied on the event thread, which keeps dispatching while
                        // the modal dialog blocks the action.
                        SwingUtilities.invokeLater(() -> {
                            if (pane != null) {
                                pane.setValue(answer);
                            } else {
                                chooser.setSelectedFile((File) answer);
                                chooser.approveSelection();
                            }
                        });
                    }
                }
                // The dialogs are polled every 50 ms until the action has returned.
                sleep(50);
            }
        });
        user.start();
        // invokeAndWait returns only after the action, and any modal dialogs it opened, have
        // finished; join then ensures no answer reaches the next call.
        try {
            SwingUtilities.invokeAndWait(action);
        } finally {
            done.set(true);
            user.join();
        }
        return messages;
    }

    /**
     * Searches depth first and returns the first component of the type, or null when there is
     * none.
     */
    static <T> T find(java.awt.Container container, Class<T> type) {
        for (java.awt.Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof java.awt.Container) {
                T found = find((java.awt.Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private field of a form, such as one of its buttons. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object form, String name) throws Exception {
        // getDeclaredField looks only at the form's own class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(form);
    }

    static List<String> click(Object form, String button, Object... answers) throws Exception {
        JButton jButton = field(form, button);
        return answering(jButton::doClick, answers);
    }

    static void type(Object form, String textField, String text) throws Exception {
        JTextComponent component = field(form, textField);
        SwingUtilities.invokeAndWait(() -> component.setText(text));
    }

    /** Fills the verification form and presses Submit; returns the messages shown. */
    List<String> submit(String customerId, String passCode, String tokenType, String pin) throws Exception {
        // Each submit builds a new form and replaces verification; older windows stay open until
        // closeWindows runs.
        SwingUtilities.invokeAndWait(() -> verification = new CustomerVerification(true));
        type(verification, "jTextField1", customerId);
        type(verification, "jTextField2", passCode);
        type(verification, "jPasswordField1", pin);
        JComboBox<String> type = field(verification, "jComboBox1");
        SwingUtilities.invokeAndWait(() -> type.setSelectedItem(tokenType));
        return click(verification, "jButton1");
    }

    /** The orders window that is showing, or null. */
    static DSCImport ordersWindow() {
        // isShowing skips disposed or hidden windows, so the first visible orders window is
        // returned.
        for (Window window : Window.getWindows()) {
            if (window instanceof DSCImport && window.isShowing()) {
                return (DSCImport) window;
            }
        }
        return null;
    }

    static boolean enabled(Object form, String button) throws Exception {
        return ((JButton) field(form, button)).isEnabled();
    }

    /** The objects on the token like the template, looked for after login. */
    static iaik.pkcs.pkcs11.objects.Object[] onToken(iaik.pkcs.pkcs11.objects.Object template) throws Exception {
        // A new read-write session on the first slot with a token present, logged in as the user
        // with PIN so that private keys are visible too.
        Session session = Module.getInstance(DRIVER, DRIVER).getSlotList(true)[0].getToken().openSession(true, true, null, null);
        session.login(true, PIN.toCharArray());
        session.findObjectsInit(template);
        // At most 100 matches are returned, which is enough for these tests.
        iaik.pkcs.pkcs11.objects.Object[] found = session.findObjects(100);
        session.findObjectsFinal();
        return found;
    }

    /**
     * Matches by substring, so a test can name just a distinctive part of a longer message; the
     * error lists every message shown.
     */
    static void assertShown(List<String> messages, String part) {
        for (String message : messages) {
            if (message.contains(part)) {
                return;
            }
        }
        throw new AssertionError("No message with \"" + part + "\" in " + Arrays.toString(messages.toArray()));
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // The interrupt becomes an unchecked exception so that the lambda in answering can
            // call sleep.
            throw new IllegalStateException(ex);
        }
    }
}
