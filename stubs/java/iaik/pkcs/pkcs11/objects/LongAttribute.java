// Stand-in for the IAIK PKCS#11 Wrapper's long attribute; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class LongAttribute extends Attribute {

    private static final long serialVersionUID = 1L;

    public void setLongValue(Long value) {
        setValue(value);
    }

    public Long getLongValue() {
        return (Long) value;
    }
}
