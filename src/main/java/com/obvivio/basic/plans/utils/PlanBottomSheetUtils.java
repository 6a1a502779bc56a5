package com.obvivio.basic.plans.utils;

import android.content.Context;

import com.obvivio.basic.R;
import com.obvivio.basic.locale.CurrencyInfo;
import com.obvivio.basic.plans.model.AvailableMonth;
import com.obvivio.basic.plans.model.ExtraMonth;
import com.obvivio.basic.plans.model.PlansV3EachPlan;

/**
 * Texts of the plan purchase sheets.
 */
public final class PlanBottomSheetUtils {

    private PlanBottomSheetUtils() {
    }

    /** "Proceed to pay" with the chosen month's price in the plan's currency; plain "Proceed" without a price. */
    public static String getProceedButtonText(Context context, PlansV3EachPlan plan, AvailableMonth availableMonth,
                                              ExtraMonth extraMonth) {
        if (plan == null || availableMonth == null || plan.getInfo() == null) {
            return context.getString(R.string.proceed);
        }
        CurrencyInfo currencyInfo = plan.getInfo().getCurrencyInfo();
        String symbol = currencyInfo != null && currencyInfo.getSymbol() != null ? currencyInfo.getSymbol() : "";
        return context.getString(R.string.proceed_to_pay_amount, symbol, availableMonth.getAmount());
    }
}
