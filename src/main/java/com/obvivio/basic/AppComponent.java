/*
 * Holds the view-model level of a Dagger object graph in a private nested component. Its fields
 * are lazy Provider handles for view models and for the repositories, API services, preferences,
 * helpers and use cases around them. It also holds the module objects, parent components and saved
 * state those handles can draw on. A caller gets an object by calling get() on the matching
 * provider field, and that provider may in turn read other provider fields, a module object, the
 * saved state handle or a parent component. The provider fields start as null and must be assigned
 * before any get(), while the module, parent and saved-state fields are final and fixed when an
 * instance is built.
 */
package com.obvivio.basic;

import android.content.ClipboardManager;
import androidx.lifecycle.SavedStateHandle;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.assistant.loader.data.QuariRioRepo;
import com.obvivio.basic.assistant.loader.presentation.QuariRioViewModel;
import com.obvivio.basic.assistant.personality.presentation.viewmodel.RiaPersonalityViewModel;
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallBookingViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel;
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref;
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel;
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel;
import com.obvivio.basic.dashboard.new_gen.NewGenTrackersHelper;
import com.obvivio.basic.dashboard.new_gen.usecase.CgmDashboardHelper;
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel;
import com.obvivio.basic.diet_plan.CpDietPlanViewModel;
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel;
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel;
import com.obvivio.basic.expert_selection.paid_user.data.CoachCallPreferenceRepository;
import com.obvivio.basic.expert_selection.paid_user.viewmodel.CoachCallPreferenceViewModel;
import com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel;
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel;
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel;
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel;
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel;
import com.obvivio.basic.returning_user_revamp.presentation.viewmodel.ReturningUserViewModelV2;
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.ExPremiumViewModel;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUseCaseDi;
import com.obvivio.basic.viewmodel.PassiveTrackingObViewModel;
import com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel;
import com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel;
import com.obvivio.cgm.offset.presentation.CgmOffsetViewModel;
import com.obvivio.escalation.ui.EscalationViewModel;
import com.obvivio.featureflags.internal.FaInternalViewModel;
import com.obvivio.food_ui.food_logs.domain.FoodLogUseCase;
import com.obvivio.food_ui.food_logs.domain.SnapHookUseCase;
import com.obvivio.food_ui.meal_editor.domain.usecase.IxraDexUseCase;
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel;
import com.obvivio.food_ui.reminder.presentation.viewmodel.ReminderScreenViewModel;
import com.obvivio.growth.triggers.ui.UserJourneyViewModel;
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel;
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel;
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel;
import com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel;
import com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerViewModel;
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel;
import com.obvivio.lordevel.domain.IFEatingWindowUseCase;
import com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel;
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService;
import com.obvivio.mealtype.data.remote.IxraDexApiService;
import com.obvivio.moretab.viewmodel.MoreTabViewModel;
import com.obvivio.new_gen.active_choices.DalvaTroViewModel;
import com.obvivio.new_gen.active_choices.data.DalvaTroRepo;
import com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel;
import com.obvivio.new_gen.timeline.TimelineUseCase;
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;
import com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel;
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel;
import com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel;
import com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel;
import com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel;
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper;
import com.obvivio.rating.presentation.RatingViewModel;
import com.obvivio.returninguser.presentation.ReturningUserViewModel;
import com.obvivio.snap.auto.DraraRoViewModel;
import com.obvivio.snap.data.offline.SnapDatabase;
import com.obvivio.snap.data.offline.SnapInternalDatabase;
import com.obvivio.snap.discovery.ui.BraroTroViewModel;
import com.obvivio.snap.feedback.SnapFeedbackViewModel;
import com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel;
import com.obvivio.snap.gallery.presentation.LorviRoViewModel;
import com.obvivio.snap.home.presentation.SnapHomeViewModel;
import com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel;
import com.obvivio.snap.insights.presentation.SnapInsightsViewModel;
import com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel;
import com.obvivio.snap.rating.presentation.viewmodel.DraraRoRatingViewModel;
import com.obvivio.snap.user_edu.presentation.UserEducationViewModel;
import com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel;
import com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel;
import com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel;
import dagger.internal.Provider;

