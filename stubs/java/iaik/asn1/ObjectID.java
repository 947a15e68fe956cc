/*
 * Stand-in for the IAIK JCE's object identifier: IAIK JCE is commercial and cannot be had here.
 * Only what the program calls.
 */
package iaik.asn1;

public class ObjectID {

    public static final ObjectID commonName = new ObjectID("2.5.4.3", "CN");

    private final String id;
    private final String shortName;

    public ObjectID(String id, String shortName) {
        this.id = id;
        this.shortName = shortName;
    }

    public String getID() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }
}
