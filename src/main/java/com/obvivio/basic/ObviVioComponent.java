/*
 * Builds the app's dependency graph as a chain of Hilt components: one singleton component made
 * from its modules, then an activity-retained component under it, then activity, fragment, view
 * and view-model components, each keeping references to its parents. Every component creates its
 * bindings through a nested SwitchingProvider, which maps an integer id to one construction
 * expression. Ids wrapped in DoubleCheck.provider are cached for the life of their component; the
 * rest build a new object on every get(). The singleton's cached providers (preferences, Health
 * Connect, snap, feature flags, dispatchers) are the state every lower component shares. Each
 * builder needs its required input before build().
 */
package com.obvivio.basic;

import app.analytics.di.AnalyticsTrackerProvider;
import analytics.ProvideDispatcherProviderFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.mellarex.DraraRoCallback;
import com.obvivio.basic.ralritix.di.RalriTixDIModule;
import ralritix.ProvideRalriTixDataStoreFactory;
import app.coroutines.dispatchers.DispatcherProvider;
import app.featureflags2.FeatureConfigProvider;
import app.featureflags2.FeatureFlagPreferences;
import featureflags.ProvideFeatureFlagPreferencesFactory;
import healthconnect.data.HealthConnectRepository;
import healthconnect.data.HealthDataStore;
import app.healthconnect.factory2.HealthConnectDelegateFactory;
import healthdelegate.ProvideHealthDataStoreFactory;
import app.healthconnect.factory.HealthConnectRepoFactory;
import healthrepo.ProvideHealthConnectRepositoryFactory;
import preferences.ProvideAppPreferencesFactory;
import app.di.DraraRoCallbackFactory;
import app.di.ServiceProviders;
import snap.api2.SnapApi;
import app.snap.data.SnapPreferences;
import snaputils.ProvideDraraRoToggleUtilsFactory;
import snaputils.ProvideSnapApiFactory;
import snaputils.ProvideSnapPreferencesFactory;
import snap.di.SnapUtilsModule;
import app.dynamicfeature.SplitInstallManagerFactory;
import vitals.ProvideVitalsRepoFactory;
import vitals.ProvideVitalsSourceFactory;
import app.vitals.di.VitalsModule;
import com.google.common.collect.ImmutableSet;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore;
import com.obvivio.integrations.data.VitalsRepo;
import com.obvivio.playcore.dynamic_feature.SplitInstallManagerImpl;
import com.obvivio.snap.auto.DraraRoToggleUtils;
import java.util.Set;
import kotlin.Lazy;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import app.provider.ProviderFactory;
import snap.di.SnapDataModule;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallBookingViewModel;
import com.obvivio.snap.data.offline.SnapDatabase;
import com.obvivio.snap.data.offline.SnapInternalDatabase;
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel;
import com.obvivio.basic.ralritix.domain.usecase.GetCallSlotUseCase;
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel;
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import dagger.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.garberio.GarbeRioActions;
import app.garberio.ui.FragmentFieldSetter;
import app.garberio.ui.GarbeRioFragmentFieldSetter;
import app.garberio.ui.GarbeRioUserInfoFragment;
import dagger.hilt.android.ViewModelLifecycle;
import com.obvivio.basic.ralritix.presentation.activity.CallSuccessActivity;
import com.obvivio.basic.consultation_calls.smart_plan.presentation.activity.SmartPlanConsultationActivity;
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity;
import com.obvivio.basic.diy.view.activity.DiyWebPaymentActivityV2;
import com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorFenlalioActivity;
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity;
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity;
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity;
import com.obvivio.lordevel.presentation.activities.IFStartEndActivity;
import com.obvivio.cyronor.presentation.activity.CallSchedulerActivity;
import com.obvivio.cyronor.presentation.fragment.FreeCallSlotBookingFragment;
import com.obvivio.gardelin.presentation.GardeLinActivity;
import com.obvivio.smart_scale.presentation.fragments.GarbeRioSuccessFragment;
import com.obvivio.snap.feedback.SnapFeedbackActivity;
import com.obvivio.snap.home.presentation.DraraRoDisableWarningActivity;
import com.obvivio.snap.home.presentation.SnapHomeActivity;
import com.obvivio.snap.review.presentation.ui.SnapReviewActivity;
import app.booking.network.BookingApi;
import app.ralritix.CoachCustomSlotService;
import app.ralritix.RalriTixSlotService;
import app.snap.SnapCardTracker;
import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.ralritix.data.RalriTixRepo;
import com.obvivio.basic.ralritix.data.repo.remote.RalriTixRemoteDataSource;
import com.obvivio.basic.ralritix.domain.usecase.CallBookingCalendarUseCase;
import com.obvivio.food_ui.meal_editor.di.IxraDexServiceModule;
import com.obvivio.mealtype.data.local.MealTimingPreference;
import mealtype.editor.IxraDexRepositoryImpl;
import renmenex.measurement.SuggestionRepo;

/**
 * Dagger component of the application: its builder, the singleton component and the
 * retained and view-model subcomponents.
 */
public final class ObviVioComponent {
    /**
     * Entry point for the singleton graph. Each call returns an independent builder, so two
     * builders produce two separate graphs, each with its own cached singletons. The caller must
     * call appModule() before build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * This builder collects module instances for AppComponentImpl. Only ApplicationContextModule can be
     * supplied by callers; the others are created in build() if missing.
     */
    public static final class AppComponentBuilder {


        /**
         * Module slots start null. appModule() is the only setter, so every slot except
         * appContextModule stays null until build() fills it with a default.
         */
        private AnalyticsTrackerProvider analyticsTrackerProvider;

        private ServiceProviders serviceProviders;


        /**
         * This is the one module a caller must supply. build() checks it before anything else, and
         * every Context in the graph, whether at app, retained, activity or view-model level, is
         * read from it.
         */
        private ApplicationContextModule appContextModule;



        private RalriTixDIModule ralriTixModule;


        private FeatureConfigProvider featureConfigProvider;

        private HealthConnectRepoFactory healthConnectRepoFactory;


        private SnapUtilsModule snapUtilsModule;

        private HealthConnectDelegateFactory healthConnectDelegateFactory;

        private VitalsModule vitalsModule;










        /**
         * A null argument fails at once with NullPointerException instead of surfacing later in
         * build(). Calling this again replaces the module stored earlier.
         */
        public AppComponentBuilder appModule(ApplicationContextModule appModule) {
            this.appContextModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Creates the singleton component. If build() is called twice on one builder, the second
         * call reuses the module objects filled in by the first, so both components share module
         * instances but each keeps its own cached providers.
         */
        public ObvivioApp_HiltComponents$SingletonC build() {
            // Each module left unset gets a default instance created with new. appModule() is the
            // only setter, so every module other than ApplicationContextModule always ends up as a fresh
            // default.
            // ApplicationContextModule is the one module with no default. build() throws if appModule()
            // was never called. Every binding that needs a Context reads it from this module.
            dagger.internal.Preconditions.checkBuilderRequirement(appContextModule, ApplicationContextModule.class);
            // The defaults are filled in only after the requirement check passes, so a build()
            // that throws leaves every slot as it was.
            if (ralriTixModule == null) {
                ralriTixModule = new RalriTixDIModule();
            }
            if (analyticsTrackerProvider == null) {
                analyticsTrackerProvider = new AnalyticsTrackerProvider();
            }
            if (healthConnectDelegateFactory == null) {
                healthConnectDelegateFactory = new HealthConnectDelegateFactory();
            }
            if (featureConfigProvider == null) {
                featureConfigProvider = new FeatureConfigProvider();
            }
            if (serviceProviders == null) {
                serviceProviders = new ServiceProviders();
            }
            if (healthConnectRepoFactory == null) {
                healthConnectRepoFactory = new HealthConnectRepoFactory();
            }
            if (snapUtilsModule == null) {
                snapUtilsModule = new SnapUtilsModule();
            }
            if (vitalsModule == null) {
                vitalsModule = new VitalsModule();
            }
            // The nine module types are all different, so passing them in the wrong order would
            // fail to compile rather than silently swap modules. The constructor copies them and
            // then builds the providers.
            return new AppComponentImpl(appContextModule, ralriTixModule, analyticsTrackerProvider, healthConnectDelegateFactory, featureConfigProvider, serviceProviders, healthConnectRepoFactory, snapUtilsModule, vitalsModule);
        }

        /**
         * Private, so callers must go through ObviVioComponent.builder().
         */
        private AppComponentBuilder() {
        }
    }

    /**
     * Singleton component. It holds the nine module instances, the app-wide providers built from
     * them, and the accessors the application and lower components call. Each provider field below
     * is wrapped in DoubleCheck.provider, which gives one shared instance for the component's
     * life, except vitalsProvider, which builds anew on each get().
     */
    private static final class AppComponentImpl extends ObvivioApp_HiltComponents$SingletonC {

        private final ApplicationContextModule appContextModule;

        private final HealthConnectDelegateFactory healthConnectDelegateFactory;

        private final FeatureConfigProvider featureConfigProvider;

        private final ServiceProviders serviceProviders;


        private final AnalyticsTrackerProvider analyticsTrackerProvider;

        private final SnapUtilsModule snapUtilsModule;










        private final RalriTixDIModule ralriTixModule;





        private final HealthConnectRepoFactory healthConnectRepoFactory;

        private final VitalsModule vitalsModule;


        /**
         * Passed to every SwitchingProvider so that, once get() runs, it can reach the module
         * fields and the sibling provider fields it depends on.
         */
        private final AppComponentImpl self = this;

        /**
         * The provider fields are package-private and assigned only in initializeProviders().
         * Lower components read them directly; for example, the view-model component's case 2
         * reads healthConnectRepositoryProvider and snapPreferencesProvider.
         */
        dagger.internal.Provider<AppPreferences> appPreferencesProvider;

        dagger.internal.Provider<HealthDataStore> healthDataStoreProvider;

        dagger.internal.Provider<HealthConnectRepository> healthConnectRepositoryProvider;

        dagger.internal.Provider<FeatureFlagPreferences> featureFlagPreferencesProvider;

        dagger.internal.Provider<VitalsRepo> vitalsProvider;

        dagger.internal.Provider<DraraRoCallback> draraRoCallbackProvider;

        dagger.internal.Provider<SnapPreferences> snapPreferencesProvider;

        dagger.internal.Provider<DispatcherProvider> dispatcherProvider;


        dagger.internal.Provider<SnapApi> snapApiProvider;

        dagger.internal.Provider<DraraRoToggleUtils> draraRoToggleUtilsProvider;



        /**
         * Copies the modules before building the providers. The providers read the modules later,
         * through the static getters below, when their get() first runs. Nothing in the
         * constructor calls get(), so every field is set before any binding is built.
         */
        AppComponentImpl(ApplicationContextModule appContextModuleParam, RalriTixDIModule ralriTixModuleParam,
                AnalyticsTrackerProvider analyticsTrackerProviderParam,
                HealthConnectDelegateFactory healthConnectDelegateFactoryParam,
                FeatureConfigProvider featureConfigProviderParam, ServiceProviders serviceProvidersParam, HealthConnectRepoFactory healthConnectRepoFactoryParam,
                SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {


            this.healthConnectRepoFactory = healthConnectRepoFactoryParam;
            this.appContextModule = appContextModuleParam;
            this.healthConnectDelegateFactory = healthConnectDelegateFactoryParam;
            this.vitalsModule = vitalsModuleParam;
            this.featureConfigProvider = featureConfigProviderParam;
            this.serviceProviders = serviceProvidersParam;
            this.snapUtilsModule = snapUtilsModuleParam;
            this.analyticsTrackerProvider = analyticsTrackerProviderParam;
            this.ralriTixModule = ralriTixModuleParam;

            // initializeProviders() assigns every singleton provider field. Accessors such as
            // getSession() and getHealthDataSource() depend on those fields being non-null, so
            // both calls must finish before the component is handed out.
            initializeProviders(appContextModuleParam, ralriTixModuleParam, analyticsTrackerProviderParam, healthConnectDelegateFactoryParam, featureConfigProviderParam, serviceProvidersParam, healthConnectRepoFactoryParam, snapUtilsModuleParam, vitalsModuleParam);
            initializeMoreProviders(appContextModuleParam, ralriTixModuleParam, analyticsTrackerProviderParam, healthConnectDelegateFactoryParam, featureConfigProviderParam, serviceProvidersParam, healthConnectRepoFactoryParam, snapUtilsModuleParam, vitalsModuleParam);


        }



        /**
         * The static accessors give the nested SwitchingProvider, which holds only a component
         * reference, one call per module. Each returns the instance passed to the constructor,
         * never a new module.
         */
        static HealthConnectRepoFactory getHealthConnectRepoFactory(AppComponentImpl component) {
            return component.healthConnectRepoFactory;
        }





        static SnapUtilsModule getSnapUtilsModule(AppComponentImpl component) {
            return component.snapUtilsModule;
        }

        static VitalsModule getVitalsModule(AppComponentImpl component) {
            return component.vitalsModule;
        }


        static ApplicationContextModule getAppContextModule(AppComponentImpl component) {
            return component.appContextModule;
        }



        static RalriTixDIModule getRalriTixModule(AppComponentImpl component) {
            return component.ralriTixModule;
        }

        static AnalyticsTrackerProvider getAnalyticsTrackerProvider(AppComponentImpl component) {
            return component.analyticsTrackerProvider;
        }


        static HealthConnectDelegateFactory getHealthConnectDelegateFactory(AppComponentImpl component) {
            return component.healthConnectDelegateFactory;
        }

        static FeatureConfigProvider getFeatureConfigProvider(AppComponentImpl component) {
            return component.featureConfigProvider;
        }



        static ServiceProviders getServiceProviders(AppComponentImpl component) {
            return component.serviceProviders;
        }





    /**
     * This accessor is not cached: each call builds a new RalriTixDataStore from the module
     * and the app context.
     */
    RalriTixDataStore getRalriTixDataStore() {
        // ViewModelCImpl.ralriTixRepo() calls this, so every call-booking repository it builds
        // gets its own store object, all made over the same application context.
        return ProvideRalriTixDataStoreFactory.provideRalriTixDataStore(ralriTixModule, ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule));
    }

