/*
 * Data class that holds CTA card configs with edit preference groups, so equality compares both
 * lists.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

data class DiyEditPrefResponse(
    @SerializedName("cta_card_config_list")
    var ctaCardConfigList: List<CtaCardConfig>,

    @SerializedName("edit_preference_groups")
    var editPreferenceGroups: List<EditPreferenceGroup>
)
