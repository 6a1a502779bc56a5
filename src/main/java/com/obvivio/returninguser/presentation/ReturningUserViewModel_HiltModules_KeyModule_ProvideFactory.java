/*
 * Supplies the Boolean from ReturningUserViewModelKeyModule.provide, boxing the static result on
 * every get call.
 */
package com.obvivio.returninguser.presentation;

public final class ReturningUserViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.d<Boolean> {
  @Override
  public Boolean get() {
    return provideMirrorUserEvents();
  }

  public static boolean provideMirrorUserEvents() {
    return ReturningUserViewModelKeyModule.provide();
  }
}
