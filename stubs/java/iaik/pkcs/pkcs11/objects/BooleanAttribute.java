// Stand-in for the IAIK PKCS#11 Wrapper's boolean attribute; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class BooleanAttribute extends Attribute {

    private static final long serialVersionUID = 1L;

    public void setBooleanValue(Boolean value) {
        setValue(value);
    }

    public Boolean getBooleanValue() {
        return (Boolean) value;
    }
}
