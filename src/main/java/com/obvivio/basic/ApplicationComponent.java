/*
 * Wires the app's view models, and the use cases and repositories behind them, into a Dagger-based
 * dependency-injection component. The nested component holds one provider per view model and
 * returns them as a 93-entry immutable map from view-model class to provider. Its extras map is
 * always empty. The remaining methods are factories that build a new use case, repository or data
 * source on every call. App-wide services such as the dispatcher, event logger, user manager,
 * shared preferences and Context come from parentComponent, and feature objects come from this
 * component's own providers and module fields. Chains run from use case to repository to remote
 * and local data sources, and each level is constructed fresh at every call, so nothing built by
 * these methods is kept between calls.
 */
package com.obvivio.basic;

import androidx.lifecycle.ViewModel;
import app.tracker.TrackerClassNames;

import com.google.common.collect.ImmutableMap;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel;
import com.obvivio.app_maintenance.AppMaintenanceViewModel;
import com.obvivio.base.utils.StorageSpaceChecker;
import com.obvivio.basic.assistant.database.AssistantMessageViewModel;
import com.obvivio.basic.assistant.loader.presentation.QuariRioViewModel;
import com.obvivio.basic.assistant.personality.presentation.viewmodel.RiaPersonalityViewModel;
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel;
import com.obvivio.basic.ralritix.data.RalriTixRepo;
import com.obvivio.basic.ralritix.data.repo.remote.RalriTixRemoteDataSource;
import com.obvivio.basic.ralritix.domain.usecase.CallBookingCalendarUseCase;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallBookingViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel;
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel;
import com.obvivio.basic.dashboard.domain.usecase.DailyEventFireUseCase;
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModelKey;
import com.obvivio.basic.dashboard.new_gen.usecase.DashboardResponseUseCase;
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel;
import com.obvivio.basic.diet_plan.CpDietPlanViewModel;
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel;
import com.obvivio.basic.expert_selection.paid_user.viewmodel.CoachCallPreferenceViewModel;
import com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel;
import com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel;
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModelKey;
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel;
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel;
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel;
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel;
import com.obvivio.basic.returning_user_revamp.data.ReturningUserRepo;
import com.obvivio.basic.returning_user_revamp.data.repo.remote.ReturningUserRemoteDataSource;
import com.obvivio.basic.returning_user_revamp.presentation.viewmodel.ReturningUserViewModelV2;
import com.obvivio.basic.reward_history.domain.usecase.ReferralRewardsHistoryUseCase;
import com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel;
import com.obvivio.cgm.device_manager.domain.DeviceManagerUseCase;
import com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel;
import com.obvivio.cgm.offset.domain.OffsetHistoryUseCase;
import com.obvivio.cgm.offset.domain.OffsetUploadUseCase;
import com.obvivio.cgm.offset.presentation.CgmOffsetViewModel;
import com.obvivio.food_ui.food_logs.view.FoodLogsViewModel;
import com.obvivio.food_ui.meal_editor.domain.usecase.CalorieBudgetEditorUseCase;
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel;
import com.obvivio.food_ui.reminder.presentation.viewmodel.ReminderScreenViewModel;
import com.obvivio.growth.triggers.ui.UserJourneyViewModel;
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel;
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel;
import com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel;
import com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerViewModel;
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel;
import com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel;
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel;
import com.obvivio.moretab.data.MoreTabConfigRepositoryImpl;
import com.obvivio.moretab.data.local.MoreTabLocalDataSource;
import com.obvivio.moretab.data.remote.MoreTabRemoteDataSource;
import com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel;
import com.obvivio.new_gen.path.PathViewModel;
import com.obvivio.new_gen.rating.RatingFeedbackViewModel;
import com.obvivio.nfc_actions.tag_actions.domain.repo.NfcActionDataRepoImpl;
import com.obvivio.nfc_actions.tag_actions.domain.usecase.NfcActionDataUseCase;
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel;
import com.obvivio.cyronor.domain.BookConsultationCallUseCase;
import com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel;
import com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel;
import com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel;
import com.obvivio.gardelin.presentation.GardeLinViewModel;
import com.obvivio.gardelin.presentation.GardeLinViewModelKey;
import com.obvivio.rating.presentation.RatingViewModel;
import com.obvivio.rating.presentation.RatingViewModelKey;
import com.obvivio.returninguser.domain.BookConsultationUseCase;
import com.obvivio.returninguser.presentation.ReturningUserViewModel;
import com.obvivio.snap.auto.DraraRoDbUseCase;
import com.obvivio.snap.auto.DraraRoNetworkUseCase;
import com.obvivio.snap.auto.DraraRoViewModel;
import com.obvivio.snap.discovery.ui.BraroTroViewModelKey;
import com.obvivio.snap.feedback.SnapFeedbackViewModelKey;
import com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel;
import com.obvivio.snap.home.presentation.MealCard;
import com.obvivio.snap.home.presentation.SnapToggleConfirmViewModelKey;
import com.obvivio.snap.insights.presentation.TorvaViaViewModelKey;
import com.obvivio.snap.internal_dashboard.domain.ReportUseCase;
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraViewModelKey;
import com.obvivio.snap.onboarding.presentation.MireVikViewModel;
import com.obvivio.snap.rating.presentation.viewmodel.DraraRoRatingViewModel;
import com.obvivio.snap.review.domain.DeleteFoodUseCase;
import com.obvivio.snap.review.domain.ReviewDataUseCase;
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel;
import com.obvivio.snap.set_done.SnapSetDoneViewModel;
import com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel;
import com.obvivio.snap.user_edu.presentation.UserEducationViewModel;
import com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel;
import com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel;
import com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel;

