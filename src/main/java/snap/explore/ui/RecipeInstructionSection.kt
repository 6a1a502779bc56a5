/*
 * Renders a recipe's instructions section in Compose: a heading, a row of three time summaries,
 * then one rounded card per instruction step. RecipeInstructionSection is the only public entry
 * point. It calls TimeItem three times and passes each list element to RecipeInstructionItem,
 * which wraps ItemContent, which places a circular StepNumber badge beside the step description.
 * No state is kept; everything is redrawn from the parameters on each recomposition.
 */
package snap.explore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R
import com.obvivio.brew.AppText
import kotlinx.collections.immutable.ImmutableList

/**
 * Clips the full-width card to 16dp rounded corners, and zero elevation removes any shadow, so the
 * card looks flat.
 */
@Composable
private fun RecipeInstructionItem(
    instruction: RecipeInstruction,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        elevation = 0.dp
    ) {
        ItemContent(instruction)
    }
}

@Composable
private fun ItemContent(instruction: RecipeInstruction) {
    // The background is applied before the padding, so the card color also fills the 16dp inset;
    // reversing the two would leave the inset uncolored. Top alignment keeps the badge level with
    // the first line when a long description wraps.
    Row(
        modifier = Modifier
            .background(BrewTheme.colors.cardBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Step number badge
        Surface(
            modifier = Modifier.clip(CircleShape),
            color = BrewColorPalette.accentBackground,
            elevation = 0.dp
        ) {
            // The badge Surface has no fixed size, so it grows with the padded number; a two-digit
            // step comes out wider than it is tall.
            StepNumber(instruction = instruction)
        }
        AppText(
            text = instruction.description,
            color = BrewTheme.colors.textPrimary,
            style = BrewTheme.typography.body
        )
    }
}

@Composable
private fun StepNumber(instruction: RecipeInstruction) {
    // The number shown is the instruction's own stepNumber, not its position in the list, so any
    // gaps or repeats in the data appear unchanged.
    Text(
        text = instruction.stepNumber.toString(),
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
        style = BrewTheme.typography.caption,
        fontWeight = FontWeight.Medium,
        color = BrewTheme.colors.textPrimary,
    )
}

/**
 * The three time strings are shown exactly as given, with no parsing or formatting. Taking an
 * ImmutableList lets Compose treat the list parameter as stable when deciding whether to skip
 * recomposition.
 */
@Composable
fun RecipeInstructionSection(
    instructions: ImmutableList<RecipeInstruction>,
    totalTime: String,
    prepTime: String,
    cookTime: String,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Section heading
        Text(
            text = stringResource(R.string.recipeInstructionsTitle),
            style = BrewTheme.typography.title,
            fontWeight = FontWeight.Medium,
            color = BrewTheme.colors.titleText

        )

        Spacer(modifier = Modifier.height(16.dp))

        // Time info row - horizontal layout
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Total Time
            TimeItem(
                time = totalTime,
                label = stringResource(R.string.totalTimeLabel)
            )

            // Prep Time
            TimeItem(
                time = prepTime,
                label = stringResource(R.string.prepTimeLabel)
            )

            // Cook Time
            TimeItem(
                time = cookTime,
                label = stringResource(R.string.cookTimeLabel)
            )
        }

        // The 24dp gap between the time row and the steps is larger than the 16dp spacing between
        // steps, which sets the two groups apart.
        Spacer(modifier = Modifier.height(24.dp))

        // Instruction items
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list shows only the heading and the time row. No keys are given, so each
            // item is tracked by its position.
            instructions.forEach { instruction ->
                RecipeInstructionItem(instruction = instruction)
            }
        }
    }
}

/**
 * Stacks the bold value 4dp above its caption label; an empty time string still leaves the label
 * visible.
 */
@Composable
private fun TimeItem(time: String, label: String, modifier: Modifier = Modifier) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
    ) {
        // Time value, bold
        Text(
            text = time,
            style = BrewTheme.typography.title,
            fontWeight = FontWeight.Bold,
            color = BrewTheme.colors.textPrimary
        )
        Spacer(modifier = Modifier.height(4.dp))

        // Label, secondary color
        Text(
            text = label,
            style = BrewTheme.typography.caption,
            fontWeight = FontWeight.Normal,
            color = BrewTheme.colors.textSecondary
        )
    }
}
