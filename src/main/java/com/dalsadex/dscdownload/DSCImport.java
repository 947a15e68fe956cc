package com.dalsadex.dscdownload;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalsadex.dscdownload.json.CustomerVerificationResponseInner;
import com.dalsadex.dscdownload.json.UtilityCertRequest;
import com.dalsadex.dscdownload.json.UtilityCertResponse;
import com.dalsadex.util.Base64Service;
import com.dalsadex.util.CAdetails;
import com.dalsadex.util.HttpConnection;

import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs11.DefaultInitializeArgs;
import iaik.pkcs.pkcs11.Mechanism;
import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.Slot;
import iaik.pkcs.pkcs11.Token;
import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.TokenInfo;
import iaik.pkcs.pkcs11.Util;
import iaik.pkcs.pkcs11.objects.Key;
import iaik.pkcs.pkcs11.objects.KeyPair;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.pkcs.pkcs11.objects.RSAPublicKey;
import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;
import iaik.security.provider.IAIK;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

import sun.security.pkcs11.SunPKCS11;

public class DSCImport extends javax.swing.JFrame {

    private static final Logger logger = Logger.getLogger(DSCImport.class);
    private String APP_VERSION;
    private int selectedRow = 0;
    private static boolean ALLOW_ROW_SELECTION = true;
    private String customerId = "";
    private String tokenPassword = "";
    private Session session = null;
    private Module pkcs11Module = null;
    private Token token = null;
    private String PKCS11_MODULE_NAME;
    private String PKCS11_WRAPPER_PATH;
    private TokenDetails validatedTokenDetails = null;
    private String pkcs11ConfString = "";

    static byte certid[] = new byte[20];

    String tokenMake = null;

    /**
     * Creates new form
     */
    public DSCImport() {
        initComponents();
    }

    /**
     * Creates the form and fills it with the given verification entries.
     */
    public DSCImport(String customerId, String tokenPassword,
            String PKCS11_MODULE_NAME,
            String PKCS11_WRAPPER_PATH,
            List<CustomerVerificationResponseInner> cvris,
            TokenDetails tokenDetails, String APP_VERSION, String pkcs11ConfString, String tokenMake) {
        initComponents();
        jTextField1.setText(customerId.trim());
        populateTable(cvris);
        this.customerId = customerId;
        this.tokenPassword = tokenPassword;
        this.setVisible(true);
        pack();
        this.PKCS11_MODULE_NAME = PKCS11_MODULE_NAME;
        this.PKCS11_WRAPPER_PATH = PKCS11_WRAPPER_PATH;
        this.setLocationRelativeTo(null);
        validatedTokenDetails = tokenDetails;
        this.APP_VERSION = APP_VERSION;
        this.pkcs11ConfString = pkcs11ConfString;
        this.tokenMake = tokenMake;
    }