import java.util.Map;

import kotlin.Lazy;

import assistant.AssistantMessageViewModelKey;

import aidietplan.GuideSelectionViewModelKey;

/**
 * Serves only as the outer holder for the nested view-model component and declares no members of
 * its own.
 */
public final class ApplicationComponent {

    /**
     * Extends ComponentBase and overrides viewModelFactories() and viewModelExtras(). It also
     * offers package-private factory methods that construct dependencies on demand. Services
     * shared across the app are read from parentComponent, often through its ...Provider fields or
     * through AppComponentImpl helpers that take parentComponent. Feature-level objects come from
     * this component's own ...Provider and ...Module fields.
     */
    private static final class ViewModelCImpl extends ComponentBase {
        /**
         * Each ...Provider field below is used as the value for its view model's key in
         * viewModelFactories(). Adding a view model therefore takes both a field here and a put
         * entry that pairs the right key class with this field. The generic type of the field and
         * the key's class should name the same view model.
         */
        dagger.internal.j_2<FoodLogsViewModel> foodLogsViewModelProvider;
        dagger.internal.j_2<PathViewModel> pathViewModelProvider;
        dagger.internal.j_2<MireVikViewModel> mireVikViewModelProvider;
        /**
         * Named like a presenter but typed for RenmeNexEditViewModel, and registered under
         * RenmeNexEditViewModelKey; search for the key name, not the field name, when tracing this
         * entry.
         */
        dagger.internal.j_2<com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel> renmeNexPresenterProvider;
        dagger.internal.j_2<SnapPrivacySheetViewModel> snapPrivacySheetViewModelProvider;
        dagger.internal.j_2<AppMaintenanceViewModel> appMaintenanceViewModelProvider;
        dagger.internal.j_2<GardeLinViewModel> gardeLinViewModelProvider;
        dagger.internal.j_2<SnapReviewViewModel> snapReviewViewModelProvider;
        dagger.internal.j_2<AssistantMessageViewModel> assistantMessageViewModelProvider;
        dagger.internal.j_2<FreemiumExtensionViewModel> freemiumExtensionViewModelProvider;
        dagger.internal.j_2<PreferencesViewModel> preferencesViewModelProvider;
        dagger.internal.j_2<SnapSetDoneViewModel> snapSetDoneViewModelProvider;
        dagger.internal.j_2<RatingFeedbackViewModel> ratingFeedbackViewModelProvider;
        dagger.internal.j_2<SnapToggleConfirmViewModel> snapToggleConfirmViewModelProvider;
        dagger.internal.j_2<FreemiumLockViewModel> freemiumLockViewModelProvider;
        dagger.internal.j_2<RatingViewModel> ratingViewModelProvider;
        dagger.internal.j_2<DraraRoRatingViewModel> draraRoRatingViewModelProvider;
        dagger.internal.j_2<ReferralHistoryViewModel> referralHistoryViewModelProvider;
        /**
         * Registered under TrackerClassNames.trackerViewModelClass rather than under a
         * ...ViewModelKey holder, so a search for a TrackerViewModelKey finds nothing.
         */
        dagger.internal.j_2<TrackerViewModel> trackerViewModelProvider;
        dagger.internal.j_2<FreemiumStatsViewModel> freemiumStatsViewModelProvider;
        dagger.internal.j_2<ReferralLandingViewModel> referralLandingViewModelProvider;
        dagger.internal.j_2<UserChoiceBillingViewModel> userChoiceBillingViewModelProvider;
        dagger.internal.j_2<UserEducationViewModel> userEducationViewModelProvider;
        dagger.internal.j_2<GrowthTriggerViewModel> growthTriggerViewModelProvider;
        dagger.internal.j_2<UserJourneyViewModel> userJourneyViewModelProvider;
        dagger.internal.j_2<GuideFollowUpViewModel> guideFollowUpViewModelProvider;
        dagger.internal.j_2<rejoin.RejoinViewModel> rejoinViewModelProvider;
        dagger.internal.j_2<VitalsHealthConnectViewModel> vitalsHealthConnectViewModelProvider;
        dagger.internal.j_2<DraraRoViewModel> draraRoViewModelProvider;
        dagger.internal.j_2<GuideSelectionViewModel> guideSelectionViewModelProvider;
        dagger.internal.j_2<ReminderScreenViewModel> reminderScreenViewModelProvider;
        dagger.internal.j_2<BloodGlucoseTrackerViewModel> bloodGlucoseTrackerViewModelProvider;
        dagger.internal.j_2<GuideViewModel> guideViewModelProvider;
        dagger.internal.j_2<RespiratoryRateViewModel> respiratoryRateViewModelProvider;
        dagger.internal.j_2<voicelog.VoiceLogViewModel> voiceLogViewModelProvider;
        dagger.internal.j_2<BookingSuccessViewModel> bookingSuccessViewModelProvider;
        dagger.internal.j_2<HealthConnectConnectionViewModel> healthConnectConnectionViewModelProvider;
        dagger.internal.j_2<ReturningUserViewModelV2> returningUserViewModelV2Provider;
        dagger.internal.j_2<BottomNavigationViewModel> bottomNavigationViewModelProvider;
        dagger.internal.j_2<healthconnect.HealthConnectSyncViewModel> healthConnectSyncViewModelProvider;
        /**
         * Registered under app.goal.MellaLorViewModelName.className, not a ...ViewModelKey holder.
         */
        dagger.internal.j_2<MellaLorViewModel> mellaLorViewModelProvider;
        dagger.internal.j_2<CallBookingViewModel> callBookingViewModelProvider;
        dagger.internal.j_2<RenmeNexListViewModel> renmeNexListViewModelProvider;
        dagger.internal.j_2<CallSchedulerViewModel> callSchedulerViewModelProvider;
        dagger.internal.j_2<HeartRateViewModel> heartRateViewModelProvider;
        dagger.internal.j_2<CallSuccessViewModel> callSuccessViewModelProvider;
        dagger.internal.j_2<IFHomeViewModel> ifHomeViewModelProvider;
        dagger.internal.j_2<ReturningUserViewModel> returningUserViewModelProvider;
        dagger.internal.j_2<IFStartEndViewModel> ifStartEndViewModelProvider;
        dagger.internal.j_2<LandingScreenViewModel> landingScreenViewModelProvider;
        /**
         * Distinct from IxraDexViewModel below: this one is keyed by
         * ixradex.CalorieBudgetViewModelKey and that one by ixradex.IxraDexViewModelKey, though
         * both share the ixradex key package.
         */
        dagger.internal.j_2<ixradex.CalorieBudgetViewModel> calorieBudgetViewModelProvider;
        dagger.internal.j_2<DorvaTraSnackBarViewModel> dorvaTraSnackBarViewModelProvider;
        dagger.internal.j_2<QuariRioViewModel> quariRioViewModelProvider;
        dagger.internal.j_2<CgmOffsetViewModel> cgmOffsetViewModelProvider;
        dagger.internal.j_2<DorvaTraUserEducationViewModel> dorvaTraUserEducationViewModelProvider;
        dagger.internal.j_2<CoachBusyViewModel> coachBusyViewModelProvider;
        dagger.internal.j_2<CoachCallPreferenceViewModel> coachCallPreferenceViewModelProvider;
        dagger.internal.j_2<DorvaTraViewModel> dorvaTraViewModelProvider;
        dagger.internal.j_2<RiaPersonalityViewModel> riaPersonalityViewModelProvider;
        dagger.internal.j_2<RalreRiaViewModel> ralreRiaViewModelProvider;
        dagger.internal.j_2<MealChangeViewModel> mealChangeViewModelProvider;
        /**
         * Registered under spcp.SpcpCallSuccessViewModelKey, whose casing of Spcp differs from the
         * SPCP in the type name.
         */
        dagger.internal.j_2<SPCPCallSuccessViewModel> spcpCallSuccessViewModelProvider;
        dagger.internal.j_2<RenvoNoViewModel> renvoNoViewModelProvider;
        dagger.internal.j_2<MealDetailsViewModel> mealDetailsViewModelProvider;
        dagger.internal.j_2<share.ShareViewModel> shareViewModelProvider;
        dagger.internal.j_2<CpDietPlanViewModel> cpDietPlanViewModelProvider;
        /**
         * Registered under app.sync3.SleepViewModelName, next to the activity entry keyed by
         * app.sync3.ActivityViewModelName, rather than under a healthconnect key.
         */
        dagger.internal.j_2<SleepHealthConnectViewModel> sleepHealthConnectViewModelProvider;
        dagger.internal.j_2<DashboardViewModel> dashboardViewModelProvider;
        dagger.internal.j_2<SmartDeviceViewModel> smartDeviceViewModelProvider;
        dagger.internal.j_2<IxraDexViewModel> ixraDexViewModelProvider;
        dagger.internal.j_2<CalneLorInfoObViewModel> calneLorInfoObViewModelProvider;
        /**
         * Left unset here, like the provider fields above.
         */
        private lifecycle.ViewModelLifecycleHolder appContext;

