/*
 * A Dagger factory that returns the boolean from
 * FreemiumExtensionViewModel_HiltModules_KeyModule.provide(), boxed on each get call.
 */
package com.obvivio.basic.freemium.ui.extension;

import dagger.internal.d;

public final class FreemiumExtensionViewModel_HiltModules_KeyModule_ProvideFactory implements d<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return FreemiumExtensionViewModel_HiltModules_KeyModule.provide();
  }
}
