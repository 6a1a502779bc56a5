package com.obvivio.basic;

import com.ixtevo.ai_diet_plan.presentation.viewmodel.AIDietPlanViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideFollowUpViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideSelectionViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.GuideViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealChangeViewModel;
import com.ixtevo.ai_diet_plan.presentation.viewmodel.MealDetailsViewModel;
import com.obvivio.app_maintenance.AppMaintenanceViewModel;
import com.obvivio.app_maintenance.data.AppMaintenanceRepository;
import com.obvivio.basic.assistant.database.AssistantMessageViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallBookingViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.RalreRiaViewModel;
import com.obvivio.basic.contacts_experiment.util.AccessContactBookPref;
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel;
import com.obvivio.basic.diet_plan.CpDietPlanViewModel;
import com.obvivio.basic.diy.view.viewmodel.LorneVikDetailViewModel;
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel;
import com.obvivio.basic.expert_selection.paid_user.viewmodel.CoachCallPreferenceViewModel;
import com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel;
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel;
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel;
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel;
import com.obvivio.basic.unified_coach_chat.presentation.viewModel.ExPremiumViewModel;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUseCaseDi;
import com.obvivio.cgm.offset.presentation.CgmOffsetViewModel;
import com.obvivio.escalation.ui.EscalationViewModel;
import com.obvivio.featureflags.internal.FaInternalViewModel;
import com.obvivio.food_ui.food_logs.domain.FoodLogUseCase;
import com.obvivio.food_ui.food_logs.domain.SnapHookUseCase;
import com.obvivio.food_ui.food_logs.view.FoodLogsViewModel;
import com.obvivio.food_ui.meal_editor.domain.usecase.IxraDexUseCase;
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel;
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel;
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel;
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel;
import com.obvivio.integrations.blood_glucose.BloodGlucoseTrackerViewModel;
import com.obvivio.lordevel.domain.IFEatingWindowUseCase;
import com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel;
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService;
import com.obvivio.new_gen.active_choices.DalvaTroViewModel;
import com.obvivio.new_gen.active_choices.data.DalvaTroRepo;
import com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel;
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel;
import com.obvivio.cyronor.domain.SchedulerConfigUseCase;
import com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel;
import com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel;
import com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel;
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper;
import com.obvivio.snap.auto.DraraRoViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel;
import com.obvivio.snap.onboarding.domain.DownloadMlModelUseCase;
import com.obvivio.snap.rating.presentation.viewmodel.DraraRoRatingViewModel;
import com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel;
import com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel;

/**
 * Object graph for the app. Each binding is built on request through numbered providers rather
 * than one class per binding.
 */
public final class ObviVioComponent {

