/*
 * Renders loaded meal details as one vertically scrolling list with 16 dp gaps between rows.
 * MealDetailsView sets up the LazyColumn, and buildMealList fills it with a top spacer, one row
 * for each entry of state.items chosen by its MealChangeListItem subtype, and a bottom spacer. Row
 * actions go to the MealActionListener with the item's date and meal type.
 */
package presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import app.guide.ui.MealChangeListItem
import com.ixtevo.ai_diet_plan.presentation.views.MealDetailsHeaderView
import app.ui.state2.MealDetailsState
import com.obvivio.basic.R

@Composable
fun MealDetailsView(
    showStatusBar: Boolean = true,
    hazeState: HazeState,
    state: MealDetailsState.MealDetailsLoaded,
    screenListener: MealActionListener,
) {
    LazyColumn(
        modifier =
            (if (showStatusBar) Modifier.hazeSource(hazeState) else Modifier)
                .fillMaxWidth()
                .statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        buildMealList(state = state, screenListener = screenListener)
    }
}

private fun LazyListScope.buildMealList(
    state: MealDetailsState.MealDetailsLoaded,
    screenListener: MealActionListener,
) {
    // Because of spacedBy, each spacer also gets a 16 dp gap to its neighbouring row.
    item {
        Spacer(modifier = Modifier.height(64.dp))
    }
    items(state.items) { item ->
        when (item) {
            is MealChangeListItem.FoodCardItem ->
                FoodCard(
                    foodInfo = item.foodInfo,
                    onTrackClick = { screenListener.showMealInfo(item.date, item.mealType, item.foodInfo) },
                )
            is MealChangeListItem.HeaderItem ->
                MealDetailsHeaderView(
                    mealCardUIData = item.mealCardUIData,
                    screenListener = screenListener,
                )
            is MealChangeListItem.ModifyMealItem -> {
                // stringResource is composable, so both texts are read inside the item lambda for
                // each ModifyMealItem row.
                val title: String = stringResource(R.string.modifyMealTitle)
                val buttonText: String = stringResource(R.string.modifyMealButtonText)
                ModifyView(title, buttonText) {
                    // A regeneration request carries the item's requestId as well as its date and
                    // meal type.
                    screenListener.onRegenerateMeal(
                        requestId = item.requestId,
                        date = item.date,
                        mealType = item.mealType,
                    )
                }
            }
        }
    }

    item {
        Spacer(modifier = Modifier.height(84.dp))
    }
}
