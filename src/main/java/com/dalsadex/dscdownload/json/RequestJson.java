/*
 * Carries a customer id, public key, auth code and ref code as a Jackson-mapped JSON body whose
 * camelCase keys match the field names. The fields are public and also have getters and setters,
 * and both routes reach the same value.
 */
package com.dalsadex.dscdownload.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestJson {

   @JsonProperty("custId")
   public String custId;
   @JsonProperty("publicKey")
   public String publicKey;
   @JsonProperty("authCode")
   public String authCode;
   @JsonProperty("refCode")
   public String refCode;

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
}
