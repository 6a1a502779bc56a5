/*
 * Sealed state type whose only case carries a MellaLorConfig as its settings.
 */
package app.mellalor.model

import mellalor.MellaLorConfig

sealed class MellaLorState {
    data class MellaLorSettings(val mellaLorConfig: MellaLorConfig): MellaLorState()
}
