/*
 * Reports problems with one food item: its id, name and database version, a list of issue strings
 * and a free-text other issue, all set once by the constructor.
 */
package com.obvivio.basic.rest.models;

import java.util.List;

public class FoodIssuePostBody {

    long food_id, food_db_version;

    List<String> issues;

    String other_issue, food_name;

    /**
     * The parameter order differs from the field order, with the database version passed last.
     */
    public FoodIssuePostBody(long food_id, List<String> issues, String other_issue, String foodName, long foodDbVersion) {
        this.food_db_version = foodDbVersion;
        this.food_id = food_id;
        this.issues = issues;
        this.other_issue = other_issue;
        this.food_name = foodName;
    }
}
