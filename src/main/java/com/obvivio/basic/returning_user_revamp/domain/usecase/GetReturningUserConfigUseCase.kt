/*
 * Turns the repository's raw returning-user config for one variant into the UI model, or returns
 * null when the screen, profile or section block is missing. getReturningUserUIModel fetches the
 * response, builds two index-aligned section lists from the same entries and flattens the profile
 * data. The two private helpers convert CTAs and medical conditions along the way. Absent strings
 * become empty, absent flags become false and an absent weight becomes 0.0, so the model's fields
 * carry no nulls except the CTAs.
 */
package com.obvivio.basic.returning_user_revamp.domain.usecase

import com.obvivio.basic.returning_user_revamp.data.ReturningUserRepo
import medical.MedicalCondition
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig
import returninguserdata.ReturningUserConfigResponse

class GetReturningUserConfigUseCase(
    private val returningUserRepo: ReturningUserRepo
) {
    suspend fun getReturningUserUIModel(variant: String): ReturningUserConfig? {
        val returningUserConfig = returningUserRepo.getReturningUserConfig(variant)
        // If any one of the three blocks is missing, the whole result is null rather than a
        // partial screen, so callers must handle null; past this check the compiler treats all
        // three as non-null.
        if (returningUserConfig?.screenConfig == null || returningUserConfig.profileData == null || returningUserConfig.sectionConfigs == null) {
            return null
        }
        val cardSections = mutableListOf<ReturningUserConfig.CardSection>()
        val tabSections = mutableListOf<ReturningUserConfig.TabSection>()
        // Each section entry yields one card and one tab with the same sortOrder and sectionId, so
        // the two lists stay aligned by position; for example, the third entry becomes sortOrder 2
        // in both.
        returningUserConfig.sectionConfigs.forEachIndexed { index, cardSectionConfig ->
            cardSections.add(
                ReturningUserConfig.CardSection(
                    sortOrder = index,
                    sectionId = cardSectionConfig.sectionId.orEmpty(),
                    isMandatory = cardSectionConfig.isMandatory == true,
                    text = cardSectionConfig.text.orEmpty(),
                    imageUrl = cardSectionConfig.imageUrl.orEmpty(),
                    emptyState = ReturningUserConfig.CardSection.EmptyState(
                        imageUrl = cardSectionConfig.emptyState?.imageUrl.orEmpty(),
                        text = cardSectionConfig.emptyState?.text.orEmpty()
                    )
                )
            )
            tabSections.add(
                ReturningUserConfig.TabSection(
                    sortOrder = index,
                    sectionId = cardSectionConfig.sectionId.orEmpty(),
                    isMandatory = cardSectionConfig.isMandatory == true,
                    tabTitle = cardSectionConfig.tabTitle.orEmpty(),
                    bottomSheetTitle = cardSectionConfig.bottomSheetTitle.orEmpty(),
                    mandatoryMessage = cardSectionConfig.mandatoryMessage.orEmpty()
                )
            )
        }

        // Inside run the profile fields are read directly, and the return below exits
        // getReturningUserUIModel itself, not just the lambda.
        returningUserConfig.profileData.run {
            val medicalConditionUI = toMedicalConditions(medicalConditions)
            val selectedMedicalConditionUI = toMedicalConditions(selectedMedicalConditions)

            // Each language entry holds a single key/value pair
            val languagesUI = mutableMapOf<String, String>()
            // Only the first key and first value of each entry are kept; a later entry with an
            // already seen key overwrites the earlier value.
            languages?.forEach { entry ->
                languagesUI[entry.keys.first()] = entry.values.first()
            }
            return ReturningUserConfig(
                titleSmall = returningUserConfig.screenConfig.titleSmall.orEmpty(),
                titleBig = returningUserConfig.screenConfig.titleBig.orEmpty(),
                subTitle = returningUserConfig.screenConfig.subTitle.orEmpty(),
                imageUrl = returningUserConfig.screenConfig.imageUrl.orEmpty(),
                description = returningUserConfig.screenConfig.description.orEmpty(),
                primaryCta = returningUserConfig.screenConfig.primaryCta?.toCta2(),
                secondaryCta = returningUserConfig.screenConfig.secondaryCta?.toCta2(),
                bottomSheetCta = returningUserConfig.screenConfig.bottomSheetCta?.toCta2(),
                cardSections = cardSections,
                tabSections = tabSections,
                profileData = ReturningUserConfig.ProfileData(
                    languages = languagesUI,
                    medicalConditions = medicalConditionUI,
                    selectedLanguage = selectedLanguage.orEmpty(),
                    selectedMedicalConditions = selectedMedicalConditionUI,
                    currentWeight = currentWeight ?: 0.0,
                    selectedEmotionalHealth = selectedEmotionalHealth.orEmpty(),
                    emotionalHealth = emotionalHealth.orEmpty()
                )
            )
        }
    }

    /**
     * Copies the four CTA fields, with each missing one replaced by an empty string.
     */
    private fun ReturningUserConfigResponse.ScreenConfig.Cta2.toCta2(): ReturningUserConfig.Cta2 {
        return ReturningUserConfig.Cta2(
            bgColor = bgColor.orEmpty(),
            textColor = textColor.orEmpty(),
            text = text.orEmpty(),
            deeplink = deeplink.orEmpty()
        )
    }

    /**
     * A null list yields an empty list; order is kept, and tag and name are passed positionally
     * without defaults.
     */
    private fun toMedicalConditions(
        medicalConditions: List<ReturningUserConfigResponse.ProfileData.MedicalCondition>?
    ): List<MedicalCondition> {
        val medicalConditionList = mutableListOf<MedicalCondition>()
        medicalConditions?.forEach { medicalCondition ->
            medicalConditionList.add(
                MedicalCondition(
                    medicalCondition.tag, medicalCondition.name
                )
            )
        }
        return medicalConditionList
    }
}
