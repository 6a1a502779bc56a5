/*
 * Dagger provider that builds a TagActionSource by handing all its arguments to factory.create,
 * then passing the result through Preconditions.d.
 */
package ql0;

import app.featureflags2.FeatureFlagPreferences;
import app.calleza.NfcTagsApi;

import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nfc.tags.TagActionSource;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ActionResultFactory implements Factory<TagActionSource> {
  public static TagActionSource provide(BaseBindingActivity factory,
      NfcActionPreference nfcActionPreference, FeatureFlagPreferences featureFlagPreferences,
      NfcTagsApi primaryApi, NfcTagsApi secondaryApi, CoroutineDispatcher dispatcher) {
    // primaryApi and secondaryApi share a type, so swapping them still compiles; keep this order.
    return Preconditions.d(factory.create(nfcActionPreference, featureFlagPreferences, primaryApi, secondaryApi, dispatcher));
  }
}
