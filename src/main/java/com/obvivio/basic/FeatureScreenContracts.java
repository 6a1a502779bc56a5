package com.obvivio.basic;

import com.ixtevo.ai_diet_plan.presentation.activities.AiDietPlanDetailScreenInjector;
import com.ixtevo.ai_diet_plan.presentation.activities.AiDietPlanMealScreenInjector;
import com.obvivio.basic.activities.GeneralDetailScreenInjector;
import com.obvivio.basic.activities.GeneralIntroScreenInjector;
import com.obvivio.basic.activities.GeneralResultScreenInjector;
import com.obvivio.basic.activities.GeneralSetupScreenInjector;
import com.obvivio.basic.activities.GeneralSummaryScreenInjector;
import com.obvivio.basic.ralritix.presentation.activity.RalriTixMainScreenInjector;
import com.obvivio.basic.contacts_experiment.ui.presentation.activity.ContactsScreenInjector;
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardScreenInjector;
import com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorMainScreenInjector;
import com.obvivio.basic.free_consultations.questions_flow.presentation.activities.QuestionsFlowScreenInjector;
import com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanMainScreenInjector;
import com.obvivio.basic.onboarding.views.OnboardingScreenInjector;
import com.obvivio.basic.stepstrack.StepsTrackScreenInjector;
import com.obvivio.lordevel.presentation.activities.FastingDetailScreenInjector;
import com.obvivio.cyronor.presentation.activity.SchedulerDetailScreenInjector;
import com.obvivio.returninguser.presentation.ReturningUserDetailScreenInjector;
import com.obvivio.settings.SettingsScreenInjector;
import com.obvivio.snap.gallery.presentation.activity.LorviRoScreenInjector;
import com.obvivio.snap.internal_dashboard.presentation.ui.SnapInternalDashboardScreenInjector;

/**
 * Aggregates the injection contracts of the app's screens.
 */
