/*
 * Carries one install identifier, stored in a field named InstallId.
 */
package com.obvivio.basic.rest.models;

public class LogoutUserPostBody {

    String InstallId;

    public LogoutUserPostBody(String installId) {
        this.InstallId = installId;
    }
}
