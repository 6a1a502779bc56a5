package com.obvivio.fa

import kotlinx.coroutines.flow.map

/**
 * Flow that emits the existing user's current consent state each time the consent preference changes.
 */
fun FaPreference.existingUserConsentAsFlow() =
  getPrefChangedListenerAsFlow("terms_consent_existing_user_v2").map {
    // Reads the current value on each change signal rather than using the emitted item.
    isTermsConsentExistingUserV2()
  }
