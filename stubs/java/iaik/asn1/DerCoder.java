/*
 * Stand-in for the IAIK JCE's DER encoder: IAIK JCE is commercial and cannot be had here.
 * Only what the program calls: the DER encoding of an INTEGER.
 */
package iaik.asn1;

import java.io.IOException;
import java.io.OutputStream;

public class DerCoder {

    /**
     * Takes only an INTEGER; IAIK's encoder takes any ASN.1 object.
     */
    public static void encodeTo(INTEGER integer, OutputStream os) throws IOException {
        byte[] content = integer.value.toByteArray();
        os.write(0x02);
        int length = content.length;
        if (length < 0x80) {
            os.write(length);
        } else {
            int lengthBytes = 0;
            for (int l = length; l > 0; l >>= 8) {
                lengthBytes++;
            }
            os.write(0x80 | lengthBytes);
            for (int i = lengthBytes - 1; i >= 0; i--) {
                os.write(length >> (8 * i));
            }
        }
        os.write(content);
    }
}
