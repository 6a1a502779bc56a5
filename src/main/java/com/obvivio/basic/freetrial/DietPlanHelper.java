/*
 * Opens the diet plan questionnaire through an app deep link when the bundle's diet_plan_questions
 * value is the string true; a null bundle does nothing.
 */
package com.obvivio.basic.freetrial;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.base.BaseApplication;

public class DietPlanHelper {

    public static void openDietPlanIfRequested(Context context, Bundle data) {
        if (data!=null) {
            // A missing key gives null, and calling equals on the constant side keeps that false.
            boolean dietPlanQuestions = Boolean.toString(true).equals(data.getString("diet_plan_questions", null));
            if (dietPlanQuestions) {
                String url = "hmein://activity/DietPlanActivity?force_questionnaire=true&source=coach_plan";
                BaseApplication.AppComponentHolder.getInstance().openDeepLink(context, url, "coach_plan");
            }
        }
    }
}
