/*
 * A window for entering, saving and removing proxy credentials, kept in a config.txt properties
 * file under the user's home directory. The constructor builds the form, reads any existing file
 * and passes each stored value through AES256.decrypt into the four fields before showing itself.
 * Each field is checked when it loses focus. The Save Setting handler runs those checks again,
 * plus a leading-zero rule for the port, then encrypts all four values, moves any current file to
 * config_old.txt and writes a fresh one. Remove Setting moves the file aside after a confirmation,
 * and Back hides this window and shows a CustomerVerification window.
 */
package com.dalsadex.dscdownload;

import com.dalsadex.util.AES256;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The file on disk is the only state that carries over between windows: each new ProxySettings
 * reads it afresh in its constructor, and the save and remove handlers change it.
 */
public class ProxySettings extends javax.swing.JFrame {
    
     /**
      * One logger for the class; the handlers log inputs, validation failures and file steps to it
      * at info level.
      */
     private static final Logger logger = Logger.getLogger(ProxySettings.class);
       
    /**
     * Fills the fields from an existing config.txt, then shows the window. Any failure, such as
     * an unreadable file or a decrypt error, is only logged, and the window shows with the fields
     * filled so far.
     */
    public ProxySettings(){
         // The try also wraps initComponents and pack, so a failure while building the form is
         // only logged before the frame is shown.
         try{
          
        // The components must exist before the setText calls below fill them from the file.
        initComponents();
         pack();
         // Centers the frame on screen; it has to follow pack so the final size is known.
         this.setLocationRelativeTo(null);

              // Paths are built by string concatenation with backslash separators, and the save
              // and remove handlers build the same path the same way, so all three places must
              // change together.
              String userHomeDir =  System.getProperty("user.home") +"\\nDscUtilityLog\\";
                        File confFile =  new File(userHomeDir +"\\config.txt");
                        logger.info("confFile.getAbsolutePath() "+confFile.getAbsolutePath());
                        logger.info("confFile.getCanonicalPath() "+confFile.getCanonicalPath());
                 logger.info("confFile.exists() "+confFile.exists());
                        // With no file the fields stay blank, which is also what a first run or a
                        // run after Remove Setting shows.
                        if(confFile.exists()){
                            // The stream is closed right after load, before any decrypt call below
                            // can throw.
                            java.io.InputStream input = new  java.io.FileInputStream(confFile);
                            java.util.Properties prop = new  java.util.Properties();
                            // Properties.load reads the KEY=value lines in the form the save
                            // handler writes them.
                            prop.load(input);
                         input.close();
                            
                               // Appending an empty string turns a missing key into the text
                               // "null" rather than a null reference, so decrypt below always
                               // receives a String.
                               String PROXY_ADDRESS =     prop.getProperty("PROXY_ADDRESS") +"";
                                String PROXY_PORT =   prop.getProperty("PROXY_PORT") +"";
                            String USERNAME =   prop.getProperty("USERNAME") +"";
                            String PASSWORD =   prop.getProperty("PASSWORD") +"";

                               logger.info("PROXY_ADDRESS --> "+PROXY_ADDRESS);
                                logger.info("PROXY_PORT --> "+PROXY_PORT);
                                logger.info("USERNAME --> "+USERNAME);
                                logger.info("PASSWORD --> "+PASSWORD);
                                
                                // Decrypting passes the same AES256.getSecretKeyString() value the
                                // save handler encrypts with; the order is username, password,
                                // address, port, and a failure at one value leaves it and every
                                // later field blank.
                                jTextField1.setText(AES256.decrypt(USERNAME, AES256.getSecretKeyString()) );
                                 jPasswordField1.setText(AES256.decrypt(PASSWORD, AES256.getSecretKeyString()) );
                                 jTextField2.setText(AES256.decrypt(PROXY_ADDRESS, AES256.getSecretKeyString()) );
                                 jTextField3.setText(AES256.decrypt(PROXY_PORT, AES256.getSecretKeyString())) ;
                                
                            
                          }
         }catch(Exception ex){
           logger.info("Exception"+ex);
           }
           this.setVisible(true);
        }
    
    
    /**
     * Builds every component at fixed pixel positions and wires each input's focus-lost listener
     * and each button's action listener to the handler methods below. The constructor calls it
     * before reading the file.
     */
    @SuppressWarnings("unchecked")
   
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPasswordField1 = new javax.swing.JPasswordField();
        jLabel3 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextField3 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        // The title-bar close button does nothing, since no window listener is added here; Back is
        // the control that leaves this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Acme DSC Download Utility ");
        setIconImage( new ImageIcon(getClass().getResource("/com/dalsadex/dscdownload/N.png")).getImage()
          );
        // Minimum, maximum and preferred sizes are all 440 by 230 and resizing is off, so the
        // absolute positions below stay inside the frame.
        setMaximumSize(new java.awt.Dimension(440, 230));
        setMinimumSize(new java.awt.Dimension(440, 230));
        setPreferredSize(new java.awt.Dimension(440, 230));
        setResizable(false);
        // AbsoluteLayout places each component at the x, y, width and height given in its
        // AbsoluteConstraints, where -1 keeps the component's preferred size; the input rows sit
        // at y 20, 50, 80 and 110.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Username");
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 80, -1));

        jTextField1.setToolTipText("Min. 4 char Max. 30 char allowed");
        // Leaving the field runs the username checks at once; Save Setting repeats them, so a
        // value typed without ever leaving the field is still checked.
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        getContentPane().add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 290, -1));

        jLabel2.setText("Password");
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 100, -1));

        jPasswordField1.setToolTipText("Min. 4 char Max. 30 char allowed");
        jPasswordField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jPasswordField1FocusLost(evt);
            }
        });
        getContentPane().add(jPasswordField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 50, 290, -1));

        jLabel3.setText("Proxy Address");
        getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 100, -1));

        jTextField2.setToolTipText("Min. 5 char Max 100 char allowed");
        jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField2FocusLost(evt);
            }
        });
        getContentPane().add(jTextField2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 80, 290, -1));

        jLabel4.setText("Proxy Port");
        getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 100, -1));

        jTextField3.setToolTipText("0-9 Min. 2 char Max. 4 char allowed");
        jTextField3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextField3FocusLost(evt);
            }
        });
        getContentPane().add(jTextField3, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 110, 290, -1));

        // Red asterisks at x 100, one per input row, mark all four fields as required.
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 0, 0));
        jLabel5.setText("*");
        getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, -1, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(255, 0, 0));
        jLabel6.setText("*");
        getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 50, -1, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 0, 0));
        jLabel7.setText("*");
        getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 80, -1, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(255, 0, 0));
        jLabel8.setText("*");
        getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 110, -1, -1));

        // The three buttons share the row at y 160.
        jButton1.setText("Save Setting");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 160, 110, -1));

        jButton2.setText("Back");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 160, 110, -1));

        jButton3.setText("Remove Setting");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 160, 120, -1));

        pack();
    }

    /**
     * Validates the fields in the order username, password, address, port, stopping at the first
     * failure with a message dialog and clearing only that field, then writes the encrypted values
     * to config.txt. For example, username "proxyuser" (9 chars), password "secret12" (8), an
     * address of 5 to 100 chars and port "8080" (4 chars, no leading zero, parses as 8080) all
     * pass.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        try{
           String userName =   jTextField1.getText() ;
           // Only a truly empty field fails here; an all-space entry passes this test and is
           // caught by the trimmed length check, since "   " trims to length 0, which is below 4.
           if(userName.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter proper Username."
                        );
               logger.info( "Please enter proper Username.");
               jTextField1.setText("");
               return ;
           }else{
              
               
              logger.info( "userName ->"+userName );
               
               // Limits apply to the trimmed text, and the trimmed text is what gets encrypted and
               // saved, so surrounding spaces neither count nor persist.
               if(userName.trim().length() < 4){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Username."
                        );
                   logger.info( "Min. Input Limit Required for Username.");
                    jTextField1.setText("");
                   return ;
               }
               
               if(userName.trim().length() > 30){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for Username."
                        );
                   logger.info( "Max. Input Limit Exceeded for Username.");
                    jTextField1.setText("");
                   return ;
               }
               
           }
           
           // Same empty, 4 and 30 rules as the username; the log shows only a placeholder, never
           // the password itself.
           String password = jPasswordField1.getText();
            if(password.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter proper Password."
                        );
                jPasswordField1.setText("");
                logger.info( "Please enter proper Password.");
               return ;
           }else{
                 
               logger.info( "password -> [hidden]" );
               
               if(password.trim().length() < 4){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Password."
                        );
                   logger.info( "Min. Input Limit Required for Password.");
                   jPasswordField1.setText("");
                   return ;
               }
               
               if(password.trim().length() > 30){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for Password."
                        );
                   logger.info( "Max. Input Limit Exceeded for Password.");
                   jPasswordField1.setText("");
                   return ;
               }
               
           }
            
             // The address allows 5 to 100 trimmed characters; no format check is made, so any
             // text in that range is accepted.
             String proxyAddress =   jTextField2.getText() ;
           if(proxyAddress.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter proper Proxy Address."
                        );
              logger.info( "Please enter proper Proxy Address.");
               jTextField2.setText("");
               return ;
           }else{
           
                logger.info( "proxyAddress ->"+proxyAddress );
               
               if(proxyAddress.trim().length() < 5){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Proxy Address."
                        );
                   logger.info( "Min. Input Limit Required for Proxy Address.");
                   jTextField2.setText("");
                   return ;
               }
               
               if(proxyAddress.trim().length() > 100){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for Proxy Address."
                        );
                   logger.info( "Max. Input Limit Exceeded for Proxy Address.");
                    jTextField2.setText("");
                   return ;
               }
               
           }
            
            
              // The port must have no leading zero, 2 to 4 trimmed characters and parse as an int:
              // "8080" passes, "080" fails the zero rule, "8" the minimum, "12345" the maximum,
              // and "80a" only fails at parseInt.
              String proxyPort =   jTextField3.getText() ;
           if(proxyPort.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter Proper Proxy Port."
                        );
             logger.info( "Please enter Proper Proxy Port.");
               jTextField3.setText("");
               return ;
           }else{
              
                logger.info( "proxyPort ->"+proxyPort );
               // This rule runs only on save; the port's focus-lost handler has no leading-zero
               // check, so "080" passes on leaving the field and is rejected here.
               if(proxyPort.trim().startsWith("0")){
                  JOptionPane.showMessageDialog(this.rootPane, "Proxy Port can not start with \"0\" Please enter Proper Proxy Port."
                        ); 
                  logger.info( "Proxy Port can not start with \"0\" Please enter Proper Proxy Port.");
                   jTextField3.setText("");
                   return ;
               }
               
               if(proxyPort.trim().length() < 2){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Proxy Port."
                        );
                   logger.info( "Min. Input Limit Required for Proxy Port.");
                  jTextField3.setText("");
                   return ;
               }
               
               if(proxyPort.trim().length() > 4){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for for Proxy Port."
                        );
                   
                   logger.info( "Max. Input Limit Exceeded for for Proxy Port.");
                 jTextField3.setText("");
                   return ;
               }
               // parseInt reads the untrimmed text, so a port with surrounding spaces such as "
               // 80" passes the length checks but fails here; the parsed number itself is
               // discarded.
               try{
                
                 Integer.parseInt(proxyPort);
                   
               }catch(Exception ex){
                 JOptionPane.showMessageDialog(this.rootPane, "Please enter Proper Proxy Port."
                        );
                jTextField3.setText("");
                 logger.info( "Error",ex);
                 return;
               }
               
               
           }
            
           // Built the same way as in the constructor; if the folder does not exist, createNewFile
           // below throws and the catch reports it.
           String userHomeDir =  System.getProperty("user.home") +"\\nDscUtilityLog\\";
                        File confFile =  new File(userHomeDir +"\\config.txt");
                // The previous file is kept as config_old.txt; renameTo's boolean result is not
                // checked, and if the rename does not happen the write below replaces config.txt's
                // contents in place.
                if(confFile.exists())
                    confFile.renameTo(new File(userHomeDir +"\\config_old.txt"));
                // createNewFile returns false when config.txt still exists; that result is only
                // logged, because the FileOutputStream below creates or truncates the file either
                // way.
                boolean confFilecreated = confFile.createNewFile();
                
                logger.info( "confFilecreated "+confFilecreated);
                // Each value is encrypted on its own with the same key and written as a KEY=value
                // line, the form Properties.load expects in the constructor.
                String str = "USERNAME="+AES256.encrypt(userName.trim(),AES256.getSecretKeyString())+"\n";
                    str += "PASSWORD="+AES256.encrypt(password.trim(),AES256.getSecretKeyString())+"\n";
                    str += "PROXY_ADDRESS="+ AES256.encrypt(proxyAddress.trim(),AES256.getSecretKeyString())+"\n";
                    // The port goes in untrimmed, but the parseInt check above has already
                    // rejected any surrounding spaces.
                    str += "PROXY_PORT="+AES256.encrypt(proxyPort,AES256.getSecretKeyString())+"\n";
                    
                    logger.info( "poxy conf"+str);
                    
                    // Nothing on disk changes until all four checks pass, so a failed validation
                    // leaves the existing config.txt as it was.
                    java.io.FileOutputStream outputStream = new FileOutputStream(confFile);
                     byte[] strToBytes = str.getBytes();
                     outputStream.write(strToBytes);
                     outputStream.close();
                     JOptionPane.showMessageDialog(this.rootPane, "Congfiguration file created successfully"
                        );
    }catch(Exception ex){
     // Any I/O or encryption exception ends the save with a dialog showing its message; the fields
     // keep what the user typed.
     JOptionPane.showMessageDialog(this.rootPane, "Exception which creating config file \n"+ex.getLocalizedMessage()
                        );
     logger.info( "Error",ex);
	return;
    }
    }                                        

    /**
     * Hides this frame instead of disposing of it and opens a new CustomerVerification built with
     * true.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        logger.info( "back button clicked by user");
       this.setVisible(false);
       CustomerVerification customerVerification = new CustomerVerification(true);
       customerVerification.setVisible(true);
    }                             

    /**
     * Moves config.txt aside to config_old.txt after a Yes/No confirmation and clears the four
     * fields; with no file it only reports that and returns.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
     
        try{
   logger.info( "remove settings button clicked by user");
                String userHomeDir =  System.getProperty("user.home") +"\\nDscUtilityLog\\";
                File confFile =  new File(userHomeDir +"\\config.txt");
                // No confirmation is asked when there is nothing to remove.
                if(!(confFile.exists())){
                JOptionPane.showMessageDialog(this.rootPane, "Proxy conf are not available"
                        );
                logger.info( "Proxy conf are not available");
                return;
                   }
                 int exit = JOptionPane.showConfirmDialog(this.rootPane,
                "Do you want to remove Proxy Settings? ", "Exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                logger.info( "Do you want to remove Proxy Settings? --> "+exit);
                // Answering No or closing the dialog leaves the file untouched.
                if(exit != JOptionPane.YES_OPTION){
                    return;
                }
                // The second existence test guards the move; a file gone since the first check
                // makes the method return without a message.
                if(confFile.exists()){
                    // Renaming keeps the last settings in config_old.txt, in place of an older
                    // backup, instead of deleting them outright. A failed move lands in the catch.
                    java.nio.file.Files.move(confFile.toPath(), new File(userHomeDir +"\\config_old.txt").toPath(),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    JOptionPane.showMessageDialog(this.rootPane, "Proxy conf file removed successfully"
                        );
                    logger.info( "Proxy conf file removed successfully");
                        // Clearing the fields keeps the form in step with the now-absent file; the
                        // saved values still sit, as written by the save handler, in
                        // config_old.txt.
                        jTextField1.setText("");
                       jPasswordField1.setText("");
                      jTextField2.setText("");
                       jTextField3.setText("");
                    return;
                }else if(!confFile.exists()){
                return;
                }
                 
              boolean deleteStatus = confFile.delete();
                        if(deleteStatus){
                    JOptionPane.showMessageDialog(this.rootPane, "Proxy conf file removed successfully"
                        );
                   
                            return;
                        }else{
                     JOptionPane.showMessageDialog(this.rootPane, "Unable to remove Proxy conf file"
                        );
                      return;
                        }

    }catch(Exception ex){
        // Covers a failed move as well as any other exception; the fields are left as they were.
        logger.info("exception", ex);
           JOptionPane.showMessageDialog(this.rootPane, "Enable to remove Proxy conf file "+ex.getLocalizedMessage()
                        );
      return;
                }
    }                       

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {
    }                                           

    /**
     * Runs when the username field loses focus, with the same empty, 4 and 30 rules as the save
     * handler, showing a dialog and clearing the field on failure.
     */
    private void jTextField1FocusLost(java.awt.event.FocusEvent evt) {                                      
           String userName =   jTextField1.getText() ;
           if(userName.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter proper Username."
                        );
               jTextField1.setText("");
               return ;
           }else{
              
               
              logger.info( "userName ->"+userName );
               
               if(userName.trim().length() < 4){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Username."
                        );
                   logger.info( "Min. Input Limit Required for Username.");
                    jTextField1.setText("");
                   return ;
               }
               
               if(userName.trim().length() > 30){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for Username."
                        );
                   logger.info( "Max. Input Limit Exceeded for Username.");
                    jTextField1.setText("");
                   return ;
               }
               
           }
    }                                     

    /**
     * Focus-lost counterpart of the save handler's password checks: non-empty, then 4 to 30
     * trimmed characters.
     */
    private void jPasswordField1FocusLost(java.awt.event.FocusEvent evt) {                                          
            String password = jPasswordField1.getText();
            if(password.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter proper Password."
                        );
                jPasswordField1.setText("");
                return ;
           }else{
                 
               logger.info( "password -> [hidden]" );
               
               if(password.trim().length() < 4){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Password."
                        );
                   logger.info( "Min. Input Limit Required for Password.");
                    jPasswordField1.setText("");
                   return ;
               }
               
               if(password.trim().length() > 30){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for Password."
                        );
                   logger.info( "Max. Input Limit Exceeded for Password.");
                    jPasswordField1.setText("");
                   return ;
               }
               
           }
    }                                         

    /**
     * Focus-lost counterpart of the address checks: non-empty, then 5 to 100 trimmed characters.
     */
    private void jTextField2FocusLost(java.awt.event.FocusEvent evt) {                                      
           String proxyAddress =   jTextField2.getText() ;
           if(proxyAddress.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter proper Proxy Address."
                        );
              
               jTextField2.setText("");
               return ;
           }else{
           
                logger.info( "proxyAddress ->"+proxyAddress );
               
               if(proxyAddress.trim().length() < 5){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Proxy Address."
                        );
                   logger.info( "Min. Input Limit Required for Proxy Address.");
                   jTextField2.setText("");
                   return ;
               }
               
               if(proxyAddress.trim().length() > 100){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for Proxy Address."
                        );
                   logger.info( "Max. Input Limit Exceeded for Proxy Address.");
                    jTextField2.setText("");
                   return ;
               }
               
           }
    }                                     

    /**
     * Focus-lost port checks: non-empty, 2 to 4 trimmed characters and parseable by parseInt,
     * without the save handler's leading-zero rule.
     */
    private void jTextField3FocusLost(java.awt.event.FocusEvent evt) {                                      
              String proxyPort =   jTextField3.getText() ;
           if(proxyPort.equalsIgnoreCase("")){
               JOptionPane.showMessageDialog(this.rootPane, "Please enter Proper Proxy Port."
                        );
             
               jTextField3.setText("");
               return ;
           }else{
              
                logger.info( "proxyPort ->"+proxyPort );
               
               if(proxyPort.trim().length() < 2){
                   JOptionPane.showMessageDialog(this.rootPane, "Min. Input Limit Required for Proxy Port."
                        );
                   logger.info( "Min. Input Limit Required for Proxy Port.");
                  jTextField3.setText("");
                   return ;
               }
               
               if(proxyPort.trim().length() > 4){
                   JOptionPane.showMessageDialog(this.rootPane, "Max. Input Limit Exceeded for for Proxy Port."
                        );
                   
                   logger.info( "Max. Input Limit Exceeded for for Proxy Port.");
                 jTextField3.setText("");
                   return ;
               }
               try{
                
                 // As in the save handler, parseInt sees the untrimmed text, so surrounding spaces
                 // fail here even when the trimmed length is fine.
                 Integer.parseInt(proxyPort);
                   
               }catch(Exception ex){
                 JOptionPane.showMessageDialog(this.rootPane, "Please enter Proper Proxy Port."
                        );
                jTextField3.setText("");
                 logger.info( "Error",ex);
                 return;
               }
               
               
           }
    }                                     
     /**
      * jButton1 saves, jButton2 goes back and jButton3 removes; initComponents wires each one to
      * its handler.
      */
     private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    /**
     * jLabel1 to jLabel4 are the row captions; jLabel5 to jLabel8 are the red required-field
     * asterisks.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    /**
     * Input fields: jTextField1 holds the username, jPasswordField1 the password, jTextField2 the
     * proxy address and jTextField3 the port; every handler reads their text directly, with no
     * copy kept elsewhere in the class.
     */
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;                   
}