/**
 * AppComponent cannot be subclassed. Its nested component is private, so only code inside
 * AppComponent can name or construct it. Being static, the nested class carries no hidden
 * reference to an AppComponent instance, so anything it needs from outside must arrive through its
 * own fields.
 */
public final class AppComponent {

  // View-model scoped component: holds the providers of this scope and the module instances it draws on.
  private static final class ViewModelComponentImpl extends ViewModelComponentBase {
    /**
     * Each Provider field is neither final nor initialized where it is declared, so it holds null
     * until assigned. Calling get() on one before that throws NullPointerException, so wiring must
     * finish before any view model is requested. The fields are package-private, so other code in
     * com.obvivio.basic can read them directly.
     */
    Provider<RatingViewModel> ratingViewModelProvider;
    /**
     * A Provider defers construction: holding this field builds no repository until get() is
     * called. Whether two get() calls return the same object depends on the provider assigned
     * here, not on the field's type.
     */
    Provider<trackerdata.TrackerRepository> trackerRepositoryProvider;
    Provider<DraraRoRatingViewModel> draraRoRatingViewModelProvider;
    Provider<freemiumstats.FreemiumStatsRepository> freemiumStatsRepositoryProvider;
    Provider<ReferralHistoryViewModel> referralHistoryViewModelProvider;
    Provider<TrackerViewModel> trackerViewModelProvider;
    /**
     * SnapDatabase and SnapInternalDatabase, declared a few lines below, are distinct types with
     * separate providers. Each is requested through its own field, and neither can stand in for
     * the other by type.
     */
    Provider<SnapDatabase> snapDatabaseProvider;
    Provider<FreemiumStatsViewModel> freemiumStatsViewModelProvider;
    Provider<ReferralLandingViewModel> referralLandingViewModelProvider;
    Provider<billingdata.BillingRepository> billingRepositoryProvider;
    Provider<SnapInternalDatabase> snapInternalDatabaseProvider;
    Provider<growthtrigger.GrowthTriggerRepository> growthTriggerRepositoryProvider;
    /**
     * The reminder feature has its API service, repository, preference, use case and screen view
     * model providers in this one component. Any of these layers can be requested on its own
     * without going through ReminderScreenViewModel.
     */
    Provider<reminderapi.ReminderApiService> reminderApiServiceProvider;
    Provider<UserChoiceBillingViewModel> userChoiceBillingViewModelProvider;
    Provider<snapstore.SnapLocalDataSource> snapLocalDataSourceProvider;
    /**
     * Types from other packages, such as this one under app.growth4, are written with qualified
     * names. Types imported at the top of the file are written by simple name; both forms refer to
     * a single class.
     */
    Provider<app.growth4.GrowthTriggerPreference> growthTriggerPreferenceProvider;
    Provider<reminderrepo.ReminderRepository> reminderRepositoryProvider;
    Provider<UserEducationViewModel> userEducationViewModelProvider;
    Provider<snaprepo.SnapRepository> snapRepositoryProvider;
    Provider<GrowthTriggerViewModel> growthTriggerViewModelProvider;
    Provider<reminderprefs.ReminderPreference> reminderPreferenceProvider;
    Provider<UserJourneyViewModel> userJourneyViewModelProvider;
    Provider<drararo.DraraRoHelper> draraRoHelperProvider;
    Provider<GuideFollowUpViewModel> guideFollowUpViewModelProvider;
    Provider<reminderdomain.ReminderUseCase> reminderUseCaseProvider;
    Provider<VitalsHealthConnectViewModel> vitalsHealthConnectViewModelProvider;
    Provider<DraraRoViewModel> draraRoViewModelProvider;
    Provider<GuideSelectionViewModel> guideSelectionViewModelProvider;
    Provider<ReminderScreenViewModel> reminderScreenViewModelProvider;
    Provider<watertagapi.MellaLorApiService> mellaLorApiServiceProvider;
    Provider<BloodGlucoseTrackerViewModel> bloodGlucoseTrackerViewModelProvider;
    Provider<GuideViewModel> guideViewModelProvider;
    Provider<RespiratoryRateViewModel> respiratoryRateViewModelProvider;
    Provider<watertagrepo.MellaLorRepository> mellaLorRepositoryProvider;
    Provider<BookingSuccessViewModel> bookingSuccessViewModelProvider;
    Provider<HealthConnectConnectionViewModel> healthConnectConnectionViewModelProvider;
    /**
     * ReturningUserViewModelV2, from the returning_user_revamp package, and
     * ReturningUserViewModel, from com.obvivio.returninguser, are different classes. Both have
     * providers, so either screen variant can be built from the same component instance.
     */
    Provider<ReturningUserViewModelV2> returningUserViewModelV2Provider;
    Provider<watertagprefs.MellaLorPreference> mellaLorPreferenceProvider;
    Provider<BottomNavigationViewModel> bottomNavigationViewModelProvider;
    Provider<renmenex.RenmeNexRepository> renmeNexRepositoryProvider;
    /**
     * The returning-user API service, repository and use case each have their own provider. A use
     * case obtained here is not tied to any one view model instance.
     */
    Provider<returninguserapi.ReturningUserApiService> returningUserApiServiceProvider;
    Provider<MellaLorViewModel> mellaLorViewModelProvider;
    Provider<CallBookingViewModel> callBookingViewModelProvider;
    Provider<RenmeNexListViewModel> renmeNexListViewModelProvider;
    Provider<returninguserrepo.ReturningUserRepository> returningUserRepositoryProvider;
    Provider<CallSchedulerViewModel> callSchedulerViewModelProvider;
    Provider<HeartRateViewModel> heartRateViewModelProvider;
    Provider<returninguserdomain.ReturningUserUseCase> returningUserUseCaseProvider;
    Provider<CallSuccessViewModel> callSuccessViewModelProvider;
    Provider<IFHomeViewModel> ifHomeViewModelProvider;
    Provider<ReturningUserViewModel> returningUserViewModelProvider;
    Provider<CalorieBudgetEditorApiService> calorieBudgetEditorApiServiceProvider;
    Provider<IFStartEndViewModel> ifStartEndViewModelProvider;
    Provider<quaririo.QuariRioApiService> quariRioApiServiceProvider;
    Provider<mealrepo.CalorieBudgetEditorRepository> calorieBudgetEditorRepositoryProvider;
    Provider<LandingScreenViewModel> landingScreenViewModelProvider;
    /**
     * QuariRioRepo is imported and named directly, while its API service above is qualified. Both
     * are resolved lazily through their providers, in the same way as the rest.
     */
    Provider<QuariRioRepo> quariRioRepoProvider;
    Provider<budgeteditor.CalorieBudgetEditorViewModel> calorieBudgetEditorViewModelProvider;
    Provider<DorvaTraSnackBarViewModel> dorvaTraSnackBarViewModelProvider;
    Provider<QuariRioViewModel> quariRioViewModelProvider;
    Provider<cgmoffset.CgmOffsetRepository> cgmOffsetRepositoryProvider;
    Provider<dorvatra.DorvaTraRepository> dorvaTraRepositoryProvider;
    Provider<AssistantPreference> assistantPreferenceProvider;
    Provider<CgmOffsetViewModel> cgmOffsetViewModelProvider;
    Provider<DorvaTraUserEducationViewModel> dorvaTraUserEducationViewModelProvider;
    Provider<riapersonality.RiaPersonalityApiService> riaPersonalityApiServiceProvider;
    Provider<CoachBusyViewModel> coachBusyViewModelProvider;
    Provider<manualsnapedu.DorvaTraPreference> dorvaTraPreferenceProvider;
    Provider<app.assistant.personality.RiaPersonalityRepository> riaPersonalityRepositoryProvider;
    Provider<CoachCallPreferenceViewModel> coachCallPreferenceViewModelProvider;
    Provider<DorvaTraViewModel> dorvaTraViewModelProvider;
    Provider<RiaPersonalityViewModel> riaPersonalityViewModelProvider;
    Provider<RalreRiaViewModel> ralreRiaViewModelProvider;
    Provider<MealChangeViewModel> mealChangeViewModelProvider;
    Provider<SPCPCallSuccessViewModel> spcpCallSuccessViewModelProvider;
    Provider<RenvoNoViewModel> renvoNoViewModelProvider;
    Provider<MealDetailsViewModel> mealDetailsViewModelProvider;
    /**
     * The sleep repository, SleepTrackingHelper and SleepHealthConnectViewModel are spread through
     * the field list rather than grouped. Declaration position plays no part in how a field is
     * found; only its name and type do.
     */
    Provider<sleepdata.SleepRepository> sleepRepositoryProvider;
    Provider<dietplandata.CpDietPlanRepository> cpDietPlanRepositoryProvider;
    Provider<IxraDexApiService> ixraDexApiServiceProvider;
    Provider<sleeptracking.SleepTrackingHelper> sleepTrackingHelperProvider;
    Provider<CpDietPlanViewModel> cpDietPlanViewModelProvider;
    Provider<mealtype.editor.IxraDexRepository> ixraDexRepositoryProvider;
    Provider<SleepHealthConnectViewModel> sleepHealthConnectViewModelProvider;
    Provider<DashboardViewModel> dashboardViewModelProvider;
    Provider<MealTypeHelper> mealTypeHelperProvider;
    Provider<smartdeviceapi.SmartDeviceApiService> smartDeviceApiServiceProvider;
    Provider<diyapi.DiyApiService> diyApiServiceProvider;
    Provider<IxraDexUseCase> ixraDexUseCaseProvider;
    Provider<smartdevicerepo.SmartDeviceRepository> smartDeviceRepositoryProvider;
    /**
     * One network.ApiClient provider sits among the many per-feature API service providers.
     * networkModule is held as a final field further down, so both are resolved within this
     * component instance.
     */
    Provider<network.ApiClient> apiClientProvider;
    Provider<IFEatingWindowUseCase> ifEatingWindowUseCaseProvider;
    Provider<SmartDeviceViewModel> smartDeviceViewModelProvider;
    Provider<diydata.CalneLorRepository> calneLorRepositoryProvider;
    Provider<IxraDexViewModel> ixraDexViewModelProvider;
    Provider<snapdiscoveryapi.BraroTroApiService> braroTroApiServiceProvider;
    Provider<dietapi.DietPlanApiService> dietPlanApiServiceProvider;
    Provider<CalneLorInfoObViewModel> calneLorInfoObViewModelProvider;
    Provider<MoreTabViewModel> moreTabViewModelProvider;
    Provider<snapdiscoveryprefs.BraroTroPreference> braroTroPreferenceProvider;
    Provider<dietprefs.DietPlanPreference> dietPlanPreferenceProvider;
    /**
     * userProfileProvider and profileProvider, further down, share the type Provider<Profile> but
     * are separate fields that can be assigned different sources. Code needing a Profile must use
     * the field it was wired to, since the two get() results need not be the same object.
     */
    Provider<Profile> userProfileProvider;
    Provider<dashboardapi.DashboardApiService> dashboardApiServiceProvider;
    Provider<snapdiscoveryrepo.BraroTroRepository> braroTroRepositoryProvider;
    Provider<dietrepo.DietPlanRepository> dietPlanRepositoryProvider;
    Provider<CoachCallPreferenceRepository> coachCallPreferenceRepositoryProvider;
    Provider<dashboardprefs.DashboardPreference> dashboardPreferenceProvider;
    Provider<snaphelper.SnapConfigHelper> snapConfigHelperProvider;
    Provider<AIDietPlanViewModel> aiDietPlanViewModelProvider;
    Provider<diydata.LorneVikRepository> lorneVikRepositoryProvider;
    Provider<app.dashboard.sync2.DashboardRepository> dashboardRepositoryProvider;
    Provider<BraroTroViewModel> braroTroViewModelProvider;
    Provider<Profile> profileProvider;
    Provider<diydomain.LorneVikUseCase> lorneVikUseCaseProvider;
    Provider<NewGenTrackersHelper> newGenTrackersHelperProvider;
    Provider<SnapFeedbackViewModel> snapFeedbackViewModelProvider;
    Provider<AccessContactBookPref> accessContactBookPrefProvider;
    Provider<LorneVikDetailViewModel> lorneVikDetailViewModelProvider;
    Provider<cgmdata.CgmRepository> cgmRepositoryProvider;
    Provider<SnapFreemiumConfigViewModel> snapFreemiumConfigViewModelProvider;
    /**
     * contactsHelperProvider and contactsHelperBindingProvider, a few lines below, are both typed
     * as ContactsHelper providers. They can be assigned independently, so choosing the wrong one
     * can yield a differently built helper.
     */
    Provider<contactsync.ContactsHelper> contactsHelperProvider;
    Provider<escalationdata.EscalationRepository> escalationRepositoryProvider;
    Provider<cgmprefs.CgmPreference> cgmPreferenceProvider;
    Provider<lorviro.LorviRoRepository> lorviRoRepositoryProvider;
    Provider<contactsync.ContactsHelper> contactsHelperBindingProvider;
    Provider<escalationapi.EscalationApiService> escalationApiServiceProvider;
    Provider<CgmDashboardHelper> cgmDashboardHelperProvider;
    Provider<snapgalleryprefs.LorviRoPreference> lorviRoPreferenceProvider;
    Provider<contactsapi.ContactsApiService> contactsApiServiceProvider;
    Provider<EscalationViewModel> escalationViewModelProvider;
    Provider<TimelineUseCase> timelineUseCaseProvider;
    Provider<snapgalleryapi.LorviRoApiService> lorviRoApiServiceProvider;
    Provider<contactsrepo.ContactsRepository> contactsRepositoryProvider;
    Provider<expremium.ExPremiumRepository> exPremiumRepositoryProvider;
    Provider<NewGenDashboardViewModel> newGenDashboardViewModelProvider;
    Provider<LorviRoViewModel> lorviRoViewModelProvider;
    Provider<choiceprefs.DalvaTroPreference> dalvaTroPreferenceProvider;
    Provider<expremiumdomain.ExPremiumUseCase> exPremiumUseCaseProvider;
    Provider<NfcActionPreference> nfcActionPreferenceProvider;
    Provider<SnapHomeViewModel> snapHomeViewModelProvider;
    Provider<DalvaTroRepo> dalvaTroRepoProvider;
    Provider<ExPremiumViewModel> exPremiumViewModelProvider;
    /**
     * nfcActionRepositoryProvider and nfcActionRepositoryBindingProvider, a few lines below, both
     * provide NfcActionRepository. As with the other paired fields, each must be used where it was
     * wired.
     */
    Provider<nfcdata.NfcActionRepository> nfcActionRepositoryProvider;
    Provider<snapinsights.SnapInsightsRepository> snapInsightsRepositoryProvider;
    Provider<feedbackapi.FeatureFeedbackApiService> featureFeedbackApiServiceProvider;
    Provider<FaInternalViewModel> faInternalViewModelProvider;
    Provider<nfcdata.NfcActionRepository> nfcActionRepositoryBindingProvider;
    Provider<TorvaViaV2ViewModel> torvaViaV2ViewModelProvider;
    Provider<feedbackrepo.FeatureFeedbackRepository> featureFeedbackRepositoryProvider;
    Provider<foodlog.FoodLogRepository> foodLogRepositoryProvider;
    Provider<NfcActionViewModel> nfcActionViewModelProvider;
    Provider<SnapInsightsViewModel> snapInsightsViewModelProvider;
    Provider<FeatureFeedbackHelper> featureFeedbackHelperProvider;
    Provider<app.cgm.settings.FoodLogDataSource> foodLogDataSourceProvider;
    Provider<PassiveTrackingObViewModel> passiveTrackingObViewModelProvider;
    Provider<snapinternal.SnapInternalRepository> snapInternalRepositoryProvider;
    Provider<DalvaTroViewModel> dalvaTroViewModelProvider;
    Provider<FoodLogUseCase> foodLogUseCaseProvider;
    Provider<ratingapi.RatingApiService> ratingApiServiceProvider;
    /**
     * ClipboardManager is an Android system service. Behind a Provider, nothing touches the system
     * clipboard until get() is called.
     */
    Provider<ClipboardManager> clipboardManagerProvider;
    Provider<ActivityHealthConnectViewModel> activityHealthConnectViewModelProvider;
    Provider<SnapHookUseCase> snapHookUseCaseProvider;
    Provider<rating.ui.RatingRepository> ratingRepositoryProvider;
    Provider<SnapInternalViewModel> snapInternalViewModelProvider;
    /**
     * A field initializer runs before the constructor body, so this self reference is non-null
     * throughout construction. Providers created during wiring can keep it and reach the other
     * fields once they are assigned.
     */
    private final ViewModelComponentImpl viewModelComponentImpl = this;
    /**
     * The class is static, so its parent components are not reachable implicitly. These two final
     * references give access to the singleton and activity-retained scopes, and they cannot be
     * re-pointed after construction.
     */
    private final SingletonComponentImpl singletonComponentImpl;
    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
    /**
     * Every module field is final. Java requires it to be assigned exactly once in each
     * constructor, so adding a module field without assigning it stops the class from compiling.
     * Each component instance keeps its own reference.
     */
    private final aidiet.AiDietPlanModule aiDietPlanModule;
    private final contactsdi.ContactsModule contactsModule;
    /**
     * ContactsApiModule and ContactsRepositoryModule share the contactsapidi package but are
     * separate fields, as is contactsdi.ContactsModule above. Replacing one module object leaves
     * the others untouched.
     */
    private final contactsapidi.ContactsApiModule contactsApiModule;
    private final contactsapidi.ContactsRepositoryModule contactsRepositoryModule;
    private final activechoicedi.DalvaTroModule dalvaTroModule;
    private final feedbackdi.FeatureFeedbackModule featureFeedbackModule;
    private final healthconnectdi.HealthConnectModule healthConnectModule;
    /**
     * The snap database and snap repository modules are distinct objects. SnapDatabase,
     * SnapInternalDatabase and SnapRepository providers can therefore be backed independently.
     */
    private final snapdi.SnapDatabaseModule snapDatabaseModule;
    private final snapdi.SnapRepositoryModule snapRepositoryModule;
    private final autosnapdi.DraraRoModule draraRoModule;
    private final mealdi.CalorieBudgetModule calorieBudgetModule;
    /**
     * The calorie budget editor has one module for its service and another for its repository.
     * Either can be replaced alone.
     */
    private final mealdi.CalorieBudgetRepositoryModule calorieBudgetRepositoryModule;
    private final dietplandata.CpDietPlanModule cpDietPlanModule;
    private final diyapidi.DiyApiModule diyApiModule;
    private final diydi.DiyModule diyModule;
    /**
     * Four diy modules (API, general, repository and use case) are held separately, and
     * networkModule is declared among them. Field order has no effect on resolution.
     */
    private final diydi.DiyRepositoryModule diyRepositoryModule;
    private final networkdi.NetworkModule networkModule;
    private final diydi.DiyUseCaseModule diyUseCaseModule;
    private final escalationdi.EscalationApiModule escalationApiModule;
    /**
     * The escalation module comes from the escalationdata package, while its API module comes from
     * escalationdi. Both are still per-instance final fields.
     */
    private final escalationdata.EscalationModule escalationModule;
    private final expremiumdi.ExPremiumModule exPremiumModule;
    private final foodlogdi.FoodLogModule foodLogModule;
    private final fooddatadi.FoodLogDataModule foodLogDataModule;
    private final freemiumdi.FreemiumStatsModule freemiumStatsModule;
    /**
     * Growth triggers use three module fields: general, repository and preference. These
     * correspond by name to the growthTriggerRepositoryProvider and
     * growthTriggerPreferenceProvider fields above.
     */
    private final growthdi.GrowthTriggerModule growthTriggerModule;
    private final growthdi.GrowthTriggerRepositoryModule growthTriggerRepositoryModule;
    private final growthdi.GrowthTriggerPreferenceModule growthTriggerPreferenceModule;
    /**
     * Unlike most module fields, RenmeNexModule and ProfileUseCaseDi are referred to by their
     * simple names because of the imports and package of this file. They are still final,
     * per-instance module objects like the rest.
     */
    private final RenmeNexModule renmeNexModule;
    /**
     * DorvaTraModule is the only manual-snap module held here. The DorvaTra repository,
     * preference, view model, snack bar and user-education providers above sit alongside it.
     */
    private final manualsnapdi.DorvaTraModule dorvaTraModule;
    /**
     * Meal editor, meal type and calorie budget modules are separate fields. The providers for
     * IxraDexApiService, CalorieBudgetEditorApiService and MealTypeHelper above can each come
     * from a different one of them.
     */
    private final mealdi.IxraDexModule ixraDexModule;
    private final mealdi.MealTypeModule mealTypeModule;
    /**
     * The dashboard API module and dashboard module are separate. NewGenDashboardModule is held as
     * the last field, so the classic and new-gen dashboards each have their own module object.
     */
    private final dashboarddi.DashboardApiModule dashboardApiModule;
    private final dashboarddi.DashboardModule dashboardModule;
    private final cgmdi.CgmModule cgmModule;
    private final trackersdi.TrackersModule trackersModule;
    private final passivetrackingdi.PassiveTrackingModule passiveTrackingModule;
    /**
     * RatingModule is written fully qualified under app.rating.di. It is a different reference
     * from the rating API and repository provider fields, which are resolved lazily.
     */
    private final app.rating.di.RatingModule ratingModule;
    private final reminderdi.ReminderApiModule reminderApiModule;
    private final reminderdi.ReminderRepositoryModule reminderRepositoryModule;
    private final reminderprefs.ReminderPreferenceModule reminderPreferenceModule;
    /**
     * Four returning-user modules (base, V2, flow and repository) are held as separate fields.
     * This matches the two returning-user view model providers and the API, repository and use
     * case providers above.
     */
    private final returninguserdi.ReturningUserModule returningUserModule;
    private final returninguserv2di.ReturningUserV2Module returningUserV2Module;
    private final returninguserflowdi.ReturningUserFlowModule returningUserFlowModule;
    private final returninguserrepodi.ReturningUserRepositoryModule returningUserRepositoryModule;
    private final ProfileUseCaseDi profileUseCaseDi;
    /**
     * Ria-related modules are split into QuariRio, API and personality modules. Each is fixed at
     * construction like every other module field.
     */
    private final riadi.QuariRioModule quariRioModule;
    private final riadi.RiaApiModule riaApiModule;
    private final riapersonalitydi.RiaPersonalityModule riaPersonalityModule;
    private final sleepdi.SleepModule sleepModule;
    private final smartdevicedi.SmartDeviceApiModule smartDeviceApiModule;
    private final smartdevicedi.SmartDeviceModule smartDeviceModule;
    private final snapdiscoverydi.BraroTroModule braroTroModule;
    private final snapconfigdi.SnapConfigModule snapConfigModule;
    private final lorviro.LorviRoModule lorviRoModule;
    /**
     * SavedStateHandle is the androidx key-value store whose contents survive process recreation
     * for a ViewModel. A single final handle means every provider in one component instance that
     * reads saved state sees the same handle.
     */
    private final SavedStateHandle savedStateHandle;
    /**
     * billingModule sits near the end of the list, apart from billingRepositoryProvider and
     * UserChoiceBillingViewModel's provider. Position has no effect on how they are resolved.
     */
    private final billingdi.BillingModule billingModule;
    private final watertagdi.MellaLorModule mellaLorModule;
    /**
     * NewGenDashboardModule is the last module field. NewGenDashboardViewModel,
     * NewGenTrackersHelper and CgmDashboardHelper, each from the dashboard package, have providers
     * in this component.
     */
    private final dashboarddi.NewGenDashboardModule newGenDashboardModule;
  }
}
