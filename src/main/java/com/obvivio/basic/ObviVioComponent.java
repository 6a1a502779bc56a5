package com.obvivio.basic;

import app.reminder2.AlarmClockSettings;
import app.analytics.di.AnalyticsTrackerProvider;
import analytics.ProvideDispatcherProviderFactory;
import appcontext.AppContextModule;
import appcontext.ProvideAppContextFactory;
import app.mellarex.DraraRoCallback;
import bottomnav.BottomNavRepository;
import app.buddy.provider.ResultProvider;
import builders.ActivityBuilder;
import builders.SubComponentBuilder;
import cgm.CgmDatabaseModule;
import cgm.ProvideCgmDatabaseFactory;
import app.cgm.tracking.FoodLogLocalSource;
import ralritix.RalriTixModule;
import ralritix.ProvideRalriTixDataStoreFactory;
import app.config6.ConfigProvider;
import app.config.api.AppConfigApi;
import app.dashboard.di.DashboardPreferenceFactory;
import app.dashboard.di.DashboardPreferenceModule;
import deferred.LazyValue;
import app.coroutines.dispatchers.DispatcherProvider;
import eventtracking.EventTrackerModule;
import eventtracking.ProvideEventTrackerFactory;
import expert.selection.api.PelmeTorApi;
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
import providers.ProvideAutoSnapCallbackFactory;
import providers.ProvideCountProviderFactory;
import providers.ProvideLocalPreferencesFactory;
import providers.ProvideOnboardingLoadingRepositoryFactory;
import providers.ProvideResultProviderFactory;
import providers.ProvideStringSupplierFactory;
import app.di.ServiceProviders;
import referral.ProvidePelmeTorApiFactory;
import referral.ProvideReferralUseCasesFactory;
import referral.di.ReferralModule;
import retained.ProvideViewModelFactory;
import retained.RetainedStateHolder;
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
import app.util.GsonProvider;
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
import com.obvivio.basic.diet_plan.ProvideCpDietPlanPreferenceFactory;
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
     * This builder collects module instances for AppComponentImpl. Only AppContextModule can be
     * supplied by callers; the others are created in build() if missing.
     */
    public static final class AppComponentBuilder {
        private EventTrackerModule eventTrackerModule;

        private AppProvidesModule appProvidesModule;

        private AnalyticsTrackerProvider analyticsTrackerProvider;

        private ServiceProviders serviceProviders;

        private DataSyncModule dataSyncModule;

        private AppContextModule appContextModule;

        private ContextStoreFactory contextStoreFactory;

        private GsonProvider gsonProvider;

        private RalriTixModule ralriTixModule;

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

        private CgmDatabaseModule cgmDatabaseModule;

        public AppComponentBuilder appModule(AppContextModule appModule) {
            // Passing null throws immediately instead of failing later in build().
            this.appContextModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public ActivityComponentBase build() {
            // Each module left unset gets a default instance created with new. appModule() is the
            // only setter, so every module other than AppContextModule always ends up as a fresh
            // default.
            if (eventTrackerModule == null) {
                eventTrackerModule = new EventTrackerModule();
            }
            // AppContextModule is the one module with no default. build() throws if appModule()
            // was never called. Every binding that needs a Context reads it from this module.
            dagger.internal.Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            if (gsonProvider == null) {
                gsonProvider = new GsonProvider();
            }
            if (bottomNavModule == null) {
                bottomNavModule = new BottomNavModule();
            }
            if (ralriTixModule == null) {
                ralriTixModule = new RalriTixModule();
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
                cgmDatabaseModule = new CgmDatabaseModule();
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
    private static final class AppComponentImpl extends ActivityComponentBase {
        private final EventTrackerModule eventTrackerModule;

        private final AppContextModule appContextModule;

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

        private final RalriTixModule ralriTixModule;

        private final ServiceProvider serviceProvider;

        private final ReferralModule referralModule;

        private final IFHomeModule ifHomeModule;

        private final IFPlanLogsModule ifPlanLogsModule;

        private final HealthConnectRepoFactory healthConnectRepoFactory;

        private final VitalsModule vitalsModule;

        private final CgmDatabaseModule cgmDatabaseModule;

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

        dagger.internal.Provider<PelmeTorApi> pelmeTorApiProvider;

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
                AppContextModule appContextModuleParam, GsonProvider gsonProviderParam,
                BottomNavModule bottomNavModuleParam, RalriTixModule ralriTixModuleParam,
                AnalyticsTrackerProvider analyticsTrackerProviderParam,
                DietPlanPreferenceProvider dietPlanPreferenceProviderParam,
                HealthConnectDelegateFactory healthConnectDelegateFactoryParam,
                FeatureConfigProvider featureConfigProviderParam, DataSyncModule dataSyncModuleParam,
                FreemiumDataStoreFactory freemiumDataStoreFactoryParam,
                ServiceProviders serviceProvidersParam, AppProvidesModule appProvidesModuleParam,
                CgmDatabaseModule cgmDatabaseModuleParam, IFHomeModule ifHomeModuleParam,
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

        static AppContextModule getAppContextModule(AppComponentImpl component) {
            return component.appContextModule;
        }

        static GsonProvider getGsonProvider(AppComponentImpl component) {
            return component.gsonProvider;
        }

        static BottomNavModule getBottomNavModule(AppComponentImpl component) {
            return component.bottomNavModule;
        }

        static RalriTixModule getRalriTixModule(AppComponentImpl component) {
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

        static CgmDatabaseModule getCgmDatabaseModule(AppComponentImpl component) {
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
        return ProvideRalriTixDataStoreFactory.provideRalriTixDataStore(ralriTixModule, ProvideAppContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is not cached: each call builds a new MoreTabDataStore.
     */
    MoreTabDataStore getMoreTabDataStore() {
        return ProvideMoreTabDataStoreFactory.provideMoreTabDataStore(moreTabModule, ProvideAppContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is not cached: every call builds a new IFPlanLogsRepo from the module and the
     * app context.
     */
    IFPlanLogsRepo getIfPlanLogsRepo() {
        return ProvideIFPlanLogsRepoFactory.provideIFPlanLogsRepo(ifPlanLogsModule, ProvideAppContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is also not cached: every call returns a new Lazy from the module.
     */
    Lazy<IFPlanLogsRepo> lazyIfPlanLogsRepo() {
        return ProvideLazyIFPlanLogsRepoFactory.provideLazyIFPlanLogsRepo(ifPlanLogsModule, ProvideAppContextFactory.provideContext(appContextModule));
    }

    /**
     * This accessor is not cached: each call builds a new SchedulerDataStore from the
     * SchedulerProvider and the app context.
     */
    SchedulerDataStore getSchedulerDataStore() {
        return ProvideSchedulerDataStoreFactory.provideSchedulerDataStore(schedulerProvider, ProvideAppContextFactory.provideContext(appContextModule));
    }

    private void initializeProviders(EventTrackerModule eventTrackerModuleParam, AppContextModule appContextModuleParam, GsonProvider gsonProviderParam, BottomNavModule bottomNavModuleParam, RalriTixModule ralriTixModuleParam, AnalyticsTrackerProvider analyticsTrackerProviderParam, DietPlanPreferenceProvider dietPlanPreferenceProviderParam, HealthConnectDelegateFactory healthConnectDelegateFactoryParam, FeatureConfigProvider featureConfigProviderParam, DataSyncModule dataSyncModuleParam, FreemiumDataStoreFactory freemiumDataStoreFactoryParam, ServiceProviders serviceProvidersParam, AppProvidesModule appProvidesModuleParam, CgmDatabaseModule cgmDatabaseModuleParam, IFHomeModule ifHomeModuleParam, IFPlanLogsModule ifPlanLogsModuleParam, MoreTabModule moreTabModuleParam, ReferralModule referralModuleParam, HealthConnectRepoFactory healthConnectRepoFactoryParam, ContextStoreFactory contextStoreFactoryParam, ServiceProvider serviceProviderParam, SchedulerProvider schedulerProviderParam, DashboardPreferenceModule dashboardPreferenceModuleParam, SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {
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

    private void initializeMoreProviders(EventTrackerModule eventTrackerModuleParam, AppContextModule appContextModuleParam, GsonProvider gsonProviderParam, BottomNavModule bottomNavModuleParam, RalriTixModule ralriTixModuleParam, AnalyticsTrackerProvider analyticsTrackerProviderParam, DietPlanPreferenceProvider dietPlanPreferenceProviderParam, HealthConnectDelegateFactory healthConnectDelegateFactoryParam, FeatureConfigProvider featureConfigProviderParam, DataSyncModule dataSyncModuleParam, FreemiumDataStoreFactory freemiumDataStoreFactoryParam, ServiceProviders serviceProvidersParam, AppProvidesModule appProvidesModuleParam, CgmDatabaseModule cgmDatabaseModuleParam, IFHomeModule ifHomeModuleParam, IFPlanLogsModule ifPlanLogsModuleParam, MoreTabModule moreTabModuleParam, ReferralModule referralModuleParam, HealthConnectRepoFactory healthConnectRepoFactoryParam, ContextStoreFactory contextStoreFactoryParam, ServiceProvider serviceProviderParam, SchedulerProvider schedulerProviderParam, DashboardPreferenceModule dashboardPreferenceModuleParam, SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {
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
        public void injectApp(ObvivioApp obvivioApp) {
        }

        @Override
        public AppPreferences getAuthService() {
            return appPreferencesProvider.get() ;
        }

        @Override
        public VitalsRepo getVitalsRepo() {
            // vitalsProvider is not cached, so each call to this method returns a new VitalsRepo.
            // The FeatureFlagPreferences inside each repo is the shared cached one.
            return vitalsProvider.get() ;
        }

        @Override
        public SubComponentBuilder newSubComponentBuilder() {
            // Each call creates a new builder tied to this component, so subcomponents share this
            // component's cached bindings.
            return new ComponentBuilder(self);
        }

        @Override
        public LazyValue<AppPreferences> authProvider() {
            // The wrapped provider is already cached. So every LazyValue returned here resolves to
            // the same AppPreferences as getAuthService(); the Lazy only defers creating it.
            return dagger.internal.DoubleCheck.lazy(appPreferencesProvider);
        }

        @Override
        public Set<Boolean> getBooleanSet() {
            // This always returns an empty, immutable set; callers never get a contributed element
            // from it.
            return ImmutableSet.of();
        }

        @Override
        public HealthConnectRepository getHealthConnectRepository() {
            return healthConnectRepositoryProvider.get() ;
        }

        @Override
        public LazyValue<HealthConnectRepository> lazyHealthConnectRepository() {
            // This resolves to the same cached repository as getHealthConnectRepository(). Nothing
            // is created until the first get().
            return dagger.internal.DoubleCheck.lazy(healthConnectRepositoryProvider);
        }

        /**
         * This returns the same cached instance as getHealthConnectRepository().
         */
        @Override
        public HealthConnectRepository getInstance() {
            return healthConnectRepositoryProvider.get() ;
        }

        @Override
        public DraraRoCallback getDraraRoCallback() {
            return draraRoCallbackProvider.get() ;
        }

        @Override
        public LazyValue<VitalsRepo> vitalsRepoProvider() {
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
                return (T) ProvideHealthConnectRepositoryFactory.provideHealthConnectRepository(AppComponentImpl.getHealthConnectRepoFactory(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.healthDataStoreProvider.get())
                ;
                case 1:
                return (T) ProvideHealthDataStoreFactory.provideHealthDataStore(AppComponentImpl.getHealthConnectDelegateFactory(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.appPreferencesProvider.get())
                ;
                case 2:
                return (T) ProvideAppPreferencesFactory.provideAppPreferences()
                ;
                case 3:
                // VitalsModule supplies both the repo and a newly built vitals source; the source
                // is rebuilt on every get() because this id is not cached.
                return (T) ProvideVitalsRepoFactory.provideVitalsRepo(AppComponentImpl.getVitalsModule(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), ProvideVitalsSourceFactory.provideVitalsSource(AppComponentImpl.getVitalsModule(appComponent)), appComponent.featureFlagPreferencesProvider.get())
                ;
                case 4:
                return (T) ProvideFeatureFlagPreferencesFactory.provideFeatureFlagPreferences(AppComponentImpl.getFeatureConfigProvider(appComponent))
                ;
                case 5:
                return (T) ProvideAutoSnapCallbackFactory.provideDraraRoCallback(AppComponentImpl.getServiceProviders(appComponent))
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
                return (T) ProvideEventTrackerFactory.provideEventTracker(AppComponentImpl.getEventTrackerModule(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 10:
                return (T) ProvideStringResourceProviderFactory.provideStringResourceProvider(AppComponentImpl.getContextStoreFactory(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 11:
                return (T) DashboardPreferenceFactory.provideDashboardV3Preference(AppComponentImpl.getDashboardPreferenceModule(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 12:
                return (T) ProvideFreemiumDataStoreFactory.provideFreemiumDataStore(AppComponentImpl.getFreemiumDataStoreFactory(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 13:
                return (T) ProvideStringSupplierFactory.provideStringSupplier(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 14:
                return (T) ProvideResultProviderFactory.provideResultProvider(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 15:
                return (T) ProvideSnapApiFactory.provideSnapApi(AppComponentImpl.getSnapUtilsModule(appComponent))
                ;
                case 16:
                return (T) ProvideDraraRoToggleUtilsFactory.provideDraraRoToggleUtils(AppComponentImpl.getSnapUtilsModule(appComponent))
                ;
                case 17:
                return (T) ProvideOnboardingLoadingRepositoryFactory.provideOnboardingLoadingRepository(AppComponentImpl.getServiceProviders(appComponent))
                ;
                case 18:
                return (T) ProvideBottomNavRepositoryFactory.provideBottomNavRepository(AppComponentImpl.getBottomNavModule(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 19:
                // The repository is built from the cached PelmeTorApi (id 20) plus the app
                // context.
                return (T) ProvideReferralUseCasesFactory.provideReferralUseCases(AppComponentImpl.getReferralModule(appComponent), appComponent.pelmeTorApiProvider.get(), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)))
                ;
                case 20:
                return (T) ProvidePelmeTorApiFactory.providePelmeTorApi(AppComponentImpl.getReferralModule(appComponent))
                ;
                case 21:
                return (T) ProvideCpDietPlanPreferenceFactory.provideCpDietPlanPreference(AppComponentImpl.getDietPlanPreferenceProvider(appComponent))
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
                return (T) ProvideIFStartEndUseCaseFactory.provideIFStartEndUseCase(AppComponentImpl.getIfPlanLogsModule(appComponent), ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.getIfPlanLogsRepo())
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
                return (T) ProvideCountProviderFactory.provideCountProvider(AppComponentImpl.getServiceProviders(appComponent))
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
    private static final class ActivityCImpl extends ActivityRetainedComponentBase {
        private final AppComponentImpl parentRef;

        private final ActivityCImpl selfRef = this;

        dagger.internal.Provider<ViewModelFactory> viewModelFactory;

        dagger.internal.Provider<SplitInstallManagerImpl> splitInstallProvider;

        ActivityCImpl(AppComponentImpl parentRef,
                RetainedStateHolder savedStateHolder) {
            this.parentRef = parentRef;
            initialize(savedStateHolder);

        }

    private void initialize(RetainedStateHolder savedStateHolder) {
        // These are cached per ActivityCImpl instance, not app-wide. Each retained component gets
        // its own factory and split install manager.
        this.viewModelFactory = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(parentRef, selfRef, 0));
        this.splitInstallProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(parentRef, selfRef, 1));
    }

        @Override
        public ViewModelFactory getFactory() {
            return viewModelFactory.get() ;
        }

        @Override
        public ActivityBuilder newBuilder() {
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

        private final ActivityCImpl selfRef;

        private final int providerId;

        SwitchingProvider(AppComponentImpl parentRef,
                ActivityCImpl selfRef, int providerId) {
            this.parentRef = parentRef;
            this.selfRef = selfRef;
            this.providerId = providerId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            switch (providerId) {
                case 0:
                return (T) ProvideViewModelFactory.provideViewModelFactory()
                ;
                case 1:
                // The split install manager is built with the application context taken from the
                // parent component, not with anything activity-scoped.
                return (T) SplitInstallManagerFactory.provideSplitInstallManager(ProvideAppContextFactory.provideContext(AppComponentImpl.getAppContextModule(parentRef)))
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
    private static final class ViewModelCImpl extends ViewModelComponentBase {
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
    }
}
