/*
 * Request body carrying a numeric rating, free-text feedback and the subject being rated, sent
 * under the field names.
 */
package com.obvivio.basic.rest.models;

public class RateAnythingData {
    int user_rating;
    String user_feedback;
    String rating_for;

    public RateAnythingData(int user_rating, String user_feedback, String rating_for) {
        super();
        this.user_rating = user_rating;
        this.user_feedback = user_feedback;
        this.rating_for = rating_for;
    }
}
