/*
 * Pairs one list of diet advice with a shown flag, which starts false and changes only through
 * setShown.
 */
package com.obvivio.basic.models;

import java.util.List;

public class DietPlanUIHelper {
    List<DietPlanAdvice> advices;
    boolean isShown = false;

    public DietPlanUIHelper(List<DietPlanAdvice> advices) {
        this.advices = advices;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }
}
