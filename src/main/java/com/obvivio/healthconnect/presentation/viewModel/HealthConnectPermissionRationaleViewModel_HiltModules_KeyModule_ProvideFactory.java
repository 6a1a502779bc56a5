/*
 * Supplies a Boolean binding: get() boxes the primitive from provideFlagValue(), which just
 * returns HealthConnectPermissionRationaleViewModelKeyModule.provide().
 */
package com.obvivio.healthconnect.presentation.viewModel;

public final class HealthConnectPermissionRationaleViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlagValue();
  }

  public static boolean provideFlagValue() {
    return HealthConnectPermissionRationaleViewModelKeyModule.provide();
  }
}
