package com.obvivio.basic;

import com.ixtevo.ai_diet_plan.presentation.viewmodel.PreferencesViewModel;
import com.obvivio.app_maintenance.AppMaintenanceViewModel;
import com.obvivio.app_maintenance.data.AppMaintenanceRepository;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.assistant.loader.data.QuariRioRepo;
import com.obvivio.basic.assistant.loader.presentation.QuariRioViewModel;
import com.obvivio.basic.assistant.personality.presentation.viewmodel.RiaPersonalityViewModel;
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel;
import com.obvivio.basic.ralritix.presentation.viewmodel.CallBookingViewModel;
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel;
import com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel;
import com.obvivio.basic.dashboard.new_gen.NewGenTrackersHelper;
import com.obvivio.basic.dashboard.new_gen.usecase.CgmDashboardHelper;
import com.obvivio.basic.diet_plan.CpDietPlanViewModel;
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel;
import com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel.SPCPCallSuccessViewModel;
import com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel;
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel;
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel;
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel;
import com.obvivio.basic.returning_user_revamp.presentation.viewmodel.ReturningUserViewModelV2;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ProfileUseCaseDi_ProvideProfileUseCaseFactory;
import com.obvivio.basic.viewmodel.PassiveTrackingObViewModel;
import com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel;
import com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel;
import com.obvivio.escalation.ui.EscalationViewModel;
import com.obvivio.featureflags.internal.FaInternalViewModel;
import com.obvivio.food_ui.reminder.presentation.viewmodel.ReminderScreenViewModel;
import com.obvivio.growth.triggers.ui.UserJourneyViewModel;
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel;
import com.obvivio.healthconnect.presentation.viewModel.SleepHealthConnectViewModel;
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel;
import com.obvivio.mealtype.data.remote.CalorieBudgetEditorApiService;
import com.obvivio.mealtype.data.remote.IxraDexApiService;
import com.obvivio.moretab.viewmodel.MoreTabViewModel;
import com.obvivio.new_gen.active_choices.data.DalvaTroRepo;
import com.obvivio.new_gen.path.PathViewModel;
import com.obvivio.new_gen.rating.RatingFeedbackViewModel;
import com.obvivio.new_gen.timeline.TimelineUseCase;
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;
import com.obvivio.nfc_actions.tag_actions.presentation.viewmodel.NfcActionViewModel;
import com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel;
import com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel;
import com.obvivio.gardelin.presentation.GardeLinViewModel;
import com.obvivio.rating.domain.usecase.FeatureFeedbackHelper;
import com.obvivio.rating.presentation.RatingViewModel;
import com.obvivio.returninguser.presentation.ReturningUserViewModel;
import com.obvivio.snap.data.offline.SnapDatabase;
import com.obvivio.snap.data.offline.SnapInternalDatabase;
import com.obvivio.snap.discovery.ui.BraroTroViewModel;
import com.obvivio.snap.feedback.SnapFeedbackViewModel;
import com.obvivio.snap.freemium.viewmodel.SnapFreemiumConfigViewModel;
import com.obvivio.snap.gallery.presentation.LorviRoViewModel;
import com.obvivio.snap.home.presentation.SnapHomeViewModel;
import com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel;
import com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel;
import com.obvivio.snap.insights.presentation.SnapInsightsViewModel;
import com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel;
import com.obvivio.snap.onboarding.presentation.MireVikViewModel;
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel;
import com.obvivio.snap.set_done.SnapSetDoneViewModel;
import com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel;
import com.obvivio.snap.user_edu.presentation.UserEducationViewModel;
import com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel;

public final class ObviVioComponent {

  /**
   * Activity-level component. It holds view and slot providers and keeps references to the
   * application component, the activity component and the modules they were built from.
   */
  private static final class ActivityComponentImpl extends FragmentComponentBase {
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

    private final ActivityCImpl activityCImpl;

