/*
 * Supplies a WeightGoalRepository by calling provideProfileUseCase on a ProfileUseCaseDi module
 * with an Application, a Profile and OnboardingPreferences. Every get reads all three providers
 * afresh and calls the module again, so whether the same repository comes back is up to the
 * module. The static provideProfileUseCase passes the module's result through Preconditions.d
 * before returning it, and can also be called directly with ready values. Instances are obtained
 * only through create, since the constructor is private.
 */
package com.obvivio.basic.utils;

import android.app.Application;

import com.obvivio.basic.persistence.OnboardingPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.weight.goal.WeightGoalRepository;

public final class ProfileUseCaseDi_ProvideProfileUseCaseFactory implements Factory<WeightGoalRepository> {
  private final Provider<Application> applicationProvider;

  private final ProfileUseCaseDi module;

  private final Provider<OnboardingPreferences> profileObPreferenceProvider;

  private final Provider<Profile> profileProvider;

  private ProfileUseCaseDi_ProvideProfileUseCaseFactory(ProfileUseCaseDi module,
      Provider<Application> applicationProvider, Provider<Profile> profileProvider,
      Provider<OnboardingPreferences> profileObPreferenceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.profileProvider = profileProvider;
    this.profileObPreferenceProvider = profileObPreferenceProvider;
  }

  public static ProfileUseCaseDi_ProvideProfileUseCaseFactory create(ProfileUseCaseDi module,
      Provider<Application> applicationProvider, Provider<Profile> profileProvider,
      Provider<OnboardingPreferences> profileObPreferenceProvider) {
    return new ProfileUseCaseDi_ProvideProfileUseCaseFactory(module, applicationProvider, profileProvider, profileObPreferenceProvider);
  }

  public static WeightGoalRepository provideProfileUseCase(ProfileUseCaseDi instance,
      Application application, Profile profile, OnboardingPreferences profileObPreference) {
    return Preconditions.d(instance.provideProfileUseCase(application, profile, profileObPreference));
  }

  @Override
  public WeightGoalRepository get() {
    // The providers are read in the order application, profile, preferences, matching the module
    // method's parameters.
    return provideProfileUseCase(module, applicationProvider.get(), profileProvider.get(), profileObPreferenceProvider.get());
  }
}
