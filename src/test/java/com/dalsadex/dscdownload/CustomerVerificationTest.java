/*
 * Drives the customer verification form through PcTest's helpers and checks its outcomes. Each
 * test fills the form, presses Submit or fires key and focus events directly, and collects the
 * dialog messages; it then checks the token fields, the orders table or the refusal state. The
 * token file, the server data and the form's private fields and method, reached by reflection,
 * provide the cases: missing or extra tokens, a wrong PIN, series, pass code or version, invalid
 * typed input, and the logging of the pass code.
 */
package com.dalsadex.dscdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Assume;
import org.junit.Test;

public class CustomerVerificationTest extends PcTest {

    @Test
    public void submitReadsTokenAndOpensTheCustomersOrders() throws Exception {
        // Uses the matching customer, pass code, default token type and the PIN of the token
        // plugged by PcTest; the three read-only fields echo the label, manufacturer ID and serial
        // written by plugToken.
        List<String> messages = submit(CUSTOMER, PASS_CODE, "ePass", PIN);

        assertShown(messages, "Token Details retrieved successfully");
        assertEquals("ePass2003", ((JTextField) field(verification, "jTextField3")).getText());
        assertEquals("FT", ((JTextField) field(verification, "jTextField4")).getText());
        assertEquals(SERIAL, ((JTextField) field(verification, "jTextField5")).getText());
        // The orders window opened by Submit shows the two orders the server holds for this
        // customer; the first column is the order ID and the third its key usage.
        JTable orders = field(ordersWindow(), "jTable2");
        assertEquals(2, orders.getRowCount());
        assertEquals("AUTH7316", orders.getValueAt(0, 0));
        assertEquals("Sign", orders.getValueAt(0, 2));
        assertEquals("Encrypt", orders.getValueAt(1, 2));
    }

    /**
     * A refusal means the message was shown, no orders window is open, and both buttons are
     * enabled again so the user can retry.
     */
    private void assertRefused(List<String> messages, String message) throws Exception {
        assertShown(messages, message);
        assertNull(ordersWindow());
        assertTrue(enabled(verification, "jButton1"));
        assertTrue(enabled(verification, "jButton2"));
    }

    @Test
    public void wrongTokenPasswordIsRefused() throws Exception {
        assertRefused(submit(CUSTOMER, PASS_CODE, "ePass", "87654321"), "Invalid token password");
    }

    @Test
    public void noTokenOrTwoTokensAreRefused() throws Exception {
        // plugToken rewrites the token file in place, so each submit, which builds a new form,
        // sees first no token and then two.
        plugToken(SERIAL, 0);
        assertRefused(submit(CUSTOMER, PASS_CODE, "ePass", PIN), "Please insert valid Token");
        plugToken(SERIAL, 2);
        assertRefused(submit(CUSTOMER, PASS_CODE, "ePass", PIN), "Only one token allowed");
    }

    @Test
    public void tokenTypeWithoutDriverIsRefused() throws Exception {
        assertRefused(submit(CUSTOMER, PASS_CODE, "MToken", PIN), "Please install Token Drivers");
    }

    @Test
    public void serialOutsideTheSeriesOfItsTypeIsRefused() throws Exception {
        // The default type's series is "HS" (see the table below), so a serial beginning with
        // another type's letters is refused even though the token and PIN are valid.
        plugToken("CL2003A0001234", 1);
        assertRefused(submit(CUSTOMER, PASS_CODE, "ePass", PIN), "Invalid token series kindly contact OEM / Dealer / RA");
    }

    @Test
    public void serversRefusalIsShown() throws Exception {
        // Two separate server refusals, a wrong pass code and an unregistered ID; both messages
        // name the customer ID that was sent.
        assertRefused(submit(CUSTOMER, "9999", "ePass", PIN), "Invalid Pass Code for Customer ID " + CUSTOMER);
        assertRefused(submit("999999", PASS_CODE, "ePass", PIN), "Customer ID 999999 is not registered");
    }

    @Test
    public void outOfDateUtilityShowsTheUpdateDialog() throws Exception {
        // with a browser the Update dialog would open it and end the program
        Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        // APP_VERSION is a static field changed by reflection to an older value so that the server
        // reports the utility as outdated; the finally block restores it so later tests in the
        // same JVM see the current version.
        Field version = CustomerVerification.class.getDeclaredField("APP_VERSION");
        version.setAccessible(true);
        version.set(null, "1.7");
        try {
            assertRefused(submit(CUSTOMER, PASS_CODE, "ePass", PIN), "Button to GET Latest Utility");
        } finally {
            version.set(null, "1.8");
        }
    }

