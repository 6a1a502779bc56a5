package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The messages shown when the user completes a budget for one activity (steps, water, workout
 * ...): one or more titles and messages, each with the placeholder tokens its message takes.
 */
public class BudgetTemplate {

    @SerializedName("activity")
    private String activity;

    @SerializedName("budget_info")
    private List<BudgetInfo> budgetInfoList;

    public String getActivity() {
        return activity;
    }

    public List<BudgetInfo> getBudgetInfoList() {
        return budgetInfoList;
    }

    public class BudgetInfo {

        @SerializedName("title")
        private String title;

        @SerializedName("message")
        private String message;

        /** The placeholder tokens of the message, in the order of its format arguments. */
        @SerializedName("params")
        private List<String> params;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<String> getParams() {
            return params;
        }
    }
}