    public void populateTable(List<CustomerVerificationResponseInner> cvris) {
        DefaultTableModel dtm1 = (DefaultTableModel) jTable2.getModel();
        while (dtm1.getRowCount() > 0) {
            dtm1.removeRow(0);
        }

        jTable2.removeAll();
        DefaultTableModel dtm = (DefaultTableModel) this.jTable2.getModel();
        jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (ALLOW_ROW_SELECTION) { // true by default
            ListSelectionModel rowSM = jTable2.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        JOptionPane.showMessageDialog(rootPane, "Select ROW to download DSC");
                        jButton1.setEnabled(true);
                        jButton2.setEnabled(true);
                    } else {
                        selectedRow = lsm.getMinSelectionIndex();
                    }
                }
            });
        } else {
            jTable2.setRowSelectionAllowed(false);
        }
        for (int i = 0; i < cvris.size(); i++) {
            CustomerVerificationResponseInner responseInner = cvris.get(i);
            dtm.addRow(new Object[]{responseInner.getAuthcode().trim(),
                responseInner.getRefcode(),
                responseInner.getDsctype(),
                responseInner.getOtp()
            });
        }
        this.jTable2.setRowSelectionInterval(0, 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("(n)Code DSC Download Utility ");
        setAlwaysOnTop(true);
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/N.png")).getImage());
        setMinimumSize(new java.awt.Dimension(661, 213));
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Customer ID");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 80, -1));

        jTextField1.setEditable(false);
        getContentPane().add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 10, 150, -1));
        getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 660, -1));

        jTable2.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null}
                },
                new String[]{
                    "Auth. Code", "Ref. Code", "DSC Type", "Pass Code"
                }) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTable2.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(jTable2);
        if (jTable2.getColumnModel().getColumnCount() > 0) {
            jTable2.getColumnModel().getColumn(0).setResizable(false);
            jTable2.getColumnModel().getColumn(1).setResizable(false);
            jTable2.getColumnModel().getColumn(2).setResizable(false);
            jTable2.getColumnModel().getColumn(3).setResizable(false);
        }

        getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 650, 80));

        jButton1.setText("Download DSC");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 140, 140, -1));

        jButton2.setText("Exit");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 140, 140, -1));

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        try {
            jButton1.setEnabled(false);
            jButton2.setEnabled(false);
            Properties prop = new Properties();
            InputStream input = getClass().getResourceAsStream("/AppConfig.properties");

            prop.load(input);
            input.close();
            String UtilitycertificateDownload = (String) prop.get("UtilitycertificateDownload");

            if (jTable2.getRowCount() <= 0) {
                return;
            } else {

                String authCode = (String) jTable2.getValueAt(selectedRow, 0);
                String refCode = (String) jTable2.getValueAt(selectedRow, 1);
                String dscType = (String) jTable2.getValueAt(selectedRow, 2);
                String OTP = (String) jTable2.getValueAt(selectedRow, 3);
                if (this.pkcs11Module == null) {
                    this.pkcs11Module = Module.getInstance(PKCS11_MODULE_NAME, PKCS11_WRAPPER_PATH);
                    logger.info("Initializing PKCS11 module:      ");
                    pkcs11Module.initialize(new DefaultInitializeArgs());
                }
                Slot slot = null;
                logger.info("Connecting to sloats:            ");
                Slot[] slots = pkcs11Module.getSlotList(true);
                logger.info("OK");
                logger.info("No. of Active sloats Found       " + slots.length);
                if (slots.length == 0) {
                    JOptionPane.showMessageDialog(rootPane, "Please Insert valid Token");
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    try {
                        pkcs11Module.finalize(null);
                        pkcs11Module = null;
                    } catch (Exception ex) {
                        logger.info("Error",ex);
                    }

                    return;
                } else if (slots.length != 1) {
                    JOptionPane.showMessageDialog(rootPane, "Only one Token Allowed");
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    try {
                        pkcs11Module.finalize(null);
                        pkcs11Module = null;
                    } catch (Exception ex) {
                        logger.info("Error",ex);
                    }
                    return;
                } else {
                    slot = slots[0];
                }

                token = slot.getToken();
                logger.info("OK");
                if (token == null) {
                    JOptionPane.showMessageDialog(rootPane, "No token found to download DSC.");
                    logger.info("No token found to download DSC.");
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);

                    try {
                        pkcs11Module.finalize(null);
                        pkcs11Module = null;
                    } catch (Exception ex) {
                        logger.info("Error",ex);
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

                String detectedToken = tokenDetails.getSerialNumber().trim();
                String validatedToken = validatedTokenDetails.getSerialNumber().trim();
                logger.info("validatedToken -->" + validatedToken + " detectedToken -->" + detectedToken + " validation status " + validatedToken.trim().equalsIgnoreCase(detectedToken.trim()));
                if (!validatedToken.trim().equalsIgnoreCase(detectedToken.trim())) {
                    JOptionPane.showMessageDialog(rootPane, "Invalid token found for downloading DSC");
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    try {
                        pkcs11Module.finalize(null);
                        pkcs11Module = null;
                    } catch (Exception ex) {
                        logger.info("Error",ex);
                    }
                    return;
                } else {
                    logger.info("Token validated successfully");
                }
                KeyPair keys = null;
                if (dscType.equalsIgnoreCase("Sign")) {

                    this.session = token.openSession(true, true, null, null);

                    if (session.getToken().getTokenInfo().isLoginRequired()) {
                        session.login(true, tokenPassword.trim().toCharArray());
                    }

                    JOptionPane.showMessageDialog(rootPane, "Starting process for Signing DSC download \n Do not perform any activity with token", "info", JOptionPane.ERROR_MESSAGE);

                    if (session != null) {
                        keys = GenKeyPair(session);
                        if (keys != null) {
                            logger.info("keys.getPrivateKey() \n" + keys.getPrivateKey());
                            logger.info("keys.getPublicKey() \n" + keys.getPublicKey());
                            // convert to BigInteger

                            RSAPublicKey rsaPK = (RSAPublicKey) keys.getPublicKey();
                            BigInteger modulus = new BigInteger(rsaPK.getModulus().toString(), 16);
                            BigInteger exponent = new BigInteger(rsaPK.getPublicExponent().toString(), 16);
                            // create the RSAPublicKey
                            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
                            KeyFactory factory = KeyFactory.getInstance("RSA");
                            PublicKey pubKeyToShareForSigning = factory.generatePublic(spec);
                            logger.info("Main output --> "+Base64Service.encode(pubKeyToShareForSigning.getEncoded()));
                            logger.info("Key pair generated");
                            JOptionPane.showMessageDialog(rootPane, "Key pair generated");
                            logger.info("Key pair generated");
                            String base64EncPubKey = Base64Service.encode(pubKeyToShareForSigning.getEncoded());

                            UtilityCertRequest ucr = new UtilityCertRequest();
                            ucr.setCustId(customerId);
                            ucr.setPublicKey(base64EncPubKey);
                            ucr.setAuthCode(authCode);
                            ucr.setRefCode(refCode);
                            ucr.setCerttype(dscType);
                            ucr.setVersion(APP_VERSION);

                            ObjectMapper objectMapper = new ObjectMapper();
                            String requestJsonData = objectMapper.writeValueAsString(ucr);
                            logger.info("Connecting to UtilitycertificateDownload : " + UtilitycertificateDownload);
                            logger.info("requestJsonData : " + requestJsonData);
                            JOptionPane.showMessageDialog(rootPane, "Please wait while we store DSC in token", "", JOptionPane.ERROR_MESSAGE);
                            HttpConnection httpConnection = new HttpConnection();

                            Map map = httpConnection.getResponse(UtilitycertificateDownload, requestJsonData);
                            String Status = (String) map.get("Status");
                            String ErrorCode = (String) map.get("ErrorCode");
                            if (Status.equalsIgnoreCase("Error")) {
                                JOptionPane.showMessageDialog(rootPane, "Not able to connect with ncode server \n ErrorCode " + ErrorCode);
                                jButton1.setEnabled(true);
                                jButton2.setEnabled(true);
                                try {
                                    session.closeSession();
                                    token.closeAllSessions();
                                    pkcs11Module.finalize(null);
                                    pkcs11Module = null;
                                } catch (Exception ex) {
                                    logger.info("Error",ex);
                                }

                                return;
                            }

                            String responseString = (String) map.get("responseString");

                            objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
                            UtilityCertResponse ucResp = objectMapper.readValue(responseString, UtilityCertResponse.class);

                            if (ucResp.getErrorMsg() != null) {
                                JOptionPane.showMessageDialog(rootPane, ucResp.getErrorMsg());
                                jButton1.setEnabled(true);
                                jButton2.setEnabled(true);
                                try {
                                    session.closeSession();
                                    token.closeAllSessions();
                                    pkcs11Module.finalize(null);
                                    pkcs11Module = null;
                                } catch (Exception ex) {
                                    logger.info("Error",ex);
                                }

                                return;
                            }

                            logger.info("responseJson.getCertBase64() " + ucResp.getCertBase64());

                            InputStream certInputStream = new ByteArrayInputStream(Base64Service.decode(ucResp.getCertBase64()));

                            Security.addProvider(new IAIK());

                            TokenInfo tokenInfo = token.getTokenInfo();

                            logger.info("--------------------------------------------------------------------------------");
                            logger.info("Information of Token:");

                            logger.info(tokenInfo);

                            logger.info("--------------------------------------------------------------------------------");
                            logger.info("Reading certificate from request");

                            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "IAIK");
                            Collection certificateChain = certificateFactory.generateCertificates(certInputStream);
                            if (certificateChain.size() < 1) {

                                logger.info("Did not find any certificate in the given input file. Finished.");
                                try {
                                    session.closeSession();
                                    token.closeAllSessions();
                                    pkcs11Module.finalize(null);
                                    pkcs11Module = null;
                                } catch (Exception ex) {
                                    logger.info("Error",ex);
                                }

                                javax.swing.JOptionPane.showConfirmDialog(rootPane, "Did not find any certificate in the given input, DSC not downloaded.");
                                jButton1.setEnabled(true);
                                jButton2.setEnabled(true);
                                logger.info("Did not find any certificate in the given input, DSC not downloaded.");
                                return;
                            }

                            X509Certificate x509Certificate = (X509Certificate) certificateChain.iterator().next();
                            certificateChain.remove(x509Certificate);

                            logger.info("--------------------------------------------------------------------------------");
                            logger.info("Searching for corresponding private key on token.");

                            PublicKey publicKey = x509Certificate.getPublicKey();
                            iaik.pkcs.pkcs11.objects.Object searchTemplate = null;

                            if (publicKey.getAlgorithm().equalsIgnoreCase("RSA")) {
                                java.security.interfaces.RSAPublicKey rsaPublicKey = (java.security.interfaces.RSAPublicKey) publicKey;
                                RSAPrivateKey rsaPrivateKeySearchTemplate = new RSAPrivateKey();
                                byte[] modulusBytes = Util.unsignedBigIntergerToByteArray(rsaPublicKey.getModulus());
                                rsaPrivateKeySearchTemplate.getModulus().setByteArrayValue(modulusBytes);
                                searchTemplate = rsaPrivateKeySearchTemplate;
                            }

                            byte[] objectID = null;
                            if (searchTemplate != null) {

                                session.findObjectsInit(searchTemplate);
                                iaik.pkcs.pkcs11.objects.Object[] foundKeyObjects = session.findObjects(1);
                                if (foundKeyObjects.length > 0) {
                                    Key foundKey = (Key) foundKeyObjects[0];
                                    objectID = foundKey.getId().getByteArrayValue();
                                    logger.info("found a correponding key on the token: ");
                                    logger.info(foundKey);
                                } else {
                                    logger.info("found no correponding key on the token.");
                                }
                                session.findObjectsFinal();

                            } else {
                                logger.info("public key is neither RSA, DSA nor DH.");
                            }

                            logger.info("--------------------------------------------------------------------------------");
                            logger.info("Create certificate object(s) on token.");

                            X509Certificate currentCertificate = x509Certificate;
                            boolean importedCompleteChain = false;

                            while (!importedCompleteChain) {
                                X509PublicKeyCertificate pkcs11X509PublicKeyCertificate = new X509PublicKeyCertificate();

                                Name subjectName = (Name) currentCertificate.getSubjectDN();
                                Name issuerName = (Name) currentCertificate.getIssuerDN();

                                String subjectCommonName = subjectName.getRDN(ObjectID.commonName);
                                String issuerCommonName = issuerName.getRDN(ObjectID.commonName);
                                char[] label = (subjectCommonName + "'s " + (issuerCommonName != null ? (issuerCommonName + " ") : "") + "Certificate").toCharArray();

                                // compute a unique id to identify the certificate in the token
                                byte newObjectID[];
                                if (objectID == null) {
                                    if (publicKey instanceof java.security.interfaces.RSAPublicKey) {

                                        newObjectID = ((java.security.interfaces.RSAPublicKey) publicKey).getModulus().toByteArray();
                                        MessageDigest digest = MessageDigest.getInstance("SHA-1");
                                        newObjectID = digest.digest(newObjectID);
                                    } else if (publicKey instanceof DSAPublicKey) {
                                        // we use the y-value of the public key to uniquely identify the key
                                        newObjectID = ((DSAPublicKey) publicKey).getY().toByteArray();
                                        MessageDigest digest = MessageDigest.getInstance("SHA-1");
                                        newObjectID = digest.digest(newObjectID);
                                    } else {
                                        newObjectID = currentCertificate.getFingerprint("SHA-1");
                                    }
                                } else {
                                    newObjectID = objectID;
                                }

                                byte[] encodedSubject = ((Name) currentCertificate.getSubjectDN())
                                        .getEncoded();
                                byte[] encodedIssuer = ((Name) currentCertificate.getIssuerDN())
                                        .getEncoded();

                                INTEGER asn1Integer = new INTEGER(currentCertificate.getSerialNumber());
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                                DerCoder.encodeTo(asn1Integer, buffer);

                                pkcs11X509PublicKeyCertificate.getToken().setBooleanValue(
                                        Boolean.TRUE);
                                pkcs11X509PublicKeyCertificate.getPrivate().setBooleanValue(
                                        Boolean.FALSE);
                                pkcs11X509PublicKeyCertificate.getLabel().setCharArrayValue(
                                        label);
                                pkcs11X509PublicKeyCertificate.getId().setByteArrayValue(
                                        certid);
                                pkcs11X509PublicKeyCertificate.getSubject().setByteArrayValue(
                                        encodedSubject);
                                pkcs11X509PublicKeyCertificate.getIssuer().setByteArrayValue(
                                        encodedIssuer);
                                logger.info("currentCertificate.getSerialNumber().toString().getBytes() "+currentCertificate.getSerialNumber().toString().getBytes());
                                pkcs11X509PublicKeyCertificate.getSerialNumber().setByteArrayValue(buffer.toByteArray());
                                pkcs11X509PublicKeyCertificate.getValue().setByteArrayValue(currentCertificate.getEncoded());

                                logger.info(pkcs11X509PublicKeyCertificate);
                                logger.info("________________________________________________________________________________");
                                session.createObject(pkcs11X509PublicKeyCertificate);

                                if (certificateChain.size() > 0) {
                                    // set up for creation of next certificate of the chain.
                                    currentCertificate = (X509Certificate) certificateChain.iterator().next();
                                    certificateChain.remove(currentCertificate);
                                    objectID = null;
                                } else {
                                    importedCompleteChain = true;
                                }
                            }

                            logger.info("------------------------- Downloading CA cert START ----------------------------");
                            boolean caCertDownloadStatus = ImportCACert(session, tokenMake);
                            logger.info("------------------------- caCertDownloadStatus ----------------------------"+caCertDownloadStatus);
                            logger.info("------------------------- Downloading CA cert END ----------------------------");
                            
                            JOptionPane.showMessageDialog(rootPane, "Signing DSC imported successfully");

                            jButton1.setEnabled(true);
                            jButton2.setEnabled(true);
                            logger.info("Signing DSC imported successfully");
                            if (session != null) {
                                try {
                                    session.closeSession();
                                    token.closeAllSessions();
                                    pkcs11Module.finalize(null);
                                    pkcs11Module = null;
                                } catch (Exception ex) {
                                    logger.info("Error",ex);
                                }
                            }
                            return;

                        } else {

                            if (session != null) {
                                try {
                                    session.closeSession();
                                    token.closeAllSessions();
                                    pkcs11Module.finalize(null);
                                    pkcs11Module = null;
                                } catch (Exception ex) {
                                    logger.info("Error",ex);
                                }
                            }

                            JOptionPane.showMessageDialog(rootPane, "Enable to generated key pair please check token");
                            logger.info("Enable to generated key pair please check token");
                            jButton1.setEnabled(true);
                            jButton2.setEnabled(true);
                            try {
                                session.closeSession();
                                token.closeAllSessions();
                                pkcs11Module.finalize(null);
                                pkcs11Module = null;
                            } catch (Exception ex) {
                                logger.info("Error",ex);
                            }
                            return;
                        }
                    } else {
                        JOptionPane.showMessageDialog(rootPane, "Invalid token password");
                        logger.info("Invalid token password");
                        jButton1.setEnabled(true);
                        jButton2.setEnabled(true);
                        try {
                            session.closeSession();
                            token.closeAllSessions();
                            pkcs11Module.finalize(null);
                            pkcs11Module = null;
                        } catch (Exception ex) {
                            logger.info("Error",ex);
                        }
                        return;
                    }
                } else if (dscType.equalsIgnoreCase("Encrypt")) {
                    logger.info("Encrypt operation");

                    logger.info("pkcs11ConfString " + pkcs11ConfString);

                    UtilityCertRequest ucr = new UtilityCertRequest();
                    ucr.setCustId(customerId);
                    ucr.setPublicKey("");
                    ucr.setAuthCode(authCode);
                    ucr.setRefCode(refCode);
                    ucr.setCerttype(dscType);
                    ucr.setVersion(APP_VERSION);

                    ObjectMapper objectMapper = new ObjectMapper();
                    String requestJsonData = objectMapper.writeValueAsString(ucr);
                    logger.info("Connecting to UtilitycertificateDownload : " + UtilitycertificateDownload);
                    logger.info("requestJsonData : " + requestJsonData);

                    logger.info("Click 'YES' to store Encryption DSC as a PFX file else 'NO' Save as PFX ?");
                    int savePFX = JOptionPane.showConfirmDialog(rootPane, "Click 'YES' to store Encryption DSC as a PFX file else 'NO'", "Save as PFX ?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    logger.info("Save as PFX ? --> " + savePFX);
                    if (savePFX == JOptionPane.YES_OPTION) {
                        logger.info("User selected to save encryption DSC as PFX file");
                        JFileChooser fileChooser = new JFileChooser();
                        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                        fileChooser.setMultiSelectionEnabled(false);
                        fileChooser.setCurrentDirectory(new File(System.getProperty("user.home") + "\\Desktop\\"));
                        fileChooser.addChoosableFileFilter(
                                new FileNameExtensionFilter("Personal Exchange Format (pfx)", "pfx"));
                        fileChooser.setAcceptAllFileFilterUsed(true);
                        int option = fileChooser.showSaveDialog(rootPane);
                        if (option == JFileChooser.APPROVE_OPTION) {
                            File file = fileChooser.getSelectedFile();
                            logger.info("Selected File : \n" + file.getAbsoluteFile());
                            JOptionPane.showMessageDialog(rootPane, "Selected File : \n" + file.getAbsoluteFile(), "", JOptionPane.INFORMATION_MESSAGE);
                            String filename = file.getName();
                            if (filename.toLowerCase().endsWith(".pfx")) {
                                boolean isDirectory = file.getAbsoluteFile().isDirectory();
                                if (isDirectory) {
                                    JOptionPane.showMessageDialog(rootPane, "Please enter PFX file name");
                                    logger.info("Please enter PFX file name");
                                    jButton1.setEnabled(true);
                                    jButton2.setEnabled(true);
                                    return;
                                }
                                if (file.exists()) {
                                    JOptionPane.showMessageDialog(rootPane, "PFX file is already exist, please select another file name", "", JOptionPane.ERROR_MESSAGE);
                                    jButton1.setEnabled(true);
                                    jButton2.setEnabled(true);
                                    return;
                                }
                                logger.info("creating temp PFX file");
                                boolean fileCreated = file.createNewFile();
                                logger.info("Temp PFX file status : " + fileCreated);
                                if (!fileCreated) {
                                    JOptionPane.showMessageDialog(rootPane, "Can not store PFX file on specified location \n please check for read-write permision", "", JOptionPane.ERROR_MESSAGE);
                                    logger.info("Can not store PFX file on specified location \n please check for read-write permisiona");
                                    jButton1.setEnabled(true);
                                    jButton2.setEnabled(true);
                                    return;
                                }
                                logger.info("Deleting temp PFX file");
                                file.delete();
                                logger.info("Deleted temp PFX file");

                                JOptionPane.showMessageDialog(rootPane, "Please wait while we store PFX file", "", JOptionPane.ERROR_MESSAGE);
                                logger.info("Please wait while we store PFX file");
                                HttpConnection httpConnection = new HttpConnection();

                                Map map = httpConnection.getResponse(UtilitycertificateDownload, requestJsonData);
                                String Status = (String) map.get("Status");
                                String ErrorCode = (String) map.get("ErrorCode");
                                if (Status.equalsIgnoreCase("Error")) {
                                    JOptionPane.showMessageDialog(rootPane, "Not able to connect with ncode server \n ErrorCode " + ErrorCode);
                                    logger.info("Not able to connect with ncode server \n ErrorCode ");
                                    jButton1.setEnabled(true);
                                    jButton2.setEnabled(true);
                                    try {
                                        session.closeSession();
                                        token.closeAllSessions();
                                        pkcs11Module.finalize(null);
                                        pkcs11Module = null;
                                    } catch (Exception ex) {
                                        logger.info("Error",ex);
                                    }

                                    return;
                                }

                                String responseString = (String) map.get("responseString");

                                objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
                                UtilityCertResponse ucResp = objectMapper.readValue(responseString, UtilityCertResponse.class);

                                if (ucResp.getErrorMsg() != null) {
                                    JOptionPane.showMessageDialog(rootPane, ucResp.getErrorMsg());
                                    logger.info(ucResp.getErrorMsg());
                                    jButton1.setEnabled(true);
                                    jButton2.setEnabled(true);
                                    try {
                                        session.closeSession();
                                        token.closeAllSessions();
                                        pkcs11Module.finalize(null);
                                        pkcs11Module = null;
                                        token = null;
                                    } catch (Exception ex) {
                                        logger.info("Error",ex);
                                    }

                                    return;
                                }

                                // the response holds the PFX with its private key, so its content is not logged
                                logger.info("responseJson.getCertBase64() received");
                                byte certInputbytes[] = Base64Service.decode(ucResp.getCertBase64());
                                file.createNewFile();
                                FileOutputStream fout = new FileOutputStream(file);
                                fout.write(certInputbytes, 0, certInputbytes.length);
                                fout.close();
                                logger.info("PFX file store successfully " + file.getAbsolutePath());

                                String passwordString = "Password: " + customerId;
                                File passwordFile = new File(file.getParent() + "\\nCode_DSC_Password_" + customerId + ".txt");
                                FileOutputStream foutPassword = new FileOutputStream(passwordFile);
                                foutPassword.write(passwordString.getBytes(), 0, passwordString.getBytes().length);
                                foutPassword.close();
                                logger.info("PFX Password file store successfully " + file.getAbsolutePath());
                                JOptionPane.showMessageDialog(rootPane, "PFX file is successfully stored at : \n"
                                        + file.getAbsolutePath()
                                        + "\n PFX file password is your customer id which is :"
                                        + customerId, "PFX stored successfully", JOptionPane.ERROR_MESSAGE);

                                JOptionPane.showMessageDialog(rootPane, "PFX file password is also stored at : \n"
                                        + passwordFile.getAbsolutePath(), "PFX stored successfully", JOptionPane.ERROR_MESSAGE);
                                jButton1.setEnabled(true);
                                jButton2.setEnabled(true);
                                return;
                            } else {
                                JOptionPane.showMessageDialog(rootPane, "Invalid file selected : " + filename);
                                logger.info("invalid file selected : " + file.getAbsolutePath());
                                jButton1.setEnabled(true);
                                jButton2.setEnabled(true);
                                return;
                            }
                        } else {
                            JOptionPane.showMessageDialog(rootPane, "Please select PFX File location");
                            logger.info("Please select PFX File location");
                            jButton1.setEnabled(true);
                            jButton2.setEnabled(true);
                            return;
                        }
                    }

                    logger.info("encryption DSC in token");
                    JOptionPane.showMessageDialog(rootPane, "Starting process for Encryption DSC download \n Do not perform any activity with token", "info", JOptionPane.ERROR_MESSAGE);

                    this.session = token.openSession(true, true, null, null);
                    if (session.getToken().getTokenInfo().isLoginRequired()) {
                        session.login(true, tokenPassword.trim().toCharArray());
                    }

                    if (pkcs11ConfString.trim().equalsIgnoreCase("")) {
                        JOptionPane.showMessageDialog(rootPane, "Not able to get PKCS11 config");
                        jButton1.setEnabled(true);
                        jButton2.setEnabled(true);
                        logger.info("Not able to get PKCS11 config");
                        try {
                            session.closeSession();
                            token.closeAllSessions();
                            pkcs11Module.finalize(null);
                            pkcs11Module = null;
                        } catch (Exception ex) {
                            logger.info("Error",ex);
                        }

                        return;
                    }

                    InputStream confStream = new ByteArrayInputStream(pkcs11ConfString.getBytes());
                    Provider pkcs11Provider = new SunPKCS11(confStream);
                    logger.info("pkcs11ConfString parsed successfully");
                    Security.addProvider(pkcs11Provider);
                    logger.info("PKCS11 provider added successfully");
                    JOptionPane.showMessageDialog(rootPane, "Please wait while we store DSC in token", "", JOptionPane.ERROR_MESSAGE);
                    HttpConnection httpConnection = new HttpConnection();

                    Map map = httpConnection.getResponse(UtilitycertificateDownload, requestJsonData);
                    String Status = (String) map.get("Status");
                    String ErrorCode = (String) map.get("ErrorCode");
                    if (Status.equalsIgnoreCase("Error")) {
                        JOptionPane.showMessageDialog(rootPane, "Not able to connect with ncode server \n ErrorCode " + ErrorCode);
                        jButton1.setEnabled(true);
                        jButton2.setEnabled(true);
                        try {
                            session.closeSession();
                            token.closeAllSessions();
                            pkcs11Module.finalize(null);
                            pkcs11Module = null;
                        } catch (Exception ex) {
                            logger.info("Error",ex);
                        }

                        return;
                    }

                    String responseString = (String) map.get("responseString");

                    objectMapper = new ObjectMapper();
                    objectMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
                    UtilityCertResponse ucResp = objectMapper.readValue(responseString, UtilityCertResponse.class);

                    if (ucResp.getErrorMsg() != null) {
                        JOptionPane.showMessageDialog(rootPane, ucResp.getErrorMsg());
                        jButton1.setEnabled(true);
                        jButton2.setEnabled(true);
                        try {
                            session.closeSession();
                            token.closeAllSessions();
                            pkcs11Module.finalize(null);
                            pkcs11Module = null;
                            token = null;
                        } catch (Exception ex) {
                            logger.info("Error",ex);
                        }

                        return;
                    }

                    // the response holds the PFX with its private key, so its content is not logged
                    logger.info("responseJson.getCertBase64() received");

                    InputStream certInputStream = new ByteArrayInputStream(Base64Service.decode(ucResp.getCertBase64()));

                    KeyStore tokenKeyStore = KeyStore.getInstance("PKCS11");
                    tokenKeyStore.load(null, tokenPassword.toCharArray());
                    String pfxPassword = this.customerId;
                    char pfxpwd[] = pfxPassword.toCharArray();
                    KeyStore keystore = KeyStore.getInstance("PKCS12");
                    keystore.load(certInputStream, pfxpwd);
                    String nam = keystore.aliases().nextElement();
                    java.security.cert.X509Certificate x509Cert = (java.security.cert.X509Certificate) keystore.getCertificate(nam);

                    MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                    byte[] encodedCert = x509Cert.getEncoded();
                    byte[] certificateFingerprint = sha1.digest(encodedCert);
                    byte newObjectID[];
                    byte[] extnValue = x509Cert.getExtensionValue("2.5.29.14");
                    if (extnValue != null) {
                        newObjectID = Arrays.copyOfRange(extnValue, 4, extnValue.length);
                        if (newObjectID.length != 20) {
                            throw new IllegalStateException("invalid extension SubjectKeyIdentifier");
                        }
                    } else {
                        newObjectID = certificateFingerprint;
                    }

                    char Label[] = x509Cert.getSubjectDN().getName().toCharArray();
                    PublicKey pubKey = x509Cert.getPublicKey();
                    PrivateKey prikey = (PrivateKey) keystore.getKey(nam, pfxpwd);
                    //starting to write public Key
                    RSAPublicKey pub = new RSAPublicKey();
                    pub.getId().setByteArrayValue(newObjectID);
                    pub.getToken().setBooleanValue(Boolean.TRUE);
                    pub.getSubject().setByteArrayValue(x509Cert.getSubjectDN().getName().getBytes());

                    pub.getWrap().setBooleanValue(Boolean.TRUE);
                    pub.getEncrypt().setBooleanValue(Boolean.TRUE);
                    pub.getVerify().setBooleanValue(Boolean.TRUE);
                    pub.getVerifyRecover().setBooleanValue(Boolean.TRUE);
                    pub.getLabel().setCharArrayValue(Label);

                    java.security.interfaces.RSAPublicKey pubb = (java.security.interfaces.RSAPublicKey) pubKey;
                    byte[] modulus = Util.unsignedBigIntergerToByteArray(pubb.getModulus());
                    pub.getModulus().setByteArrayValue(modulus);
                    pub.getPublicExponent().setByteArrayValue(
                            pubb.getPublicExponent().toByteArray());
                    session.createObject(pub);

                    java.security.interfaces.RSAPrivateKey priO = (java.security.interfaces.RSAPrivateKey) prikey;
                    RSAPrivateKey pri = new RSAPrivateKey();
                    pri.getToken().setBooleanValue(Boolean.TRUE);
                    pri.getSubject().setByteArrayValue(x509Cert.getSubjectDN().getName().getBytes());
                    byte[] modulusPri = Util.unsignedBigIntergerToByteArray(priO.getModulus());
                    pri.getModulus().setByteArrayValue(modulusPri);
                    pri.getId().setByteArrayValue(newObjectID);
                    pri.getPrivateExponent().setByteArrayValue(priO.getPrivateExponent().toByteArray());
                    pri.getPublicExponent().setByteArrayValue(pubb.getPublicExponent().toByteArray());
                    pri.getUnwrap().setBooleanValue(Boolean.TRUE);
                    pri.getSensitive().setBooleanValue(Boolean.TRUE);
                    pri.getLabel().setCharArrayValue(Label);

                    if (priO instanceof java.security.interfaces.RSAPrivateCrtKey) {
                        logger.info("java.security.interfaces.RSAPrivateCrtKey ");
                        java.security.interfaces.RSAPrivateCrtKey crtKey = (java.security.interfaces.RSAPrivateCrtKey) priO;
                        pri.getPrime1().setByteArrayValue(Util.unsignedBigIntergerToByteArray(crtKey.getPrimeP()));

                        pri.getPrime2().setByteArrayValue(Util.unsignedBigIntergerToByteArray(crtKey.getPrimeQ()));

                        pri.getExponent1().setByteArrayValue(Util.unsignedBigIntergerToByteArray(crtKey.getPrimeExponentP()));

                        pri.getExponent2().setByteArrayValue(Util.unsignedBigIntergerToByteArray(crtKey.getPrimeExponentQ()));

                        pri.getCoefficient().setByteArrayValue(Util.unsignedBigIntergerToByteArray(crtKey.getCrtCoefficient()));
                    }

                    session.createObject(pri);
                    X509PublicKeyCertificate pkcs11X509PublicKeyCertificate = new X509PublicKeyCertificate();
                    INTEGER asn1Integer = new INTEGER(x509Cert.getSerialNumber());
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    DerCoder.encodeTo(asn1Integer, buffer);
                    pkcs11X509PublicKeyCertificate.getToken().setBooleanValue(Boolean.TRUE);
                    pkcs11X509PublicKeyCertificate.getPrivate().setBooleanValue(Boolean.FALSE);
                    pkcs11X509PublicKeyCertificate.getLabel().setCharArrayValue(Label);
                    pkcs11X509PublicKeyCertificate.getSubject().setByteArrayValue(
                            x509Cert.getSubjectX500Principal().getEncoded());
                    pkcs11X509PublicKeyCertificate.getId().setByteArrayValue(newObjectID);
                    pkcs11X509PublicKeyCertificate.getIssuer().setByteArrayValue(
                            x509Cert.getIssuerX500Principal().getEncoded());
                    pkcs11X509PublicKeyCertificate.getSerialNumber().setByteArrayValue(buffer.toByteArray());
                    pkcs11X509PublicKeyCertificate.getValue().setByteArrayValue(
                            x509Cert.getEncoded());
                    session.createObject(pkcs11X509PublicKeyCertificate);
                    logger.info("--------------------------------------------------------------------------------");
                    JOptionPane.showMessageDialog(rootPane, "Encryption DSC imported successfully");
                    logger.info("Encryption DSC imported successfully");
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    if (session != null) {
                        try {
                            session.closeSession();
                            token.closeAllSessions();
                            pkcs11Module.finalize(null);
                            pkcs11Module = null;
                        } catch (Exception ex) {
                            logger.info("Error",ex);
                        }
                    }
                    return;

                } else {
                    JOptionPane.showMessageDialog(rootPane, "Invalid operation");
                    jButton1.setEnabled(true);
                    jButton2.setEnabled(true);
                    logger.info("invalid operation");
                    try {
                        pkcs11Module.finalize(null);
                        pkcs11Module = null;
                    } catch (Exception ex) {
                        logger.info("Error",ex);
                    }
                    return;
                }
            }

        } catch (TokenException tex) {
            logger.info("Error",tex);
            if (tex.getMessage().trim().equalsIgnoreCase("0x80000101")) {
                JOptionPane.showMessageDialog(rootPane, "Token memory is full can not download DSC");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                logger.info("Token memory is full can not download DSC");
                try {
                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                } catch (Exception ex) {
                    logger.info("Error",ex);
                }

            } else if (tex.getMessage().trim().equalsIgnoreCase("0x00000191")) {
                JOptionPane.showMessageDialog(rootPane, "Token is still in use, please try again");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                logger.info("Token is still in use, please try again");
                try {
                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                } catch (Exception ex) {
                    logger.info("Error",ex);
                }

            } else if (tex.getMessage().trim().equalsIgnoreCase("0x000000A0")) {
                JOptionPane.showMessageDialog(rootPane, "Invalid token password");
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                logger.info("invalid token password");
                try {
                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                } catch (Exception ex) {
                    logger.info("Error",ex);
                }

            } else {
                JOptionPane.showMessageDialog(rootPane, "Token Exception : " + tex.getMessage());
                jButton1.setEnabled(true);
                jButton2.setEnabled(true);
                logger.info("TokenException : " + tex.getMessage());
                try {
                    session.closeSession();
                    token.closeAllSessions();
                    pkcs11Module.finalize(null);
                    pkcs11Module = null;
                } catch (Exception ex) {
                    logger.info("Error",ex);
                }

            }

        } catch (IOException ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "Not able to read-write data,\n please check your antivirus for blocking \n or \n contact system administrator");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("Not able to read-write data,\\n please check your antivirus for blocking \\n or \\n contact system administrator");
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        } catch (NoSuchAlgorithmException ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "Algorithm is not supported on your system");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("Algorithm is not supported on your system");
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        } catch (InvalidKeySpecException ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "Invalid Key Spec Exception, please contact ncode support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("Invalid Key Spec Exception, please contact ncode support team");
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        } catch (CertificateException ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "Certificate Exception, please contact ncode support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("Certificate Exception, please contact ncode support team");
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        } catch (NoSuchProviderException ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "Provider Exception, please contact ncode support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("Provider Exception, please contact ncode support team");
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        } catch (KeyStoreException ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "Keystore Exception, please contact ncode support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("Keystore Exception, please contact ncode support team");
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        } catch (UnrecoverableKeyException ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "UnrecoverableKey Exception, please contact ncode support team");
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("UnrecoverableKey Exception, please contact ncode support team");
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        } catch (Exception ex) {
            logger.info("Error",ex);
            JOptionPane.showMessageDialog(rootPane, "Please contact ncode support team \n exception : \n" + ex.getMessage());
            jButton1.setEnabled(true);
            jButton2.setEnabled(true);
            logger.info("Please contact ncode support team \n exception : \n" + ex.getMessage());
            try {
                session.closeSession();
                token.closeAllSessions();
                pkcs11Module.finalize(null);
                pkcs11Module = null;
            } catch (Exception ex1) {
                logger.info("Error",ex1);
            }

        }

    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        int exit = JOptionPane.showConfirmDialog(rootPane, "Do you want to exit? ", "Exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        logger.info("Do you want to exit ? --> " + exit);
        if (exit == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }

    /**
     * GenKeyPair generates an RSA key pair
     *
     * @param session
     */
    private static KeyPair GenKeyPair(Session session) {
        try {
            String keyName = "(n)Code DSC key pair";
            int keySize = 2048;
            logger.info("Keypair generation start");
            byte[] id = new byte[20];
            Random r = new Random();
            r.nextBytes(id);
            certid = id;
            RSAPrivateKey privateKeyTemplate = new RSAPrivateKey();
            privateKeyTemplate.getSign().setBooleanValue(Boolean.TRUE);
            privateKeyTemplate.getToken().setBooleanValue(Boolean.TRUE);
            privateKeyTemplate.getSensitive().setBooleanValue(Boolean.TRUE);
            privateKeyTemplate.getLabel().setCharArrayValue(keyName.toCharArray());
            privateKeyTemplate.getId().setByteArrayValue(id);
            privateKeyTemplate.getKeyType().setPresent(false);
            privateKeyTemplate.getObjectClass().setPresent(false);
            privateKeyTemplate.getPrivate().setBooleanValue(Boolean.TRUE);
            privateKeyTemplate.getExtractable().setBooleanValue(Boolean.FALSE);

            RSAPublicKey publicKeyTemplate = new RSAPublicKey();
            publicKeyTemplate.getId().setByteArrayValue(id);
            publicKeyTemplate.getModulusBits().setLongValue(new Long(keySize));
            byte[] publicExponentBytes = {0x01, 0x00, 0x01};
            publicKeyTemplate.getPublicExponent().setByteArrayValue(
                    publicExponentBytes);
            publicKeyTemplate.getVerify().setBooleanValue(Boolean.TRUE);
            publicKeyTemplate.getToken().setBooleanValue(Boolean.TRUE);
            publicKeyTemplate.getLabel().setCharArrayValue(keyName.toCharArray());
            publicKeyTemplate.getKeyType().setPresent(false);
            publicKeyTemplate.getObjectClass().setPresent(false);
            publicKeyTemplate.getPrivate().setBooleanValue(Boolean.FALSE);

            logger.info("Keypair generated");
            return session.generateKeyPair(Mechanism.RSA_PKCS_KEY_PAIR_GEN,
                    publicKeyTemplate, privateKeyTemplate);
        } catch (TokenException ex) {
            ex.printStackTrace();
            logger.info("Fail to generate RSA key pair.", ex);
            return null;
        }
    }

    public boolean ImportCACert(Session session, String tokenMake) {
        try {
            for (int i = 1; i < 4; i++) {
                boolean isCAExist = isCAAlreadyExist(session, tokenMake, i);
                if (!isCAExist) {
                    String certStringCA = this.getCADetails(i);

                    logger.info("certStringCA " + certStringCA);

                    InputStream certInputStreamCA = new ByteArrayInputStream(Base64Service.decode(certStringCA));

                    TokenInfo tokenInfoCA = token.getTokenInfo();

                    logger.info("--------------------------------------------------------------------------------");
                    logger.info("Information of Token:");

                    logger.info(tokenInfoCA);

                    logger.info("--------------------------------------------------------------------------------");
                    logger.info("Reading certificate from request");

                    CertificateFactory certificateFactoryCA = CertificateFactory.getInstance("X.509", "IAIK");
                    Collection certificateChainCA = certificateFactoryCA.generateCertificates(certInputStreamCA);

                    X509Certificate x509CertificateCA = (X509Certificate) certificateChainCA.iterator().next();
                    certificateChainCA.remove(x509CertificateCA);

                    logger.info("--------------------------------------------------------------------------------");
                    logger.info("Searching for corresponding private key on token.");

                    PublicKey publicKeyCA = x509CertificateCA.getPublicKey();
                    iaik.pkcs.pkcs11.objects.Object searchTemplateCA = null;

                    if (publicKeyCA.getAlgorithm().equalsIgnoreCase("RSA")) {
                        java.security.interfaces.RSAPublicKey rsaPublicKeyCA = (java.security.interfaces.RSAPublicKey) publicKeyCA;
                        RSAPrivateKey rsaPrivateKeySearchTemplateCA = new RSAPrivateKey();
                        byte[] modulusCA = Util.unsignedBigIntergerToByteArray(rsaPublicKeyCA.getModulus());
                        rsaPrivateKeySearchTemplateCA.getModulus().setByteArrayValue(modulusCA);
                        searchTemplateCA = rsaPrivateKeySearchTemplateCA;
                    }

                    byte[] objectIDCA = null;
                    if (searchTemplateCA != null) {
                        session.findObjectsInit(searchTemplateCA);
                        iaik.pkcs.pkcs11.objects.Object[] foundKeyObjectsCA = session.findObjects(1);
                        if (foundKeyObjectsCA.length > 0) {
                            Key foundKeyCA = (Key) foundKeyObjectsCA[0];
                            objectIDCA = foundKeyCA.getId().getByteArrayValue();
                            logger.info("found a correponding key on the token: ");
                            logger.info(foundKeyCA);
                        } else {
                            logger.info("found no correponding key on the token.");
                        }
                        session.findObjectsFinal();

                    } else {
                        logger.info("public key is neither RSA, DSA nor DH.");
                    }

                    logger.info("--------------------------------------------------------------------------------");
                    logger.info("Create certificate object(s) on token.");

                    X509Certificate currentCertificateCA = x509CertificateCA;
                    boolean importedCompleteChainCA = false;

                    while (!importedCompleteChainCA) {
                        X509PublicKeyCertificate pkcs11X509PublicKeyCertificateCA = new X509PublicKeyCertificate();

                        Name subjectNameCA = (Name) currentCertificateCA.getSubjectDN();
                        Name issuerNameCA = (Name) currentCertificateCA.getIssuerDN();

                        String subjectCommonNameCA = subjectNameCA.getRDN(ObjectID.commonName);
                        String issuerCommonNameCA = issuerNameCA.getRDN(ObjectID.commonName);
                        char[] label = (subjectCommonNameCA + "'s " + (issuerCommonNameCA != null ? (issuerCommonNameCA + " ") : "") + "Certificate").toCharArray();

                        // compute a unique id to identify the certificate in the token
                        byte newObjectIDCA[];
                        if (objectIDCA == null) {
                            if (publicKeyCA instanceof java.security.interfaces.RSAPublicKey) {

                                newObjectIDCA = ((java.security.interfaces.RSAPublicKey) publicKeyCA).getModulus().toByteArray();
                                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                                newObjectIDCA = digest.digest(newObjectIDCA);
                            } else if (publicKeyCA instanceof DSAPublicKey) {
                                // we use the y-value of the public key to uniquely identify the key
                                newObjectIDCA = ((DSAPublicKey) publicKeyCA).getY().toByteArray();
                                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                                newObjectIDCA = digest.digest(newObjectIDCA);
                            } else {
                                newObjectIDCA = currentCertificateCA.getFingerprint("SHA-1");
                            }
                        } else {
                            newObjectIDCA = objectIDCA;
                        }

                        byte[] encodedSubjectCA = ((Name) currentCertificateCA.getSubjectDN())
                                .getEncoded();
                        byte[] encodedIssuerCA = ((Name) currentCertificateCA.getIssuerDN())
                                .getEncoded();

                        INTEGER asn1IntegerCA = new INTEGER(currentCertificateCA.getSerialNumber());
                        ByteArrayOutputStream bufferCA = new ByteArrayOutputStream();
                        DerCoder.encodeTo(asn1IntegerCA, bufferCA);

                        pkcs11X509PublicKeyCertificateCA.getToken().setBooleanValue(
                                Boolean.TRUE);
                        pkcs11X509PublicKeyCertificateCA.getPrivate().setBooleanValue(
                                Boolean.FALSE);
                        pkcs11X509PublicKeyCertificateCA.getLabel().setCharArrayValue(
                                label);
                        byte[] id = new byte[20];
                        Random r = new Random();
                        r.nextBytes(id);
                        certid = id;
                        pkcs11X509PublicKeyCertificateCA.getId().setByteArrayValue(
                                certid);
                        pkcs11X509PublicKeyCertificateCA.getSubject().setByteArrayValue(
                                encodedSubjectCA);
                        pkcs11X509PublicKeyCertificateCA.getIssuer().setByteArrayValue(
                                encodedIssuerCA);
                        logger.info("currentCertificate.getSerialNumber().toString().getBytes() "+currentCertificateCA.getSerialNumber().toString().getBytes());
                        pkcs11X509PublicKeyCertificateCA.getSerialNumber().setByteArrayValue(bufferCA.toByteArray());
                        pkcs11X509PublicKeyCertificateCA.getValue().setByteArrayValue(currentCertificateCA.getEncoded());

                        logger.info(pkcs11X509PublicKeyCertificateCA);
                        logger.info("________________________________________________________________________________");
                        session.createObject(pkcs11X509PublicKeyCertificateCA);

                        if (certificateChainCA.size() > 0) {
                            // set up for creation of next certificate of the chain.
                            currentCertificateCA = (X509Certificate) certificateChainCA.iterator().next();
                            certificateChainCA.remove(currentCertificateCA);
                            objectIDCA = null;
                        } else {
                            importedCompleteChainCA = true;
                        }
                    }
                    logger.info("-----------------------CA Cert import Successfully --------------------------------"+i);
                }
            }
            return true;
        } catch (Exception ex) {
            logger.info("Error",ex);
            return false;
        }
    }

    public boolean isCAAlreadyExist(Session session, String tokenMake, int i) {
        List<String> tempSerial = new ArrayList<String>();
        try {
            if (session == null) {
                return true;
            }

            X509PublicKeyCertificate certificateTemplate = new X509PublicKeyCertificate();
            session.findObjectsInit(certificateTemplate);
            iaik.pkcs.pkcs11.objects.Object[] certificates = session.findObjects(100);
            session.findObjectsFinal();

            if (certificates.length == 0) {
                logger.info("Found no matching certificate that can be used.");
                return false;
            }

            logger.info("Total certificates found         " + certificates.length);

            String certSerial = null;
            for (int j = 0; j < certificates.length; j++) {
                X509PublicKeyCertificate certificate = (X509PublicKeyCertificate) certificates[j];
                String temp = null;
                if (tokenMake.equalsIgnoreCase("safenet")) {
                    temp = Base64Service.convertToString(certificate.getSerialNumber().getByteArrayValue(), 0);
                    System.out.println("certificate serial no converted to base64 ==>"+temp);
                    temp = temp.substring(7,temp.length());
                    if(certSerial!=null){
                    certSerial = certSerial + temp +",";
                    } else {
                        certSerial = temp +",";
                    }
                    temp = temp.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "");
                    tempSerial.add(temp);
                }
                
                temp = Base64Service.convertToString(certificate.getSerialNumber().getByteArrayValue(), 0);
                temp = temp.substring(7,temp.length());
                if(certSerial!=null){
                    certSerial = certSerial + temp +",";
                } else {
                    certSerial = temp +",";
                }
                temp = temp.replaceAll("[\\u0000-\\u001f]", " ").replaceAll("[^a-zA-Z0-9_-]", "");
                tempSerial.add(temp);
            }
            String caCertSerial = getCaCertSerial(i);
            
            if (!tempSerial.contains(caCertSerial)) {
                return false;
            }   else {
                return true;
                }
            
        } catch (Exception ex) {
            logger.info("Error",ex);
            return true;
        }
    }

    public String getCADetails(int i) {
        switch (i) {
            case 1:
                return CAdetails.CCA_India_2022;
            case 2:
                return CAdetails.NCODE_CA_2022;
            case 3:
                return CAdetails.NCODE_SUB_CA_2022;
            default:
                return null;
        }
    }

    public String getCaCertSerial(int i) {
        switch (i) {
            case 1:
                return "762433ebdb26765a8560cd0aa82fe117";
            case 2:
                return "51d38c2a67ebf34e749cff9e16b03798";
            case 3:
                return "6214b505";
            default:
                return null;
        }
    }
    
      /**
     * Returns BigInteger as an ASN.1 encoded INTEGER.
     *
     * @param bn the INTEGER
     * @return the ASN.1 encoded INTEGER.
     */
    public static byte[] encodedAsn1Integer(BigInteger bn) {

        // encoding: index(0x02-INTEGER)+length+data

        // get the two's-complement encoded INTEGER
        byte[] encodedBn = bn.toByteArray();
        int len = encodedBn.length;

        int idx = 1;
        byte[] encoded;
        if (len > 65535) {
            // length uses 3 bytes
            encoded = new byte[5 + len];
            encoded[idx++] = (byte) 0x83;
            encoded[idx++] = (byte) (len >> 16);
            encoded[idx++] = (byte) (len >> 8);
            encoded[idx++] = (byte) len;
        } else if (len > 127) {
            // length uses 2 bytes
            encoded = new byte[4 + len];
            encoded[idx++] = (byte) 0x82;
            encoded[idx++] = (byte) (len >> 8);
            encoded[idx++] = (byte) (len);
        } else {
            // length fits in 1 byte
            encoded = new byte[2 + len];
            encoded[idx++] = (byte) len;
        }
        encoded[0] = 0x02; // the ID for INTEGER

        // copy the encoded INTEGER to the resulting array
        System.arraycopy(encodedBn, 0, encoded, idx, encodedBn.length);

        return encoded;
    }
    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTable jTable2;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration
}
