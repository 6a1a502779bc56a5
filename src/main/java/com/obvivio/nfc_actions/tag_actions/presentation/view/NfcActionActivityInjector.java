package com.obvivio.nfc_actions.tag_actions.presentation.view;

/**
 * Implemented by the activity component. NfcActionActivityBase.inject() casts generatedComponent()
 * to this type.
 */
public interface NfcActionActivityInjector {

    void injectNfcActionActivity(NfcActionActivity nfcActionActivity);
}
