/*
 * Repeats the four camelCase request keys and adds "certtype" and "version", all Strings, for
 * Jackson to read or write as one JSON object. The fields are package-private, so code outside
 * this package reaches them only through the getters and setters.
 */
package com.dalsadex.dscdownload.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UtilityCertRequest {
    @JsonProperty("custId")
    String custId;
    @JsonProperty("publicKey")
    String publicKey;
    @JsonProperty("authCode")
    String authCode;
    @JsonProperty("refCode")
    String refCode;

    /**
     * Both added keys are free text: nothing here limits certtype or version to known values, and
     * an absent key leaves the field null.
     */
    @JsonProperty("certtype")
    String certtype;
    @JsonProperty("version")
    String version;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getCerttype() {
        return certtype;
    }

    public void setCerttype(String certtype) {
        this.certtype = certtype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
