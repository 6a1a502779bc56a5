/*
 * Converts guide data between API models and UI state in both directions. Selection data becomes a
 * sorted list of guide type cards and, for one chosen guide, a follow-up screen of option chips
 * plus a text field, prefilled from saved answers. Guide content becomes a header, one card per
 * section and a footer. Going back, chip and text state is packed into a CurrentGuideType, and
 * toggleChipSelection rewrites chip state for single- or multi-select before that packing. Status
 * mapping and the generating dialog text sit alongside these.
 */
package app.guide.ui2

import android.content.Context
import ai.dietplan.GuideStatusData
import app.extensions.isNotNullOrBlank
import com.obvivio.basic.R
import app.guide.ui.ChipUIData
import app.guide.ui.GeneratingUIData
import app.guide.ui.GuideCardUIData
import app.guide.ui.GuideContentItem
import app.guide.ui.GuideContentUIData
import app.guide.ui.GuideFollowUpUIData
import app.guide.ui.GuideHeaderUIData
import app.guide.ui.GuideUIData
import app.guide.ui.InputFieldUIData
import app.guide.ui.OptionsUIData
import com.ixtevo.ai_diet_plan.data.model.GuideContentData as GuideContent
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData.CurrentFollowUpInfo
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData.CurrentFollowUpInfo.Option
import com.ixtevo.ai_diet_plan.data.model.GuideSelectionData.CurrentGuideType
import com.ixtevo.ai_diet_plan.domain.constants.GuideStatus
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

// --------------------------------------------------------------------------
//   ↔  Api Guide → UIData
// --------------------------------------------------------------------------

fun GuideSelectionData.FollowUpOption.toChipUi(
    savedOptions: List<CurrentFollowUpInfo>,
    inputFieldUIData: InputFieldUIData,
    isMultiSelect: Boolean,
) = ChipUIData(
    id = id,
    title = name,
    isSelected = savedOptions.any { info -> info.options?.any { it.id == id } == true },
    showCheckBoxAlways = isMultiSelect,
    requireInputField = inputFieldUIData.id.isNotBlank() && required?.contains(inputFieldUIData.id) == true,
)

/**
 * Accepts a null receiver, so a guide with no text follow-up still gets an input field object. In
 * that case id and hint are empty and showInputFieldAlways is false. inputText comes from the
 * first saved answer whose id matches, or is empty.
 */
fun GuideSelectionData.FollowUpInfo?.toInputFieldUi(
    savedOptions: List<CurrentFollowUpInfo>,
) = InputFieldUIData(
    id = this?.id.orEmpty(),
    hint = this?.label.orEmpty(),
    showInputFieldAlways = this?.visible ?: false,
    inputText = savedOptions.firstOrNull { it.id == this?.id }?.value.orEmpty(),
)

/**
 * A null currentType leaves every card unselected, because a real id never equals null.
 */
fun GuideSelectionData.GuideType.toGuideTypeUi(currentType: GuideSelectionData.CurrentGuideType?) = GuideUIData(
    id = id,
    imageUrl = iconUrl,
    title = name,
    description = description,
    isSelected = id == currentType?.id,
)

/**
 * sortedBy is stable, so guide types with equal order keep their API order.
 */
fun GuideSelectionData.toSortedGuideTypes() = guideTypes
    .sortedBy { it.order }
    .map { it.toGuideTypeUi(currentGuideType) }
    .toPersistentList()

/**
 * Chips and text are prefilled only from answers saved for this same guide. For any other guide
 * they start empty.
 */
fun GuideSelectionData.toFollowUpUiData(
    selectedGuideId: String,
    isEditMode: Boolean,
): GuideFollowUpUIData {
    // Example: if the saved current type is "a" and selectedGuideId is "b", takeIf yields null and
    // savedOption is an empty list.
    val savedOption = currentGuideType.takeIf { it?.id == selectedGuideId }?.followUpInfo.orEmpty()
    val currentFollowUp = guideTypes.find { it.id == selectedGuideId }

    // Despite the name, this takes the first follow-up of either select type. Any later select
    // follow-ups are not shown.
    val singleSelect = currentFollowUp?.followUpInfo?.firstOrNull {
        it.type == "multi_select" || it.type == "single_select"
    }

    // Only the first text follow-up becomes the input field.
    val textInput = currentFollowUp?.followUpInfo?.firstOrNull {
        it.type == "text"
    }

    // Built before the chips because each chip's requireInputField checks this field's id against
    // the option's required list.
    val inputFieldUI = textInput.toInputFieldUi(savedOption)

    // False when there is no select follow-up at all, which gives a single-select screen with no
    // chips.
    val isMultiSelect = singleSelect?.type == "multi_select"

    // An unknown guide id, or a guide without a select follow-up, yields an empty id and an empty
    // chip list.
    val optionsUI = OptionsUIData(
        id = singleSelect?.id.orEmpty(),
        items = singleSelect?.options
            ?.map { it.toChipUi(savedOption, inputFieldUI, isMultiSelect) }
            ?.toPersistentList()
            ?: persistentListOf(),
    )
    // Text fields fall back to empty strings when selectedGuideId matches no guide type.
    return GuideFollowUpUIData(
        iconUrl = currentFollowUp?.iconUrl.orEmpty(),
        title = currentFollowUp?.name.orEmpty(),
        followUpTitle = currentFollowUp?.followUpTitle.orEmpty(),
        followUpSubTitle = currentFollowUp?.followUpSubtitle.orEmpty(),
        optionsUIData = optionsUI,
        inputFieldUIData = inputFieldUI,
        isMultiSelect = isMultiSelect,
        isEditMode = isEditMode
    )
}

