package com.obvivio.basic.plans.plan_showcase;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.plans.model.AvailableMonth;
import com.obvivio.basic.plans.model.PlansV3EachPlan;
import com.obvivio.basic.utils.PaymentUtils;
import com.obvivio.basic.utils.ToastUtils;

import java.util.List;

/**
 * A plan screen opened with a plan id ("id") and a month count ("month"): the plan is looked up in
 * the stored plan catalogue, the month among its available months, and both are handed to showPlan.
 */
public abstract class BasePlanActivity extends BaseActivity3 {

    private int planId;
    private int month;
    private PlansV3EachPlan selectedPlan;
    private AvailableMonth selectedMonth;

    @Override
    protected void readIntentExtras(Bundle bundle) {
        planId = bundle.getInt("id");
        month = bundle.getInt("month");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPlan = PaymentUtils.getPlanForPlanId(planId);
        selectedMonth = findMonth(selectedPlan, month);
        if (selectedPlan == null || selectedMonth == null) {
            ToastUtils.showMessage(R.string.plan_info_not_available);
            finish();
            return;
        }
        showPlan(selectedPlan, selectedMonth);
    }

    private static AvailableMonth findMonth(PlansV3EachPlan plan, int month) {
        if (plan == null || plan.getInfo() == null) return null;
        List<AvailableMonth> months = plan.getInfo().getAvailableMonths();
        if (months == null) return null;
        for (AvailableMonth availableMonth : months) {
            if (availableMonth.getMonths() == month) return availableMonth;
        }
        return null;
    }

    public abstract void showPlan(PlansV3EachPlan plan, AvailableMonth availableMonth);

    protected PlansV3EachPlan getSelectedPlan() {
        return selectedPlan;
    }

    protected AvailableMonth getSelectedMonth() {
        return selectedMonth;
    }

    protected View getRootLayout() {
        return getRootView();
    }

    /** Full-width dialog window with the app's transparent background behind its own card. */
    protected void setupDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
