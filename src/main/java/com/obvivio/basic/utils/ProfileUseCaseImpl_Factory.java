/*
 * Builds ProfileUseCaseImpl objects from an Application, a Profile and OnboardingPreferences. Each
 * get reads all three providers and constructs a new ProfileUseCaseImpl through newInstance, so
 * this factory never hands out the same object twice. The factory itself is obtained only through
 * create, while newInstance lets callers build one straight from values.
 */
package com.obvivio.basic.utils;

import android.app.Application;

import com.obvivio.basic.persistence.OnboardingPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileUseCaseImpl_Factory implements Factory<ProfileUseCaseImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<OnboardingPreferences> profileObPreferenceProvider;

  private final Provider<Profile> profileProvider;

  private ProfileUseCaseImpl_Factory(Provider<Application> applicationProvider,
      Provider<Profile> profileProvider, Provider<OnboardingPreferences> profileObPreferenceProvider) {
    this.applicationProvider = applicationProvider;
    this.profileProvider = profileProvider;
    this.profileObPreferenceProvider = profileObPreferenceProvider;
  }

  public static ProfileUseCaseImpl_Factory create(Provider<Application> applicationProvider,
      Provider<Profile> profileProvider, Provider<OnboardingPreferences> profileObPreferenceProvider) {
    return new ProfileUseCaseImpl_Factory(applicationProvider, profileProvider, profileObPreferenceProvider);
  }

  public static ProfileUseCaseImpl newInstance(Application application, Profile profile,
      OnboardingPreferences profileObPreference) {
    // Arguments reach the constructor in the order application, profile, preferences.
    return new ProfileUseCaseImpl(application, profile, profileObPreference);
  }

  @Override
  public ProfileUseCaseImpl get() {
    return newInstance(applicationProvider.get(), profileProvider.get(), profileObPreferenceProvider.get());
  }
}
