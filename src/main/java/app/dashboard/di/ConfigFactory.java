/*
 * Supplies a DashboardRepository by handing the DashboardDiModule and four dependencies to the
 * module's provideDashboardRepository. Each get() asks the four providers for their values in this
 * order: remote service, dashboard preference, feature flags, then last-sync preference. It then
 * passes them to the static method, where Dagger's checkNotNullFromProvides turns a null result
 * into a NullPointerException.
 */
package app.dashboard.di;

import app.dashboard.sync2.DashboardRepository;
import app.featureflags2.FeatureFlagPreferences;

import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.new_gen.DashboardV3Preference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import remote.DashboardRemoteService;

public final class ConfigFactory implements Factory<DashboardRepository> {
  private final DashboardDiModule module;

  private final Provider<DashboardRemoteService> remoteServiceProvider;

  private final Provider<DashboardV3Preference> preferenceProvider;

  private final Provider<FeatureFlagPreferences> featureFlagPreferencesProvider;

  private final Provider<LastSyncPreference> lastSyncPreferenceProvider;

  public ConfigFactory(DashboardDiModule module,
      Provider<DashboardRemoteService> remoteServiceProvider,
      Provider<DashboardV3Preference> preferenceProvider,
      Provider<FeatureFlagPreferences> featureFlagPreferencesProvider,
      Provider<LastSyncPreference> lastSyncPreferenceProvider) {
    this.module = module;
    this.remoteServiceProvider = remoteServiceProvider;
    this.preferenceProvider = preferenceProvider;
    this.featureFlagPreferencesProvider = featureFlagPreferencesProvider;
    this.lastSyncPreferenceProvider = lastSyncPreferenceProvider;
  }

  @Override
  public DashboardRepository get() {
    // The providers are read on every call, not in the constructor, so whether repositories or
    // their dependencies are shared depends on what each Provider returns.
    return provideDashboardRepository(module, remoteServiceProvider.get(), preferenceProvider.get(), featureFlagPreferencesProvider.get(), lastSyncPreferenceProvider.get());
  }

  /**
   * Callers that already hold the instances can use this static entry point without building the
   * factory. It does nothing beyond the module call and the null check.
   */
  public static DashboardRepository provideDashboardRepository(DashboardDiModule instance,
      DashboardRemoteService remoteService, DashboardV3Preference preference,
      FeatureFlagPreferences featureFlagPreferences, LastSyncPreference lastSyncPreference) {
    // checkNotNullFromProvides throws if the module returns null, so a null repository never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardRepository(remoteService, preference, featureFlagPreferences, lastSyncPreference));
  }
}
