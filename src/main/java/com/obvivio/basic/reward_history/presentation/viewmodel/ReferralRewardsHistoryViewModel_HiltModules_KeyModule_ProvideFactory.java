/*
 * Supplies a Boolean by delegating to the static provideFlag of
 * ReferralRewardsHistoryViewModel_HiltModules_KeyModule, and get() boxes each result it returns.
 */
package com.obvivio.basic.reward_history.presentation.viewmodel;

import dagger.internal.Factory;

public final class ReferralRewardsHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlag();
  }

  public static boolean provideFlag() {
    return ReferralRewardsHistoryViewModel_HiltModules_KeyModule.provideFlag();
  }
}
