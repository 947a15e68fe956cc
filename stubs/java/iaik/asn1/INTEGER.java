/*
 * Stand-in for the IAIK JCE's ASN.1 INTEGER: IAIK JCE is commercial and cannot be had here.
 * Only what the program calls.
 */
package iaik.asn1;

import java.math.BigInteger;

public class INTEGER {

    final BigInteger value;

    public INTEGER(BigInteger value) {
        this.value = value;
    }
}
