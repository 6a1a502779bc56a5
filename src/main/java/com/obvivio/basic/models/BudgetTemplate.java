package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Budget completion messages of one activity (steps, water, workout, pfcf ...), mapped by Gson
 * from the JSON keys in the annotations; one of its BudgetInfo entries is shown when the budget
 * is reached.
 */
public class BudgetTemplate {
    @SerializedName("activity")
    String activity;
    @SerializedName("budget_info")
    List<BudgetInfo> budgetInfoList;

    public String getActivity() {
        return activity;
    }

    public List<BudgetInfo> getBudgetInfoList() {
        return budgetInfoList;
    }

    /**
     * One completion message. The message may hold %s placeholders, filled in the order of the
     * tokens in params.
     */
    public class BudgetInfo {
        @SerializedName("title")
        String title;
        @SerializedName("message")
        String message;
        @SerializedName("params")
        List<String> params;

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
