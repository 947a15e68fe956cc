package com.dalsadex.dscdownload;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalsadex.dscdownload.json.CustomerVerificationRequest;
import com.dalsadex.dscdownload.json.CustomerVerificationResponse;
import com.dalsadex.dscdownload.json.CustomerVerificationResponseInner;
import com.dalsadex.util.Base64Service;
import com.dalsadex.util.CertVerificationService;
import com.dalsadex.util.CertificateService;
import com.dalsadex.util.HttpConnection;

import iaik.pkcs.pkcs11.DefaultInitializeArgs;
import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.Slot;
import iaik.pkcs.pkcs11.Token;
import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class CustomerVerification extends javax.swing.JFrame {

    private static final Logger logger = Logger.getLogger(CustomerVerification.class);

    private static String APP_VERSION = "1.8";
    private static String PKCS11_WRAPPER_PATH = "";
    private static String PKCS11_MODULE_NAME = "";
    private static final String PKCS11_MODULE_NAME_EPASS = "C:\\Windows\\System32\\eps2003csp11v2.dll";
    private static final String PKCS11_MODULE_NAME_MTOKEN = "C:\\Windows\\System32\\cryptoida_pkcs11.dll";
    private static final String PKCS11_MODULE_NAME_SAFENET = "C:\\Windows\\System32\\eTPKCS11.dll";
    private static final String PKCS11_MODULE_NAME_WATCHDATA = "C:\\Windows\\System32\\SignatureP11.dll";
    private static final String PKCS11_MODULE_NAME_INNAIT = "C:\\Windows\\System32\\InnaITPKCS11Driver.dll";
    public static final String CONFIG_EPASS = "name=ePass2003\n"
            + "library=C:\\Windows\\System32\\eps2003csp11v2.dll\n"
            + "attributes = compatibility\n"
            + "attributes(*,*,*)=\n"
            + "{\n"
            + "CKA_TOKEN=true\n"
            + "}\n"
            + "showInfo=true";
    public static final String CONFIG_MTOKEN = "name = mToken\n"
            + "library = C:\\Windows\\System32\\cryptoida_pkcs11.dll"
            + "\n attributes = compatibility \n"
            + "attributes(*,*,*)=\n"
            + "{\n"
            + "CKA_TOKEN=true\n"
            + "CKA_LOCAL=true\n"
            + "}";
    public static final String CONFIG_SAFENET = "name=eToken\n"
            + "library = C:\\Windows\\System32\\eTPKCS11.dll";
    public static final String CONFIG_WATCHDATA = "name=Watchdata\n"
            + "library=C:\\Windows\\System32\\SignatureP11.dll\n"
            + "attributes = compatibility\n"
            + "attributes(*, *, *) = {\n"
            + "CKA_TOKEN = true\n"
            + "CKA_LABEL=true\n"
            + "}\n"
            + "showInfo=true";

    public static final String CONFIG_INNAIT = "name=InnaIt\n"
            + "library=C:\\Windows\\System32\\InnaITPKCS11Driver.dll\n"
            + "showInfo=true\n"
            + "attributes(*,*,*) = {\n"
            + "CKA_TOKEN = true\n"
            + "}\n"
            + "   attributes = compatibility\n"
            + "attributes(*, *, *) = {\n"
            + "CKA_TOKEN = true\n"
            + "CKA_LABEL=true\n"
            + "}";

    private Session session = null;
    private List tempSerial = null;
    private List tempName = null;
    private ObjectMapper objectMapper = null;
    private Module pkcs11Module = null;
    private Token token = null;

    /**
     * Creates new form customerVerification
     */
    public CustomerVerification() {
        try {
            initComponents();
            jButton3.setVisible(true);
            logger.info("APP_VERSION " + APP_VERSION);
            setVisible(true);
            pack();
            setLocationRelativeTo(null);

            String os = System.getProperty("os.name");
            logger.info("OS ->" + os);
            if (!os.toLowerCase().contains("win")) {
                JOptionPane.showMessageDialog(rootPane, "OS Platform is not supported");
                System.exit(0);
            }

            String javaVer = System.getProperties().getProperty("java.version");
            if (javaVer.startsWith("1.8")) {
                logger.info("Java version is supported detected version : " + javaVer);
            } else {
                JOptionPane.showMessageDialog(rootPane, "Java version (" + javaVer + ") is not supported yet, click ok to exit");
                logger.info("Java version is not supported yet, click ok to exit");
                System.exit(1);
            }

            // binding the fixed port keeps a second instance from starting
            int portNumber = 13592;
            ServerSocket serverSocket = new ServerSocket(portNumber);
            Socket clientSocket = serverSocket.accept();
            new PrintWriter(clientSocket.getOutputStream(), true);
            new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
            logger.info("Application started, 1st instance");

        } catch (Exception ex) {
            if (ex.getMessage().equalsIgnoreCase("Address already in use: JVM_Bind")) {
                logger.info("Application already running, click OK to exit", ex);
                JOptionPane.showMessageDialog(rootPane, "Application already running, click OK to exit");
                System.exit(1);
            }

            System.out.println("ex.getMessage()" + ex.getMessage());
            JOptionPane.showMessageDialog(rootPane, "Technical error while starting application,\nPlease contact Acme Support team");
            logger.info("Technical error while starting application,\nPlease contact Acme Support team", ex);
            System.exit(1);
        }
    }

    /**
     * Starts the utility. The constructor waits in its single-instance guard, so it runs on the
     * calling thread and not on the event thread.
     */
    public static void main(String[] args) {
        new CustomerVerification();
    }

    public CustomerVerification(boolean bolValue) {
        try {
            initComponents();
            jButton3.setVisible(true);
            pack();
            setVisible(true);
            pack();
            setLocationRelativeTo(null);
            logger.info("home button clicked");
        } catch (Exception ex) {
            System.out.println("ex.getMessage()" + ex.getMessage());
            JOptionPane.showMessageDialog(rootPane, "Technical error while starting application,\nPlease contact Acme Support team");
            logger.info("Technical error while starting application,\nPlease contact Acme Support team");
            System.exit(1);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jTextField3 = new javax.swing.JTextField();
        jTextField4 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jComboBox1 = new javax.swing.JComboBox<String>();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel9 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jPasswordField1 = new javax.swing.JPasswordField();
        jButton3 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Acme DSC Download Utility ");
        setAlwaysOnTop(true);
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/N.png")).getImage());
        setMinimumSize(new java.awt.Dimension(410, 300));
        setResizable(false);
        setSize(new java.awt.Dimension(440, 334));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Trebuchet MS", 0, 14));
        jLabel2.setText("Serial Number");
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 200, 110, -1));

        jLabel3.setFont(new java.awt.Font("Trebuchet MS", 0, 14));
        jLabel3.setText("Customer ID");
        getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 90, -1));

        jLabel4.setFont(new java.awt.Font("Trebuchet MS", 0, 14));
        jLabel4.setText("Pass Code");
        getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 80, -1));

        jLabel5.setFont(new java.awt.Font("Trebuchet MS", 0, 14));
        jLabel5.setText("Token Type");
        getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 80, -1));

        jLabel6.setFont(new java.awt.Font("Trebuchet MS", 0, 14));
        jLabel6.setText("Model Name");
        getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, 100, -1));

        jLabel7.setFont(new java.awt.Font("Trebuchet MS", 0, 14));
        jLabel7.setText("Token Type ");
        getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 170, 110, -1));

        jTextField1.setToolTipText("Please enter Customer ID. (numeric value min 5 char max 10 char)");
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });
        jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextField1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextField1KeyReleased(evt);
            }
        });
        getContentPane().add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 20, 210, -1));

        jTextField2.setToolTipText("Please enter Pass Code (numeric value min 4 char max 8 char)");
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField2FocusLost(evt);
            }
        });
        jTextField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField2ActionPerformed(evt);
            }
        });
        jTextField2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextField2KeyReleased(evt);
            }
        });
        getContentPane().add(jTextField2, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, 210, -1));

        jTextField3.setEditable(false);
        jTextField3.setBackground(new java.awt.Color(255, 255, 204));
        getContentPane().add(jTextField3, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 140, 210, -1));

        jTextField4.setEditable(false);
        jTextField4.setBackground(new java.awt.Color(255, 255, 204));
        getContentPane().add(jTextField4, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 170, 210, -1));

        jTextField5.setEditable(false);
        jTextField5.setBackground(new java.awt.Color(255, 255, 204));
        getContentPane().add(jTextField5, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 200, 210, -1));

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Please select Token Type", "ePass", "InnalT", "MToken", "Safenet", "WatchData" }));
        jComboBox1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jComboBox1FocusLost(evt);
            }
        });
        getContentPane().add(jComboBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 80, 210, -1));

        jButton1.setText("Submit");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 240, 80, -1));

        jButton2.setText("Exit");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 240, 70, -1));

        jLabel8.setFont(new java.awt.Font("Trebuchet MS", 0, 14));
        jLabel8.setText("Token Password");
        getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 110, -1));

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel1.setForeground(java.awt.Color.red);
        jLabel1.setText("*");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 110, 20, -1));

        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel10.setForeground(java.awt.Color.red);
        jLabel10.setText("*");
        getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 20, 10, -1));

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel11.setForeground(java.awt.Color.red);
        jLabel11.setText("*");
        getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 50, -1, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel12.setForeground(java.awt.Color.red);
        jLabel12.setText("*");
        getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 80, 10, -1));
        getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 430, -1));

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText(" Call : 5550 - 100 - 200");
        getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 410, -1));

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel13.setText("Email : support@acme.example");
        getContentPane().add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 320, 410, -1));

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("Support / Help");
        getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 280, 410, -1));

        jPasswordField1.setToolTipText("Please enter poken password (min 5 char max 20 char)");
        jPasswordField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jPasswordField1FocusLost(evt);
            }
        });
        jPasswordField1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jPasswordField1KeyReleased(evt);
            }
        });
        getContentPane().add(jPasswordField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 110, 210, -1));

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/settings.png")));
        jButton3.setToolTipText("Proxy setting");
        jButton3.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/settings.png")));
        jButton3.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/settings.png")));
        jButton3.setRolloverSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/settings.png")));
        jButton3.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/settings.png")));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 0, 40, 30));

        pack();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

        int exit = JOptionPane.showConfirmDialog(rootPane, "Do you want to exit? ", "Exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        logger.info("Do you want to exit ? --> " + exit);
        if (exit == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        try {

            jButton1.setEnabled(false);
            jButton2.setEnabled(false);
            Properties prop = new Properties();

            InputStream input = this.getClass().getResourceAsStream("/AppConfig.properties");
            prop.load(input);
            input.close();
            String CustVerification = (String) prop.get("CustVerification"); //customer verification
            tempSerial = new ArrayList();
            tempName = new ArrayList();

            // checking for customer Id
            String customerId = jTextField1.getText().trim();
            logger.info("customerId ->" + customerId);
            if (customerId.trim().length() < 5 || customerId.trim().length() > 10) {
                JOptionPane.showMessageDialog(rootPane, "Please enter proper Customer Id");
                logger.info("Please enter proper Customer Id");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(customerId);
            boolean isMatch = matcher.matches();
            if (!isMatch) {
                JOptionPane.showMessageDialog(rootPane, "Only numeric value allowed in Customer Id");
                logger.info("Only numeric value allowed in Customer Id --> " + customerId);
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }

            // checking for customer passcode
            String passcode = jTextField2.getText().trim();
            logger.info("passcode -> ****");
            if (passcode.trim().length() < 4 || passcode.trim().length() > 8) {
                JOptionPane.showMessageDialog(rootPane, "Please enter proper Pass Code");
                logger.info("Please enter proper Pass Code");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }

            Pattern pattern1 = Pattern.compile("\\d+");
            Matcher matcher1 = pattern1.matcher(passcode);
            boolean isMatch1 = matcher1.matches();
            if (!isMatch1) {
                JOptionPane.showMessageDialog(rootPane, "Only numeric value allowed in Pass Code");
                logger.info("Only numeric value allowed in Pass Code --> ****");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }

            // checking tokken type
            String tokenMake = jComboBox1.getSelectedItem().toString().trim().toLowerCase();
            logger.info("tokenMake ->" + tokenMake);
            if (tokenMake.equalsIgnoreCase("Please select Token Type")) {
                JOptionPane.showMessageDialog(rootPane, "Please select Token Type");
                logger.info("Please select Token Type");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }

            // checking token password
            String tokenPassword = jPasswordField1.getText().trim();
            logger.info("tokenPassword -> ****");
            if (tokenPassword.trim().length() < 4 || tokenPassword.trim().length() > 20) {
                JOptionPane.showMessageDialog(rootPane, "Please enter proper Token Password");
                logger.info("Please enter proper Token Password");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }

            PKCS11_MODULE_NAME = getPkcs11ModuleName(tokenMake);
            logger.info("PKCS11_MODULE_NAME " + PKCS11_MODULE_NAME);
            if (PKCS11_MODULE_NAME.trim().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(rootPane, "Token Type is not supported");
                logger.info("Token Drivers not Identified");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }

            File driverDllFile = new File(PKCS11_MODULE_NAME);
            logger.info("Drivers installed -> " + driverDllFile.exists());
            if (!driverDllFile.exists()) {
                JOptionPane.showMessageDialog(rootPane, "Please install Token Drivers");
                logger.info("Please install Token Drivers");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                return;
            }

            if (PKCS11_WRAPPER_PATH == "") {
                Map retMap = getpkcs11WrapperPath();
                if (retMap.isEmpty()) {
                    JOptionPane.showMessageDialog(rootPane, "");
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    return;
                }

                String status = retMap.get("status") + "";
                String ErrorMsg = retMap.get("ErrorMsg") + "";
                if (status.equalsIgnoreCase("Error")) {
                    JOptionPane.showMessageDialog(rootPane, ErrorMsg);
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    return;
                }

                PKCS11_WRAPPER_PATH = retMap.get("pkcs11WrapperPath") + "";
            }

            if (pkcs11Module == null) {
                pkcs11Module = Module.getInstance(PKCS11_MODULE_NAME, PKCS11_WRAPPER_PATH);

                logger.info("Initializing PKCS11 module:      ");

                pkcs11Module.initialize(new DefaultInitializeArgs());
            }

            logger.info("Connecting to sloats:            ");
            Slot[] slots = pkcs11Module.getSlotList(true);
            logger.info("OK");

            logger.info("No. of Active sloats Found       " + slots.length);
            if (slots.length == 0) {
                JOptionPane.showMessageDialog(rootPane, "Please insert valid Token");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                } catch (Exception ex) {
                    logger.info("Error", ex);
                }
                return;
            } else if (slots.length != 1) {
                JOptionPane.showMessageDialog(rootPane, "Only one token allowed");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {
                    pkcs11Module.finalize(null);

                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                } catch (Exception ex) {
                    logger.info("Error", ex);
                }
                return;
            }

            Slot slot = slots[0];
            token = slot.getToken();
            logger.info("OK");

            if (token == null) {
                JOptionPane.showMessageDialog(rootPane, "No token found to download DSC");
                logger.info("No token found to download DSC");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                } catch (Exception ex) {
                    logger.info("Error", ex);
                }
                return;
            }

            TokenDetails tokenDetails = new TokenDetails();

            tokenDetails.setFirmwareVersion(token.getTokenInfo().getFirmwareVersion().toString());
            tokenDetails.setHardwareVersion(token.getTokenInfo().getHardwareVersion().toString());
            tokenDetails.setLabel(token.getTokenInfo().getLabel());
            tokenDetails.setManufacturerID(token.getTokenInfo().getManufacturerID());
            tokenDetails.setModel(token.getTokenInfo().getModel());
            tokenDetails.setSerialNumber(token.getTokenInfo().getSerialNumber());

            jTextField3.setText(tokenDetails.getModel());
            jTextField4.setText(tokenDetails.getManufacturerID());
            jTextField5.setText(tokenDetails.getSerialNumber());

            //validate token as per cca guideline
            boolean isTokenValidated = validateTokenAsPERCCAGuideline(tokenMake, token.getTokenInfo().getSerialNumber());
            if (!isTokenValidated) {
                JOptionPane.showMessageDialog(rootPane, "Invalid token series kindly contact OEM / Dealer / RA");
                logger.info("Invalid token series kindly contact OEM / Dealer / RA");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                } catch (Exception ex) {
                    logger.info("Error", ex);
                }
                return;
            }

            pack();
            session = token.openSession(true, true, null, null);
            session.login(true, tokenPassword.trim().toCharArray());

            JOptionPane.showMessageDialog(rootPane, "Token Details retrieved successfully \n Please wait while we retrieve DSC details");

            if (session != null) {

                // show all certificates
                X509PublicKeyCertificate certificateTemplate = new X509PublicKeyCertificate();
                session.findObjectsInit(certificateTemplate);
                iaik.pkcs.pkcs11.objects.Object[] certificates = session.findObjects(100);
                session.findObjectsFinal();

                if (certificates.length == 0) {
                    logger.info("Found no matching certificate that can be used.");
                    tokenDetails.setCertLength(certificates.length + "");
                    tokenDetails.setCertNameasString("");
                    tokenDetails.setMsg("token details retried");

                } else {
                    logger.info("Total certificates found         " + certificates.length);
                    tokenDetails.setCertLength(certificates.length + "");
                    String certSerial=null;
                    for (int j = 0; j < certificates.length; j++) {

                        X509PublicKeyCertificate certificate = (X509PublicKeyCertificate) certificates[j];

                        if (tokenMake.equalsIgnoreCase("safenet")) {
                            String temp = Base64Service.convertToString(certificate.getSerialNumber().getByteArrayValue(), 0);
                            temp = temp.substring(7, temp.length());
                            if(certSerial!=null){
                                certSerial=certSerial+temp+",";
                            }else{
                                certSerial=temp+",";
                            }
                            temp = temp.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "").trim();
                            tempSerial.add(temp.toUpperCase());
                        } else if (tokenMake.equalsIgnoreCase("innalt")) {
                            String temp = Base64Service.convertToString(certificate.getSerialNumber().getByteArrayValue(), 0);
                            temp = Base64Service.hexToAscii(temp);
                            logger.info("temp serial number " + temp);
                             if(certSerial!=null){
                                certSerial=certSerial+temp+",";
                            }else{
                                certSerial=temp+",";
                            }
                            temp = temp.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "").trim();
                            tempSerial.add(temp.toUpperCase());
                        } else {
                            String temp = Base64Service.convertToString(certificate.getSerialNumber().getByteArrayValue(), 0);
                            temp = temp.substring(7, temp.length());
                             if(certSerial!=null){
                                certSerial=certSerial+temp+",";
                            }else{
                                certSerial=temp+",";
                            }
                            temp = temp.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "").trim();
                            tempSerial.add(temp.toUpperCase());
                        }

                    }

                    KeyStore keyStore = (KeyStore) AccessController.doPrivileged(new PrivilegedAction() {
                        KeyStore defKs = null;

                        @Override
                        public Object run() {
                            try {
                                logger.info("Getting default keystore");
                                defKs = CertificateService.getKeyStore();
                                logger.info("Loading Windows Keystore end");
                            } catch (Exception ex) {
                                JOptionPane.showMessageDialog(rootPane, "Error loading windows key store");
                                logger.info("Loading Windows Keystore end ", ex);
                                return null;
                            }
                            return defKs;
                        }
                    });

                    if (keyStore == null) {
                        jButton1.setEnabled(true);
                        jButton2.setEnabled(true);
                        try {
                            session.closeSession();
                            token.closeAllSessions();
                            pkcs11Module.finalize(null);
                            pkcs11Module = null;
                            token = null;
                            PKCS11_WRAPPER_PATH = "";
                            PKCS11_MODULE_NAME = "";
                        } catch (Exception ex) {
                            logger.info("Error", ex);
                        }
                        return;
                    }

                    Map certMap = CertificateService.getCertsFromKeystore(keyStore);
                    Iterator it = certMap.keySet().iterator();
                    String alias = null;
                    Map params = null;
                    String cnName = "";

                    while (it.hasNext()) {
                        alias = (String) it.next();
                        X509Certificate cert = (X509Certificate) certMap.get(alias);
                        logger.info("W KS details" + Base64Service.convertToString(cert.getSerialNumber().toByteArray(), 0));

                        params = CertVerificationService.getCertParams(cert);
                        String srNo = (String) params.get("srNo");

                        srNo = srNo.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "");

                        if (tempSerial.contains(srNo.toUpperCase())) {
                            logger.info("matched sr no : " + srNo);
                            String certSub = cert.getSubjectDN().getName();
                            String temp = certSub;
                            int cnStart = temp.indexOf("CN=");
                            temp = temp.substring(cnStart, temp.length());
                            int cnEnd = temp.indexOf(",");
                            cnName = temp.substring(3, cnEnd < 0 ? temp.length() : cnEnd);
                            cnName = cnName.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "");
                            cnName = cnName.toUpperCase();
                            tempName.add(cnName.trim());
                        } else {
                            logger.info(tempSerial + "no matched with " + srNo);
                        }

                    }
                    logger.info("Total Certificate in the Token ==> " + tempName.size());
                    logger.info("List as string --> " + String.join(", ", tempName));

                    tokenDetails.setCertNameasString(String.join(", ", tempName));
                    tokenDetails.setMsg("token details retrieved");

                }

                CustomerVerificationRequest cvReq = new CustomerVerificationRequest();
                cvReq.setMid(tokenDetails.getManufacturerID().trim());
                cvReq.setModel(tokenDetails.getModel().trim());
                cvReq.setSrno(tokenDetails.getSerialNumber().trim());
                cvReq.setCustomerid(customerId.trim());
                cvReq.setPasscode(passcode.trim());
                cvReq.setCertnameasstring(tokenDetails.getCertNameasString().trim());

                String cspname = getCspName(tokenMake.trim());
                if (cspname.equalsIgnoreCase("")) {
                    cvReq.setCspname(tokenMake.trim());
                } else {
                    cvReq.setCspname(cspname.trim());
                }

                cvReq.setVersion(APP_VERSION);

                objectMapper = new ObjectMapper();
                String cvReqData = objectMapper.writeValueAsString(cvReq);

                logger.info("Connecting to CustVerification : " + CustVerification);
                logger.info("cvReqData : " + cvReqData.replace("\"passcode\":\"" + passcode.trim() + "\"", "\"passcode\":\"****\""));

                HttpConnection httpConnection = new HttpConnection();
                Map map = httpConnection.getResponse(CustVerification, cvReqData);

                String Status = (String) map.get("Status");
                String ErrorCode = (String) map.get("ErrorCode");
                if (Status.equalsIgnoreCase("Error")) {
                    JOptionPane.showMessageDialog(rootPane, "Not able to connect with acme server \n ErrorCode " + ErrorCode);
                    try {
                        session.closeSession();
                        token.closeAllSessions();
                        pkcs11Module.finalize(null);
                        pkcs11Module = null;
                        token = null;
                        PKCS11_WRAPPER_PATH = "";
                        PKCS11_MODULE_NAME = "";
                    } catch (Exception ex) {
                        logger.info("Error", ex);
                    }

                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    return;
                }

                String responseString = (String) map.get("responseString");
                objectMapper = new ObjectMapper();
                objectMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);

                CustomerVerificationResponse cvResp = objectMapper.readValue(responseString, CustomerVerificationResponse.class);

                logger.info("cvResp.getStatus() --> " + cvResp.getStatus());
                logger.info("cvResp.getMessage()--> " + cvResp.getMessage());

                String cvRespStatus = cvResp.getStatus();
                String cvRespMessage = cvResp.getMessage();

                if (cvRespStatus.equalsIgnoreCase("False")) {
                    if (cvRespMessage.toLowerCase().trim().contains("Button to GET Latest Utility".toLowerCase().trim())) {
                        try {
                            Object[] options = {"Update"};
                            JOptionPane.showOptionDialog(getRootPane(), cvRespMessage, "Acme DSC Download Utility", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);

                            Desktop desktop = Desktop.getDesktop();
                            URI appURL = new URI("https://usercenter.acme.example:8080/DSCApp/Utilitydownloadlink");
                            desktop.browse(appURL);
                            logger.info("Closing application automatically after web browser open");
                            System.exit(0);
                        } catch (Exception ex) {
                            logger.info("error opening new app url", ex);
                        }
                    } else {

                        JOptionPane.showMessageDialog(rootPane, cvRespMessage);
                    }
                    try {
                        session.closeSession();
                        if (!tokenMake.equalsIgnoreCase("Precision")) {
                            token.closeAllSessions();
                        }
                        pkcs11Module.finalize(null);
                        pkcs11Module = null;
                        token = null;
                        PKCS11_WRAPPER_PATH = "";
                        PKCS11_MODULE_NAME = "";
                    } catch (Exception ex) {
                        logger.info("Error", ex);
                    }
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    jTextField3.setText("");
                    jTextField4.setText("");
                    jTextField5.setText("");
                    return;
                }

                List<CustomerVerificationResponseInner> cvris = cvResp.getCustomerVerificationResponseInners();

                for (int i = 0; i < cvris.size(); i++) {
                    CustomerVerificationResponseInner cvri = cvris.get(i);

                    logger.info("cvri.getCustomerid() --> " + cvri.getCustomerid());
                    logger.info("cvri.getAuthcode() --> ****");
                    logger.info("cvri.getRefcode() --> " + cvri.getRefcode());
                    logger.info("cvri.getDsctype() " + cvri.getDsctype());
                    logger.info("cvri.getOtp() --> ****");

                }

                try {
                    session.closeSession();

                    if (!tokenMake.equalsIgnoreCase("innalt")) {
                        token.closeAllSessions();
                    }
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                } catch (Exception ex) {
                    logger.info("Error", ex);
                }

                String pkcs11ConfString = getPKCS11Config(tokenMake);

                setVisible(false);
                new DSCImport(customerId, tokenPassword, PKCS11_MODULE_NAME, PKCS11_WRAPPER_PATH, cvris, tokenDetails, APP_VERSION, pkcs11ConfString, tokenMake);
            } else {
                JOptionPane.showMessageDialog(rootPane, "Invalid token password ");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {

                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                    jTextField3.setText("");
                    jTextField4.setText("");
                    jTextField5.setText("");

                } catch (Exception ex) {
                    logger.info("Error", ex);
                }

            }
        } catch (TokenException ex) {
            if (ex.getMessage().trim().equalsIgnoreCase("0x000000A0")) {
                JOptionPane.showMessageDialog(rootPane, "Invalid token password");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {
                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                } catch (Exception ex1) {
                    logger.info("Error", ex1);
                }
                jTextField3.setText("");
                jTextField4.setText("");
                jTextField5.setText("");
                return;
            }

            String exceptionMessage = ex.getMessage().trim().toLowerCase();
            if (exceptionMessage.contains("CKR_PIN_INCORRECT".toLowerCase())) {
                JOptionPane.showMessageDialog(rootPane, "Invalid token password");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {
                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                } catch (Exception ex2) {
                    logger.info("Error", ex2);
                }
                jTextField3.setText("");
                jTextField4.setText("");
                jTextField5.setText("");
                return;
            } else if (exceptionMessage.contains("CKR_PIN_LEN_RANGE".toLowerCase())) {
                JOptionPane.showMessageDialog(rootPane, "Please enter valid token password");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                try {
                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                    token = null;
                    PKCS11_WRAPPER_PATH = "";
                    PKCS11_MODULE_NAME = "";
                } catch (Exception ex2) {
                    logger.info("Error", ex2);
                }
                jTextField3.setText("");
                jTextField4.setText("");
                jTextField5.setText("");
                return;
            }

            try {
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
                token = null;
                PKCS11_WRAPPER_PATH = "";
                PKCS11_MODULE_NAME = "";
            } catch (Exception ex2) {
                logger.info("Error", ex2);
            }
            logger.info("Error", ex);
            JOptionPane.showMessageDialog(rootPane, "Token exception " + ex.getMessage());

        } catch (IOException ex) {
            JOptionPane.showMessageDialog(rootPane, "Not able to read-write data,\n please check your antivirus for blocking \n or \n contact system administrator");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
                token = null;
                PKCS11_WRAPPER_PATH = "";
                PKCS11_MODULE_NAME = "";
            } catch (Exception ex2) {
                logger.info("Error", ex2);
            }
            jTextField3.setText("");
            jTextField4.setText("");
            jTextField5.setText("");
            logger.info("Error", ex);
        } catch (KeyStoreException ex) {
            JOptionPane.showMessageDialog(rootPane, "Keystore Exception, please contact acme support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
                token = null;
                PKCS11_WRAPPER_PATH = "";
                PKCS11_MODULE_NAME = "";
            } catch (Exception ex2) {
                logger.info("Error", ex2);
            }
            jTextField3.setText("");
            jTextField4.setText("");
            jTextField5.setText("");
            logger.info("Error", ex);
        } catch (NoSuchAlgorithmException ex) {
            JOptionPane.showMessageDialog(rootPane, "Algorithm Exceptions, please contact acme support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
                token = null;
                PKCS11_WRAPPER_PATH = "";
                PKCS11_MODULE_NAME = "";
            } catch (Exception ex2) {
                logger.info("Error", ex2);
            }
            jTextField3.setText("");
            jTextField4.setText("");
            jTextField5.setText("");
            logger.info("Error", ex);
        } catch (CertificateEncodingException ex) {
            JOptionPane.showMessageDialog(rootPane, "Certificate Exception, please contact acme support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
                token = null;
                PKCS11_WRAPPER_PATH = "";
                PKCS11_MODULE_NAME = "";
            } catch (Exception ex2) {
                logger.info("Error", ex2);
            }
            logger.info("Error", ex);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(rootPane, "Please contact acme support team exception : " + ex.getMessage());
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
                token = null;
                PKCS11_WRAPPER_PATH = "";
                PKCS11_MODULE_NAME = "";
            } catch (Exception ex2) {
                logger.info("Error", ex2);
            }
            logger.info("Error", ex);
        }
    }

    private void jTextField1KeyReleased(java.awt.event.KeyEvent evt) {
        String customerId = jTextField1.getText();
        if (!customerId.equalsIgnoreCase("")) {
            logger.info("customerId ->" + customerId);
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(customerId);
            boolean isMatch = matcher.matches();
            if (!isMatch) {
                JOptionPane.showMessageDialog(rootPane, "Only numeric value allowed in Customer Id");
                logger.info("Only numeric value allowed in Customer Id --> " + customerId);
                jTextField1.setText("");
                return;
            }
            if (customerId.trim().length() > 10) {
                JOptionPane.showMessageDialog(rootPane, "Max Input Limit Reached for Customer Id");
                logger.info("Please enter proper Customer Id");
                jTextField1.setText("");
                return;
            }
        }
    }

    private void jTextField1FocusLost(java.awt.event.FocusEvent evt) {

        String customerId = jTextField1.getText();
        if (!customerId.equalsIgnoreCase("")) {
            logger.info("customerId ->" + customerId);
            if (customerId.trim().length() < 5) {
                JOptionPane.showMessageDialog(rootPane, "Min Input Limit Required for Customer Id.");
                logger.info("Please enter proper Customer Id");
                jTextField1.setText("");
                return;
            }
        }
    }

    private void jTextField2FocusLost(java.awt.event.FocusEvent evt) {
        String passcode = jTextField2.getText().trim();
        if (!passcode.equalsIgnoreCase("")) {
            logger.info("passcode -> ****");
            if (passcode.trim().length() < 4) {
                JOptionPane.showMessageDialog(rootPane, "Min Input Limit Required for Pass Code");
                logger.info("Please enter proper Pass Code");
                jTextField2.setText("");
                return;
            }

            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(passcode);
            boolean isMatch = matcher.matches();
            if (!isMatch) {
                JOptionPane.showMessageDialog(rootPane, "Only numeric value allowed in Pass Code");
                logger.info("Please enter proper Pass Code --> ****");
                jTextField2.setText("");
                return;
            }
        }
    }

    private void jComboBox1FocusLost(java.awt.event.FocusEvent evt) {
        String tokenMake = jComboBox1.getSelectedItem().toString().trim().toLowerCase();
        logger.info("tokenMake ->" + tokenMake);
        if (tokenMake.equalsIgnoreCase("Please select Token Type")) {
            JOptionPane.showMessageDialog(rootPane, "Please select Token Type");
            logger.info("Please select Token Type");
            return;
        }
    }

    private void jTextField1KeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextField2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jTextField2KeyReleased(java.awt.event.KeyEvent evt) {
        String passcode = jTextField2.getText();
        if (!passcode.equalsIgnoreCase("")) {
            logger.info("passcode -> ****");
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(passcode);
            boolean isMatch = matcher.matches();
            if (!isMatch) {
                JOptionPane.showMessageDialog(rootPane, "Only numeric value allowed in Pass Code");
                logger.info("Only numeric value allowed in Pass Code --> ****");
                jTextField2.setText("");
                return;
            }
            if (passcode.trim().length() > 8) {
                JOptionPane.showMessageDialog(rootPane, "Max Input Limit Reached for Pass Code");
                logger.info("Please enter proper Pass Code");
                jTextField2.setText("");
                return;
            }
        }
    }

    private void jPasswordField1KeyReleased(java.awt.event.KeyEvent evt) {
        String passwd = jPasswordField1.getText();
        if (!passwd.equalsIgnoreCase("")) {
            logger.info("passwd -> ****");
            if (passwd.trim().length() > 25) {
                JOptionPane.showMessageDialog(rootPane, "Max Input Limit Reached for Token Password");
                logger.info("Max Input Limit Reached for Token Password");
                jPasswordField1.setText("");
                return;
            }
        }
        if (passwd.contains(" ")) {
            logger.info("passwd -> ****");
            JOptionPane.showMessageDialog(rootPane, "Token Password must no contain blank space");
            logger.info("Token Password must not contain blank space");
            jPasswordField1.setText("");
            return;
        }
    }

    private void jPasswordField1FocusLost(java.awt.event.FocusEvent evt) {
        String passwd = jPasswordField1.getText();

        logger.info("passwd -> ****");
        if (passwd.trim().length() > 25) {
            JOptionPane.showMessageDialog(rootPane, "Max Input Limit Reached for Token Password");
            logger.info("Max Input Limit Reached for Token Password");
            jPasswordField1.setText("");
            return;
        }

    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        new ProxySettings();
    }

    private String getPkcs11ModuleName(String tokenMake) {
        if (tokenMake.equalsIgnoreCase("ePass")) {
            return PKCS11_MODULE_NAME_EPASS;
        } else if (tokenMake.equalsIgnoreCase("InnalT")) {
            return PKCS11_MODULE_NAME_INNAIT;
        } else if (tokenMake.equalsIgnoreCase("MToken")) {
            return PKCS11_MODULE_NAME_MTOKEN;
        } else if (tokenMake.equalsIgnoreCase("Safenet")) {
            return PKCS11_MODULE_NAME_SAFENET;
        } else if (tokenMake.equalsIgnoreCase("WatchData")) {
            return PKCS11_MODULE_NAME_WATCHDATA;
        }

        PKCS11_MODULE_NAME = "";
        return PKCS11_MODULE_NAME;
    }

    private boolean validateTokenAsPERCCAGuideline(String tokenMake, String tokenSerial) {
        logger.info("tokenMake --> " + tokenMake + " tokenSerial --> " + tokenSerial);
        if (tokenMake.equalsIgnoreCase("ePass")) {
            String tempSerial = tokenSerial.toUpperCase().trim().substring(0, 2);
            if (tempSerial.equalsIgnoreCase("HS")) {
                logger.info("validation status --> " + tempSerial.equalsIgnoreCase("HS"));
                return true;
            }
            logger.info("validation status --> " + tempSerial.equalsIgnoreCase("HS"));
            return false;
        } else if (tokenMake.equalsIgnoreCase("MToken")) {
            String tempSerial = tokenSerial.toUpperCase().trim().substring(0, 2);
            if (tempSerial.equalsIgnoreCase("CL")) {
                logger.info("validation status --> " + tempSerial.equalsIgnoreCase("CL"));
                return true;
            }
            logger.info("validation status --> " + tempSerial.equalsIgnoreCase("CL"));
            return false;

        } else if (tokenMake.equalsIgnoreCase("InnalT")) {
            String tempSerial = tokenSerial.toUpperCase().trim().substring(0, 2);
            if (tempSerial.equalsIgnoreCase("PR")) {
                logger.info("validation status --> " + tempSerial.equalsIgnoreCase("PR"));
                return true;
            }
            logger.info("validation status --> " + tempSerial.equalsIgnoreCase("PR"));
            return false;
        } else if (tokenMake.equalsIgnoreCase("Safenet")) {
            String tempSerial = tokenSerial.toUpperCase().trim().substring(0, 2);
            if (tempSerial.equalsIgnoreCase("TH")) {
                logger.info("validation status --> " + tempSerial.equalsIgnoreCase("TH"));
                return true;
            }
            logger.info("validation status --> " + tempSerial.equalsIgnoreCase("TH"));
            return false;
        } else if (tokenMake.equalsIgnoreCase("WatchData")) {
            String tempSerial = tokenSerial.toUpperCase().trim().substring(0, 2);
            if (tempSerial.equalsIgnoreCase("WD")) {
                logger.info("validation status --> " + tempSerial.equalsIgnoreCase("WD"));
                return true;
            }
            logger.info("validation status --> " + tempSerial.equalsIgnoreCase("WD"));
            return false;
        }
        logger.info("validation status Default--> false");
        return false;
    }

    private Map getpkcs11WrapperPath() {
        String osArch = System.getProperty("os.arch");
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File dllFile = null;
        try {
            if (osArch.equalsIgnoreCase("x86")) {
                logger.info("loading 32 bt drivers");
                inputStream = this.getClass().getResourceAsStream("/PKCS11Wrapper_32.dll");

                dllFile = File.createTempFile("PKCS11Wrapper_32", ".dll");
                if (!dllFile.exists()) {
                    Map retMap = new HashMap();
                    retMap.put("status", "Error");
                    retMap.put("ErrorMsg", "Enable to load supporting libraries PKCS11Wrapper_32.dll");
                    logger.info("Enable to load supporting libraries PKCS11Wrapper_32.dll");
                    return retMap;
                }
                dllFile.deleteOnExit();
                logger.info("File PAth => " + dllFile.getAbsoluteFile());
                outputStream = new FileOutputStream(dllFile);

                int read = 0;
                byte[] bytes = new byte[1024];
                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();
                outputStream.close();

                Map retMap = new HashMap();
                retMap.put("status", "Success");
                retMap.put("ErrorMsg", "");
                retMap.put("pkcs11WrapperPath", dllFile.getAbsolutePath());
                logger.info(retMap);
                return retMap;
            }
            logger.info("loading 64 bt drivers");
            inputStream = this.getClass().getResourceAsStream("/PKCS11Wrapper_64.dll");

            dllFile = File.createTempFile("PKCS11Wrapper_64", ".dll");

            if (!dllFile.exists()) {
                Map retMap = new HashMap();
                retMap.put("status", "Error");
                retMap.put("ErrorMsg", "Enable to load supporting libraries PKCS11Wrapper_64.dll");
                logger.info("Enable to load supporting libraries PKCS11Wrapper_64.dll");
                return retMap;
            }
            dllFile.deleteOnExit();
            logger.info("File PAth => " + dllFile.getAbsoluteFile());

            outputStream = new FileOutputStream(dllFile);

            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            outputStream.flush();
            outputStream.close();

            Map retMap = new HashMap();
            retMap.put("status", "Success");
            retMap.put("ErrorMsg", "");
            retMap.put("pkcs11WrapperPath", dllFile.getAbsolutePath());
            logger.info(retMap);
            return retMap;
        } catch (IOException ex) {
            ex.printStackTrace();
            Map retMap = new HashMap();
            retMap.put("status", "Error");
            retMap.put("ErrorMsg", "Enable to load supporting libraries " + ex.getMessage());
            logger.info("Enable to load supporting libraries " + ex.getMessage());
            return retMap;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                logger.info("Error", ex);
            }
        }
    }

    private String getCspName(String tokenType) {
        if (tokenType.equalsIgnoreCase("Please select Token Type")) {
            return "";
        }
        if (tokenType.equalsIgnoreCase("ePass")) {
            return "ePass2003";
        } else if (tokenType.equalsIgnoreCase("MToken")) {
            return "mToken";
        } else if (tokenType.equalsIgnoreCase("Safenet")) {
            return "Safenet";
        } else if (tokenType.equalsIgnoreCase("WatchData")) {
            return "WatchData";
        }
        return "";
    }

    private String getPKCS11Config(String tokenType) {
        if (tokenType.equalsIgnoreCase("Please select Token Type")) {
            return "";
        }
        if (tokenType.equalsIgnoreCase("ePass")) {
            return CONFIG_EPASS;
        } else if (tokenType.equalsIgnoreCase("InnalT")) {
            return CONFIG_INNAIT;
        } else if (tokenType.equalsIgnoreCase("MToken")) {
            return CONFIG_MTOKEN;
        } else if (tokenType.equalsIgnoreCase("Safenet")) {
            return CONFIG_SAFENET;
        } else if (tokenType.equalsIgnoreCase("WatchData")) {
            return CONFIG_WATCHDATA;
        }
        return "";
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JComboBox<String> jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
}
