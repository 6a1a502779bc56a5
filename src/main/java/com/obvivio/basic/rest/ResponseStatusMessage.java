package com.obvivio.basic.rest;

/**
 * The outcome of a blocking REST call: the HTTP status code (-1 for an IOException, -2 for any
 * other failure) and the response body as text, empty when there was none.
 */
public class ResponseStatusMessage {

    private int statusCode;
    private String responseMessage = "";

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /** True for a 2xx status. */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }
}
