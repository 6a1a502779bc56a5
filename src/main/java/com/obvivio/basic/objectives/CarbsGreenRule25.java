/*
 * Objective 25 is achieved when the day's carbohydrate share is green. The day's nutrient totals
 * are loaded by date string and turned into macro percentages for that date. The macro checker
 * then judges the carbohydrate share.
 */
package com.obvivio.basic.objectives;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.UtilityConstants;
import com.obvivio.basic.helpers.MacroNutrientChecker;
import com.obvivio.basic.helpers.NutrientSumLoader;
import com.obvivio.basic.helpers.PfcfCalculator;
import com.obvivio.basic.models.NutrientSum;
import com.obvivio.basic.models.PFCFPercentages;

import java.util.Calendar;

public class CarbsGreenRule25 extends ObjectiveRule {
    @Override
    public int getId() {
        return 25;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        ObvivioApp obvivioApp = ObvivioApp.getApp();
        NutrientSum nutrientSum = new NutrientSumLoader(obvivioApp)
                .getNutrientSum(BaseUtils.getDateString(calendar));
        // With no totals for the day, the rule reports not achieved after logging the gap to the
        // crash reporter, rather than throwing.
        if (nutrientSum == null) {
            CrashReporter.log(new Exception("CarbsGreenRule25: Null nutrientSum"));
            return false;
        }
        PFCFPercentages pfcfPercentages = new PfcfCalculator(nutrientSum, calendar).calculate().getResult();

        return new MacroNutrientChecker(pfcfPercentages).isGreen(UtilityConstants.MacroNutrient.CARBS);
    }
}