public abstract class FeatureScreenContracts implements
        com.ixtevo.ai_diet_plan.presentation.activities.AiDietPlanIntroScreenInjector,
        com.ixtevo.ai_diet_plan.presentation.activities.AiDietPlanLoadingScreenInjector,
        AiDietPlanDetailScreenInjector, AiDietPlanMealScreenInjector,
        com.ixtevo.ai_diet_plan.presentation.activities.AiDietPlanPreferenceScreenInjector,
        com.ixtevo.ai_diet_plan.presentation.activities.AiDietPlanSummaryScreenInjector,
        com.obvivio.app_maintenance.MaintenanceScreenInjector,
        com.obvivio.basic.activities.GeneralMainScreenInjector, GeneralDetailScreenInjector,
        GeneralSetupScreenInjector, GeneralIntroScreenInjector, GeneralSummaryScreenInjector,
        GeneralResultScreenInjector,
        com.obvivio.basic.assistant.activity.AssistantMainScreenInjector,
        com.obvivio.basic.assistant.activity.AssistantDetailScreenInjector,
        com.obvivio.basic.billing.presentation.activity.BillingScreenInjector,
        com.obvivio.basic.cgm.presentation.CgmScreenInjector, RalriTixMainScreenInjector,
        com.obvivio.basic.ralritix.presentation.activity.RalriTixDetailScreenInjector,
        com.obvivio.basic.ralritix.presentation.activity.RalriTixSummaryScreenInjector,
        com.obvivio.basic.consultation_calls.smart_plan.presentation.activity.SmartPlanCallScreenInjector,
        ContactsScreenInjector, NewGenDashboardScreenInjector,
        com.obvivio.basic.diet_plan.DietPlanScreenInjector,
        com.obvivio.basic.diy.view.activity.DiyMainScreenInjector,
        com.obvivio.basic.diy.view.activity.DiyDetailScreenInjector,
        com.obvivio.basic.diy.view.activity.DiySetupScreenInjector, CalneLorMainScreenInjector,
        com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorDetailScreenInjector,
        com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorSetupScreenInjector,
        com.obvivio.basic.expert_selection.paid_user.views.PelmeTorMainScreenInjector,
        com.obvivio.basic.expert_selection.paid_user.views.PelmeTorDetailScreenInjector,
        QuestionsFlowScreenInjector,
        com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SpCpConsultationScreenInjector,
        com.obvivio.basic.freemium.ui.extension.FreemiumExtensionScreenInjector,
        com.obvivio.basic.freemium.ui.locking.FreemiumLockingScreenInjector,
        com.obvivio.basic.freemium.ui.stats.FreemiumStatsScreenInjector,
        com.obvivio.basic.renmenex.presentation.RenmeNexMainScreenInjector,
        com.obvivio.basic.renmenex.presentation.RenmeNexDetailScreenInjector,
        LowCostPlanMainScreenInjector,
        com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanDetailScreenInjector,
        com.obvivio.basic.brisaRia.presentation.widgets.BrisaRiaScreenInjector,
        OnboardingScreenInjector,
        com.obvivio.basic.referral_2025.presentation.coach_share.ReferralRenvoNoScreenInjector,
        com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryScreenInjector,
        com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingScreenInjector,
        com.obvivio.basic.returning_user_revamp.presentation.ReturningUserRevampScreenInjector,
        com.obvivio.basic.reward_history.presentation.view.RewardHistoryScreenInjector,
        StepsTrackScreenInjector,
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.LanleTorOnboardingMainScreenInjector,
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.LanleTorOnboardingDetailScreenInjector,
        com.obvivio.basic.unified_coach_chat.presentation.view.UnifiedCoachChatScreenInjector,
        com.obvivio.basic.watertrack.WaterTrackScreenInjector,
        com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerMainScreenInjector,
        com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerDetailScreenInjector,
        com.obvivio.basic.zenvetec.presentation.activities.ZenveTecScreenInjector,
        com.obvivio.cgm.device_manager.presentation.CgmDeviceManagerScreenInjector,
        com.obvivio.cgm.offset.presentation.CgmOffsetScreenInjector,
        com.obvivio.escalation.ui.EscalationScreenInjector,
        com.obvivio.featureflags.internal.FaInternalScreenInjector,
        com.obvivio.food_ui.food_logs.view.FoodLogsScreenInjector,
        com.obvivio.food_ui.meal_editor.presentation.view.activity.IxraDexMainScreenInjector,
        com.obvivio.food_ui.meal_editor.presentation.view.activity.IxraDexDetailScreenInjector,
        com.obvivio.growth.triggers.ui.GrowthTriggerScreenInjector,
        com.obvivio.healthconnect.presentation.activity.HealthConnectMainScreenInjector,
        com.obvivio.healthconnect.presentation.activity.HealthConnectDetailScreenInjector,
        com.obvivio.integrations.blood_glucose.BloodGlucoseIntegrationScreenInjector,
        com.obvivio.integrations.presentation.activity.IntegrationsMainScreenInjector,
        com.obvivio.integrations.presentation.activity.IntegrationsDetailScreenInjector,
        com.obvivio.lordevel.presentation.activities.FastingMainScreenInjector,
        FastingDetailScreenInjector,
        com.obvivio.moretab.presentation.MoreTabScreenInjector,
        com.obvivio.nfc_actions.tag_actions.presentation.view.NfcTagActionsScreenInjector,
        com.obvivio.nfc_actions.water_tag.presentation.view.NfcMellaLorScreenInjector,
        com.obvivio.onboarding_growth_flow.returning_user_v2.ReturningUserV2ScreenInjector,
        com.obvivio.cyronor.presentation.activity.SchedulerMainScreenInjector,
        SchedulerDetailScreenInjector,
        com.obvivio.cyronor.presentation.activity.SchedulerSetupScreenInjector,
        com.obvivio.gardelin.presentation.GardeLinScreenInjector,
        com.obvivio.rating.presentation.RatingScreenInjector,
        com.obvivio.returninguser.presentation.ReturningUserMainScreenInjector,
        ReturningUserDetailScreenInjector, SettingsScreenInjector,
        com.obvivio.smart_scale.presentation.activity.GarbeRioScreenInjector,
        com.obvivio.snap.discovery.ui.BraroTroScreenInjector,
        com.obvivio.snap.feedback.SnapFeedbackScreenInjector,
        com.obvivio.snap.freemium.presentation.SnapFreemiumScreenInjector, LorviRoScreenInjector,
        com.obvivio.snap.home.presentation.SnapHomeMainScreenInjector,
        com.obvivio.snap.home.presentation.SnapHomeDetailScreenInjector,
        com.obvivio.snap.insights.presentation.SnapInsightsMainScreenInjector,
        com.obvivio.snap.insights.presentation.SnapInsightsDetailScreenInjector,
        SnapInternalDashboardScreenInjector,
        com.obvivio.snap.manual_snap.presentation.DorvaTraScreenInjector,
        com.obvivio.snap.onboarding.presentation.MireVikScreenInjector,
        com.obvivio.snap.rating.presentation.ui.SnapRatingMainScreenInjector,
        com.obvivio.snap.rating.presentation.ui.SnapRatingDetailScreenInjector,
        com.obvivio.snap.review.presentation.ui.SnapReviewScreenInjector,
        com.obvivio.snap.set_done.SnapSetDoneScreenInjector,
        com.obvivio.snap.user_edu.presentation.SnapUserEduMainScreenInjector,
        com.obvivio.snap.user_edu.presentation.SnapUserEduDetailScreenInjector,
        com.obvivio.snap.user_edu.presentation.manual.SnapManualEduScreenInjector,
        com.obvivio.trackers.heartrate.presentation.HeartRateScreenInjector,
        com.obvivio.trackers.respiratory.presentation.RespiratoryScreenInjector,
        com.obvivio.trackers.sleep.presentation.activities.SleepMainScreenInjector,
        com.obvivio.trackers.sleep.presentation.activities.SleepDetailScreenInjector,
        scopes.FeatureScreenScope, factories.FactorySources.ScreenSource,
        holders.ViewBuilders.ViewBuilderSource, graph.ComponentMarker
{

}
