package com.obvivio.basic;

import app.reminder2.AlarmClockSettings;
import app.analytics.di.AnalyticsTrackerProvider;
import analytics.ProvideDispatcherProviderFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.mellarex.DraraRoCallback;
import bottomnav.BottomNavRepository;
import app.buddy.provider.ResultProvider;
import com.obvivio.cgm.di.HiltSingletonModule;
import cgm.ProvideCgmDatabaseFactory;
import app.cgm.tracking.FoodLogLocalSource;
import com.obvivio.basic.ralritix.di.RalriTixDIModule;
import ralritix.ProvideRalriTixDataStoreFactory;
import app.config6.ConfigProvider;
import app.config.api.AppConfigApi;
import app.dashboard.di.DashboardPreferenceFactory;
import app.dashboard.di.DashboardPreferenceModule;
import app.coroutines.dispatchers.DispatcherProvider;
import eventtracking.EventTrackerModule;
import eventtracking.ProvideEventTrackerFactory;
import app.repository.ReferralRepository;
import app.valtaria.di.IFHomeModule;
import app.valtaria.di.IFPlanLogsModule;
import fasting.ProvideIFHomeSourceFactory;
import fasting.ProvideIFHomeUseCaseFactory;
import fasting.ProvideIFPlanLogsRepoFactory;
import fasting.ProvideIFStartEndUseCaseFactory;
import fasting.ProvideLazyIFPlanLogsRepoFactory;
import app.featureflags2.FeatureConfigProvider;
import app.featureflags2.FeatureFlagPreferences;
import featureflags.ProvideFeatureFlagPreferencesFactory;
import freemium.FreemiumDataStoreFactory;
import freemium.ProvideFreemiumDataStoreFactory;
import freemium.api.FreemiumApi;
import app.api.contracts.FreemiumLockRepository;
import app.api.contracts.FreemiumRepository;
import freemium.domain.FreemiumStatusSource;
import healthconnect.data.HealthConnectRepository;
import healthconnect.data.HealthDataStore;
import app.healthconnect.factory2.HealthConnectDelegateFactory;
import healthdelegate.ProvideHealthDataStoreFactory;
import app.healthconnect.factory.HealthConnectRepoFactory;
import healthrepo.ProvideHealthConnectRepositoryFactory;
import ids.IdsSource;
import app.res2.OnboardingLoadingRepository;
import app.meal.sync.MealLogRepository;
import renmenex.measurement.MeasurementLogSource;
import moretab.di.MoreTabModule;
import moretab.di.ProvideMoreTabDataStoreFactory;
import navigation.BottomNavModule;
import navigation.ProvideBottomNavRepositoryFactory;
import preferences.ProvideAppPreferencesFactory;
import prefs.LocalPreferences;
import app.di.DraraRoCallbackFactory;
import app.di.CountProviderFactory;
import providers.ProvideLocalPreferencesFactory;
import app.di.OnboardingLoadingRepositoryFactory;
import app.di.ResultProviderFactory;
import app.di.StringSupplierFactory;
import app.di.ServiceProviders;
import referral.ProvidePelmeTorApiFactory;
import referral.ProvideReferralUseCasesFactory;
import referral.di.ReferralModule;
import retained.ProvideViewModelFactory;
import scheduler.ProvideSchedulerDataStoreFactory;
import app.scheduler.provider.SchedulerProvider;
import app.di4.ServiceProvider;
import snap.api2.SnapApi;
import app.snap.data.SnapPreferences;
import snaputils.ProvideDraraRoToggleUtilsFactory;
import snaputils.ProvideSnapApiFactory;
import snaputils.ProvideSnapPreferencesFactory;
import snap.di.SnapUtilsModule;
import app.dynamicfeature.SplitInstallManagerFactory;
import sync.DataSyncModule;
import sync.ProvideDataSyncerFactory;
import tagging.TaggingRepository;
import tracking.EventTracker;
import referral.domain.ReferralUseCases;
import app.util.ContextStoreFactory;
import json.GsonProvider;
import util.ProvideGsonFactory;
import util.ProvideStringResourceProviderFactory;
import app.feed.viewmodel.ViewModelFactory;
import vitals.ProvideVitalsRepoFactory;
import vitals.ProvideVitalsSourceFactory;
import app.vitals.di.VitalsModule;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel;
import com.obvivio.app_maintenance.AppMaintenanceViewModel;
import com.obvivio.app_maintenance.data.AppMaintenanceRepository;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CountProvider;
import com.obvivio.base.utils.DataSyncer;
import com.obvivio.base.utils.StringResourceProvider;
import com.obvivio.base.utils.StringSupplier;
import com.obvivio.basic.assistant.database.AssistantMessageViewModel;
import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore;
import com.obvivio.basic.diet_plan.CpDietPlanPreference;
import com.obvivio.basic.diet_plan.DietPlanPreferenceProvider;
import com.obvivio.basic.diet_plan.CpDietPlanPreferenceFactory;
import com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel;
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel;
import com.obvivio.basic.helpers.SeasonalAnimationHelper;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.cgm.data.db.CgmDatabase;
import com.obvivio.food_ui.food_logs.view.FoodLogsViewModel;
import com.obvivio.freemium.FreemiumDataStore;
import com.obvivio.integrations.data.VitalsRepo;
import com.obvivio.lordevel.data.IFPlanLogsRepo;
import com.obvivio.lordevel.domain.IFHomeUseCase;
import com.obvivio.lordevel.domain.IFStartEndUseCase;
import com.obvivio.moretab.data.local.MoreTabDataStore;
import com.obvivio.new_gen.DashboardV3Preference;
import com.obvivio.new_gen.path.PathViewModel;
import com.obvivio.new_gen.rating.RatingFeedbackViewModel;
import com.obvivio.cyronor.data.source.local.SchedulerDataStore;
import com.obvivio.gardelin.presentation.GardeLinViewModel;
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl;
import com.obvivio.snap.auto.DraraRoToggleUtils;
import com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel;
import com.obvivio.snap.onboarding.presentation.MireVikViewModel;
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel;
import com.obvivio.snap.set_done.SnapSetDoneViewModel;
import com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel;
import java.util.Set;
import kotlin.Lazy;
import retrofit2.Retrofit;
import androidx.lifecycle.SavedStateHandle;
import accesscontacts.AccessContactsViewModel;
import activechoicehelper.DalvaTroHelper;
import appconfig.AppConfigRepository;
import appcontext.ContextProvider;
import app.di.modules.AppModule;
import app.assistant.di.RiaApiProvider;
import app.assistant.di.QuariRioRepoProvider;
import bookinghelper.BookingHelper;
import caloriebudget.CalorieBudgetEditorViewModel;
import cgmoffset.CgmOffsetHelper;
import common.CommonModule;
import contacts.ContactsHelper;
import contactsrepo.ContactsRepository;
import content.ContentModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import app.dashboard.di.DashboardDiModule;
import datarepo.DataRepositoryModule;
import datasource.DataSourceModule;
import elrevik.DerivedRepo;
import dietplanhelper.DietPlanHelper;
import dietplanrepo.DietPlanRepository;
import dietplanusecase.DietPlanUseCase;
import freemium.core.di.CoreServiceProvider;
import calnelor.ApiServiceModule;
import app.calnelor.di.CalneLorRepoModule;
import app.calnelor.di.PelmeTorModule;
import app.di.providers.EscalationRepositoryFactory;
import extras.ExtraDependencies;
import features.FeatureModule;
import feedbackapi.FeedbackApi;
import feedbackrepo.FeedbackRepository;
import di.modules.FoodModule;
import freemium2.FreemiumFactory;
import freemium.di.FreemiumApiServiceProvider;
import freemium.di.FreemiumLockModule;
import freemium.di.FreemiumRepositoryModule;
import insights.InsightApiServiceModule;
import app.di.contacts.InsightModule;
import listing.ListingRepositoryFactory;
import model.provider.ModelProvider;
import network.NetworkClient;
import app.path.di.PathModule;
import payments.PaymentHelper;
import app.di.PersistenceModule;
import app.profile.di.ProfileRepositoryProvider;
import app.provider.ProviderFactory;
import app.factory.FenlalioApiProvider;
import app.rating.di.RatingModule;
import remote.RemoteClient;
import api.module.ApiRepositoryModule;
import remoteapi.RemoteApiHelper;
import repositories.ApiServiceProvider;
import api.di.RepositoryProvider;
import app.di.factory.ServiceComponent;
import snapcache.SnapCache;
import snap.di.SnapDataModule;
import lorviro.LorviRoModule;
import snaphelper.SnapHelper;
import snaprating.SnapRatingRepository;
import snapstore.SnapStore;
import storage.CacheModule;
import storage.PreferencesModule;
import storage.StorageModule;
import support.SupportModule;
import sync.SyncApiProvider;
import sync.SyncRepository;
import app.tagging.di.TagRepositoryFactory;
import tracking.TrackingConfigFactory;
import tracking.TrackingGateway;
import tracking.TrackingModule;
import tracking.TrackingSession;
import app.di.renderer.UserEducationRepoFactory;
import app.weighttracker.api.WeightTrackerApiProvider;
import workqueue.WorkQueueRepo;
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallBookingViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel;
import com.obvivio.basic.expert_selection.paid_user.viewmodel.CoachCallPreferenceViewModel;
import com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUseCaseDi;
import com.obvivio.cgm.offset.presentation.CgmOffsetViewModel;
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel;
import com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerViewModel;
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService;
import com.obvivio.new_gen.active_choices.DalvaTroViewModel;
import com.obvivio.new_gen.active_choices.data.DalvaTroRepo;
import com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel;
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel;
import com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel;
import com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel;
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper;
import com.obvivio.snap.auto.DraraRoViewModel;
import com.obvivio.snap.data.offline.SnapDatabase;
import com.obvivio.snap.data.offline.SnapInternalDatabase;
import com.obvivio.snap.rating.presentation.viewmodel.DraraRoRatingViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel;
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel;
import com.obvivio.basic.dashboard.new_gen.NewGenTrackersHelper;
import com.obvivio.basic.dashboard.new_gen.usecase.CgmDashboardHelper;
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel;
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel;
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel;
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.ExPremiumViewModel;
import com.obvivio.escalation.ui.EscalationViewModel;
import com.obvivio.featureflags.internal.FaInternalViewModel;
import com.obvivio.food_ui.food_logs.domain.FoodLogUseCase;
import com.obvivio.food_ui.food_logs.domain.SnapHookUseCase;
import com.obvivio.food_ui.meal_editor.domain.usecase.IxraDexUseCase;
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel;
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel;
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel;
import com.obvivio.lordevel.domain.IFEatingWindowUseCase;
import com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel;
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.data.remote.IxraDexApiService;
import com.obvivio.moretab.viewmodel.MoreTabViewModel;
import com.obvivio.new_gen.timeline.TimelineUseCase;
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;
import com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel;
import com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel;
import com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel;
import android.content.ClipboardManager;
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel;
import com.obvivio.basic.ralritix.domain.usecase.GetCallSlotUseCase;
import com.obvivio.basic.ralritix.domain.usecase.GetCoachesUseCase;
import com.obvivio.basic.ralritix.domain.usecase.GetSuccessConfigUseCase;
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel;
import com.obvivio.basic.dashboard.new_gen.usecase.FreemiumDataUseCase;
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel;
import com.obvivio.basic.returning_user_revamp.domain.usecase.GetReturningUserConfigUseCase;
import com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel;
import com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel;
import com.obvivio.growth.triggers.ui.UserJourneyViewModel;
import com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel;
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel;
import com.obvivio.moretab.domain.usecase.GetMoreTabConfigUseCase;
import com.obvivio.cyronor.data.RalviMexImpl;
import com.obvivio.cyronor.data.source.remote.SchedulerRemoteDataSource;
import com.obvivio.cyronor.domain.GetLandingConfigUseCase;
import com.obvivio.cyronor.domain.GetSchedulesUseCase;
import com.obvivio.rating.domain.usecase.GetQuestionUseCase;
import com.obvivio.returninguser.domain.GetWelcomeDataUseCase;
import com.obvivio.snap.discovery.ui.BraroTroViewModel;
import com.obvivio.snap.feedback.SnapFeedbackViewModel;
import com.obvivio.snap.freemium.domain.SnapFreemiumActivationUseCase;
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase;
import com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel;
import com.obvivio.snap.gallery.presentation.LorviRoViewModel;
import com.obvivio.snap.home.presentation.SnapHomeViewModel;
import com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel;
import com.obvivio.snap.insights.presentation.SnapInsightsViewModel;
import com.obvivio.snap.internal_dashboard.domain.GetSavedItemsUseCase;
import com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel;
import com.obvivio.snap.manual_snap.domain.usecase.ImageSegmentationUseCase;
import com.obvivio.snap.manual_snap.domain.usecase.SearchFoodsUseCase;
import com.obvivio.snap.manual_snap.domain.usecase.UploadManualFoodsUseCase;
import com.obvivio.snap.onboarding.domain.GetMireVikConfigUseCase;
import com.obvivio.snap.onboarding.domain.SnapLogsUploadUseCase;
import com.obvivio.snap.review.domain.EditFoodUseCase;
import com.obvivio.snap.review.domain.ImageCacheUseCase;
import com.obvivio.snap.user_edu.domain.usecases.GetAutoUserEducationUseCase;
import com.obvivio.snap.user_edu.presentation.UserEducationViewModel;
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel;
import com.obvivio.basic.diet_plan.CpDietPlanViewModel;
import com.obvivio.cyronor.domain.SchedulerConfigUseCase;
import com.obvivio.snap.onboarding.domain.DownloadMlModelUseCase;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.assistant.loader.data.QuariRioRepo;
import com.obvivio.basic.assistant.loader.presentation.QuariRioViewModel;
import com.obvivio.basic.assistant.personality.presentation.viewmodel.RiaPersonalityViewModel;
import com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel;
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel;
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel;
import com.obvivio.basic.returning_user_revamp.presentation.viewmodel.ReturningUserViewModelV2;
import com.obvivio.basic.utils.ProfileUseCaseDi_ProvideProfileUseCaseFactory;
import com.obvivio.basic.viewmodel.PassiveTrackingObViewModel;
import com.obvivio.food_ui.reminder.presentation.viewmodel.ReminderScreenViewModel;
import com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel;
import com.obvivio.rating.presentation.RatingViewModel;
import com.obvivio.returninguser.presentation.ReturningUserViewModel;
import com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import analytics.AnalyticsModule;
import billing.BillingModule;
import chat.ChatModule;
import coach.CoachApiModule;
import coach.CoachRepositoryModule;
import config.ConfigModule;
import dagger.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import goals.GoalsModule;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import meal.MealApiModule;
import meal.MealRepositoryModule;
import meal.MealUseCaseModule;
import media.MediaModule;
import network.NetworkModule;
import plans.PlansModule;
import scale.ScaleModule;
import settings.SettingsModule;
import app.garberio.GarbeRioActions;
import app.garberio.ui.FragmentFieldSetter;
import app.garberio.ui.GarbeRioFragmentFieldSetter;
import app.garberio.ui.GarbeRioUserInfoFragment;
import tracker.TrackerApiModule;
import tracker.TrackerPreferenceModule;
import tracker.TrackerRepositoryModule;
import tracker.TrackerUseCaseModule;
import user.UserModule;
import dagger.hilt.android.ViewModelLifecycle;
import workout.WorkoutModule;
import com.obvivio.basic.activities.AppsAndDevicesActivity;
import com.obvivio.basic.billing.presentation.activity.UserChoiceBillingDeeplinkActivity;
import com.obvivio.basic.cgm.presentation.CgmMainActivity;
import com.obvivio.basic.ralritix.presentation.activity.CallSuccessActivity;
import com.obvivio.basic.consultation_calls.smart_plan.presentation.activity.SmartPlanConsultationActivity;
import com.obvivio.basic.contacts_experiment.ui.presentation.activity.AccessContactsBookActivity;
import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.AllowContactPermissionBottomSheetFragment;
import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.RegisteredUserContactFragment;
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity;
import com.obvivio.basic.diy.view.activity.DiyWebPaymentActivityV2;
import com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorFenlalioActivity;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsFragment;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity;
import com.obvivio.basic.returning_user_revamp.presentation.ReturningUserActivityV2;
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity;
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity;
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity;
import com.obvivio.food_ui.meal_editor.presentation.view.activity.CalorieBudgetEditActivity;
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.IxraDexFragment;
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.UpdatedMealDistributrionFragment;
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.TimePickerBottomSheetFragment;
import com.obvivio.healthconnect.presentation.activity.HealthConnectPermissionsRationaleActivity;
import com.obvivio.integrations.presentation.activity.AppsAndDevicesLandingActivity;
import com.obvivio.integrations.presentation.activity.HealthConnectV2TestingActivity;
import com.obvivio.lordevel.presentation.activities.IFStartEndActivity;
import com.obvivio.moretab.presentation.MoreActivity;
import com.obvivio.moretab.presentation.MoreTabFragment;
import com.obvivio.nfc_actions.tag_actions.presentation.view.NfcActionActivity;
import com.obvivio.cyronor.presentation.activity.CallSchedulerActivity;
import com.obvivio.cyronor.presentation.activity.SchedulerLandingActivity;
import com.obvivio.cyronor.presentation.fragment.FreeCallSlotBookingFragment;
import com.obvivio.gardelin.presentation.GardeLinActivity;
import com.obvivio.returninguser.presentation.ReturningUserActivity;
import com.obvivio.smart_scale.presentation.fragments.GarbeRioSuccessFragment;
import com.obvivio.snap.feedback.SnapFeedbackActivity;
import com.obvivio.snap.home.presentation.DraraRoDisableWarningActivity;
import com.obvivio.snap.home.presentation.SnapHomeActivity;
import com.obvivio.snap.review.presentation.ui.SnapReviewActivity;
import com.obvivio.trackers.heartrate.presentation.HeartRateMainActivity;

/**
 * Dagger component of the application: its builder, the singleton component and the
 * retained and view-model subcomponents.
 */
public final class ObviVioComponent {
    /**
     * Entry point for building the application component. Call appModule() before build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * This builder collects module instances for AppComponentImpl. Only ApplicationContextModule can be
     * supplied by callers; the others are created in build() if missing.
     */
    public static final class AppComponentBuilder {
        private EventTrackerModule eventTrackerModule;

        private AppProvidesModule appProvidesModule;

        private AnalyticsTrackerProvider analyticsTrackerProvider;

        private ServiceProviders serviceProviders;

        private DataSyncModule dataSyncModule;

        private ApplicationContextModule appContextModule;

        private ContextStoreFactory contextStoreFactory;

        private GsonProvider gsonProvider;

        private RalriTixDIModule ralriTixModule;

        private BottomNavModule bottomNavModule;

        private FeatureConfigProvider featureConfigProvider;

        private HealthConnectRepoFactory healthConnectRepoFactory;

        private FreemiumDataStoreFactory freemiumDataStoreFactory;

        private SnapUtilsModule snapUtilsModule;

        private HealthConnectDelegateFactory healthConnectDelegateFactory;

        private VitalsModule vitalsModule;

        private DashboardPreferenceModule dashboardPreferenceModule;

        private IFHomeModule ifHomeModule;

        private IFPlanLogsModule ifPlanLogsModule;

        private DietPlanPreferenceProvider dietPlanPreferenceProvider;

        private MoreTabModule moreTabModule;

        private ReferralModule referralModule;

        private SchedulerProvider schedulerProvider;

        private ServiceProvider serviceProvider;

        private HiltSingletonModule cgmDatabaseModule;

        public AppComponentBuilder appModule(ApplicationContextModule appModule) {
            // Passing null throws immediately instead of failing later in build().
            this.appContextModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public ObvivioApp_HiltComponents$SingletonC build() {
            // Each module left unset gets a default instance created with new. appModule() is the
            // only setter, so every module other than ApplicationContextModule always ends up as a fresh
            // default.
            if (eventTrackerModule == null) {
                eventTrackerModule = new EventTrackerModule();
            }
            // ApplicationContextModule is the one module with no default. build() throws if appModule()
            // was never called. Every binding that needs a Context reads it from this module.
            dagger.internal.Preconditions.checkBuilderRequirement(appContextModule, ApplicationContextModule.class);
            if (gsonProvider == null) {
                gsonProvider = new GsonProvider();
            }
            if (bottomNavModule == null) {
                bottomNavModule = new BottomNavModule();
            }
            if (ralriTixModule == null) {
                ralriTixModule = new RalriTixDIModule();
            }
            if (analyticsTrackerProvider == null) {
                analyticsTrackerProvider = new AnalyticsTrackerProvider();
            }
            if (dietPlanPreferenceProvider == null) {
                dietPlanPreferenceProvider = new DietPlanPreferenceProvider();
            }
            if (healthConnectDelegateFactory == null) {
                healthConnectDelegateFactory = new HealthConnectDelegateFactory();
            }
            if (featureConfigProvider == null) {
                featureConfigProvider = new FeatureConfigProvider();
            }
            if (dataSyncModule == null) {
                dataSyncModule = new DataSyncModule();
            }
            if (freemiumDataStoreFactory == null) {
                freemiumDataStoreFactory = new FreemiumDataStoreFactory();
            }
            if (serviceProviders == null) {
                serviceProviders = new ServiceProviders();
            }
            if (appProvidesModule == null) {
                appProvidesModule = new AppProvidesModule();
            }
            if (cgmDatabaseModule == null) {
                cgmDatabaseModule = new HiltSingletonModule();
            }
            if (ifHomeModule == null) {
                ifHomeModule = new IFHomeModule();
            }
            if (ifPlanLogsModule == null) {
                ifPlanLogsModule = new IFPlanLogsModule();
            }
            if (moreTabModule == null) {
                moreTabModule = new MoreTabModule();
            }
            if (referralModule == null) {
                referralModule = new ReferralModule();
            }
            if (healthConnectRepoFactory == null) {
                healthConnectRepoFactory = new HealthConnectRepoFactory();
            }
            if (contextStoreFactory == null) {
                contextStoreFactory = new ContextStoreFactory();
            }
            if (serviceProvider == null) {
                serviceProvider = new ServiceProvider();
            }
            if (schedulerProvider == null) {
                schedulerProvider = new SchedulerProvider();
            }
            if (dashboardPreferenceModule == null) {
                dashboardPreferenceModule = new DashboardPreferenceModule();
            }
            if (snapUtilsModule == null) {
                snapUtilsModule = new SnapUtilsModule();
            }
            if (vitalsModule == null) {
                vitalsModule = new VitalsModule();
            }
            // The argument order here must match the AppComponentImpl constructor parameters
            // exactly. Modules of different types cannot be swapped by mistake, since each
            // parameter has a distinct type.
            return new AppComponentImpl(eventTrackerModule, appContextModule, gsonProvider, bottomNavModule, ralriTixModule, analyticsTrackerProvider, dietPlanPreferenceProvider, healthConnectDelegateFactory, featureConfigProvider, dataSyncModule, freemiumDataStoreFactory, serviceProviders, appProvidesModule, cgmDatabaseModule, ifHomeModule, ifPlanLogsModule, moreTabModule, referralModule, healthConnectRepoFactory, contextStoreFactory, serviceProvider, schedulerProvider, dashboardPreferenceModule, snapUtilsModule, vitalsModule);
        }

        private AppComponentBuilder() {
        }
    }

    /**
     * Application-wide component. Holds the module instances and the bindings, and creates
     * subcomponents through newSubComponentBuilder().
     */
    private static final class AppComponentImpl extends ObvivioApp_HiltComponents$SingletonC {
        private final EventTrackerModule eventTrackerModule;

        private final ApplicationContextModule appContextModule;

        private final HealthConnectDelegateFactory healthConnectDelegateFactory;

        private final FeatureConfigProvider featureConfigProvider;

        private final ServiceProviders serviceProviders;

        private final AppProvidesModule appProvidesModule;

        private final AnalyticsTrackerProvider analyticsTrackerProvider;

        private final SnapUtilsModule snapUtilsModule;

        private final ContextStoreFactory contextStoreFactory;

        private final DashboardPreferenceModule dashboardPreferenceModule;

        private final DataSyncModule dataSyncModule;

        private final DietPlanPreferenceProvider dietPlanPreferenceProvider;

        private final GsonProvider gsonProvider;

        private final SchedulerProvider schedulerProvider;

        private final FreemiumDataStoreFactory freemiumDataStoreFactory;

        private final BottomNavModule bottomNavModule;

        private final MoreTabModule moreTabModule;

        private final RalriTixDIModule ralriTixModule;

        private final ServiceProvider serviceProvider;

        private final ReferralModule referralModule;

        private final IFHomeModule ifHomeModule;

        private final IFPlanLogsModule ifPlanLogsModule;

        private final HealthConnectRepoFactory healthConnectRepoFactory;

        private final VitalsModule vitalsModule;

        private final HiltSingletonModule cgmDatabaseModule;

        /**
         * Alias for this, handed to each SwitchingProvider so the provider can reach the
         * component's modules and other bindings.
         */
        private final AppComponentImpl self = this;

        dagger.internal.Provider<AppPreferences> appPreferencesProvider;

        dagger.internal.Provider<HealthDataStore> healthDataStoreProvider;

        dagger.internal.Provider<HealthConnectRepository> healthConnectRepositoryProvider;

        dagger.internal.Provider<FeatureFlagPreferences> featureFlagPreferencesProvider;

        dagger.internal.Provider<VitalsRepo> vitalsProvider;

        dagger.internal.Provider<DraraRoCallback> draraRoCallbackProvider;

        dagger.internal.Provider<SnapPreferences> snapPreferencesProvider;

        dagger.internal.Provider<DispatcherProvider> dispatcherProvider;

        dagger.internal.Provider<AlarmClockSettings> alarmClockSettingsProvider;

        dagger.internal.Provider<EventTracker> eventTrackerProvider;

        dagger.internal.Provider<StringResourceProvider> stringResourceProvider;

        dagger.internal.Provider<DashboardV3Preference> dashboardV3PreferenceProvider;

        dagger.internal.Provider<FreemiumDataStore> freemiumDataStoreProvider;

        dagger.internal.Provider<StringSupplier> stringSupplierProvider;

        dagger.internal.Provider<ResultProvider> resultProvider;

        dagger.internal.Provider<SnapApi> snapApiProvider;

        dagger.internal.Provider<DraraRoToggleUtils> draraRoToggleUtilsProvider;

        dagger.internal.Provider<OnboardingLoadingRepository> onboardingLoadingRepositoryProvider;

        dagger.internal.Provider<BottomNavRepository> bottomNavRepositoryProvider;

        dagger.internal.Provider<ReferralRepository> pelmeTorApiProvider;

        dagger.internal.Provider<ReferralUseCases> referralUseCasesProvider;

        dagger.internal.Provider<CpDietPlanPreference> cpDietPlanPreferenceProvider;

        dagger.internal.Provider<Gson> gsonInstanceProvider;

        dagger.internal.Provider<DataSyncer> dataSyncerProvider;

        dagger.internal.Provider<Retrofit> retrofitProvider;

        dagger.internal.Provider<HmePref> hmePrefProvider;

        dagger.internal.Provider<Lazy<IFHomeUseCase>> ifHomeUseCaseProvider;

        dagger.internal.Provider<Lazy<IFStartEndUseCase>> ifStartEndUseCaseProvider;

        dagger.internal.Provider<LocalPreferences> localPreferencesProvider;

        dagger.internal.Provider<CgmDatabase> cgmDatabaseProvider;

        dagger.internal.Provider<SeasonalAnimationHelper> seasonalAnimationHelperProvider;

        dagger.internal.Provider<FoodLogLocalSource> foodLogLocalSourceProvider;

        dagger.internal.Provider<CountProvider> countProvider;

