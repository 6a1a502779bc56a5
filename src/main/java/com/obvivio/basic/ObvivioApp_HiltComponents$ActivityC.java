package com.obvivio.basic;

import com.obvivio.basic.activities.ThirdActivityEntryPoint;
import com.obvivio.basic.activities.FourthActivityEntryPoint;
import com.obvivio.basic.activities.FifthActivityEntryPoint;
import com.obvivio.basic.activities.SecondActivityEntryPoint;
import com.obvivio.basic.assistant.activity.SecondAssistantActivityEntryPoint;
import com.obvivio.basic.assistant.activity.FirstAssistantActivityEntryPoint;
import com.obvivio.basic.ralritix.presentation.activity.SecondRalriTixActivityEntryPoint;
import com.obvivio.basic.contacts_experiment.ui.presentation.activity.ContactsExperimentActivityEntryPoint;
import com.obvivio.basic.diy.view.activity.ThirdDiyActivityEntryPoint;
import com.obvivio.basic.expert_selection.paid_user.views.SecondPaidPelmeTorActivityEntryPoint;
import com.obvivio.basic.onboarding.views.OnboardingActivityEntryPoint;
import com.obvivio.snap.home.presentation.SecondSnapHomeActivityEntryPoint;

/**
 * Activity-scoped Hilt component. Each interface listed here is an entry point that code reaches
 * by casting this component through EntryPoints. Dropping an interface therefore breaks that
 * lookup at runtime, not at build time. A new activity entry point has to be listed here to be
 * reachable. ActivityComponent ties its bindings to one activity instance.
 * DefaultViewModelFactories.ActivityEntryPoint supplies the default ViewModel factory for Hilt
 * activities.
 */
