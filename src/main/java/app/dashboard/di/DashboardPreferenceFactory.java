/*
 * Creates the DashboardV3Preference by passing a Context to
 * DashboardPreferenceModule.providePreference. Each get() asks the Context provider again.
 */
package app.dashboard.di;

import android.content.Context;

import com.obvivio.new_gen.DashboardV3Preference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardPreferenceFactory implements Factory<DashboardV3Preference> {
  private final DashboardPreferenceModule module;

  private final Provider<Context> contextProvider;

  public DashboardPreferenceFactory(DashboardPreferenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DashboardV3Preference get() {
    return providePreference(module, contextProvider.get());
  }

  public static DashboardV3Preference providePreference(DashboardPreferenceModule instance,
      Context context) {
    // checkNotNullFromProvides rejects a null preference with NullPointerException, so consumers
    // can rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.providePreference(context));
  }
}
