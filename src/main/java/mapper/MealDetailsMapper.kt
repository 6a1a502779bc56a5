package mapper

import android.content.Context
import ai.dietplan.BottomBarUiConfig
import ai.dietplan.DietPlanData
import ai.dietplan.FoodLogData
import app.guide.ui.MealCardUIData
import app.guide.ui.MealChangeListItem
import app.guide.ui.PaywallBannerUIData
import app.ui.state2.MealDetailsState
import app.ui.state2.TrackUIState
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.obvivio.base.utils.StringResourceProvider
import com.obvivio.basic.R
import com.obvivio.mealtype.MealTypeInterface
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.roundToInt

/*
 * Maps the AI diet plan's meal (DietPlanData for one request) and the day's food logs to the meal
 * details screen's items, and applies track, untrack and like results to that state.
 */

/** The bottom bar banner of the meal details screen, with local texts for missing fields. */
fun buildProfileFrom(config: BottomBarUiConfig, res: StringResourceProvider): PaywallBannerUIData {
    val default = defaultProfile(res)
    return PaywallBannerUIData(
        imgUrl = config.imageUrl ?: default.imgUrl,
        fallbackImgRes = default.fallbackImgRes,
        title = config.title ?: default.title,
        subtitle = config.subtitle ?: default.subtitle,
        ctaText = config.ctaText ?: default.ctaText,
        ctaDeeplink = config.ctaDeeplink ?: default.ctaDeeplink,
    )
}

fun defaultProfile(res: StringResourceProvider) = PaywallBannerUIData(
    imgUrl = "",
    fallbackImgRes = R.drawable.placeholder,
    title = res.getString(R.string.diet_plan_paywall_title),
    subtitle = res.getString(R.string.diet_plan_paywall_subtitle),
    ctaText = res.getString(R.string.diet_plan_paywall_cta),
    ctaDeeplink = "",
)

fun LocalDate.isFuture(): Boolean = isAfter(LocalDate.now())

/**
 * The header card of the meal, one row per food and the modify row. Foods found in foodLogs (same
 * meal type, food and measure) are shown as tracked; tracking is enabled up to today only.
 */
fun buildMealCards(
    context: Context,
    dietPlan: DietPlanData,
    mealType: MealType,
    foodLogs: List<FoodLogData>,
): ImmutableList<MealChangeListItem> {
    val date = dietPlan.startDate
    val meal = dietPlan.getMealForStartDate()?.forType(mealType) ?: return emptyList<MealChangeListItem>().toImmutableList()
    val trackEnabled = !LocalDate.parse(date).isFuture()

    val foods = meal.foods.orEmpty().map { food ->
        val name = food.foodName.orEmpty()
        val measureName = food.measureName.orEmpty()
        val log = foodLogs.firstOrNull {
            it.matches(mealType.type, food.foodId ?: 0L, name, food.measureId ?: 0L, measureName)
        }
        MealCardUIData.FoodInfo(
            serverId = log?.serverId ?: 0L,
            localId = log?.localId ?: 0L,
            foodId = food.foodId ?: 0L,
            name = name,
            quantity = log?.quantity ?: food.quantity?.toDoubleOrNull() ?: 1.0,
            measureId = food.measureId ?: 0L,
            measureName = measureName,
            imageUrl = food.foodImageUrl.orEmpty(),
            info = food.info,
            nutrients = nutrients(food.calories, food.proteinInGms, food.carbsInGms, food.fatInGms, food.fibreInGms),
            trackState = TrackUIState(trackEnabled = trackEnabled, tracked = log != null),
        )
    }

    val card = MealCardUIData(
        requestId = dietPlan.requestId,
        date = date,
        mealType = mealType,
        mealName = context.getString(mealType.nameRes()),
        mealTime = mealTime(mealType),
        images = foods.map { it.imageUrl }.filter { it.isNotBlank() }.toImmutableList(),
        foods = foods.toImmutableList(),
        nutrients = nutrients(meal.totalCalories, meal.totalProtein, meal.totalCarbs, meal.totalFat, meal.totalFibre),
        isLiked = meal.liked ?: false,
        tags = meal.tags.orEmpty().toImmutableList(),
        summary = meal.summary.orEmpty(),
        trackState = TrackUIState(
            trackEnabled = trackEnabled,
            tracked = foods.isNotEmpty() && foods.all { it.trackState.tracked },
        ),
    )

    return buildList {
        add(MealChangeListItem.HeaderItem(card))
        foods.forEach { add(MealChangeListItem.FoodCardItem(dietPlan.requestId, date, mealType, it)) }
        add(MealChangeListItem.ModifyMealItem(dietPlan.requestId, date, mealType))
    }.toImmutableList()
}

fun MealCardUIData.FoodInfo.toFoodLog(mealType: Int) = FoodLogData(
    serverId = serverId,
    localId = localId,
    mealType = mealType,
    foodId = foodId,
    foodName = name,
    measureId = measureId,
    measureName = measureName,
    quantity = quantity,
)

