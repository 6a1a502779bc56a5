/*
 * Immutable holders for one screen's configuration: the top-level model groups texts, image URLs,
 * three nullable Cta entries, lists of card and tab sections, and profile data. As data classes,
 * they compare by value and change only by making a copy.
 */
package returninguser

import java.util.LinkedHashMap
import medical.MedicalCondition

/**
 * Only the three Cta fields may be null; the other fields always hold a value.
 */
data class ReturningUserConfigUIModel(
    val titleSmall: String,
    val titleBig: String,
    val subTitle: String,
    val imageUrl: String,
    val description: String,
    val primaryCta: Cta?,
    val secondaryCta: Cta?,
    val bottomSheetCta: Cta?,
    val cardSections: List<CardSection>,
    val tabSections: List<TabSection>,
    val profileData: ProfileData
) {
    data class CardSection(
        val sectionIndex: Int,
        val sectionId: String,
        val isMandatory: Boolean,
        val text: String,
        val imageUrl: String,
        val emptyState: EmptyState
    ) {
        /**
         * Each CardSection carries its own EmptyState image and text.
         */
        data class EmptyState(
            val imageUrl: String,
            val text: String
        )
    }

    data class Cta(
        val bgColor: String,
        val textColor: String,
        val text: String,
        val deeplink: String
    )

    /**
     * Pairs the available options with the current selections. The LinkedHashMap keeps languages
     * in insertion order.
     */
    data class ProfileData(
        val languageMap: LinkedHashMap<String, String>,
        val medicalConditions: List<MedicalCondition>,
        val selectedLanguage: String?,
        val selectedMedicalCondition: List<MedicalCondition>,
        val currentWeight: Double?,
        val selectedEmotionalConditions: List<String>,
        val emotionalConditions: List<String>,
    )

    /**
     * Shares CardSection's index, id and mandatory flag.
     */
    data class TabSection(
        val tabIndex: Int,
        val sectionId: String,
        val isMandatory: Boolean,
        val tabTitle: String,
        val bottomSheetTitle: String,
        val mandatoryMessage: String
    )
}
