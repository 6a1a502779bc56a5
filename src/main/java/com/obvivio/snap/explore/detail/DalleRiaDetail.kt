/*
 * Renders a scrollable meal detail screen from a DalleRiaDetailUIModel. The screen has a square
 * header image, then a summary block with the name, metadata, serving and calories row, and four
 * nutrient cards, then optional ingredients, instructions and health info cards. DalleRiaDetail
 * builds the page and calls Content for the summary, which uses PFCFCard for each nutrient and
 * Loader while a recipe is generating. The only event passed back out is onGenerateRecipe, fired
 * either by tapping the call-to-action row or automatically after a short delay. Each optional
 * section appears only when its collection in the model is non-empty.
 */
package com.obvivio.snap.explore.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base_compose.components.ShimmerContainer
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import app.explore.DalleRiaDetailUIModel
import com.obvivio.base_compose.image.BaseAsyncImage
import snap.explore.ui.IngredientsSection
import snap.explore.ui.RecipeInstructionSection as InstructionSection
import snap.explore.ui.MealHealthInfoSection
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import kotlinx.coroutines.delay

/**
 * The caller's modifier is applied only to the LazyColumn, so it controls the scrolling container
 * and not the spacing or cards inside it.
 */
@Composable
fun DalleRiaDetail(
    modifier: Modifier,
    uiModel: DalleRiaDetailUIModel,
    onGenerateRecipe: () -> Unit
) {
    LazyColumn(modifier) {
        // Everything sits in a single LazyColumn item, so the whole page composes and scrolls as
        // one entry rather than as separately recycled sections.
        item {
            // fillMaxWidth followed by aspectRatio(1f) makes the header as tall as it is wide, so
            // a 360dp-wide screen gets a 360dp-tall image area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            ) {
                // The image is cropped to fill the square, with black showing behind it. While it
                // loads, a shimmer of the same size is shown, and on failure a centered 24dp error
                // icon takes its place.
                BaseAsyncImage(
                    url = uiModel.headerImageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black),
                    scale = ContentScale.Crop,
                    loading = {
                        ShimmerContainer(Modifier.fillMaxSize()) {
                            Box(modifier = Modifier.matchParentSize().shimmer())
                        }
                    },
                    failure = {
                        Box(
                            modifier = Modifier.matchParentSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            AppIcon(
                                painter = painterResource(id = R.drawable.errorIcon),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                )
                // Declared after the image so it draws on top as a 10% alpha light gray wash over
                // the image, the shimmer or the error state alike.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.LightGray.copy(alpha = 0.1f))
                )
            }

            Spacer(modifier = Modifier.size(GapSizes.size24))
            Content(uiModel = uiModel, onGenerateRecipe = onGenerateRecipe)
            Spacer(modifier = Modifier.size(GapSizes.size24))
            // The ingredients title, hint and list are siblings inside the single item rather than
            // one container, so all three are skipped together when there are no ingredients.
            if (!uiModel.ingredients.isEmpty()) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                ) {
                    text(
                        text = stringResource(R.string.ingredientsTitle),
                        style = BrewTheme.typography.titleMedium,
                        color = BrewTheme.colors.textPrimary,
                        fontWeight = FontWeight.Medium
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    // A Color.Unspecified tint leaves the sparkle drawable in its own colors
                    // instead of recoloring it.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        AppIcon(
                            painter = painterResource(id = R.drawable.sparkleIcon),
                            contentDescription = null,
                            modifier = Modifier.size(LayoutSizes.size16),
                            tint = Color.Unspecified
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        text(
                            text = stringResource(R.string.ingredientsHint),
                            style = BrewTheme.typography.labelSmall,
                            color = BrewTheme.colors.accent,
                            fontWeight = FontWeight.Medium
                        )
                    }

                }

                // The modifier order gives an inset card: the outer padding pulls it in from the
                // screen edges, the background paints the rounded card, and the inner padding
                // insets the content. On a 360dp screen the card is 312dp wide and its content
                // 264dp.
                IngredientsSection(
                    uiModel.ingredients,
                    uiModel.serves, Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .background(color = BrewColorPalette.palette20, RoundedCornerShape(16.dp))
                        .padding(horizontal = 24.dp)
                )
            }
            // The 16dp gap sits inside the condition, so hiding this section does not leave a gap
            // behind.
            if (!uiModel.instructions.isEmpty()) {
                Spacer(Modifier.size(GapSizes.size16))

                // Unlike the ingredients card, this one pads its content on all four sides, not
                // just horizontally.
                InstructionSection(
                    uiModel.instructions,
                    uiModel.totalTime,
                    uiModel.prepTime,
                    uiModel.cookTime, Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .background(color = BrewColorPalette.palette20, RoundedCornerShape(16.dp))
                        .padding(24.dp)
                )
            }
            // Without fillMaxWidth, this card is as wide as its content needs, up to the width
            // left after the 24dp side padding, rather than always spanning it.
            if (!uiModel.healthInfos.isEmpty()) {
                Spacer(Modifier.size(GapSizes.size16))

                MealHealthInfoSection(
                    uiModel.healthInfos,
                    Modifier
                        .padding(horizontal = 24.dp)
                        .background(color = BrewColorPalette.palette20, RoundedCornerShape(16.dp))
                        .padding(24.dp)
                )
            }
            Spacer(Modifier.size(GapSizes.size16))
        }
    }
}

