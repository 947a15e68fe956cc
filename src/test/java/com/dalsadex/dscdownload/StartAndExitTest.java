/*
 * Starts the program as the host would and checks that it shows CustomerVerification, answers the
 * single-instance port 13592, returns from its start, and has the expected title. The exit test
 * answers No in this JVM; Yes ends the JVM, so it is answered in a child JVM running this class's
 * main, where exit code 0 means the program ended itself.
 */
package com.dalsadex.dscdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.Test;

import standin.WindowsHost;

public class StartAndExitTest extends PcTest {

    @Test
    public void startUnderTheHostOpensTheVerificationWindow() throws Exception {
        // Run on its own thread, because the start does not return until the port check below
        // connects.
        Thread start = new Thread(() -> WindowsHost.main(new String[0]));
        start.start();
        CustomerVerification window = null;
        // Polls every 50 ms, failing after 200 tries, which is about ten seconds.
        for (int tries = 0; window == null; tries++) {
            assertTrue(tries < 200);
            sleep(50);
            for (Window showing : Window.getWindows()) {
                if (showing instanceof CustomerVerification && showing.isShowing()) {
                    window = (CustomerVerification) showing;
                }
            }
        }
        // the single-instance guard waits for a connection before the start returns
        for (int tries = 0; ; tries++) {
            try {
                // A ConnectException means the guard is not listening yet; this retries up to 100
                // times.
                new Socket(InetAddress.getLoopbackAddress(), 13592).close();
                break;
            } catch (java.net.ConnectException ex) {
                assertTrue(tries < 100);
                sleep(50);
            }
        }
        start.join(10000);
        assertFalse(start.isAlive());
        assertEquals("Acme DSC Download Utility ", window.getTitle());
    }

    @Test
    public void exitAsksThenEndsTheProgram() throws Exception {
        answering(() -> verification = new CustomerVerification(true));
        // Answering No must leave the window open.
        assertShown(click(verification, "jButton2", JOptionPane.NO_OPTION), "Do you want to exit?");
        assertTrue(verification.isShowing());

        // Yes ends the JVM, so it is answered in a JVM of its own; the JDK starts it only on this
        // machine's own os.name
        String hostOs = System.getProperty("os.name");
        System.setProperty("os.name", MACHINE_OS);
        Process program;
        try {
            // The child uses this JVM's java, limited to the java.se and jdk.httpserver modules,
            // with the same class path.
            program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "--limit-modules", "java.se,jdk.httpserver", "-cp", System.getProperty("java.class.path"),
                    StartAndExitTest.class.getName()).inheritIO().start();
        } finally {
            System.setProperty("os.name", hostOs);
        }
        assertTrue(program.waitFor(60, TimeUnit.SECONDS));
        // An exit code of 2 would mean the click returned instead of the program exiting.
        assertEquals(0, program.exitValue());
    }

    /** Presses Exit on the verification window and answers Yes; ends with 2 when the program goes on. */
    public static void main(String[] args) throws Exception {
        CustomerVerification[] form = new CustomerVerification[1];
        answering(() -> form[0] = new CustomerVerification(true));
        click(form[0], "jButton2", JOptionPane.YES_OPTION);
        // Reached only when answering Yes did not end the JVM.
        System.exit(2);
    }
}
