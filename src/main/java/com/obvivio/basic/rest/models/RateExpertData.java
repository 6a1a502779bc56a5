/*
 * Request body rating an expert: numeric rating, the expert's user value and feedback text, sent
 * under the field names.
 */
package com.obvivio.basic.rest.models;

public class RateExpertData {
    int user_rating;
    String user_feedback;
    String expert_user;

    /**
     * Argument order puts expert_user before user_feedback, unlike the field order, so callers
     * must pass them this way.
     */
    public RateExpertData(int user_rating, String expert_user, String user_feedback) {
        super();
        this.user_rating = user_rating;
        this.expert_user = expert_user;
        this.user_feedback = user_feedback;
    }
}
