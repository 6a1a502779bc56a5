/*
 * Supplies, as a boxed Boolean from get, the value returned by RuleChecker.provide.
 */
package com.obvivio.basic.growth_triggers;

import dagger.internal.Factory;

public final class GrowthTriggerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static boolean provide() {
        return RuleChecker.provide();
    }
}