fun MealCardUIData.toFoodLogs(): List<FoodLogData> = foods.map { it.toFoodLog(mealType.type) }

/** Shows the loader on the one food being tracked or untracked. */
fun MealDetailsState.showInProgressLoaderForFoodTrack(food: MealCardUIData.FoodInfo): MealDetailsState =
    mapItems { item ->
        if (item is MealChangeListItem.FoodCardItem && item.foodInfo.isSameFood(food)) {
            item.copy(foodInfo = item.foodInfo.withLoading(true))
        } else {
            item
        }
    }

/** Shows the loader on the meal card and on each of its foods. */
fun MealDetailsState.showInProgressLoaderForMealTrack(): MealDetailsState =
    mapItems { item ->
        when (item) {
            is MealChangeListItem.HeaderItem -> item.copy(
                mealCardUIData = item.mealCardUIData.copy(
                    trackState = item.mealCardUIData.trackState.copy(loading = true),
                    foods = item.mealCardUIData.foods.map { it.withLoading(true) }.toImmutableList(),
                )
            )
            is MealChangeListItem.FoodCardItem -> item.copy(foodInfo = item.foodInfo.withLoading(true))
            else -> item
        }
    }

/**
 * Applies the day's logs returned by a track or untrack request: a food is tracked when the logs
 * hold it, and the meal card when all its foods are. Loaders are cleared.
 */
fun MealDetailsState.trackAction(logs: List<FoodLogData>): MealDetailsState =
    mapItems { item ->
        when (item) {
            is MealChangeListItem.HeaderItem -> {
                val card = item.mealCardUIData
                val foods = card.foods.map { it.withLogs(card.mealType, logs) }
                item.copy(
                    mealCardUIData = card.copy(
                        foods = foods.toImmutableList(),
                        trackState = card.trackState.copy(
                            loading = false,
                            tracked = foods.isNotEmpty() && foods.all { it.trackState.tracked },
                        ),
                    )
                )
            }
            is MealChangeListItem.FoodCardItem -> item.copy(foodInfo = item.foodInfo.withLogs(item.mealType, logs))
            else -> item
        }
    }

fun MealDetailsState.MealDetailsLoaded.withLikeToggled(liked: Boolean): MealDetailsState =
    copy(items = items.map { item ->
        if (item is MealChangeListItem.HeaderItem) {
            item.copy(mealCardUIData = item.mealCardUIData.copy(isLiked = liked))
        } else {
            item
        }
    }.toImmutableList())

private fun MealDetailsState.mapItems(transform: (MealChangeListItem) -> MealChangeListItem): MealDetailsState =
    if (this is MealDetailsState.MealDetailsLoaded) {
        copy(items = items.map(transform).toImmutableList())
    } else {
        this
    }

private fun MealCardUIData.FoodInfo.isSameFood(other: MealCardUIData.FoodInfo) =
    foodId == other.foodId && measureId == other.measureId && name == other.name

private fun MealCardUIData.FoodInfo.withLoading(loading: Boolean) =
    copy(trackState = trackState.copy(loading = loading))

fun MealCardUIData.FoodInfo.withLogs(mealType: MealType, logs: List<FoodLogData>): MealCardUIData.FoodInfo {
    val log = logs.firstOrNull { it.matches(mealType.type, foodId, name, measureId, measureName) }
    return copy(
        serverId = log?.serverId ?: serverId,
        localId = log?.localId ?: localId,
        trackState = trackState.copy(loading = false, tracked = log != null),
    )
}

private fun DietPlanData.Meal.forType(mealType: MealType): DietPlanData.MealData? = when (mealType) {
    MealType.BREAKFAST -> breakfast
    MealType.MORNING_SNACK -> morningSnacks
    MealType.LUNCH -> lunch
    MealType.EVENING_SNACK -> eveningSnacks
    MealType.DINNER -> dinner
}

private fun MealType.nameRes(): Int = when (this) {
    MealType.BREAKFAST -> R.string.breakfast
    MealType.MORNING_SNACK -> R.string.morning_snack
    MealType.LUNCH -> R.string.lunch
    MealType.EVENING_SNACK -> R.string.evening_snack
    MealType.DINNER -> R.string.dinner
}

/** The meal's usual time of day, e.g. "1:45 PM" for lunch. */
private fun mealTime(mealType: MealType): String {
    val minutes = MealTypeInterface.getMealTypeTimingInMins(
        MealTypeInterface.MealType.entries[mealType.type - 1]
    )
    return LocalTime.of(minutes / 60, minutes % 60)
        .format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))
}

private fun nutrients(calories: Float?, protein: Float?, carbs: Float?, fats: Float?, fibre: Float?) =
    MealCardUIData.NutrientInfo(
        calories = (calories ?: 0f).roundToInt().toString(),
        protein = (protein ?: 0f).roundToInt().toString(),
        carbs = (carbs ?: 0f).roundToInt().toString(),
        fats = (fats ?: 0f).roundToInt().toString(),
        fibre = (fibre ?: 0f).roundToInt().toString(),
    )
