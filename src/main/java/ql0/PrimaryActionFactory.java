/*
 * Dagger provider for the NfcTagsApi from component.primary(), passed through Preconditions.d.
 */
package ql0;

import app.calleza.NfcTagsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrimaryActionFactory implements Factory<NfcTagsApi> {
  public static NfcTagsApi provide(ApplyAndPair component) {
    return Preconditions.d(component.primary());
  }
}