    private final ActivityModule activityModule;

    private final FragmentModule fragmentModule;
  }

  /**
   * View-model-level component. Each provider field supplies one dependency to the switch below.
   * Field names do not always match their declared types, so check the generic type before reusing
   * a field.
   */
  private static final class ViewModelCImpl extends ViewModelComponentBase {
    dagger.internal.Provider<foodedit.EditFoodSource> editFoodUseCaseProvider;

    dagger.internal.Provider<tagging.PhotoTagRepository> photoTagRepositoryProvider;

    dagger.internal.Provider<AppMaintenanceRepository> appMaintenanceRepositoryProvider;

    dagger.internal.Provider<snaplogs.SnapLogsRepository> snapLogsRepo;

    dagger.internal.Provider<gardelin.PhotoTagSource> photoTagSourceProvider;

    dagger.internal.Provider<AppMaintenanceViewModel> appMaintenanceViewModelProvider;

    dagger.internal.Provider<snaplogsapi.SnapLogsApi> snapLogsApiProvider;

    dagger.internal.Provider<FreemiumExtensionViewModel> freemiumExtensionViewModelProvider;

    dagger.internal.Provider<snaplogs.SnapLogsUploader> snapLogsUploaderProvider;

    dagger.internal.Provider<snapsync.SnapSyncManager> snapSyncManagerProvider;

    dagger.internal.Provider<FreemiumLockViewModel> freemiumLockViewModelProvider;

    dagger.internal.Provider<trackerstore.TrackerStore> trackerStoreProvider;

    dagger.internal.Provider<SnapDatabase> snapDatabaseProvider;

    dagger.internal.Provider<FreemiumStatsViewModel> freemiumStatsViewModelProvider;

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

    dagger.internal.Provider<CallSchedulerViewModel> callSchedulerViewModelProvider;

    dagger.internal.Provider<welcome.WelcomeRepository> welcomeRepositoryProvider;

    dagger.internal.Provider<CalorieBudgetEditorApiService> calorieBudgetEditorApiServiceProvider;

    dagger.internal.Provider<dalvatro.DalvaTroSource> dalvaTroProvider;

    dagger.internal.Provider<QuariRioRepo> quariRioRepoProvider;

    dagger.internal.Provider<notes.NotesRepository> notesRepoProvider;

    dagger.internal.Provider<AssistantPreference> assistantPreferenceProvider;

    dagger.internal.Provider<sleep.SleepRepository> sleepRepoProvider;

    dagger.internal.Provider<personality.PersonalityRepository> personalityRepositoryProvider;

    dagger.internal.Provider<slots.SlotRepository> slotRepositoryProvider;

    dagger.internal.Provider<renvono.RenvoNoRepository> renvoNoRepo;

    dagger.internal.Provider<IxraDexApiService> ixraDexApiServiceProvider;

    dagger.internal.Provider<CpDietPlanViewModel> cpDietPlanViewModelProvider;

    dagger.internal.Provider<mealhelper.IxraDexHelper> ixraDexHelperProvider;

    dagger.internal.Provider<devicerepo.DeviceRepository> deviceRepo;

    dagger.internal.Provider<scheduling.TaskScheduler> taskSchedulerProvider;

    dagger.internal.Provider<scaleapi.ScaleApi> scaleApiProvider;

    dagger.internal.Provider<CalneLorInfoObViewModel> calneLorInfoObViewModelProvider;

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

    dagger.internal.Provider<CgmDashboardHelper> cgmDashboardHelperProvider;

    dagger.internal.Provider<snapimagedata.ImageDataSource> imageDataSourceProvider;

    dagger.internal.Provider<EscalationViewModel> escalationViewModelProvider;

    dagger.internal.Provider<TimelineUseCase> timelineUseCaseProvider;

    dagger.internal.Provider<gallerydata.GallerySource> gallerySourceProvider;

