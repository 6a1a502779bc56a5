/*
 * Dagger factory that hands out the module's onboarding preferences on each get. It delegates to
 * the static providePersistence, which rejects a null result through checkNotNullFromProvides.
 */
package app.di4;

import com.obvivio.basic.persistence.OnboardingPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceFactory implements Factory<OnboardingPreferences> {
    private final ServiceProvider module;

    public PersistenceFactory(ServiceProvider module) {
        this.module = module;
    }

    @Override
    public OnboardingPreferences get() {
        return providePersistence(module);
    }

    public static OnboardingPreferences providePersistence(ServiceProvider module) {
        return Preconditions.checkNotNullFromProvides(module.provideOnboardingPreferences());
    }
}
