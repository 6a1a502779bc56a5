/*
 * Classifies calories eaten against a daily goal into a CalorieBalance and renders that balance's
 * color and label as HTML spans; every public method goes through getCalorieBalance.
 */
package com.obvivio.basic.utils;

import android.text.Html;
import android.text.Spanned;

import com.obvivio.base.constants.CalorieConstants.CalorieBalance;

import java.util.Locale;

public class FeedBackPopupUtils {
    private static final double OVER_BUDGET = 1.1;
    private static final double SLIGHTLY_OVER = 1.05;

    /**
     * Order matters: over 110% of goal is checked first, then under 80%, then above 105%. For a
     * goal of 2000: 2300 is OVER_BUDGET, 1500 UNDER_BUDGET, 2150 SLIGHTLY_OVER, and 1600 to 2100
     * DOING_OK.
     */
    public static CalorieBalance getCalorieBalance(double consumedCal, double goal) {
        double overBudget = OVER_BUDGET * goal;
        if (consumedCal > overBudget) {
            return CalorieBalance.OVER_BUDGET;
        } else if (consumedCal < getLowThreshold(goal)) {
            return CalorieBalance.UNDER_BUDGET;
        } else if (consumedCal > SLIGHTLY_OVER * goal && consumedCal <= overBudget) {
            return CalorieBalance.SLIGHTLY_OVER;
        }
        return CalorieBalance.DOING_OK;
    }

    public static Spanned getColoredTextForEatenCalories(double consumedCal, double goal, boolean withGoalPrefix) {

        CalorieBalance balance = getCalorieBalance(consumedCal, goal);

        String textStr;

        if (withGoalPrefix) {
            textStr = "<font color='" + balance.getColorCode() + "'> %d %s / %d </font>";
        } else {
            textStr = "<font color='" + balance.getColorCode() + "'> %d </font> %s of %d Cal";
        }

        // Absolute value before rounding, so a negative total shows as positive; the %s slot is
        // filled with an empty string. Example: 1499.6 of 2000 with the prefix gives " 1500  /
        // 2000 " in the balance color.
        long consumed = Math.round(Math.abs(consumedCal));
        long goalInt = Math.round(goal);

        Spanned text = Html.fromHtml(String.format(Locale.US, textStr,
                consumed, "", goalInt));

        return text;
    }

    public static Spanned getColoredCalorieBalanceLabel(double consumedCal, double goal) {
        CalorieBalance balance = getCalorieBalance(consumedCal, goal);
        String label = "<font color='" + balance.getColorCode() + "'> " + balance.getDisplayLabel() + "</font>";
        return Html.fromHtml(label);
    }

    public static String getColorForCaloriesEaten(double consumedCal, double goal) {
        return getCalorieBalance(consumedCal, goal).getColorCode();
    }

    public static double getLowThreshold(double goal) {
        return goal * 0.8;
    }

}
