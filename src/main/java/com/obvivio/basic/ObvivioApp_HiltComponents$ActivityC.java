package com.obvivio.basic;

/**
 * Activity-scoped Hilt component. Each interface listed here is an entry point that code reaches
 * by casting this component through EntryPoints. Dropping an interface therefore breaks that
 * lookup at runtime, not at build time. A new activity entry point has to be listed here to be
 * reachable. ActivityComponent ties its bindings to one activity instance.
 * DefaultViewModelFactories.ActivityEntryPoint supplies the default ViewModel factory for Hilt
 * activities.
 */
public abstract class ObvivioApp_HiltComponents$ActivityC implements
        com.obvivio.app_maintenance.AppMaintenanceActivityEntryPoint,
        com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanComponent,
        com.obvivio.basic.consultation_calls.smart_plan.presentation.activity.SmartPlanConsultationActivityInjector,
        com.obvivio.basic.diy.view.activity.DiyFeaturesActivityComponent,
        com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorFenlalioActivityComponent,
        com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorSelectionActivityComponent,
        com.obvivio.basic.free_consultations.questions_flow.presentation.activities.CoachDetailsSlotComponent,
        com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SpcpCallBookedComponent,
        com.obvivio.basic.onboarding.views.NewProfileOnboardingInjector,
        com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingActivityInjector,
        com.obvivio.basic.renmenex.presentation.AddRenmeNexInjector,
        com.obvivio.basic.watertrack.BriroRaInjector,
        com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryInjector,
        com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerInjector,
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodSuccessActivity_GeneratedInjector,
        com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivityInjector,
        com.obvivio.cyronor.presentation.activity.CallSchedulerInjector,
        com.obvivio.cyronor.presentation.activity.SchedulerSuccessInjector,
        com.obvivio.gardelin.presentation.GardeLinInjector,
        com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivityInjector,
        com.obvivio.healthconnect.presentation.activity.HealthConnectPermissionsRationaleActivityInjector,
        com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyInjector,
        com.obvivio.featureflags.internal.FaInternalInjector,
        com.obvivio.snap.manual_snap.presentation.DorvaTraActivityInjector,
        com.obvivio.snap.onboarding.presentation.MireVikActivityInjector,
        com.obvivio.basic.activities.NutritionSearchComponent,
        com.obvivio.basic.activities.DashboardComponent,
        com.obvivio.basic.dashboard.new_gen.NewGenHomeActivityInjector,
        com.obvivio.basic.diy.view.activity.DiyFeaturesV5ActivityComponent,
        com.obvivio.basic.diy.view.activity.DiyWebPaymentActivityComponent,
        com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanComponent,
        com.obvivio.basic.ralritix.presentation.activity.CallBookingActivityInjector,
        com.obvivio.basic.ralritix.presentation.activity.CallSuccessActivityInjector,
        com.obvivio.basic.ralritix.presentation.activity.CoachGroupSelectionActivityInjector,
        com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryInjector,
        com.obvivio.lordevel.presentation.activities.IFStartEndActivityInjector,
        com.obvivio.nfc_actions.water_tag.presentation.view.MellaLorSettingsInjector,
        com.obvivio.smart_scale.presentation.activity.GarbeRioSheetInjector,
        com.obvivio.snap.feedback.SnapFeedbackInjector,
        com.obvivio.snap.home.presentation.DraraRoDisableWarningInjector,
        com.obvivio.snap.home.presentation.SnapHomeActivityInjector,
        com.obvivio.snap.insights.presentation.SnapInsightsActivityInjector,
        com.obvivio.snap.insights.presentation.TorvaViaV2ActivityInjector,
        com.obvivio.snap.review.presentation.ui.SnapReviewInjector,
        com.obvivio.snap.user_edu.presentation.SnapPrivacySheetInjector,
        com.obvivio.snap.user_edu.presentation.UserEducationInjector,
        com.obvivio.snap.user_edu.presentation.manual.ManualUserEducationInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
