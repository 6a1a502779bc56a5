/*
 * Passes when the carbohydrate share of the day's logged nutrients is rated green. The day's
 * NutrientSum is loaded by date string, turned into percentages by MacroCalculator and rated by
 * MacroBalanceCalculator. The config is ignored.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.helpers.MacroCalculator;
import com.obvivio.basic.helpers.NutrientSumRepository;
import com.obvivio.basic.helpers.MacroBalanceCalculator;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.models.PFCFPercentages;

import java.util.Calendar;

/**
 Objective for Rule 25 regarding the green rating of carbohydrates
 */
public class CarbsGreenObjective extends Objective {

    @Override
    public int getId() {
        return 25;
    }

    @Override
    public boolean isSatisfied(Calendar cal, String config) {
        String dateString = BaseUtils.getDateString(cal);
        NutrientSumRepository nsRepository = new NutrientSumRepository(ObvivioApp.getInstance());
        NutrientSum ns = nsRepository.findByDate(dateString);
        // A day with no stored sum is reported to the crash reporter and counts as not satisfied.
        if (ns == null) {
            CrashReporter.logException(new Exception("CarbsGreenRule25: Null nutrientSum"));
            return false;
        }

        MacroCalculator macroCalculator = new MacroCalculator(ns, cal);
        // blockingGet blocks the calling thread until the percentages are computed, so the check
        // can return a plain boolean.
        PFCFPercentages pfcfPercentages = macroCalculator.getPercentagesAsync().blockingGet();
        MacroBalanceCalculator mbc = new MacroBalanceCalculator(pfcfPercentages);
        return mbc.isGreen(UtilityConstants.MacroNutrient.CARBS);
    }

}
