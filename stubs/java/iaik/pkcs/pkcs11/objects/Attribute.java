// Stand-in for the IAIK PKCS#11 Wrapper's attribute base class; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

import java.io.Serializable;

public class Attribute implements Serializable {

    private static final long serialVersionUID = 1L;

    protected java.lang.Object value;
    protected boolean present;

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isPresent() {
        return present;
    }

    protected void setValue(java.lang.Object value) {
        this.value = value;
        this.present = true;
    }

    boolean sameValue(Attribute other) {
        return java.util.Objects.deepEquals(value, other.value);
    }
}
