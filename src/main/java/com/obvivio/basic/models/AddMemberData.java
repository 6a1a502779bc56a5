/*
 * Wraps one username, set at construction, with no accessor in this class.
 */
package com.obvivio.basic.models;

public class AddMemberData {

    String username;

    public AddMemberData(String username) {
        this.username = username;
    }

}
