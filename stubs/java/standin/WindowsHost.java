/*
 * Stand-in for the host the program is made for, a Windows PC with Java 8, which cannot be had
 * here. Reports that platform to the program's own checks, registers the stand-in for the
 * Windows certificate store, then starts the program.
 */
package standin;

import com.dalsadex.dscdownload.CustomerVerification;

import java.security.Security;

public class WindowsHost {

    public static void main(String[] args) {
        install();
        CustomerVerification.main(args);
    }

    /** Reports the platform and registers the certificate store, as on the PC the program is made for. */
    public static void install() {
        // JDK 17 ignores -Djava.version on the command line, and an os.name starting with
        // "Windows" makes the JDK's font code look for a Windows library on this machine.
        System.setProperty("java.version", "1.8.0_202");
        System.setProperty("os.name", "Linux (stand-in for Windows)");
        Security.addProvider(new WindowsCertificateStore());
    }
}
