/*
 * Counterpart of PrimaryActionFactory that takes the NfcTagsApi from component.secondary()
 * instead.
 */
package ql0;

import app.calleza.NfcTagsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondaryActionFactory implements Factory<NfcTagsApi> {
  public static NfcTagsApi provide(ApplyAndPair component) {
    return Preconditions.d(component.secondary());
  }
}
