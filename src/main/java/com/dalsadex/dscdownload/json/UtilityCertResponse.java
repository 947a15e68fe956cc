/*
 * Holds the certificate download answer as two strings bound to their JSON keys; either may be
 * null when the server leaves its key out.
 */
package com.dalsadex.dscdownload.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Certificate download answer: "certBase64", or "errorMsg" alone when the download failed.
 */
public class UtilityCertResponse implements Serializable {
    @JsonProperty("certBase64")
    String certBase64;
    @JsonProperty("errorMsg")
    String errorMsg;

    public String getCertBase64() {
        return certBase64;
    }

    public void setCertBase64(String certBase64) {
        this.certBase64 = certBase64;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
