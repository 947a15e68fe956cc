// The USB token stand-in behind the IAIK PKCS#11 Wrapper stand-in: no token is plugged in here, so the token
// lives in the folder named by the system property token.dir. token.properties there gives label, manufacturerID,
// model, serialNumber, pin and tokens (how many are plugged in; no file: none); the objects created on the token
// are kept in objects.ser there (a Java-serialized ArrayList of iaik.pkcs.pkcs11.objects.Object).
package iaik.pkcs.pkcs11;

import iaik.pkcs.pkcs11.objects.X509PublicKeyCertificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class UsbToken {

    private UsbToken() {
    }

    private static File file(String name) {
        String dir = System.getProperty("token.dir");
        return dir == null ? null : new File(dir, name);
    }

    /** token.properties, read afresh; null when there is none. */
    static Properties properties() throws IOException {
        File file = file("token.properties");
        if (file == null || !file.exists()) {
            return null;
        }
        Properties properties = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    /** How many tokens are plugged in. */
    public static int plugged() throws IOException {
        Properties properties = properties();
        return properties == null ? 0 : Integer.parseInt(properties.getProperty("tokens", "1").trim());
    }

    /** Whether the pin is the token's user PIN. */
    public static boolean pinMatches(char[] pin) throws IOException {
        return properties().getProperty("pin").equals(new String(pin));
    }

    /** The X.509 certificate values (DER) stored on the plugged-in token; empty when none is plugged in. */
    public static List<byte[]> certificateValues() throws IOException {
        List<byte[]> values = new ArrayList<byte[]>();
        if (plugged() == 0) {
            return values;
        }
        for (iaik.pkcs.pkcs11.objects.Object object : objects()) {
            if (object instanceof X509PublicKeyCertificate) {
                values.add(((X509PublicKeyCertificate) object).getValue().getByteArrayValue());
            }
        }
        return values;
    }

    /** The objects stored on the token, as fresh copies. */
    @SuppressWarnings("unchecked")
    static List<iaik.pkcs.pkcs11.objects.Object> objects() throws IOException {
        File file = file("objects.ser");
        if (!file.exists()) {
            return new ArrayList<iaik.pkcs.pkcs11.objects.Object>();
        }
        return (List<iaik.pkcs.pkcs11.objects.Object>) read(new FileInputStream(file));
    }

    static void store(List<iaik.pkcs.pkcs11.objects.Object> objects) throws IOException {
        write(objects, new FileOutputStream(file("objects.ser")));
    }

    /** The token error for a failure to read or write the token's folder. */
    static TokenException deviceError(IOException ex) {
        return new TokenException("CKR_DEVICE_ERROR: " + ex.getMessage());
    }

    /** A deep copy of the object. */
    static iaik.pkcs.pkcs11.objects.Object copy(iaik.pkcs.pkcs11.objects.Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write(object, bytes);
        return (iaik.pkcs.pkcs11.objects.Object) read(new ByteArrayInputStream(bytes.toByteArray()));
    }

    private static void write(Object object, OutputStream out) throws IOException {
        ObjectOutputStream objectOut = new ObjectOutputStream(out);
        try {
            objectOut.writeObject(object);
        } finally {
            objectOut.close();
        }
    }

    private static Object read(InputStream in) throws IOException {
        ObjectInputStream objectIn = new ObjectInputStream(in);
        try {
            return objectIn.readObject();
        } catch (ClassNotFoundException ex) {
            throw new IOException(ex);
        } finally {
            objectIn.close();
        }
    }
}