    /**
     * Each id given to a SwitchingProvider must match a case in its get(); an id with no case
     * fails with AssertionError on the first get(), not here. Assignment order does not matter,
     * because a provider looks up the providers it depends on only when get() runs; for example,
     * id 0 reads healthDataStoreProvider at that point.
     */
    private void initializeProviders(ApplicationContextModule appContextModuleParam, RalriTixDIModule ralriTixModuleParam, AnalyticsTrackerProvider analyticsTrackerProviderParam, HealthConnectDelegateFactory healthConnectDelegateFactoryParam, FeatureConfigProvider featureConfigProviderParam, ServiceProviders serviceProvidersParam, HealthConnectRepoFactory healthConnectRepoFactoryParam, SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {
        // Worked chain: the first getHealthDataSource() call runs id 0, which asks id 1 for the
        // HealthDataStore, which in turn asks id 2 for AppPreferences. Each result is then cached,
        // so a second call returns the same repository without rebuilding any of the three.
        this.appPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 2));
        this.healthDataStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 1));
        this.healthConnectRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 0));
        // Id 4 is cached, so every VitalsRepo built through id 3 shares one FeatureFlagPreferences
        // with the rest of the app.
        this.featureFlagPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 4));
        // Not cached: a new VitalsRepo is built on every get().
        this.vitalsProvider = new SwitchingProvider<>(self, 3);
        this.draraRoCallbackProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 5));
        this.snapPreferencesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 6));
        this.dispatcherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 7));
        // Ids 15 and 16 come straight after 7. The gap has no effect, since get() switches on the
        // exact value; any id from 8 to 14 would throw.
        this.snapApiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 15));
        this.draraRoToggleUtilsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(self, 16));
    }

    private void initializeMoreProviders(ApplicationContextModule appContextModuleParam, RalriTixDIModule ralriTixModuleParam, AnalyticsTrackerProvider analyticsTrackerProviderParam, HealthConnectDelegateFactory healthConnectDelegateFactoryParam, FeatureConfigProvider featureConfigProviderParam, ServiceProviders serviceProvidersParam, HealthConnectRepoFactory healthConnectRepoFactoryParam, SnapUtilsModule snapUtilsModuleParam, VitalsModule vitalsModuleParam) {
    }

        /**
         * The body is empty, so this component sets nothing on the application object.
         */
        @Override
        public void onAppReady(ObvivioApp obvivioApp) {
        }

        @Override
        public AppPreferences getSession() {
            // Returns the app-wide AppPreferences. Whichever accessor first needs it builds it
            // through id 2, and every later caller gets that same instance.
            return appPreferencesProvider.get() ;
        }

        @Override
        public VitalsRepo getVitalsRepo() {
            // vitalsProvider is not cached, so each call returns a new VitalsRepo, built with a
            // new vitals source from the module. All of them share the cached
            // FeatureFlagPreferences from id 4.
            return vitalsProvider.get() ;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Returns a new builder bound to this singleton on each call. The builder needs
            // savedStateHandleHolder() before build(), or build() throws.
            return new ActivityRetainedComponentBuilder(self);
        }

        @Override
        public dagger.Lazy<AppPreferences> getUserSession2() {
            // The Lazy defers building AppPreferences until its get(). The provider underneath is
            // already cached, so this Lazy and getSession() give the same instance.
            return dagger.internal.DoubleCheck.lazy(appPreferencesProvider);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Contributes no values: callers always receive an empty immutable set.
            return ImmutableSet.of();
        }

        @Override
        public dagger.Lazy<HealthConnectRepository> getHealthConnectRepository() {
            // The Lazy lets a caller hold the repository without building the Health Connect chain
            // (ids 0, 1, 2) until it reads it. Once built, the value is the same cached instance
            // that getHealthDataSource() returns.
            return dagger.internal.DoubleCheck.lazy(healthConnectRepositoryProvider);
        }

        @Override
        public HealthConnectRepository getHealthDataSource() {
            // Returns the same cached repository as the Lazy above, but builds it immediately if
            // nothing has built it yet.
            return healthConnectRepositoryProvider.get() ;
        }

        @Override
        public DraraRoCallback getDraraRoCallback() {
            // Id 5 is cached, so every caller gets one DraraRoCallback, made once from the
            // ServiceProviders module.
            return draraRoCallbackProvider.get() ;
        }

        @Override
        public SnapPreferences getSnapPreferences() {
            // Shared with nearly every snap view model below; id 6 builds it once from
            // SnapUtilsModule.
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
            // Reads the cached AppPreferences, SnapApi and SnapPreferences, so only the use case
            // itself is new. Its dispatchers come from the AppDispatchers singleton rather than
            // from dispatcherProvider.
            return new com.obvivio.snap.auto.DraraRoNetworkUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule), appPreferencesProvider.get(), snapApiProvider.get(), dispatchers.AppDispatchers.INSTANCE, snapPreferencesProvider.get(), SnapDatabase.Companion.getInstance());
        }

        /**
         * Not cached: each call builds a new classifier use case over the snap preferences.
         */
        @Override
        public drararo.SnapClassifyUseCase getSnapClassifyUseCase() {
            // The context is the application context, read from the module on each call, and the
            // preferences are the shared cached instance.
            return new drararo.SnapClassifyUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule), snapPreferencesProvider.get());
        }

        @Override
        public dagger.Lazy<VitalsRepo> getVitalsRepo2() {
            // The Lazy builds one VitalsRepo on its first get() and keeps it, so repeated get()
            // calls on one Lazy agree. Two calls to this method, however, give two Lazies holding
            // two different repositories, because vitalsProvider itself is uncached.
            return dagger.internal.DoubleCheck.lazy(vitalsProvider);
        }

    /** Builds the binding with the given id; the ids are the ones set up in the initialize methods. */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
        private final AppComponentImpl appComponent;

        /**
         * Fixed at construction and matched exactly in get(). The initialize methods use ids 0 to
         * 7, 15 and 16.
         */
        private final int providerId;

        SwitchingProvider(AppComponentImpl appComponent, int providerId) {
            this.appComponent = appComponent;
            this.providerId = providerId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            // Each case builds its binding from a module plus other providers. Where a case needs
            // another binding, it calls that provider's get(), so a cached instance is reused
            // rather than rebuilt. Any id not listed throws AssertionError.
            switch (providerId) {
                case 0:
                // Needs the data store from id 1, which in turn needs AppPreferences from id 2, so
                // the first call here builds all three.
                return (T) ProvideHealthConnectRepositoryFactory.provideHealthConnectRepository(AppComponentImpl.getHealthConnectRepoFactory(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.healthDataStoreProvider.get())
                ;
                case 1:
                return (T) ProvideHealthDataStoreFactory.provideHealthDataStore(AppComponentImpl.getHealthConnectDelegateFactory(appComponent), ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent)), appComponent.appPreferencesProvider.get())
                ;
                case 2:
                // Takes no module argument, unlike every other case in this switch.
                return (T) ProvideAppPreferencesFactory.provideAppPreferences()
                ;
                case 3:
                // A new vitals source is made from the module on each build, so no two VitalsRepo
                // objects share a source, while the feature flags come from cached id 4.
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
                // The dispatcher binding comes from the AnalyticsTrackerProvider module; it is
                // cached, and lower components read it through dispatcherProvider.
                return (T) ProvideDispatcherProviderFactory.provideDispatcherProvider(AppComponentImpl.getAnalyticsTrackerProvider(appComponent))
                ;
                case 15:
                // Ids 15 and 16 both use SnapUtilsModule, as id 6 does; all three are cached, so
                // snap code across the app shares one API, one toggle utility and one preferences
                // object.
                return (T) ProvideSnapApiFactory.provideSnapApi(AppComponentImpl.getSnapUtilsModule(appComponent))
                ;
                case 16:
                return (T) ProvideDraraRoToggleUtilsFactory.provideDraraRoToggleUtils(AppComponentImpl.getSnapUtilsModule(appComponent))
                ;
                default:
                throw new AssertionError(providerId);
            }
        }
    }
  }

    /**
     * Component that survives activity recreation. It caches two bindings for its own lifetime,
     * the retained lifecycle and a split-install manager, and passes its parent and itself to the
     * activity and view-model builders.
     */
    private static final class ActivityRetainedComponentImpl extends ObvivioApp_HiltComponents$ActivityRetainedC {
        private final AppComponentImpl parentRef;

        private final ActivityRetainedComponentImpl selfRef = this;

        /**
         * Holds the ActivityRetainedLifecycle provider (id 0) that getActivityRetainedLifecycle()
         * returns.
         */
        dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> viewModelFactory;

        /**
         * A split-install manager cached once for each retained component. The view-model cases
         * that need one (20, 22, 28, 740, 760) build their own through SplitInstallManagerFactory
         * instead of reading this field.
         */
        dagger.internal.Provider<SplitInstallManagerImpl> splitInstallProvider;

        /**
         * parentRef is set before initialize(), because the SwitchingProviders created there
         * capture it.
         */
        ActivityRetainedComponentImpl(AppComponentImpl parentRef,
                SavedStateHandleHolder savedStateHolder) {
            this.parentRef = parentRef;
            initialize(savedStateHolder);

        }

    /**
     * Each retained component builds its own pair of cached providers, so two retained components
     * never share a lifecycle object.
     */
    private void initialize(SavedStateHandleHolder savedStateHolder) {
        // These are cached per ActivityRetainedComponentImpl instance, not app-wide. Each retained component gets
        // its own factory and split install manager.
        this.viewModelFactory = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(parentRef, selfRef, 0));
        this.splitInstallProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(parentRef, selfRef, 1));
    }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // DoubleCheck-wrapped, so every call on this retained component returns the same
            // lifecycle object.
            return viewModelFactory.get() ;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call; it needs activity() with a non-null activity
            // before build().
            return new ActivityComponentBuilder(parentRef,selfRef);
        }

    /**
     * Handles ids 0 and 1 only; any other id throws AssertionError on its first get().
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
                // Takes no arguments: the lifecycle depends on nothing from this component or its
                // parent.
                return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
                ;
                case 1:
                // Built from the application context held by the singleton's module, not from an
                // activity.
                return (T) SplitInstallManagerFactory.provideSplitInstallManager(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(parentRef)))
                ;
                default:
                throw new AssertionError(providerId);
            }
        }
    }
  }

    /**
     * View-model-level component. It declares the providers for view models and their
     * repositories: the view models the built Hilt screens take from HiltViewModelFactory
     * (GarbeRio success and weight tracker screens, call booking, the onboarding food success
     * screen). A view model missing from the map falls back to the screen's default factory.
     */
    private static final class ViewModelCImpl extends ObvivioApp_HiltComponents$ViewModelC {
    /**
     * Holds references to both parent components so the SwitchingProvider below can read app
     * singletons and helper methods.
     */
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * New module objects for each view-model component, created in InjectorFactory.build(). The
     * snap database, freemium repository and meal-editor service bindings built from them come
     * from these objects.
     */
    private final SnapDataModule snapDataModule;

    private final IxraDexServiceModule ixraDexServiceModule;

    /**
     * View-model providers are not cached. Each get() runs the matching case and builds a new
     * object, which the ViewModelProvider asking for it then keeps.
     */
    dagger.internal.Provider<CallBookingViewModel> callBookingViewModelProvider;

    dagger.internal.Provider<RenmeNexListViewModel> renmeNexListViewModelProvider;

    dagger.internal.Provider<TrackerViewModel> trackerViewModelProvider;

    dagger.internal.Provider<garberio.WeightEntryViewModel> weightEntryViewModelProvider;

    /**
     * The only DoubleCheck-wrapped provider in this component. Within one view-model component,
     * the tracker (case 2) and the meal editor's use case (case 720) therefore share one
     * IxraDexRepositoryImpl.
     */
    dagger.internal.Provider<mealtype.editor.IxraDexRepository> ixraDexRepositoryProvider;

    dagger.internal.Provider<com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel> renmeNexEditViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel> lorneVikDetailViewModelProvider;

    dagger.internal.Provider<com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel> healthConnectConnectionViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel> callSuccessViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.insights.presentation.SnapInsightsViewModel> snapInsightsViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel> ralreRiaViewModelProvider;

    dagger.internal.Provider<app.coach2.CoachFilterViewModel> coachFilterViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel> calneLorInfoObViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.feedback.SnapFeedbackViewModel> snapFeedbackViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel> spcpCallSuccessViewModelProvider;

    dagger.internal.Provider<com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel> coachBusyViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel> dorvaTraSnackBarViewModelProvider;

    dagger.internal.Provider<logging.config.HistoryRepo> historyRepoProvider;

    dagger.internal.Provider<com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel> bookingSuccessViewModelProvider;

    dagger.internal.Provider<com.obvivio.gardelin.presentation.GardeLinViewModel> gardeLinViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel> mellaLorViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel> snapToggleConfirmViewModelProvider;

    dagger.internal.Provider<com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel> ixraDexViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.discovery.ui.BraroTroViewModel> braroTroViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.gallery.presentation.LorviRoViewModel> lorviRoViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel> snapInternalViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel> dorvaTraUserEducationViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.home.presentation.SnapHomeViewModel> snapHomeViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel> snapPrivacySheetViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.user_edu.presentation.UserEducationViewModel> userEducationViewModelProvider;

    dagger.internal.Provider<com.obvivio.app_maintenance.AppMaintenanceViewModel> appMaintenanceViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel> referralHistoryViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel> renvoNoViewModelProvider;

    dagger.internal.Provider<app.util4.RewardsHistoryViewModel> rewardsHistoryViewModelProvider;

    dagger.internal.Provider<app.contacts.ContactsInfoViewModel> contactsInfoViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel> referralLandingViewModelProvider;

    dagger.internal.Provider<com.obvivio.basic.growth_triggers.GrowthTriggerViewModel> growthTriggerViewModelProvider;

    dagger.internal.Provider<com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel> ifStartEndViewModelProvider;
    dagger.internal.Provider<com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel> ifHomeViewModelProvider;
    dagger.internal.Provider<com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel> aiDietPlanViewModelProvider;
    dagger.internal.Provider<com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel> guideViewModelProvider;
    dagger.internal.Provider<com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel> aiMealDetailsViewModelProvider;
    dagger.internal.Provider<com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel> aiMealChangeViewModelProvider;
    dagger.internal.Provider<com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel> aiPreferencesViewModelProvider;
    dagger.internal.Provider<com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel> aiGuideSelectionViewModelProvider;
    dagger.internal.Provider<com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel> aiGuideFollowUpViewModelProvider;

    dagger.internal.Provider<com.obvivio.snap.onboarding.presentation.MireVikViewModel> mireVikViewModelProvider;

    dagger.internal.Provider<com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel> callSchedulerViewModelProvider;
    dagger.internal.Provider<com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel> landingScreenViewModelProvider;
    dagger.internal.Provider<com.obvivio.snap.auto.DraraRoViewModel> draraRoViewModelProvider;
    dagger.internal.Provider<com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel> dashboardViewModelProvider;
    dagger.internal.Provider<com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel> freemiumLockViewModelProvider;
    dagger.internal.Provider<com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel> freemiumStatsViewModelProvider;
    dagger.internal.Provider<com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel> freemiumExtensionViewModelProvider;
    dagger.internal.Provider<com.obvivio.escalation.ui.EscalationViewModel> escalationViewModelProvider;
    dagger.internal.Provider<com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel> activityHealthConnectViewModelProvider;
    dagger.internal.Provider<com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel> sleepHealthConnectViewModelProvider;
    dagger.internal.Provider<com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel> userChoiceBillingViewModelProvider;
    dagger.internal.Provider<com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel> vitalsHealthConnectViewModelProvider;
    dagger.internal.Provider<com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel> heartRateViewModelProvider;
    dagger.internal.Provider<com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel> respiratoryRateViewModelProvider;
    dagger.internal.Provider<dl.CgmLearnViewModel> cgmLearnViewModelProvider;
    dagger.internal.Provider<com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel> torvaViaV2ViewModelProvider;
    dagger.internal.Provider<com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel> dorvaTraViewModelProvider;
    dagger.internal.Provider<com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel> snapReviewViewModelProvider;

    /** The view model's saved state (the screen's extras), which TorvaViaV2ViewModel reads its payload from. */
    private final SavedStateHandle savedStateHandle;

    dagger.internal.Provider<com.obvivio.featureflags.internal.FaInternalViewModel> faInternalViewModelProvider;
    dagger.internal.Provider<com.obvivio.growth.triggers.ui.UserJourneyViewModel> userJourneyViewModelProvider;
    dagger.internal.Provider<com.obvivio.returninguser.presentation.ReturningUserViewModel> returningUserViewModelProvider;

    dagger.internal.Provider<com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel> nfcActionViewModelProvider;

    dagger.internal.Provider<app.sync3.RepoResetter> repoResetterProvider;

    dagger.internal.Provider<com.obvivio.snap.set_done.SnapSetDoneViewModel> snapSetDoneViewModelProvider;
    dagger.internal.Provider<com.obvivio.rating.presentation.RatingViewModel> ratingViewModelProvider;
    dagger.internal.Provider<com.obvivio.moretab.viewmodel.MoreTabViewModel> moreTabViewModelProvider;
    dagger.internal.Provider<com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel> snapFreemiumConfigViewModelProvider;
    dagger.internal.Provider<com.obvivio.basic.viewmodel.PassiveTrackingObViewModel> passiveTrackingObViewModelProvider;
    dagger.internal.Provider<com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel> smartDeviceViewModelProvider;

    /**
     * The fields are set before initialize(), because the SwitchingProviders built there keep
     * viewModelCImpl and read its modules and saved state when get() runs.
     */
    ViewModelCImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedCImpl,
        SnapDataModule snapDataModule, IxraDexServiceModule ixraDexServiceModule,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.appComponent = appComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.snapDataModule = snapDataModule;
      this.ixraDexServiceModule = ixraDexServiceModule;
      this.savedStateHandle = savedStateHandle;
      initialize();
    }

    /**
     * The ids are not sequential (9 then 30, 18 then 720, 24 then 2401), but every id here has a
     * matching case in the nested get(). A new view model needs a field, an id with a case, an
     * entry in getHiltViewModelMap() and an entry in getViewModelKeys().
     */
    private void initialize() {
      this.callBookingViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 0);
      this.renmeNexListViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 1);
      this.trackerViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 2);
      this.weightEntryViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3);
      this.ixraDexRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 4));
      this.renmeNexEditViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 5);
      this.lorneVikDetailViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 6);
      this.healthConnectConnectionViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 7);
      this.callSuccessViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 8);
      this.snapInsightsViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 9);
      this.ralreRiaViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 30);
      this.coachFilterViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 31);
      this.calneLorInfoObViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 32);
      this.snapFeedbackViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 10);
      this.spcpCallSuccessViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 11);
      this.coachBusyViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 12);
      this.dorvaTraSnackBarViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 13);
      this.historyRepoProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 14);
      this.bookingSuccessViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 15);
      this.gardeLinViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 16);
      this.mellaLorViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 17);
      this.snapToggleConfirmViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 18);
      this.ixraDexViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 720);
      this.braroTroViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 730);
      this.lorviRoViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 740);
      this.snapInternalViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 760);
      this.dorvaTraUserEducationViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 19);
      this.snapHomeViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 20);
      this.snapPrivacySheetViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 21);
      this.userEducationViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 22);
      this.appMaintenanceViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 23);
      this.referralHistoryViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 24);
      this.renvoNoViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 2401);
      this.rewardsHistoryViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 820);
      this.contactsInfoViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 821);
      this.referralLandingViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 25);
      this.growthTriggerViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 26);
      this.ifStartEndViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 27);
      this.ifHomeViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 340);
      this.aiDietPlanViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3701);
      this.guideViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3702);
      this.aiMealDetailsViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3703);
      this.aiMealChangeViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3704);
      this.aiPreferencesViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3705);
      this.aiGuideSelectionViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3706);
      this.aiGuideFollowUpViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3707);
      this.mireVikViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 28);
      this.callSchedulerViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 29);
      this.landingScreenViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 737);
      this.draraRoViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 100);
      this.dashboardViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 101);
      this.freemiumLockViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 102);
      this.freemiumStatsViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 933);
      this.freemiumExtensionViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 934);
      this.escalationViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3601);
      this.activityHealthConnectViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 104);
      this.sleepHealthConnectViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 4401);
      this.userChoiceBillingViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 710);
      this.vitalsHealthConnectViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 105);
      this.heartRateViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 750);
      this.respiratoryRateViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 751);
      this.cgmLearnViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 106);
      this.torvaViaV2ViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 121);
      this.dorvaTraViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 122);
      this.snapReviewViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 123);
      this.faInternalViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 700);
      this.userJourneyViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 630);
      this.returningUserViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 631);
      this.nfcActionViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 510);
      this.repoResetterProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 107);
      this.snapSetDoneViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 320);
      this.ratingViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 341);
      this.moreTabViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 108);
      this.snapFreemiumConfigViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 330);
      this.passiveTrackingObViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3710);
      this.smartDeviceViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedCImpl, viewModelCImpl, 3711);
    }

    /**
     * The view models this component creates, keyed by class; HiltViewModelFactory looks a view
     * model up here.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
      // Builds a new map on each call. The raw cast lets each typed provider stand in as a
      // Provider of ViewModel, since a map cannot carry a different value type per key. The 35 is
      // only a sizing hint; the map holds all 75 entries below. build() throws
      // IllegalArgumentException if a class appears twice, so each key must be unique.
      return com.google.common.collect.ImmutableMap.<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>>builderWithExpectedSize(35)
          .put(CallBookingViewModel.class, ((javax.inject.Provider) callBookingViewModelProvider))
          .put(RenmeNexListViewModel.class, ((javax.inject.Provider) renmeNexListViewModelProvider))
          .put(TrackerViewModel.class, ((javax.inject.Provider) trackerViewModelProvider))
          .put(garberio.WeightEntryViewModel.class, ((javax.inject.Provider) weightEntryViewModelProvider))
          .put(com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel.class, ((javax.inject.Provider) renmeNexEditViewModelProvider))
          .put(com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel.class, ((javax.inject.Provider) lorneVikDetailViewModelProvider))
          .put(com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel.class, ((javax.inject.Provider) healthConnectConnectionViewModelProvider))
          .put(com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel.class, ((javax.inject.Provider) callSuccessViewModelProvider))
          .put(com.obvivio.snap.insights.presentation.SnapInsightsViewModel.class, ((javax.inject.Provider) snapInsightsViewModelProvider))
          .put(com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel.class, ((javax.inject.Provider) ralreRiaViewModelProvider))
          .put(app.coach2.CoachFilterViewModel.class, ((javax.inject.Provider) coachFilterViewModelProvider))
          .put(com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel.class, ((javax.inject.Provider) calneLorInfoObViewModelProvider))
          .put(com.obvivio.snap.feedback.SnapFeedbackViewModel.class, ((javax.inject.Provider) snapFeedbackViewModelProvider))
          .put(com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel.class, ((javax.inject.Provider) spcpCallSuccessViewModelProvider))
          .put(com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel.class, ((javax.inject.Provider) coachBusyViewModelProvider))
          .put(com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel.class, ((javax.inject.Provider) dorvaTraSnackBarViewModelProvider))
          .put(logging.config.HistoryRepo.class, ((javax.inject.Provider) historyRepoProvider))
          .put(com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel.class, ((javax.inject.Provider) bookingSuccessViewModelProvider))
          .put(com.obvivio.gardelin.presentation.GardeLinViewModel.class, ((javax.inject.Provider) gardeLinViewModelProvider))
          .put(com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel.class, ((javax.inject.Provider) mellaLorViewModelProvider))
          .put(com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel.class, ((javax.inject.Provider) snapToggleConfirmViewModelProvider))
          .put(com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel.class, ((javax.inject.Provider) ixraDexViewModelProvider))
          .put(com.obvivio.snap.discovery.ui.BraroTroViewModel.class, ((javax.inject.Provider) braroTroViewModelProvider))
          .put(com.obvivio.snap.gallery.presentation.LorviRoViewModel.class, ((javax.inject.Provider) lorviRoViewModelProvider))
          .put(com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel.class, ((javax.inject.Provider) snapInternalViewModelProvider))
          .put(com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel.class, ((javax.inject.Provider) dorvaTraUserEducationViewModelProvider))
          .put(com.obvivio.snap.home.presentation.SnapHomeViewModel.class, ((javax.inject.Provider) snapHomeViewModelProvider))
          .put(com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel.class, ((javax.inject.Provider) snapPrivacySheetViewModelProvider))
          .put(com.obvivio.snap.user_edu.presentation.UserEducationViewModel.class, ((javax.inject.Provider) userEducationViewModelProvider))
          .put(com.obvivio.app_maintenance.AppMaintenanceViewModel.class, ((javax.inject.Provider) appMaintenanceViewModelProvider))
          .put(com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel.class, ((javax.inject.Provider) referralHistoryViewModelProvider))
          .put(com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel.class, ((javax.inject.Provider) renvoNoViewModelProvider))
          .put(app.util4.RewardsHistoryViewModel.class, ((javax.inject.Provider) rewardsHistoryViewModelProvider))
          .put(app.contacts.ContactsInfoViewModel.class, ((javax.inject.Provider) contactsInfoViewModelProvider))
          .put(com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel.class, ((javax.inject.Provider) referralLandingViewModelProvider))
          .put(com.obvivio.basic.growth_triggers.GrowthTriggerViewModel.class, ((javax.inject.Provider) growthTriggerViewModelProvider))
          .put(com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel.class, ((javax.inject.Provider) ifStartEndViewModelProvider))
          .put(com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel.class, ((javax.inject.Provider) ifHomeViewModelProvider))
          .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel.class, ((javax.inject.Provider) aiDietPlanViewModelProvider))
          .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel.class, ((javax.inject.Provider) guideViewModelProvider))
          .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel.class, ((javax.inject.Provider) aiMealDetailsViewModelProvider))
          .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel.class, ((javax.inject.Provider) aiMealChangeViewModelProvider))
          .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel.class, ((javax.inject.Provider) aiPreferencesViewModelProvider))
          .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel.class, ((javax.inject.Provider) aiGuideSelectionViewModelProvider))
          .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel.class, ((javax.inject.Provider) aiGuideFollowUpViewModelProvider))
          .put(com.obvivio.snap.onboarding.presentation.MireVikViewModel.class, ((javax.inject.Provider) mireVikViewModelProvider))
          .put(com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel.class, ((javax.inject.Provider) callSchedulerViewModelProvider))
          .put(com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel.class, ((javax.inject.Provider) landingScreenViewModelProvider))
          .put(com.obvivio.snap.auto.DraraRoViewModel.class, ((javax.inject.Provider) draraRoViewModelProvider))
          .put(com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel.class, ((javax.inject.Provider) dashboardViewModelProvider))
          .put(com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel.class, ((javax.inject.Provider) freemiumLockViewModelProvider))
          .put(com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel.class, ((javax.inject.Provider) freemiumStatsViewModelProvider))
          .put(com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel.class, ((javax.inject.Provider) freemiumExtensionViewModelProvider))
          .put(com.obvivio.escalation.ui.EscalationViewModel.class, ((javax.inject.Provider) escalationViewModelProvider))
          .put(com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel.class, ((javax.inject.Provider) activityHealthConnectViewModelProvider))
          .put(com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel.class, ((javax.inject.Provider) sleepHealthConnectViewModelProvider))
          .put(com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel.class, ((javax.inject.Provider) userChoiceBillingViewModelProvider))
          .put(com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel.class, ((javax.inject.Provider) vitalsHealthConnectViewModelProvider))
          .put(com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel.class, ((javax.inject.Provider) heartRateViewModelProvider))
          .put(com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel.class, ((javax.inject.Provider) respiratoryRateViewModelProvider))
          .put(dl.CgmLearnViewModel.class, ((javax.inject.Provider) cgmLearnViewModelProvider))
          .put(com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel.class, ((javax.inject.Provider) torvaViaV2ViewModelProvider))
          .put(com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel.class, ((javax.inject.Provider) dorvaTraViewModelProvider))
          .put(com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel.class, ((javax.inject.Provider) snapReviewViewModelProvider))
          .put(com.obvivio.featureflags.internal.FaInternalViewModel.class, ((javax.inject.Provider) faInternalViewModelProvider))
          .put(com.obvivio.growth.triggers.ui.UserJourneyViewModel.class, ((javax.inject.Provider) userJourneyViewModelProvider))
          .put(com.obvivio.returninguser.presentation.ReturningUserViewModel.class, ((javax.inject.Provider) returningUserViewModelProvider))
          .put(com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel.class, ((javax.inject.Provider) nfcActionViewModelProvider))
          .put(app.sync3.RepoResetter.class, ((javax.inject.Provider) repoResetterProvider))
          .put(com.obvivio.snap.set_done.SnapSetDoneViewModel.class, ((javax.inject.Provider) snapSetDoneViewModelProvider))
          .put(com.obvivio.rating.presentation.RatingViewModel.class, ((javax.inject.Provider) ratingViewModelProvider))
          .put(com.obvivio.moretab.viewmodel.MoreTabViewModel.class, ((javax.inject.Provider) moreTabViewModelProvider))
          .put(com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel.class, ((javax.inject.Provider) snapFreemiumConfigViewModelProvider))
          .put(com.obvivio.basic.viewmodel.PassiveTrackingObViewModel.class, ((javax.inject.Provider) passiveTrackingObViewModelProvider))
          .put(com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel.class, ((javax.inject.Provider) smartDeviceViewModelProvider))
          .build();
    }

    @Override
    public java.util.Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here uses assisted injection, so this always returns an empty immutable map.
      return com.google.common.collect.ImmutableMap.<Class<?>, Object>of();
    }

    private android.app.Application application() {
      // Read from the singleton's ApplicationContextModule on every call. Cases 330 and
      // snapFreemiumConfigUseCase() cast the result to BaseApplication where a use case needs that
      // type.
      return dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getAppContextModule(appComponent));
    }

    private android.content.Context context() {
      // The application context, again read from the singleton's module rather than stored here.
      // Every case that needs a Context gets the same object from this method.
      return ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getAppContextModule(appComponent));
    }

    /**
     * A new repository over the coach booking API and the singleton's call booking data store.
     */
    private RalriTixRepo ralriTixRepo() {
      // Each call builds a new Retrofit BookingApi, remote source, local repository and data
      // store, so cases 0, 8 and 30 each get their own repository. Within a single case, one
      // call's result is shared.
      return new RalriTixRepo(new RalriTixRemoteDataSource(BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(BookingApi.class)),
          new welnofen.RalriTixRepository(appComponent.getRalriTixDataStore()));
    }

    private SuggestionRepo suggestionRepo() {
      // Each call gives a new SuggestionRepo over a new ProviderFactory product; cases 1, 3 and 5
      // each get their own.
      return new SuggestionRepo(new ProviderFactory().create());
    }

    private SnapFreemiumConfigUseCase snapFreemiumConfigUseCase() {
      // Combines app singletons (feature flags, snap preferences, toggle utils) with a freemium
      // repository made from this component's SnapDataModule. Cases 2, 20, 100, 123, 330 and 740
      // call it, and each gets a new use case.
      return new SnapFreemiumConfigUseCase(appComponent.featureFlagPreferencesProvider.get(),
          snapDataModule.provideFreemiumRepository(appComponent.snapPreferencesProvider.get(), snapDataModule.provideSnapApi()),
          dispatchers.AppDispatchers.INSTANCE, (com.obvivio.base.BaseApplication) application(),
          appComponent.draraRoToggleUtilsProvider.get());
    }

    /** The referral screens' use cases, all over the app's referral repository. */
    private referral.domain.ReferralUseCases referralUseCases() {
      // All five use cases share the one repository from
      // ReferralRepositoryImplementation.getInstance(); three of them also take the application
      // context. Cases 24, 2401 and 25 each get a new bundle.
      app.repository.ReferralRepository repo = com.obvivio.basic.referral_2025.data.repository.ReferralRepositoryImplementation.getInstance();
      return new referral.domain.ReferralUseCases(
          new com.obvivio.basic.referral_2025.domain.usecases.GetReferralDetails(repo, context()),
          new com.obvivio.basic.referral_2025.domain.usecases.ApplyCodeUseCase(repo, context()),
          new com.obvivio.basic.referral_2025.domain.usecases.GetReferralHistoryDetailsUseCase(repo, context()),
          new com.obvivio.basic.referral_2025.domain.usecases.GetAllocatedExpertsUseCase(repo),
          new com.obvivio.basic.referral_2025.domain.usecases.GetRenvoNoMessageUseCase(repo));
    }

    /** The call scheduler's repository: the scheduler API and its stored configs. */
    private com.obvivio.cyronor.data.RalviMexImpl ralviMex() {
      // Each call creates a new remote source and a scheduler data store from the application
      // context, plus the cached feature flags. Cases 15, 29 and 737 each build one.
      return new com.obvivio.cyronor.data.RalviMexImpl(new com.obvivio.cyronor.data.source.remote.SchedulerRemoteDataSource(),
          new ralvimex.SchedulerRepository(com.obvivio.cyronor.data.source.local.SchedulerDataStore.create(context())),
          appComponent.featureFlagPreferencesProvider.get());
    }

    /** The snap consent and user-education store over the snap API and preferences. */
    private app.consent.ConsentManager consentManager() {
      // Each call makes a new factory and a new manager. Cases 20, 21, 22, 28 and 123 call it, and
      // case 19 builds the same thing inline.
      return new app.di.renderer.UserEducationRepoFactory().createUserEducationRepo(context(), appComponent.snapApiProvider.get(),
          appComponent.featureFlagPreferencesProvider.get(), appComponent.snapPreferencesProvider.get());
    }

    /** The snap camera's model, onboarding and image store (MireVikRepositoryImpl) behind its facade. */
    private image.cache.CacheFacade cacheFacade() {
      // Each call wraps a new MireVikRepositoryImpl; case 28 builds that repository inline instead
      // and wraps it itself.
      return new image.cache.CacheFacade(new com.obvivio.snap.onboarding.data.MireVikRepositoryImpl(context(),
          appComponent.snapApiProvider.get(), appComponent.snapPreferencesProvider.get()));
    }

    /** The snap home repository (config, permissions, barcode lookup and the disable sheet's content). */
    private app.config4.ConfigSyncService snapHomeRepository() {
      // The same arguments that case 18 passes inline. Cases 20 and 740 call it, and each gets a
      // new repository and a new JourneyApi screen API.
      return app.snap.di.SnapRepositoryProvider.INSTANCE.createSnapHomeRepository(context(),
          appComponent.featureFlagPreferencesProvider.get(), json.GsonProvider.getInstance(), appComponent.snapPreferencesProvider.get(),
          appComponent.snapApiProvider.get(), app.elrevik.JourneyApi.ScreenApiFactory.create());
    }

    /**
     * Holds all three component levels, so a case can read app singletons, this component's
     * modules and helper methods, and its saved state.
     */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Matched exactly in get(); the values are assigned in initialize() above.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /** The AI diet plan's repository: DietPlanApi on the app's authorized REST client (180 s, as app.di6.RepositoryModule). */
      private diet.plan.repository.DietRepository aiDietPlanRepository() {
        // Each call gives a new repository, so the seven AI diet plan view models never share one.
        // The REST adapter and DietPlanApi are passed as a supplier lambda, so they are created
        // only when the repository invokes it, with the 180-second timeout.
        return new diet.plan.repository.AIDietPlanRepository(
            () -> com.obvivio.base.utils.BaseApiUtils.getAuthorizedApiRetrofitAdapterWithTimeout(180)
                .create(app.dietplan.api.DietPlanApi.class),
            appComponent.featureFlagPreferencesProvider.get(),
            aidietplan.AiDietPlanPreference.Companion.getInstance(viewModelCImpl.context()), null);
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Locals declared in unbraced cases share the whole switch's scope, so names such as repo,
        // successRepo, consent, cacheRepo and ralviMex must stay unique across cases. Cases 340,
        // 631, 341, 760 and 108 use braces to keep their locals private.
        switch (id) {
          case 0:
          // One repository instance backs the slot, booking, preference and calendar use cases.
          RalriTixRepo repo = viewModelCImpl.ralriTixRepo();
          // application() is read twice, for the view model and for the calendar use case. This
          // view model takes AppDispatchers.INSTANCE, while case 8 also uses dispatcherProvider.
          return (T) new CallBookingViewModel(viewModelCImpl.application(), dispatchers.AppDispatchers.INSTANCE,
              new GetCallSlotUseCase(repo), new RalriTixSlotService(repo), new CoachCustomSlotService(repo),
              new CallBookingCalendarUseCase(viewModelCImpl.application(), repo));
          case 1:
          // A new SuggestionRepo per view model; case 5 gets a separate one even when both screens
          // are open.
          return (T) new RenmeNexListViewModel(viewModelCImpl.suggestionRepo());
          case 2:
          // The Lazy over ixraDexRepositoryProvider defers building the meal-editor repository
          // until the tracker first reads it, and shares it with any IxraDexViewModel made by this
          // same component. Health Connect, flags and snap preferences are the app-wide cached
          // instances, and SnapCardTracker receives that same SnapPreferences.
          return (T) new TrackerViewModel(viewModelCImpl.application(), dispatchers.AppDispatchers.INSTANCE,
              appComponent.healthConnectRepositoryProvider.get(), appComponent.featureFlagPreferencesProvider.get(),
              appComponent.snapPreferencesProvider.get(), viewModelCImpl.snapFreemiumConfigUseCase(),
              new SnapCardTracker(appComponent.snapPreferencesProvider.get()), viewModelCImpl.snapDataModule.provideSnapCache(),
              dagger.internal.DoubleCheck.lazy(viewModelCImpl.ixraDexRepositoryProvider));
          case 3:
          // The third argument is built from a new HelperProvidesModule, the same expression as
          // the activity component's id 0, but it is not that provider's cached GarbeRioActions.
          return (T) new garberio.WeightEntryViewModel(viewModelCImpl.application(), viewModelCImpl.suggestionRepo(),
              ServiceProviderFactory.provideInstance(new HelperProvidesModule()));
          case 4:
          // Both dependencies are DoubleCheck lazies over lambdas, so the service and
          // MealTimingPreference are made on first use and then kept for this repository. Since id
          // 4 is itself cached, this case runs at most once per view-model component.
          return (T) new IxraDexRepositoryImpl(
              dagger.internal.DoubleCheck.lazy(() -> viewModelCImpl.ixraDexServiceModule.provideIxraDexService()),
              dagger.internal.DoubleCheck.lazy(() -> MealTimingPreference.Companion.getInstance(viewModelCImpl.context())));
          case 5:
          return (T) new com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel(viewModelCImpl.suggestionRepo());
          case 6:
          // The application and the cached feature flags are its only inputs.
          return (T) new com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel(viewModelCImpl.application(), appComponent.featureFlagPreferencesProvider.get());
          case 7:
          // Passes a Lazy rather than the repository, so opening this screen does not build the
          // Health Connect chain (ids 0, 1, 2) until the view model reads it.
          return (T) new com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel(dagger.internal.DoubleCheck.lazy(appComponent.healthConnectRepositoryProvider));
          case 8:
          // The success config and the calendar use cases share one repository, as in case 0.
          RalriTixRepo successRepo = viewModelCImpl.ralriTixRepo();
          // The view model takes the app's dispatcherProvider, while its config use case takes
          // AppDispatchers.INSTANCE.
          return (T) new com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel(viewModelCImpl.application(),
              appComponent.dispatcherProvider.get(), new com.obvivio.basic.ralritix.domain.usecase.GetSuccessConfigUseCase(dispatchers.AppDispatchers.INSTANCE, successRepo),
              new CallBookingCalendarUseCase(viewModelCImpl.application(), successRepo));
          case 9:
          // All three arguments are cached singletons, so only the view model itself is new.
          return (T) new com.obvivio.snap.insights.presentation.SnapInsightsViewModel(appComponent.snapApiProvider.get(), appComponent.snapPreferencesProvider.get(),
              appComponent.featureFlagPreferencesProvider.get());
          case 10:
          // Each view model gets its own FenlalioApi from the factory.
          return (T) new com.obvivio.snap.feedback.SnapFeedbackViewModel(dispatchers.AppDispatchers.INSTANCE, app.factory.FenlalioApi.ApiFactory.create());
          case 11:
          // A new provider object is made only to hand over its WeightTrackerApi.
          return (T) new com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel(dispatchers.AppDispatchers.INSTANCE,
              new app.weighttracker.api.WeightTrackerApiProvider().getWeightTrackerApi());
          case 12:
          // CoroutineHelper is built over the application context, not an activity.
          return (T) new com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel(new app.res2.CoroutineHelper(viewModelCImpl.context()));
          case 13:
          // All four dependencies are lazies, so none is read until used. The first three wrap
          // cached singletons. The fourth resolves the FoodLogDataSource from Koin at its first
          // get(), which needs Koin to be started by then.
          return (T) new com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel(viewModelCImpl.application(), dispatchers.AppDispatchers.INSTANCE,
              dagger.internal.DoubleCheck.lazy(appComponent.snapPreferencesProvider), dagger.internal.DoubleCheck.lazy(appComponent.featureFlagPreferencesProvider),
              dagger.internal.DoubleCheck.lazy(appComponent.snapApiProvider),
              // The food log store is the one Koin holds (KoinAppModule), as SnapDataModule reads it.
              dagger.internal.DoubleCheck.lazy(() -> org.koin.java.KoinJavaComponent.<app.cgm.settings.FoodLogDataSource>get(app.cgm.settings.FoodLogDataSource.class)));
          case 14:
          // Builds a new CallTypeProvider over the AppConfigPreference singleton each time this
          // case runs.
          return (T) new logging.config.HistoryRepo(new consultation.pref.CallTypeProvider(consultation.pref.AppConfigPreference.getInstance()));
          case 15:
          // The booking use case gets a new scheduler repository from ralviMex(), and reads app
          // settings from the singleton's ServiceProviders module at build time.
          return (T) new com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel(
              new com.obvivio.cyronor.domain.BookConsultationCallUseCase(
                  viewModelCImpl.ralviMex(),
                  appComponent.serviceProviders.provideAppSettings(), appComponent.dispatcherProvider.get()),
              dispatchers.AppDispatchers.INSTANCE);
          case 16:
          // The navigator and the repository, with its GardeLinPreference over the application
          // context, are new for each view model; only the flags are shared.
          return (T) new com.obvivio.gardelin.presentation.GardeLinViewModel(new app.bridges.GardeLinNavigatorProvider().createNavigator(),
              new app.gardelin.remote.GardeLinRepository(new app.gardelin.remote.GardeLinPreference(viewModelCImpl.context()),
                  appComponent.featureFlagPreferencesProvider.get()));
          case 17:
          // The water tag repository over the plain and the cached tag APIs, as the water tag settings screen builds it.
          return (T) new com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel(new com.obvivio.nfc_actions.tag_actions.domain.repo.NfcActionDataRepoImpl(
              com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference.getInstance(), appComponent.featureFlagPreferencesProvider.get(),
              BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(app.calleza.CalleZaApi.class),
              BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(app.calleza.CalleZaApi.class),
              kotlinx.coroutines.Dispatchers.getIO()));
          case 18:
          // Builds the snap home repository inline with the same arguments as
          // snapHomeRepository().
          return (T) new com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel(dispatchers.AppDispatchers.INSTANCE,
              app.snap.di.SnapRepositoryProvider.INSTANCE.createSnapHomeRepository(viewModelCImpl.context(),
                  appComponent.featureFlagPreferencesProvider.get(), json.GsonProvider.getInstance(), appComponent.snapPreferencesProvider.get(),
                  appComponent.snapApiProvider.get(), app.elrevik.JourneyApi.ScreenApiFactory.create()));
          case 19:
          // The inline equivalent of consentManager(), giving this view model its own manager.
          return (T) new com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel(
              new app.di.renderer.UserEducationRepoFactory().createUserEducationRepo(viewModelCImpl.context(), appComponent.snapApiProvider.get(),
                  appComponent.featureFlagPreferencesProvider.get(), appComponent.snapPreferencesProvider.get()));
          case 20:
          // Builds its own SplitInstallManager from the application context rather than using the
          // retained component's cached one. The repository, freemium use case, consent manager
          // and cache facade are each new objects.
          return (T) new com.obvivio.snap.home.presentation.SnapHomeViewModel(
              app.dynamicfeature.SplitInstallManagerFactory.provideSplitInstallManager(viewModelCImpl.context()),
              viewModelCImpl.snapHomeRepository(), viewModelCImpl.snapFreemiumConfigUseCase(), viewModelCImpl.consentManager(),
              viewModelCImpl.cacheFacade());
          case 21:
          // The cache facade and consent manager are two new objects, not shared with any other
          // view model.
          return (T) new com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel(viewModelCImpl.cacheFacade(), viewModelCImpl.consentManager());
          case 22:
          // The consent store is shared by the view model and its auto user-education use case.
          app.consent.ConsentManager consent = viewModelCImpl.consentManager();
          return (T) new com.obvivio.snap.user_edu.presentation.UserEducationViewModel(
              app.dynamicfeature.SplitInstallManagerFactory.provideSplitInstallManager(viewModelCImpl.context()), consent,
              new com.obvivio.snap.user_edu.domain.usecases.GetAutoUserEducationUseCase(consent), viewModelCImpl.cacheFacade());
          case 23:
          // Takes no graph dependencies: a new repository on every build.
          return (T) new com.obvivio.app_maintenance.AppMaintenanceViewModel(new com.obvivio.app_maintenance.data.AppMaintenanceRepository());
          case 24:
          // Cases 24, 2401 and 25 build identical referral bundles, each its own, over one shared
          // repository singleton.
          return (T) new com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel(viewModelCImpl.referralUseCases());
          case 2401:
          return (T) new com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel(viewModelCImpl.referralUseCases());
          case 820:
          // Two module objects are created only to produce the API and then the repository around
          // it; the schedulers come from a new SchedulersHolder.
          return (T) new app.util4.RewardsHistoryViewModel(new com.obvivio.basic.reward_history.domain.usecase.ReferralRewardsHistoryUseCase(
              new com.obvivio.basic.reward_history.data.di.ReferralRewardsHistoryRepoModule().provideReferralRewardsHistoryRepository(
                  new com.obvivio.basic.reward_history.data.di.ReferralRewardsHistoryServiceModule().provideReferralRewardsHistoryApi())),
              new app.schedulers.SchedulersHolder().getSchedulers());
          case 821:
          // One InsightModule supplies the profile, the contacts-book preference and the
          // repository method. The two API services come from two separate ApiServiceModule
          // objects.
          app.di.contacts.InsightModule contactsModule = new app.di.contacts.InsightModule();
          return (T) new app.contacts.ContactsInfoViewModel(new contacts.ContactsRepository(contactsModule.provideInsightRepository(contactsModule.provideProfile(),
              contactsModule.provideContactBooksPref(), new app.di.contacts.ApiServiceModule().provideApiService(), new app.di.contacts.ApiServiceModule().provideApiServiceV2())));
          case 25:
          return (T) new com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel(viewModelCImpl.referralUseCases());
          case 26:
          // Three lazies over getInstance() and getApi() calls, so none of those singletons is
          // touched until the view model reads it.
          return (T) new com.obvivio.basic.growth_triggers.GrowthTriggerViewModel(viewModelCImpl.application(),
              dagger.internal.DoubleCheck.lazy(() -> app.growth4.GrowthTriggerPreference.getInstance()),
              dagger.internal.DoubleCheck.lazy(() -> com.obvivio.basic.persistence.HmePref.getInstance()),
              dagger.internal.DoubleCheck.lazy(() -> app.api.growth.GrowthApi.Companion.getApi()), dispatchers.AppDispatchers.INSTANCE);
          case 27:
          // kotlin.LazyKt.lazy defers the whole use case, repository and database lookup until
          // first access. Its default mode is synchronized, so concurrent first reads build a
          // single use case.
          return (T) new com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel(kotlin.LazyKt.lazy(() ->
              new com.obvivio.lordevel.domain.IFStartEndUseCase(new com.obvivio.lordevel.data.IFPlanLogsRepo(
                  com.obvivio.lordevel.data.local.IFDatabase.Companion.getDatabase(viewModelCImpl.context()),
                  appComponent.featureFlagPreferencesProvider.get()))));
          // Cases 3701 to 3707 each call aiDietPlanRepository() once, so every AI diet plan screen
          // has its own repository. 3701 and 3703 also get a string provider over the application
          // context.
          case 3701:
          // The AI diet plan (its week, days and meals) over the plan repository of case 3702.
          return (T) new com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel(aiDietPlanRepository(),
              new com.obvivio.base.utils.ContextStringResourceProvider(viewModelCImpl.context()));
          case 3702:
          // The AI diet plan's guide tab: DietPlanApi (the app's REST client), the feature flags and the plan's preference.
          return (T) new com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel(aiDietPlanRepository());
          case 3703:
          // The AI diet plan's meal details, over the plan repository of case 3702.
          return (T) new com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel(aiDietPlanRepository(),
              new com.obvivio.base.utils.ContextStringResourceProvider(viewModelCImpl.context()));
          case 3704:
          // The AI diet plan's meal change, over the plan repository of case 3702.
          return (T) new com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel(aiDietPlanRepository());
          case 3705:
          // The AI diet plan's preferences, over the plan repository of case 3702.
          return (T) new com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel(aiDietPlanRepository());
          case 3706:
          // The AI diet plan's guide selection, over the plan repository of case 3702.
          return (T) new com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel(aiDietPlanRepository());
          case 3707:
          // The AI diet plan's guide follow-up (its questions and the guide's generation), over the plan repository of case 3702.
          return (T) new com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel(aiDietPlanRepository());
          // The order of cases does not affect lookup: 3711 before 3710, and 340 after both, all
          // resolve by exact value.
          case 3711:
          // The smart device manager's cards: the user's sensors from the backend (DeviceManagerApi).
          return (T) new com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel(
              new com.obvivio.cgm.device_manager.domain.DeviceManagerUseCase(new repository.CgmRepo(new com.obvivio.cgm.device_manager.di.DeviceManagerServiceModule().provideDeviceManagerApi())));
          case 3710:
          // The activity-tracker onboarding's screen content (Health Connect, Google Fit), from the stored screen contents.
          return (T) new com.obvivio.basic.viewmodel.PassiveTrackingObViewModel(
              kotlin.LazyKt.lazy(() -> new com.obvivio.basic.persistence.ScreenContentPreference(viewModelCImpl.context())),
              dispatchers.AppDispatchers.INSTANCE);
          case 340: {
          // The IF home: the home use case of app.valtaria.di.IFHomeModule over the fasting stats
          // repository and the plan logs repository of the IF start/end screen (case 27).
          app.valtaria.di.IFHomeModule ifHomeModule = new app.valtaria.di.IFHomeModule();
          // homeRepositoryLazy() and the Kotlin lazy both defer their repositories. The
          // IFPlanLogsRepo here is a separate object from case 27's, even though both come from
          // the same getDatabase call.
          return (T) new com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel(ifHomeModule.homeUseCaseLazy(
              ifHomeModule.homeRepositoryLazy(), kotlin.LazyKt.lazy(() -> new com.obvivio.lordevel.data.IFPlanLogsRepo(
                  com.obvivio.lordevel.data.local.IFDatabase.Companion.getDatabase(viewModelCImpl.context()),
                  appComponent.featureFlagPreferencesProvider.get()))));
          }
          case 28:
          // One snap camera store backs the config, download, upload and cache use cases.
          image.cache.CacheRepository cacheRepo = new com.obvivio.snap.onboarding.data.MireVikRepositoryImpl(viewModelCImpl.context(),
              appComponent.snapApiProvider.get(), appComponent.snapPreferencesProvider.get());
          // The split-install manager is again built directly from the context. consentManager()
          // is the only use-case-level dependency not built around cacheRepo.
          return (T) new com.obvivio.snap.onboarding.presentation.MireVikViewModel(
              app.dynamicfeature.SplitInstallManagerFactory.provideSplitInstallManager(viewModelCImpl.context()),
              new com.obvivio.snap.onboarding.domain.GetMireVikConfigUseCase(viewModelCImpl.context(), cacheRepo, dispatchers.AppDispatchers.INSTANCE),
              new image.cache.CacheFacade(cacheRepo),
              new com.obvivio.snap.onboarding.domain.DownloadMlModelUseCase(cacheRepo, appComponent.dispatcherProvider.get()),
              new com.obvivio.snap.onboarding.domain.SnapLogsUploadUseCase(viewModelCImpl.context(), cacheRepo, SnapDatabase.Companion.getInstance()),
              new image.cache.ClearCacheUseCase(cacheRepo), viewModelCImpl.consentManager());
          case 29:
          // One scheduler repository backs the schedules, booking and config use cases.
          com.obvivio.cyronor.data.RalviMexImpl ralviMex = viewModelCImpl.ralviMex();
          // The schedules, booking and config use cases share ralviMex. The booking use case alone
          // also takes app settings and the app's dispatcherProvider, where the others take
          // AppDispatchers.INSTANCE.
          return (T) new com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel(viewModelCImpl.application(),
              appComponent.featureFlagPreferencesProvider.get(),
              new com.obvivio.cyronor.domain.GetSchedulesUseCase(ralviMex, dispatchers.AppDispatchers.INSTANCE),
              new com.obvivio.cyronor.domain.BookConsultationCallUseCase(ralviMex, appComponent.serviceProviders.provideAppSettings(),
                  appComponent.dispatcherProvider.get()),
              new com.obvivio.cyronor.domain.SchedulerConfigUseCase(ralviMex), dispatchers.AppDispatchers.INSTANCE);
          case 737:
          // The call scheduler's landing: the onboarding step strip from the onboarding loading store,
          // the scheduler config from the scheduler repository.
          return (T) new com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel(
              new com.obvivio.cyronor.domain.GetLandingConfigUseCase(appComponent.serviceProviders.provideAppSettings(),
                  appComponent.dispatcherProvider.get()),
              new com.obvivio.cyronor.domain.GetSchedulesUseCase(viewModelCImpl.ralviMex(), dispatchers.AppDispatchers.INSTANCE),
              dispatchers.AppDispatchers.INSTANCE);
          case 30:
          // The coach group choice: the coaches of the booking config, from the call booking repository.
          return (T) new com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel(dispatchers.AppDispatchers.INSTANCE,
              new com.obvivio.basic.ralritix.domain.usecase.GetCoachesUseCase(viewModelCImpl.ralriTixRepo(), dispatchers.AppDispatchers.INSTANCE));
          case 31:
          // The DIY coach choice: the coaches of an expert type, from the paid-user expert API (PelmeTorModule).
          app.calnelor.di.PelmeTorModule pelmeTor = new app.calnelor.di.PelmeTorModule();
          // One PelmeTorModule object supplies all three arguments, and its own repository method
          // combines them.
          return (T) new app.coach2.CoachFilterViewModel(pelmeTor.providePelmeTorRepo(viewModelCImpl.context(),
              pelmeTor.provideProfile(), pelmeTor.provideExpertApiService()));
          case 32:
          // The DIY coach onboarding's questions and its flow status, over the question flow API.
          return (T) new com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel(new app.question.FlowQuestionService(
              new com.obvivio.basic.diy_coach_ob.data.repo.CalneLorInfoObRepoImpl(
                  BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(app.api.FlowQuestionApi.class), kotlinx.coroutines.Dispatchers.getIO())));
          case 100:
          // Snap preferences are read several times but are cached, so every consumer gets one
          // instance. The database and network use cases take databases from this component's
          // SnapDataModule, while getDraraRoDbUseCase() on the app component uses the SnapDatabase
          // companion instances.
          return (T) new com.obvivio.snap.auto.DraraRoViewModel(viewModelCImpl.application(), dispatchers.AppDispatchers.INSTANCE,
              appComponent.snapPreferencesProvider.get(), appComponent.featureFlagPreferencesProvider.get(), appComponent.snapApiProvider.get(),
              new drararo.SnapClassifyUseCase(viewModelCImpl.context(), appComponent.snapPreferencesProvider.get()),
              new com.obvivio.snap.auto.DraraRoDbUseCase(viewModelCImpl.snapDataModule.provideSnapDatabase(), viewModelCImpl.snapDataModule.provideInternalSnapDatabase()),
              new com.obvivio.snap.auto.DraraRoNetworkUseCase(viewModelCImpl.context(), appComponent.appPreferencesProvider.get(),
                  appComponent.snapApiProvider.get(), dispatchers.AppDispatchers.INSTANCE, appComponent.snapPreferencesProvider.get(),
                  viewModelCImpl.snapDataModule.provideSnapDatabase()),
              viewModelCImpl.snapFreemiumConfigUseCase(), viewModelCImpl.snapDataModule.provideKoinBridge(), appComponent.draraRoCallbackProvider.get());
          case 101:
          // The feature flags are passed twice, to the view model and to the eligibility tracker,
          // as the same cached instance. The tracker, the daily event use case and SolroNexPref
          // each get new wrappers over the application context.
          return (T) new com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel(dispatchers.AppDispatchers.INSTANCE,
              appComponent.featureFlagPreferencesProvider.get(),
              new app.dashboard.SnapEligibilityTracker(viewModelCImpl.context(), appComponent.featureFlagPreferencesProvider.get(),
                  appComponent.snapPreferencesProvider.get(), appComponent.draraRoToggleUtilsProvider.get()),
              new com.obvivio.basic.dashboard.domain.usecase.DailyEventFireUseCase(new app.dashboard.AppDashboardPref(viewModelCImpl.context()),
                  dispatchers.AppDispatchers.INSTANCE),
              new solronex.data.SolroNexPref(viewModelCImpl.context()));
          case 102:
          // Nested DoubleCheck lazies: the outer Lazy creates the repository on its first get().
          // The lock API service and AppStatusHolder are made only when the repository first reads
          // its inner lazies.
          return (T) new com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel(dagger.internal.DoubleCheck.lazy(() ->
              com.obvivio.basic.freemium.domain.FreemiumLockUtils.INSTANCE.createRepository(
                  dagger.internal.DoubleCheck.lazy(() -> com.obvivio.basic.freemium.domain.FreemiumLockUtils.INSTANCE.createLockApiService()),
                  dagger.internal.DoubleCheck.lazy(() -> applock.AppStatusHolder.Companion.from(viewModelCImpl.context())))),
              dispatchers.AppDispatchers.INSTANCE);
          // Cases 933 and 934 build the same FreemiumRepositoryImpl chain separately; 933 wraps it
          // through createFreemiumService and 934 through createFreemiumRepository.
          case 933:
          // The freemium stats sheet: a feature's stats from the freemium API (freemium/stats/).
          return (T) new com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel(new freemium2.FreemiumFactory().createFreemiumService(
              new app.freemium2.FreemiumRepositoryImpl(new freemium.di.FreemiumApiServiceProvider().provideFreemiumApiService(
                  BaseApiUtils.getAuthorizedApiRetrofitAdapter()))));
          case 934:
          // The freemium extension screen: extends the user's freemium through the freemium API (freemium/extend/).
          return (T) new com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel(new freemium2.FreemiumFactory().createFreemiumRepository(
              new app.freemium2.FreemiumRepositoryImpl(new freemium.di.FreemiumApiServiceProvider().provideFreemiumApiService(
                  BaseApiUtils.getAuthorizedApiRetrofitAdapter()))));
          // The DataSyncer is resolved from Koin as soon as this case runs, unlike case 13's lazy
          // lookup, so Koin must already be started when the escalation view model is created.
          case 3601:
          // The escalation sheet: its quiz questions and answers over the fenlalio API, its thank-you screen from the journey screen API.
          return (T) new com.obvivio.escalation.ui.EscalationViewModel(viewModelCImpl.application(), dispatchers.AppDispatchers.INSTANCE,
              new com.obvivio.escalation.data.EscalationRepositoryImpl(json.GsonProvider.getInstance(),
                  app.factory.FenlalioApi.ApiFactory.create(), app.elrevik.JourneyApi.ScreenApiFactory.create(),
                  org.koin.java.KoinJavaComponent.<com.obvivio.base.utils.DataSyncer>get(com.obvivio.base.utils.DataSyncer.class)));
          case 104:
          // Cases 7, 104 and 4401 pass identical Lazy arguments over the cached Health Connect
          // repository.
          return (T) new com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel(
              dagger.internal.DoubleCheck.lazy(appComponent.healthConnectRepositoryProvider));
          case 4401:
          // The sleep tracker's Health Connect sync (NorleFenMainActivity).
          return (T) new com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel(
              dagger.internal.DoubleCheck.lazy(appComponent.healthConnectRepositoryProvider));
          case 105:
          // The Health Connect Lazy yields the shared instance. The vitals Lazy builds one new
          // VitalsRepo on its first get(), because vitalsProvider is uncached.
          return (T) new com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel(
              dagger.internal.DoubleCheck.lazy(appComponent.healthConnectRepositoryProvider),
              dagger.internal.DoubleCheck.lazy(appComponent.vitalsProvider));
          // Cases 750 and 751 call vitalsProvider.get() straight away, so each builds its own
          // VitalsRepo when the view model is created.
          case 750:
          // The heart rate screen: its logs and resting rates from the vitals repository (the Health Connect vitals database).
          return (T) new com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel(appComponent.vitalsProvider.get(),
              dispatchers.AppDispatchers.INSTANCE);
          case 751:
          // The respiratory rate screen: its readings from the vitals repository (the Health Connect vitals database).
          return (T) new com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel(appComponent.vitalsProvider.get(),
              dispatchers.AppDispatchers.INSTANCE);
          case 106:
          // A new CGM application API from the authorized REST adapter and a new CgmPreference for
          // each view model.
          return (T) new dl.CgmLearnViewModel(new com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepoImpl(
              com.obvivio.base.utils.BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(cgmapi.CgmApplicationApi.class),
              new com.obvivio.basic.cgm.data.preferences.CgmPreference()));
          // The only case that reads the view-model saved state. InjectorFactory requires that
          // handle before build(), so it is never null here.
          case 121:
          // The snap insight's feedback helper (app config's feedback settings, the rating flow) is built on first use.
          return (T) new com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel(viewModelCImpl.savedStateHandle,
              appComponent.snapApiProvider.get(), json.GsonProvider.getInstance(),
              dagger.internal.DoubleCheck.lazy(() -> new com.obvivio.rating.domain.usecase.FeatureFeedbackHelper(viewModelCImpl.context(),
                  appComponent.serviceProviders.provideAnalyticsTracker(),
                  new app.rating.di.RatingModule().provideRatingRepository(new app.rating.di.RatingModule().provideRemoteService()))),
              new app.snap2.PreferenceResultProvider(appComponent.featureFlagPreferencesProvider.get(), appComponent.snapPreferencesProvider.get()),
              viewModelCImpl.context());
          case 122:
          // One manual-snap repository backs the search, upload and segmentation use cases.
          meal.upload.MealUploadApi dorvaTraRepo = provider.zu.SnapRepositoryModule.INSTANCE.provideDorvaTraRepository(viewModelCImpl.context(),
              appComponent.snapPreferencesProvider.get(), appComponent.snapApiProvider.get());
          // The search, upload and segmentation use cases take the same dorvaTraRepo.
          // SnapImageCache is separate and built over the Application.
          return (T) new com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel(viewModelCImpl.application(), dispatchers.AppDispatchers.INSTANCE,
              appComponent.snapPreferencesProvider.get(),
              new com.obvivio.snap.manual_snap.domain.usecase.SearchFoodsUseCase(dorvaTraRepo),
              new com.obvivio.snap.manual_snap.domain.usecase.UploadManualFoodsUseCase(dorvaTraRepo),
              new snap.image.SnapImageCache(viewModelCImpl.application()),
              new com.obvivio.snap.manual_snap.domain.usecase.ImageSegmentationUseCase(dorvaTraRepo));
          case 123:
          // One review repository (the snap API, the food log table's rows, the Koin food log store) backs the review's use cases.
          app.meal.sync.MealLogRepository reviewRepo = app.review.di.ReviewDataModule.INSTANCE.provideReviewRepository(viewModelCImpl.context(),
              appComponent.snapApiProvider.get(), mappers.FoodItemMapper.INSTANCE, appComponent.featureFlagPreferencesProvider.get(),
              appComponent.snapPreferencesProvider.get(), appComponent.appPreferencesProvider.get(),
              org.koin.java.KoinJavaComponent.<app.cgm.settings.FoodLogDataSource>get(app.cgm.settings.FoodLogDataSource.class));
          // All six review use cases share reviewRepo. The FoodLogDataSource passed to it above is
          // resolved from Koin immediately, so Koin must be ready when this case runs.
          return (T) new com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel(
              new com.obvivio.snap.review.domain.ReviewDataUseCase(reviewRepo), new com.obvivio.snap.review.domain.DeleteFoodUseCase(reviewRepo),
              new app.meal.sync.ImageCleanupUseCase(reviewRepo), new app.meal.sync.MealEditSubmitter(reviewRepo),
              new com.obvivio.snap.review.domain.ImageCacheUseCase(reviewRepo), new com.obvivio.snap.review.domain.EditFoodUseCase(reviewRepo),
              viewModelCImpl.snapFreemiumConfigUseCase(), viewModelCImpl.consentManager());
          case 700:
          // Takes only the cached feature flags.
          return (T) new com.obvivio.featureflags.internal.FaInternalViewModel(appComponent.featureFlagPreferencesProvider.get());
          case 330:
          // The snap free trial's activation (the freemium repository's activate call, then the profile) and its card config.
          return (T) new com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel(viewModelCImpl.snapFreemiumConfigUseCase(),
              new com.obvivio.snap.freemium.domain.SnapFreemiumActivationUseCase(
                  viewModelCImpl.snapDataModule.provideFreemiumRepository(appComponent.snapPreferencesProvider.get(), viewModelCImpl.snapDataModule.provideSnapApi()),
                  appComponent.dispatcherProvider.get(), (com.obvivio.base.BaseApplication) viewModelCImpl.application()),
              dispatchers.AppDispatchers.INSTANCE);
          case 630:
          // The user journey sheet: its screen content from the journey screen API (app.elrevik.JourneyApi).
          return (T) new com.obvivio.growth.triggers.ui.UserJourneyViewModel(json.GsonProvider.getInstance(), app.elrevik.JourneyApi.ScreenApiFactory.create(),
              dispatchers.AppDispatchers.INSTANCE);
          case 631: {
          // the returning-user flow, its welcome-back, quiz and consultation calls over one
          // repository (di.modules.FoodModule's), the profile's weight goal and conditions through
          // ProfileUseCaseImpl, the feature availability from Koin.
          app.fenlalio.FenlalioRepository welcomeRepo = new di.modules.FoodModule().provideRepository(
              new di.modules.FoodModule().provideRemoteService(), app.factory.FenlalioApi.ApiFactory.create(),
              com.obvivio.basic.persistence.HmePref.getInstance(), appComponent.appPreferencesProvider.get());
          // getProfile() is called on the ObvivioApp singleton when this case runs, and its result
          // is what ProfileUseCaseImpl receives. The welcome, answer and booking use cases share
          // welcomeRepo.
          return (T) new com.obvivio.returninguser.presentation.ReturningUserViewModel(dispatchers.AppDispatchers.INSTANCE,
              org.koin.java.KoinJavaComponent.<com.obvivio.base.utils.DataSyncer>get(com.obvivio.base.utils.DataSyncer.class),
              new com.obvivio.returninguser.domain.GetWelcomeDataUseCase(viewModelCImpl.application(), welcomeRepo),
              new app.fenlalio.FenlalioAnswerSubmitter(welcomeRepo),
              new com.obvivio.returninguser.domain.BookConsultationUseCase(welcomeRepo),
              new com.obvivio.basic.utils.ProfileUseCaseImpl(viewModelCImpl.application(), ObvivioApp.getInstance().getProfile(),
                  com.obvivio.basic.persistence.OnboardingPreferences.getInstance()));
          }
          case 341: {
          // The rating flow: its questions over app/rating/di/RatingModule's repository (question/flow/...).
          app.rating.di.RatingModule ratingModule = new app.rating.di.RatingModule();
          // The rating repository comes from a single RatingModule object; RatingAnalytics is new
          // for each view model.
          return (T) new com.obvivio.rating.presentation.RatingViewModel(dispatchers.AppDispatchers.INSTANCE,
              new com.obvivio.rating.domain.usecase.GetQuestionUseCase(ratingModule.provideRatingRepository(ratingModule.provideRemoteService())),
              new rating.ui2.RatingAnalytics());
          }
          case 320:
          // All three arguments are cached singletons from the app component, so only the view
          // model is new.
          return (T) new com.obvivio.snap.set_done.SnapSetDoneViewModel(appComponent.snapPreferencesProvider.get(), appComponent.snapApiProvider.get(),
              appComponent.dispatcherProvider.get());
          case 510:
          // A tapped NFC tag's answer through the same tag repository as the water tag's view model (case 17).
          return (T) new com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel(
              new com.obvivio.nfc_actions.tag_actions.domain.usecase.NfcActionDataUseCase(new com.obvivio.nfc_actions.tag_actions.domain.repo.NfcActionDataRepoImpl(
              com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference.getInstance(), appComponent.featureFlagPreferencesProvider.get(),
              BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(app.calleza.CalleZaApi.class),
              BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(app.calleza.CalleZaApi.class),
              kotlinx.coroutines.Dispatchers.getIO())));
          case 730:
          // The snap discovery sheet: the screen content service and the generic JSON store, its shown count in the
          // snap preferences, its on/off flag in the feature flags.
          return (T) new com.obvivio.snap.discovery.ui.BraroTroViewModel(
              BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(app.screencontent.ScreenApi.class),
              appComponent.snapPreferencesProvider.get(),
              appComponent.featureFlagPreferencesProvider.get(),
              new snap.discovery.text.TimeTakenTextFormatter());
          case 760: {
          // The snap internal dashboard: the snaps and internal snaps of the two snap databases, reports sent
          // through the snap service, the clipboard, the ML threshold in the snap preferences, the auto_snap
          // module's install.
          com.obvivio.snap.internal_dashboard.data.repository.SnapInternalRepositoryImpl snapInternalRepo =
              new com.obvivio.snap.internal_dashboard.data.repository.SnapInternalRepositoryImpl(viewModelCImpl.context(),
                  SnapDatabase.Companion.getInstance(), SnapInternalDatabase.Companion.getInstance(), appComponent.snapApiProvider.get());
          // The ClipboardManager is looked up from the application context's system services and
          // cast. snapInternalRepo feeds both the saved-items and the report use cases.
          return (T) new com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel(
              new com.obvivio.snap.internal_dashboard.domain.GetSavedItemsUseCase(snapInternalRepo),
              new clipboard.ClipboardUseCase((android.content.ClipboardManager) viewModelCImpl.context().getSystemService(android.content.Context.CLIPBOARD_SERVICE)),
              appComponent.snapPreferencesProvider.get(),
              new com.obvivio.snap.internal_dashboard.domain.ReportUseCase(snapInternalRepo),
              app.dynamicfeature.SplitInstallManagerFactory.provideSplitInstallManager(viewModelCImpl.context()));
          }
          case 740:
          // The snap gallery: the snap home's config service, the photo gallery repository (lorviro.LorviRoModule).
          lorviro.LorviRoModule lorviRoModule = new lorviro.LorviRoModule();
          // LorviRoModule creates the API and then the repository around it. The split install
          // manager, snap home repository and freemium use case are each new objects.
          return (T) new com.obvivio.snap.gallery.presentation.LorviRoViewModel(
              app.dynamicfeature.SplitInstallManagerFactory.provideSplitInstallManager(viewModelCImpl.context()),
              viewModelCImpl.snapHomeRepository(), lorviRoModule.createLorviRoRepository(lorviRoModule.createLorviRoApi()),
              viewModelCImpl.snapFreemiumConfigUseCase(), dispatchers.AppDispatchers.INSTANCE);
          case 720:
          // The meal editor's meals and timings over the meal-preference repository (case 4), and today's
          // eating window from the IF plan logs.
          return (T) new com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel(
              dagger.internal.DoubleCheck.lazy(() -> new com.obvivio.food_ui.meal_editor.domain.usecase.IxraDexUseCase(
                  dagger.internal.DoubleCheck.lazy(viewModelCImpl.ixraDexRepositoryProvider),
                  dagger.internal.DoubleCheck.lazy(() -> com.obvivio.mealtype.MealTypeHelper.INSTANCE))),
              dagger.internal.DoubleCheck.lazy(() -> new com.obvivio.lordevel.domain.IFEatingWindowUseCase(
                  new com.obvivio.lordevel.data.IFPlanLogsRepo(com.obvivio.lordevel.data.local.IFDatabase.Companion.getInstance(viewModelCImpl.context()),
                      appComponent.featureFlagPreferencesProvider.get()))));
          case 710:
          // The DIY features screen's payment choice (Play billing or the app's own), from the plans' stored billing info.
          return (T) new com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel(new app.nfc.di.PlanDataSourceFactory().create(),
              dispatchers.AppDispatchers.INSTANCE);
          case 107:
          // Gets the cached Health Connect repository directly, not a Lazy, so creating it builds
          // the Health Connect chain if that has not happened yet.
          return (T) new app.sync3.RepoResetter(appComponent.healthConnectRepositoryProvider.get());
          case 108: {
          // The more tab's config from the more-tab API, kept in its own data store; the built-in menu
          // while none is stored; the user type for its analytics from the profile's plan.
          com.obvivio.moretab.data.MoreTabConfigRepositoryImpl moreTabRepo = new com.obvivio.moretab.data.MoreTabConfigRepositoryImpl(
              new com.obvivio.moretab.data.remote.MoreTabRemoteDataSource(moretab2.MoreTabApiProvider.INSTANCE.getApi()),
              new com.obvivio.moretab.data.local.MoreTabLocalDataSource(new com.obvivio.moretab.data.local.MoreTabDataStore(
                  com.obvivio.moretab.data.local.MoreTabDataStore.Companion.getMoreTabConfigCoroutineDataStore(viewModelCImpl.context()))),
              dispatchers.AppDispatchers.INSTANCE);
          // moreTabRepo is passed to both the config use case and the refresher, so they work on
          // one repository object. The drawer builder and plan label provider read
          // application-level singletons.
          return (T) new com.obvivio.moretab.viewmodel.MoreTabViewModel(
              new com.obvivio.moretab.domain.usecase.GetMoreTabConfigUseCase(moreTabRepo),
              new app.moretab.menu.MoreTabConfigRefresher(moreTabRepo),
              new app.moretab.menu.DrawerMenuBuilder(com.obvivio.base.BaseApplication.getInstance()),
              new subscription.PlanLabelProvider(com.obvivio.basic.ObvivioApp.getInstance().getProfile()));
          }
          default:
          // Unreachable for the ids set in initialize(); any other id fails here.
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity component. It caches one GarbeRioActions, supplies the view-model factory
   * plumbing, and sets fields on the few activities that need them. Most inject methods below have
   * empty bodies and set nothing on the activity.
   */
  private static final class ActivityComponentImpl extends ObvivioApp_HiltComponents$ActivityC {
    /**
     * Passed to the SwitchingProvider and to the fragment and view builders, so child components
     * can reach this activity's cached provider.
     */
    private final ActivityComponentImpl injector = this;

    private final AppComponentImpl applicationComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * The GarbeRio fragments' use case (HelperProvidesModule), one per activity.
     */
    dagger.internal.Provider<GarbeRioActions> secondServiceProvider;

    /**
     * The parents are set before initialize(), because the SwitchingProvider created there
     * captures them.
     */
    ActivityComponentImpl(AppComponentImpl applicationComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      initialize(activityParam);
    }

    private void initialize(Activity activityParam) {
      // Cached for each activity component, so GarbeRioSheetActivity and the GarbeRio fragments
      // hosted by the same activity receive one GarbeRioActions.
      this.secondServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(applicationComponent, activityRetainedComponent, injector, 0));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the view-model key map with a new InjectorFactory over this activity's
      // parents.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new InjectorFactory(applicationComponent, activityRetainedComponent));
    }

    /**
     * Which view model classes the view-model component creates (the keys of its view-model map);
     * the default view-model factory hands those to HiltViewModelFactory.
     */
    @Override
    public java.util.Map<Class<?>, Boolean> getViewModelKeys() {
      // Lists the same 75 classes as getHiltViewModelMap(), in a slightly different order; a class
      // added to that map needs a key here too. The 35 is only a sizing hint, and a repeated key
      // would make build() throw.
      return com.google.common.collect.ImmutableMap.<Class<?>, Boolean>builderWithExpectedSize(35)
        .put(CallBookingViewModel.class, true)
        .put(RenmeNexListViewModel.class, true)
        .put(TrackerViewModel.class, true)
        .put(garberio.WeightEntryViewModel.class, true)
        .put(com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel.class, true)
        .put(com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel.class, true)
        .put(com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel.class, true)
        .put(com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel.class, true)
        .put(com.obvivio.snap.insights.presentation.SnapInsightsViewModel.class, true)
        .put(com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel.class, true)
        .put(app.coach2.CoachFilterViewModel.class, true)
        .put(com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel.class, true)
        .put(com.obvivio.snap.feedback.SnapFeedbackViewModel.class, true)
        .put(com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel.class, true)
        .put(com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel.class, true)
        .put(com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel.class, true)
        .put(com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel.class, true)
        .put(logging.config.HistoryRepo.class, true)
        .put(com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel.class, true)
        .put(com.obvivio.gardelin.presentation.GardeLinViewModel.class, true)
        .put(com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel.class, true)
        .put(com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel.class, true)
        .put(com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel.class, true)
        .put(com.obvivio.snap.discovery.ui.BraroTroViewModel.class, true)
        .put(com.obvivio.snap.gallery.presentation.LorviRoViewModel.class, true)
        .put(com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel.class, true)
        .put(com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel.class, true)
        .put(com.obvivio.snap.home.presentation.SnapHomeViewModel.class, true)
        .put(com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel.class, true)
        .put(com.obvivio.snap.user_edu.presentation.UserEducationViewModel.class, true)
        .put(com.obvivio.app_maintenance.AppMaintenanceViewModel.class, true)
        .put(com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel.class, true)
        .put(com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel.class, true)
        .put(app.util4.RewardsHistoryViewModel.class, true)
        .put(app.contacts.ContactsInfoViewModel.class, true)
        .put(com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel.class, true)
        .put(com.obvivio.basic.growth_triggers.GrowthTriggerViewModel.class, true)
        .put(com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel.class, true)
        .put(com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel.class, true)
        .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel.class, true)
        .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel.class, true)
        .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel.class, true)
        .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel.class, true)
        .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel.class, true)
        .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel.class, true)
        .put(com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel.class, true)
        .put(com.obvivio.snap.onboarding.presentation.MireVikViewModel.class, true)
        .put(com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel.class, true)
        .put(com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel.class, true)
        .put(com.obvivio.snap.auto.DraraRoViewModel.class, true)
        .put(com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel.class, true)
        .put(com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel.class, true)
        .put(com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel.class, true)
        .put(com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel.class, true)
        .put(com.obvivio.escalation.ui.EscalationViewModel.class, true)
        .put(com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel.class, true)
        .put(com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel.class, true)
        .put(com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel.class, true)
        .put(com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel.class, true)
        .put(com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel.class, true)
        .put(com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel.class, true)
        .put(dl.CgmLearnViewModel.class, true)
        .put(com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel.class, true)
        .put(com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel.class, true)
        .put(com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel.class, true)
        .put(com.obvivio.featureflags.internal.FaInternalViewModel.class, true)
        .put(com.obvivio.growth.triggers.ui.UserJourneyViewModel.class, true)
        .put(com.obvivio.returninguser.presentation.ReturningUserViewModel.class, true)
        .put(com.obvivio.snap.set_done.SnapSetDoneViewModel.class, true)
        .put(com.obvivio.rating.presentation.RatingViewModel.class, true)
        .put(com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel.class, true)
        .put(app.sync3.RepoResetter.class, true)
        .put(com.obvivio.moretab.viewmodel.MoreTabViewModel.class, true)
        .put(com.obvivio.basic.viewmodel.PassiveTrackingObViewModel.class, true)
        .put(com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel.class, true)
        .build();
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      // The builder returned here has no saved state or lifecycle yet; both setters must be called
      // before build().
      return new InjectorFactory(applicationComponent, activityRetainedComponent);
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder needs fragment() before build(). Its components read this activity's
      // secondServiceProvider.
      return new FragmentComponentBuilder(applicationComponent, activityRetainedComponent, injector);
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
      // The view builder needs view() before build().
      return new ViewComponentBuilder(applicationComponent, activityRetainedComponent, injector);
    }

    /**
     * Empty body: nothing is set on this activity.
     */
    @Override
    public void injectStartEndActivity(IFStartEndActivity activity) {
    }

    @Override
    public void injectHomeActivity(com.obvivio.lordevel.presentation.activities.IFHomeActivity activity) {
    }

    @Override
    public void inject(CalneLorFenlalioActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorSelectionActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorInfoObActivity activity) {
    }

    @Override
    public void injectCallSchedulerActivity(CallSchedulerActivity activity) {
    }

    @Override
    public void injectSchedulerLandingActivity(com.obvivio.cyronor.presentation.activity.SchedulerLandingActivity activity) {
      // The one injection here done through a helper call rather than a direct field write; it
      // hands the activity and AppDispatchers.INSTANCE to SchedulerLandingInjectionHelper.
      com.obvivio.cyronor.presentation.activity.SchedulerLandingInjectionHelper.setLandingDependency(activity,
          dispatchers.AppDispatchers.INSTANCE);
    }

    /**
     * Empty body: the snap home screen receives nothing from this component.
     */
    @Override
    public void injectHomeActivity(SnapHomeActivity activity) {
    }

    @Override
    public void injectActivity(SnapReviewActivity activity) {
    }

    @Override
    public void injectGardeLinActivity(GardeLinActivity activity) {
    }

    @Override
    public void injectCallSuccessActivity(CallSuccessActivity activity) {
    }

    @Override
    public void injectCoachGroupSelectionActivity(com.obvivio.basic.ralritix.presentation.activity.CoachGroupSelectionActivity activity) {
    }

    @Override
    public void inject(ZenveTecActivity activity) {
    }

    @Override
    public void inject(WorkoutPlanActivity activity) {
    }

    @Override
    public void inject(ManualWeightLogEntryActivity activity) {
    }

    @Override
    public void inject(NewGenHomeActivity activity) {
    }

    @Override
    public void injectSmartPlanConsultationActivity(SmartPlanConsultationActivity activity) {
    }

    @Override
    public void injectSnapFeedbackActivity(SnapFeedbackActivity activity) {
    }

    @Override
    public void inject(com.obvivio.cgm.device_manager.presentation.SmartDeviceManagerActivity smartDeviceManagerActivity) {
      // The device manager injects no fields: its view model comes from the Hilt view-model factory.
    }

    @Override
    public void injectDraraRoDisableWarning(DraraRoDisableWarningActivity activity) {
    }

    @Override
    public void injectGalleryActivity(com.obvivio.snap.gallery.presentation.activity.LorviRoActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.snap.set_done.SnapSetDoneActivity activity) {
    }

    @Override
    public void injectRatingActivity(com.obvivio.rating.presentation.RatingActivity ratingActivity) {
    }

    @Override
    public void injectFreeTrialActivation(com.obvivio.snap.freemium.presentation.SnapFreeTrialActivationActivity activity) {
    }

    @Override
    public void inject(DiyWebPaymentActivityV2 activity) {
    }

    @Override
    public void injectReturningUser(com.obvivio.returninguser.presentation.ReturningUserActivity activity) {
    }

    @Override
    public void injectReLoginUser(com.obvivio.returninguser.presentation.ReLoginUserActivity activity) {
    }

    @Override
    public void injectBraroTroSheetActivity(
        com.obvivio.snap.discovery.ui.BraroTroSheetActivity braroTroSheetActivity) {
    }

    @Override
    public void injectIxraDexActivity(
        com.obvivio.food_ui.meal_editor.presentation.view.activity.IxraDexActivity ixraDexActivity) {
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void injectActivity(com.obvivio.snap.rating.presentation.ui.SnapAutoTrackingHookActivity activity) {
      // The snap hook screens' bases inject no fields (no screen of them stands in the tree).
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void injectActivity(com.obvivio.snap.rating.presentation.ui.TryBraroTroHookActivity activity) {
    }

    @Override
    public void injectActivity(
        com.obvivio.snap.internal_dashboard.presentation.ui.SnapInternalDashboardActivity activity) {
      // The internal dashboard injects no fields: its view model comes from the view model factory.
    }

    @Override
    public void injectCalorieBudgetEditActivity(
        com.obvivio.food_ui.meal_editor.presentation.view.activity.CalorieBudgetEditActivity calorieBudgetEditActivity) {
    }

    @Override
    public void injectOnboardingFoodSuccessActivity(
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodSuccessActivity activity) {
    }

    @Override
    public void injectAIDietPlanActivity(
        com.ixtevo.ai_diet_plan.presentation.activities.AIDietPlanActivity activity) {
    }

    @Override
    public void injectMealDetailsActivity(
        com.ixtevo.ai_diet_plan.presentation.activities.MealDetailsActivity activity) {
    }

    @Override
    public void injectMealChangeActivity(
        com.ixtevo.ai_diet_plan.presentation.activities.MealChangeActivity activity) {
    }

    @Override
    public void injectPreferencesActivity(
        com.ixtevo.ai_diet_plan.presentation.activities.PreferencesActivity activity) {
    }

    @Override
    public void injectGuideSelectionActivity(
        com.ixtevo.ai_diet_plan.presentation.activities.GuideSelectionActivity activity) {
    }

    @Override
    public void injectGuideFollowUpActivity(
        com.ixtevo.ai_diet_plan.presentation.activities.GuideFollowUpActivity activity) {
    }

    @Override
    public void injectOnboardingFoodIntroductionActivity(
        com.obvivio.basic.trackers_onboarding.ui.food_tracker.OnboardingFoodIntroductionActivity activity) {
    }

    @Override
    public void inject(com.obvivio.healthconnect.presentation.activity.HealthConnectPermissionsRationaleActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.app_maintenance.AppMaintenanceActivity activity) {
    }

    @Override
    public void inject(com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerActivity activity) {
    }

    @Override
    public void inject(com.obvivio.integrations.presentation.activity.AppsAndDevicesLandingActivity activity) {
    }

    @Override
    public void inject(com.obvivio.integrations.presentation.activity.HealthConnectV2TestingActivity activity) {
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
    public void inject(com.obvivio.basic.renmenex.presentation.HealthLogsActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.watertrack.BriroRaActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity activity) {
      // Sets the app-wide cached repository, so the weight tracker works with the same instance as
      // every other Health Connect consumer.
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
    public void injectUserJourneySheetActivity(com.obvivio.growth.triggers.ui.UserJourneySheetActivity activity) {
    }

    @Override
    public void inject(com.obvivio.escalation.ui.EscalationSheetActivity activity) {
    }

    @Override
    public void injectNfcActionActivity(com.obvivio.nfc_actions.tag_actions.presentation.view.NfcActionActivity activity) {
    }

    @Override
    public void inject(com.obvivio.featureflags.internal.FaInternalActivity activity) {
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
    public void inject(com.obvivio.basic.activities.MealTypePickerActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.diy.view.activity.DiyFeaturesV5Activity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanActivity activity) {
    }

    @Override
    public void injectDashboardActivity(com.obvivio.basic.activities.DashboardActivity activity) {
      // DashboardActivity has no @Inject members.
    }

    @Override
    public void injectGoogleFitObActivity(com.obvivio.basic.activities.GoogleFitObActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.activities.HealthConnectObActivity activity) {
    }

    @Override
    public void injectCallBookingActivity(com.obvivio.basic.ralritix.presentation.activity.CallBookingActivity activity) {
      // slotNavigator is assigned the app's cached DispatcherProvider.
      activity.slotNavigator = applicationComponent.dispatcherProvider.get();
    }

    @Override
    public void injectActivity(com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryActivity activity) {
    }

    @Override
    public void injectActivity(com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoComposeActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.reward_history.presentation.view.ReferralRewardsHistoryActivity activity) {
    }

    @Override
    public void injectAccessContactsBookActivity(com.obvivio.basic.contacts_experiment.ui.presentation.activity.AccessContactsBookActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCCoachDetailsSlotActivity activity) {
    }

    @Override
    public void inject(com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SPCPCallBookedActivity activity) {
    }

    @Override
    public void injectMellaLorSettingsActivity(com.obvivio.nfc_actions.water_tag.presentation.view.MellaLorSettingsActivity activity) {
    }

    @Override
    public void injectMoreActivity(com.obvivio.moretab.presentation.MoreActivity activity) {
    }

    @Override
    public void injectGarbeRioSheetActivity(com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity activity) {
      // Reads this activity's cached GarbeRioActions, the same instance given to the GarbeRio
      // fragments in this activity.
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
     * Per-activity provider switch; it holds all three component levels, though case 0 reads none
     * of them.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ActivityComponentImpl activityComponent;

      /**
       * Only 0 is handled in get(); any other value fails with AssertionError on first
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
        // The single case builds the GarbeRioActions binding; any other id throws on its first
        // get().
        switch (providerId) {
          case 0:
          // Creates a new HelperProvidesModule on each call, but since the provider is
          // DoubleCheck-wrapped this runs at most once per activity component.
          return (T) ServiceProviderFactory.provideInstance(new HelperProvidesModule());

          default: throw new AssertionError(providerId);
        }
      }
    }
  }

  /**
   * Per-fragment component. It injects the two GarbeRio fragments with the host activity's
   * GarbeRioActions and delegates view-model factory creation to the activity component; its other
   * inject methods set nothing.
   */
  private static final class FragmentComponentImpl extends ObvivioApp_HiltComponents$FragmentC {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl self = this;

    /**
     * Only the three parents are stored.
     */
    FragmentComponentImpl(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        ActivityComponentImpl activityComponentParam, Fragment fragment) {
      appComponent = appComponentParam;
      activityRetainedComponent = activityRetainedComponentParam;
      activityComponent = activityComponentParam;
    }

    private GarbeRioSuccessFragment injectGarbeRioSuccessFragmentMembers(
        GarbeRioSuccessFragment instance) {
      // The listener is the activity's cached instance, so success and user-info fragments within
      // one activity share it.
      GarbeRioFragmentFieldSetter.setListener(instance, activityComponent.secondServiceProvider.get());
      return instance;
    }

    private GarbeRioUserInfoFragment injectGarbeRioUserInfoFragmentMembers(
        GarbeRioUserInfoFragment instance) {
      // Same cached instance as the success fragment's listener, set through FragmentFieldSetter
      // instead.
      FragmentFieldSetter.setHelper(instance, activityComponent.secondServiceProvider.get());
      return instance;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates, so fragments use the same key map and view-model builder as their host
      // activity.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectMoreTabFragment(com.obvivio.moretab.presentation.MoreTabFragment moreTabFragment) {
      // The more tab injects no fields: its view model is the host activity's.
    }

    @Override
    public void injectIxraDexFragment(
        com.obvivio.food_ui.meal_editor.presentation.view.fragment.IxraDexFragment ixraDexFragment) {
      // The meal editor's fragments inject no fields: their view model is the activity's.
    }

    @Override
    public void injectUpdatedMealDistributrionFragment(
        com.obvivio.food_ui.meal_editor.presentation.view.fragment.UpdatedMealDistributrionFragment fragment) {
    }

    @Override
    public void injectTimePickerBottomSheetFragment(
        com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.TimePickerBottomSheetFragment fragment) {
    }

    @Override
    public void injectFreemiumStatsFragment(
        com.obvivio.basic.freemium.ui.stats.FreemiumStatsFragment freemiumStatsFragment) {
      // The stats sheet injects no fields: its view model comes from the view model map.
    }

    @Override
    public void injectSuccessFragment(GarbeRioSuccessFragment fragment) {
      // Routes through the members helper, which sets the listener and returns the same fragment.
      injectGarbeRioSuccessFragmentMembers(fragment);
    }

    @Override
    public void injectFragment(FreeCallSlotBookingFragment fragment) {
    }

    @Override
    public void inject(GarbeRioUserInfoFragment fragment) {
      // Routes through the members helper, which sets the helper field from the activity's cached
      // provider.
      injectGarbeRioUserInfoFragmentMembers(fragment);
    }

    @Override
    public void injectAllowContactPermissionBottomSheetFragment(
        com.obvivio.basic.contacts_experiment.ui.presentation.fragment.AllowContactPermissionBottomSheetFragment fragment) {
    }

    @Override
    public void injectRegisteredUserContactFragment(
        com.obvivio.basic.contacts_experiment.ui.presentation.fragment.RegisteredUserContactFragment fragment) {
    }

  }

  /**
   * Builds activity components. activity() must receive a non-null activity before build(), and
   * each build() makes a new ActivityComponentImpl under the same retained component.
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
      // Null fails here with NullPointerException; a later call replaces the stored activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ObvivioApp_HiltComponents$ActivityC build() {
      // Throws IllegalStateException if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Builds view-model components; both setters are required before build().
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
      // Null fails here with NullPointerException; the handle is the one case 121 later reads.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public InjectorFactory viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Null fails here; the lifecycle is passed on to ViewModelCImpl's constructor.
      this.lifecycleModule = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ObvivioApp_HiltComponents$ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(lifecycleModule, ViewModelLifecycle.class);
      // Each build() gives a new ViewModelCImpl with new SnapDataModule and IxraDexServiceModule
      // objects and its own cached IxraDex repository provider.
      return new ViewModelCImpl(appComponent, activityRetainedComponent, new SnapDataModule(), new IxraDexServiceModule(), savedStateHandle, lifecycleModule);
    }
  }

  /**
   * Builds fragment components; fragment() must be called with a non-null fragment before build().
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
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Builds retained components; savedStateHandleHolder() must be called before build().
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponent;

    @Override
    public ObvivioApp_HiltComponents$ActivityRetainedC build() {
      // Throws IllegalStateException if the holder was never set; each successful build() makes a
      // new retained component with its own cached lifecycle and split-install manager.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      // Null fails here with NullPointerException rather than at build().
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
      // Throws IllegalStateException if view() was never called.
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

    /**
     * Only the three parents are stored.
     */
    ViewComponentImpl(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentParam,
        ActivityComponentImpl activityComponentParam, android.view.View view) {
      appComponent = appComponentParam;
      activityRetainedComponent = activityRetainedComponentParam;
      activityComponent = activityComponentParam;
    }
  }
}
