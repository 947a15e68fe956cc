/*
 * Holds the server's verification answer once Jackson has read it. The order records under "data"
 * go into a list of inner objects, and status and message stay plain strings that callers compare
 * as text.
 */
package com.dalsadex.dscdownload.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Customer verification answer: status "True" or "False", a message, and the customer's DSC
 * orders under "data".
 */
public class CustomerVerificationResponse implements Serializable {
    @JsonProperty("status")
    String status;
    @JsonProperty("message")
    String message;
    /**
     * The key "data" feeds this list despite the longer Java name; when the key is missing the
     * list stays null, so callers must check for null before iterating.
     */
    @JsonProperty("data")
    List<CustomerVerificationResponseInner> customerVerificationResponseInners;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CustomerVerificationResponseInner> getCustomerVerificationResponseInners() {
        return customerVerificationResponseInners;
    }

    public void setCustomerVerificationResponseInners(List<CustomerVerificationResponseInner> customerVerificationResponseInners) {
        this.customerVerificationResponseInners = customerVerificationResponseInners;
    }
}