/**
 * Used by Content as the placeholder while a recipe is generating: a full-width shimmer bar 60dp
 * tall, 24dp below the top, on the theme background.
 */
@Preview(showBackground = true)
@Composable
private fun Loader() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.background)
            .padding(top = 24.dp)
    ) {
        ShimmerContainer(
            Modifier
                .fillMaxWidth()
                .height(60.dp),
        ) {
            Box(modifier = Modifier.fillMaxSize().shimmer())
        }
    }
}

/**
 * Lays out the block under the header inside a column inset 24dp on each side. It reads only from
 * uiModel and reports back only through onGenerateRecipe.
 */
@Composable
private fun Content(uiModel: DalleRiaDetailUIModel, onGenerateRecipe: () -> Unit) {
    // One medium shape is used both to clip and to paint the serving row, so its content and fill
    // share the same rounded corners.
    val shape = BrewTheme.shapes.medium

    Column(modifier = Modifier.padding(horizontal = 24.dp)) {
        text(
            text = uiModel.mealName,
            modifier = Modifier,
            style = BrewTheme.typography.titleLarge,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.bold
        )
        Spacer(modifier = Modifier.size(GapSizes.size16))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // metadataTexts is read by position: index 0 gets the time icon and index 1 the
            // servings icon. Missing entries are skipped, so a one-element list shows only the
            // duration and an empty list leaves this row empty.
            uiModel.metadataTexts.getOrNull(0)?.let { duration ->
                AppIcon(
                    painter = painterResource(id = R.drawable.timeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .background(BrewColorPalette.palette21, CircleShape),
                    tint = BrewTheme.colors.textSecondary
                )
                Spacer(modifier = Modifier.size(GapSizes.size8))
                text(
                    text = duration,
                    style = BrewTheme.typography.bodySmall,
                    color = BrewTheme.colors.textSecondary,
                    fontWeight = BrewTheme.fontWeight.regular
                )
            }
            uiModel.metadataTexts.getOrNull(1)?.let {
                // The 24dp gap belongs to the second entry. If index 0 is missing but index 1 is
                // present, the row starts with a 24dp blank before the servings icon.
                Spacer(modifier = Modifier.size(GapSizes.size24))
                AppIcon(
                    painter = painterResource(id = R.drawable.servingsIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .background(BrewColorPalette.palette21, CircleShape),
                    tint = BrewTheme.colors.textSecondary
                )
                Spacer(modifier = Modifier.size(GapSizes.size8))
                text(
                    text = it,
                    style = BrewTheme.typography.bodySmall,
                    color = BrewTheme.colors.textSecondary,
                    fontWeight = BrewTheme.fontWeight.regular
                )

            }
        }

        Spacer(modifier = Modifier.size(GapSizes.size16))
        // The row is at least 60dp tall and clipped to the rounded shape. SpaceBetween pushes the
        // icon and serving text to the start and the calories text to the end.
        Row(
            modifier = Modifier
                .heightIn(min = 60.dp)
                .fillMaxWidth()
                .clip(shape)
                .background(BrewColorPalette.palette20, shape)
                .padding(horizontal = GapSizes.size16),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 36dp circle with 8dp padding leaves a 20dp area for the icon itself.
                AppIcon(
                    painter = painterResource(id = R.drawable.headerIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(BrewColorPalette.palette21, CircleShape)
                        .padding(GapSizes.size8)
                )
                Spacer(modifier = Modifier.size(GapSizes.size16))
                text(
                    uiModel.servingInfo,
                    color = BrewTheme.colors.textSecondary,
                    style = BrewTheme.typography.bodyMedium,
                    fontWeight = BrewTheme.fontWeight.regular
                )
            }
            text(
                uiModel.caloriesText,
                modifier = Modifier,
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.titleSmall,
                fontWeight = BrewTheme.fontWeight.bold,
                textAlign = TextAlign.End
            )
        }
        Spacer(modifier = Modifier.size(GapSizes.size16))

        // The same modifier goes to all four cards, so each has a minimum width of 72dp and a
        // minimum height of 69dp. With the three 8dp gaps, the row needs at least 4×72 + 3×8 =
        // 312dp.
        val cardModifier = Modifier
            .weight(1f)
            .heightIn(min = 69.dp)
            .widthIn(min = 72.dp)

        // Top alignment keeps cards of differing heights level at their top edges.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Labels come from string resources, while each value is shown exactly as the model
            // formatted it.
            PFCFCard(
                stringResource(R.string.proteinLabel),
                uiModel.protein,
                icon = painterResource(id = R.drawable.proteinIcon),
                modifier = cardModifier
            )

            PFCFCard(
                stringResource(R.string.fatLabel),
                uiModel.fat,
                icon = painterResource(id = R.drawable.fatIcon),
                modifier = cardModifier
            )
            PFCFCard(
                stringResource(R.string.carbsLabel),
                uiModel.carbs,
                icon = painterResource(id = R.drawable.carbsIcon),
                modifier = cardModifier
            )
            PFCFCard(
                stringResource(R.string.fibreLabel),
                uiModel.fibre,
                icon = painterResource(id = R.drawable.fibreIcon),
                modifier = cardModifier
            )
        }

        // While a recipe is generating, the call-to-action is replaced by the Loader. Otherwise
        // the call-to-action is shown only when the model supplies its text.
        if (!uiModel.isRecipeGenerating) {
            val ctaText = uiModel.generateRecipeCta
            if (ctaText != null) {
                // Starts recipe generation on its own shortly after the CTA appears, if requested
                LaunchedEffect(Unit) {
                    // Keyed on Unit, this effect starts each time the call-to-action branch enters
                    // composition and reads autoTriggerRecipe once at that moment. If generation
                    // starts or the text becomes null within the 200ms, the branch leaves
                    // composition and the effect is cancelled before invoking.
                    if (uiModel.autoTriggerRecipe) {
                        delay(200L)
                        onGenerateRecipe.invoke()
                    }
                }

                Spacer(modifier = Modifier.size(GapSizes.size24))
                // clickable comes before the padding, so the whole padded row is the touch area.
                // The clip keeps the ripple inside the small rounded shape drawn by the border and
                // gradient.
                Row(
                    modifier = Modifier
                        .heightIn(min = 60.dp)
                        .fillMaxWidth()
                        .clip(shape = BrewTheme.shapes.small)
                        .border(
                            width = 1.dp,
                            color = BrewColorPalette.palette53,
                            shape = BrewTheme.shapes.small
                        )
                        .background(
                            brush = Brush.horizontalGradient(gradientColors),
                            BrewTheme.shapes.small
                        )
                        .clickable { onGenerateRecipe.invoke() }
                        .padding(horizontal = GapSizes.size16)
                        .padding(vertical = GapSizes.size8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppIcon(
                        painter = painterResource(id = R.drawable.sparkleIcon),
                        contentDescription = null,
                        modifier = Modifier.size(LayoutSizes.size24),
                        tint = BrewTheme.colors.accent
                    )
                    Spacer(modifier = Modifier.size(GapSizes.size8))
                    // weight(1f) gives the text all leftover width, which keeps the arrow pinned
                    // to the end edge even when the text is long.
                    text(
                        ctaText,
                        modifier = Modifier.weight(1f),
                        color = BrewTheme.colors.textPrimary,
                        style = BrewTheme.typography.bodyLarge,
                        fontWeight = BrewTheme.fontWeight.regular
                    )
                    AppIcon(
                        painter = painterResource(id = R.drawable.arrowIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .height(LayoutSizes.size24)
                            .width(LayoutSizes.size24),
                        tint = BrewTheme.colors.accent
                    )
                }
            }
        } else {
            // Centers the Loader in the full width where the call-to-action would otherwise be.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Loader()
            }
        }
    }
}

/**
 * Two fixed colors for the call-to-action's left-to-right gradient, held at top level so the list
 * is not rebuilt on each recomposition.
 */
private val gradientColors = listOf(
    Color(0xFFFCFFEA),
    Color(0xFFEDFFF7)
)

/**
 * The caller's modifier comes first, so the minimum size set in Content is applied before the
 * background, which therefore fills the whole card. Center arrangement keeps the label row and
 * value vertically centered when the card is taller than its content.
 */
@Composable
private fun PFCFCard(title: String, value: String, icon: Painter, modifier: Modifier) {
    val shape = BrewTheme.shapes.medium

    Column(
        modifier = modifier
            .background(BrewColorPalette.palette20, shape)
            .padding(horizontal = GapSizes.size8, vertical = GapSizes.size12),
        verticalArrangement = Arrangement.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Color.Unspecified keeps each nutrient icon's own colors, because every card receives
            // a different drawable.
            AppIcon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size16),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.size(GapSizes.size4))
            text(
                title,
                style = BrewTheme.typography.bodyMedium,
                color = BrewTheme.colors.textSecondary,
                fontWeight = BrewTheme.fontWeight.regular
            )
        }
        // A 6dp gap separates the icon and label row from the value below it.
        Spacer(modifier = Modifier.size(GapSizes.size6))
        text(
            value,
            style = BrewTheme.typography.labelMedium,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.regular
        )
    }
}
