// Stand-in for the IAIK PKCS#11 Wrapper's Util; the real library cannot be had here.
package iaik.pkcs.pkcs11;

import java.math.BigInteger;
import java.util.Arrays;

public class Util {

    /** The magnitude of the number, without a leading zero byte. */
    public static byte[] unsignedBigIntergerToByteArray(BigInteger number) {
        byte[] bytes = number.toByteArray();
        if (bytes[0] == 0 && bytes.length > 1) {
            return Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return bytes;
    }
}