        // View-model providers keyed by the view-model class name.
        @Override
        public Map<Class<?>, inject.InstanceProvider<ViewModel>> viewModelFactories() {
            // Each put pairs a Class key with the provider field for the same view model. An
            // ImmutableMap cannot hold two values for one key, so each key class must appear once.
            // The expected size of 93 equals the count of put calls below. It is only a capacity
            // hint, so adding an entry without raising it still works. Guava's ImmutableMap keeps
            // insertion order, which here roughly follows the key names alphabetically; order does
            // not affect lookup. The snap home provider is keyed by MealCard.className and the
            // snap freemium config provider by
            // SnapFreemiumViewModelNames.snapFreemiumConfigViewModelName, so those two are not
            // found by searching for ...ViewModelKey.
            return dagger.internal.g.a(ImmutableMap.builderWithExpectedSize(93)
                    .put(aidietplan.AiDietPlanViewModelKey.className, aiDietPlanViewModelProvider)
                    .put(account.AccountViewModelKey.className, accountViewModelProvider)
                    .put(dalvatro.DalvaTroViewModelKey.className, dalvaTroViewModelProvider)
                    .put(app.sync3.ActivityViewModelName.className, activityHealthConnectViewModelProvider)
                    .put(com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModelKey.className, renmeNexPresenterProvider)
                    .put(com.obvivio.app_maintenance.AppMaintenanceViewModelKey.className, appMaintenanceViewModelProvider)
                    .put(AssistantMessageViewModelKey.className, assistantMessageViewModelProvider)
                    .put(autosnaprating.DraraRoRatingViewModelKey.className, draraRoRatingViewModelProvider)
                    .put(drararo.DraraRoViewModelKey.className, draraRoViewModelProvider)
                    .put(com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerViewModelKey.className, bloodGlucoseTrackerViewModelProvider)
                    .put(scheduler.BookingSuccessViewModelKey.className, bookingSuccessViewModelProvider)
                    .put(bottomnav.BottomNavigationViewModelKey.className, bottomNavigationViewModelProvider)
                    .put(ralritix.CallBookingViewModelKey.className, callBookingViewModelProvider)
                    .put(scheduler.CallSchedulerViewModelKey.className, callSchedulerViewModelProvider)
                    .put(ralritix.CallSuccessViewModelKey.className, callSuccessViewModelProvider)
                    .put(ixradex.CalorieBudgetViewModelKey.className, calorieBudgetViewModelProvider)
                    .put(com.obvivio.cgm.offset.presentation.CgmOffsetViewModelKey.className, cgmOffsetViewModelProvider)
                    .put(com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModelKey.className, coachBusyViewModelProvider)
                    .put(coachcallpreference.CoachCallPreferenceViewModelKey.className, coachCallPreferenceViewModelProvider)
                    .put(ralritix.RalreRiaViewModelKey.className, ralreRiaViewModelProvider)
                    .put(com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModelKey.className, renvoNoViewModelProvider)
                    .put(com.obvivio.basic.diet_plan.CpDietPlanViewModelKey.className, cpDietPlanViewModelProvider)
                    .put(dashboard.DashboardViewModelKey.className, dashboardViewModelProvider)
                    .put(calnelor.CalneLorInfoObViewModelKey.className, calneLorInfoObViewModelProvider)
                    .put(calnelor.LorneVikDetailViewModelKey.className, lorneVikDetailViewModelProvider)
                    .put(profile.EditProfileViewModelKey.className, editProfileViewModelProvider)
                    .put(com.obvivio.escalation.ui.EscalationViewModelKey.className, escalationViewModelProvider)
                    .put(expremium.ExPremiumViewModelKey.className, exPremiumViewModelProvider)
                    .put(com.obvivio.featureflags.internal.FaInternalViewModelKey.className, faInternalViewModelProvider)
                    .put(com.obvivio.food_ui.food_logs.view.FoodLogsViewModelKey.className, foodLogsViewModelProvider)
                    .put(com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModelKey.className, freemiumExtensionViewModelProvider)
                    .put(com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModelKey.className, freemiumLockViewModelProvider)
                    .put(FreemiumStatsViewModelKey.className, freemiumStatsViewModelProvider)
                    .put(growthtrigger.GrowthTriggerViewModelKey.className, growthTriggerViewModelProvider)
                    .put(aidietplan.GuideFollowUpViewModelKey.className, guideFollowUpViewModelProvider)
                    .put(GuideSelectionViewModelKey.className, guideSelectionViewModelProvider)
                    .put(aidietplan.GuideViewModelKey.className, guideViewModelProvider)
                    .put(healthconnect.HealthConnectConnectionViewModelKey.className, healthConnectConnectionViewModelProvider)
                    .put(healthconnect.HealthConnectSyncViewModelKey.className, healthConnectSyncViewModelProvider)
                    .put(healthloglist.RenmeNexListViewModelKey.className, renmeNexListViewModelProvider)
                    .put(heartrate.HeartRateViewModelKey.className, heartRateViewModelProvider)
                    .put(fasting.IFHomeViewModelKey.className, ifHomeViewModelProvider)
                    .put(fasting.IFStartEndViewModelKey.className, ifStartEndViewModelProvider)
                    .put(scheduler.LandingScreenViewModelKey.className, landingScreenViewModelProvider)
                    .put(com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModelKey.className, dorvaTraSnackBarViewModelProvider)
                    .put(com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModelKey.className, dorvaTraUserEducationViewModelProvider)
                    .put(DorvaTraViewModelKey.className, dorvaTraViewModelProvider)
                    .put(aidietplan.MealChangeViewModelKey.className, mealChangeViewModelProvider)
                    .put(aidietplan.MealDetailsViewModelKey.className, mealDetailsViewModelProvider)
                    .put(ixradex.IxraDexViewModelKey.className, ixraDexViewModelProvider)
                    .put(moretab.MoreTabViewModelKey.className, moreTabViewModelProvider)
                    .put(NewGenDashboardViewModelKey.className, newGenDashboardViewModelProvider)
                    .put(nfcaction.NfcActionViewModelKey.className, nfcActionViewModelProvider)
                    .put(passivetracking.PassiveTrackingObViewModelKey.className, passiveTrackingObViewModelProvider)
                    .put(path.PathViewModelKey.className, pathViewModelProvider)
                    .put(GardeLinViewModelKey.className, gardeLinViewModelProvider)
                    .put(aidietplan.PreferencesViewModelKey.className, preferencesViewModelProvider)
                    .put(ratingfeedback.RatingFeedbackViewModelKey.className, ratingFeedbackViewModelProvider)
                    .put(RatingViewModelKey.className, ratingViewModelProvider)
                    .put(com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModelKey.className, referralHistoryViewModelProvider)
                    .put(com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModelKey.className, referralLandingViewModelProvider)
                    .put(rejoin.RejoinViewModelKey.className, rejoinViewModelProvider)
                    .put(reminder.ReminderScreenViewModelKey.className, reminderScreenViewModelProvider)
                    .put(respiratory.RespiratoryRateViewModelKey.className, respiratoryRateViewModelProvider)
                    .put(returninguserv2.ReturningUserViewModelV2Key.className, returningUserViewModelV2Provider)
                    .put(com.obvivio.returninguser.presentation.ReturningUserViewModelKey.className, returningUserViewModelProvider)
                    .put(ui.QuariRioViewModelKey.className, quariRioViewModelProvider)
                    .put(riapersonality.RiaPersonalityViewModelKey.className, riaPersonalityViewModelProvider)
                    .put(spcp.SpcpCallSuccessViewModelKey.className, spcpCallSuccessViewModelProvider)
                    .put(share.ShareViewModelKey.className, shareViewModelProvider)
                    .put(app.sync3.SleepViewModelName.className, sleepHealthConnectViewModelProvider)
                    .put(smartdevice.SmartDeviceViewModelKey.className, smartDeviceViewModelProvider)
                    .put(snap.freemium.SnapFreemiumViewModelNames.snapFreemiumConfigViewModelName, snapFreemiumConfigViewModelProvider)
                    .put(BraroTroViewModelKey.className, braroTroViewModelProvider)
                    .put(SnapFeedbackViewModelKey.className, snapFeedbackViewModelProvider)
                    .put(snaphistory.SnapHistoryViewModelKey.className, snapHistoryViewModelProvider)
                    .put(snapgoal.SnapGoalViewModelKey.className, snapGoalViewModelProvider)
                    .put(MealCard.className, snapHomeViewModelProvider)
                    .put(com.obvivio.snap.insights.presentation.TorvaViaV2ViewModelKey.className, torvaViaV2ViewModelProvider)
                    .put(TorvaViaViewModelKey.className, torvaViaViewModelProvider)
                    .put(snapinternal.SnapInternalViewModelKey.className, snapInternalViewModelProvider)
                    .put(com.obvivio.snap.onboarding.presentation.MireVikViewModelKey.className, mireVikViewModelProvider)
                    .put(com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModelKey.className, snapPrivacySheetViewModelProvider)
                    .put(snapreview.SnapReviewViewModelKey.className, snapReviewViewModelProvider)
                    .put(com.obvivio.snap.set_done.SnapSetDoneViewModelKey.className, snapSetDoneViewModelProvider)
                    .put(SnapToggleConfirmViewModelKey.className, snapToggleConfirmViewModelProvider)
                    .put(TrackerClassNames.trackerViewModelClass, trackerViewModelProvider)
                    .put(billing.UserChoiceBillingViewModelKey.className, userChoiceBillingViewModelProvider)
                    .put(com.obvivio.snap.user_edu.presentation.UserEducationViewModelKey.className, userEducationViewModelProvider)
                    .put(com.obvivio.growth.triggers.ui.UserJourneyViewModelKey.className, userJourneyViewModelProvider)
                    .put(vitals.VitalsHealthConnectViewModelKey.className, vitalsHealthConnectViewModelProvider)
                    .put(voicelog.VoiceLogViewModelKey.className, voiceLogViewModelProvider)
                    .put(app.goal.MellaLorViewModelName.className, mellaLorViewModelProvider)
                    .a());
        }