    dagger.internal.Provider<dashboardresponse.DashboardResponseStore> dashboardResponseStoreProvider;

    dagger.internal.Provider<splitinstall.SplitInstallHelper> splitInstallHelperProvider;

    dagger.internal.Provider<NfcActionPreference> nfcActionPreferenceProvider;

    dagger.internal.Provider<DalvaTroRepo> dalvaTroRepoProvider;

    dagger.internal.Provider<nfcactions.NfcActionSource> nfcActionSourceProvider;

    dagger.internal.Provider<insightdata.InsightDataRepository> insightDataRepositoryProvider;

    dagger.internal.Provider<quiz.QuizRepository> quizRepositoryProvider;

    dagger.internal.Provider<FaInternalViewModel> faInternalViewModelProvider;

    /**
     * Same type as nfcActionSourceProvider. Only the field it is read from keeps the two apart
     * where they are passed to the NFC action repository in case 189.
     */
    dagger.internal.Provider<nfcactions.NfcActionSource> backupNfcActionSourceProvider;

    dagger.internal.Provider<feedback.FeedbackRepository> feedbackRepositoryProvider;

    dagger.internal.Provider<returningflow.ReturningFlowHelper> returningFlowHelperProvider;

    dagger.internal.Provider<FeatureFeedbackHelper> featureFeedbackHelperProvider;

    dagger.internal.Provider<foodconfig.FoodConfig> foodConfigProvider;

    dagger.internal.Provider<pathapi.PathApi> pathApiProvider;

    dagger.internal.Provider<ActivityHealthConnectViewModel> activityHealthConnectViewModelProvider;

    dagger.internal.Provider<pathrepo.PathRepository> pathRepositoryProvider;

    private final AppComponentImpl parentComponent;

    private final contextholder.AppContextHolder appContext;

    private final ria.RiaModule dataModule;

