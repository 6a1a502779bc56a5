package medicine.api

/**
 * Every field is nullable with a null default, so keys missing from the JSON leave the fields null
 * instead of failing.
 */
data class MedicineInfoConfig(
    @ed.c("medicine_info_config")
    val medicineInfoConfig: MedicineUiInfo? = null
) {
    data class MedicineUiInfo(
        @ed.c("medicine_ui_info")
        val medicineUiInfo: List<MedicineUiInfoItem>? = null
    )

    data class MedicineUiInfoItem(
        @ed.c("header_text")
        val headerText: String? = null,
        @ed.c("image_url")
        val imageUrl: String? = null,
        @ed.c("identifier")
        val identifier: String? = null,
        @ed.c("list_items")
        val listItems: List<String>? = null
    )
}