        /**
         * Returns Guava's empty ImmutableMap, so no view model receives extra objects through this
         * path, and any attempt to add to the returned map throws UnsupportedOperationException.
         */
        @Override
        public Map<Class<?>, Object> viewModelExtras() {
            return ImmutableMap.of();
        }

        /**
         * Returns the screen-content preference as a kotlin.Lazy produced by
         * LazyPreferencesFactory. It combines applicationModule with a Context taken from the
         * parent component's application-context module.
         */
        Lazy<com.obvivio.basic.persistence.ScreenContentPreference> lazyPersistence() {
            // The Context is resolved again on every call through ContextProviderFactory, the same
            // path used by draraRoNetworkUseCase(), storageSpaceChecker() and
            // dashboardSyncHelper().
            return app.di.LazyPreferencesFactory.provideLazyPreferences(applicationModule,
                    appcontext.ContextProviderFactory.provideContext(AppComponentImpl.applicationContextModule(parentComponent)));
        }

        /**
         * Each call wraps the repository from dashboardCardRepositoryProvider in a new
         * DashboardCardUseCase; whether the repository itself is shared depends on that provider.
         */
        dashboardcards.DashboardCardUseCase dashboardCardUseCase() {
            return new dashboardcards.DashboardCardUseCase(dashboardCardRepositoryProvider.get());
        }