public abstract class ObvivioApp_HiltComponents$ActivityC implements
        com.obvivio.basic.activities.FirstActivityEntryPoint, SecondActivityEntryPoint, ThirdActivityEntryPoint,
        FourthActivityEntryPoint, FifthActivityEntryPoint, FirstAssistantActivityEntryPoint,
        SecondAssistantActivityEntryPoint,
        com.obvivio.basic.billing.presentation.activity.BillingActivityEntryPoint,
        com.obvivio.basic.ralritix.presentation.activity.FirstRalriTixActivityEntryPoint,
        SecondRalriTixActivityEntryPoint,
        com.obvivio.basic.ralritix.presentation.activity.ThirdRalriTixActivityEntryPoint,
        com.obvivio.basic.consultation_calls.smart_plan.presentation.activity.SmartPlanActivityEntryPoint,
        ContactsExperimentActivityEntryPoint,
        com.obvivio.basic.dashboard.new_gen.NewGenDashboardActivityEntryPoint,
        com.obvivio.basic.diet_plan.DietPlanActivityEntryPoint,
        com.obvivio.basic.diy.view.activity.FirstDiyActivityEntryPoint,
        com.obvivio.basic.diy.view.activity.SecondDiyActivityEntryPoint, ThirdDiyActivityEntryPoint,
        com.obvivio.basic.diy_coach_ob.presentation.view.activity.FirstCalneLorOnboardingActivityEntryPoint,
        com.obvivio.basic.diy_coach_ob.presentation.view.activity.SecondCalneLorOnboardingActivityEntryPoint,
        com.obvivio.basic.diy_coach_ob.presentation.view.activity.ThirdCalneLorOnboardingActivityEntryPoint,
        com.obvivio.basic.expert_selection.paid_user.views.FirstPaidPelmeTorActivityEntryPoint,
        SecondPaidPelmeTorActivityEntryPoint,
        com.obvivio.basic.free_consultations.questions_flow.presentation.activities.QuestionsFlowActivityEntryPoint,
        com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SpCpActivityEntryPoint,
        com.obvivio.basic.freemium.ui.extension.FreemiumExtensionActivityEntryPoint,
        com.obvivio.basic.freemium.ui.stats.FreemiumStatsActivityEntryPoint,
        com.obvivio.basic.renmenex.presentation.FirstRenmeNexActivityEntryPoint,
        com.obvivio.basic.renmenex.presentation.SecondRenmeNexActivityEntryPoint,
        com.obvivio.basic.brisaRia.presentation.widgets.BrisaRiaWidgetEntryPoint,
        OnboardingActivityEntryPoint,
        com.obvivio.basic.returning_user_revamp.presentation.ReturningUserRevampActivityEntryPoint,
        com.obvivio.basic.reward_history.presentation.view.RewardHistoryActivityEntryPoint,
        com.obvivio.basic.stepstrack.StepsTrackActivityEntryPoint,
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.FirstLanleTorOnboardingActivityEntryPoint,
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.SecondLanleTorOnboardingActivityEntryPoint,
        com.obvivio.basic.unified_coach_chat.presentation.view.UnifiedCoachChatActivityEntryPoint,
        com.obvivio.basic.watertrack.WaterTrackActivityEntryPoint,
        com.obvivio.basic.weight_tracker.presenter.activity.FirstWeightTrackerActivityEntryPoint,
        com.obvivio.basic.weight_tracker.presenter.activity.SecondWeightTrackerActivityEntryPoint,
        com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivityEntryPoint,
        com.obvivio.cgm.device_manager.presentation.CgmDeviceManagerActivityEntryPoint,
        com.obvivio.cgm.offset.presentation.CgmOffsetActivityEntryPoint,
        com.obvivio.escalation.ui.EscalationActivityEntryPoint,
        com.obvivio.fa.internal.FaActivityEntryPoint,
        com.obvivio.food_ui.food_logs.view.FoodLogsActivityEntryPoint,
        com.obvivio.food_ui.meal_editor.presentation.view.activity.FirstIxraDexActivityEntryPoint,
        com.obvivio.food_ui.meal_editor.presentation.view.activity.SecondIxraDexActivityEntryPoint,
        com.obvivio.growth.triggers.ui.GrowthTriggersActivityEntryPoint,
        com.obvivio.healthconnect.presentation.activity.FirstHealthConnectActivityEntryPoint,
        com.obvivio.healthconnect.presentation.activity.SecondHealthConnectActivityEntryPoint,
        com.obvivio.integrations.presentation.activity.FirstIntegrationsActivityEntryPoint,
        com.obvivio.integrations.presentation.activity.SecondIntegrationsActivityEntryPoint,
        com.obvivio.lordevel.presentation.activities.FirstValtaRiaActivityEntryPoint,
        com.obvivio.lordevel.presentation.activities.SecondValtaRiaActivityEntryPoint,
        com.obvivio.moretab.presentation.MoreTabActivityEntryPoint,
        com.obvivio.nfc_actions.tag_actions.presentation.view.TagActionsActivityEntryPoint,
        com.obvivio.nfc_actions.water_tag.presentation.view.MellaLorActivityEntryPoint,
        com.obvivio.onboarding_growth_flow.returning_user_v2.ReturningUserV2ActivityEntryPoint,
        com.obvivio.cyronor.presentation.activity.FirstCyroNorActivityEntryPoint,
        com.obvivio.cyronor.presentation.activity.SecondCyroNorActivityEntryPoint,
        com.obvivio.cyronor.presentation.activity.ThirdCyroNorActivityEntryPoint,
        com.obvivio.gardelin.presentation.GardeLinActivityEntryPoint,
        com.obvivio.rating.presentation.RatingActivityEntryPoint,
        com.obvivio.returninguser.presentation.FirstReturningUserActivityEntryPoint,
        com.obvivio.returninguser.presentation.SecondReturningUserActivityEntryPoint,
        com.obvivio.settings.SettingsActivityEntryPoint,
        com.obvivio.smart_scale.presentation.activity.GarbeRioActivityEntryPoint,
        com.obvivio.snap.discovery.ui.BraroTroActivityEntryPoint,
        com.obvivio.snap.feedback.SnapFeedbackActivityEntryPoint,
        com.obvivio.snap.freemium.presentation.SnapFreemiumActivityEntryPoint,
        com.obvivio.snap.home.presentation.FirstSnapHomeActivityEntryPoint, SecondSnapHomeActivityEntryPoint,
        com.obvivio.snap.insights.presentation.FirstSnapInsightsActivityEntryPoint,
        com.obvivio.snap.insights.presentation.SecondSnapInsightsActivityEntryPoint,
        com.obvivio.snap.internal_dashboard.presentation.ui.SnapInternalDashboardActivityEntryPoint,
        com.obvivio.snap.manual_snap.presentation.DorvaTraActivityEntryPoint,
        com.obvivio.snap.onboarding.presentation.MireVikActivityEntryPoint,
        com.obvivio.snap.rating.presentation.ui.FirstSnapRatingActivityEntryPoint,
        com.obvivio.snap.rating.presentation.ui.SecondSnapRatingActivityEntryPoint,
        com.obvivio.snap.review.presentation.ui.SnapReviewActivityEntryPoint,
        com.obvivio.snap.set_done.SnapSetDoneActivityEntryPoint,
        com.obvivio.snap.user_edu.presentation.FirstSnapUserEduActivityEntryPoint,
        com.obvivio.snap.user_edu.presentation.SecondSnapUserEduActivityEntryPoint,
        com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEduActivityEntryPoint,
        com.obvivio.trackers.heartrate.presentation.HeartRateActivityEntryPoint,
        com.obvivio.trackers.respiratory.presentation.RespiratoryActivityEntryPoint,
        com.obvivio.trackers.sleep.presentation.activities.FirstSleepActivityEntryPoint,
        com.obvivio.trackers.sleep.presentation.activities.SecondSleepActivityEntryPoint,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.e.a, dagger.hilt.internal.GeneratedComponent {}
