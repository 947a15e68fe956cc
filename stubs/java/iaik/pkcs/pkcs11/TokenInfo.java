// Stand-in for the IAIK PKCS#11 Wrapper's TokenInfo; the real library cannot be had here.
package iaik.pkcs.pkcs11;

import java.util.Properties;

public class TokenInfo {

    private final Properties properties;

    TokenInfo(Properties properties) {
        this.properties = properties;
    }

    public String getLabel() {
        return properties.getProperty("label");
    }

    public String getManufacturerID() {
        return properties.getProperty("manufacturerID");
    }

    public String getModel() {
        return properties.getProperty("model");
    }

    public String getSerialNumber() {
        return properties.getProperty("serialNumber");
    }

    /**
     * This stub returns fixed values here, whereas the real TokenInfo reports the versions and the
     * login flag that the token itself gives.
     */
    public Version getFirmwareVersion() {
        return new Version(1, 0);
    }

    public Version getHardwareVersion() {
        return new Version(1, 0);
    }

    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public String toString() {
        return "Label: " + getLabel()
                + "\nManufacturer ID: " + getManufacturerID()
                + "\nModel: " + getModel()
                + "\nSerial Number: " + getSerialNumber()
                + "\nFirmware Version: " + getFirmwareVersion()
                + "\nHardware Version: " + getHardwareVersion()
                + "\nLogin required: " + isLoginRequired();
    }
}
