/*
 * Holds one expert username, set only by the constructor and exposed through no getter.
 */
package com.obvivio.basic.rest.models;

public class AssignExpertPostBody {

    String expert_username;

    public AssignExpertPostBody(String expert_username) {
        this.expert_username = expert_username;
    }
}