        /**
         * Builds a repository from three parts: a new remote source, a new local source and the
         * parent's dispatcher. Each call creates its own pair of data sources. The argument order
         * is remote, local, dispatcher.
         */
        MoreTabConfigRepositoryImpl moreTabConfigRepository() {
            return new MoreTabConfigRepositoryImpl(moreTabRemoteDataSource(), moreTabLocalDataSource(),
                    parentComponent.dispatcherProvider.get());
        }

        /**
         * Pairs the snap database with the DraraRo DAO. draraRoNetworkUseCase() draws on the same
         * snapDatabaseProvider, so both use cases get the database from one provider.
         */
        DraraRoDbUseCase draraRoDbUseCase() {
            return new DraraRoDbUseCase(snapDatabaseProvider.get(), draraRoDaoProvider.get());
        }

        /**
         * Backed by the parent component's sharedPreferences(), so the local More-tab data lives
         * in the app-wide preferences rather than in a store owned by this component.
         */
        MoreTabLocalDataSource moreTabLocalDataSource() {
            return new MoreTabLocalDataSource(parentComponent.sharedPreferences());
        }

        /**
         * Takes six arguments in a fixed order: Context, DraraRo API, DraraRo preferences,
         * dispatcher, event logger, snap database. All but the last come from the parent
         * component; the database comes from this component's snapDatabaseProvider.
         */
        DraraRoNetworkUseCase draraRoNetworkUseCase() {
            return new DraraRoNetworkUseCase(
                    appcontext.ContextProviderFactory.provideContext(AppComponentImpl.applicationContextModule(parentComponent)),
                    parentComponent.draraRoApiProvider.get(), parentComponent.draraRoPreferencesProvider.get(),
                    parentComponent.dispatcherProvider.get(), parentComponent.eventLoggerProvider.get(),
                    snapDatabaseProvider.get());
        }

