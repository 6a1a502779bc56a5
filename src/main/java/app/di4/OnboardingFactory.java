/*
 * Dagger factory for the returning-user onboarding handler. Each get calls the module again, and a
 * null from the module fails in checkNotNullFromProvides. The static provideOnboarding can be
 * called directly without a factory instance.
 */
package app.di4;

import com.obvivio.basic.onboarding.ReturningUserOnboardingHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingFactory implements Factory<ReturningUserOnboardingHandler> {
    private final ServiceProvider module;

    public OnboardingFactory(ServiceProvider module) {
        this.module = module;
    }

    @Override
    public ReturningUserOnboardingHandler get() {
        return provideOnboarding(module);
    }

    public static ReturningUserOnboardingHandler provideOnboarding(ServiceProvider module) {
        return Preconditions.checkNotNullFromProvides(module.provideReturningUserOnboardingHandler());
    }
}
