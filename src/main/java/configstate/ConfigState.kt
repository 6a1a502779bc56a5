package configstate

import com.obvivio.nfc_actions.tag_actions.data.model.CalviTraSettingsDataItem

/**
 * Where the tag settings screen's config stands. [type] names the kind of state, so content keyed
 * on it animates only when the kind changes.
 */
sealed class ConfigState(val type: String) {
    object Loading : ConfigState("loading")

    data class MellaLor(val config: CalviTraSettingsDataItem) : ConfigState("water_tag")

    object Error : ConfigState("error")
}
