/*
 * Objective 24 is achieved when the day's protein share is green. The day's nutrient totals are
 * loaded by date string and fed to the percentage calculator for that date. The macro checker then
 * rates the protein entry.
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

public class ProteinsGreenRule24 extends ObjectiveRule {
    @Override
    public int getId() {
        return 24;
    }

    @Override
    public boolean isAchieved(Calendar calendar, String configuration) {
        ObvivioApp obvivioApp = ObvivioApp.getApp();
        NutrientSum nutrientSum = new NutrientSumLoader(obvivioApp)
                .getNutrientSum(BaseUtils.getDateString(calendar));
        // When the day has no totals, the rule logs this to the crash reporter and returns not
        // achieved instead of throwing.
        if (nutrientSum == null) {
            CrashReporter.log(new Exception("ProteinsGreenRule24: Null nutrientSum"));
            return false;
        }
        PFCFPercentages pfcfPercentages = new PfcfCalculator(nutrientSum, calendar).calculate().getResult();

        return new MacroNutrientChecker(pfcfPercentages).isGreen(UtilityConstants.MacroNutrient.PROTEIN);
    }
}
