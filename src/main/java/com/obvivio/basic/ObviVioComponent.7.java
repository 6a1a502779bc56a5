package com.obvivio.basic;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import analytics.AnalyticsModule;
import api.di.RepositoryProvider;
import api.module.ApiRepositoryModule;
import app.di.modules.AppModule;
import app.assistant.di.RiaApiProvider;
import app.assistant.di.QuariRioRepoProvider;
import billing.BillingModule;
import builders.ActivityBuilder;
import builders.ActivityRetainedBuilder;
import builders.FragmentBuilder;
import builders.ViewModelBuilder;
import chat.ChatModule;
import coach.CoachApiModule;
import coach.CoachRepositoryModule;
import common.CommonModule;
import config.ConfigModule;
import app.di.contacts.InsightModule;
import freemium.core.di.CoreServiceProvider;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.dashboard.di.DashboardDiModule;
import app.calnelor.di.CalneLorRepoModule;
import app.calnelor.di.PelmeTorModule;
import app.di.providers.EscalationRepositoryFactory;
import factories.ViewModelFactories;
import app.di.factory.ServiceComponent;
import di.modules.FoodModule;
import freemium.di.FreemiumApiServiceProvider;
import freemium.di.FreemiumLockModule;
import freemium.di.FreemiumRepositoryModule;
import freemium2.FreemiumFactory;
import goals.GoalsModule;
import managers.SavedStateHandleHolder;
import meal.MealApiModule;
import meal.MealRepositoryModule;
import meal.MealUseCaseModule;
import media.MediaModule;
import model.provider.ModelProvider;
import network.NetworkModule;
import app.path.di.PathModule;
import app.di.PersistenceModule;
import plans.PlansModule;
import app.profile.di.ProfileRepositoryProvider;
import app.provider.ProviderFactory;
import app.factory.FenlalioApiProvider;
import app.rating.di.RatingModule;
import app.di.renderer.UserEducationRepoFactory;
import scale.ScaleModule;
import settings.SettingsModule;
import app.garberio.ui.FragmentFieldSetter;
import app.garberio.ui.GarbeRioFragmentFieldSetter;
import app.garberio.ui.GarbeRioUserInfoFragment;
import snap.di.SnapDataModule;
import lorviro.LorviRoModule;
import app.tagging.di.TagRepositoryFactory;
import tracker.TrackerApiModule;
import tracker.TrackerPreferenceModule;
import tracker.TrackerRepositoryModule;
import tracker.TrackerUseCaseModule;
import user.UserModule;
import viewmodel.ViewModelLifecycle;
import app.weighttracker.api.WeightTrackerApiProvider;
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
import com.obvivio.basic.utils.ProfileUseCaseDi;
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
 * Hand-written mirror of a Dagger-generated component: nested builders create the scope chain app
 * → activity-retained → activity → fragment, plus view-model components from the retained scope.
 * Each level keeps references to every enclosing level, so a child component never outlives the
 * objects it was built from.
 */
public final class ObviVioComponent {

  /**
   * Per-activity component. Most inject methods here have empty bodies, so those activities get no
   * member injection from this class; adding a field injection means filling in the matching
   * method, not just declaring the field.
   */
  private static final class ActivityComponentImpl extends ActivityComponentBase {
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Module instances are passed in by ActivityComponentBuilder.build, which always creates fresh
     * ones, so each activity gets its own module state.
     */
    private final ActivityModuleA activityModule;

    private final ActivityModuleB fragmentModule;

    @Override
    public void injectNfcActionActivity(NfcActionActivity activity) {
    }

    @Override
    public void injectIFStartEndActivity(IFStartEndActivity activity) {
    }

    @Override
    public void injectUserChoiceBillingDeeplinkActivity(UserChoiceBillingDeeplinkActivity activity) {
    }

    @Override
    public void injectCalneLorFenlalioActivity(CalneLorFenlalioActivity activity) {
    }

