package com.obvivio.basic;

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
import editfood.EditFoodUseCase;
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
import com.obvivio.app_maintenance.AppMaintenanceViewModel;
import com.obvivio.app_maintenance.data.AppMaintenanceRepository;
import com.obvivio.basic.assistant.database.AssistantMessageViewModel;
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

/**
 * Top-level holder for the dependency component; the nested class below does the view-model scoped
 * wiring.
 */
public final class ObviVioComponent {

  // Holds the view-model scoped providers and the module instances they are built from.
  private static final class ViewModelCImpl extends ViewModelComponentBase {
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
    private final ActivityCImpl activityCImpl;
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
     * Every module and collaborator is stored in a field before any provider is created. Nothing
     * here checks for null, so a null argument is kept as is and only surfaces when a provider
     * that needs it is asked for a value.
     */
    ViewModelCImpl(AppComponentImpl parentComponent, ActivityCImpl activityCImpl,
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
  }
}
