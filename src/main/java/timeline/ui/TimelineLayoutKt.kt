package timeline.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TimelineLayout(
    insightButton: @Composable () -> Unit,
    insight: @Composable () -> Unit,
    decorator: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    offset: Dp = 16.dp,
    isInsightShown: ()-> Boolean = { false },
    content: @Composable () -> Unit,
) {

    // Custom layout scope to measure and lay out the components
    val measurePolicy: MeasurePolicy = remember(isInsightShown, offset) {
        // Slot indices follow emission order in Layout below: 0 content, 1 insightButton, 2
        // insight, 3 decorator. A slot that emits zero or several nodes shifts every later index.
        MeasurePolicy { measurables, constraints ->
            // Decide whether to show insight or button based on isInsightShown

            val isShowInsight=isInsightShown()


            // Zero minimums let the slot at index 1 keep its own size instead of being stretched
            // to the parent's minimum.
            val insightOrButtonConstraint = constraints.copy(minWidth = 0, minHeight = 0)

            // Measure the chosen insight component with reduced constraints
            val selectedInsightPlacable = measurables[1].measure(insightOrButtonConstraint)

            // Measure the rest of the components
            val contentPlaceable = measurables[0].measure(constraints)
            // With exactly three children, both index 2 and index 3 are treated as absent.
            val decoratorPlaceable = if (measurables.size==3) null else measurables[2].measure(constraints)
            val trailingPlaceable = if (measurables.size==3) null else measurables[3].measure(constraints)


            // Calculate the required height for the layout
            val totalHeight = contentPlaceable.height +
                    if(isShowInsight && decoratorPlaceable !=null) decoratorPlaceable.height else  selectedInsightPlacable.height

            // With integer pixels, content 100 and slot 40 give 100 - 20 = 80 when shown.
            // Otherwise 100 - 40 - 16 = 44 at density 1.
            val yOffset = if (isShowInsight) {
                // Center the selected button/insight at the bottom of the content
                (contentPlaceable.height - selectedInsightPlacable.height / 2)
            } else {
                // Position insight above with an offset
                contentPlaceable.height - selectedInsightPlacable.height - offset.roundToPx()
            }


            // Layout all components in the specified order
            layout(constraints.maxWidth, totalHeight) {
                contentPlaceable.place(0, 0)
                if (isShowInsight) decoratorPlaceable?.place(0, contentPlaceable.height)
                trailingPlaceable?.run {
                    // The slot at index 3 is centred vertically on the bottom edge of the content.
                    place(0,contentPlaceable.height - trailingPlaceable.height / 2)
                }
                selectedInsightPlacable.place(0, yOffset)
            }
        }
    }

    Layout(
        content = {
            content()
            insightButton()
            insight()
            decorator()

        },
        modifier =modifier,
        measurePolicy = measurePolicy
    )
}
