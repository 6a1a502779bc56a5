package com.obvivio.basic;

import androidx.lifecycle.SavedStateHandle;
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
import com.obvivio.basic.expert_selection.paid_user.viewmodel.CoachCallPreferenceViewModel;
import com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel;
import com.obvivio.basic.freemium.ui.locking.FreemiumLockViewModel;
import com.obvivio.basic.freemium.ui.stats.FreemiumStatsViewModel;
import com.obvivio.basic.growth_triggers.GrowthTriggerViewModel;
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
import com.obvivio.healthconnect.presentation.viewModel.HealthConnectConnectionViewModel;
import com.obvivio.lordevel.domain.IFEatingWindowUseCase;
import com.obvivio.lordevel.presentation.viewmodels.IFHomeViewModel;
import com.obvivio.lordevel.presentation.viewmodels.IFStartEndViewModel;
import com.obvivio.mealtype.MealTypeHelper;
import com.obvivio.mealtype.data.remote.IxraDexApiService;
import com.obvivio.moretab.viewmodel.MoreTabViewModel;
import com.obvivio.new_gen.path.PathViewModel;
import com.obvivio.new_gen.timeline.TimelineUseCase;
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;
import com.obvivio.onboarding_growth_flow.returning_user_v2.CoachBusyViewModel;
import com.obvivio.cyronor.presentation.viewmodel.LandingScreenViewModel;
import com.obvivio.gardelin.presentation.GardeLinViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel;
import com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel;
import com.obvivio.snap.user_edu.presentation.manual.DorvaTraUserEducationViewModel;
import com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel;

/**
 * Holds the providers for every view model in this component, plus the APIs, repositories and use
 * cases those view models draw on.
 */
public final class ObviVioComponent {

  /**
   * One instance is built per view-model scope. Every SwitchingProvider it creates receives this
   * same instance along with the parent and activity components.
   */
  private static final class ViewModelCImpl extends ViewModelComponentBase {

    dagger.internal.Provider<FoodLogsViewModel> foodLogsViewModelProvider;

    dagger.internal.Provider<PathViewModel> pathViewModelProvider;

    dagger.internal.Provider<freemium.api.FreemiumApi> freemiumApiProvider;

    dagger.internal.Provider<phototaggingrepo.GardeLinRepository> gardeLinRepositoryProvider;

    dagger.internal.Provider<freemiumdata.FreemiumExtensionRepository> freemiumExtensionRepositoryProvider;

    dagger.internal.Provider<gardelin.GardeLinApi> gardeLinApiProvider;

    dagger.internal.Provider<freemiumusecase.FreemiumExtensionUseCase> freemiumExtensionUseCaseProvider;

    dagger.internal.Provider<GardeLinViewModel> gardeLinViewModelProvider;

    dagger.internal.Provider<FreemiumExtensionViewModel> freemiumExtensionViewModelProvider;

    dagger.internal.Provider<freemiumdata.FreemiumLockRepository> freemiumLockRepositoryProvider;

    dagger.internal.Provider<FreemiumLockViewModel> freemiumLockViewModelProvider;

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

    /**
     * This alias is the component passed to each SwitchingProvider, so providers created here
     * point back to this instance.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final AppComponentImpl parentComponent;

    private final ActivityCImpl activityCImpl;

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

  }
}