    /**
     * Holds the bindings for one ViewModel scope. It takes what it lacks from the activity
     * component and from the parent app component.
     */
    private static final class ViewModelCImpl extends ViewModelComponentBase {
        /**
         * The Provider fields below are read by SwitchingProvider through viewModelCImpl. Each
         * must be assigned before the first get() that needs it, or that get() fails with a null
         * reference.
         */
        dagger.internal.Provider<FoodLogsViewModel> foodLogsViewModelProvider;
        dagger.internal.Provider<com.obvivio.basic.renmenex.presentation.RenmeNexEditViewModel> renmeNexEditViewModelProvider;
        dagger.internal.Provider<freemium.api.FreemiumApi> freemiumApiProvider;
        dagger.internal.Provider<AppMaintenanceRepository> appMaintenanceRepositoryProvider;
        dagger.internal.Provider<freemiumdata.FreemiumRepository> freemiumRepositoryProvider;
        dagger.internal.Provider<freemiumdomain.FreemiumExtensionUseCase> freemiumExtensionUseCaseProvider;
        dagger.internal.Provider<AssistantMessageViewModel> assistantMessageViewModelProvider;
        dagger.internal.Provider<brarotro.BraroTroRepository> braroTroRepositoryProvider;
        dagger.internal.Provider<freemiumdata.FreemiumLockRepository> freemiumLockRepositoryProvider;
        dagger.internal.Provider<DraraRoRatingViewModel> draraRoRatingViewModelProvider;
        dagger.internal.Provider<freemiumdomain.FreemiumStatsUseCase> freemiumStatsUseCaseProvider;
        dagger.internal.Provider<growthtrigger.GrowthTriggerRepository> growthTriggerRepositoryProvider;
        dagger.internal.Provider<autosnapstore.DraraRoStore> draraRoStoreProvider;
        dagger.internal.Provider<app.growth4.GrowthTriggerPreference> growthTriggerPreferenceProvider;
        dagger.internal.Provider<GrowthTriggerViewModel> growthTriggerViewModelProvider;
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
        dagger.internal.Provider<mealtype.editor.IxraDexRepository> ixraDexRepositoryProvider;
        dagger.internal.Provider<MealTypeHelper> mealTypeHelperProvider;
        dagger.internal.Provider<expertapi.ExpertApi> expertApiProvider;
        dagger.internal.Provider<IxraDexUseCase> ixraDexUseCaseProvider;
        dagger.internal.Provider<network.ApiClient> apiClientProvider;
        dagger.internal.Provider<IFEatingWindowUseCase> ifEatingWindowUseCaseProvider;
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
        dagger.internal.Provider<LorneVikDetailViewModel> lorneVikDetailViewModelProvider;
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
        dagger.internal.Provider<FoodLogUseCase> foodLogUseCaseProvider;
        dagger.internal.Provider<ActivityHealthConnectViewModel> activityHealthConnectViewModelProvider;
        dagger.internal.Provider<SnapHookUseCase> snapHookUseCaseProvider;
        /**
         * A self-reference handed to each SwitchingProvider, so nested code reaches this scope's
         * providers through one field.
         */
        private final ViewModelCImpl viewModelCImpl = this;
        private final AppComponentImpl parentComponent;
        private final ActivityCImpl activityCImpl;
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
        private final freemium.di.FreemiumRepositoryModule freemiumRepositoryModule;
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
          return new snap.image.SnapImageCache(hiltcontext.ApplicationFactory.provideApplication(
                  AppComponentImpl.getApplicationContextModule(parentComponent)));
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

            private final ActivityCImpl activityCImpl;

            private final ViewModelCImpl viewModelCImpl;

            /**
             * Range 0 to 99 is handled by get0. Any other value reaches the default branch and
             * throws AssertionError carrying the id.
             */
            private final int providerId;