        /**
         * Creates its API client through MoreTabApiFactory, using the parent's More-tab module
         * from AppComponentImpl.moreTabModule(parentComponent).
         */
        MoreTabRemoteDataSource moreTabRemoteDataSource() {
            // A new API object is requested on each call, so every remote source built here has
            // its own reference as returned by that factory.
            return new MoreTabRemoteDataSource(
                    moretabapi.MoreTabApiFactory.provide(AppComponentImpl.moreTabModule(parentComponent)));
        }

        /**
         * Each call builds a new RalriTixRepo through ralriTixRepo(). Repositories created
         * for slot fetching, slot booking and the calendar are separate objects.
         */
        coachslots.FetchSlotsUseCase fetchSlotsUseCase() {
            // Each call runs the full chain: ralriTixRepo() builds a remote source, which gets its
            // API from RalriTixApiFactory, plus a local source over the parent's RalriTix
            // preferences.
            return new coachslots.FetchSlotsUseCase(ralriTixRepo());
        }

        /**
         * Combines five dependencies in this order: NFC action DAO, the parent's user manager, NFC
         * action API, NFC action preferences and an HTTP client. Only the user manager comes from
         * parentComponent.
         */
        NfcActionDataRepoImpl nfcActionDataRepo() {
            return new NfcActionDataRepoImpl(nfcActionDaoProvider.get(), parentComponent.userManagerProvider.get(),
                    nfcActionApiProvider.get(), nfcActionPreferencesProvider.get(), httpClientProvider.get());
        }

        /**
         * Combines the object returned by ralviMex() with the parent's consultation API and
         * dispatcher.
         */
        BookConsultationCallUseCase bookConsultationCallUseCase() {
            return new BookConsultationCallUseCase(ralviMex(), parentComponent.consultationApiProvider.get(),
                    parentComponent.dispatcherProvider.get());
        }

        /**
         * Calls nfcActionDataRepo() each time, so every use case gets its own repository instance.
         */
        NfcActionDataUseCase nfcActionDataUseCase() {
            return new NfcActionDataUseCase(nfcActionDataRepo());
        }

        /**
         * Shares consultationRepoProvider with consultationStatusUseCase(); both use cases draw
         * their repository from that one provider.
         */
        BookConsultationUseCase bookConsultationUseCase() {
            return new BookConsultationUseCase(consultationRepoProvider.get());
        }

