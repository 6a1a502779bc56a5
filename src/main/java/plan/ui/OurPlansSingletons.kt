/*
 * Holds composable lambdas as fields of one object, so every access returns the same lambda
 * instance instead of a new one per call. Four of the five lambdas forward to private composables
 * whose bodies draw nothing, and the two tab-position variants accept the list without reading it.
 * featureBoxLambda composes a padded gray Box holding OurPlansUI, fed by a fixed OurPlanData whose
 * features come from two PlanFeature values. That data is created inside featureBox, so it is
 * built again each time that composable runs.
 */
package plan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixvatia.plan_detail.plans_tab.tab.compose_views.OurPlansUI
import kotlinx.collections.immutable.persistentListOf

/**
 * Cached singleton composable lambdas to prevent recomposition of child UI elements.
 * These lambdas have stable identities and won't trigger unnecessary recompositions.
 */
object OurPlansSingletons {

    /**
     * The only lambda here that draws anything; it shows OurPlansUI with fixed data.
     */
    val featureBoxLambda: @Composable () -> Unit = {
        featureBox()
    }

    /**
     * Fits a content slot that takes tab positions; the list passed in is never read.
     */
    val tabPositionsLambda: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
        tabPositionsContent(tabPositions)
    }

    val emptyContentLambda: @Composable () -> Unit = {
        emptyContent()
    }

    val tabPositionsEmptyLambda: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
        tabPositionsContentAfter(tabPositions)
    }

    val emptyContentAfterLambda: @Composable () -> Unit = {
        emptyContentAfter()
    }

    @Composable
    private fun emptyContent() {
        // Renders nothing.
    }

    @Composable
    private fun emptyContentAfter() {
        // Renders nothing.
    }

    @Composable
    private fun tabPositionsContent(tabPositions: List<TabPosition>) {
        // Renders nothing.
    }

    @Composable
    private fun tabPositionsContentAfter(tabPositions: List<TabPosition>) {
        // Renders nothing.
    }

    @Composable
    private fun featureBox() {
        val planResponseDto = PlanFeature("", "Guaranteed Weight Loss")
        val planResponseDto2 = PlanFeature("", "Most Premium")
        // Immutable two-element list passed as the features of OurPlanData.
        val planResponse = persistentListOf(planResponseDto, planResponseDto2)
        // Padding comes before background, so the gray fills only the area inside the 16 dp inset.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .background(color =  Color.Gray),
            contentAlignment = Alignment.TopStart
        ) {
            OurPlansUI(
                    OurPlanData(
                        planId = "rx",
                        planImageUrl = "https://example.com/image.png",
                        planName = "Vitalis Plan",
                        description = "When you want <font color='#42d598'>fast, guaranteed results</font> with GLP-1s + coach guidance",
                        priceText = "Starts at <b>₹5,299/ mo.</b>",
                        ctaText = "Know More",
                        ctaUrl = "https://example.com/more",
                        features = planResponse
                    ),
            )

        }

    }
}
