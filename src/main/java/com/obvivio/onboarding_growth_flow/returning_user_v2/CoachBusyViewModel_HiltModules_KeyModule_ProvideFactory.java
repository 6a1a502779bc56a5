/*
 * Supplies the Boolean from CoachBusyFlags.provide, boxing the static result on every get call.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2;

public final class CoachBusyViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.d<Boolean> {
    @Override
    public Boolean get() {
        return provideAvoid();
    }

    public static boolean provideAvoid() {
        return CoachBusyFlags.provide();
    }
}
