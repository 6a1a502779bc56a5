/*
 * Contract BaseActivity casts its component to, for injecting LowCostWebPaymentActivity.
 */
package com.obvivio.basic.low_cost_plan.view.activity;

public interface LowCostWebPaymentComponent {
    void inject(LowCostWebPaymentActivity LowCostWebPaymentActivity);
}