    /**
     * One provider class serves every binding here. The integer providerId decides what get()
     * builds, so a single id maps to exactly one binding across both builder methods.
     */
    private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {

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
            return (T) ixradex.IxraDexRepositoryFactory.provide(ViewModelCImpl.getIxraDexModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), viewModelCImpl.ixraDexApiServiceProvider.get());
          case 101:
            return (T) ixradex.IxraDexServiceFactory.provide(ViewModelCImpl.getIxraDexServiceModule(viewModelCImpl));
          case 102:
            return (T) ixradex.IxraDexMapperFactory.provide(ViewModelCImpl.getIxraDexModule(viewModelCImpl));
          case 103:
            return (T) ixradex.IxraDexHelperFactory.provide(ViewModelCImpl.getIxraDexModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)));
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
            return (T) new NewGenTrackersHelper(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), viewModelCImpl.profileProvider2.get(), appComponent.userPreferencesProvider.get(), trackers.TrackerConfigFactory.provide(ViewModelCImpl.getTrackersModule(viewModelCImpl)), viewModelCImpl.getSnapFreemiumConfigUseCase(), viewModelCImpl.tipsRepoProvider.get());
          case 109:
            return (T) dashboard.DashboardCacheFactory.provide(ViewModelCImpl.getDashboardModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)));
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
            return (T) new CgmDashboardHelper(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), dagger.internal.DoubleCheck.lazy(viewModelCImpl.mealSuggestionRepoProvider), dagger.internal.DoubleCheck.lazy(appComponent.cgmRepositoryProvider), dagger.internal.DoubleCheck.lazy(appComponent.cgmDeviceProvider), dagger.internal.DoubleCheck.lazy(appComponent.userPreferencesProvider));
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
            return (T) gardelin.PhotoTagSourceFactory.provide(ViewModelCImpl.getGardeLinModule(viewModelCImpl), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.userPreferencesProvider.get());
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
            return (T) new ReturningUserViewModelV2(appcontext.ApplicationFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), viewModelCImpl.getReturningUserConfigUseCase(), viewModelCImpl.getUpdateObDataUseCase(), viewModelCImpl.getSaveUserPreferenceUseCase(), appComponent.dispatcherProvider.get());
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
            return (T) ProfileUseCaseDi_ProvideProfileUseCaseFactory.provideProfileUseCase(ViewModelCImpl.getProfileUseCase(viewModelCImpl), appcontext.ApplicationFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), viewModelCImpl.profileProvider2.get(), profile.ProfileApiFactory.provide(AppComponentImpl.getProfileModule(appComponent)));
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
            return (T) new scheduler.SlotSelectionViewModel(appcontext.ApplicationFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), viewModelCImpl.getSlotsUseCase(), viewModelCImpl.slotRepositoryProvider.get());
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
            return (T) lorviro.GalleryRepositoryFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.userPreferencesProvider.get(), appComponent.journeyTrackerProvider.get(), appComponent.snapPreferenceProvider.get(), appComponent.snapRepositoryProvider.get(), viewModelCImpl.diyHelperProvider.get());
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
            return (T) new TorvaViaV2ViewModel(ViewModelCImpl.getSavedStateHandle(viewModelCImpl), appComponent.snapRepositoryProvider.get(), appComponent.journeyTrackerProvider.get(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.featureFeedbackHelperProvider), viewModelCImpl.insightDataRepositoryProvider.get(), app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)));
          case 168:
            return (T) snapinsights.InsightsConfigFactory.provide(appComponent.userPreferencesProvider.get(), appComponent.snapPreferenceProvider.get());
          case 169:
            return (T) new SnapInsightsViewModel(appComponent.snapRepositoryProvider.get(), appComponent.snapPreferenceProvider.get(), appComponent.userPreferencesProvider.get());
          case 170:
            // The split-install manager and the snap internal repository come from accessors on
            // this component, and the snap state comes from the activity component.
            return (T) new SnapInternalViewModel(viewModelCImpl.getSnapDatabaseUseCase(), viewModelCImpl.getSnapInternalRepository(), appComponent.snapPreferenceProvider.get(), viewModelCImpl.getSplitInstallManager(), activityCImpl.snapStateProvider.get());
          case 171:
            return (T) snapinternal.InternalRepositoryFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.snapRepositoryProvider.get());
          case 172:
            return (T) snapinternal.InternalServiceFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)));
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
            return (T) snapinsights.InsightsRepositoryFactory.provide(app.dashboard.di.ContextFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.snapRepositoryProvider.get(), appComponent.insightsSettingsProvider.get(), appComponent.userPreferencesProvider.get(), appComponent.snapPreferenceProvider.get(), appComponent.appSettingsProvider.get(), viewModelCImpl.insightsConfigStoreProvider.get());
          case 177:
            return (T) new SnapSetDoneViewModel(appComponent.snapPreferenceProvider.get(), appComponent.snapRepositoryProvider.get(), appComponent.dispatcherProvider.get());
          case 178:
            return (T) new SnapToggleConfirmViewModel(appComponent.dispatcherProvider.get(), viewModelCImpl.dashboardDataRepo.get());
          case 179:
            // The Health Connect client is fetched eagerly here, unlike cases 151 and 185.
            // Creating a TrackerViewModel therefore resolves the client immediately.
            return (T) new TrackerViewModel(appcontext.ApplicationFactory.provide(AppComponentImpl.getApplicationContextModule(appComponent)), appComponent.dispatcherProvider.get(), appComponent.healthConnectClientProvider.get(), appComponent.userPreferencesProvider.get(), appComponent.snapPreferenceProvider.get(), viewModelCImpl.getSnapFreemiumConfigUseCase(), viewModelCImpl.getElsaLorRepo(), viewModelCImpl.trackerStoreProvider.get(), dagger.internal.DoubleCheck.lazy(viewModelCImpl.ixraDexHelperProvider));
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
  }
}
