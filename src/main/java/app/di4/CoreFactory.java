/*
 * Dagger factory that supplies a CoroutineHelper by asking the module on every get.
 * checkNotNullFromProvides throws if the module returns null, and nothing is cached here.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.res2.CoroutineHelper;

public final class CoreFactory implements Factory<CoroutineHelper> {
    private final ServiceProvider module;

    public CoreFactory(ServiceProvider module) {
        this.module = module;
    }

    @Override
    public CoroutineHelper get() {
        return provideCore(module);
    }

    public static CoroutineHelper provideCore(ServiceProvider module) {
        return Preconditions.checkNotNullFromProvides(module.provideCoroutineHelper());
    }
}