            SwitchingProvider(AppComponentImpl appComponent1, ActivityCImpl activityCImpl1,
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
                return (T) new FeatureFeedbackHelper(hiltcontext.ContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.feedbackPreferencesProvider.get(), viewModelCImpl.feedbackRepositoryProvider.get());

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
                return (T) new AssistantMessageViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.userPreferencesProvider.get(), appComponent.analyticsProvider.get());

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
                return (T) new DraraRoViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.dispatchersProvider.get(), appComponent.snapConfigProvider.get(), appComponent.appConfigProvider.get(), appComponent.snapPreferencesProvider.get(), viewModelCImpl.provideDtConfigRepo(), viewModelCImpl.draraRoDbUseCase(), viewModelCImpl.provideSnapFreemiumConfigUseCase(), viewModelCImpl.provideDraraRoSyncUseCase(), viewModelCImpl.snapSessionProvider.get(), appComponent.draraRoProvider.get());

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
                return (T) new CallBookingViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.dispatchersProvider.get(), viewModelCImpl.provideGetCallSlotUseCase(), viewModelCImpl.ralriTixAdapter(), viewModelCImpl.ralriTixMapper(), viewModelCImpl.callBookingCalendarUseCase());

                case 35:
                // bookConsultationCallUseCase() is also used by case 32. Each call makes a
                // separate instance.
                return (T) new CallSchedulerViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.appConfigProvider.get(), viewModelCImpl.provideGetSchedulesUseCase(), viewModelCImpl.bookConsultationCallUseCase(), viewModelCImpl.createSchedulerConfigUseCase(), appComponent.dispatchersProvider.get());

                case 36:
                return (T) new CallSuccessViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.dispatchersProvider.get(), viewModelCImpl.provideGetSuccessConfigUseCase(), viewModelCImpl.callBookingCalendarUseCase());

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
                return (T) app.calnelor.di.ExpertServiceFactory.provide(ViewModelCImpl.getPelmeTorModule(viewModelCImpl), hiltcontext.ContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)), viewModelCImpl.diyProfileProvider.get(), viewModelCImpl.ralreRiaApiProvider.get());

                case 55:
                return (T) diydi.ProfileFactory.provide(ViewModelCImpl.getPelmeTorModule(viewModelCImpl));

                case 56:
                return (T) app.calnelor.di.PaidUserRepoFactory.provide(ViewModelCImpl.getPelmeTorModule(viewModelCImpl));

                case 57:
                return (T) new LorneVikDetailViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.appConfigProvider.get());

                case 58:
                return (T) new EscalationViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.dispatchersProvider.get(), viewModelCImpl.escalationRepositoryProvider.get());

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
                return (T) foodlogusecasedi.FoodLogUseCaseFactory.provide(ViewModelCImpl.getFoodLogUseCaseModule(viewModelCImpl), hiltcontext.ContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)), viewModelCImpl.foodLogApiProvider.get(), viewModelCImpl.foodLogsRepositoryProvider.get(), appComponent.snapConfigProvider.get(), appComponent.appConfigProvider.get());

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
                return (T) freemiumdatadi.FreemiumLockFactory.provide(ViewModelCImpl.getFreemiumLockModule(viewModelCImpl), hiltcontext.ContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)));

                case 76:
                return (T) new FreemiumStatsViewModel(viewModelCImpl.freemiumStatsUseCaseProvider.get());

                case 77:
                return (T) freemiumdi.FreemiumStatsFactory.provide(ViewModelCImpl.getFreemiumFactory(viewModelCImpl), viewModelCImpl.freemiumRepositoryProvider.get());

                case 78:
                // Repository, trigger source and preference are lazy. Only the application and
                // dispatchers are resolved when the view model is built.
                return (T) new GrowthTriggerViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), dagger.internal.DoubleCheck.lazy(viewModelCImpl.growthTriggerRepositoryProvider), dagger.internal.DoubleCheck.lazy(appComponent.growthTriggerProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.growthTriggerPreferenceProvider), appComponent.dispatchersProvider.get());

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
                return (T) new DorvaTraSnackBarViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.dispatchersProvider.get(), dagger.internal.DoubleCheck.lazy(appComponent.snapConfigProvider), dagger.internal.DoubleCheck.lazy(appComponent.appConfigProvider), dagger.internal.DoubleCheck.lazy(appComponent.snapPreferencesProvider), dagger.internal.DoubleCheck.lazy(viewModelCImpl.snapSessionProvider));

                case 92:
                return (T) new DorvaTraUserEducationViewModel(viewModelCImpl.userEducationRepositoryProvider.get());

                case 93:
                return (T) app.di.renderer.RendererFactory.provide(ViewModelCImpl.getUserEducationRepoFactory(viewModelCImpl), hiltcontext.ContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.snapPreferencesProvider.get(), appComponent.appConfigProvider.get(), appComponent.snapConfigProvider.get());

                case 94:
                // createSnapImageCache() runs here, giving each DorvaTraViewModel a fresh cache.
                return (T) new DorvaTraViewModel(hiltcontext.ApplicationFactory.provideApplication(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.dispatchersProvider.get(), appComponent.snapConfigProvider.get(), viewModelCImpl.provideSearchFoodsUseCase(), viewModelCImpl.provideUploadManualFoodsUseCase(), viewModelCImpl.createSnapImageCache(), viewModelCImpl.provideImageSegmentationUseCase());

                case 95:
                return (T) provider.zu.ZuProviderFactory.provide(hiltcontext.ContextFactory.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.snapConfigProvider.get(), appComponent.snapPreferencesProvider.get());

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
          }
        }
}
