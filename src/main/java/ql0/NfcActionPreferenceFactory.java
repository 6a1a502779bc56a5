/*
 * Dagger provider that returns component.getPreference() as the NfcActionPreference, passed
 * through Preconditions.d.
 */
package ql0;

import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NfcActionPreferenceFactory implements Factory<NfcActionPreference> {
  public static NfcActionPreference provide(Answer component) {
    return Preconditions.d(component.getPreference());
  }
}
