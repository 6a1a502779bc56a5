/*
 * A Dagger factory that returns the boolean from
 * SPCPCallSuccessViewModel_HiltModules_KeyModule.provide(), boxed on each get.
 */
package com.obvivio.basic.free_consultations.sp_cp.presentation.viewmodel;

import dagger.internal.d;

public final class SPCPCallSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements d<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SPCPCallSuccessViewModel_HiltModules_KeyModule.provide();
  }
}