        /**
         * Shares offsetRepoProvider with offsetUploadUseCase(), so the history and upload use
         * cases draw from the same repository provider.
         */
        OffsetHistoryUseCase offsetHistoryUseCase() {
            return new OffsetHistoryUseCase(offsetRepoProvider.get());
        }

        /**
         * Unlike most methods here, it takes the Application rather than a plain Context, via
         * ApplicationProviderFactory. It also gets its own new RalriTixRepo through
         * ralriTixRepo(), separate from the ones behind the slot-fetching and booking use cases.
         */
        CallBookingCalendarUseCase callBookingCalendarUseCase() {
            return new CallBookingCalendarUseCase(
                    appcontext.ApplicationProviderFactory.provideApplication(AppComponentImpl.applicationContextModule(parentComponent)),
                    ralriTixRepo());
        }

        /**
         * Draws from the same offsetRepoProvider as offsetHistoryUseCase().
         */
        OffsetUploadUseCase offsetUploadUseCase() {
            return new OffsetUploadUseCase(offsetRepoProvider.get());
        }

        /**
         * Wraps the repository from calorieBudgetRepoProvider; the editor use case holds no other
         * dependency.
         */
        CalorieBudgetEditorUseCase calorieBudgetEditorUseCase() {
            return new CalorieBudgetEditorUseCase(calorieBudgetRepoProvider.get());
        }

        /**
         * Calls snapMealRepository() on each invocation, so each new SnapMealUseCase receives
         * whatever that method returns at that moment.
         */
        snapmeal.SnapMealUseCase snapMealUseCase() {
            return new snapmeal.SnapMealUseCase(snapMealRepository());
        }

        /**
         * Gets its repository from snapUploadRepositoryProvider rather than from a factory method,
         * so how the repository is shared follows that provider.
         */
        snapupload.SnapUploadUseCase snapUploadUseCase() {
            return new snapupload.SnapUploadUseCase(snapUploadRepositoryProvider.get());
        }

        /**
         * Builds the repository through FoodReminderRepositoryFactory. It combines
         * foodReminderModule with a notification manager that NotificationManagerFactory provides
         * from notificationModule during this same call.
         */
        foodreminder.FoodReminderRepository foodReminderRepository() {
            return foodremindermodule.FoodReminderRepositoryFactory.provide(foodReminderModule,
                    notification.NotificationManagerFactory.provide(notificationModule));
        }

        /**
         * Reads and writes through the parent component's ralriTixPreferences(), so the local
         * booking data sits in a store owned by the parent component.
         */
        coachbookinglocal.RalriTixLocalDataSource ralriTixLocalDataSource() {
            return new coachbookinglocal.RalriTixLocalDataSource(parentComponent.ralriTixPreferences());
        }

        /**
         * Uses its own new RalriTixRepo, separate from the one built for fetchSlotsUseCase().
         */
        coachslots.BookSlotUseCase bookSlotUseCase() {
            return new coachslots.BookSlotUseCase(ralriTixRepo());
        }

        /**
         * Gets its API from RalriTixApiFactory using
         * AppComponentImpl.ralriTixModule(parentComponent). It is called once per ralriTixRepo()
         * call.
         */
        RalriTixRemoteDataSource ralriTixRemoteDataSource() {
            return new RalriTixRemoteDataSource(
                    coachbookingapi.RalriTixApiFactory.provide(AppComponentImpl.ralriTixModule(parentComponent)));
        }

        /**
         * Uses the same consultationRepoProvider as bookConsultationUseCase(), so status checks
         * and bookings go through one repository provider.
         */
        consultation.ConsultationStatusUseCase consultationStatusUseCase() {
            return new consultation.ConsultationStatusUseCase(consultationRepoProvider.get());
        }

        /**
         * The central builder for the call-booking chain. fetchSlotsUseCase(), bookSlotUseCase()
         * and callBookingCalendarUseCase() each call it, so each use case gets its own repository
         * with its own remote and local data sources. Any state a RalriTixRepo holds in memory is
         * not shared among those use cases.
         */
        RalriTixRepo ralriTixRepo() {
            // The argument order is remote first, then local, matching the RalriTixRepo
            // constructor.
            return new RalriTixRepo(ralriTixRemoteDataSource(), ralriTixLocalDataSource());
        }

        /**
         * Creates a new StorageSpaceChecker over the application Context on every call; the
         * checker holds no other dependency.
         */
        StorageSpaceChecker storageSpaceChecker() {
            return new StorageSpaceChecker(
                    appcontext.ContextProviderFactory.provideContext(AppComponentImpl.applicationContextModule(parentComponent)));
        }

        /**
         * Gets the daily-event config from DailyEventConfigFactory with dailyEventModule on each
         * call and pairs it with the parent's dispatcher.
         */
        DailyEventFireUseCase dailyEventFireUseCase() {
            return new DailyEventFireUseCase(dailyevent.DailyEventConfigFactory.provide(dailyEventModule),
                    parentComponent.dispatcherProvider.get());
        }

