/*
 * Wraps an array of expert usernames that is given at construction.
 */
package com.obvivio.basic.models;

public class FreeTrial {
    String[] expert_usernames;

    public FreeTrial(String[] expert_usernames) {
        this.expert_usernames = expert_usernames;
    }
}
