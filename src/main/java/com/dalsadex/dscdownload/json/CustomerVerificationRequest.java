/*
 * Defines the JSON body of the customer verification request as a bean that Jackson maps field by
 * field. Each field's @JsonProperty fixes its lowercase wire key, so renaming a Java field or
 * accessor leaves what the server receives unchanged, while editing an annotation changes it.
 * Every value is a String and nothing here checks, trims or defaults it. The caller fills the
 * fields through the setters before the object is serialized.
 */
package com.dalsadex.dscdownload.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Customer verification request, sent to CustVerification with the token's details.
 */
public class CustomerVerificationRequest implements Serializable {
    @JsonProperty("mid")
    String mid;
    @JsonProperty("model")
    String model;
    @JsonProperty("srno")
    String srno;
    @JsonProperty("customerid")
    String customerid;
    /**
     * The pass code travels in plain form in this body;
     * CustomerVerificationTest.passCodeStaysOutOfTheLog expects it never to reach the log, so this
     * object must not be logged as JSON.
     */
    @JsonProperty("passcode")
    String passcode;
    @JsonProperty("certnameasstring")
    String certnameasstring;
    @JsonProperty("cspname")
    String cspname;
    @JsonProperty("version")
    String version;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getCertnameasstring() {
        return certnameasstring;
    }

    public void setCertnameasstring(String certnameasstring) {
        this.certnameasstring = certnameasstring;
    }

    public String getCspname() {
        return cspname;
    }

    public void setCspname(String cspname) {
        this.cspname = cspname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
