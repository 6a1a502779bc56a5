/*
 * Component contract that BaseConsultationActivity.inject() casts to in order to inject a
 * SmartPlanConsultationActivity.
 */
package com.obvivio.basic.consultation_calls.smart_plan.presentation.activity;

public interface SmartPlanConsultationActivityInjector {
    void injectSmartPlanConsultationActivity(SmartPlanConsultationActivity SmartPlanConsultationActivity);
}