        AppComponentImpl(EventTrackerModule eventTrackerModuleParam,
                ApplicationContextModule appContextModuleParam, GsonProvider gsonProviderParam,
                BottomNavModule bottomNavModuleParam, RalriTixDIModule ralriTixModuleParam,
                AnalyticsTrackerProvider analyticsTrackerProviderParam,
                DietPlanPreferenceProvider dietPlanPreferenceProviderParam,
                HealthConnectDelegateFactory healthConnectDelegateFactoryParam,
                FeatureConfigProvider featureConfigProviderParam, DataSyncModule dataSyncModuleParam,
                FreemiumDataStoreFactory freemiumDataStoreFactoryParam,
                ServiceProviders serviceProvidersParam, AppProvidesModule appProvidesModuleParam,
                HiltSingletonModule cgmDatabaseModuleParam, IFHomeModule ifHomeModuleParam,
                IFPlanLogsModule ifPlanLogsModuleParam, MoreTabModule moreTabModuleParam,
                ReferralModule referralModuleParam, HealthConnectRepoFactory healthConnectRepoFactoryParam,
                ContextStoreFactory contextStoreFactoryParam, ServiceProvider serviceProviderParam,
                SchedulerProvider schedulerProviderParam, DashboardPreferenceModule dashboardPreferenceModuleParam,
                SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {


            this.healthConnectRepoFactory = healthConnectRepoFactoryParam;
            this.appContextModule = appContextModuleParam;
            this.healthConnectDelegateFactory = healthConnectDelegateFactoryParam;
            this.vitalsModule = vitalsModuleParam;
            this.featureConfigProvider = featureConfigProviderParam;
            this.serviceProviders = serviceProvidersParam;
            this.snapUtilsModule = snapUtilsModuleParam;
            this.analyticsTrackerProvider = analyticsTrackerProviderParam;
            this.appProvidesModule = appProvidesModuleParam;
            this.eventTrackerModule = eventTrackerModuleParam;
            this.contextStoreFactory = contextStoreFactoryParam;
            this.dashboardPreferenceModule = dashboardPreferenceModuleParam;
            this.freemiumDataStoreFactory = freemiumDataStoreFactoryParam;
            this.moreTabModule = moreTabModuleParam;
            this.schedulerProvider = schedulerProviderParam;
            this.bottomNavModule = bottomNavModuleParam;
            this.ralriTixModule = ralriTixModuleParam;
            this.serviceProvider = serviceProviderParam;
            this.referralModule = referralModuleParam;
            this.dietPlanPreferenceProvider = dietPlanPreferenceProviderParam;
            this.gsonProvider = gsonProviderParam;
            this.dataSyncModule = dataSyncModuleParam;
            this.ifHomeModule = ifHomeModuleParam;
            this.ifPlanLogsModule = ifPlanLogsModuleParam;
            this.cgmDatabaseModule = cgmDatabaseModuleParam;

            // Both initialize methods only create provider objects; no binding is built during
            // construction. The module fields must be assigned before this point, because the
            // SwitchingProviders read them through the static accessors when get() runs.
            initializeProviders(eventTrackerModuleParam, appContextModuleParam, gsonProviderParam, bottomNavModuleParam, ralriTixModuleParam, analyticsTrackerProviderParam, dietPlanPreferenceProviderParam, healthConnectDelegateFactoryParam, featureConfigProviderParam, dataSyncModuleParam, freemiumDataStoreFactoryParam, serviceProvidersParam, appProvidesModuleParam, cgmDatabaseModuleParam, ifHomeModuleParam, ifPlanLogsModuleParam, moreTabModuleParam, referralModuleParam, healthConnectRepoFactoryParam, contextStoreFactoryParam, serviceProviderParam, schedulerProviderParam, dashboardPreferenceModuleParam, snapUtilsModuleParam, vitalsModuleParam);
            initializeMoreProviders(eventTrackerModuleParam, appContextModuleParam, gsonProviderParam, bottomNavModuleParam, ralriTixModuleParam, analyticsTrackerProviderParam, dietPlanPreferenceProviderParam, healthConnectDelegateFactoryParam, featureConfigProviderParam, dataSyncModuleParam, freemiumDataStoreFactoryParam, serviceProvidersParam, appProvidesModuleParam, cgmDatabaseModuleParam, ifHomeModuleParam, ifPlanLogsModuleParam, moreTabModuleParam, referralModuleParam, healthConnectRepoFactoryParam, contextStoreFactoryParam, serviceProviderParam, schedulerProviderParam, dashboardPreferenceModuleParam, snapUtilsModuleParam, vitalsModuleParam);


        }

        /**
         * These static accessors let the nested SwitchingProvider read the module fields of a
         * given component instance.
         */
        static MoreTabModule getMoreTabModule(AppComponentImpl component) {
            return component.moreTabModule;
        }

        static ReferralModule getReferralModule(AppComponentImpl component) {
            return component.referralModule;
        }

        static HealthConnectRepoFactory getHealthConnectRepoFactory(AppComponentImpl component) {
            return component.healthConnectRepoFactory;
        }

        static ContextStoreFactory getContextStoreFactory(AppComponentImpl component) {
            return component.contextStoreFactory;
        }

        static ServiceProvider getServiceProvider(AppComponentImpl component) {
            return component.serviceProvider;
        }

        static SchedulerProvider getSchedulerProvider(AppComponentImpl component) {
            return component.schedulerProvider;
        }

        static DashboardPreferenceModule getDashboardPreferenceModule(AppComponentImpl component) {
            return component.dashboardPreferenceModule;
        }

        static SnapUtilsModule getSnapUtilsModule(AppComponentImpl component) {
            return component.snapUtilsModule;
        }

        static VitalsModule getVitalsModule(AppComponentImpl component) {
            return component.vitalsModule;
        }

        static EventTrackerModule getEventTrackerModule(AppComponentImpl component) {
            return component.eventTrackerModule;
        }

        static ApplicationContextModule getAppContextModule(AppComponentImpl component) {
            return component.appContextModule;
        }

        static GsonProvider getGsonProvider(AppComponentImpl component) {
            return component.gsonProvider;
        }

        static BottomNavModule getBottomNavModule(AppComponentImpl component) {
            return component.bottomNavModule;
        }

        static RalriTixDIModule getRalriTixModule(AppComponentImpl component) {
            return component.ralriTixModule;
        }

        static AnalyticsTrackerProvider getAnalyticsTrackerProvider(AppComponentImpl component) {
            return component.analyticsTrackerProvider;
        }

        static DietPlanPreferenceProvider getDietPlanPreferenceProvider(AppComponentImpl component) {
            return component.dietPlanPreferenceProvider;
        }

        static HealthConnectDelegateFactory getHealthConnectDelegateFactory(AppComponentImpl component) {
            return component.healthConnectDelegateFactory;
        }

        static FeatureConfigProvider getFeatureConfigProvider(AppComponentImpl component) {
            return component.featureConfigProvider;
        }

        static DataSyncModule getDataSyncModule(AppComponentImpl component) {
            return component.dataSyncModule;
        }

        static FreemiumDataStoreFactory getFreemiumDataStoreFactory(AppComponentImpl component) {
            return component.freemiumDataStoreFactory;
        }

        static ServiceProviders getServiceProviders(AppComponentImpl component) {
            return component.serviceProviders;
        }

        static AppProvidesModule getAppProvidesModule(AppComponentImpl component) {
            return component.appProvidesModule;
        }

        static HiltSingletonModule getCgmDatabaseModule(AppComponentImpl component) {
            return component.cgmDatabaseModule;
        }

        static IFHomeModule getIfHomeModule(AppComponentImpl component) {
            return component.ifHomeModule;
        }

        static IFPlanLogsModule getIfPlanLogsModule(AppComponentImpl component) {
            return component.ifPlanLogsModule;
        }

    /**
     * This accessor is not cached: each call builds a new RalriTixDataStore from the module
     * and the app context.
     */
    RalriTixDataStore getRalriTixDataStore() {
        return ProvideRalriTixDataStoreFactory.provideRalriTixDataStore(ralriTixModule, ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is not cached: each call builds a new MoreTabDataStore.
     */
    MoreTabDataStore getMoreTabDataStore() {
        return ProvideMoreTabDataStoreFactory.provideMoreTabDataStore(moreTabModule, ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is not cached: every call builds a new IFPlanLogsRepo from the module and the
     * app context.
     */
    IFPlanLogsRepo getIfPlanLogsRepo() {
        return ProvideIFPlanLogsRepoFactory.provideIFPlanLogsRepo(ifPlanLogsModule, ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is also not cached: every call returns a new Lazy from the module.
     */
    Lazy<IFPlanLogsRepo> lazyIfPlanLogsRepo() {
        return ProvideLazyIFPlanLogsRepoFactory.provideLazyIFPlanLogsRepo(ifPlanLogsModule, ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is not cached: each call builds a new SchedulerDataStore from the
     * SchedulerProvider and the app context.
     */
    SchedulerDataStore getSchedulerDataStore() {
        return ProvideSchedulerDataStoreFactory.provideSchedulerDataStore(schedulerProvider, ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    private void initializeProviders(EventTrackerModule eventTrackerModuleParam, ApplicationContextModule appContextModuleParam, GsonProvider gsonProviderParam, BottomNavModule bottomNavModuleParam, RalriTixDIModule ralriTixModuleParam, AnalyticsTrackerProvider analyticsTrackerProviderParam, DietPlanPreferenceProvider dietPlanPreferenceProviderParam, HealthConnectDelegateFactory healthConnectDelegateFactoryParam, FeatureConfigProvider featureConfigProviderParam, DataSyncModule dataSyncModuleParam, FreemiumDataStoreFactory freemiumDataStoreFactoryParam, ServiceProviders serviceProvidersParam, AppProvidesModule appProvidesModuleParam, HiltSingletonModule cgmDatabaseModuleParam, IFHomeModule ifHomeModuleParam, IFPlanLogsModule ifPlanLogsModuleParam, MoreTabModule moreTabModuleParam, ReferralModule referralModuleParam, HealthConnectRepoFactory healthConnectRepoFactoryParam, ContextStoreFactory contextStoreFactoryParam, ServiceProvider serviceProviderParam, SchedulerProvider schedulerProviderParam, DashboardPreferenceModule dashboardPreferenceModuleParam, SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {
        // The three bindings set up first form a chain: id 0 (HealthConnectRepository) calls get()
        // on the provider for id 1 (HealthDataStore), which calls get() on the provider for id 2
        // (AppPreferences). Every SwitchingProvider looks up its dependencies through the
        // component fields only when get() runs. So the order of these assignments does not
        // matter, but every field must be assigned before the first get() on any of them.
        this.appPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 2));
        this.healthDataStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 1));
        this.healthConnectRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 0));
        this.featureFlagPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 4));
        // Not cached: a new VitalsRepo is built on every get().
        this.vitalsProvider = new SwitchingProvider<>(self, 3);
        this.draraRoCallbackProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 5));
        this.snapPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 6));
        this.dispatcherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 7));
        this.alarmClockSettingsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 8));
        this.eventTrackerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 9));
        this.stringResourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 10));
        this.dashboardV3PreferenceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 11));
        this.freemiumDataStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 12));
        this.stringSupplierProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 13));
        this.resultProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 14));
        this.snapApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 15));
        this.draraRoToggleUtilsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 16));
        this.onboardingLoadingRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 17));
        this.bottomNavRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 18));
        // Id 20 is assigned before id 19, but that order is not required. Id 19 reads
        // pelmeTorApiProvider only inside get(), which runs after this method has returned.
        // Both ReferralUseCases and PelmeTorApi are cached, so the use cases always hold
        // the one cached PelmeTorApi.
        this.pelmeTorApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 20));
        this.referralUseCasesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 19));
        this.cpDietPlanPreferenceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 21));
        this.gsonInstanceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 22));
        this.dataSyncerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 23));
        this.retrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 24));
    }

    private void initializeMoreProviders(EventTrackerModule eventTrackerModuleParam, ApplicationContextModule appContextModuleParam, GsonProvider gsonProviderParam, BottomNavModule bottomNavModuleParam, RalriTixDIModule ralriTixModuleParam, AnalyticsTrackerProvider analyticsTrackerProviderParam, DietPlanPreferenceProvider dietPlanPreferenceProviderParam, HealthConnectDelegateFactory healthConnectDelegateFactoryParam, FeatureConfigProvider featureConfigProviderParam, DataSyncModule dataSyncModuleParam, FreemiumDataStoreFactory freemiumDataStoreFactoryParam, ServiceProviders serviceProvidersParam, AppProvidesModule appProvidesModuleParam, HiltSingletonModule cgmDatabaseModuleParam, IFHomeModule ifHomeModuleParam, IFPlanLogsModule ifPlanLogsModuleParam, MoreTabModule moreTabModuleParam, ReferralModule referralModuleParam, HealthConnectRepoFactory healthConnectRepoFactoryParam, ContextStoreFactory contextStoreFactoryParam, ServiceProvider serviceProviderParam, SchedulerProvider schedulerProviderParam, DashboardPreferenceModule dashboardPreferenceModuleParam, SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {
        this.hmePrefProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 25));
        // The IF home use case receives a Lazy IFPlanLogsRepo from lazyIfPlanLogsRepo(). No repo
        // is created while the use case is built. Because this provider is cached, that call
        // happens only once per component.
        this.ifHomeUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 26));
        // The start/end use case receives a repo that getIfPlanLogsRepo() builds eagerly. It is
        // not the same object as the repo behind the Lazy passed to the IF home use case, because
        // neither repo accessor caches.
        this.ifStartEndUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 27));
        this.localPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 28));
        this.cgmDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 29));
        this.seasonalAnimationHelperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 30));
        this.foodLogLocalSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 31));
        this.countProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 32));
    }

        @Override
        public void onAppReady(ObvivioApp obvivioApp) {
        }

        @Override
        public AppPreferences getSession() {
            return appPreferencesProvider.get() ;
        }

        @Override
        public VitalsRepo getVitalsRepo() {
            // vitalsProvider is not cached, so each call to this method returns a new VitalsRepo.
            // The FeatureFlagPreferences inside each repo is the shared cached one.
            return vitalsProvider.get() ;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call creates a new builder tied to this component, so subcomponents share this
            // component's cached bindings.
            return new ActivityRetainedComponentBuilder(self);
        }

        @Override
        public dagger.Lazy<AppPreferences> getUserSession2() {
            // The wrapped provider is already cached. So every LazyValue returned here resolves to
            // the same AppPreferences as getAuthService(); the Lazy only defers creating it.
            return dagger.internal.DoubleCheck.lazy(appPreferencesProvider);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // This always returns an empty, immutable set; callers never get a contributed element
            // from it.
            return ImmutableSet.of();
        }

        @Override
        public dagger.Lazy<HealthConnectRepository> getHealthConnectRepository() {
            // This resolves to the same cached repository as getHealthConnectRepository(). Nothing
            // is created until the first get().
            return dagger.internal.DoubleCheck.lazy(healthConnectRepositoryProvider);
        }

        /**
         * This returns the same cached instance as getHealthConnectRepository().
         */
        @Override
        public HealthConnectRepository getHealthDataSource() {
            return healthConnectRepositoryProvider.get() ;
        }

        @Override
        public DraraRoCallback getDraraRoCallback() {
            return draraRoCallbackProvider.get() ;
        }

        @Override
        public SnapPreferences getSnapPreferences() {
            return snapPreferencesProvider.get() ;
        }

        /**
         * Not cached: each call builds a new use case over the shared snap databases.
         */
        @Override
        public com.obvivio.snap.auto.DraraRoDbUseCase getDraraRoDbUseCase() {
            return new com.obvivio.snap.auto.DraraRoDbUseCase(SnapDatabase.Companion.getInstance(), SnapInternalDatabase.Companion.getInstance());
        }

        /**
         * Not cached: each call builds a new use case with the app context, the user's profile, the
         * snap API and preferences and the shared snap database.
         */
        @Override
        public com.obvivio.snap.auto.DraraRoNetworkUseCase getDraraRoNetworkUseCase() {
            return new com.obvivio.snap.auto.DraraRoNetworkUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule), appPreferencesProvider.get(), snapApiProvider.get(), dispatchers.AppDispatchers.INSTANCE, snapPreferencesProvider.get(), SnapDatabase.Companion.getInstance());
        }

        /**
         * Not cached: each call builds a new classifier use case over the snap preferences.
         */
        @Override
        public drararo.SnapClassifyUseCase getSnapClassifyUseCase() {
            return new drararo.SnapClassifyUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule), snapPreferencesProvider.get());
        }

        @Override
        public dagger.Lazy<VitalsRepo> getVitalsRepo2() {
            // The provider wrapped here does not cache, so the caching lives in each returned
            // LazyValue. Each LazyValue builds its VitalsRepo on its first get() and then keeps
            // it. Two calls to this method yield two LazyValues, and those can hold different
            // VitalsRepo instances.
            return dagger.internal.DoubleCheck.lazy(vitalsProvider);
        }

    /** Builds the binding with the given id; the ids are the ones set up in the initialize methods. */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
        private final AppComponentImpl appComponent;

        private final int providerId;

        SwitchingProvider(AppComponentImpl appComponent, int providerId) {
            this.appComponent = appComponent;
            this.providerId = providerId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            switch (providerId) {
                case 0:
                // This resolves HealthDataStore, and through it AppPreferences, so the first get()
                // here builds all three if none exist yet.
                return (T) ProvideHealthConnectRepositoryFactory.provideHealthConnectRepository(AppComponentImpl.getHealthConnectRepoFactory(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.healthDataStoreProvider.get())
                ;
                case 1:
                return (T) ProvideHealthDataStoreFactory.provideHealthDataStore(AppComponentImpl.getHealthConnectDelegateFactory(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.appPreferencesProvider.get())
                ;
                case 2:
                return (T) ProvideAppPreferencesFactory.provideAppPreferences()
                ;
                case 3:
                // VitalsModule supplies both the repo and a newly built vitals source; the source
                // is rebuilt on every get() because this id is not cached.
                return (T) ProvideVitalsRepoFactory.provideVitalsRepo(AppComponentImpl.getVitalsModule(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), ProvideVitalsSourceFactory.provideVitalsSource(AppComponentImpl.getVitalsModule(appComponent)), appComponent.featureFlagPreferencesProvider.get())
                ;
                case 4:
                return (T) ProvideFeatureFlagPreferencesFactory.provideFeatureFlagPreferences(AppComponentImpl.getFeatureConfigProvider(appComponent))
                ;
                case 5:
                return (T) DraraRoCallbackFactory.provideDraraRoCallback(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 6:
                return (T) ProvideSnapPreferencesFactory.provideSnapPreferences(AppComponentImpl.getSnapUtilsModule(appComponent))
                ;
                case 7:
                return (T) ProvideDispatcherProviderFactory.provideDispatcherProvider(AppComponentImpl.getAnalyticsTrackerProvider(appComponent))
                ;
                case 8:
                return (T) ProvideAlarmClockSettingsFactory.provideAlarmClockSettings(AppComponentImpl.getAppProvidesModule(appComponent))
                ;
                case 9:
                return (T) ProvideEventTrackerFactory.provideEventTracker(AppComponentImpl.getEventTrackerModule(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 10:
                return (T) ProvideStringResourceProviderFactory.provideStringResourceProvider(AppComponentImpl.getContextStoreFactory(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 11:
                return (T) DashboardPreferenceFactory.providePreference(AppComponentImpl.getDashboardPreferenceModule(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 12:
                return (T) ProvideFreemiumDataStoreFactory.provideFreemiumDataStore(AppComponentImpl.getFreemiumDataStoreFactory(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 13:
                return (T) StringSupplierFactory.provideStringSupplier(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 14:
                return (T) ResultProviderFactory.provideResultProvider(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 15:
                return (T) ProvideSnapApiFactory.provideSnapApi(AppComponentImpl.getSnapUtilsModule(appComponent))
                ;
                case 16:
                return (T) ProvideDraraRoToggleUtilsFactory.provideDraraRoToggleUtils(AppComponentImpl.getSnapUtilsModule(appComponent))
                ;
                case 17:
                return (T) OnboardingLoadingRepositoryFactory.provideOnboardingLoadingRepository(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 18:
                return (T) ProvideBottomNavRepositoryFactory.provideBottomNavRepository(AppComponentImpl.getBottomNavModule(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 19:
                // The repository is built from the cached PelmeTorApi (id 20) plus the app
                // context.
                return (T) ProvideReferralUseCasesFactory.provideReferralUseCases(AppComponentImpl.getReferralModule(appComponent), appComponent.pelmeTorApiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 20:
                return (T) ProvidePelmeTorApiFactory.providePelmeTorApi(AppComponentImpl.getReferralModule(appComponent))
                ;
                case 21:
                return (T) CpDietPlanPreferenceFactory.provideCpDietPlanPreference(AppComponentImpl.getDietPlanPreferenceProvider(appComponent))
                ;
                case 22:
                return (T) ProvideGsonFactory.provideGson(AppComponentImpl.getGsonProvider(appComponent))
                ;
                case 23:
                return (T) ProvideDataSyncerFactory.provideDataSyncer(AppComponentImpl.getDataSyncModule(appComponent))
                ;
                case 24:
                return (T) ProvideRetrofitFactory.provideRetrofit(AppComponentImpl.getAppProvidesModule(appComponent))
                ;
                case 25:
                return (T) ProvideHmePrefFactory.provideHmePref(AppComponentImpl.getAppProvidesModule(appComponent))
                ;
                case 26:
                // The IF home source is built fresh from IFHomeModule for this call only; the
                // cached use case keeps it.
                return (T) ProvideIFHomeUseCaseFactory.provideIFHomeUseCase(AppComponentImpl.getIfHomeModule(appComponent), ProvideIFHomeSourceFactory.provideIFHomeSource(AppComponentImpl.getIfHomeModule(appComponent))
                , appComponent.lazyIfPlanLogsRepo())
                ;
                case 27:
                return (T) ProvideIFStartEndUseCaseFactory.provideIFStartEndUseCase(AppComponentImpl.getIfPlanLogsModule(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.getIfPlanLogsRepo())
                ;
                case 28:
                return (T) ProvideLocalPreferencesFactory.provideLocalPreferences(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 29:
                return (T) ProvideCgmDatabaseFactory.provideCgmDatabase(AppComponentImpl.getCgmDatabaseModule(appComponent))
                ;
                case 30:
                return (T) ProvideSeasonalAnimationHelperFactory.provideSeasonalAnimationHelper(AppComponentImpl.getAppProvidesModule(appComponent))
                ;
                case 31:
                return (T) ProvideFoodLogLocalSourceFactory.provideFoodLogLocalSource(AppComponentImpl.getAppProvidesModule(appComponent))
                ;
                case 32:
                return (T) CountProviderFactory.provideCountProvider(AppComponentImpl.getServiceProviders(appComponent))
                ;
                default:
                // Reached only for an id that has no case above; every id assigned in the
                // initialize methods, 0 to 32, has one.
                throw new AssertionError(providerId);
            }
        }
    }
  }

    /**
     * Retained-level component. Holds a reference to the application component and caches its own
     * ViewModelFactory and SplitInstallManagerImpl per instance.
     */
    private static final class ActivityRetainedComponentImpl extends ObvivioApp_HiltComponents$ActivityRetainedC {
        private final AppComponentImpl parentRef;

        private final ActivityRetainedComponentImpl selfRef = this;

        dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> viewModelFactory;

        dagger.internal.Provider<SplitInstallManagerImpl> splitInstallProvider;

        ActivityRetainedComponentImpl(AppComponentImpl parentRef,
                SavedStateHandleHolder savedStateHolder) {
            this.parentRef = parentRef;
            initialize(savedStateHolder);

        }

    private void initialize(SavedStateHandleHolder savedStateHolder) {
        // These are cached per ActivityRetainedComponentImpl instance, not app-wide. Each retained component gets
        // its own factory and split install manager.
        this.viewModelFactory = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(parentRef, selfRef, 0));
        this.splitInstallProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(parentRef, selfRef, 1));
    }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return viewModelFactory.get() ;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // The builder receives both the app and retained components, so child components can
            // reach bindings from either.
            return new ActivityComponentBuilder(parentRef,selfRef);
        }

    /**
     * Same id scheme as the app-level provider, but the ids here are local to this component: 0 is
     * the ViewModelFactory and 1 is the split install manager.
     */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
        private final AppComponentImpl parentRef;

        private final ActivityRetainedComponentImpl selfRef;

        private final int providerId;

        SwitchingProvider(AppComponentImpl parentRef,
                ActivityRetainedComponentImpl selfRef, int providerId) {
            this.parentRef = parentRef;
            this.selfRef = selfRef;
            this.providerId = providerId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            switch (providerId) {
                case 0:
                return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
                ;
                case 1:
                // The split install manager is built with the application context taken from the
                // parent component, not with anything activity-scoped.
                return (T) SplitInstallManagerFactory.provideSplitInstallManager(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(parentRef)))
                ;
                default:
                // Ids other than 0 and 1 throw AssertionError.
                throw new AssertionError(providerId);
            }
        }
    }
  }

    /**
     * View-model-level component. It declares the providers for view models and their
     * repositories.
     */
    private static final class ViewModelCImpl extends ObvivioApp_HiltComponents$ViewModelC {
        dagger.internal.Provider<com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel> renmeNexPresenterProvider;

        dagger.internal.Provider<MeasurementLogSource> editFoodUseCaseProvider;

        dagger.internal.Provider<FoodLogsViewModel> foodLogsViewModelProvider;

        dagger.internal.Provider<SnapPrivacySheetViewModel> snapPrivacySheetViewModelProvider;

        dagger.internal.Provider<IdsSource> idsSourceProvider;

        dagger.internal.Provider<FreemiumApi> assistantRepoProvider;

        dagger.internal.Provider<AppMaintenanceRepository> appMaintenanceRepositoryProvider;

        dagger.internal.Provider<TaggingRepository> taggingRepositoryProvider;

        dagger.internal.Provider<MealLogRepository> snapReviewRepo;

        dagger.internal.Provider<FreemiumRepository> snapLogsRepo;

        dagger.internal.Provider<GardeLinViewModel> gardeLinViewModelProvider;

        dagger.internal.Provider<SnapSetDoneViewModel> snapSetDoneViewModelProvider;

        dagger.internal.Provider<AppMaintenanceViewModel> appMaintenanceViewModelProvider;

        dagger.internal.Provider<FreemiumExtensionViewModel> freemiumExtensionViewModelProvider;

        dagger.internal.Provider<AssistantMessageViewModel> assistantMessageViewModelProvider;

        dagger.internal.Provider<FreemiumStatusSource> freemiumStatusSourceProvider;

        dagger.internal.Provider<SnapReviewViewModel> snapReviewViewModelProvider;

        dagger.internal.Provider<PathViewModel> pathViewModelProvider;

        dagger.internal.Provider<PreferencesViewModel> preferencesViewModelProvider;

        dagger.internal.Provider<RatingFeedbackViewModel> ratingFeedbackViewModelProvider;

        dagger.internal.Provider<FreemiumLockRepository> freemiumLockRepositoryProvider;

        dagger.internal.Provider<ConfigProvider> configProvider;

        dagger.internal.Provider<AppConfigApi> paymentHelperProvider;

        dagger.internal.Provider<MireVikViewModel> mireVikViewModelProvider;

        dagger.internal.Provider<FreemiumLockViewModel> freemiumLockViewModelProvider;

        dagger.internal.Provider<SnapToggleConfirmViewModel> snapToggleConfirmViewModelProvider;
    /**
     * Each field is assigned exactly once by one of the initialize methods the constructor calls.
     * A field read before its initializer has run is still null.
     */
    Provider<EditFoodUseCase> editFoodUseCaseProvider;
    Provider<RenmeNexEditViewModel> renmeNexPresenterProvider;
    Provider<AppMaintenanceRepository> appMaintenanceRepositoryProvider;
    Provider<AppMaintenanceViewModel> appMaintenanceViewModelProvider;
    Provider<AssistantMessageViewModel> assistantMessageViewModelProvider;
    Provider<PaymentHelper> paymentHelperProvider;
    Provider<SnapRatingRepository> snapRatingRepositoryProvider;
    Provider<DraraRoRatingViewModel> draraRoRatingViewModelProvider;
    Provider<SnapDatabase> snapDatabaseProvider;
    Provider<SnapInternalDatabase> snapInternalDatabaseProvider;
    Provider<SnapStore> snapStoreProvider;
    Provider<SnapCache> snapCacheProvider;
    Provider<SnapHelper> snapHelperProvider;
    Provider<DraraRoViewModel> draraRoViewModelProvider;
    Provider<BloodGlucoseTrackerViewModel> bloodGlucoseTrackerViewModelProvider;
    Provider<BookingSuccessViewModel> bookingSuccessViewModelProvider;
    Provider<BottomNavigationViewModel> bottomNavigationViewModelProvider;
    Provider<CallBookingViewModel> callBookingViewModelProvider;
    Provider<CallSchedulerViewModel> callSchedulerViewModelProvider;
    Provider<CallSuccessViewModel> callSuccessViewModelProvider;
    Provider<CalorieBudgetEditorApiService> calorieBudgetEditorApiServiceProvider;
    Provider<DietPlanHelper> dietPlanHelperProvider;
    Provider<CalorieBudgetEditorViewModel> calorieBudgetEditorViewModelProvider;
    Provider<CgmOffsetHelper> cgmOffsetHelperProvider;
    Provider<CgmOffsetViewModel> cgmOffsetViewModelProvider;
    Provider<CoachBusyViewModel> coachBusyViewModelProvider;
    Provider<CoachCallPreferenceViewModel> coachCallPreferenceViewModelProvider;
    Provider<RalreRiaViewModel> ralreRiaViewModelProvider;
    Provider<BookingHelper> bookingHelperProvider;
    Provider<DietPlanRepository> dietPlanRepositoryProvider;
    Provider<DietPlanUseCase> dietPlanUseCaseProvider;
    Provider<AIDietPlanViewModel> aiDietPlanViewModelProvider;
    Provider<Profile> profileProvider;
    Provider<AccessContactBookPref> accessContactBookPrefProvider;
    Provider<ContactsHelper> contactsHelperProvider;
    /**
     * Declared as ContactsHelper even though it is named as a store. It is built from its own id
     * (9), so it is a separate binding from contactsHelperProvider (id 8).
     */
    Provider<ContactsHelper> contactsStoreProvider;
    Provider<ContactsRepository> contactsRepositoryProvider;
    Provider<AccessContactsViewModel> accessContactsViewModelProvider;
    Provider<DalvaTroHelper> dalvaTroHelperProvider;
    Provider<DalvaTroRepo> dalvaTroRepoProvider;
    Provider<FeedbackApi> feedbackApiProvider;
    Provider<FeedbackRepository> feedbackRepositoryProvider;
    Provider<FeatureFeedbackHelper> featureFeedbackHelperProvider;
    Provider<DalvaTroViewModel> dalvaTroViewModelProvider;
    Provider<ActivityHealthConnectViewModel> activityHealthConnectViewModelProvider;
    /**
     * Self-reference handed to every SwitchingProvider, so providers can reach sibling providers
     * and module fields of this same instance.
     */
    private final ViewModelCImpl viewModelCImpl = this;
    /**
     * Parent and activity components are passed into every SwitchingProvider. Bindings not owned
     * here can then be resolved from the wider scopes.
     */
    private final AppComponentImpl parentComponent;
    private final ActivityRetainedComponentImpl activityCImpl;
    private final ContextProvider appContext;
    private final AppConfigRepository appConfigRepo;
    private final InsightModule notificationModule;
    private final InsightApiServiceModule configModule;
    private final DashboardDiModule healthModule;
    private final RatingModule ratingModule;
    private final ProviderFactory profileRepo;
    private final RepositoryProvider repositoryProvider;
    private final ApiServiceProvider apiServiceProvider;
    private final SnapDataModule ixraDexRepository;
    private final TrackingConfigFactory trackingConfigFactory;
    private final TrackingModule trackingModule;
    private final FenlalioApiProvider fenlalioApiProvider;
    private final AppModule appModule;
    private final CalneLorRepoModule calneLorRepoModule;
    private final ApiServiceModule calneLorApiServiceModule;
    private final SupportModule supportModule;
    private final PelmeTorModule pelmeTorModule;
    private final EscalationRepositoryFactory escalationRepositoryFactory;
    private final DerivedRepo derivedRepo;
    private final ContentModule contentModule;
    private final ModelProvider modelProvider;
    private final ListingRepositoryFactory listingRepositoryFactory;
    private final FreemiumFactory freemiumFactory;
    private final FreemiumRepositoryModule freemiumRepositoryModule;
    private final FreemiumApiServiceProvider freemiumApiServiceProvider;
    private final FreemiumLockModule freemiumLockModule;
    private final ServiceProvidesModule serviceProvidesModule;
    private final UserEducationRepoFactory userEducationRepoFactory;
    private final TrackingGateway trackingGateway;
    private final TrackingSession trackingSession;
    private final PreferencesModule preferencesModule;
    private final CacheModule cacheModule;
    private final PersistenceModule persistenceModule;
    private final PathModule pathModule;
    private final NetworkClient networkClient;
    private final RemoteClient remoteClient;
    private final ApiRepositoryModule apiRepositoryModule;
    private final RemoteApiHelper remoteApiHelper;
    private final DataSourceModule dataSourceModule;
    private final FeatureModule featureModule;
    private final ProfileRepositoryProvider profileRepositoryProvider;
    private final DataRepositoryModule dataRepositoryModule;
    private final FoodModule foodModule;
    private final ProfileUseCaseDi profileUseCase;
    private final QuariRioRepoProvider dataModule;
    private final RiaApiProvider riaApiProvider;
    private final CommonModule commonModule;
    private final WeightTrackerApiProvider weightTrackerApiProvider;
    private final SyncRepository syncRepository;
    private final SyncApiProvider syncApiProvider;
    private final ServiceComponent serviceComponent;
    private final CoreServiceProvider dispatcherProvider;
    private final LorviRoModule lorviRoModule;
    private final SavedStateHandle savedStateHandle;
    private final WorkQueueRepo workQueueRepo;
    private final TagRepositoryFactory tagRepositoryFactory;
    private final StorageModule storageModule;


    /**
     * The view models this component creates, keyed by class; HiltViewModelFactory looks a view
     * model up here.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
      return com.google.common.collect.ImmutableMap.<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>>builderWithExpectedSize(79)
          .put(com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel.class, ((javax.inject.Provider) renmeNexPresenterProvider))
          .put(FoodLogsViewModel.class, ((javax.inject.Provider) foodLogsViewModelProvider))
          .put(SnapPrivacySheetViewModel.class, ((javax.inject.Provider) snapPrivacySheetViewModelProvider))
          .put(GardeLinViewModel.class, ((javax.inject.Provider) gardeLinViewModelProvider))
          .put(SnapSetDoneViewModel.class, ((javax.inject.Provider) snapSetDoneViewModelProvider))
          .put(AppMaintenanceViewModel.class, ((javax.inject.Provider) appMaintenanceViewModelProvider))
          .put(FreemiumExtensionViewModel.class, ((javax.inject.Provider) freemiumExtensionViewModelProvider))
          .put(AssistantMessageViewModel.class, ((javax.inject.Provider) assistantMessageViewModelProvider))
          .put(SnapReviewViewModel.class, ((javax.inject.Provider) snapReviewViewModelProvider))
          .put(PathViewModel.class, ((javax.inject.Provider) pathViewModelProvider))
          .put(PreferencesViewModel.class, ((javax.inject.Provider) preferencesViewModelProvider))
          .put(RatingFeedbackViewModel.class, ((javax.inject.Provider) ratingFeedbackViewModelProvider))
          .put(MireVikViewModel.class, ((javax.inject.Provider) mireVikViewModelProvider))
          .put(FreemiumLockViewModel.class, ((javax.inject.Provider) freemiumLockViewModelProvider))
          .put(SnapToggleConfirmViewModel.class, ((javax.inject.Provider) snapToggleConfirmViewModelProvider))
          .put(FreemiumStatsViewModel.class, ((javax.inject.Provider) freemiumStatsViewModelProvider))
          .put(GrowthTriggerViewModel.class, ((javax.inject.Provider) growthTriggerViewModelProvider))
          .put(GuideFollowUpViewModel.class, ((javax.inject.Provider) guideFollowUpViewModelProvider))
          .put(GuideSelectionViewModel.class, ((javax.inject.Provider) guideSelectionViewModelProvider))
          .put(GuideViewModel.class, ((javax.inject.Provider) guideViewModelProvider))
          .put(HealthConnectConnectionViewModel.class, ((javax.inject.Provider) healthConnectConnectionViewModelProvider))
          .put(healthdata.HealthDataViewModel.class, ((javax.inject.Provider) healthDataViewModelProvider))
          .put(RenmeNexListViewModel.class, ((javax.inject.Provider) renmeNexListViewModelProvider))
          .put(HeartRateViewModel.class, ((javax.inject.Provider) heartRateViewModelProvider))
          .put(IFHomeViewModel.class, ((javax.inject.Provider) ifHomeViewModelProvider))
          .put(IFStartEndViewModel.class, ((javax.inject.Provider) ifStartEndViewModelProvider))
          .put(LandingScreenViewModel.class, ((javax.inject.Provider) landingScreenViewModelProvider))
          .put(DorvaTraSnackBarViewModel.class, ((javax.inject.Provider) dorvaTraSnackBarViewModelProvider))
          .put(CgmOffsetViewModel.class, ((javax.inject.Provider) cgmOffsetViewModelProvider))
          .put(DorvaTraUserEducationViewModel.class, ((javax.inject.Provider) dorvaTraUserEducationViewModelProvider))
          .put(CoachBusyViewModel.class, ((javax.inject.Provider) coachBusyViewModelProvider))
          .put(CoachCallPreferenceViewModel.class, ((javax.inject.Provider) coachCallPreferenceViewModelProvider))
          .put(DorvaTraViewModel.class, ((javax.inject.Provider) dorvaTraViewModelProvider))
          .put(MealChangeViewModel.class, ((javax.inject.Provider) mealChangeViewModelProvider))
          .put(MealDetailsViewModel.class, ((javax.inject.Provider) mealDetailsViewModelProvider))
          .put(IxraDexViewModel.class, ((javax.inject.Provider) ixraDexViewModelProvider))
          .put(CalneLorInfoObViewModel.class, ((javax.inject.Provider) calneLorInfoObViewModelProvider))
          .put(MoreTabViewModel.class, ((javax.inject.Provider) moreTabViewModelProvider))
          .put(LorneVikDetailViewModel.class, ((javax.inject.Provider) lorneVikDetailViewModelProvider))
          .put(EscalationViewModel.class, ((javax.inject.Provider) escalationViewModelProvider))
          .put(NewGenDashboardViewModel.class, ((javax.inject.Provider) newGenDashboardViewModelProvider))
          .put(ExPremiumViewModel.class, ((javax.inject.Provider) exPremiumViewModelProvider))
          .put(FaInternalViewModel.class, ((javax.inject.Provider) faInternalViewModelProvider))
          .put(com.obvivio.basic.renmenex.presentation.RenmeNexViewModel.class, ((javax.inject.Provider) renmeNexViewModelProvider))
          .put(TrackerViewModel.class, ((javax.inject.Provider) trackerViewModelProvider))
          .put(UserChoiceBillingViewModel.class, ((javax.inject.Provider) userChoiceBillingViewModelProvider))
          .put(UserEducationViewModel.class, ((javax.inject.Provider) userEducationViewModelProvider))
          .put(UserJourneyViewModel.class, ((javax.inject.Provider) userJourneyViewModelProvider))
          .put(VitalsHealthConnectViewModel.class, ((javax.inject.Provider) vitalsHealthConnectViewModelProvider))
          .put(waterintakeui.WaterIntakeViewModel.class, ((javax.inject.Provider) waterIntakeViewModelProvider))
          .put(MellaLorViewModel.class, ((javax.inject.Provider) mellaLorViewModelProvider))
          .put(RenvoNoViewModel.class, ((javax.inject.Provider) renvoNoViewModelProvider))
          .put(snapshare.ShareSnapViewModel.class, ((javax.inject.Provider) shareSnapViewModelProvider))
          .put(SleepHealthConnectViewModel.class, ((javax.inject.Provider) sleepHealthConnectViewModelProvider))
          .put(SmartDeviceViewModel.class, ((javax.inject.Provider) smartDeviceViewModelProvider))
          .put(challengeui.SnapChallengeViewModel.class, ((javax.inject.Provider) snapChallengeViewModelProvider))
          .put(BraroTroViewModel.class, ((javax.inject.Provider) braroTroViewModelProvider))
          .put(SnapFeedbackViewModel.class, ((javax.inject.Provider) snapFeedbackViewModelProvider))
          .put(SnapFreemiumConfigViewModel.class, ((javax.inject.Provider) snapFreemiumConfigViewModelProvider))
          .put(LorviRoViewModel.class, ((javax.inject.Provider) lorviRoViewModelProvider))
          .put(SnapHomeViewModel.class, ((javax.inject.Provider) snapHomeViewModelProvider))
          .put(TorvaViaV2ViewModel.class, ((javax.inject.Provider) torvaViaV2ViewModelProvider))
          .put(SnapInsightsViewModel.class, ((javax.inject.Provider) snapInsightsViewModelProvider))
          .put(SnapInternalViewModel.class, ((javax.inject.Provider) snapInternalViewModelProvider))
          .put(DraraRoRatingViewModel.class, ((javax.inject.Provider) draraRoRatingViewModelProvider))
          .put(DraraRoViewModel.class, ((javax.inject.Provider) draraRoViewModelProvider))
          .put(BloodGlucoseTrackerViewModel.class, ((javax.inject.Provider) bloodGlucoseTrackerViewModelProvider))
          .put(BottomNavigationViewModel.class, ((javax.inject.Provider) bottomNavigationViewModelProvider))
          .put(CallSchedulerViewModel.class, ((javax.inject.Provider) callSchedulerViewModelProvider))
          .put(CallSuccessViewModel.class, ((javax.inject.Provider) callSuccessViewModelProvider))
          .put(AIDietPlanViewModel.class, ((javax.inject.Provider) aiDietPlanViewModelProvider))
          .put(DalvaTroViewModel.class, ((javax.inject.Provider) dalvaTroViewModelProvider))
          .put(ActivityHealthConnectViewModel.class, ((javax.inject.Provider) activityHealthConnectViewModelProvider))
          .put(BookingSuccessViewModel.class, ((javax.inject.Provider) bookingSuccessViewModelProvider))
          .put(CallBookingViewModel.class, ((javax.inject.Provider) callBookingViewModelProvider))
          .put(CpDietPlanViewModel.class, ((javax.inject.Provider) cpDietPlanViewModelProvider))
          .put(CalorieBudgetEditorViewModel.class, ((javax.inject.Provider) calorieBudgetEditorViewModelProvider))
          .put(RalreRiaViewModel.class, ((javax.inject.Provider) ralreRiaViewModelProvider))
          .put(AccessContactsViewModel.class, ((javax.inject.Provider) accessContactsViewModelProvider))
          .build();
    }

    @Override
    public java.util.Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return com.google.common.collect.ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Every module and collaborator is stored in a field before any provider is created. Nothing
     * here checks for null, so a null argument is kept as is and only surfaces when a provider
     * that needs it is asked for a value.
     */
    ViewModelCImpl(AppComponentImpl parentComponent, ActivityRetainedComponentImpl activityCImpl,
        ContextProvider appContext, AppConfigRepository appConfigRepo,
        TrackingConfigFactory trackingConfigFactory, TrackingModule trackingModule,
        WeightTrackerApiProvider weightTrackerApiProvider, InsightModule notificationModule,
        InsightApiServiceModule configModule, AppModule appModule, DashboardDiModule healthModule,
        SupportModule supportModule, SyncRepository syncRepository, SyncApiProvider syncApiProvider,
        CalneLorRepoModule calneLorRepoModule, ApiServiceModule calneLorApiServiceModule,
        PelmeTorModule pelmeTorModule,
        EscalationRepositoryFactory escalationRepositoryFactory, ContentModule contentModule,
        ListingRepositoryFactory listingRepositoryFactory, DataRepositoryModule dataRepositoryModule,
        FreemiumApiServiceProvider freemiumApiServiceProvider, FreemiumLockModule freemiumLockModule,
        FreemiumRepositoryModule freemiumRepositoryModule, FreemiumFactory freemiumFactory,
        ProviderFactory profileRepo, ServiceProvidesModule serviceProvidesModule,
        TrackingGateway trackingGateway, TrackingSession trackingSession,
        PreferencesModule preferencesModule, CacheModule cacheModule, StorageModule storageModule,
        PersistenceModule persistenceModule, PathModule pathModule, NetworkClient networkClient,
        RemoteClient remoteClient, ProfileUseCaseDi profileUseCase,
        FenlalioApiProvider fenlalioApiProvider, RatingModule ratingModule,
        RepositoryProvider repositoryProvider, ApiRepositoryModule apiRepositoryModule,
        RemoteApiHelper remoteApiHelper, ProfileRepositoryProvider profileRepositoryProvider,
        UserEducationRepoFactory userEducationRepoFactory, FoodModule foodModule,
        ModelProvider modelProvider, RiaApiProvider riaApiProvider, QuariRioRepoProvider dataModule,
        CommonModule commonModule, DataSourceModule dataSourceModule,
        ServiceComponent serviceComponent, CoreServiceProvider dispatcherProvider,
        LorviRoModule lorviRoModule, SnapDataModule ixraDexRepository,
        ApiServiceProvider apiServiceProvider, FeatureModule featureModule,
        WorkQueueRepo workQueueRepo, DerivedRepo derivedRepo,
        TagRepositoryFactory tagRepositoryFactory, SavedStateHandle savedStateHandle,
        ExtraDependencies extraDependencies) {
      // These assignments must come before the initialize calls. Providers created there read
      // module fields through viewModelCImpl when they are invoked.
      this.parentComponent = parentComponent;
      this.activityCImpl = activityCImpl;
      this.appContext = appContext;
      this.appConfigRepo = appConfigRepo;
      this.notificationModule = notificationModule;
      this.configModule = configModule;
      this.healthModule = healthModule;
      this.ratingModule = ratingModule;
      this.profileRepo = profileRepo;
      this.repositoryProvider = repositoryProvider;
      this.apiServiceProvider = apiServiceProvider;
      this.ixraDexRepository = ixraDexRepository;
      this.trackingConfigFactory = trackingConfigFactory;
      this.trackingModule = trackingModule;
      this.fenlalioApiProvider = fenlalioApiProvider;
      this.appModule = appModule;
      this.calneLorRepoModule = calneLorRepoModule;
      this.calneLorApiServiceModule = calneLorApiServiceModule;
      this.supportModule = supportModule;
      this.pelmeTorModule = pelmeTorModule;
      this.escalationRepositoryFactory = escalationRepositoryFactory;
      this.derivedRepo = derivedRepo;
      this.contentModule = contentModule;
      this.modelProvider = modelProvider;
      this.listingRepositoryFactory = listingRepositoryFactory;
      this.freemiumFactory = freemiumFactory;
      this.freemiumRepositoryModule = freemiumRepositoryModule;
      this.freemiumApiServiceProvider = freemiumApiServiceProvider;
      this.freemiumLockModule = freemiumLockModule;
      this.serviceProvidesModule = serviceProvidesModule;
      this.userEducationRepoFactory = userEducationRepoFactory;
      this.trackingGateway = trackingGateway;
      this.trackingSession = trackingSession;
      this.preferencesModule = preferencesModule;
      this.cacheModule = cacheModule;
      this.persistenceModule = persistenceModule;
      this.pathModule = pathModule;
      this.networkClient = networkClient;
      this.remoteClient = remoteClient;
      this.apiRepositoryModule = apiRepositoryModule;
      this.remoteApiHelper = remoteApiHelper;
      this.dataSourceModule = dataSourceModule;
      this.featureModule = featureModule;
      this.profileRepositoryProvider = profileRepositoryProvider;
      this.dataRepositoryModule = dataRepositoryModule;
      this.foodModule = foodModule;
      this.profileUseCase = profileUseCase;
      this.dataModule = dataModule;
      this.riaApiProvider = riaApiProvider;
      this.commonModule = commonModule;
      this.weightTrackerApiProvider = weightTrackerApiProvider;
      this.syncRepository = syncRepository;
      this.syncApiProvider = syncApiProvider;
      this.serviceComponent = serviceComponent;
      this.dispatcherProvider = dispatcherProvider;
      this.lorviRoModule = lorviRoModule;
      this.savedStateHandle = savedStateHandle;
      this.workQueueRepo = workQueueRepo;
      this.tagRepositoryFactory = tagRepositoryFactory;
      this.storageModule = storageModule;
      // Providers are set up in fixed batches. The split into several methods keeps each method
      // body small, and each batch only creates provider objects. No dependency is built during
      // construction, because DoubleCheck and the switching providers defer work until get() is
      // called.
      initializeCoreProviders(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
      // Runs after the core batch. Ids from 25 upward are assigned here, continuing the numbering
      // used in initializeCoreProviders.
      initializeFeatureProviders(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
      // The remaining batches follow the same pattern and the same argument list. Keep the
      // argument order identical across all of them when adding a parameter.
      initializeFirstViewModels(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
      initializeSecondViewModels(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
      initializeThirdViewModels(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
      initializeFourthViewModels(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
      initializeFifthViewModels(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
      initializeSixthViewModels(appContext, appConfigRepo, trackingConfigFactory, trackingModule,
          weightTrackerApiProvider, notificationModule, configModule, appModule, healthModule,
          supportModule, syncRepository, syncApiProvider, calneLorRepoModule,
          calneLorApiServiceModule, pelmeTorModule, escalationRepositoryFactory,
          contentModule, listingRepositoryFactory, dataRepositoryModule, freemiumApiServiceProvider,
          freemiumLockModule, freemiumRepositoryModule, freemiumFactory, profileRepo,
          serviceProvidesModule, trackingGateway, trackingSession, preferencesModule, cacheModule,
          storageModule, persistenceModule, pathModule, networkClient, remoteClient, profileUseCase,
          fenlalioApiProvider, ratingModule, repositoryProvider, apiRepositoryModule,
          remoteApiHelper, profileRepositoryProvider, userEducationRepoFactory, foodModule,
          modelProvider, riaApiProvider, dataModule, commonModule, dataSourceModule,
          serviceComponent, dispatcherProvider, lorviRoModule, ixraDexRepository,
          apiServiceProvider, featureModule, workQueueRepo, derivedRepo, tagRepositoryFactory,
          savedStateHandle, extraDependencies);
    }

    /**
     * Static accessors let code outside this instance read the stored modules without widening
     * field visibility. Each one returns the value captured in the constructor, which may be null
     * if null was passed.
     */
    static TrackingGateway getTrackingGateway(ViewModelCImpl component) {
      return component.trackingGateway;    }

    static TrackingSession getTrackingSession(ViewModelCImpl component) {
      return component.trackingSession;    }

    static PreferencesModule getPreferencesModule(ViewModelCImpl component) {
      return component.preferencesModule;    }

    static CacheModule getCacheModule(ViewModelCImpl component) {
      return component.cacheModule;    }

    static StorageModule getStorageModule(ViewModelCImpl component) {
      return component.storageModule;    }

    static PathModule getPathModule(ViewModelCImpl component) {
      return component.pathModule;    }

    static NetworkClient getNetworkClient(ViewModelCImpl component) {
      return component.networkClient;    }

    static RemoteClient getRemoteClient(ViewModelCImpl component) {
      return component.remoteClient;    }

    static ProfileUseCaseDi getProfileUseCase(ViewModelCImpl component) {
      return component.profileUseCase;    }

    static FenlalioApiProvider getFenlalioApiProvider(ViewModelCImpl component) {
      return component.fenlalioApiProvider;    }

    static RatingModule getRatingModule(ViewModelCImpl component) {
      return component.ratingModule;    }

    static RepositoryProvider getRepositoryProvider(ViewModelCImpl component) {
      return component.repositoryProvider;    }

    static ApiRepositoryModule getApiRepositoryModule(ViewModelCImpl component) {
      return component.apiRepositoryModule;    }

    static RemoteApiHelper getRemoteApiHelper(ViewModelCImpl component) {
      return component.remoteApiHelper;    }

    static UserEducationRepoFactory getUserEducationRepoFactory(ViewModelCImpl component) {
      return component.userEducationRepoFactory;    }

    static FoodModule getFoodModule(ViewModelCImpl component) {
      return component.foodModule;    }

    static ModelProvider getModelProvider(ViewModelCImpl component) {
      return component.modelProvider;    }

    static RiaApiProvider getRiaApiProvider(ViewModelCImpl component) {
      return component.riaApiProvider;    }

    static QuariRioRepoProvider getQuariRioRepoProvider(ViewModelCImpl component) {
      return component.dataModule;    }

    static CommonModule getCommonModule(ViewModelCImpl component) {
      return component.commonModule;    }

    static DataSourceModule getDataSourceModule(ViewModelCImpl component) {
      return component.dataSourceModule;    }

    static ServiceComponent getServiceComponent(ViewModelCImpl component) {
      return component.serviceComponent;    }

    /**
     * Returns the SavedStateHandle given at construction. Every view model built from this
     * component therefore shares that single handle.
     */
    static SavedStateHandle getSavedStateHandle(ViewModelCImpl component) {
      return component.savedStateHandle;    }

    /**
     * Most parameters are unused in this body. Keeping the same signature as the other batches
     * lets the constructor pass one uniform argument list.
     */
    private void initializeCoreProviders(ContextProvider appContext,
        AppConfigRepository appConfigRepo, TrackingConfigFactory trackingConfigFactory,
        TrackingModule trackingModule, WeightTrackerApiProvider weightTrackerApiProvider,
        InsightModule notificationModule, InsightApiServiceModule configModule,
        AppModule appModule, DashboardDiModule healthModule, SupportModule supportModule,
        SyncRepository syncRepository, SyncApiProvider syncApiProvider,
        CalneLorRepoModule calneLorRepoModule, ApiServiceModule calneLorApiServiceModule,
        PelmeTorModule pelmeTorModule,
        EscalationRepositoryFactory escalationRepositoryFactory, ContentModule contentModule,
        ListingRepositoryFactory listingRepositoryFactory, DataRepositoryModule dataRepositoryModule,
        FreemiumApiServiceProvider freemiumApiServiceProvider, FreemiumLockModule freemiumLockModule,
        FreemiumRepositoryModule freemiumRepositoryModule, FreemiumFactory freemiumFactory,
        ProviderFactory profileRepo, ServiceProvidesModule serviceProvidesModule,
        TrackingGateway trackingGateway, TrackingSession trackingSession,
        PreferencesModule preferencesModule, CacheModule cacheModule, StorageModule storageModule,
        PersistenceModule persistenceModule, PathModule pathModule, NetworkClient networkClient,
        RemoteClient remoteClient, ProfileUseCaseDi profileUseCase,
        FenlalioApiProvider fenlalioApiProvider, RatingModule ratingModule,
        RepositoryProvider repositoryProvider, ApiRepositoryModule apiRepositoryModule,
        RemoteApiHelper remoteApiHelper, ProfileRepositoryProvider profileRepositoryProvider,
        UserEducationRepoFactory userEducationRepoFactory, FoodModule foodModule,
        ModelProvider modelProvider, RiaApiProvider riaApiProvider, QuariRioRepoProvider dataModule,
        CommonModule commonModule, DataSourceModule dataSourceModule,
        ServiceComponent serviceComponent, CoreServiceProvider dispatcherProvider,
        LorviRoModule lorviRoModule, SnapDataModule ixraDexRepository,
        ApiServiceProvider apiServiceProvider, FeatureModule featureModule,
        WorkQueueRepo workQueueRepo, DerivedRepo derivedRepo,
        TagRepositoryFactory tagRepositoryFactory, SavedStateHandle savedStateHandle,
        ExtraDependencies extraDependencies) {
      // DoubleCheck.provider memoizes the first result. For example, calling
      // bookingHelperProvider.get() twice returns the same BookingHelper within this component
      // instance.
      this.bookingHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 2));
      // Not wrapped in DoubleCheck, so every get() produces a new DietPlanRepository instead of
      // reusing one.
      this.dietPlanRepositoryProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 3);
      // The ids are not in field order: use case 1 and view model 0 are assigned after helper 2
      // and repository 3. This is harmless only because SwitchingProvider creation does not call
      // get(). Each id must stay unique across the component.
      this.dietPlanUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 1));
      // View-model providers are left unscoped so every request yields a fresh view model. Caching
      // them here would share one view model between separate owners.
      this.aiDietPlanViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 0);
      // Profile is memoized, so all consumers in this component see one Profile instance.
      this.profileProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 6));
      this.accessContactBookPrefProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 7));
      this.contactsHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 8));
      this.contactsStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 9));
      // The repository (5) is memoized while its view model (4) is not. Many view models from one
      // component therefore share one ContactsRepository.
      this.contactsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 5));
      // Assigned after its dependencies 5 to 9. Field order does not matter for correctness
      // because resolution happens lazily on get().
      this.accessContactsViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 4);
      this.dalvaTroHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 12));
      // DalvaTroRepo is unscoped, unlike its helper (12) and the feedback bindings (14, 15).
      // Each get() creates a new repository.
      this.dalvaTroRepoProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 11);
      this.feedbackApiProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 15));
      this.feedbackRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 14));
      // FeatureFeedbackHelper is unscoped, so every request creates a new helper on top of the
      // shared FeedbackRepository and FeedbackApi.
      this.featureFeedbackHelperProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 13);
      this.dalvaTroViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 10);
      this.activityHealthConnectViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 16);
      // The use case (18) is memoized and its presenter view model (17) is not, following the same
      // scoped-dependency and fresh-view-model pattern.
      this.editFoodUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 18));
      this.renmeNexPresenterProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 17);
      this.appMaintenanceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 20));
      this.appMaintenanceViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 19);
      this.assistantMessageViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 21);
      // PaymentHelper (24) and SnapRatingRepository (23) are memoized. DraraRoRatingViewModel
      // (22) is created anew on every request.
      this.paymentHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 24));
      this.snapRatingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 23));
      this.draraRoRatingViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 22);
    }

    /**
     * Exposes the dispatcher provider captured at construction, so code outside this instance uses
     * the same one the providers were wired with.
     */
    static CoreServiceProvider getDispatcherProvider(ViewModelCImpl component) {
      return component.dispatcherProvider;    }

    /**
     * The second batch. Its ids start at 25, directly after the last id (24) used in
     * initializeCoreProviders.
     */
    private void initializeFeatureProviders(ContextProvider appContext,
        AppConfigRepository appConfigRepo, TrackingConfigFactory trackingConfigFactory,
        TrackingModule trackingModule, WeightTrackerApiProvider weightTrackerApiProvider,
        InsightModule notificationModule, InsightApiServiceModule configModule,
        AppModule appModule, DashboardDiModule healthModule, SupportModule supportModule,
        SyncRepository syncRepository, SyncApiProvider syncApiProvider,
        CalneLorRepoModule calneLorRepoModule, ApiServiceModule calneLorApiServiceModule,
        PelmeTorModule pelmeTorModule,
        EscalationRepositoryFactory escalationRepositoryFactory, ContentModule contentModule,
        ListingRepositoryFactory listingRepositoryFactory, DataRepositoryModule dataRepositoryModule,
        FreemiumApiServiceProvider freemiumApiServiceProvider, FreemiumLockModule freemiumLockModule,
        FreemiumRepositoryModule freemiumRepositoryModule, FreemiumFactory freemiumFactory,
        ProviderFactory profileRepo, ServiceProvidesModule serviceProvidesModule,
        TrackingGateway trackingGateway, TrackingSession trackingSession,
        PreferencesModule preferencesModule, CacheModule cacheModule, StorageModule storageModule,
        PersistenceModule persistenceModule, PathModule pathModule, NetworkClient networkClient,
        RemoteClient remoteClient, ProfileUseCaseDi profileUseCase,
        FenlalioApiProvider fenlalioApiProvider, RatingModule ratingModule,
        RepositoryProvider repositoryProvider, ApiRepositoryModule apiRepositoryModule,
        RemoteApiHelper remoteApiHelper, ProfileRepositoryProvider profileRepositoryProvider,
        UserEducationRepoFactory userEducationRepoFactory, FoodModule foodModule,
        ModelProvider modelProvider, RiaApiProvider riaApiProvider, QuariRioRepoProvider dataModule,
        CommonModule commonModule, DataSourceModule dataSourceModule,
        ServiceComponent serviceComponent, CoreServiceProvider dispatcherProvider,
        LorviRoModule lorviRoModule, SnapDataModule ixraDexRepository,
        ApiServiceProvider apiServiceProvider, FeatureModule featureModule,
        WorkQueueRepo workQueueRepo, DerivedRepo derivedRepo,
        TagRepositoryFactory tagRepositoryFactory, SavedStateHandle savedStateHandle,
        ExtraDependencies extraDependencies) {
      // The snap databases, store, cache and helper are all memoized. This keeps one instance of
      // each per component even when several view models request them.
      this.snapDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 26));
      this.snapInternalDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 27));
      // The store is id 29 and the cache is id 28, so assignment order differs from id order. Only
      // uniqueness of ids matters.
      this.snapStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 29));
      this.snapCacheProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 28));
      this.snapHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 30));
      // The DraraRo view model (25) is fresh per request and is built from the memoized snap
      // bindings 26 to 30.
      this.draraRoViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 25);
      this.bloodGlucoseTrackerViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 31);
      this.bookingSuccessViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 32);
      this.bottomNavigationViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 33);
      this.callBookingViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 34);
      this.callSchedulerViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 35);
      this.callSuccessViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 36);
      // The API service (39) and diet plan helper (38) are memoized. Their editor view model (37)
      // is not.
      this.calorieBudgetEditorApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 39));
      this.dietPlanHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 38));
      this.calorieBudgetEditorViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 37);
      // The CGM offset helper (41) is shared and its view model (40) is per request.
      this.cgmOffsetHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 41));
      this.cgmOffsetViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 40);
      this.coachBusyViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 42);
      this.coachCallPreferenceViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 43);
      this.ralreRiaViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 44);
      this.renvoNoViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 45);
      this.renvoNoRepo = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 47));
      this.cpDietPlanViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 46);
      this.dashboardViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 48);
      this.flowQuestionApiProvider = DoubleCheck.provider(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 51));
    }

    /**
     * Returns the LorviRoModule captured in the constructor for use outside this instance.
     */
    static LorviRoModule getLorviRoModule(ViewModelCImpl component) {
      return component.lorviRoModule;    }

    dagger.internal.Provider<freemium.api.FreemiumApi> freemiumApiProvider;

    dagger.internal.Provider<phototaggingrepo.GardeLinRepository> gardeLinRepositoryProvider;

    dagger.internal.Provider<freemiumdata.FreemiumExtensionRepository> freemiumExtensionRepositoryProvider;

    dagger.internal.Provider<gardelin.GardeLinApi> gardeLinApiProvider;

    dagger.internal.Provider<freemiumusecase.FreemiumExtensionUseCase> freemiumExtensionUseCaseProvider;

    dagger.internal.Provider<freemiumdata.FreemiumLockRepository> freemiumLockRepositoryProvider;

    dagger.internal.Provider<freemiumusecase.FreemiumStatsUseCase> freemiumStatsUseCaseProvider;

    dagger.internal.Provider<FreemiumStatsViewModel> freemiumStatsViewModelProvider;

    dagger.internal.Provider<growthtriggerrepo.GrowthTriggerRepository> growthTriggerRepositoryProvider;

    dagger.internal.Provider<growthtriggerstore.GrowthTriggerStore> growthTriggerStoreProvider;

    dagger.internal.Provider<GrowthTriggerViewModel> growthTriggerViewModelProvider;

    dagger.internal.Provider<GuideFollowUpViewModel> guideFollowUpViewModelProvider;

    dagger.internal.Provider<GuideSelectionViewModel> guideSelectionViewModelProvider;

    dagger.internal.Provider<GuideViewModel> guideViewModelProvider;

    dagger.internal.Provider<HealthConnectConnectionViewModel> healthConnectConnectionViewModelProvider;

    dagger.internal.Provider<healthdata.HealthDataViewModel> healthDataViewModelProvider;

    dagger.internal.Provider<RenmeNexListViewModel> renmeNexListViewModelProvider;

    dagger.internal.Provider<HeartRateViewModel> heartRateViewModelProvider;

    dagger.internal.Provider<IFHomeViewModel> ifHomeViewModelProvider;

    dagger.internal.Provider<IFStartEndViewModel> ifStartEndViewModelProvider;

    dagger.internal.Provider<LandingScreenViewModel> landingScreenViewModelProvider;

    dagger.internal.Provider<DorvaTraSnackBarViewModel> dorvaTraSnackBarViewModelProvider;

    dagger.internal.Provider<snapeducation.SnapUserEducationRepository> snapUserEducationRepositoryProvider;

    dagger.internal.Provider<CgmOffsetViewModel> cgmOffsetViewModelProvider;

    dagger.internal.Provider<DorvaTraUserEducationViewModel> dorvaTraUserEducationViewModelProvider;

    dagger.internal.Provider<CoachBusyViewModel> coachBusyViewModelProvider;

    dagger.internal.Provider<manualsnaprepo.DorvaTraRepository> dorvaTraRepositoryProvider;

    dagger.internal.Provider<CoachCallPreferenceViewModel> coachCallPreferenceViewModelProvider;

    dagger.internal.Provider<DorvaTraViewModel> dorvaTraViewModelProvider;

    dagger.internal.Provider<MealChangeViewModel> mealChangeViewModelProvider;

    dagger.internal.Provider<MealDetailsViewModel> mealDetailsViewModelProvider;

    dagger.internal.Provider<IxraDexApiService> ixraDexApiServiceProvider;

    dagger.internal.Provider<mealtype.editor.IxraDexRepository> ixraDexRepositoryProvider;

    dagger.internal.Provider<MealTypeHelper> mealTypeHelperProvider;

    dagger.internal.Provider<IxraDexUseCase> ixraDexUseCaseProvider;

    dagger.internal.Provider<diycoachremote.CalneLorInfoApi> calneLorInfoApiProvider;

    dagger.internal.Provider<IFEatingWindowUseCase> ifEatingWindowUseCaseProvider;

    dagger.internal.Provider<calnelor.CalneLorInfoRepository> calneLorInfoRepositoryProvider;

    dagger.internal.Provider<IxraDexViewModel> ixraDexViewModelProvider;

    dagger.internal.Provider<CalneLorInfoObViewModel> calneLorInfoObViewModelProvider;

    dagger.internal.Provider<MoreTabViewModel> moreTabViewModelProvider;

    dagger.internal.Provider<Profile> profileProvider;

    dagger.internal.Provider<dashboardremote.NewGenDashboardApi> newGenDashboardApiProvider;

    dagger.internal.Provider<com.obvivio.basic.expert_selection.paid_user.data.PaidUserExpertRepository> paidUserExpertRepositoryProvider;

    dagger.internal.Provider<dashboardrepo.NewGenDashboardRepository> newGenDashboardRepositoryProvider;

    dagger.internal.Provider<calnelor.CalneLorProfileRepository> calneLorProfileRepositoryProvider;

    dagger.internal.Provider<trackersrepo.NewGenTrackersRepository> newGenTrackersRepositoryProvider;

    dagger.internal.Provider<coachinfo.CoachInfoUseCase> coachInfoUseCaseProvider;

    dagger.internal.Provider<NewGenTrackersHelper> newGenTrackersHelperProvider;

    dagger.internal.Provider<LorneVikDetailViewModel> lorneVikDetailViewModelProvider;

    dagger.internal.Provider<dashboardprefs.NewGenDashboardPreference> newGenDashboardPreferenceProvider;

    dagger.internal.Provider<escalation.EscalationApi> escalationApiProvider;

    dagger.internal.Provider<dashboardcache.NewGenDashboardCache> newGenDashboardCacheProvider;

    dagger.internal.Provider<escalationrepo.EscalationRepository> escalationRepositoryProvider;

    dagger.internal.Provider<CgmDashboardHelper> cgmDashboardHelperProvider;

    dagger.internal.Provider<EscalationViewModel> escalationViewModelProvider;

    dagger.internal.Provider<TimelineUseCase> timelineUseCaseProvider;

    dagger.internal.Provider<expremiumremote.ExPremiumApi> exPremiumApiProvider;

    dagger.internal.Provider<NewGenDashboardViewModel> newGenDashboardViewModelProvider;

    dagger.internal.Provider<expremiumrepo.ExPremiumRepository> exPremiumRepositoryProvider;

    dagger.internal.Provider<NfcActionPreference> nfcActionPreferenceProvider;

    dagger.internal.Provider<ExPremiumViewModel> exPremiumViewModelProvider;

    dagger.internal.Provider<nfcrepo.NfcActionRepository> nfcActionRepositoryProvider;

    dagger.internal.Provider<FaInternalViewModel> faInternalViewModelProvider;

    dagger.internal.Provider<foodlogs.FoodLogsHelper> foodLogsHelperProvider;

    dagger.internal.Provider<foodlogrepo.FoodLogRepository> foodLogRepositoryProvider;

    dagger.internal.Provider<FoodLogUseCase> foodLogUseCaseProvider;

    dagger.internal.Provider<SnapHookUseCase> snapHookUseCaseProvider;

    private final insight.InsightDataModule insightDataModule;

    private final api.ApiServiceProvider tvConfig;

    private final snap.di.SnapDataModule ixraDexRepository;

    private final network.NetworkModule networkModule;

    private final tagging.TaggingModule taggingModule;

    // Provider setup is split over several methods; the numbers are the SwitchingProvider ids.
    private void initializeFirstViewModels(config.ConfigModule configModule, base.BaseModule baseModule,
        freemiumdi.FreemiumApiModule freemiumApiModule, freemium.di.FreemiumRepositoryModule freemiumRepositoryModule,
        tips.TipsModule tipsModule, app.di.contacts.InsightModule insightModule, insight.InsightDataModule insightDataModule,
        application.ApplicationModule applicationModule, app.dashboard.di.DashboardDiModule dashboardDiModule,
        analytics.AnalyticsModule analyticsModule, userdata.UserDataModule userDataModule, userdata.UserModule userModule,
        diycoachdi.CalneLorApiModule calneLorApiModule, diycoachdi.CalneLorRepositoryModule calneLorRepositoryModule,
        diycoachdi.CalneLorDataModule calneLorDataModule, escalationdi.EscalationRepositoryModule escalationRepositoryModule,
        chat.ChatRemoteModule chatRemoteModule, freemiumstatus.FreemiumStatusModule freemiumStatusModule,
        feature.FeatureHelpersModule featureHelpersModule, fenlalio.FenlalioApiModule fenlalioApiModule,
        fenlalio.FenlalioRepositoryModule fenlalioRepositoryModule, fenlalio.FenlalioModule fenlalioModule,
        rewards.RewardsModule rewardsModule, profile.ProfileModule profileModule, BasicModule basicModule,
        freemiumdi.FreemiumImageModule freemiumImageModule, freemiumdi.FreemiumLogsModule freemiumLogsModule,
        usereducation.UserEducationApiModule userEducationApiModule,
        usereducation.UserEducationRepositoryModule userEducationRepositoryModule,
        usereducation.UserEducationModule userEducationModule, di.modules.FoodModule foodModule, live.LiveModule liveModule,
        storage.StorageModule storageModule, gardelin.GardeLinModule gardeLinModule,
        ProfileUseCaseDi profileUseCaseDi, app.rating.di.RatingModule ratingModule, referral.ReferralModule referralModule,
        api.ApiServiceModule apiServiceModule, reminderdi.ReminderApiModule reminderApiModule,
        reminderdi.ReminderRepositoryModule reminderRepositoryModule, growth.GrowthModule growthModule,
        snapdi.SnapModule snapModule, nps.NpsModule npsModule, sleep.SleepModule sleepModule,
        assistant.AssistantApiModule assistantApiModule, assistant.AssistantRepositoryModule assistantRepositoryModule,
        aiplan.AiPlanModule aiPlanModule, reminder.ReminderModule reminderModule, network.NetworkModule networkModule,
        tagging.TaggingModule taggingModule, sync.SyncModule syncModule, snap.di.SnapDataModule snapDataModule,
        api.ApiServiceProvider apiServiceProvider, options.OptionsProvider optionsProvider,
        welnetor.WelneTorApiModule welneTorApiModule, escalation.EscalationApiModule escalationApiModule,
        coach.CoachModule coachModule, SavedStateHandle savedStateHandle, chatapi.ChatApiContainer chatApiContainer) {
      // In each run, a view model's dependencies are assigned before the view model itself. Here
      // the api (52) comes before the repository (50), which comes before the view model (49).
      // Keep that order when adding entries.
      calneLorInfoApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 52));
      calneLorInfoRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 50));
      // View-model providers are stored bare, while the APIs, repositories and most helpers above
      // and below are wrapped in d_2.d. Changing which wrapper an entry gets changes how it is
      // shared, so keep it consistent with its neighbours.
      calneLorInfoObViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 49);
      profileProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 55));
      paidUserExpertRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 56));
      calneLorProfileRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 54));
      // The use case (53) is left unwrapped, unlike the repositories it sits between (55, 56, 54).
      coachInfoUseCaseProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 53);
      lorneVikDetailViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 57);
      escalationApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 60));
      escalationRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 59));
      escalationViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 58);
      exPremiumApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 63));
      exPremiumRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 62));
      exPremiumViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 61);
      faInternalViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 64);
      // Ids need not follow assignment order. Here 66, 68, 67 and 69 are all assigned before the
      // view model that uses them (65). The id alone picks what the provider builds, so it must
      // stay paired with this field.
      foodLogsHelperProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 66));
      foodLogRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 68));
      // Unlike most use cases in this component, the food-log and snap-hook use cases (67, 69) are
      // wrapped in d_2.d.
      foodLogUseCaseProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 67));
      snapHookUseCaseProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 69));
      foodLogsViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 65);
      freemiumApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 73));
      freemiumExtensionRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 72));
      freemiumExtensionUseCaseProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 71));
      freemiumExtensionViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 70);
      // The freemium lock repository (75) is the last entry in the first run. Its view model (74)
      // is assigned at the start of the second run.
      freemiumLockRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 75));
    }

    /**
     * A static accessor that returns the snap.di.SnapDataModule stored in the field named
     * ixraDexRepository. Despite the field's name, it is the module and not a repository.
     */
    static snap.di.SnapDataModule getMealRepository(ViewModelCImpl component) {
      return component.ixraDexRepository;
    }

    /**
     * Continues from id 74 and runs up to 100. It relies on freemiumLockRepositoryProvider having
     * been assigned in the first run.
     */
    private void initializeSecondViewModels(config.ConfigModule configModule, base.BaseModule baseModule,
        freemiumdi.FreemiumApiModule freemiumApiModule, freemium.di.FreemiumRepositoryModule freemiumRepositoryModule,
        tips.TipsModule tipsModule, app.di.contacts.InsightModule insightModule, insight.InsightDataModule insightDataModule,
        application.ApplicationModule applicationModule, app.dashboard.di.DashboardDiModule dashboardDiModule,
        analytics.AnalyticsModule analyticsModule, userdata.UserDataModule userDataModule, userdata.UserModule userModule,
        diycoachdi.CalneLorApiModule calneLorApiModule, diycoachdi.CalneLorRepositoryModule calneLorRepositoryModule,
        diycoachdi.CalneLorDataModule calneLorDataModule, escalationdi.EscalationRepositoryModule escalationRepositoryModule,
        chat.ChatRemoteModule chatRemoteModule, freemiumstatus.FreemiumStatusModule freemiumStatusModule,
        feature.FeatureHelpersModule featureHelpersModule, fenlalio.FenlalioApiModule fenlalioApiModule,
        fenlalio.FenlalioRepositoryModule fenlalioRepositoryModule, fenlalio.FenlalioModule fenlalioModule,
        rewards.RewardsModule rewardsModule, profile.ProfileModule profileModule, BasicModule basicModule,
        freemiumdi.FreemiumImageModule freemiumImageModule, freemiumdi.FreemiumLogsModule freemiumLogsModule,
        usereducation.UserEducationApiModule userEducationApiModule,
        usereducation.UserEducationRepositoryModule userEducationRepositoryModule,
        usereducation.UserEducationModule userEducationModule, di.modules.FoodModule foodModule, live.LiveModule liveModule,
        storage.StorageModule storageModule, gardelin.GardeLinModule gardeLinModule,
        ProfileUseCaseDi profileUseCaseDi, app.rating.di.RatingModule ratingModule, referral.ReferralModule referralModule,
        api.ApiServiceModule apiServiceModule, reminderdi.ReminderApiModule reminderApiModule,
        reminderdi.ReminderRepositoryModule reminderRepositoryModule, growth.GrowthModule growthModule,
        snapdi.SnapModule snapModule, nps.NpsModule npsModule, sleep.SleepModule sleepModule,
        assistant.AssistantApiModule assistantApiModule, assistant.AssistantRepositoryModule assistantRepositoryModule,
        aiplan.AiPlanModule aiPlanModule, reminder.ReminderModule reminderModule, network.NetworkModule networkModule,
        tagging.TaggingModule taggingModule, sync.SyncModule syncModule, snap.di.SnapDataModule snapDataModule,
        api.ApiServiceProvider apiServiceProvider, options.OptionsProvider optionsProvider,
        welnetor.WelneTorApiModule welneTorApiModule, escalation.EscalationApiModule escalationApiModule,
        coach.CoachModule coachModule, SavedStateHandle savedStateHandle, chatapi.ChatApiContainer chatApiContainer) {
      // This view model's repository (75) was assigned at the end of the previous method, so the
      // first method must run before this one.
      freemiumLockViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 74);
      freemiumStatsUseCaseProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 77));
      freemiumStatsViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 76);
      growthTriggerRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 79));
      // Both growth-trigger dependencies (79, 80) are assigned before their view model (78).
      growthTriggerStoreProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 80));
      growthTriggerViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 78);
      // The guide, health and intermittent-fasting view models (81 to 91) are assigned with no
      // dependency entries from this component next to them.
      guideFollowUpViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 81);
      guideSelectionViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 82);
      guideViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 83);
      healthConnectConnectionViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 84);
      healthDataViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 85);
      renmeNexListViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 86);
      heartRateViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 87);
      ifHomeViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 88);
      ifStartEndViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 89);
      landingScreenViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 90);
      dorvaTraSnackBarViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 91);
      // The education repository (93) is assigned before the view model that uses it (92), and the
      // manual-snap repository (95) before its view model (94).
      snapUserEducationRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 93));
      dorvaTraUserEducationViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 92);
      dorvaTraRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 95));
      dorvaTraViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 94);
      mealChangeViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 96);
      mealDetailsViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 97);
      // The meal-editor api (101) and repository (100) end this run. The use case (99) and view
      // model (98) that follow them are assigned in the next method, so the second method must
      // precede the third.
      ixraDexApiServiceProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 101));
      ixraDexRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 100));
    }

    /**
     * A static accessor that returns the api.ApiServiceProvider stored in the field named
     * tvConfig.
     */
    static api.ApiServiceProvider getTvContext(ViewModelCImpl component) {
      return component.tvConfig;
    }

    /**
     * Continues the id sequence from 102 through 124 and depends on the meal-editor providers
     * assigned at the end of the second run.
     */
    private void initializeThirdViewModels(config.ConfigModule configModule, base.BaseModule baseModule,
        freemiumdi.FreemiumApiModule freemiumApiModule, freemium.di.FreemiumRepositoryModule freemiumRepositoryModule,
        tips.TipsModule tipsModule, app.di.contacts.InsightModule insightModule, insight.InsightDataModule insightDataModule,
        application.ApplicationModule applicationModule, app.dashboard.di.DashboardDiModule dashboardDiModule,
        analytics.AnalyticsModule analyticsModule, userdata.UserDataModule userDataModule, userdata.UserModule userModule,
        diycoachdi.CalneLorApiModule calneLorApiModule, diycoachdi.CalneLorRepositoryModule calneLorRepositoryModule,
        diycoachdi.CalneLorDataModule calneLorDataModule, escalationdi.EscalationRepositoryModule escalationRepositoryModule,
        chat.ChatRemoteModule chatRemoteModule, freemiumstatus.FreemiumStatusModule freemiumStatusModule,
        feature.FeatureHelpersModule featureHelpersModule, fenlalio.FenlalioApiModule fenlalioApiModule,
        fenlalio.FenlalioRepositoryModule fenlalioRepositoryModule, fenlalio.FenlalioModule fenlalioModule,
        rewards.RewardsModule rewardsModule, profile.ProfileModule profileModule, BasicModule basicModule,
        freemiumdi.FreemiumImageModule freemiumImageModule, freemiumdi.FreemiumLogsModule freemiumLogsModule,
        usereducation.UserEducationApiModule userEducationApiModule,
        usereducation.UserEducationRepositoryModule userEducationRepositoryModule,
        usereducation.UserEducationModule userEducationModule, di.modules.FoodModule foodModule, live.LiveModule liveModule,
        storage.StorageModule storageModule, gardelin.GardeLinModule gardeLinModule,
        ProfileUseCaseDi profileUseCaseDi, app.rating.di.RatingModule ratingModule, referral.ReferralModule referralModule,
        api.ApiServiceModule apiServiceModule, reminderdi.ReminderApiModule reminderApiModule,
        reminderdi.ReminderRepositoryModule reminderRepositoryModule, growth.GrowthModule growthModule,
        snapdi.SnapModule snapModule, nps.NpsModule npsModule, sleep.SleepModule sleepModule,
        assistant.AssistantApiModule assistantApiModule, assistant.AssistantRepositoryModule assistantRepositoryModule,
        aiplan.AiPlanModule aiPlanModule, reminder.ReminderModule reminderModule, network.NetworkModule networkModule,
        tagging.TaggingModule taggingModule, sync.SyncModule syncModule, snap.di.SnapDataModule snapDataModule,
        api.ApiServiceProvider apiServiceProvider, options.OptionsProvider optionsProvider,
        welnetor.WelneTorApiModule welneTorApiModule, escalation.EscalationApiModule escalationApiModule,
        coach.CoachModule coachModule, SavedStateHandle savedStateHandle, chatapi.ChatApiContainer chatApiContainer) {
      // The meal-type helper (102) is assigned before the meal-editor use case (99), and that use
      // case before the view model (98). Unlike the repositories, none of these are wrapped.
      mealTypeHelperProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 102);
      ixraDexUseCaseProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 99);
      ifEatingWindowUseCaseProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 103);
      ixraDexViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 98);
      moreTabViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 104);
      // The dashboard api (107), repository (106), trackers entries (109, 108), preference (110),
      // cache (111) and helpers (112, 113) all come before the dashboard view model (105).
      newGenDashboardApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 107));
      newGenDashboardRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 106));
      newGenTrackersRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 109));
      newGenTrackersHelperProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 108);
      newGenDashboardPreferenceProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 110));
      newGenDashboardCacheProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 111));
      cgmDashboardHelperProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 112);
      timelineUseCaseProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 113);
      newGenDashboardViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 105);
      // The NFC preference, repository and helper (115 to 117) are all assigned before the NFC
      // view model (114).
      nfcActionPreferenceProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 115));
      nfcActionRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 116));
      nfcTagHelperProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 117));
      nfcActionsViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 114);
      onboardingViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 118);
      // The path api (121) and repository (120) come before the path view model (119). The
      // photo-tagging repository and api (123, 124) come before their view model (122).
      pathApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 121));
      pathRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 120));
      pathViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 119);
      gardeLinRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 123));
      gardeLinApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 124));
      gardeLinViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 122);
    }

    /**
     * A static accessor that returns the value held in fgModule, typed as options.OptionsProvider.
     */
    static options.OptionsProvider getOptionsProvider(ViewModelCImpl component) {
      return component.fgModule;
    }

    /**
     * The last setup run covers ids 125 to 150. Reminder, sleep, snap and tracker dependencies are
     * each assigned before their own view model.
     */
    private void initializeFourthViewModels(config.ConfigModule configModule, base.BaseModule baseModule,
        freemiumdi.FreemiumApiModule freemiumApiModule, freemium.di.FreemiumRepositoryModule freemiumRepositoryModule,
        tips.TipsModule tipsModule, app.di.contacts.InsightModule insightModule, insight.InsightDataModule insightDataModule,
        application.ApplicationModule applicationModule, app.dashboard.di.DashboardDiModule dashboardDiModule,
        analytics.AnalyticsModule analyticsModule, userdata.UserDataModule userDataModule, userdata.UserModule userModule,
        diycoachdi.CalneLorApiModule calneLorApiModule, diycoachdi.CalneLorRepositoryModule calneLorRepositoryModule,
        diycoachdi.CalneLorDataModule calneLorDataModule, escalationdi.EscalationRepositoryModule escalationRepositoryModule,
        chat.ChatRemoteModule chatRemoteModule, freemiumstatus.FreemiumStatusModule freemiumStatusModule,
        feature.FeatureHelpersModule featureHelpersModule, fenlalio.FenlalioApiModule fenlalioApiModule,
        fenlalio.FenlalioRepositoryModule fenlalioRepositoryModule, fenlalio.FenlalioModule fenlalioModule,
        rewards.RewardsModule rewardsModule, profile.ProfileModule profileModule, BasicModule basicModule,
        freemiumdi.FreemiumImageModule freemiumImageModule, freemiumdi.FreemiumLogsModule freemiumLogsModule,
        usereducation.UserEducationApiModule userEducationApiModule,
        usereducation.UserEducationRepositoryModule userEducationRepositoryModule,
        usereducation.UserEducationModule userEducationModule, di.modules.FoodModule foodModule, live.LiveModule liveModule,
        storage.StorageModule storageModule, gardelin.GardeLinModule gardeLinModule,
        ProfileUseCaseDi profileUseCaseDi, app.rating.di.RatingModule ratingModule, referral.ReferralModule referralModule,
        api.ApiServiceModule apiServiceModule, reminderdi.ReminderApiModule reminderApiModule,
        reminderdi.ReminderRepositoryModule reminderRepositoryModule, growth.GrowthModule growthModule,
        snapdi.SnapModule snapModule, nps.NpsModule npsModule, sleep.SleepModule sleepModule,
        assistant.AssistantApiModule assistantApiModule, assistant.AssistantRepositoryModule assistantRepositoryModule,
        aiplan.AiPlanModule aiPlanModule, reminder.ReminderModule reminderModule, network.NetworkModule networkModule,
        tagging.TaggingModule taggingModule, sync.SyncModule syncModule, snap.di.SnapDataModule snapDataModule,
        api.ApiServiceProvider apiServiceProvider, options.OptionsProvider optionsProvider,
        welnetor.WelneTorApiModule welneTorApiModule, escalation.EscalationApiModule escalationApiModule,
        coach.CoachModule coachModule, SavedStateHandle savedStateHandle, chatapi.ChatApiContainer chatApiContainer) {
      preferencesViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 125);
      ratingFeedbackViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 126);
      ratingViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 127);
      referralHistoryViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 128);
      referralLandingViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 129);
      // The reminder api (132), repository (131) and preference (133) precede the reminder list
      // view model (130).
      reminderApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 132));
      reminderRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 131));
      reminderPreferenceProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 133));
      reminderListViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 130);
      reminderScreenViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 134);
      rewardsViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 135);
      settingsViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 136);
      // The sleep api (139), repository (138) and preference (140) precede the sleep view model
      // (137).
      sleepApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 139));
      sleepRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 138));
      sleepPreferenceProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 140));
      sleepViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 137);
      snapApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 143));
      snapRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 142));
      snapViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 141);
      // The tracker api (146), preference (147) and repository (145) precede the tracker view
      // model (144).
      trackerApiProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 146));
      trackerPreferenceProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 147));
      trackerRepositoryProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 145));
      trackerViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 144);
      waterViewModelProvider = new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 148);
      // The user store (150) is wrapped in d_2.d and assigned last.
      userStoreProvider = dagger.internal.d_2.d(new SwitchingProvider<>(parentComponent, activityCImpl, viewModelCImpl, 150));
    }
        /**
         * The provider fields are package-private and not final because the initialize methods
         * assign them after construction, not in field initializers.
         */
        dagger.internal.Provider<healthlogdomain.RenmeNexRepository> renmeNexRepositoryProvider;
        dagger.internal.Provider<com.obvivio.basic.renmenex.presentation.RenmeNexViewModel> renmeNexViewModelProvider;
        dagger.internal.Provider<extensiondata.ExtensionDataSource> extensionDataSourceProvider;
        dagger.internal.Provider<extensionrepo.ExtensionRepository> extensionRepositoryProvider;
        dagger.internal.Provider<snapreviewdata.SnapReviewRepository> snapReviewRepositoryProvider;
        dagger.internal.Provider<extensiondomain.GetExtensionUseCase> getExtensionUseCaseProvider;
        dagger.internal.Provider<trackerdata.TrackerRepository> trackerRepositoryProvider;
        dagger.internal.Provider<TrackerViewModel> trackerViewModelProvider;
        dagger.internal.Provider<choicebilling.UserChoiceBillingRepository> userChoiceBillingRepositoryProvider;
        dagger.internal.Provider<UserChoiceBillingViewModel> userChoiceBillingViewModelProvider;
        dagger.internal.Provider<UserEducationViewModel> userEducationViewModelProvider;
        dagger.internal.Provider<UserJourneyViewModel> userJourneyViewModelProvider;
        dagger.internal.Provider<VitalsHealthConnectViewModel> vitalsHealthConnectViewModelProvider;
        dagger.internal.Provider<waterintake.WaterIntakeRepository> waterIntakeRepositoryProvider;
        dagger.internal.Provider<waterintakeui.WaterIntakeViewModel> waterIntakeViewModelProvider;
        dagger.internal.Provider<watertagdata.MellaLorRepository> mellaLorRepositoryProvider;
        dagger.internal.Provider<MellaLorViewModel> mellaLorViewModelProvider;
        dagger.internal.Provider<usereducationdata.UserEducationRepository> userEducationRepositoryProvider;
        dagger.internal.Provider<manualsnapdata.DorvaTraRepository> dorvaTraRepositoryProvider;
        dagger.internal.Provider<RenvoNoViewModel> renvoNoViewModelProvider;
        dagger.internal.Provider<renvono.RenvoNoRepository> renvoNoRepositoryProvider;
        dagger.internal.Provider<snapshare.ShareSnapViewModel> shareSnapViewModelProvider;
        dagger.internal.Provider<SleepHealthConnectViewModel> sleepHealthConnectViewModelProvider;
        dagger.internal.Provider<smartdevicedata.SmartDeviceDataSource> smartDeviceDataSourceProvider;
        dagger.internal.Provider<smartdevicerepo.SmartDeviceRepository> smartDeviceRepositoryProvider;
        dagger.internal.Provider<SmartDeviceViewModel> smartDeviceViewModelProvider;
        dagger.internal.Provider<challengeremote.ChallengeRemoteSource> challengeRemoteSourceProvider;
        dagger.internal.Provider<challengedata.ChallengeRepository> challengeRepositoryProvider;
        dagger.internal.Provider<freemiumdashboard.FreemiumDashboardRepository> freemiumDashboardRepositoryProvider;
        dagger.internal.Provider<challengeui.SnapChallengeViewModel> snapChallengeViewModelProvider;
        dagger.internal.Provider<snapdiscoverydata.BraroTroRepository> braroTroRepositoryProvider;
        dagger.internal.Provider<BraroTroViewModel> braroTroViewModelProvider;
        dagger.internal.Provider<SnapFeedbackViewModel> snapFeedbackViewModelProvider;
        dagger.internal.Provider<SnapFreemiumConfigViewModel> snapFreemiumConfigViewModelProvider;
        dagger.internal.Provider<gallerystore.GalleryStore> galleryStoreProvider;
        dagger.internal.Provider<challengecache.ChallengeCache> challengeCacheProvider;
        dagger.internal.Provider<gallerydata.GalleryDataSource> galleryDataSourceProvider;
        dagger.internal.Provider<galleryrepo.GalleryRepository> galleryRepositoryProvider;
        dagger.internal.Provider<LorviRoViewModel> lorviRoViewModelProvider;
        dagger.internal.Provider<SnapHomeViewModel> snapHomeViewModelProvider;
        dagger.internal.Provider<snapinsightsdata.SnapInsightsRepository> snapInsightsRepositoryProvider;
        dagger.internal.Provider<TorvaViaV2ViewModel> torvaViaV2ViewModelProvider;
        dagger.internal.Provider<SnapInsightsViewModel> snapInsightsViewModelProvider;
        dagger.internal.Provider<snapinternaldata.SavedItemsRepository> savedItemsRepositoryProvider;
        dagger.internal.Provider<ClipboardManager> clipboardManagerProvider;
        dagger.internal.Provider<SnapInternalViewModel> snapInternalViewModelProvider;
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final appcore.CoreModule coreModule;
        private final maintenancedi.MaintenanceModule maintenanceModule;
        private final challengedi.ChallengeModule challengeModule;
        private final challengedi.ChallengeDataModule challengeDataModule;
        private final waterdi.WaterModule waterModule;
        private final profiledi.ProfileModule profileModule;
        private final snapdi.SnapStorageModule snapStorageModule;
        private final snapdiscoverydi.BraroTroModule braroTroModule;
        private final freemiumdi.FreemiumModule freemiumModule;
        private final freemium.di.FreemiumRepositoryModule freemiumRepositoryModule;
        private final renvono.RenvoNoModule renvoNoModule;
        private final imageanalysisdi.ImageAnalysisModule imageAnalysisModule;
        private final coachdi.CoachModule coachModule;
        private final coachdi.CoachCallModule coachCallModule;
        private final paymentdi.PaymentModule paymentModule;
        private final coachdi.CoachSlotModule coachSlotModule;
        private final userdi.UserModule userModule;
        private final eventsdi.EventsModule eventsModule;
        private final dietplandi.DietPlanModule dietPlanModule;
        private final app.rating.di.RatingModule ratingModule;
        private final freemiumplandi.FreemiumPlanModule freemiumPlanModule;
        private final extensiondi.ExtensionModule extensionModule;
        private final extensionmodules.ExtensionOfferModule extensionOfferModule;
        private final extensionmodules.ExtensionDataModule extensionDataModule;
        private final extensionmodules.ExtensionConfigModule extensionConfigModule;
        private final BasicAppModule basicAppModule;
        private final watertrackerdi.BriroRaDataModule briroRaDataModule;
        private final reminderdi.ReminderModule reminderModule;
        private final reminderdatadi.ReminderDataModule reminderDataModule;
        private final trackingdi.TrackingModule trackingModule;
        private final smartdevicedi.SmartDeviceModule smartDeviceModule;
        private final smartdevicedi.SmartDeviceDataModule smartDeviceDataModule;
        private final billingdi.BillingModule billingModule;
        private final watertagdi.MellaLorModule mellaLorModule;

        // Static accessors for the module instances held by this component.
        static appcore.CoreModule getCoreModule(ViewModelCImpl impl) {
            return impl.coreModule;
        }

        static billingdi.BillingModule getBillingModule(ViewModelCImpl impl) {
            return impl.billingModule;
        }

        // Sets up the providers for binding keys 149 to 174.
        private void initializeSnapProviders(appcore.CoreModule coreModule, maintenancedi.MaintenanceModule maintenanceModule, freemiumdi.FreemiumModule freemiumModule, freemium.di.FreemiumRepositoryModule freemiumRepositoryModule, trackingdi.TrackingModule trackingModule, challengedi.ChallengeModule challengeModule, challengedi.ChallengeDataModule challengeDataModule, imageanalysisdi.ImageAnalysisModule imageAnalysisModule,
                waterdi.WaterModule waterModule, paymentdi.PaymentModule paymentModule, smartdevicedi.SmartDeviceModule smartDeviceModule, smartdevicedi.SmartDeviceDataModule smartDeviceDataModule, coachdi.CoachModule coachModule, coachdi.CoachCallModule coachCallModule, coachdi.CoachSlotModule coachSlotModule, userdi.UserModule userModule,
                dietplandi.DietPlanModule dietPlanModule, freemiumplandi.FreemiumPlanModule freemiumPlanModule, networkdi.NetworkModule networkModule, extensionmodules.ExtensionDataModule extensionDataModule, extensionmodules.ExtensionConfigModule extensionConfigModule, extensionmodules.ExtensionOfferModule extensionOfferModule, extensiondi.ExtensionModule extensionModule, profiledi.ProfileModule profileModule,
                BasicAppModule basicAppModule, freemiumdi.FreemiumSourceModule freemiumSourceModule, freemiumdi.FreemiumDataModule freemiumDataModule, watertrackerdi.BriroRaModule briroRaModule, watertrackerdi.BriroRaDataModule briroRaDataModule, watertrackerdi.BriroRaConfigModule briroRaConfigModule, appconfigdi.AppConfigModule appConfigModule, waterreminderdi.WaterReminderModule waterReminderModule, onboardingdi.OnboardingModule onboardingModule,
                snaploggingdi.SnapLoggingModule snapLoggingModule, ProfileUseCaseDi profileUseCaseDi, renvono.RenvoNoModule renvoNoModule, questiondi.QuestionModule questionModule, snapdi.SnapModule snapModule, watergoalmodules.WaterGoalModule waterGoalModule, watergoalmodules.WaterGoalDataModule waterGoalDataModule,
                reminderdatadi.ReminderDataModule reminderDataModule, usereducationdi.UserEducationModule userEducationModule, welcomedi.WelcomeModule welcomeModule, app.rating.di.RatingModule ratingModule, purchasedi.PurchaseModule purchaseModule, purchasedi.PurchaseDataModule purchaseDataModule, billingclientdi.BillingClientModule billingClientModule, subscriptiondi.SubscriptionModule subscriptionModule,
                challengeremotedi.ChallengeRemoteModule challengeRemoteModule, snaphomedi.SnapHomeModule snapHomeModule, gallerydi.GalleryModule galleryModule, snapdiscoverydi.BraroTroModule braroTroModule, snapdi.SnapStorageModule snapStorageModule, reminderdi.ReminderModule reminderModule, billingdi.BillingModule billingModule, eventsdi.EventsModule eventsModule,
                watertagdi.MellaLorModule mellaLorModule, SavedStateHandle savedStateHandle, viewmodelscope.ViewModelScopeLifecycle viewModelLifecycle) {
            // Fields wrapped in DoubleCheck.provider cache their first result, so every later
            // get() on this component returns that same repository, data source, cache or
            // ClipboardManager. The view-model fields are bare SwitchingProviders and yield a new
            // object on every get(). Wrapping a view-model field, or unwrapping a repository
            // field, changes whether instances are shared within this scope.
            shareSnapViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 149);
            sleepHealthConnectViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 151);
            // The data source at key 154 is set before the repository at 153, but only assignment
            // matters here, not order. Each SwitchingProvider keeps a reference to this component
            // and builds nothing in its constructor. Every field must still be assigned before the
            // first get().
            smartDeviceDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 154));
            // This is the only assignment in the method that uses an explicit this. The effect is
            // the same as the plain field writes around it.
            this.smartDeviceRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 153));
            smartDeviceViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 152);
            challengeRemoteSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 157));
            challengeRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 156));
            snapChallengeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 155);
            braroTroRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 159));
            braroTroViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 158);
            snapFeedbackViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 160);
            snapFreemiumConfigViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 161);
            galleryStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 163));
            galleryDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 165));
            galleryRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 164));
            lorviRoViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 162);
            snapHomeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 166);
            snapInsightsRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 168));
            torvaViaV2ViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 167);
            snapInsightsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 169);
            savedItemsRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 171));
            // ClipboardManager is cached per component like the repositories, so all consumers in
            // one view-model scope see the same manager object.
            clipboardManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 172));
            snapInternalViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 170);
            mireVikViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 173);
            snapPrivacySheetViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 174);
        }

        static maintenancedi.MaintenanceModule getMaintenanceModule(ViewModelCImpl impl) {
            return impl.maintenanceModule;
        }

        static eventsdi.EventsModule getEventsModule(ViewModelCImpl impl) {
            return impl.eventsModule;
        }

        // Sets up the providers for binding keys 175 to 189.
        private void initializeUserProviders(appcore.CoreModule coreModule, maintenancedi.MaintenanceModule maintenanceModule, freemiumdi.FreemiumModule freemiumModule, freemium.di.FreemiumRepositoryModule freemiumRepositoryModule, trackingdi.TrackingModule trackingModule, challengedi.ChallengeModule challengeModule, challengedi.ChallengeDataModule challengeDataModule, imageanalysisdi.ImageAnalysisModule imageAnalysisModule,
                waterdi.WaterModule waterModule, paymentdi.PaymentModule paymentModule, smartdevicedi.SmartDeviceModule smartDeviceModule, smartdevicedi.SmartDeviceDataModule smartDeviceDataModule, coachdi.CoachModule coachModule, coachdi.CoachCallModule coachCallModule, coachdi.CoachSlotModule coachSlotModule, userdi.UserModule userModule,
                dietplandi.DietPlanModule dietPlanModule, freemiumplandi.FreemiumPlanModule freemiumPlanModule, networkdi.NetworkModule networkModule, extensionmodules.ExtensionDataModule extensionDataModule, extensionmodules.ExtensionConfigModule extensionConfigModule, extensionmodules.ExtensionOfferModule extensionOfferModule, extensiondi.ExtensionModule extensionModule, profiledi.ProfileModule profileModule,
                BasicAppModule basicAppModule, freemiumdi.FreemiumSourceModule freemiumSourceModule, freemiumdi.FreemiumDataModule freemiumDataModule, watertrackerdi.BriroRaModule briroRaModule, watertrackerdi.BriroRaDataModule briroRaDataModule, watertrackerdi.BriroRaConfigModule briroRaConfigModule, appconfigdi.AppConfigModule appConfigModule, waterreminderdi.WaterReminderModule waterReminderModule, onboardingdi.OnboardingModule onboardingModule,
                snaploggingdi.SnapLoggingModule snapLoggingModule, ProfileUseCaseDi profileUseCaseDi, renvono.RenvoNoModule renvoNoModule, questiondi.QuestionModule questionModule, snapdi.SnapModule snapModule, watergoalmodules.WaterGoalModule waterGoalModule, watergoalmodules.WaterGoalDataModule waterGoalDataModule,
                reminderdatadi.ReminderDataModule reminderDataModule, usereducationdi.UserEducationModule userEducationModule, welcomedi.WelcomeModule welcomeModule, app.rating.di.RatingModule ratingModule, purchasedi.PurchaseModule purchaseModule, purchasedi.PurchaseDataModule purchaseDataModule, billingclientdi.BillingClientModule billingClientModule, subscriptiondi.SubscriptionModule subscriptionModule,
                challengeremotedi.ChallengeRemoteModule challengeRemoteModule, snaphomedi.SnapHomeModule snapHomeModule, gallerydi.GalleryModule galleryModule, snapdiscoverydi.BraroTroModule braroTroModule, snapdi.SnapStorageModule snapStorageModule, reminderdi.ReminderModule reminderModule, billingdi.BillingModule billingModule, eventsdi.EventsModule eventsModule,
                watertagdi.MellaLorModule mellaLorModule, SavedStateHandle savedStateHandle, viewmodelscope.ViewModelScopeLifecycle viewModelLifecycle) {
            // The review repository gets a lower-numbered key than its view model in some pairs
            // and a higher one in others. The key is only an identifier, so no ordering follows
            // from it.
            snapReviewRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 176));
            // editFoodUseCase and imageCacheUseCase both read snapReviewRepositoryProvider.
            // Because it is DoubleCheck-wrapped, they share one SnapReviewRepository within this
            // component.
            snapReviewViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 175);
            snapSetDoneViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 177);
            snapToggleConfirmViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 178);
            trackerRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 180));
            trackerViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 179);
            userChoiceBillingRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 182));
            userChoiceBillingViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 181);
            userEducationViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 183);
            userJourneyViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 184);
            vitalsHealthConnectViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 185);
            // The water intake and water tag repositories are cached per component. Their view
            // models, like all view models here, are not.
            waterIntakeRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 187));
            waterIntakeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 186);
            mellaLorRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 189));
            mellaLorViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 188);
        }

        /**
         * The static getters return fields set once at construction. They never return a different
         * module for the same component.
         */
        static freemiumdi.FreemiumModule getFreemiumModule(ViewModelCImpl impl) {
            return impl.freemiumModule;
        }

        static watertagdi.MellaLorModule getMellaLorModule(ViewModelCImpl impl) {
            return impl.mellaLorModule;
        }

        static freemium.di.FreemiumRepositoryModule getFreemiumRepositoryModule(ViewModelCImpl impl) {
            return impl.freemiumRepositoryModule;
        }

        static trackingdi.TrackingModule getTrackingModule(ViewModelCImpl impl) {
            return impl.trackingModule;
        }

        static challengedi.ChallengeModule getChallengeModule(ViewModelCImpl impl) {
            return impl.challengeModule;
        }

        static challengedi.ChallengeDataModule getChallengeDataModule(ViewModelCImpl impl) {
            return impl.challengeDataModule;
        }

        static waterdi.WaterModule getWaterModule(ViewModelCImpl impl) {
            return impl.waterModule;
        }

        static imageanalysisdi.ImageAnalysisModule getImageAnalysisModule(ViewModelCImpl impl) {
            return impl.imageAnalysisModule;
        }

        static paymentdi.PaymentModule getPaymentModule(ViewModelCImpl impl) {
            return impl.paymentModule;
        }

        static smartdevicedi.SmartDeviceModule getSmartDeviceModule(ViewModelCImpl impl) {
            return impl.smartDeviceModule;
        }

        static smartdevicedi.SmartDeviceDataModule getSmartDeviceDataModule(ViewModelCImpl impl) {
            return impl.smartDeviceDataModule;
        }

        static coachdi.CoachModule getCoachModule(ViewModelCImpl impl) {
            return impl.coachModule;
        }

        static coachdi.CoachCallModule getCoachCallModule(ViewModelCImpl impl) {
            return impl.coachCallModule;
        }

        static coachdi.CoachSlotModule getCoachSlotModule(ViewModelCImpl impl) {
            return impl.coachSlotModule;
        }

        static userdi.UserModule getUserModule(ViewModelCImpl impl) {
            return impl.userModule;
        }

        static dietplandi.DietPlanModule getDietPlanModule(ViewModelCImpl impl) {
            return impl.dietPlanModule;
        }

        static freemiumplandi.FreemiumPlanModule getFreemiumPlanModule(ViewModelCImpl impl) {
            return impl.freemiumPlanModule;
        }

        static extensionmodules.ExtensionDataModule getExtensionDataModule(ViewModelCImpl impl) {
            return impl.extensionDataModule;
        }

        static extensionmodules.ExtensionConfigModule getExtensionConfigModule(ViewModelCImpl impl) {
            return impl.extensionConfigModule;
        }

        static extensionmodules.ExtensionOfferModule getExtensionOfferModule(ViewModelCImpl impl) {
            return impl.extensionOfferModule;
        }

        static extensiondi.ExtensionModule getExtensionModule(ViewModelCImpl impl) {
            return impl.extensionModule;
        }

        static profiledi.ProfileModule getProfileModule(ViewModelCImpl impl) {
            return impl.profileModule;
        }

        static BasicAppModule getBasicAppModule(ViewModelCImpl impl) {
            return impl.basicAppModule;
        }

        /**
         * The factory methods from here on build a new use case on every call and keep no
         * reference to it. Two callers never share a use case object, though they may share a
         * repository when it comes from a DoubleCheck-wrapped provider.
         */
        EditFoodUseCase editFoodUseCase() {
            return new EditFoodUseCase(snapReviewRepositoryProvider.get());
        }

        /**
         * Each call builds a new SchedulerRemoteDataSource and a new local source. Only the
         * preferences object comes from the app component's provider, so two RalviMexImpl
         * instances share preferences but not data sources.
         */
        RalviMexImpl ralviMexImpl() {
            return new RalviMexImpl(new SchedulerRemoteDataSource(), schedulerLocalDataSource(), appComponentImpl.preferencesProvider.get());
        }

        /**
         * The application context comes from the app component's context module, not from an
         * activity. The use case therefore does not hold an activity beyond its lifetime.
         */
        snaplogs.FetchSnapLogsUseCase fetchSnapLogsUseCase() {
            return new snaplogs.FetchSnapLogsUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponentImpl)), appComponentImpl.apiServiceProvider.get());
        }

        SearchFoodsUseCase searchFoodsUseCase() {
            return new SearchFoodsUseCase(dorvaTraRepositoryProvider.get());
        }

        /**
         * DoubleCheck.lazy defers both repositories until the use case first calls get() on them.
         * After that it returns the same instance. Building a FreemiumDataUseCase therefore
         * constructs neither repository, and one that never reads them never triggers their
         * creation. The second repository is app-scoped, so it may outlive this component.
         */
        FreemiumDataUseCase freemiumDataUseCase() {
            return new FreemiumDataUseCase(dagger.internal.DoubleCheck.lazy(freemiumDashboardRepositoryProvider), dagger.internal.DoubleCheck.lazy(appComponentImpl.freemiumRepositoryProvider));
        }

        /**
         * The reminder repository is built fresh through its factory on each call. A
         * SetReminderUseCase and a GetReminderUseCase made here therefore each hold their own
         * repository instance, not a shared one.
         */
        reminder.SetReminderUseCase setReminderUseCase() {
            return reminderdi.SetReminderUseCaseFactory.provide(reminderModule, reminderdatadi.ReminderRepositoryFactory.provide(reminderDataModule));
        }

        GetAutoUserEducationUseCase getAutoUserEducationUseCase() {
            return new GetAutoUserEducationUseCase(userEducationRepositoryProvider.get());
        }

        snapcalories.SnapCaloriesUseCase snapCaloriesUseCase() {
            return new snapcalories.SnapCaloriesUseCase(appComponentImpl.apiServiceProvider.get());
        }

        /**
         * ralriTixRepo() is called once per use case, so GetCallSlotUseCase, GetCoachesUseCase
         * and GetSuccessConfigUseCase each receive whatever that method returns per call. They
         * share state only if that method caches.
         */
        GetCallSlotUseCase getCallSlotUseCase() {
            return new GetCallSlotUseCase(ralriTixRepo());
        }

        /**
         * The freemium status repository comes from its factory on every call, so activation and
         * config use cases made separately do not share it. The snap freemium repository comes
         * from a provider.
         */
        SnapFreemiumActivationUseCase snapFreemiumActivationUseCase() {
            return new SnapFreemiumActivationUseCase(snapFreemiumRepositoryProvider.get(), appComponentImpl.featureConfigProvider.get(), freemiumstatusdi.FreemiumStatusRepositoryFactory.provide(AppComponentImpl.freemiumSourceModule(appComponentImpl)));
        }

        GetCoachesUseCase getCoachesUseCase() {
            return new GetCoachesUseCase(ralriTixRepo(), appComponentImpl.featureConfigProvider.get());
        }

        /**
         * This takes five dependencies, and their order must match the constructor: preferences,
         * snap freemium repository, feature config, freemium status repository, then the snap
         * freemium store.
         */
        SnapFreemiumConfigUseCase snapFreemiumConfigUseCase() {
            return new SnapFreemiumConfigUseCase(appComponentImpl.preferencesProvider.get(), snapFreemiumRepositoryProvider.get(), appComponentImpl.featureConfigProvider.get(), freemiumstatusdi.FreemiumStatusRepositoryFactory.provide(AppComponentImpl.freemiumSourceModule(appComponentImpl)), appComponentImpl.snapFreemiumStoreProvider.get());
        }

        freemiumstatus.GetFreemiumStatusUseCase getFreemiumStatusUseCase() {
            return new freemiumstatus.GetFreemiumStatusUseCase(freemiumstatusdi.FreemiumStatusRepositoryFactory.provide(AppComponentImpl.freemiumSourceModule(appComponentImpl)));
        }

        /**
         * mireVikRepository() runs again here, so this use case gets its own onboarding
         * repository rather than the one used by the status or config use cases.
         */
        SnapLogsUploadUseCase snapLogsUploadUseCase() {
            return new SnapLogsUploadUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponentImpl)), mireVikRepository(), snapDatabaseProvider.get());
        }

        GetLandingConfigUseCase getLandingConfigUseCase() {
            return new GetLandingConfigUseCase(appComponentImpl.landingConfigRepositoryProvider.get(), appComponentImpl.featureConfigProvider.get());
        }

        /**
         * This is not cached. Every caller, including mireVikStatusUseCase and
         * getMireVikConfigUseCase, triggers a new factory call with the app context, the
         * onboarding store and the API service.
         */
        mirevik.MireVikRepository mireVikRepository() {
            return snaponboardingdi.MireVikRepositoryFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponentImpl)), appComponentImpl.mireVikStoreProvider.get(), appComponentImpl.apiServiceProvider.get());
        }

        GetMoreTabConfigUseCase getMoreTabConfigUseCase() {
            return new GetMoreTabConfigUseCase(moreTabConfigRepositoryImpl());
        }

        mirevik.MireVikStatusUseCase mireVikStatusUseCase() {
            return new mirevik.MireVikStatusUseCase(mireVikRepository());
        }

        GetQuestionUseCase getQuestionUseCase() {
            return new GetQuestionUseCase(questionRepositoryProvider.get());
        }

        /**
         * This and getMoreTabConfigUseCase each call moreTabConfigRepositoryImpl() separately, so
         * the two use cases do not necessarily hold the same repository object.
         */
        freemiumstatus.SyncFreemiumMoreTabUseCase syncFreemiumMoreTabUseCase() {
            return new freemiumstatus.SyncFreemiumMoreTabUseCase(moreTabConfigRepositoryImpl());
        }

        reminder.GetReminderUseCase getReminderUseCase() {
            return reminderdi.GetReminderUseCaseFactory.provide(reminderModule, reminderdatadi.ReminderRepositoryFactory.provide(reminderDataModule));
        }

        /**
         * The water goal repository is built from the app component's water tracker config module,
         * not from the module fields of this component.
         */
        watergoal.UpdateWaterGoalUseCase updateWaterGoalUseCase() {
            return new watergoal.UpdateWaterGoalUseCase(watergoaldi.WaterGoalRepositoryFactory.provide(AppComponentImpl.briroRaConfigModule(appComponentImpl)));
        }

        GetReturningUserConfigUseCase getReturningUserConfigUseCase() {
            return new GetReturningUserConfigUseCase(returningUserRepo());
        }

        UploadManualFoodsUseCase uploadManualFoodsUseCase() {
            return new UploadManualFoodsUseCase(dorvaTraRepositoryProvider.get());
        }

        /**
         * The saved-items repository is DoubleCheck-wrapped, so repeated calls give new use cases
         * over one shared repository.
         */
        GetSavedItemsUseCase getSavedItemsUseCase() {
            return new GetSavedItemsUseCase(savedItemsRepositoryProvider.get());
        }

        GetSchedulesUseCase getSchedulesUseCase() {
            return new GetSchedulesUseCase(ralviMexImpl(), appComponentImpl.featureConfigProvider.get());
        }

        snaphistorydomain.GetSnapHistoryUseCase getSnapHistoryUseCase() {
            return new snaphistorydomain.GetSnapHistoryUseCase(snapHistoryRepositoryProvider.get());
        }

        GetMireVikConfigUseCase getMireVikConfigUseCase() {
            return new GetMireVikConfigUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponentImpl)), mireVikRepository(), appComponentImpl.featureConfigProvider.get());
        }

        GetSuccessConfigUseCase getSuccessConfigUseCase() {
            return new GetSuccessConfigUseCase(appComponentImpl.featureConfigProvider.get(), ralriTixRepo());
        }

        /**
         * This receives the Application object rather than a Context, through the same application
         * context module used elsewhere in this class.
         */
        GetWelcomeDataUseCase getWelcomeDataUseCase() {
            return new GetWelcomeDataUseCase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponentImpl)), welcomeRepositoryProvider.get());
        }

        healthlogdomain.RenmeNexUseCase renmeNexUseCase() {
            return new healthlogdomain.RenmeNexUseCase(renmeNexRepositoryProvider.get());
        }

        /**
         * The analyzer comes fresh from the image analysis factory on every call, using this
         * component's module and the application context. Callers that need one analyzer must keep
         * the returned instance.
         */
        imageanalysis.ImageAnalyzer imageAnalyzer() {
            return imageanalysisdi.ImageAnalyzerFactory.provide(imageAnalysisModule, ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponentImpl)));
        }

        ImageCacheUseCase imageCacheUseCase() {
            return new ImageCacheUseCase(snapReviewRepositoryProvider.get());
        }

        /**
         * The manual-snap repository is shared by the search, upload and segmentation use cases
         * within one component, since all three read the same provider field.
         */
        ImageSegmentationUseCase imageSegmentationUseCase() {
            return new ImageSegmentationUseCase(dorvaTraRepositoryProvider.get());
        }
        dagger.internal.Provider<com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel> renmeNexEditViewModelProvider;
        dagger.internal.Provider<freemiumdata.FreemiumRepository> freemiumRepositoryProvider;
        dagger.internal.Provider<freemiumdomain.FreemiumExtensionUseCase> freemiumExtensionUseCaseProvider;
        dagger.internal.Provider<brarotro.BraroTroRepository> braroTroRepositoryProvider;
        dagger.internal.Provider<DraraRoRatingViewModel> draraRoRatingViewModelProvider;
        dagger.internal.Provider<freemiumdomain.FreemiumStatsUseCase> freemiumStatsUseCaseProvider;
        dagger.internal.Provider<growthtrigger.GrowthTriggerRepository> growthTriggerRepositoryProvider;
        dagger.internal.Provider<autosnapstore.DraraRoStore> draraRoStoreProvider;
        dagger.internal.Provider<app.growth4.GrowthTriggerPreference> growthTriggerPreferenceProvider;
        dagger.internal.Provider<snapsession.SnapSession> snapSessionProvider;
        dagger.internal.Provider<DraraRoViewModel> draraRoViewModelProvider;
        dagger.internal.Provider<BloodGlucoseTrackerViewModel> bloodGlucoseTrackerViewModelProvider;
        dagger.internal.Provider<BottomNavigationViewModel> bottomNavigationViewModelProvider;
        dagger.internal.Provider<CallSchedulerViewModel> callSchedulerViewModelProvider;
        dagger.internal.Provider<CallSuccessViewModel> callSuccessViewModelProvider;
        dagger.internal.Provider<CalorieBudgetEditorApiService> calorieBudgetEditorApiServiceProvider;
        dagger.internal.Provider<mealtype.editor.CalorieBudgetRepository> calorieBudgetRepositoryProvider;
        dagger.internal.Provider<cgmoffset.CgmOffsetRepository> cgmOffsetRepositoryProvider;
        dagger.internal.Provider<snapusereducation.UserEducationRepository> userEducationRepositoryProvider;
        dagger.internal.Provider<app.dietplan.api.DietPlanApi> dietPlanApiProvider;
        dagger.internal.Provider<expertapi.ExpertApi> expertApiProvider;
        dagger.internal.Provider<network.ApiClient> apiClientProvider;
        dagger.internal.Provider<aidietplanapi.AiDietPlanApi> aiDietPlanApiProvider;
        dagger.internal.Provider<dietplanconfig.DietPlanConfig> dietPlanConfigProvider;
        /**
         * diyProfileProvider and contactsProfileProvider share the type Profile. The compiler will
         * not catch a swap between them, so keep each tied to its own module: case 55 and case 6.
         */
        dagger.internal.Provider<Profile> diyProfileProvider;
        dagger.internal.Provider<aidietplan.AiDietPlanRepository> aiDietPlanRepositoryProvider;
        dagger.internal.Provider<com.obvivio.basic.expert_selection.paid_user.data.RalreRiaApi> ralreRiaApiProvider;
        dagger.internal.Provider<AIDietPlanViewModel> aiDietPlanViewModelProvider;
        dagger.internal.Provider<diyrepo.CalneLorRepository> calneLorRepositoryProvider;
        dagger.internal.Provider<Profile> contactsProfileProvider;
        dagger.internal.Provider<AccessContactBookPref> accessContactBookPrefProvider;
        /**
         * firstContactsCallbackProvider and secondContactsCallbackProvider share one type. Case 5
         * passes them in a fixed order, and swapping them still compiles.
         */
        dagger.internal.Provider<contactscallback.ContactsCallback> firstContactsCallbackProvider;
        dagger.internal.Provider<escalationapi.EscalationApi> escalationApiProvider;
        dagger.internal.Provider<contactscallback.ContactsCallback> secondContactsCallbackProvider;
        dagger.internal.Provider<escalation.EscalationRepository> escalationRepositoryProvider;
        dagger.internal.Provider<contactsrepo.ContactsRepository> contactsRepositoryProvider;
        dagger.internal.Provider<expremiumapi.ExPremiumApi> exPremiumApiProvider;
        dagger.internal.Provider<activechoicesource.DalvaTroSource> dalvaTroSourceProvider;
        dagger.internal.Provider<expremium.ExPremiumRepository> exPremiumRepositoryProvider;
        dagger.internal.Provider<DalvaTroRepo> dalvaTroRepoProvider;
        dagger.internal.Provider<feedbackapi.FeedbackApi> feedbackApiProvider;
        dagger.internal.Provider<feedbackrepo.FeedbackRepository> feedbackRepositoryProvider;
        dagger.internal.Provider<foodlogs.FoodLogsRepository> foodLogsRepositoryProvider;
        dagger.internal.Provider<FeatureFeedbackHelper> featureFeedbackHelperProvider;
        dagger.internal.Provider<foodlogapi.FoodLogApi> foodLogApiProvider;
        dagger.internal.Provider<DalvaTroViewModel> dalvaTroViewModelProvider;
        dagger.internal.Provider<ActivityHealthConnectViewModel> activityHealthConnectViewModelProvider;
        private final aidietplandi.AiDietPlanModule aiDietPlanModule;
        private final dietplanconfigdi.DietPlanConfigModule dietPlanConfigModule;
        private final app.di.contacts.InsightModule insightModule;
        private final app.di.contacts.ApiServiceModule apiServiceModule;
        private final app.dashboard.di.DashboardDiModule dashboardDiModule;
        private final snapdiscoverydi.ApiServiceProvider apiServiceProvider;
        private final snap.di.SnapDataModule snapDataModule;
        private final mealtypedi.MealTypeApiModule mealTypeApiModule;
        private final app.calnelor.di.CalneLorRepoModule calneLorRepoModule;
        private final flowquestiondi.FlowQuestionModule flowQuestionModule;
        private final app.calnelor.di.PelmeTorModule pelmeTorModule;
        private final expremiumdi.ExPremiumModule exPremiumModule;
        private final model.provider.ModelProvider modelProvider;
        private final freemium2.FreemiumFactory freemiumFactory;
        private final freemium.di.FreemiumApiServiceProvider freemiumApiServiceProvider;
        private final app.di.renderer.UserEducationRepoFactory userEducationRepoFactory;
        private final mealtypedi.MealTypeModule mealTypeModule;
        private final mealtypedi.MealTypeSessionModule mealTypeSessionModule;
        private final healthdata.HealthDataModule healthDataModule;
        private final healthdata.HealthDataCacheModule healthDataCacheModule;
        private final app.di.PersistenceModule persistenceModule;
        private final vitals.VitalsClientModule vitalsClientModule;
        private final vitalsremote.RemoteClientModule remoteClientModule;
        private final api.module.ApiRepositoryModule apiRepositoryModule;
        private final apirepo.ApiServiceProvider apiRepoServiceProvider;
        private final trackerdata.TrackerDataSourceModule trackerDataSourceModule;
        private final featuregate.FeatureGateModule featureGateModule;
        private final app.profile.di.ProfileRepositoryProvider profileRepositoryProvider;
        private final welveria.WelveRiaModule welveRiaModule;
        private final ProfileUseCaseDi profileUseCaseDi;
        private final app.assistant.di.QuariRioRepoProvider quariRioRepoProvider;
        private final app.assistant.di.RiaApiProvider riaApiProvider;
        private final assistantjourney.AssistantJourneyModule assistantJourneyModule;

        /**
         * This returns a new cache on every call, with no memoization here. Each
         * DorvaTraViewModel built in case 94 gets its own instance.
         */
        snap.image.SnapImageCache createSnapImageCache() {
          return new snap.image.SnapImageCache(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(
                  AppComponentImpl.getAppContextModule(parentComponent)));
        }

        /**
         * Unscoped, so every caller gets a fresh use case wrapping a fresh scheduler repo.
         */
        SchedulerConfigUseCase createSchedulerConfigUseCase() {
          return new SchedulerConfigUseCase(provideRalviMexImpl());
        }

        /**
         * The dispatcher comes from the app component on each call. The image repo comes from this
         * scope.
         */
        DownloadMlModelUseCase createDownloadMlModelUseCase() {
          return new DownloadMlModelUseCase(provideImageRepo(), parentComponent.dispatchersProvider.get());
        }

        /**
         * A new repository on every call, wrapping the parent's scheduler API service.
         */
        ralvimex.SchedulerRepository createSchedulerRepository() {
          return new ralvimex.SchedulerRepository(parentComponent.schedulerApiService());
        }

        /**
         * One provider class serves many bindings. providerId picks which object get0 builds.
         * Sharing one class keeps the number of provider classes down, but the id given at
         * construction must match the field it is stored in. A wrong id compiles and hands out an
         * object of another type. The unchecked (T) cast only fails later, at the use site.
         */
        private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            private final AppComponentImpl appComponent;

            private final ActivityRetainedComponentImpl activityCImpl;

            private final ViewModelCImpl viewModelCImpl;

            /**
             * Range 0 to 99 is handled by get0. Any other value reaches the default branch and
             * throws AssertionError carrying the id.
             */
            private final int providerId;

            SwitchingProvider(AppComponentImpl appComponent1, ActivityRetainedComponentImpl activityCImpl1,
                    ViewModelCImpl viewModelCImpl1, int providerId1) {
              this.appComponent = appComponent1;
              this.activityCImpl = activityCImpl1;
              this.viewModelCImpl = viewModelCImpl1;
              this.providerId = providerId1;
            }

            // Builds the instances for provider ids 0 to 99.
            private T get0() {
              // Each case builds a new object on every call. Caching, if any, comes from how the
              // provider is wrapped, not from this switch.
              switch (providerId) {
                case 0:
                // This shares aiDietPlanRepositoryProvider with cases 81, 82, 83, 96 and 97.
                // Whether those view models see one repository depends only on how that provider
                // is wrapped.
                return (T) new AIDietPlanViewModel(viewModelCImpl.aiDietPlanRepositoryProvider.get(), appComponent.aiDietPlanConfigProvider.get());

                case 1:
                // Every dependency is passed as a DoubleCheck.lazy Lazy. Building the repository
                // never builds the API, app config, diet plan config or cache. Each is created on
                // its first get() and then reused by that Lazy. Turning one into a direct get()
                // would move its construction, and any failure in it, to the moment the repository
                // is built.
                return (T) aidietplandi.AiDietPlanRepositoryFactory.provide(ViewModelCImpl.getAiDietPlanModule(viewModelCImpl), dagger.internal.DoubleCheck.lazy(viewModelCImpl.aiDietPlanApiProvider), dagger.internal.DoubleCheck.lazy(appComponent.appConfigProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.dietPlanConfigProvider), dagger.internal.DoubleCheck.lazy(appComponent.aiDietPlanCacheProvider));

                case 2:
                return (T) aidietplandi.AiDietPlanApiFactory.provide(ViewModelCImpl.getAiDietPlanModule(viewModelCImpl));

                case 3:
                return (T) dietplanconfigdi.DietPlanConfigFactory.provide(ViewModelCImpl.getDietPlanConfigModule(viewModelCImpl));

                case 4:
                // contactsInfoRepository() is called directly, so each ContactsInfoViewModel gets
                // the repository that call returns, not a shared field.
                return (T) new app.contacts.ContactsInfoViewModel(viewModelCImpl.contactsInfoRepository());

                case 5:
                // The two callback arguments have the same type. Their order here, first then
                // second, is what keeps them apart.
                return (T) contacts.ContactsRepositoryFactory.provide(ViewModelCImpl.getInsightModule(viewModelCImpl), viewModelCImpl.contactsProfileProvider.get(), viewModelCImpl.accessContactBookPrefProvider.get(), viewModelCImpl.firstContactsCallbackProvider.get(), viewModelCImpl.secondContactsCallbackProvider.get());

                case 6:
                return (T) contacts.ProfileFactory.provide(ViewModelCImpl.getInsightModule(viewModelCImpl));

                case 7:
                return (T) app.di.contacts.AccessContactBookPrefFactory.provide(ViewModelCImpl.getInsightModule(viewModelCImpl));

                case 8:
                return (T) app.di.contacts.FirstCallbackFactory.provide(ViewModelCImpl.getApiServiceModule(viewModelCImpl));

                case 9:
                return (T) app.di.contacts.SecondCallbackFactory.provide(ViewModelCImpl.getApiServiceModule(viewModelCImpl));

                case 10:
                // Only analytics is fetched eagerly. Active choice data, the repo, preferences and
                // the feedback helper stay lazy until the view model first uses them.
                return (T) new DalvaTroViewModel(dagger.internal.DoubleCheck.lazy(appComponent.dalvaTroDataProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.dalvaTroRepoProvider), dagger.internal.DoubleCheck.lazy(appComponent.userPreferencesProvider), appComponent.analyticsProvider.get(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.featureFeedbackHelperProvider));

                case 11:
                // Unlike case 10, this takes appConfig and active choice data eagerly. Creating
                // the repo therefore builds both at once.
                return (T) new DalvaTroRepo(viewModelCImpl.dalvaTroSourceProvider.get(), appComponent.dalvaTroDataProvider.get(), appComponent.appConfigProvider.get());

                case 12:
                return (T) activechoicedi.DalvaTroSourceFactory.provide(ViewModelCImpl.getDashboardDiModule(viewModelCImpl));

                case 13:
                // The context comes from the application context module, not the activity. The
                // helper therefore does not hold an activity reference.
                return (T) new FeatureFeedbackHelper(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.feedbackPreferencesProvider.get(), viewModelCImpl.feedbackRepositoryProvider.get());

                case 14:
                return (T) feedbackdi.FeedbackRepositoryFactory.provide(ViewModelCImpl.getFeedbackModule(viewModelCImpl), viewModelCImpl.feedbackApiProvider.get());

                case 15:
                return (T) feedbackdi.FeedbackApiFactory.provide(ViewModelCImpl.getFeedbackModule(viewModelCImpl));

                case 16:
                // Health Connect is lazy here, so the view model can be created before the client
                // is needed or available.
                return (T) new ActivityHealthConnectViewModel(dagger.internal.DoubleCheck.lazy(appComponent.healthConnectProvider));

                case 17:
                // provideSuggestionRepo() is called once per view model. Case 86 makes its own
                // separate call, so the two screens do not share a repo instance through this
                // code.
                return (T) new com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel(viewModelCImpl.provideSuggestionRepo());

                case 18:
                return (T) app.provider.ProvidesFactory.provide(ViewModelCImpl.getRenmeNexModule(viewModelCImpl));

                case 19:
                return (T) new AppMaintenanceViewModel(viewModelCImpl.appMaintenanceRepositoryProvider.get());

                case 20:
                // Takes no module instance or arguments. The repository is built entirely by the
                // static factory.
                return (T) di.maintenance.AppMaintenanceRepositoryFactory.provideAppMaintenanceRepository();

                case 21:
                return (T) new AssistantMessageViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.userPreferencesProvider.get(), appComponent.analyticsProvider.get());

                case 22:
                return (T) new DraraRoRatingViewModel(viewModelCImpl.provideSnapFeedbackRepo());

                case 23:
                return (T) snapdiscoverydi.BraroTroFactory.provide(ViewModelCImpl.getBraroTroModule(viewModelCImpl), viewModelCImpl.braroTroRepositoryProvider.get());

                case 24:
                // The result type is not visible here. It fills whichever field is set up with id
                // 24.
                return (T) api.di.RepositoryDependencyFactory.provide(ViewModelCImpl.getApiServiceProvider(viewModelCImpl));

                case 25:
                // Eleven dependencies are resolved eagerly, including five helper calls that each
                // build a new object. Creating this view model is comparatively heavy.
                return (T) new DraraRoViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.dispatchersProvider.get(), appComponent.snapConfigProvider.get(), appComponent.appConfigProvider.get(), appComponent.snapPreferencesProvider.get(), viewModelCImpl.provideDtConfigRepo(), viewModelCImpl.draraRoDbUseCase(), viewModelCImpl.provideSnapFreemiumConfigUseCase(), viewModelCImpl.provideDraraRoSyncUseCase(), viewModelCImpl.snapSessionProvider.get(), appComponent.draraRoProvider.get());

                case 26:
                return (T) autosnapdi.DraraRoApiFactory.provide(ViewModelCImpl.getSnapDataModule(viewModelCImpl));

                case 27:
                return (T) autosnapdi.DraraRoDatabaseFactory.provide(ViewModelCImpl.getSnapDataModule(viewModelCImpl));

                case 28:
                return (T) autosnapdi.DraraRoRepositoryFactory.provide(ViewModelCImpl.getSnapDataModule(viewModelCImpl), appComponent.snapConfigProvider.get(), viewModelCImpl.draraRoStoreProvider.get());

                case 29:
                return (T) autosnapdi.DraraRoDaoFactory.provide(ViewModelCImpl.getSnapDataModule(viewModelCImpl));

                case 30:
                return (T) autosnapdi.DraraRoConfigFactory.provide(ViewModelCImpl.getSnapDataModule(viewModelCImpl));

                case 31:
                // Has no dependencies, so nothing from the graph needs to be ready first.
                return (T) new BloodGlucoseTrackerViewModel();

                case 32:
                return (T) new BookingSuccessViewModel(viewModelCImpl.bookConsultationCallUseCase(), appComponent.dispatchersProvider.get());

                case 33:
                return (T) new BottomNavigationViewModel(dagger.internal.DoubleCheck.lazy(appComponent.bottomNavigationProvider));

                case 34:
                // bookConsultationCallUseCase-style helpers are called per view model, so
                // CallBookingViewModel and others each get their own use case objects.
                return (T) new CallBookingViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.dispatchersProvider.get(), viewModelCImpl.provideGetCallSlotUseCase(), viewModelCImpl.ralriTixAdapter(), viewModelCImpl.ralriTixMapper(), viewModelCImpl.callBookingCalendarUseCase());

                case 35:
                // bookConsultationCallUseCase() is also used by case 32. Each call makes a
                // separate instance.
                return (T) new CallSchedulerViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.appConfigProvider.get(), viewModelCImpl.provideGetSchedulesUseCase(), viewModelCImpl.bookConsultationCallUseCase(), viewModelCImpl.createSchedulerConfigUseCase(), appComponent.dispatchersProvider.get());

                case 36:
                return (T) new CallSuccessViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.dispatchersProvider.get(), viewModelCImpl.provideGetSuccessConfigUseCase(), viewModelCImpl.callBookingCalendarUseCase());

                case 37:
                return (T) new caloriebudgetui.CalorieBudgetEditorViewModel(viewModelCImpl.calorieBudgetEditorUseCase());

                case 38:
                return (T) mealtypedi.CalorieBudgetRepositoryFactory.provide(ViewModelCImpl.getCalorieBudgetModule(viewModelCImpl), viewModelCImpl.calorieBudgetEditorApiServiceProvider.get());

                case 39:
                return (T) mealtypedi.CalorieBudgetApiFactory.provide(ViewModelCImpl.getMealTypeApiModule(viewModelCImpl));

                case 40:
                return (T) new CgmOffsetViewModel(viewModelCImpl.cgmOffsetRepositoryProvider.get(), viewModelCImpl.offsetUploadUseCase(), viewModelCImpl.offsetHistoryUseCase());

                case 41:
                // Depends only on app config, so it does not need this scope's modules.
                return (T) cgmoffsetdi.CgmOffsetRepositoryFactory.provide(appComponent.appConfigProvider.get());

                case 42:
                // The core object is built inline from the app component's coach-busy module, once
                // per view model.
                return (T) new CoachBusyViewModel(app.di4.CoreFactory.provide(AppComponentImpl.getCoachBusyModule(appComponent)));

                case 43:
                return (T) new CoachCallPreferenceViewModel(viewModelCImpl.provideGetCallSlotUseCase(), appComponent.dispatchersProvider.get());

                case 44:
                return (T) new RalreRiaViewModel(appComponent.dispatchersProvider.get(), viewModelCImpl.provideGetCoachesUseCase());

                case 45:
                return (T) new RenvoNoViewModel(appComponent.renvoNoProvider.get());

                case 46:
                // dietPlanApiProvider is also read by case 59. Both get whatever that provider
                // returns.
                return (T) new CpDietPlanViewModel(appComponent.dispatchersProvider.get(), appComponent.dietPlanProvider.get(), appComponent.appConfigProvider.get(), viewModelCImpl.dietPlanApiProvider.get());

                case 47:
                return (T) app.factory.CacheFactory.provide(ViewModelCImpl.getDietPlanApiModule(viewModelCImpl));

                case 48:
                return (T) new DashboardViewModel(appComponent.dispatchersProvider.get(), appComponent.appConfigProvider.get(), viewModelCImpl.dataSyncUseCase(), viewModelCImpl.dailyEventFireUseCase(), viewModelCImpl.provideSnapHomeRepo());

                case 49:
                return (T) new CalneLorInfoObViewModel(viewModelCImpl.snapSyncRepo());

                case 50:
                return (T) app.calnelor.di.ExpertRepositoryFactory.provide(ViewModelCImpl.getCalneLorRepoModule(viewModelCImpl), viewModelCImpl.expertApiProvider.get(), viewModelCImpl.apiClientProvider.get());

                case 51:
                return (T) app.calnelor.di.ExpertApiFactory.provide(ViewModelCImpl.getExpertApiModule(viewModelCImpl));

                case 52:
                return (T) flowquestiondi.FlowQuestionClientFactory.provide(ViewModelCImpl.getFlowQuestionModule(viewModelCImpl));

                case 53:
                return (T) new app.coach2.CoachFilterViewModel(viewModelCImpl.calneLorRepositoryProvider.get());

                case 54:
                // The application context, not an activity context, goes to the service. This
                // keeps the service from tying up a screen.
                return (T) app.calnelor.di.ExpertServiceFactory.provide(ViewModelCImpl.getPelmeTorModule(viewModelCImpl), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), viewModelCImpl.diyProfileProvider.get(), viewModelCImpl.ralreRiaApiProvider.get());

                case 55:
                return (T) diydi.ProfileFactory.provide(ViewModelCImpl.getPelmeTorModule(viewModelCImpl));

                case 56:
                return (T) app.calnelor.di.PaidUserRepoFactory.provide(ViewModelCImpl.getPelmeTorModule(viewModelCImpl));

                case 57:
                return (T) new LorneVikDetailViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.appConfigProvider.get());

                case 58:
                return (T) new EscalationViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.dispatchersProvider.get(), viewModelCImpl.escalationRepositoryProvider.get());

                case 59:
                return (T) escalationdi.EscalationRepositoryFactory.provide(ViewModelCImpl.getEscalationModule(viewModelCImpl), appComponent.escalationSourceProvider.get(), viewModelCImpl.escalationApiProvider.get(), viewModelCImpl.dietPlanApiProvider.get(), appComponent.escalationConfigProvider.get());

                case 60:
                return (T) app.elrevik.ElreVik.provide(ViewModelCImpl.getEscalationApiModule(viewModelCImpl));

                case 61:
                return (T) new ExPremiumViewModel(viewModelCImpl.exPremiumRepositoryProvider.get(), appComponent.dispatchersProvider.get());

                case 62:
                return (T) expremiumdi.ExPremiumRepositoryFactory.provide(ViewModelCImpl.getExPremiumModule(viewModelCImpl), appComponent.appConfigProvider.get(), viewModelCImpl.exPremiumApiProvider.get());

                case 63:
                return (T) expremiumdi.ExPremiumApiFactory.provide(ViewModelCImpl.getExPremiumModule(viewModelCImpl));

                case 64:
                return (T) new FaInternalViewModel(appComponent.appConfigProvider.get());

                case 65:
                // The repository is read here and again inside case 67. Unless
                // foodLogsRepositoryProvider caches, the view model and its use case hold
                // different repositories.
                return (T) new FoodLogsViewModel(viewModelCImpl.foodLogsRepositoryProvider.get(), viewModelCImpl.foodLogUseCaseProvider.get(), viewModelCImpl.snapHookUseCaseProvider.get());

                case 66:
                return (T) model.provider.ProvidedXrFactory.provide(ViewModelCImpl.getModelProvider(viewModelCImpl));

                case 67:
                // foodLogApiProvider is read in both case 67 and case 69, the same sharing
                // question as the repository.
                return (T) foodlogusecasedi.FoodLogUseCaseFactory.provide(ViewModelCImpl.getFoodLogUseCaseModule(viewModelCImpl), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), viewModelCImpl.foodLogApiProvider.get(), viewModelCImpl.foodLogsRepositoryProvider.get(), appComponent.snapConfigProvider.get(), appComponent.appConfigProvider.get());

                case 68:
                return (T) foodlogusecasedi.FoodLogApiFactory.provide(ViewModelCImpl.getFoodLogUseCaseModule(viewModelCImpl));

                case 69:
                return (T) foodlogusecasedi.SnapHookUseCaseFactory.provide(ViewModelCImpl.getFoodLogUseCaseModule(viewModelCImpl), viewModelCImpl.foodLogApiProvider.get(), appComponent.snapConfigProvider.get(), appComponent.appConfigProvider.get());

                case 70:
                return (T) new FreemiumExtensionViewModel(viewModelCImpl.freemiumExtensionUseCaseProvider.get());

                case 71:
                // Cases 71 and 77 both read freemiumRepositoryProvider. Extension and stats
                // therefore share a repository only if that provider caches.
                return (T) freemiumdi.FreemiumExtensionFactory.provide(ViewModelCImpl.getFreemiumFactory(viewModelCImpl), viewModelCImpl.freemiumRepositoryProvider.get());

                case 72:
                return (T) freemiumdatadi.FreemiumRepositoryFactory.provide(ViewModelCImpl.getFreemiumRepositoryModule(viewModelCImpl), viewModelCImpl.freemiumApiProvider.get());

                case 73:
                return (T) freemiumdatadi.FreemiumApiFactory.provide(ViewModelCImpl.getFreemiumApiServiceProvider(viewModelCImpl), appComponent.freemiumSourceProvider.get());

                case 74:
                // The lock repository is lazy. Its factory in case 75 needs a context, and that is
                // not resolved until first use.
                return (T) new FreemiumLockViewModel(dagger.internal.DoubleCheck.lazy(viewModelCImpl.freemiumLockRepositoryProvider), appComponent.dispatchersProvider.get());

                case 75:
                return (T) freemiumdatadi.FreemiumLockFactory.provide(ViewModelCImpl.getFreemiumLockModule(viewModelCImpl), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)));

                case 76:
                return (T) new FreemiumStatsViewModel(viewModelCImpl.freemiumStatsUseCaseProvider.get());

                case 77:
                return (T) freemiumdi.FreemiumStatsFactory.provide(ViewModelCImpl.getFreemiumFactory(viewModelCImpl), viewModelCImpl.freemiumRepositoryProvider.get());

                case 78:
                // Repository, trigger source and preference are lazy. Only the application and
                // dispatchers are resolved when the view model is built.
                return (T) new GrowthTriggerViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), dagger.internal.DoubleCheck.lazy(viewModelCImpl.growthTriggerRepositoryProvider), dagger.internal.DoubleCheck.lazy(appComponent.growthTriggerProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.growthTriggerPreferenceProvider), appComponent.dispatchersProvider.get());

                case 79:
                // ErrorItem and MedicineDetailSection are used as given. They fill the fields set
                // up with ids 79 and 80.
                return (T) ErrorItem.provide(ViewModelCImpl.getGrowthTriggerModule(viewModelCImpl));

                case 80:
                return (T) MedicineDetailSection.provide(ViewModelCImpl.getGrowthTriggerModule(viewModelCImpl));

                case 81:
                return (T) new GuideFollowUpViewModel(viewModelCImpl.aiDietPlanRepositoryProvider.get());

                case 82:
                return (T) new GuideSelectionViewModel(viewModelCImpl.aiDietPlanRepositoryProvider.get());

                case 83:
                return (T) new GuideViewModel(viewModelCImpl.aiDietPlanRepositoryProvider.get());

                case 84:
                // Lazy, like case 16. Creating the view model does not create the Health Connect
                // client.
                return (T) new HealthConnectConnectionViewModel(dagger.internal.DoubleCheck.lazy(appComponent.healthConnectProvider));

                case 85:
                // Unlike 16 and 84, this resolves the Health Connect client at once.
                return (T) new app.sync3.RepoResetter(appComponent.healthConnectProvider.get());

                case 86:
                return (T) new RenmeNexListViewModel(viewModelCImpl.provideSuggestionRepo());

                case 87:
                return (T) new HeartRateViewModel(appComponent.heartRateProvider.get(), appComponent.dispatchersProvider.get());

                case 88:
                return (T) new IFHomeViewModel(appComponent.valtaRiaProvider.get());

                case 89:
                return (T) new IFStartEndViewModel(appComponent.ifStartEndProvider.get());

                case 90:
                return (T) new LandingScreenViewModel(viewModelCImpl.provideGetLandingConfigUseCase(), viewModelCImpl.provideGetSchedulesUseCase(), appComponent.dispatchersProvider.get());

                case 91:
                // Everything except the application and dispatchers is lazy, so the snackbar view
                // model stays cheap to create.
                return (T) new DorvaTraSnackBarViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.dispatchersProvider.get(), dagger.internal.DoubleCheck.lazy(appComponent.snapConfigProvider), dagger.internal.DoubleCheck.lazy(appComponent.appConfigProvider), dagger.internal.DoubleCheck.lazy(appComponent.snapPreferencesProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.snapSessionProvider));

                case 92:
                return (T) new DorvaTraUserEducationViewModel(viewModelCImpl.userEducationRepositoryProvider.get());

                case 93:
                return (T) app.di.renderer.RendererFactory.provide(ViewModelCImpl.getUserEducationRepoFactory(viewModelCImpl), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.snapPreferencesProvider.get(), appComponent.appConfigProvider.get(), appComponent.snapConfigProvider.get());

                case 94:
                // createSnapImageCache() runs here, giving each DorvaTraViewModel a fresh cache.
                return (T) new DorvaTraViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.dispatchersProvider.get(), appComponent.snapConfigProvider.get(), viewModelCImpl.provideSearchFoodsUseCase(), viewModelCImpl.provideUploadManualFoodsUseCase(), viewModelCImpl.createSnapImageCache(), viewModelCImpl.provideImageSegmentationUseCase());

                case 95:
                return (T) provider.zu.ZuProviderFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.snapConfigProvider.get(), appComponent.snapPreferencesProvider.get());

                case 96:
                return (T) new MealChangeViewModel(viewModelCImpl.aiDietPlanRepositoryProvider.get());

                case 97:
                return (T) new MealDetailsViewModel(viewModelCImpl.aiDietPlanRepositoryProvider.get(), appComponent.aiDietPlanConfigProvider.get());

                case 98:
                // Both use cases are lazy, so opening the editor does not build the meal editor
                // repository or the eating-window logic until first used.
                return (T) new IxraDexViewModel(dagger.internal.DoubleCheck.lazy(viewModelCImpl.ixraDexUseCaseProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.ifEatingWindowUseCaseProvider));

                case 99:
                // The repository and meal type helper are lazy, so building the use case stays
                // cheap even when case 98 forces it.
                return (T) new IxraDexUseCase(dagger.internal.DoubleCheck.lazy(viewModelCImpl.ixraDexRepositoryProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.mealTypeHelperProvider));

                // Reached only for an id outside 0 to 99. The id is included in the error to show
                // which field was set up wrong.
                default: throw new AssertionError(providerId);
              }
            }

      /**
       * Builds the object for ids 100 to 189, one case per id. Each case either calls a module
       * factory or calls a constructor directly, and it pulls dependencies from this component
       * (viewModelCImpl), the application component (appComponent) or the activity component
       * (activityCImpl). The casts to T are unchecked because of erasure. If an id is wired to the
       * wrong type, the mistake does not show up here; it appears later as a ClassCastException
       * wherever the caller uses the result. Ids are matched by number only, so renumbering a case
       * silently hands a different object to whoever holds that id.
       */
      private T createViewModel() {
        switch (providerId) {
          case 100:
            // The meal editor repository takes its API service through
            // ixraDexApiServiceProvider rather than building it inline. This case therefore
            // depends on whatever that provider is bound to.
            return (T) ixradex.IxraDexRepositoryFactory.provide(ViewModelCImpl.getIxraDexModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)), viewModelCImpl.ixraDexApiServiceProvider.get());
          case 101:
            return (T) ixradex.IxraDexServiceFactory.provide(ViewModelCImpl.getIxraDexServiceModule(viewModelCImpl));
          case 102:
            return (T) ixradex.IxraDexMapperFactory.provide(ViewModelCImpl.getIxraDexModule(viewModelCImpl));
          case 103:
            return (T) ixradex.IxraDexHelperFactory.provide(ViewModelCImpl.getIxraDexModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)));
          case 104:
            // Three use cases come from accessor methods on viewModelCImpl, and the feature flags
            // come from the application component.
            return (T) new MoreTabViewModel(viewModelCImpl.getMoreTabConfigUseCase(), viewModelCImpl.getMoreTabRepo(), viewModelCImpl.getMoreTabLandingRepo(), appComponent.featureFlagProvider.get());
          case 105:
            // The cgm helper, timeline use case, feature-feedback helper and meal-editor helper
            // are wrapped with DoubleCheck.lazy. Their providers are not called while this view
            // model is constructed. Each is fetched on the first Lazy.get() and that Lazy instance
            // then keeps returning the same value. The dashboard and trackers repositories come
            // straight from their factories, so this case calls those factories every time it runs
            // rather than going through a stored provider.
            return (T) new NewGenDashboardViewModel(appComponent.userPreferencesProvider.get(), dashboard.DashboardRepositoryFactory.provide(ViewModelCImpl.getDashboardModule(viewModelCImpl)), trackers.TrackerRepositoryFactory.provide(ViewModelCImpl.getTrackersModule(viewModelCImpl)), viewModelCImpl.getDashboardResponseUseCase(), viewModelCImpl.getUserPreferenceStore(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.cgmDashboardHelperProvider), appComponent.dashboardEventsProvider.get(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.timelineUseCaseProvider), viewModelCImpl.getFreemiumDataUseCase(), appComponent.featureFlagProvider.get(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.featureFeedbackHelperProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.ixraDexHelperProvider));
          case 106:
            // The dashboard repository is requested from DashboardRepositoryFactory again here,
            // not taken from a provider field. Whether this yields the same instance as case 105
            // depends on that factory, not on this switch.
            return (T) dashboard.DashboardFastingFactory.provide(ViewModelCImpl.getDashboardModule(viewModelCImpl), viewModelCImpl.fastingRepoProvider.get(), appComponent.dashboardConfigProvider.get(), appComponent.userPreferencesProvider.get(), dashboard.DashboardRepositoryFactory.provide(ViewModelCImpl.getDashboardModule(viewModelCImpl)));
          case 107:
            return (T) dashboard.DashboardServiceFactory.provide(ViewModelCImpl.getDashboardModule(viewModelCImpl));
          case 108:
            // The profile comes from profileProvider2, which case 140 also reads, so both see the
            // same binding. The tracker config is produced by TrackerConfigFactory on each call.
            return (T) new NewGenTrackersHelper(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)), viewModelCImpl.profileProvider2.get(), appComponent.userPreferencesProvider.get(), trackers.TrackerConfigFactory.provide(ViewModelCImpl.getTrackersModule(viewModelCImpl)), viewModelCImpl.getSnapFreemiumConfigUseCase(), viewModelCImpl.tipsRepoProvider.get());
          case 109:
            return (T) dashboard.DashboardCacheFactory.provide(ViewModelCImpl.getDashboardModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)));
          case 110:
            // The main-thread and worker-thread objects (cases 110 and 111) need no module or
            // arguments.
            return (T) threading.MainThreadFactory.provide();
          case 111:
            return (T) threading.WorkerThreadFactory.provide();
          case 112:
            // All four collaborators are passed in as Lazy. Creating the helper therefore does not
            // create the meal-suggestion repository or the cgm repository, device or preferences.
            // Only the application context is resolved eagerly.
            return (T) new CgmDashboardHelper(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)), dagger.internal.DoubleCheck.lazy(viewModelCImpl.mealSuggestionRepoProvider), dagger.internal.DoubleCheck.lazy(appComponent.cgmRepositoryProvider), dagger.internal.DoubleCheck.lazy(appComponent.cgmDeviceProvider), dagger.internal.DoubleCheck.lazy(appComponent.userPreferencesProvider));
          case 113:
            // This calls get() directly on the same mealSuggestionRepoProvider that case 112 wraps
            // lazily. Both paths resolve through one provider field.
            return (T) new TimelineUseCase(viewModelCImpl.mealSuggestionRepoProvider.get());
          case 114:
            return (T) new NfcActionViewModel(viewModelCImpl.getNfcActionDataUseCase());
          case 115:
            return (T) nfc.NfcStorageFactory.provide(ViewModelCImpl.getNfcStorageModule(viewModelCImpl));
          case 116:
            return (T) nfc.NfcCacheFactory.provide(ViewModelCImpl.getNfcCacheModule(viewModelCImpl));
          case 117:
            return (T) nfc.NfcTagFactory.provide(ViewModelCImpl.getNfcCacheModule(viewModelCImpl));
          case 118:
            // The persistence dependency comes from lazyPersistence() on this component.
            return (T) new PassiveTrackingObViewModel(viewModelCImpl.lazyPersistence(), appComponent.dispatcherProvider.get());
          case 119:
            return (T) new PathViewModel(viewModelCImpl.pathRepositoryProvider.get(), appComponent.dispatcherProvider.get());
          case 120:
            // The path repository receives the API through pathApiProvider, and PathViewModel in
            // case 119 receives this repository through pathRepositoryProvider.
            return (T) path.PathRepositoryFactory.provide(ViewModelCImpl.getPathModule(viewModelCImpl), viewModelCImpl.pathApiProvider.get());
          case 121:
            return (T) path.PathServiceFactory.provide(ViewModelCImpl.getPathModule(viewModelCImpl));
          case 122:
            return (T) new GardeLinViewModel(viewModelCImpl.photoTagRepositoryProvider.get(), viewModelCImpl.photoTagSourceProvider.get());
          case 123:
            return (T) tagapi.TagApiFactory.provide(ViewModelCImpl.getTagApiModule(viewModelCImpl));
          case 124:
            return (T) gardelin.PhotoTagSourceFactory.provide(ViewModelCImpl.getGardeLinModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)), appComponent.userPreferencesProvider.get());
          case 125:
            return (T) new PreferencesViewModel(viewModelCImpl.preferencesRepositoryProvider.get());
          case 126:
            // The feedback helper is Lazy, so it is built only when the view model first uses it.
            return (T) new RatingFeedbackViewModel(dagger.internal.DoubleCheck.lazy(viewModelCImpl.featureFeedbackHelperProvider));
          case 127:
            // A new RatingMapper is constructed every time this case runs. It is not shared.
            return (T) new RatingViewModel(appComponent.dispatcherProvider.get(), viewModelCImpl.getBookingSuccessUseCase(), new rating.RatingMapper());
          case 128:
            return (T) new ReferralHistoryViewModel(appComponent.referralRepositoryProvider.get());
          case 129:
            return (T) new ReferralLandingViewModel(appComponent.referralRepositoryProvider.get());
          case 130:
            // The rewards repository arrives through referralRepoProvider, whose declared type is
            // RewardsRepository.
            return (T) new referral.ReferralRewardsViewModel(viewModelCImpl.getReferralRewardsHistoryUseCase(), viewModelCImpl.referralRepoProvider.get());
          case 131:
            // The referral repository depends on the share helper bound to referralShareProvider.
            return (T) referraldata.ReferralRepositoryFactory.provide(ViewModelCImpl.getReferralDataModule(viewModelCImpl), viewModelCImpl.referralShareProvider.get());
          case 132:
            return (T) referraldata.ReferralServiceFactory.provide(ViewModelCImpl.getReferralServiceModule(viewModelCImpl));
          case 133:
            return (T) rewards.RewardsRepositoryFactory.provide(ViewModelCImpl.getRewardsModule(viewModelCImpl));
          case 134:
            // The reminder options are built from the options module on each call, and the other
            // dependencies come from use-case accessors.
            return (T) new ReminderScreenViewModel(viewModelCImpl.getDashboardRepo(), viewModelCImpl.getSyncStatusUseCase(), viewModelCImpl.getReminderUseCase(), reminders.ReminderOptionsFactory.provide(ViewModelCImpl.getOptionsProvider(viewModelCImpl)), appComponent.dispatcherProvider.get());
          case 135:
            return (T) new RespiratoryRateViewModel(appComponent.vitalsRepositoryProvider.get(), appComponent.dispatcherProvider.get());
          case 136:
            // This uses the Application instance from ApplicationFactory. Cases built with
            // ContextFactory get a Context instead.
            return (T) new ReturningUserViewModelV2(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), viewModelCImpl.getReturningUserConfigUseCase(), viewModelCImpl.getUpdateObDataUseCase(), viewModelCImpl.getSaveUserPreferenceUseCase(), appComponent.dispatcherProvider.get());
          case 137:
            return (T) new ReturningUserViewModel(appComponent.dispatcherProvider.get(), appComponent.returningUserRepositoryProvider.get(), viewModelCImpl.getBookConsultationUseCase(), viewModelCImpl.getWelcomeDataUseCase(), viewModelCImpl.getQuizUseCase(), viewModelCImpl.welcomeRepositoryProvider.get());
          case 138:
            // The coach API is built from the application component's coach module, while the two
            // coach repositories come from this component's providers.
            return (T) returninguser.ReturningUserRepositoryFactory.provide(ViewModelCImpl.getReturningUserModule(viewModelCImpl), viewModelCImpl.coachPreferenceRepoProvider.get(), viewModelCImpl.renvoNoRepo.get(), coach.CoachApiFactory.provide(AppComponentImpl.getCoachModule(appComponent)), appComponent.appSettingsProvider.get());
          case 139:
            return (T) returninguser.ReturningUserServiceFactory.provide(ViewModelCImpl.getReturningUserModule(viewModelCImpl));
          case 140:
            // The profile use case combines the Application, the profile bound to profileProvider2
            // and the profile API from the application component.
            return (T) ProfileUseCaseDi_ProvideProfileUseCaseFactory.provideProfileUseCase(ViewModelCImpl.getProfileUseCase(viewModelCImpl), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), viewModelCImpl.profileProvider2.get(), profile.ProfileApiFactory.provide(AppComponentImpl.getProfileModule(appComponent)));
          case 141:
            // The loader repository is Lazy, and the dispatcher is resolved eagerly.
            return (T) new QuariRioViewModel(dagger.internal.DoubleCheck.lazy(viewModelCImpl.quariRioRepoProvider), appComponent.dispatcherProvider.get());
          case 142:
            // The loader source depends on the active-choice source bound to dalvaTroProvider.
            return (T) ria.QuariRioSourceFactory.provide(ViewModelCImpl.getRiaServiceModule(viewModelCImpl), viewModelCImpl.dalvaTroProvider.get());
          case 143:
            return (T) ria.RiaServiceFactory.provide(ViewModelCImpl.getRiaModule(viewModelCImpl));
          case 144:
            return (T) new RiaPersonalityViewModel(viewModelCImpl.personalityRepositoryProvider.get(), appComponent.dispatcherProvider.get());
          case 145:
            // The personality source needs user preferences, the assistant preference and the
            // sleep repository, all resolved eagerly.
            return (T) assistant.AssistantPersonalityFactory.provide(ViewModelCImpl.getAssistantModule(viewModelCImpl), appComponent.userPreferencesProvider.get(), viewModelCImpl.assistantPreferenceProvider.get(), viewModelCImpl.sleepRepoProvider.get());
          case 146:
            return (T) assistant.AssistantServiceFactory.provide(ViewModelCImpl.getAssistantModule(viewModelCImpl));
          case 147:
            return (T) assistant.AssistantStoreFactory.provide(ViewModelCImpl.getAssistantModule(viewModelCImpl));
          case 148:
            // The consultation repository is requested from its factory on every construction.
            return (T) new SPCPCallSuccessViewModel(appComponent.dispatcherProvider.get(), consultation.ConsultationRepositoryFactory.provide(ViewModelCImpl.getConsultationModule(viewModelCImpl)));
          case 149:
            // The slot repository field here belongs to this component. ActivityComponentImpl has
            // its own slotRepositoryProvider field.
            return (T) new scheduler.SlotSelectionViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), viewModelCImpl.getSlotsUseCase(), viewModelCImpl.slotRepositoryProvider.get());
          case 150:
            return (T) SlotRepositoryFactory.provide(ViewModelCImpl.getSchedulerModule(viewModelCImpl));
          case 151:
            // Only the Health Connect client is needed, and it is passed as Lazy. Building this
            // view model does not create the client.
            return (T) new SleepHealthConnectViewModel(dagger.internal.DoubleCheck.lazy(appComponent.healthConnectClientProvider));
          case 152:
            return (T) new SmartDeviceViewModel(viewModelCImpl.getDeviceManagerUseCase());
          case 153:
            // The device repository factory is given the provider field named deviceRepo, which is
            // typed DeviceRepository.
            return (T) devices.DeviceRepositoryFactory.provide(ViewModelCImpl.getDeviceModule(viewModelCImpl), viewModelCImpl.deviceRepo.get());
          case 154:
            return (T) devices.DeviceServiceFactory.provide(ViewModelCImpl.getDeviceApiModule(viewModelCImpl));
          case 155:
            return (T) new garberio.GarbeRioViewModel(viewModelCImpl.scaleRepositoryProvider.get());
          case 156:
            return (T) smartscaledata.ScaleRepositoryFactory.provide(ViewModelCImpl.getGarbeRioModule(viewModelCImpl), viewModelCImpl.scaleApiProvider.get());
          case 157:
            return (T) smartscaledata.ScaleServiceFactory.provide(ViewModelCImpl.getGarbeRioModule(viewModelCImpl));
          case 158:
            // A new DiscoveryMapper is created for each view model.
            return (T) new BraroTroViewModel(viewModelCImpl.freemiumConfigRepo.get(), appComponent.snapPreferenceProvider.get(), appComponent.userPreferencesProvider.get(), new discoveryui.DiscoveryMapper());
          case 159:
            return (T) brarotro.DiscoveryRepositoryFactory.provide(ViewModelCImpl.getBraroTroModule(viewModelCImpl));
          case 160:
            return (T) new SnapFeedbackViewModel(appComponent.dispatcherProvider.get(), viewModelCImpl.renvoNoRepo.get());
          case 161:
            return (T) new SnapFreemiumConfigViewModel(viewModelCImpl.getSnapFreemiumConfigUseCase(), viewModelCImpl.getSnapFreemiumActivationUseCase(), appComponent.dispatcherProvider.get());
          case 162:
            // The snap state comes from the activity component, not from this one. LorviRo,
            // SnapHome, SnapInternal, MireVik and UserEducation view models all read
            // activityCImpl.snapStateProvider, so they receive whatever that provider returns for
            // the current activity.
            return (T) new LorviRoViewModel(activityCImpl.snapStateProvider.get(), viewModelCImpl.dashboardDataRepo.get(), viewModelCImpl.gallerySourceProvider.get(), viewModelCImpl.getSnapFreemiumConfigUseCase(), appComponent.dispatcherProvider.get());
          case 163:
            return (T) lorviro.GalleryRepositoryFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)), appComponent.userPreferencesProvider.get(), appComponent.journeyTrackerProvider.get(), appComponent.snapPreferenceProvider.get(), appComponent.snapRepositoryProvider.get(), viewModelCImpl.diyHelperProvider.get());
          case 164:
            return (T) snapimages.ImageRepositoryFactory.provide(ViewModelCImpl.getSnapImagesModule(viewModelCImpl), viewModelCImpl.imageDataSourceProvider.get());
          case 165:
            return (T) snapimages.ImageServiceFactory.provide(ViewModelCImpl.getSnapImagesModule(viewModelCImpl));
          case 166:
            // Like the other snap screens, this view model takes its state from activityCImpl and
            // its notes repository from notesRepoProvider.
            return (T) new SnapHomeViewModel(activityCImpl.snapStateProvider.get(), viewModelCImpl.dashboardDataRepo.get(), viewModelCImpl.getSnapFreemiumConfigUseCase(), viewModelCImpl.notesRepoProvider.get(), viewModelCImpl.getDataStoreUseCase());
          case 167:
            // The SavedStateHandle comes from this view-model component, so it belongs to the view
            // model being created rather than being shared across the app. The feature-feedback
            // helper is passed as Lazy.
            return (T) new TorvaViaV2ViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl), appComponent.snapRepositoryProvider.get(), appComponent.journeyTrackerProvider.get(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.featureFeedbackHelperProvider), viewModelCImpl.insightDataRepositoryProvider.get(), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)));
          case 168:
            return (T) snapinsights.InsightsConfigFactory.provide(appComponent.userPreferencesProvider.get(), appComponent.snapPreferenceProvider.get());
          case 169:
            return (T) new SnapInsightsViewModel(appComponent.snapRepositoryProvider.get(), appComponent.snapPreferenceProvider.get(), appComponent.userPreferencesProvider.get());
          case 170:
            // The split-install manager and the snap internal repository come from accessors on
            // this component, and the snap state comes from the activity component.
            return (T) new SnapInternalViewModel(viewModelCImpl.getSnapDatabaseUseCase(), viewModelCImpl.getSnapInternalRepository(), appComponent.snapPreferenceProvider.get(), viewModelCImpl.getSplitInstallManager(), activityCImpl.snapStateProvider.get());
          case 171:
            return (T) snapinternal.InternalRepositoryFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)), appComponent.snapRepositoryProvider.get());
          case 172:
            return (T) snapinternal.InternalServiceFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)));
          case 173:
            // This case has the largest set of snap dependencies. All of them except snapState and
            // notes are obtained through accessor methods.
            return (T) new MireVikViewModel(activityCImpl.snapStateProvider.get(), viewModelCImpl.getMireVikUseCase(), viewModelCImpl.getDataStoreUseCase(), viewModelCImpl.getSnapRepo(), viewModelCImpl.getSnapLogsUploadUseCase(), viewModelCImpl.getImageRepoWrapper(), viewModelCImpl.notesRepoProvider.get());
          case 174:
            return (T) new SnapPrivacySheetViewModel(viewModelCImpl.getDataStoreUseCase(), viewModelCImpl.notesRepoProvider.get());
          case 175:
            // The food review flow takes eight dependencies. Only the notes repository comes from
            // a provider field; the rest come from accessors.
            return (T) new SnapReviewViewModel(viewModelCImpl.getReviewDataUseCase(), viewModelCImpl.getDeleteFoodUseCase(), viewModelCImpl.getSnapReviewRepo(), viewModelCImpl.getFoodReviewRepo(), viewModelCImpl.getImageCacheUseCase(), viewModelCImpl.getEditFoodUseCase(), viewModelCImpl.getSnapFreemiumConfigUseCase(), viewModelCImpl.notesRepoProvider.get());
          case 176:
            // The insights repository mixes six application-level stores with the insights config
            // bound to insightsConfigStoreProvider in this component.
            return (T) snapinsights.InsightsRepositoryFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getAppContextModule(appComponent)), appComponent.snapRepositoryProvider.get(), appComponent.insightsSettingsProvider.get(), appComponent.userPreferencesProvider.get(), appComponent.snapPreferenceProvider.get(), appComponent.appSettingsProvider.get(), viewModelCImpl.insightsConfigStoreProvider.get());
          case 177:
            return (T) new SnapSetDoneViewModel(appComponent.snapPreferenceProvider.get(), appComponent.snapRepositoryProvider.get(), appComponent.dispatcherProvider.get());
          case 178:
            return (T) new SnapToggleConfirmViewModel(appComponent.dispatcherProvider.get(), viewModelCImpl.dashboardDataRepo.get());
          case 179:
            // The Health Connect client is fetched eagerly here, unlike cases 151 and 185.
            // Creating a TrackerViewModel therefore resolves the client immediately.
            return (T) new TrackerViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent)), appComponent.dispatcherProvider.get(), appComponent.healthConnectClientProvider.get(), appComponent.userPreferencesProvider.get(), appComponent.snapPreferenceProvider.get(), viewModelCImpl.getSnapFreemiumConfigUseCase(), viewModelCImpl.getElsaLorRepo(), viewModelCImpl.trackerStoreProvider.get(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.ixraDexHelperProvider));
          case 180:
            return (T) trackerdata.LanleTorFactory.provide(ViewModelCImpl.getMealRepository(viewModelCImpl));
          case 181:
            // The billing repository is read from conversationProvider, whose declared type is
            // BillingRepository. Case 182 is the factory for that binding.
            return (T) new UserChoiceBillingViewModel(viewModelCImpl.conversationProvider.get(), appComponent.dispatcherProvider.get());
          case 182:
            return (T) billing.BillingRepositoryFactory.provide(ViewModelCImpl.getBillingModule(viewModelCImpl));
          case 183:
            return (T) new UserEducationViewModel(activityCImpl.snapStateProvider.get(), viewModelCImpl.notesRepoProvider.get(), viewModelCImpl.getAutoUserEducationUseCase(), viewModelCImpl.getDataStoreUseCase());
          case 184:
            return (T) new UserJourneyViewModel(appComponent.journeyTrackerProvider.get(), viewModelCImpl.diyHelperProvider.get(), appComponent.dispatcherProvider.get());
          case 185:
            // Both the client and the vitals repository are Lazy, so constructing this view model
            // resolves neither of them.
            return (T) new VitalsHealthConnectViewModel(dagger.internal.DoubleCheck.lazy(appComponent.healthConnectClientProvider), dagger.internal.DoubleCheck.lazy(appComponent.vitalsRepositoryProvider));
          case 186:
            // The water reminder reuses the NFC action data use case also used in case 114, along
            // with the meal log provider.
            return (T) new waterreminder.WaterReminderViewModel(viewModelCImpl.getNfcActionDataUseCase(), viewModelCImpl.mealLogProvider.get());
          case 187:
            return (T) waterdata.WaterRepositoryFactory.provide(ViewModelCImpl.getWaterModule(viewModelCImpl), appComponent.waterTrackRepositoryProvider.get());
          case 188:
            // The field named dashboardRepo is typed MellaLorRepository, and that repository is
            // what this view model receives.
            return (T) new MellaLorViewModel(viewModelCImpl.dashboardRepo.get());
          case 189:
            // The primary and backup NFC action sources have the same type, NfcActionSource. Their
            // positions in this argument list are the only thing that tells them apart, so
            // swapping them still compiles.
            return (T) nfc.NfcActionRepositoryFactory.provide(ViewModelCImpl.getNfcActionModule(viewModelCImpl), viewModelCImpl.nfcActionPreferenceProvider.get(), appComponent.userPreferencesProvider.get(), viewModelCImpl.nfcActionSourceProvider.get(), viewModelCImpl.backupNfcActionSourceProvider.get(), viewModelCImpl.taskSchedulerProvider.get());
          // Ids 190 to 199 fall into group 1 but have no case here, so they end up at this branch
          // as well.
          default:
            // The boxed id becomes the AssertionError message, which makes an unmapped id visible
            // in the crash.
            throw new AssertionError(providerId);
        }
      }

      /**
       * Ids are split into groups of one hundred. The quotient picks the builder: 137 / 100 = 1
       * goes to createViewModel, 42 / 100 = 0 goes to createDirect. Any id from 200 up fails with
       * an AssertionError. Java integer division truncates toward zero, so an id from -99 to -1
       * also lands in group 0 and is passed to createDirect. Adding a new hundred-block means
       * adding a case both here and in a matching builder method.
       */
      @Override
      public T get() {
        // Ids are grouped by hundreds; each group is built by its own method.
        int group = providerId / 100;
        switch (group) {
          case 0:
            return (T) createDirect();
          case 1:
            return (T) createViewModel();
          default:
            throw new AssertionError(providerId);
        }
      }
          }
    dagger.internal.Provider<foodedit.EditFoodSource> editFoodUseCaseProvider;

    dagger.internal.Provider<tagging.PhotoTagRepository> photoTagRepositoryProvider;

    dagger.internal.Provider<snaplogs.SnapLogsRepository> snapLogsRepo;

    dagger.internal.Provider<gardelin.PhotoTagSource> photoTagSourceProvider;

    dagger.internal.Provider<snaplogsapi.SnapLogsApi> snapLogsApiProvider;

    dagger.internal.Provider<snaplogs.SnapLogsUploader> snapLogsUploaderProvider;

    dagger.internal.Provider<snapsync.SnapSyncManager> snapSyncManagerProvider;

    dagger.internal.Provider<trackerstore.TrackerStore> trackerStoreProvider;

    dagger.internal.Provider<SnapDatabase> snapDatabaseProvider;

    /**
     * Declared as BillingRepository despite the field name. UserChoiceBillingViewModel reads it.
     */
    dagger.internal.Provider<billingrepo.BillingRepository> conversationProvider;

    dagger.internal.Provider<SnapInternalDatabase> snapInternalDatabaseProvider;

    dagger.internal.Provider<actions.ActionRepository> actionProvider;

    dagger.internal.Provider<referralshare.ReferralShareHelper> referralShareProvider;

    dagger.internal.Provider<snapqueue.SnapQueue> snapQueueProvider;

    dagger.internal.Provider<aistatus.AiStatusRepository> aiStatusProvider;

    dagger.internal.Provider<snapcache.SnapCache> snapCacheProvider;

    /**
     * Declared as RewardsRepository. ReferralRewardsViewModel reads it.
     */
    dagger.internal.Provider<rewards.RewardsRepository> referralRepoProvider;

    dagger.internal.Provider<insightsconfig.InsightsConfigStore> insightsConfigStoreProvider;

    dagger.internal.Provider<meallog.MealLogRepository> mealLogProvider;

    dagger.internal.Provider<BookingSuccessViewModel> bookingSuccessViewModelProvider;

    /**
     * Declared as MellaLorRepository. MellaLorViewModel reads it.
     */
    dagger.internal.Provider<watertags.MellaLorRepository> dashboardRepo;

    dagger.internal.Provider<coachpreference.CoachPreferenceRepository> coachPreferenceRepoProvider;

    dagger.internal.Provider<CallBookingViewModel> callBookingViewModelProvider;

    dagger.internal.Provider<welcome.WelcomeRepository> welcomeRepositoryProvider;

    dagger.internal.Provider<dalvatro.DalvaTroSource> dalvaTroProvider;

    dagger.internal.Provider<QuariRioRepo> quariRioRepoProvider;

    dagger.internal.Provider<notes.NotesRepository> notesRepoProvider;

    dagger.internal.Provider<AssistantPreference> assistantPreferenceProvider;

    dagger.internal.Provider<sleep.SleepRepository> sleepRepoProvider;

    dagger.internal.Provider<personality.PersonalityRepository> personalityRepositoryProvider;

    dagger.internal.Provider<slots.SlotRepository> slotRepositoryProvider;

    dagger.internal.Provider<renvono.RenvoNoRepository> renvoNoRepo;

    dagger.internal.Provider<CpDietPlanViewModel> cpDietPlanViewModelProvider;

    dagger.internal.Provider<mealhelper.IxraDexHelper> ixraDexHelperProvider;

    dagger.internal.Provider<devicerepo.DeviceRepository> deviceRepo;

    dagger.internal.Provider<scheduling.TaskScheduler> taskSchedulerProvider;

    dagger.internal.Provider<scaleapi.ScaleApi> scaleApiProvider;

    dagger.internal.Provider<scalerepo.ScaleRepository> scaleRepositoryProvider;

    dagger.internal.Provider<appconfig.AppConfigStore> appConfigStoreProvider;

    dagger.internal.Provider<fasting.FastingRepository> fastingRepoProvider;

    dagger.internal.Provider<preferences.PreferencesRepository> preferencesRepositoryProvider;

    dagger.internal.Provider<mealsuggestion.MealSuggestionRepository> mealSuggestionRepoProvider;

    dagger.internal.Provider<freemiumconfig.FreemiumConfigRepository> freemiumConfigRepo;

    dagger.internal.Provider<dietplan.DietRepositoryV2> dietRepoV2Provider;

    dagger.internal.Provider<tips.TipsRepository> tipsRepoProvider;

    /**
     * Shared by NewGenTrackersHelper (case 108) and the profile use case (case 140).
     */
    dagger.internal.Provider<Profile> profileProvider2;

    dagger.internal.Provider<diy.DiyRepository> diyRepoProvider;

    dagger.internal.Provider<diyhelper.DiyHelper> diyHelperProvider;

    dagger.internal.Provider<dashboarddata.DashboardDataRepository> dashboardDataRepo;

    dagger.internal.Provider<escalation.EscalationHelper> escalationHelperProvider;

    dagger.internal.Provider<snapimagedata.ImageDataSource> imageDataSourceProvider;

    dagger.internal.Provider<gallerydata.GallerySource> gallerySourceProvider;

    dagger.internal.Provider<dashboardresponse.DashboardResponseStore> dashboardResponseStoreProvider;

    dagger.internal.Provider<splitinstall.SplitInstallHelper> splitInstallHelperProvider;

    dagger.internal.Provider<nfcactions.NfcActionSource> nfcActionSourceProvider;

    dagger.internal.Provider<insightdata.InsightDataRepository> insightDataRepositoryProvider;

    dagger.internal.Provider<quiz.QuizRepository> quizRepositoryProvider;

    /**
     * Same type as nfcActionSourceProvider. Only the field it is read from keeps the two apart
     * where they are passed to the NFC action repository in case 189.
     */
    dagger.internal.Provider<nfcactions.NfcActionSource> backupNfcActionSourceProvider;

    dagger.internal.Provider<feedback.FeedbackRepository> feedbackRepositoryProvider;

    dagger.internal.Provider<returningflow.ReturningFlowHelper> returningFlowHelperProvider;

    dagger.internal.Provider<foodconfig.FoodConfig> foodConfigProvider;

    dagger.internal.Provider<pathapi.PathApi> pathApiProvider;

    dagger.internal.Provider<pathrepo.PathRepository> pathRepositoryProvider;

    private final contextholder.AppContextHolder appContext;

    private final ria.RiaModule dataModule;
    }

  /**
   * Activity-level component. It holds view and slot providers and keeps references to the
   * application component, the activity component and the modules they were built from.
   */
  private static final class ActivityComponentImpl extends ObvivioApp_HiltComponents$ActivityC {
    dagger.internal.Provider<helpers.ViewHelper> viewHelperProvider;

    /**
     * A separate field from ViewModelCImpl.slotRepositoryProvider, so the two components may
     * resolve slots independently.
     */
    dagger.internal.Provider<slots.SlotRepository> slotRepositoryProvider;

    /**
     * A self-reference that gives code inside this class a fixed handle to the same instance.
     */
    private final ActivityComponentImpl injector = this;

    private final AppComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Module instances are passed in by ActivityComponentBuilder.build, which always creates fresh
     * ones, so each activity gets its own module state.
     */
    private final ActivityModuleA activityModule;

    private final ActivityModuleB fragmentModule;

    /**
     * The GarbeRio fragments' use case (HelperProvidesModule), one per activity.
     */
    dagger.internal.Provider<GarbeRioActions> secondServiceProvider;

    ActivityComponentImpl(AppComponentImpl applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, ActivityModuleA activityModuleParam,
        ActivityModuleB fragmentModuleParam, Activity activityParam) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityModule = activityModuleParam;
      this.fragmentModule = fragmentModuleParam;
      initialize(activityModuleParam, fragmentModuleParam, activityParam);
    }

    private void initialize(ActivityModuleA activityModuleParam, ActivityModuleB fragmentModuleParam,
        Activity activityParam) {
      this.viewHelperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponent, activityRetainedComponent, injector, 0));
      this.slotRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponent, activityRetainedComponent, injector, 1));
      this.secondServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponent, activityRetainedComponent, injector, 2));
    }

    static ActivityModuleA getActivityModule(ActivityComponentImpl component) {
      return component.activityModule;
    }

    static ActivityModuleB getFragmentModule(ActivityComponentImpl component) {
      return component.fragmentModule;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new InjectorFactory(applicationComponent, activityRetainedComponent));
    }

    /**
     * Which view model classes the view-model component creates (the keys of its view-model map);
     * the default view-model factory hands those to HiltViewModelFactory.
     */
    @Override
    public java.util.Map<Class<?>, Boolean> getViewModelKeys() {
      return com.google.common.collect.ImmutableMap.<Class<?>, Boolean>builderWithExpectedSize(79)
        .put(com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel.class, true)
        .put(FoodLogsViewModel.class, true)
        .put(SnapPrivacySheetViewModel.class, true)
        .put(GardeLinViewModel.class, true)
        .put(SnapSetDoneViewModel.class, true)
        .put(AppMaintenanceViewModel.class, true)
        .put(FreemiumExtensionViewModel.class, true)
        .put(AssistantMessageViewModel.class, true)
        .put(SnapReviewViewModel.class, true)
        .put(PathViewModel.class, true)
        .put(PreferencesViewModel.class, true)
        .put(RatingFeedbackViewModel.class, true)
        .put(MireVikViewModel.class, true)
        .put(FreemiumLockViewModel.class, true)
        .put(SnapToggleConfirmViewModel.class, true)
        .put(FreemiumStatsViewModel.class, true)
        .put(GrowthTriggerViewModel.class, true)
        .put(GuideFollowUpViewModel.class, true)
        .put(GuideSelectionViewModel.class, true)
        .put(GuideViewModel.class, true)
        .put(HealthConnectConnectionViewModel.class, true)
        .put(healthdata.HealthDataViewModel.class, true)
        .put(RenmeNexListViewModel.class, true)
        .put(HeartRateViewModel.class, true)
        .put(IFHomeViewModel.class, true)
        .put(IFStartEndViewModel.class, true)
        .put(LandingScreenViewModel.class, true)
        .put(DorvaTraSnackBarViewModel.class, true)
        .put(CgmOffsetViewModel.class, true)
        .put(DorvaTraUserEducationViewModel.class, true)
        .put(CoachBusyViewModel.class, true)
        .put(CoachCallPreferenceViewModel.class, true)
        .put(DorvaTraViewModel.class, true)
        .put(MealChangeViewModel.class, true)
        .put(MealDetailsViewModel.class, true)
        .put(IxraDexViewModel.class, true)
        .put(CalneLorInfoObViewModel.class, true)
        .put(MoreTabViewModel.class, true)
        .put(LorneVikDetailViewModel.class, true)
        .put(EscalationViewModel.class, true)
        .put(NewGenDashboardViewModel.class, true)
        .put(ExPremiumViewModel.class, true)
        .put(FaInternalViewModel.class, true)
        .put(com.obvivio.basic.renmenex.presentation.RenmeNexViewModel.class, true)
        .put(TrackerViewModel.class, true)
        .put(UserChoiceBillingViewModel.class, true)
        .put(UserEducationViewModel.class, true)
        .put(UserJourneyViewModel.class, true)
        .put(VitalsHealthConnectViewModel.class, true)
        .put(waterintakeui.WaterIntakeViewModel.class, true)
        .put(MellaLorViewModel.class, true)
        .put(RenvoNoViewModel.class, true)
        .put(snapshare.ShareSnapViewModel.class, true)
        .put(SleepHealthConnectViewModel.class, true)
        .put(SmartDeviceViewModel.class, true)
        .put(challengeui.SnapChallengeViewModel.class, true)
        .put(BraroTroViewModel.class, true)
        .put(SnapFeedbackViewModel.class, true)
        .put(SnapFreemiumConfigViewModel.class, true)
        .put(LorviRoViewModel.class, true)
        .put(SnapHomeViewModel.class, true)
        .put(TorvaViaV2ViewModel.class, true)
        .put(SnapInsightsViewModel.class, true)
        .put(SnapInternalViewModel.class, true)
        .put(DraraRoRatingViewModel.class, true)
        .put(DraraRoViewModel.class, true)
        .put(BloodGlucoseTrackerViewModel.class, true)
        .put(BottomNavigationViewModel.class, true)
        .put(CallSchedulerViewModel.class, true)
        .put(CallSuccessViewModel.class, true)
        .put(AIDietPlanViewModel.class, true)
        .put(DalvaTroViewModel.class, true)
        .put(ActivityHealthConnectViewModel.class, true)
        .put(BookingSuccessViewModel.class, true)
        .put(CallBookingViewModel.class, true)
        .put(CpDietPlanViewModel.class, true)
        .put(CalorieBudgetEditorViewModel.class, true)
        .put(RalreRiaViewModel.class, true)
        .put(AccessContactsViewModel.class, true)
        .build();
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new InjectorFactory(applicationComponent, activityRetainedComponent);
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(applicationComponent, activityRetainedComponent, injector);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
      return new ViewComponentBuilder(applicationComponent, activityRetainedComponent, injector);
    }

    @Override
    public void injectNfcActionActivity(NfcActionActivity activity) {
    }

    @Override
    public void injectStartEndActivity(IFStartEndActivity activity) {
    }

    @Override
    public void injectUserChoiceBillingDeeplinkActivity(UserChoiceBillingDeeplinkActivity activity) {
    }

    @Override
    public void inject(CalneLorFenlalioActivity activity) {
    }

    @Override
    public void inject(AppsAndDevicesLandingActivity activity) {
    }

    @Override
    public void injectCallSchedulerActivity(CallSchedulerActivity activity) {
    }

    @Override
    public void inject(HealthConnectV2TestingActivity activity) {
    }

    @Override
    public void injectReturningUser(ReturningUserActivity activity) {
    }

    @Override
    public void injectHomeActivity(SnapHomeActivity activity) {
    }

    @Override
    public void injectHeartRateMainActivity(HeartRateMainActivity activity) {
    }

    @Override
    public void injectActivity(SnapReviewActivity activity) {
    }

    @Override
    public void inject(ReturningUserActivityV2 activity) {
    }

    @Override
    public void injectMoreActivity(MoreActivity activity) {
    }

    @Override
    public void injectGardeLinActivity(GardeLinActivity activity) {
    }

    @Override
    public void injectCallSuccessActivity(CallSuccessActivity activity) {
    }

    @Override
    public void inject(ZenveTecActivity activity) {
    }

    /**
     * Delegates to injectSchedulerLandingActivity on the base type, so SchedulerLandingActivity is
     * injected through that method rather than through an empty body like its siblings.
     */
    public void injectSchedulerLandingActivity2(SchedulerLandingActivity activity) {
      injectSchedulerLandingActivity(activity);
    }

    @Override
    public void injectSchedulerLandingActivity(SchedulerLandingActivity activity) {
    }

    @Override
    public void injectAppsAndDevicesActivity(AppsAndDevicesActivity activity) {
    }

    @Override
    public void inject(WorkoutPlanActivity activity) {
    }

    @Override
    public void inject(ManualWeightLogEntryActivity activity) {
    }

    @Override
    public void injectCalorieBudgetEditActivity(CalorieBudgetEditActivity activity) {
    }

    @Override
    public void inject(NewGenHomeActivity activity) {
    }

    @Override
    public void injectChannelActivity(ChannelActivity activity) {
    }

    @Override
    public void injectSmartPlanConsultationActivity(SmartPlanConsultationActivity activity) {
    }

    @Override
    public void injectSnapFeedbackActivity(SnapFeedbackActivity activity) {
    }

    @Override
    public void injectDraraRoDisableWarning(DraraRoDisableWarningActivity activity) {
    }

    @Override
    public void inject(DiyWebPaymentActivityV2 activity) {
    }

    @Override
    public void inject(
        HealthConnectPermissionsRationaleActivity activity) {
    }

    @Override
    public void injectAccessContactsBookActivity(AccessContactsBookActivity activity) {
    }

    @Override
    public void injectCgmMainActivity(CgmMainActivity activity) {
    }

    @Override
    public void injectOnboardingFoodSuccessActivity(
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodSuccessActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.app_maintenance.AppMaintenanceActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.diy.view.activity.DiyFeaturesActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingComposeActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.renmenex.presentation.AddRenmeNexActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.watertrack.BriroRaActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity activity) {
      activity.healthConnectRepo = applicationComponent.healthConnectRepositoryProvider.get();
    }

    @Override
    public void injectSchedulerSuccessActivity(com.obvivio.cyronor.presentation.activity.SchedulerSuccessActivity activity) {
    }

    @Override
    public void inject(com.obvivio.healthconnect.presentation.activity.HealthConnectConnectActivity activity) {
    }

    @Override
    public void injectCoachBusyActivity(com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.snap.manual_snap.presentation.DorvaTraActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.snap.onboarding.presentation.MireVikActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.activities.NutritionSearchActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.diy.view.activity.DiyFeaturesV5Activity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanActivity activity) {
    }

    @Override
    public void injectCallBookingActivity(com.obvivio.basic.ralritix.presentation.activity.CallBookingActivity activity) {
      activity.slotNavigator = applicationComponent.dispatcherProvider.get();
    }

    @Override
    public void injectActivity(com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryActivity activity) {
    }

    @Override
    public void injectMellaLorSettingsActivity(com.obvivio.nfc_actions.water_tag.presentation.view.MellaLorSettingsActivity activity) {
    }

    @Override
    public void injectGarbeRioSheetActivity(com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity activity) {
      activity.garbeRioUseCase = secondServiceProvider.get();
    }

    @Override
    public void injectInsightsActivity(com.obvivio.snap.insights.presentation.SnapInsightsActivity activity) {
    }

    @Override
    public void injectInsightV2Activity(com.obvivio.snap.insights.presentation.TorvaViaV2Activity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.snap.user_edu.presentation.SnapPrivacySheetActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.snap.user_edu.presentation.UserEducationActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.snap.user_edu.presentation.manual.ManualUserEducationActivity activity) {
    }

    /**
     * One provider class serves several bindings, selected by providerId, which avoids a separate
     * factory class per binding. The id given at construction must match a case in get(), or get()
     * throws.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ActivityComponentImpl activityComponent;

      /**
       * Only 0, 1 and 2 are handled in get(); any other value fails with AssertionError on first
       * use, not at construction.
       */
      private final int providerId;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          ActivityComponentImpl activityComponent, int providerId) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.providerId = providerId;
      }

      // Each provider id resolves one binding of the activity's own modules.
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (providerId) {
          case 0:
          // Id 0 reads ActivityModuleA from the owning activity component, so the result depends
          // on that component's module instance, not on a shared one.
          return (T) ActivityModuleAFactory.provide(ActivityComponentImpl.getActivityModule(activityComponent));

          case 1:
          return (T) ActivityModuleBFactory.provide(ActivityComponentImpl.getFragmentModule(activityComponent));

          case 2:
          return (T) ServiceProviderFactory.provideInstance(new HelperProvidesModule());

          // An unknown id is a wiring error rather than a runtime condition, so it fails hard with
          // the id as the message.
          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * Per-fragment component. It takes the Fragment, but the constructor does not store it, so no
   * binding here can depend on the fragment instance itself.
   */
  private static final class FragmentComponentImpl extends ObvivioApp_HiltComponents$FragmentC {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Self-reference kept in the same shape as the generated components; nothing in this class
     * reads it.
     */
    private final FragmentComponentImpl self = this;

    FragmentComponentImpl(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        ActivityComponentImpl activityComponentParam, Fragment fragment) {
      appComponent = appComponentParam;
      activityRetainedComponent = activityRetainedComponentParam;
      activityComponent = activityComponentParam;
    }

    private GarbeRioSuccessFragment injectGarbeRioSuccessFragmentMembers(
        GarbeRioSuccessFragment instance) {
      // secondServiceProvider must already be set on the activity component before any fragment
      // injection runs, or this dereference fails.
      GarbeRioFragmentFieldSetter.setListener(instance, activityComponent.secondServiceProvider.get());
      return instance;
    }

    /**
     * Same pattern as the success fragment. Both fragments draw from secondServiceProvider, so
     * changing that binding's type affects both setters.
     */
    private GarbeRioUserInfoFragment injectGarbeRioUserInfoFragmentMembers(
        GarbeRioUserInfoFragment instance) {
      FragmentFieldSetter.setHelper(instance, activityComponent.secondServiceProvider.get());
      return instance;
    }

    /**
     * Although the name says activity component, this returns the activity's host factory, so
     * fragment-level view-model creation uses the activity's factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectSuccessFragment(GarbeRioSuccessFragment fragment) {
      injectGarbeRioSuccessFragmentMembers(fragment);
    }

    @Override
    public void injectFragment(FreeCallSlotBookingFragment fragment) {
    }

    @Override
    public void inject(GarbeRioUserInfoFragment fragment) {
      injectGarbeRioUserInfoFragmentMembers(fragment);
    }

    @Override
    public void injectTimePickerBottomSheetFragment(TimePickerBottomSheetFragment fragment) {
    }

    @Override
    public void injectAllowContactPermissionBottomSheetFragment(
        AllowContactPermissionBottomSheetFragment fragment) {
    }

    @Override
    public void injectIxraDexFragment(IxraDexFragment fragment) {
    }

    @Override
    public void injectUpdatedMealDistributrionFragment(UpdatedMealDistributrionFragment fragment) {
    }

    @Override
    public void injectRegisteredUserContactFragment(RegisteredUserContactFragment fragment) {
    }

    @Override
    public void injectFreemiumStatsFragment(FreemiumStatsFragment fragment) {
    }

    @Override
    public void injectMoreTabFragment(MoreTabFragment fragment) {
    }
  }

  /**
   * Builds the activity component. setActivity must be called before build.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // Null is rejected when set, so a null activity fails here and not later inside build.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ObvivioApp_HiltComponents$ActivityC build() {
      // Catches a build() called without any setActivity call, which the null check in the setter
      // cannot catch.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // New module instances on every build keep activity-scoped module state from leaking between
      // activities.
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, new ActivityModuleA(), new ActivityModuleB(), activity);
    }
  }

  /**
   * Builder for view-model components. Both savedStateHandle and setViewModelModule are required,
   * in either order, before build.
   */
  private static final class InjectorFactory implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle lifecycleModule;

    private InjectorFactory(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public InjectorFactory savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public InjectorFactory viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.lifecycleModule = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Each build creates a full new set of module instances. Only savedStateHandle and the
     * lifecycle module come from the caller, so no module state is shared across view models. The
     * ViewModelCImpl constructor takes its arguments by position, so adding or reordering a module
     * means changing both sides together.
     */
    @Override
    public ObvivioApp_HiltComponents$ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(lifecycleModule, ViewModelLifecycle.class);
      // contacts.ApiServiceModule, calnelor.ApiServiceModule, apimodule.ApiServiceProvider and
      // api.ApiServiceProvider are fully qualified because their simple names clash.
      return new ViewModelCImpl(appComponent, activityRetainedComponent, new CommonModule(), new NetworkModule(), new TrackerApiModule(), new TrackerRepositoryModule(), new WeightTrackerApiProvider(), new InsightModule(), new contacts.ApiServiceModule(), new AppModule(), new DashboardDiModule(), new AnalyticsModule(), new CoachApiModule(), new CoachRepositoryModule(), new CalneLorRepoModule(), new calnelor.ApiServiceModule(), new PelmeTorModule(), new EscalationRepositoryFactory(), new PlansModule(), new GoalsModule(), new ConfigModule(), new FreemiumApiServiceProvider(), new FreemiumLockModule(), new FreemiumRepositoryModule(), new FreemiumFactory(), new ProviderFactory(), new ServiceProvidesModule(), new TrackerPreferenceModule(), new TrackerUseCaseModule(), new MealApiModule(), new MealRepositoryModule(), new MealUseCaseModule(), new PersistenceModule(), new PathModule(), new UserModule(), new SettingsModule(), new ProfileUseCaseDi(), new FenlalioApiProvider(), new RatingModule(), new RepositoryProvider(), new ApiRepositoryModule(), new apimodule.ApiServiceProvider(), new ProfileRepositoryProvider(), new UserEducationRepoFactory(), new FoodModule(), new ModelProvider(), new RiaApiProvider(), new QuariRioRepoProvider(), new ChatModule(), new BillingModule(), new ServiceComponent(), new CoreServiceProvider(), new LorviRoModule(), new SnapDataModule(), new api.ApiServiceProvider(), new WorkoutModule(), new MediaModule(), new ScaleModule(), new TagRepositoryFactory(), savedStateHandle, lifecycleModule);
    }
  }

  /**
   * Builds a fragment component under a given activity component. The fragment is required even
   * though FragmentComponentImpl does not keep it.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public ObvivioApp_HiltComponents$FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Builds the retained component that survives configuration changes. A SavedStateHandleHolder is
   * required; build fails with an error naming that type if none was set.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponent;

    @Override
    public ObvivioApp_HiltComponents$ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
      return this;
    }

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Builds a view component under a given activity component. The view is required.
   */
  private static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private android.view.View view;

    private ViewComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewComponentBuilder view(android.view.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ObvivioApp_HiltComponents$ViewC build() {
      Preconditions.checkBuilderRequirement(view, android.view.View.class);
      return new ViewComponentImpl(appComponent, activityRetainedComponent, activityComponent, view);
    }
  }

  /**
   * Per-view component. No view of the app injects members, so it only keeps its parents.
   */
  private static final class ViewComponentImpl extends ObvivioApp_HiltComponents$ViewC {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    ViewComponentImpl(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        ActivityComponentImpl activityComponentParam, android.view.View view) {
      appComponent = appComponentParam;
      activityRetainedComponent = activityRetainedComponentParam;
      activityComponent = activityComponentParam;
    }
  }
}
