// Stand-in for the IAIK PKCS#11 Wrapper's Session; the real library cannot be had here.
// It works on the objects of the USB token stand-in (UsbToken).
package iaik.pkcs.pkcs11;

import iaik.pkcs.pkcs11.objects.KeyPair;
import iaik.pkcs.pkcs11.objects.RSAPrivateKey;
import iaik.pkcs.pkcs11.objects.RSAPublicKey;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.List;

public class Session {

    private final Token token;
    private boolean loggedIn;
    private List<iaik.pkcs.pkcs11.objects.Object> found;
    private int next;

    Session(Token token) {
        this.token = token;
    }

    public Token getToken() {
        return token;
    }

    /**
     * This stub ignores userType and checks only the PIN. The real Session logs in as the security
     * officer or the normal user according to that flag.
     */
    public void login(boolean userType, char[] pin) throws TokenException {
        boolean matches;
        try {
            matches = UsbToken.pinMatches(pin);
        } catch (IOException ex) {
            throw UsbToken.deviceError(ex);
        }
        if (!matches) {
            throw new TokenException("CKR_PIN_INCORRECT");
        }
        loggedIn = true;
    }

    /** Finds the stored objects with the values of every attribute present in the template; private ones after login only. */
    public void findObjectsInit(iaik.pkcs.pkcs11.objects.Object template) throws TokenException {
        found = new ArrayList<iaik.pkcs.pkcs11.objects.Object>();
        next = 0;
        for (iaik.pkcs.pkcs11.objects.Object object : objects()) {
            boolean isPrivate = object.getPrivate().isPresent() && Boolean.TRUE.equals(object.getPrivate().getBooleanValue());
            if (object.matches(template) && (loggedIn || !isPrivate)) {
                found.add(object);
            }
        }
    }

    /**
     * In this stub, calling this without findObjectsInit fails on the null list. PKCS#11 instead
     * reports CKR_OPERATION_NOT_INITIALIZED.
     */
    public iaik.pkcs.pkcs11.objects.Object[] findObjects(int maxObjectCount) throws TokenException {
        int end = Math.min(found.size(), next + maxObjectCount);
        iaik.pkcs.pkcs11.objects.Object[] result = found.subList(next, end).toArray(new iaik.pkcs.pkcs11.objects.Object[0]);
        next = end;
        return result;
    }

    public void findObjectsFinal() throws TokenException {
        found = null;
    }

    public iaik.pkcs.pkcs11.objects.Object createObject(iaik.pkcs.pkcs11.objects.Object template) throws TokenException {
        try {
            List<iaik.pkcs.pkcs11.objects.Object> objects = UsbToken.objects();
            objects.add(UsbToken.copy(template));
            UsbToken.store(objects);
            return UsbToken.copy(template);
        } catch (IOException ex) {
            throw UsbToken.deviceError(ex);
        }
    }

    /** Makes an RSA key pair of the public template's modulus bits and public exponent and stores both keys. */
    public KeyPair generateKeyPair(Mechanism mechanism, iaik.pkcs.pkcs11.objects.Object publicKeyTemplate,
            iaik.pkcs.pkcs11.objects.Object privateKeyTemplate) throws TokenException {
        RSAPublicKey publicTemplate = (RSAPublicKey) publicKeyTemplate;
        int bits = publicTemplate.getModulusBits().getLongValue().intValue();
        BigInteger exponent = new BigInteger(1, publicTemplate.getPublicExponent().getByteArrayValue());
        RSAPrivateCrtKey key;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(new RSAKeyGenParameterSpec(bits, exponent));
            key = (RSAPrivateCrtKey) generator.generateKeyPair().getPrivate();
        } catch (GeneralSecurityException ex) {
            throw new TokenException("CKR_FUNCTION_FAILED: " + ex);
        }

        RSAPublicKey publicKey = new RSAPublicKey();
        publicKey.addAttributes(publicKeyTemplate);
        publicKey.getModulus().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getModulus()));
        publicKey.getPublicExponent().setByteArrayValue(Util.unsignedBigIntergerToByteArray(exponent));

        RSAPrivateKey privateKey = new RSAPrivateKey();
        privateKey.addAttributes(privateKeyTemplate);
        privateKey.getModulus().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getModulus()));
        privateKey.getPublicExponent().setByteArrayValue(Util.unsignedBigIntergerToByteArray(exponent));
        privateKey.getPrivateExponent().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getPrivateExponent()));
        privateKey.getPrime1().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getPrimeP()));
        privateKey.getPrime2().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getPrimeQ()));
        privateKey.getExponent1().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getPrimeExponentP()));
        privateKey.getExponent2().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getPrimeExponentQ()));
        privateKey.getCoefficient().setByteArrayValue(Util.unsignedBigIntergerToByteArray(key.getCrtCoefficient()));

        return new KeyPair((RSAPublicKey) createObject(publicKey), (RSAPrivateKey) createObject(privateKey));
    }

    /**
     * This stub only resets its own state, so the session can still be used afterwards. A real
     * closed session cannot be used again.
     */
    public void closeSession() throws TokenException {
        loggedIn = false;
        found = null;
    }

    private List<iaik.pkcs.pkcs11.objects.Object> objects() throws TokenException {
        try {
            return UsbToken.objects();
        } catch (IOException ex) {
            throw UsbToken.deviceError(ex);
        }
    }
}