    /**
     * Sets the text and then calls each key listener's keyReleased directly, without real keyboard
     * input; the event carries 'x' for every text, so the checks must be reading the field's text
     * rather than the event.
     */
    private List<String> release(String textField, String text) throws Exception {
        JTextComponent component = field(verification, textField);
        type(verification, textField, text);
        KeyEvent released = new KeyEvent(component, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
        return answering(() -> {
            for (KeyListener listener : component.getKeyListeners()) {
                listener.keyReleased(released);
            }
        });
    }

    /**
     * Imitates leaving the field by calling each focus listener's focusLost; the minimum-length
     * checks run here, not on key release.
     */
    private List<String> leave(String textField, String text) throws Exception {
        Component component = field(verification, textField);
        type(verification, textField, text);
        return answering(() -> {
            for (FocusListener listener : component.getFocusListeners()) {
                listener.focusLost(new FocusEvent(component, FocusEvent.FOCUS_LOST));
            }
        });
    }

    /**
     * After a refused input the field is emptied, so the user must type the value again.
     */
    private void assertCleared(List<String> messages, String textField, String message) throws Exception {
        assertShown(messages, message);
        assertEquals("", ((JTextComponent) field(verification, textField)).getText());
    }

    @Test
    public void typedValuesAreChecked() throws Exception {
        // Builds the form without submitting, on the event thread inside answering, so any dialog
        // it shows while opening is answered.
        answering(() -> verification = new CustomerVerification(true));

        // Worked limits: for the customer ID, "2048" (4 digits) is too short on leaving while
        // "20487" (5) passes, and 11 digits are over the limit; for the pass code, "519" (3) is
        // too short, the 4-digit PASS_CODE passes and 9 digits are over the limit.
        assertCleared(release("jTextField1", "20487a"), "jTextField1", "Only numeric value allowed in Customer Id");
        assertCleared(release("jTextField1", "12345678901"), "jTextField1", "Max Input Limit Reached for Customer Id");
        assertCleared(leave("jTextField1", "2048"), "jTextField1", "Min Input Limit Required for Customer Id.");
        assertCleared(release("jTextField2", "51a"), "jTextField2", "Only numeric value allowed in Pass Code");
        assertCleared(release("jTextField2", "123456789"), "jTextField2", "Max Input Limit Reached for Pass Code");
        assertCleared(leave("jTextField2", "519"), "jTextField2", "Min Input Limit Required for Pass Code");
        assertCleared(release("jPasswordField1", "1234 5678"), "jPasswordField1", "Token Password must no contain blank space");

        // Valid input shows no dialog at all, so the returned message list is empty.
        assertTrue(release("jTextField1", CUSTOMER).isEmpty());
        assertTrue(leave("jTextField1", "20487").isEmpty());
        assertTrue(leave("jTextField2", PASS_CODE).isEmpty());
    }

    @Test
    public void passCodeStaysOutOfTheLog() throws Exception {
        // A pass code different from PASS_CODE, so any trace of it in the captured log can only
        // come from this test.
        String passCode = "73519826";
        StringWriter log = new StringWriter();
        Logger logger = Logger.getLogger(CustomerVerification.class);
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        logger.addAppender(appender);
        // Turning additivity off keeps these records out of the parent appenders, and INFO makes
        // the info lines reach the writer whatever the root level is.
        logger.setAdditivity(false);
        logger.setLevel(Level.INFO);
        try {
            submit(CUSTOMER, passCode, "ePass", PIN);
            release("jTextField2", passCode);
            leave("jTextField2", passCode);
        } finally {
            // A null level makes the logger inherit from its parent again; undoing all three
            // settings keeps later tests' logging unchanged.
            logger.setLevel(null);
            logger.setAdditivity(true);
            logger.removeAppender(appender);
        }
        // The first check proves the capture worked, since the request data line was logged, so
        // the second check cannot pass merely because the log is empty.
        assertTrue(log.toString(), log.toString().contains("cvReqData"));
        assertFalse(log.toString(), log.toString().contains(passCode));
    }

    @Test
    public void tokenSeriesFollowsTheCcaGuideline() throws Exception {
        answering(() -> verification = new CustomerVerification(true));
        // The private rule takes the token type and the serial number, in that order.
        Method rule = CustomerVerification.class.getDeclaredMethod("validateTokenAsPERCCAGuideline", String.class, String.class);
        rule.setAccessible(true);
        String[][] series = {{"epass", "HS"}, {"mtoken", "CL"}, {"innalt", "PR"}, {"safenet", "TH"}, {"watchdata", "WD"}};
        for (String[] typeAndSeries : series) {
            // Each type accepts its own series even in lowercase, which shows the prefix
            // comparison ignores case.
            assertTrue(typeAndSeries[0], (Boolean) rule.invoke(verification, typeAndSeries[0], typeAndSeries[1].toLowerCase() + "1234"));
            for (String[] other : series) {
                // The reference comparison skips the row itself, so every other type's series is
                // tried against this type and must be refused.
                if (other != typeAndSeries) {
                    assertFalse(typeAndSeries[0] + " " + other[1], (Boolean) rule.invoke(verification, typeAndSeries[0], other[1] + "1234"));
                }
            }
        }
        // A type absent from the table is refused even with a serial of a valid series.
        assertFalse((Boolean) rule.invoke(verification, "precision", "HS1234"));
    }
}
