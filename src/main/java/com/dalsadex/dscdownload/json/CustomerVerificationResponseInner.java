/*
 * Holds the customer verification values that Jackson reads from or writes to JSON, one String per
 * lowercase key such as "customerid" and "otp". It implements Serializable, and no field is
 * transient, so Java serialization carries all five fields.
 */
package com.dalsadex.dscdownload.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CustomerVerificationResponseInner implements Serializable {
    /**
     * These keys are all lowercase, unlike the camelCase "custId" and "authCode" of the request
     * classes, so matching by key name alone does not link the two shapes.
     */
    @JsonProperty("customerid")
    String customerid;
    @JsonProperty("authcode")
    String authcode;
    @JsonProperty("refcode")
    String refcode;
    @JsonProperty("dsctype")
    String dsctype;
    @JsonProperty("otp")
    String otp;



    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getRefcode() {
        return refcode;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public String getDsctype() {
        return dsctype;
    }

    public void setDsctype(String dsctype) {
        this.dsctype = dsctype;
    }




    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
