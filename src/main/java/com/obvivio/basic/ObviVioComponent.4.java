package com.obvivio.basic;
import android.content.ClipboardManager;
import androidx.lifecycle.SavedStateHandle;
import com.obvivio.app_maintenance.AppMaintenanceViewModel;
import com.obvivio.app_maintenance.data.AppMaintenanceRepository;
import com.obvivio.basic.assistant.database.AssistantMessageViewModel;
import com.obvivio.basic.billing.presentation.viewmodel.UserChoiceBillingViewModel;
import com.obvivio.basic.ralritix.domain.usecase.GetCallSlotUseCase;
import com.obvivio.basic.ralritix.domain.usecase.GetCoachesUseCase;
import com.obvivio.basic.ralritix.domain.usecase.GetSuccessConfigUseCase;
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel;
import com.obvivio.basic.dashboard.new_gen.usecase.FreemiumDataUseCase;
import com.obvivio.basic.freemium.ui.extension.FreemiumExtensionViewModel;
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel;
import com.obvivio.basic.returning_user_revamp.domain.usecase.GetReturningUserConfigUseCase;
import com.obvivio.basic.utils.ProfileUseCaseDi;
import com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel;
import com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel;
import com.obvivio.food_ui.food_logs.domain.SnapHookUseCase;
import com.obvivio.food_ui.food_logs.view.FoodLogsViewModel;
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
import com.obvivio.snap.home.presentation.SnapToggleConfirmViewModel;
import com.obvivio.snap.insights.presentation.TorvaViaV2ViewModel;
import com.obvivio.snap.insights.presentation.SnapInsightsViewModel;
import com.obvivio.snap.internal_dashboard.domain.GetSavedItemsUseCase;
import com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel;
import com.obvivio.snap.manual_snap.domain.usecase.ImageSegmentationUseCase;
import com.obvivio.snap.manual_snap.domain.usecase.SearchFoodsUseCase;
import com.obvivio.snap.manual_snap.domain.usecase.UploadManualFoodsUseCase;
import com.obvivio.snap.onboarding.domain.GetMireVikConfigUseCase;
import com.obvivio.snap.onboarding.domain.SnapLogsUploadUseCase;
import com.obvivio.snap.onboarding.presentation.MireVikViewModel;
import com.obvivio.snap.review.domain.EditFoodUseCase;
import com.obvivio.snap.review.domain.ImageCacheUseCase;
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel;
import com.obvivio.snap.set_done.SnapSetDoneViewModel;
import com.obvivio.snap.user_edu.domain.usecases.GetAutoUserEducationUseCase;
import com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel;
import com.obvivio.snap.user_edu.presentation.UserEducationViewModel;

public final class ObviVioComponent {

    /**
     * One instance of this class backs one view-model scope. Every provider field stays null until
     * its initialize method has run, so nothing may call get() on a field before that.
     */
    private static final class ViewModelCImpl extends ViewModelComponentBase {
        /**
         * The provider fields are package-private and not final because the initialize methods
         * assign them after construction, not in field initializers.
         */
        dagger.internal.Provider<healthlogdomain.RenmeNexRepository> renmeNexRepositoryProvider;
        dagger.internal.Provider<FoodLogsViewModel> foodLogsViewModelProvider;
        dagger.internal.Provider<MireVikViewModel> mireVikViewModelProvider;
        dagger.internal.Provider<com.obvivio.basic.renmenex.presentation.RenmeNexViewModel> renmeNexViewModelProvider;
        dagger.internal.Provider<extensiondata.ExtensionDataSource> extensionDataSourceProvider;
        dagger.internal.Provider<SnapPrivacySheetViewModel> snapPrivacySheetViewModelProvider;
        dagger.internal.Provider<AppMaintenanceRepository> appMaintenanceRepositoryProvider;
        dagger.internal.Provider<extensionrepo.ExtensionRepository> extensionRepositoryProvider;
        dagger.internal.Provider<snapreviewdata.SnapReviewRepository> snapReviewRepositoryProvider;
        dagger.internal.Provider<AppMaintenanceViewModel> appMaintenanceViewModelProvider;
        dagger.internal.Provider<extensiondomain.GetExtensionUseCase> getExtensionUseCaseProvider;
        dagger.internal.Provider<SnapReviewViewModel> snapReviewViewModelProvider;
        dagger.internal.Provider<AssistantMessageViewModel> assistantMessageViewModelProvider;
        dagger.internal.Provider<FreemiumExtensionViewModel> freemiumExtensionViewModelProvider;
        dagger.internal.Provider<SnapSetDoneViewModel> snapSetDoneViewModelProvider;
        dagger.internal.Provider<SnapToggleConfirmViewModel> snapToggleConfirmViewModelProvider;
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
        dagger.internal.Provider<SnapHookUseCase> snapHookUseCaseProvider;
        dagger.internal.Provider<SnapInternalViewModel> snapInternalViewModelProvider;
        /**
         * Holds this instance so it can be handed to each SwitchingProvider below along with the
         * app and activity-retained components.
         */
        private final ViewModelCImpl viewModelCImpl = this;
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
        private final SavedStateHandle savedStateHandle;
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
            return new snaplogs.FetchSnapLogsUseCase(appcontext.ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)), appComponentImpl.apiServiceProvider.get());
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
            return new SnapLogsUploadUseCase(appcontext.ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)), mireVikRepository(), snapDatabaseProvider.get());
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
            return snaponboardingdi.MireVikRepositoryFactory.provide(appcontext.ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)), appComponentImpl.mireVikStoreProvider.get(), appComponentImpl.apiServiceProvider.get());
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
            return new GetMireVikConfigUseCase(appcontext.ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)), mireVikRepository(), appComponentImpl.featureConfigProvider.get());
        }

        GetSuccessConfigUseCase getSuccessConfigUseCase() {
            return new GetSuccessConfigUseCase(appComponentImpl.featureConfigProvider.get(), ralriTixRepo());
        }

        /**
         * This receives the Application object rather than a Context, through the same application
         * context module used elsewhere in this class.
         */
        GetWelcomeDataUseCase getWelcomeDataUseCase() {
            return new GetWelcomeDataUseCase(appcontext.ApplicationFactory.provideApplication(AppComponentImpl.applicationContextModule(appComponentImpl)), welcomeRepositoryProvider.get());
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
            return imageanalysisdi.ImageAnalyzerFactory.provide(imageAnalysisModule, appcontext.ContextFactory.provideContext(AppComponentImpl.applicationContextModule(appComponentImpl)));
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
    }
}
