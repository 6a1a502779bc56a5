/*
 * Supplies, as a boxed Boolean from get, the value returned by AddRenmeNexKeyModule.provide.
 */
package com.obvivio.basic.renmenex.presentation;

public final class AddRenmeNexViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static boolean provide() {
        return AddRenmeNexKeyModule.provide();
    }
}
