/*
 * Stores an error text and returns it prefixed with "Error:" and no space.
 */
package com.obvivio.basic.models;

public class ErrorMessage {
    private String message;

    public ErrorMessage(String errorMessage) {
        message = errorMessage;
    }

    public String getFormattedMessage() {
        return "Error:" + message;
    }
}