        /**
         * Wraps the repository from referralRewardsRepoProvider in a new use case per call.
         */
        ReferralRewardsHistoryUseCase referralRewardsHistoryUseCase() {
            return new ReferralRewardsHistoryUseCase(referralRewardsRepoProvider.get());
        }

        /**
         * Unlike the other factory methods, which call get() on their providers, this one passes
         * each of its five providers through d_2.b. The constructor order is meal suggestions,
         * trackers helper, weight, the parent's dashboard repository, and body. Four providers
         * belong to this component and one, dashboardRepoProvider, to the parent.
         */
        DashboardResponseUseCase dashboardResponseUseCase() {
            return new DashboardResponseUseCase(dagger.internal.d_2.b(mealSuggestionRepoProvider),
                    dagger.internal.d_2.b(newGenTrackersHelperProvider),
                    dagger.internal.d_2.b(weightRepoProvider),
                    dagger.internal.d_2.b(parentComponent.dashboardRepoProvider),
                    dagger.internal.d_2.b(bodyRepoProvider));
        }

        /**
         * Wraps the repository from reportRepositoryProvider in a new ReportUseCase.
         */
        ReportUseCase reportUseCase() {
            return new ReportUseCase(reportRepositoryProvider.get());
        }

        /**
         * Every dependency comes from the parent component. The argument order is Context, user
         * manager, event logger, remote config.
         */
        dashboardsync.DashboardSyncHelper dashboardSyncHelper() {
            return new dashboardsync.DashboardSyncHelper(
                    appcontext.ContextProviderFactory.provideContext(AppComponentImpl.applicationContextModule(parentComponent)),
                    parentComponent.userManagerProvider.get(), parentComponent.eventLoggerProvider.get(),
                    parentComponent.remoteConfigProvider.get());
        }

        /**
         * Gets its API through ReturningUserApiFactory with
         * AppComponentImpl.returningUserModule(parentComponent). That same module also supplies
         * the local source and preferences in returningUserRepo().
         */
        ReturningUserRemoteDataSource returningUserRemoteDataSource() {
            return new ReturningUserRemoteDataSource(
                    returningusermodule.ReturningUserApiFactory.provide(AppComponentImpl.returningUserModule(parentComponent)));
        }

        /**
         * One of four use cases here, with mealLogUpdateUseCase(), reviewDataUseCase() and
         * mealLogFetchUseCase(), that draw from mealLogRepositoryProvider. Deleting, updating,
         * reviewing and fetching meal logs therefore all go through repositories from one
         * provider.
         */
        DeleteFoodUseCase deleteFoodUseCase() {
            return new DeleteFoodUseCase(mealLogRepositoryProvider.get());
        }

        /**
         * Takes five arguments in order: a new remote source, a local source, the profile
         * repository, preferences and the parent's dispatcher.
         * AppComponentImpl.returningUserModule(parentComponent) is looked up three times per call:
         * once inside returningUserRemoteDataSource() and once each for the local source and the
         * preferences.
         */
        ReturningUserRepo returningUserRepo() {
            return new ReturningUserRepo(returningUserRemoteDataSource(),
                    returningusermodule.ReturningUserLocalFactory.provide(AppComponentImpl.returningUserModule(parentComponent)),
                    profileRepositoryProvider.get(),
                    returningusermodule.ReturningUserPreferencesFactory.provide(AppComponentImpl.returningUserModule(parentComponent)),
                    parentComponent.dispatcherProvider.get());
        }

        /**
         * Draws from the same mealLogRepositoryProvider as the delete, review and fetch use cases.
         */
        snapreviewdata.MealLogUpdateUseCase mealLogUpdateUseCase() {
            return new snapreviewdata.MealLogUpdateUseCase(mealLogRepositoryProvider.get());
        }

        /**
         * Draws from mealLogRepositoryProvider as well, like the other meal-log use cases.
         */
        ReviewDataUseCase reviewDataUseCase() {
            return new ReviewDataUseCase(mealLogRepositoryProvider.get());
        }

        /**
         * Wraps the repository from deviceManagerRepoProvider in a new DeviceManagerUseCase on
         * each call.
         */
        DeviceManagerUseCase deviceManagerUseCase() {
            return new DeviceManagerUseCase(deviceManagerRepoProvider.get());
        }

        /**
         * Draws from mealLogRepositoryProvider as well, like the delete, update and review use
         * cases.
         */
        snapreviewdata.MealLogFetchUseCase mealLogFetchUseCase() {
            return new snapreviewdata.MealLogFetchUseCase(mealLogRepositoryProvider.get());
        }

        /**
         * Creates a new WelneTorRepository on each call over the API taken from
         * welneTorApiProvider.
         */
        welnetor.WelneTorRepository welneTorRepository() {
            return new welnetor.WelneTorRepository(welneTorApiProvider.get());
        }

        /**
         * Named as an adapter, but it returns a ReturningUserSaver built over a new repository
         * from returningUserRepo(). Each saver therefore works through its own repository and its
         * own remote source.
         */
        returninguser.onboarding.ReturningUserSaver returningUserAdapter() {
            return new returninguser.onboarding.ReturningUserSaver(returningUserRepo());
        }
    }
}
