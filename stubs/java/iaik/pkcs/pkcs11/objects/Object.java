// Stand-in for the IAIK PKCS#11 Wrapper's Object (a PKCS#11 object and its attributes); the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Object implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final long CKO_CERTIFICATE = 1L;
    public static final long CKO_PUBLIC_KEY = 2L;
    public static final long CKO_PRIVATE_KEY = 3L;
    public static final long CKK_RSA = 0L;
    public static final long CKC_X_509 = 0L;

    /** attribute name (e.g. CKA_TOKEN) to attribute */
    private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();

    protected Object(long objectClass) {
        getObjectClass().setLongValue(objectClass);
    }

    public BooleanAttribute getToken() {
        return (BooleanAttribute) attribute("CKA_TOKEN", new BooleanAttribute());
    }

    public BooleanAttribute getPrivate() {
        return (BooleanAttribute) attribute("CKA_PRIVATE", new BooleanAttribute());
    }

    public CharArrayAttribute getLabel() {
        return (CharArrayAttribute) attribute("CKA_LABEL", new CharArrayAttribute());
    }

    public LongAttribute getObjectClass() {
        return (LongAttribute) attribute("CKA_CLASS", new LongAttribute());
    }

    /** The attribute of that name; the given blank one is kept and returned when there is none yet. */
    protected Attribute attribute(String name, Attribute blank) {
        Attribute attribute = attributes.get(name);
        if (attribute == null) {
            attributes.put(name, blank);
            attribute = blank;
        }
        return attribute;
    }

    /** True when this object has the same value for every attribute present in the template. */
    public boolean matches(Object template) {
        for (Map.Entry<String, Attribute> entry : template.attributes.entrySet()) {
            if (entry.getValue().isPresent()) {
                Attribute mine = attributes.get(entry.getKey());
                if (mine == null || !mine.isPresent() || !mine.sameValue(entry.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Takes over every attribute present in the template. */
    public void addAttributes(Object template) {
        for (Map.Entry<String, Attribute> entry : template.attributes.entrySet()) {
            if (entry.getValue().isPresent()) {
                attributes.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