    @Override
    public void injectAppsAndDevicesLandingActivity(AppsAndDevicesLandingActivity activity) {
    }

    @Override
    public void injectCallSchedulerActivity(CallSchedulerActivity activity) {
    }

    @Override
    public void injectHealthConnectV2TestingActivity(HealthConnectV2TestingActivity activity) {
    }

    @Override
    public void injectReturningUserActivity(ReturningUserActivity activity) {
    }

    @Override
    public void injectSnapHomeActivity(SnapHomeActivity activity) {
    }

    @Override
    public void injectHeartRateMainActivity(HeartRateMainActivity activity) {
    }

    @Override
    public void injectSnapReviewActivity(SnapReviewActivity activity) {
    }

    @Override
    public void injectReturningUserActivityV2(ReturningUserActivityV2 activity) {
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
    public void injectZenveTecActivity(ZenveTecActivity activity) {
    }

    /**
     * Delegates to injectSchedulerLandingActivity on the base type, so SchedulerLandingActivity is
     * injected through that method rather than through an empty body like its siblings.
     */
    @Override
    public void injectSchedulerLandingActivity2(SchedulerLandingActivity activity) {
      injectSchedulerLandingActivity(activity);
    }

    @Override
    public void injectAppsAndDevicesActivity(AppsAndDevicesActivity activity) {
    }

    @Override
    public void injectWorkoutPlanActivity(WorkoutPlanActivity activity) {
    }

    @Override
    public void injectManualWeightLogEntryActivity(ManualWeightLogEntryActivity activity) {
    }

    @Override
    public void injectCalorieBudgetEditActivity(CalorieBudgetEditActivity activity) {
    }

    @Override
    public void injectNewGenHomeActivity(NewGenHomeActivity activity) {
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
    public void injectDraraRoDisableWarningActivity(DraraRoDisableWarningActivity activity) {
    }

    @Override
    public void injectDiyWebPaymentActivityV2(DiyWebPaymentActivityV2 activity) {
    }

    @Override
    public void injectHealthConnectPermissionsRationaleActivity(
        HealthConnectPermissionsRationaleActivity activity) {
    }

    @Override
    public void injectAccessContactsBookActivity(AccessContactsBookActivity activity) {
    }

    @Override
    public void injectCgmMainActivity(CgmMainActivity activity) {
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
       * Only 0 and 1 are handled in get(); any other value fails with AssertionError on first use,
       * not at construction.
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
  private static final class FragmentComponentImpl extends FragmentComponentBase {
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
    public ViewModelFactories.InternalFactoryFactory getActivityComponent() {
      return activityComponent.getHost();
    }

    @Override
    public void injectGarbeRioSuccessFragment(GarbeRioSuccessFragment fragment) {
      injectGarbeRioSuccessFragmentMembers(fragment);
    }

    @Override
    public void injectFreeCallSlotBookingFragment(FreeCallSlotBookingFragment fragment) {
    }

    @Override
    public void injectGarbeRioUserInfoFragment(GarbeRioUserInfoFragment fragment) {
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
    public void injectUpdatedMealDistributionFragment(UpdatedMealDistributrionFragment fragment) {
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
  private static final class ActivityComponentBuilder implements ActivityBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder setActivity(Activity activity) {
      // Null is rejected when set, so a null activity fails here and not later inside build.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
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
  private static final class InjectorFactory implements ViewModelBuilder {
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
    public InjectorFactory setViewModelModule(ViewModelLifecycle viewModelLifecycle) {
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
    public ViewModelComponentBase build() {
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
  private static final class FragmentComponentBuilder implements FragmentBuilder {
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
    public FragmentComponentBuilder setFragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponentBase build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Builds the retained component that survives configuration changes. A SavedStateHandleHolder is
   * required; build fails with an error naming that type if none was set.
   */
  private static final class ActivityRetainedComponentBuilder implements ActivityRetainedBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponent;

    @Override
    public ActivityRetainedComponentBase build() {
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
}
