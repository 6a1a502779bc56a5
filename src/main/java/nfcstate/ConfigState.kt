package nfcstate

import app.mellalor.model.MellaLorState

/**
 * Where an NFC tag type's settings config stands for `NfcActionViewModel.config`: loading, loaded (the tag
 * type's settings state) or failed.
 */
sealed class ConfigState {
    object Loading : ConfigState()

    data class Success(val config: MellaLorState) : ConfigState()

    object Error : ConfigState()
}
