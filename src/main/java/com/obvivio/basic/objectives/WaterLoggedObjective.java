/*
 * Passes when WaterLogUtils reports any water logged for the calendar's day; the params string is
 * ignored.
 */
package com.obvivio.basic.objectives;

import com.obvivio.basic.utils.WaterLogUtils;

import java.util.Calendar;

public class WaterLoggedObjective extends Objective {

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public boolean isSatisfied(Calendar calendar, String userInputParams) {

        return WaterLogUtils.isWaterLogged(calendar);
    }
}
