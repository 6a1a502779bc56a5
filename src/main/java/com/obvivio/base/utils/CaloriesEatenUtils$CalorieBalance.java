/*
 * Lists four calorie-balance states, each pairing a display label with a hex color string that
 * callers read through the two getters.
 */
package com.obvivio.base.utils;

public enum CaloriesEatenUtils$CalorieBalance {
    OVER_BUDGET("Over Budget", "#FF5050"),
    UNDER_BUDGET("Under Budget", "#FACF00"),
    SLIGHTLY_OVER("Slightly Over", "#9AD142"),
    DOING_OK("Doing OK", "#9AD142");

    String colorCode;
    String displayLabel;

    /**
     * Arguments come label first, then color, which is the reverse of the field order above.
     */
    private CaloriesEatenUtils$CalorieBalance(String displayLabel, String colorCode)
    {
        this.displayLabel = displayLabel;
        this.colorCode = colorCode;
    }

    public String getColorCode()
    {
        return this.colorCode;
    }

    public String getDisplayLabel()
    {
        return this.displayLabel;
    }
}
