package app.guide.ui2

import android.content.Context
import ai.dietplan.MealSuggestionData
import app.guide.ui.ChipUIData
import app.guide.ui.MealChangeBottomSheetUIData
import app.guide.ui.MealChangeSuggestionUIData
import app.guide.ui.MealSuggestionUIData
import com.obvivio.basic.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import presentation.views.ContentState
import kotlin.math.roundToInt

/**
 * Builds the meal change screen's state: the reason chips of the bottom sheet and the list of
 * suggestion sections (one per reason the server answered, plus loading, empty, error and
 * limit-reached items).
 */
object PreferencesMapper {

    /** The id of the "other" chip, whose reason is typed by the user. */
    private const val OTHER_REASON_ID = "other"

    fun defaultUiState() = MealChangeBottomSheetUIData(
        title = "",
        items = persistentListOf(),
    )

    fun defaultSuggestionsState() = MealChangeSuggestionUIData(
        items = persistentListOf(),
    )

    /** Nothing selected and the call to action disabled until a reason is picked. */
    fun createInitialUiState(context: Context) = MealChangeBottomSheetUIData(
        title = context.getString(R.string.mealReasonsTitle),
        items = persistentListOf(
            ChipUIData(id = "taste", title = context.getString(R.string.meal_change_reason_taste)),
            ChipUIData(id = "ingredients", title = context.getString(R.string.meal_change_reason_ingredients)),
            ChipUIData(id = "cooking_time", title = context.getString(R.string.meal_change_reason_cooking_time)),
            ChipUIData(id = "availability", title = context.getString(R.string.meal_change_reason_availability)),
            ChipUIData(
                id = OTHER_REASON_ID,
                title = context.getString(R.string.otherLabel),
                requireInputField = true,
            ),
        ),
    )

    /**
     * One suggestions section per reason in the response, in the server's order. The options
     * row is offered only while the server has not reached its suggestion limit.
     */
    fun toSuggestionItems(data: MealSuggestionData): PersistentList<ContentState> =
        data.options.map { reason ->
            ContentState.SuggestionsState(
                title = reason.reason,
                reasonId = reason.reasonId,
                suggestions = reason.options.map { option ->
                    MealSuggestionUIData(
                        optionId = option.optionId,
                        number = option.index,
                        images = option.foods.mapNotNull { it.foodImageUrl }.toPersistentList(),
                        tags = option.tags.toPersistentList(),
                        summary = option.summary,
                        calorie = option.totalCalories.roundToInt().toString(),
                    )
                }.toPersistentList(),
                showOptionsView = !data.limitReached,
            )
        }.toPersistentList()

    fun toMutableItems(items: ImmutableList<ContentState>): PersistentList<ContentState> =
        items.toPersistentList()

    /** Loading, error and empty placeholders are dropped before new sections are appended. */
    fun prepareItemsForAppend(items: PersistentList<ContentState>): PersistentList<ContentState> =
        items.filter { it is ContentState.SuggestionsState }.toPersistentList()

    fun createLoadingState(context: Context): ContentState =
        ContentState.LoadingState(context.getString(R.string.meal_suggestions_title))

    fun createEmptyState(context: Context): ContentState =
        ContentState.EmptyState(context.getString(R.string.mealSuggestionEmptyTitle))

    fun createLimitReachedState(context: Context): ContentState =
        ContentState.LimitReachedState(context.getString(R.string.mealSuggestionLimitTitle))

    /** requestId is the reason a retry asks for again (null when a retry cannot help). */
    fun createErrorItem(context: Context, shouldRegenerate: Boolean, requestId: String?): ContentState =
        ContentState.ErrorState(
            title = context.getString(R.string.something_went_wrong),
            canRetry = shouldRegenerate,
            reasonId = requestId,
        )
}
