/*
 * Declares the app's Koin dependency graph: each `single` entry binds a type to one instance that
 * Koin builds the first time it is requested and then reuses. Many entries only hand Koin an
 * object that already comes from an accessor such as getInstance(), instance or the signed-in
 * profile. Others create Retrofit API interfaces from the BaseApiUtils adapters and pass them to
 * repositories through get(), so those repositories share the API, preference and database singles
 * declared here. Many imports are renamed with `as`, so the name a binding uses can differ from
 * the class it imports. Entries that call androidContext() need the Koin start-up to have
 * registered an Android context.
 */
@file:JvmName("KoinAppModule")

package app.di2

import account.AccountLocalStore
import account.AccountRepositoryImpl
import account.AccountSessionManagerImpl
import accountdomain.AccountRepository
import accountdomain.AccountSessionManager
import aifood.AiFoodSuggestionConfig
import aifood.ReferralDelegate
import aifoodnav.AiFoodNavigator
import aifoodnavimpl.AiFoodNavigatorImpl
import app.featureflags2.FeatureFlagPreferences as AppConfig
import appcontext.AppContextProvider
import appdelegates.AiFoodSuggestionConfigImpl
import appdelegates.FeatureToggleProviderImpl
import apputils.ResourceProviderImpl
import apputils.SearchHelper
import app.prefs.AppPreferences as CgmPrefs
import app.prefs.StepsPreferences
import app.cgm.repo.CgmRepository
import app.cgm.repo.CgmLogService as CgmTrackingRepository
import cgm.sync.CgmApi
import cgm.sync.CgmLogSyncTask
import cgm.sync.CgmRawSyncTask
import cgm.sync.GlucoseSyncTask
import cgm.sync.StepsApi
import cgm.tagging.CgmTaggingApi as CgmTrackingApi
import chat2.ChatRepository
import chatstate.ChatStateHolder
import ordermanagement.LocalDataSource
import coach.api.CoachChatApi
import coach.api.ExpertAvailabilityApi
import app.coach.onboarding.CoachOnboardingDataSource
import coach.ZenroViaApi
import app.zenrovia.data.ZenroViaRepositoryImpl
import app.expert.source.StateSource as ZenroViaRepository
import com.obvivio.aifoodsuggestion.FoodSearchService as AiFoodSuggestionApi
import com.obvivio.auth.AuthPreference
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.EventTracker
import com.obvivio.base.utils.FeatureToggleProvider
import com.obvivio.base.utils.ProfileInfoProvider
import com.obvivio.base.utils.ResourceProvider
import com.obvivio.base.utils.UserInfoProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.base.utils.StringSupplier
import subscription.PlanLabelProvider
import com.obvivio.basic.cgm.data.CGMDataRepo
import com.obvivio.basic.cgm.data.CGMTrackingRepoImpl
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaApi
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaPreference
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaRepository
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.basic.helpers.CloudinaryHelperCoachChat
import com.obvivio.basic.helpers.CloudinaryUploadNotifier2
import com.obvivio.basic.helpers.ImageLoaderDelegateImpl
import com.obvivio.basic.helpers.ResourceHelperImpl
import com.obvivio.basic.onboarding.OnboardingNavigatorImpl
import com.obvivio.basic.onboarding.OnboardingRepositoryImpl
import com.obvivio.basic.onboarding.ProfileOnboardingDataSource
import com.obvivio.basic.persistence.OnboardingPreferences
import app.res2.OnboardingLoadingRepository
import app.res2.ProfileService
import com.obvivio.basic.onboarding.ReturningUserOnboardingHandler
import com.obvivio.base.utils.BooleanStateProvider
import app.jalnoto.FreemiumLockStateChecker
import app.dashboard.FreemiumLockPref
import app.onboarding4.OnboardingScreenState
import app.onboarding7.OnboardingState
import app.onboarding7.OnboardingConfigManager
import com.obvivio.basic.persistence.AppPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.persistence.AppConfigPreference as UserStatePreference
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.referral.ReferralDelegateImpl
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.settings.SettingsInteractor
import com.obvivio.basic.unified_coach_chat.domain.GetStreamRepoImpl
import com.obvivio.basic.utils.ExpertConnectUtilsDelegateImpl
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.GetStreamUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerRepositoryImpl
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.data.db.StepsDatabase
import com.obvivio.mealtype.database.MealTypePreferencesDatabase
import app.doctor.DoctorStatusRepository
import app.analytics5.AppEventTracker
import expertconnect.ExpertConnectNavigator
import support.ContactSupportService as ExpertConnectUtilsDelegate
import expertconnectimpl.ExpertConnectNavigatorImpl
import app.cgm.settings.FoodLogDataSource
import app.placeholder.FoodLogUtils2
import app.bridges.FoodLogNavigator
import diary.share.FoodLogLauncher
import text.GreetingFormatter
import com.obvivio.basic.helpers.CurlyPlaceholderRenderer
import app.placeholder.FoodMeasureHelper
import app.placeholder.FoodTrackingListener
import app.sync2.FoodLogSyncController as FoodLogDataStore
import foodmeasure.FoodMeasureHelperImpl
import foodrepository.ReviewEventsRepository as FoodSearchDelegate
import food.tracking.FoodLogTracker
import glucose.GlucoseTargetProvider
import glucoseimpl.GlucoseTargetProviderImpl
import imageloading.ImageLoaderDelegate
import app.insights.data.InsightsApi
import insightsdata.InsightsRepositoryImpl
import json.GsonProvider
import onboardingdomain.OnboardingNavigator
import onboardingdomain.OnboardingRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import app.pricing.PlanShowcaseBridge as PlansRepositoryImpl
import plandetail.navigation.PlanDetailNavigator
import onboarding.prefs.DiyObPreferences as PreferenceHelper
import preference.ContextSharedPreference as AppPreferencesBase
import app.onboarding4.ProfileDataSource
import app.onboarding7.OnboardingLocationStore as ProfileDataSourceImpl
import com.obvivio.auth.LaunchIntentPreference
import profileinfo.ProfileInfoProviderImpl
import diary.share.ReferralActions
import resources.ResourceHelper
import schedulers.SchedulerProviderFactory
import search.SearchDelegate
import settingsdomain.SettingsContract
import sharing.ShareLinkBuilder
import app.textformat.TextFormatter
import com.obvivio.basic.helpers.ProfileTextContextualizer
import sharingimpl.ShareLinkBuilderImpl
import trackingstore.TrackingStore
import userinfo.UserInfoProviderImpl
import weighttracker.WeightTrackerRepository

