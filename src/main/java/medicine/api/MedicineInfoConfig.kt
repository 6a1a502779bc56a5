/*
 * Gson model for the config returned by saveKeyNames: an optional medicine_info_config holding an
 * optional list of UI items. Each item carries header text, an image URL, an identifier and list
 * strings. Every field is nullable with a null default.
 */
package medicine.api

import com.google.gson.annotations.SerializedName

data class MedicineInfoConfig(
    @SerializedName("medicine_info_config")
    val medicineInfoConfig: MedicineUiInfo? = null
) {
    data class MedicineUiInfo(
        @SerializedName("medicine_ui_info")
        val medicineUiInfo: List<MedicineUiInfoItem>? = null
    )

    data class MedicineUiInfoItem(
        @SerializedName("header_text")
        val headerText: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName("identifier")
        val identifier: String? = null,
        @SerializedName("list_items")
        val listItems: List<String>? = null
    )
}
