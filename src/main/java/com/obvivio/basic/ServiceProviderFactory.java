/*
 * Supplies a GarbeRioActions from a HelperProvidesModule each time get is called, with no caching
 * in the factory itself.
 */
package com.obvivio.basic;

import app.garberio.GarbeRioActions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that delegates to the module's provideHelper.
 */
public final class ServiceProviderFactory implements Factory<GarbeRioActions> {
    @Override
    public GarbeRioActions get() {
        return provideInstance(module);
    }

    private final HelperProvidesModule module;

    public ServiceProviderFactory(HelperProvidesModule module) {
        this.module = module;
    }

    /**
     * Static so it can be called without a factory instance; a null from provideHelper fails here
     * instead of being injected.
     */
    public static GarbeRioActions provideInstance(HelperProvidesModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHelper());
    }

}