/**
 * Because of the file-level JvmName, Java callers reach this top-level property as
 * KoinAppModule.getModule().
 */
val module = module {
    // Koin stores whatever AppPreference.getInstance() returns on first resolution and hands that
    // object out afterwards; it builds no separate copy.
    single<AppPreference> {
        AppPreference.getInstance()
    }

    // The profile is fetched from ObvivioApp once, when this single is first resolved, and the
    // repository keeps that reference from then on. AppConfig is the import alias for
    // app.featureflags2.FeatureFlagPreferences.
    single<OnboardingRepository> {
        OnboardingRepositoryImpl(
            ObvivioApp.getInstance().getProfile(),
            OnboardingPreference.instance,
            AppConfig.instance
        )
    }

    // UserInfoProvider and ProfileInfoProvider, bound further down, each wrap the profile in their
    // own instance, but both receive the object that getProfile() returns at their first
    // resolution.
    single<UserInfoProvider> {
        UserInfoProviderImpl(ObvivioApp.getInstance().getProfile())
    }

    single<OnboardingLoadingRepository> {
        // The onboarding loading, call booking and scheduler screens' reads of the signed-in
        // profile (ServiceProviders.provideAppSettings looks this up).
        ProfileOnboardingDataSource(
            ObvivioApp.getInstance().getProfile(),
            OnboardingPreferences.getInstance(),
            AppConfig.instance
        )
    }

    single<ProfileService> {
        // The returning user's onboarding (ReturningProfileObViewModel, ReturningUserViewModel).
        ReturningUserOnboardingHandler()
    }

    // Exposes the freemium lock state as a BooleanStateProvider, backed by
    // FreemiumLockPref.instance.
    single<BooleanStateProvider> { FreemiumLockStateChecker(FreemiumLockPref.instance) }


    single<OnboardingScreenState> {
        // The profile onboarding screens' state (NewProfileOBViewModel).
        OnboardingState(
            ObvivioApp.getInstance().getProfile(),
            LaunchIntentPreference.instance,
            OnboardingConfigManager.instance,
            OnboardingPreferences.getInstance(),
            AppConfig.instance
        )
    }

    single<ProfileInfoProvider> {
        ProfileInfoProviderImpl(ObvivioApp.getInstance().getProfile())
    }

    single<OnboardingNavigator> { OnboardingNavigatorImpl() }

    single<FoodLogLauncher> { FoodLogNavigator() }

    single<GreetingFormatter> { CurlyPlaceholderRenderer() }

    // The user type analytics carry (goal settings, food logs): free, sp, trackplus or cp, from the profile's plan.
    single<StringSupplier> { PlanLabelProvider(ObvivioApp.getInstance().profile) }

    // Whether a user is signed in and their id, read from the app's preferences on each call (the budget editor).
    single { app.bridge.UserSessionProvider(com.obvivio.base.BaseApplication.getInstance()) }

    single<ResourceHelper> { ResourceHelperImpl() }

    single<ImageLoaderDelegate> { ImageLoaderDelegateImpl() }

    // Bound as its own single so that the AccountRepository below receives this same store through
    // get().
    single<AccountLocalStore> {
        AccountLocalStore(androidContext())
    }

    // Resolving the AccountRepository first resolves AccountLocalStore, which needs the Android
    // context.
    single<AccountRepository> {
        AccountRepositoryImpl(
            ObvivioApp.getInstance().getProfile(),
            AuthPreference.getInstance(),
            get<AccountLocalStore>(),
            OnboardingPreference.instance,
            AppConfig.instance
        )
    }

    // The session manager takes both the Android context and the profile at construction, so
    // resolving it before the Koin context is registered fails.
    single<AccountSessionManager> {
        AccountSessionManagerImpl(
            androidContext(),
            AuthPreference.getInstance(),
            HmePref.getInstance(),
            ObvivioApp.getInstance().getProfile()
        )
    }

    // PlansRepositoryImpl is the import alias for app.pricing.PlanShowcaseBridge; it is built
    // around CategoryPlansPreference.instance.
    single<PlanDetailNavigator> {
        PlansRepositoryImpl(CategoryPlansPreference.instance)
    }

    single<RalreRiaApi> {
        // Uses the V3 authorized Retrofit adapter. RalreRiaApi and ExpertAvailabilityApi
        // must stay on the version their endpoints expect.
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(RalreRiaApi::class.java)
    }

    // This one preference instance is the one that RalreRiaRepository receives through get().
    single<RalreRiaPreference> {
        RalreRiaPreference(androidContext())
    }

    // Expert onboarding/selection plumbing
    single<CoachOnboardingDataSource> {
        // Bound as CoachOnboardingDataSource, not as RalreRiaRepository. Callers asking for
        // the concrete class will not find it. The DoctorStatusRepository it needs has no binding
        // in this module, so it must be provided by another loaded module or resolution fails at
        // first use.
        RalreRiaRepository(
            androidContext(),
            ObvivioApp.getInstance().getProfile(),
            AppConfig.instance,
            get<RalreRiaPreference>(),
            get<RalreRiaApi>(),
            get<DoctorStatusRepository>(),
            PremiumPreference.getInstance(),
            ProfileExtrasPref.getInstance(),
            PreferenceHelper(),
            UserStatePreference.getInstance(),
            LocalDataSource.getInstance()
        )
    }

    // One shared holder, so any state put into it stays in place for as long as the Koin context
    // lives and is seen by every injection site.
    single<ChatStateHolder> { ChatStateHolder() }

    // Like ChatStateHolder, one TrackingStore is shared by every caller that injects it.
    single<TrackingStore> { TrackingStore() }

    // The two Cloudinary helpers are separate singles, and each is constructed with the Android
    // context.
    single<CloudinaryUploadNotifier2> {
        CloudinaryUploadNotifier2(androidContext())
    }

    single<CloudinaryHelperCoachChat> {
        CloudinaryHelperCoachChat(androidContext())
    }

    // FoodLogDataStore is the import alias for app.sync2.FoodLogSyncController; Koin keeps the
    // object its getInstance() returns on first resolution.
    single<FoodLogDataSource> { FoodLogDataStore.getInstance() }

    // Bound under the FoodLogUtils2 type, so callers that inject it must ask for FoodLogUtils2,
    // not for FoodLogUtils.
    single<FoodLogUtils2> {
        FoodLogUtils()
    }

    // SearchHelper is used as an expression rather than constructed, so the binding hands out
    // SearchHelper itself. FoodLogTracker below, and AnalyticsHelper, ReferralUtils,
    // ShareLinkBuilderImpl, ProfileTextContextualizer, FoodSearchUtils and AppEventTracker further
    // down, are bound the same way.
    single<SearchDelegate> { SearchHelper }

    single<FoodTrackingListener> { FoodLogTracker }

    // Built from the V2 authorized adapter, which is given the argument true; the other APIs in
    // this module use the plain, V3 or boolean-argument adapter variants.
    single<ZenroViaApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2(true).create(ZenroViaApi::class.java)
    }

    // ZenroViaRepository is the import alias for app.expert.source.StateSource; its implementation
    // uses the ZenroViaApi single above.
    single<ZenroViaRepository> {
        ZenroViaRepositoryImpl(get<ZenroViaApi>(), PremiumPreference.getInstance())
    }

    // Creates the database with its own createDatabase(androidContext()). androidContext() requires the
    // Koin start-up to have registered an Android context, or resolution throws.
    single<CgmDatabase> {
        CgmDatabase.createDatabase(androidContext())
    }

    // A separate database from CgmDatabase, created the same way; CGMDataRepo receives it only
    // lazily.
    single<StepsDatabase> {
        StepsDatabase.createDatabase(androidContext())
    }

    // CgmApi is shared by CGMDataRepo and CgmRawSyncTask.
    single<CgmApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CgmApi::class.java)
    }

    single<StepsApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StepsApi::class.java)
    }

    // CgmTrackingApi is the import alias for cgm.tagging.CgmTaggingApi, and CGMTrackingRepoImpl is
    // its only consumer in this module.
    single<CgmTrackingApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CgmTrackingApi::class.java)
    }

    // CgmPrefs is the import alias for app.prefs.AppPreferences. This one instance goes to
    // CGMDataRepo, GlucoseSyncTask, CGMTrackingRepoImpl and InsightsRepositoryImpl, and through
    // the next binding it is also served as AppPreferencesBase.
    single<CgmPrefs> { CgmPrefs() }

    // Resolved through the global Koin context so both types share the CgmPrefs instance
    single<AppPreferencesBase> {
        // The CgmPrefs single is looked up by class and returned as AppPreferencesBase, so
        // CgmPrefs must be a subtype of AppPreferencesBase. The lookup goes to the global Koin
        // context, not to the scope of this definition, so it only finds CgmPrefs when this module
        // has been loaded through the global start-up.
        KoinJavaComponent.get<AppPreferencesBase>(CgmPrefs::class.java)
    }

    single<StepsPreferences> { StepsPreferences() }

    // No type is given, so the binding is registered under the inferred type
    // secure.prefs.SecurePreference and has to be requested by that class.
    single { secure.prefs.SecurePreference(androidContext()) }

    // The two databases are wrapped in lazy { get() }, so resolving CgmRepository does not create
    // them; each database is opened on the repository's first use of it. The APIs and preferences,
    // by contrast, are resolved right away, and SchedulerProviderFactory.create() runs once,
    // because this is a single.
    single<CgmRepository> {
        CGMDataRepo(
            androidContext(),
            ObvivioApp.getInstance().getProfile(),
            AppConfig.instance,
            get<CgmPrefs>(),
            get<StepsPreferences>(),
            UserStatePreference.getInstance(),
            lazy { get<CgmDatabase>() },
            lazy { get<StepsDatabase>() },
            get<CgmApi>(),
            get<StepsApi>(),
            SchedulerProviderFactory.create()
        )
    }

    // Unlike CGMDataRepo, each of the three sync tasks takes CgmDatabase directly, so resolving
    // any one of them creates the database if it does not exist yet. All of them share that one
    // instance.
    single<CgmLogSyncTask> {
        CgmLogSyncTask(
            ObvivioApp.getInstance().getProfile(),
            get<CgmDatabase>(),
            AppConfig.instance
        )
    }

    // GlucoseSyncTask also receives the shared CgmPrefs instance, the same one that CGMDataRepo
    // uses.
    single<GlucoseSyncTask> {
        GlucoseSyncTask(
            ObvivioApp.getInstance().getProfile(),
            get<CgmDatabase>(),
            AppConfig.instance,
            get<CgmPrefs>()
        )
    }

    // CgmRawSyncTask reuses the CgmApi single, so it goes through the same client that CGMDataRepo
    // uses.
    single<CgmRawSyncTask> {
        CgmRawSyncTask(
            ObvivioApp.getInstance().getProfile(),
            get<CgmDatabase>(),
            AppConfig.instance,
            get<CgmApi>()
        )
    }

    single<GlucoseTargetProvider> { GlucoseTargetProviderImpl() }

    // CgmTrackingRepository is the import alias for app.cgm.repo.CgmLogService; the implementation
    // receives both the ObvivioApp instance and the profile it returns at first resolution.
    single<CgmTrackingRepository> {
        CGMTrackingRepoImpl(
            ObvivioApp.getInstance(),
            ObvivioApp.getInstance().getProfile(),
            get<CgmTrackingApi>(),
            get<CgmPrefs>(),
            GsonProvider.getGson()
        )
    }

    single<SettingsContract> { SettingsInteractor() }

    // ExpertConnectUtilsDelegate is the import alias for support.ContactSupportService.
    single<ExpertConnectUtilsDelegate> {
        ExpertConnectUtilsDelegateImpl()
    }

    single<ExpertConnectNavigator> { ExpertConnectNavigatorImpl() }

    // With no explicit type, the binding is registered under the inferred type of AnalyticsHelper.
    single { AnalyticsHelper }

    // ReferralUtils is bound twice, here and as sharelink.ShareLinkBuilder below, so both types
    // resolve to the same ReferralUtils.
    single<ReferralActions> { ReferralUtils }

    // sharing.ShareLinkBuilder and sharelink.ShareLinkBuilder are different types that share a
    // simple name; this one is imported, and the other is written out in full so the two bindings
    // don't clash.
    single<ShareLinkBuilder> { ShareLinkBuilderImpl }

    single<sharelink.ShareLinkBuilder> { ReferralUtils }

    // the share texts of the goal and challenge success screens, filled from the profile
    single<TextFormatter> { ProfileTextContextualizer }

    // CoachChatApi is built from the authorized adapter called with true, and
    // ExpertAvailabilityApi from the V3 adapter; the two reach GetStreamRepoImpl together.
    single<CoachChatApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter(true).create(CoachChatApi::class.java)
    }

    single<ExpertAvailabilityApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(ExpertAvailabilityApi::class.java)
    }

    // Resolving ChatRepository resolves both chat APIs and also passes the Android context to
    // GetStreamUtils.getInstance().
    single<ChatRepository> {
        GetStreamRepoImpl(
            get<CoachChatApi>(),
            get<ExpertAvailabilityApi>(),
            GetStreamUtils.getInstance(androidContext())
        )
    }

    // Takes its context from AppContextProvider, not from androidContext().
    single<ResourceProvider> {
        ResourceProviderImpl(AppContextProvider.getInstance())
    }

    single<FeatureToggleProvider> { FeatureToggleProviderImpl() }

    single<WeightTrackerRepository> { WeightTrackerRepositoryImpl() }

    // Koin keeps the database object that getInstance() returns for the Android context.
    single<MealTypePreferencesDatabase> {
        MealTypePreferencesDatabase.getInstance(androidContext())
    }

    single<InsightsApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(InsightsApi::class.java)
    }

    // Bound under the concrete class, not an interface, so callers must inject
    // InsightsRepositoryImpl itself; it shares the CgmPrefs instance with the CGM code.
    single<InsightsRepositoryImpl> {
        InsightsRepositoryImpl(get<InsightsApi>(), get<CgmPrefs>())
    }

    single<FoodMeasureHelper> { FoodMeasureHelperImpl() }

    // FoodSearchDelegate is the import alias for foodrepository.ReviewEventsRepository, served
    // here by FoodSearchUtils.
    single<FoodSearchDelegate> { FoodSearchUtils }

    single<EventTracker> { AppEventTracker }

    // ProfileDataSourceImpl is the import alias for app.onboarding7.OnboardingLocationStore; like
    // the other profile-backed bindings, it keeps the profile it is given at first resolution.
    single<ProfileDataSource> {
        ProfileDataSourceImpl(
            androidContext(),
            LaunchIntentPreference.instance,
            HmePref.getInstance(),
            ObvivioApp.getInstance().getProfile()
        )
    }

    single<AiFoodSuggestionConfig> { AiFoodSuggestionConfigImpl() }

    // AiFoodSuggestionApi is the import alias for com.obvivio.aifoodsuggestion.FoodSearchService
    // and is created from the plain authorized adapter.
    single<AiFoodSuggestionApi> {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AiFoodSuggestionApi::class.java)
    }

    single<ReferralDelegate> { ReferralDelegateImpl() }

    single<AiFoodNavigator> { AiFoodNavigatorImpl() }

    // The feature availability sync (FeatureAvailabilityUtils) that the real-time call screens' view model awaits
    single<com.obvivio.base.utils.DataSyncer> { app.bridges.FeatureAvailabilityProvider().createAvailabilityHandler() }
}
