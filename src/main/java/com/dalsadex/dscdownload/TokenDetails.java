/*
 * Holds nine String values, each with a plain getter and setter; nothing is validated, derived or
 * computed, and each field is null until set.
 */
package com.dalsadex.dscdownload;

/**
 * Mutable and not synchronized, so an instance filled on one thread and read on another needs
 * outside coordination.
 */
public class TokenDetails {
    private String FirmwareVersion;
    private String HardwareVersion;
    private String Label;
    private String ManufacturerID;
    private String Model;
    private String SerialNumber;
    private String msg;
    /**
     * certLength is held as text, not a number, so callers parse it themselves if they need
     * arithmetic.
     */
    private String certLength;
    private String certNameasString;

    /**
     * Setters store exactly what they receive, null included, and getters return that same
     * reference.
     */
    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String FirmwareVersion) {
        this.FirmwareVersion = FirmwareVersion;
    }

    public String getHardwareVersion() {
        return HardwareVersion;
    }

    public void setHardwareVersion(String HardwareVersion) {
        this.HardwareVersion = HardwareVersion;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getManufacturerID() {
        return ManufacturerID;
    }

    public void setManufacturerID(String ManufacturerID) {
        this.ManufacturerID = ManufacturerID;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String SerialNumber) {
        this.SerialNumber = SerialNumber;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCertLength() {
        return certLength;
    }

    public void setCertLength(String certLength) {
        this.certLength = certLength;
    }

    public String getCertNameasString() {
        return certNameasString;
    }

    public void setCertNameasString(String certNameasString) {
        this.certNameasString = certNameasString;
    }
    
}