// --------------------------------------------------------------------------
//   ↔  Content API to Content UI
// --------------------------------------------------------------------------

fun GuideContent.Section.toDishUi() =
    GuideCardUIData(
        imageUrl = imageUrl,
        title = title,
        message = content,
        ctaText = cta.title,
        ctaDeeplink = cta.deepLink,
    )

/**
 * Editing is offered only when the content carries follow-up info to edit.
 */
fun GuideContent.toGuideHeaderUi() =
    GuideHeaderUIData(
        title = name,
        iconUrl = iconUrl,
        subtitle = subtitle,
        editEnabled = followUpInfo.isNotEmpty(),
    )

/**
 * Items always run header, then one card per section in section order, then footer. With no
 * sections, the list is just header and footer.
 */
fun GuideContent.toGuideStepUi(): GuideContentUIData {
    val cards = sections.map { GuideContentItem.CardItem(it.toDishUi()) }

    return GuideContentUIData(
        guideId = id,
        items = buildList {
            add(GuideContentItem.HeaderItem(toGuideHeaderUi()))
            addAll(cards)
            add(GuideContentItem.FooterItem)
        }.toPersistentList(),
    )
}

// --------------------------------------------------------------------------
//   ↔  UI to API
// --------------------------------------------------------------------------

fun guideTypeWithoutFollowUps(guideId: String) =
    CurrentGuideType(
        id = guideId,
        followUpInfo = listOf(),
    )

/**
 * Always adds one select answer carrying the selected chips, even when none are selected, in which
 * case options is an empty list. It adds a text answer only when inputFieldString is not blank.
 * The typed value comes from inputFieldString, not from inputFieldUIData.inputText. Example: two
 * chips with one selected and text "  " give a single entry holding one option.
 */
fun guideTypeWithAnswers(
    guideId: String,
    optionsUIData: OptionsUIData,
    inputFieldUIData: InputFieldUIData,
    inputFieldString: String,
) = CurrentGuideType(
    id = guideId,
    followUpInfo = mutableListOf<CurrentFollowUpInfo>().apply {
        // Selected options keep the order the chips have in items.
        val selectedOptions =
            optionsUIData.items.filter { it.isSelected }.map {
                Option(
                    id = it.id,
                    name = it.title,
                )
            }

        add(
            CurrentFollowUpInfo(
                id = optionsUIData.id,
                options = selectedOptions,
                value = null,
            ),
        )

        // A blank entry would add an answer with an empty value, so blank text is skipped.
        if (inputFieldString.isNotNullOrBlank()) {
            add(
                CurrentFollowUpInfo(
                    id = inputFieldUIData.id,
                    options = null,
                    value = inputFieldString,
                ),
            )
        }
    },
)

/**
 * Returns a new GuideFollowUpUIData with chips rebuilt; the input is not changed. Chips are
 * matched by id, so duplicate ids change together.
 */
fun toggleChipSelection(followUpUIData: GuideFollowUpUIData, chipUIData: ChipUIData) =
    with(followUpUIData) {
        // Multi-select flips only the clicked chip. Example: selected {A, B}, click B, result {A}.
        if (isMultiSelect) {
            copy(
                optionsUIData = optionsUIData.copy(
                    items =
                        optionsUIData.items.map { chip ->
                            when {
                                // Toggle selection for the clicked chip
                                chip.id == chipUIData.id -> chip.copy(isSelected = !chip.isSelected)
                                // Keep other selections unchanged
                                else -> chip
                            }
                        }.toPersistentList(),
                ),
            )
        } else {
            // Single-select marks the clicked chip selected and clears all others. Clicking an
            // already selected chip leaves it selected, so this path never empties the selection.
            copy(
                optionsUIData = optionsUIData.copy(
                    items =
                        optionsUIData.items.map { chip ->
                            when {
                                // Select only the clicked chip
                                chip.id == chipUIData.id -> chip.copy(isSelected = true)
                                // Deselect all others
                                else -> chip.copy(isSelected = false)
                            }
                        }.toPersistentList(),
                ),
            )
        }
    }

// --------------------------------------------------------------------------
//   ↔  Guide Status to Guide Status
// --------------------------------------------------------------------------

fun GuideStatusData.toGuideStatus(): GuideStatus =
    GuideStatus.findByStatus(status)


/**
 * Reads the guide type definitions, not currentGuideType. It is true only when a guide with this
 * id exists and defines at least one follow-up, and false when the id is not found.
 */
fun GuideSelectionData.hasSelectedOptions(selectedGuideId: String): Boolean {
    val currentSelection = guideTypes.find {
        it.id == selectedGuideId
    }?.followUpInfo

    return currentSelection.isNullOrEmpty().not()
}

// --------------------------------------------------------------------------
//   ↔  Regenerate Dialog
// --------------------------------------------------------------------------

fun buildRegenerateDialog(context: Context, isRegenerating: Boolean): GeneratingUIData = GeneratingUIData(
    messages = listOf(
        GeneratingUIData.Message(
            title = when (isRegenerating) {
                // Only the title differs between regenerating and first generation; both use the
                // same subtitle.
                true -> context.getString(R.string.regeneratingTitle)
                else -> context.getString(R.string.generatingTitle)
            },
            subTitle = context.getString(R.string.generatingSubtitle),

        ),
    ).toPersistentList(),
)
