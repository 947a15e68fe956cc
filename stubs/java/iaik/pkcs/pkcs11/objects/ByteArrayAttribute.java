// Stand-in for the IAIK PKCS#11 Wrapper's byte array attribute; the real library cannot be had here.
package iaik.pkcs.pkcs11.objects;

public class ByteArrayAttribute extends Attribute {

    private static final long serialVersionUID = 1L;

    public void setByteArrayValue(byte[] value) {
        setValue(value);
    }

    public byte[] getByteArrayValue() {
        return (byte[]) value;
    }

    /** The value in lowercase hex without separators. */
    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        if (value != null) {
            for (byte b : (byte[]) value) {
                hex.append(String.format("%02x", b & 0xff));
            }
        }
        return hex.toString();
    }
}
