// Stand-in for the IAIK PKCS#11 Wrapper's char array attribute; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class CharArrayAttribute extends Attribute {

    private static final long serialVersionUID = 1L;

    public void setCharArrayValue(char[] value) {
        setValue(value);
    }
}
