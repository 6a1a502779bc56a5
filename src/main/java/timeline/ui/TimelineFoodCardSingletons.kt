/*
 * Holds composable lambdas in one object, so each is created once and the same instance is handed
 * out on every use: a full-screen shimmering background, a card-shaped box showing the placeholder
 * drawable, and timeline food cards built from fixed NutritionCardData values. Data goes one way,
 * from those literal values into timelineFoodCard. The two card variants differ in lock state,
 * premium badge, protein-goal flag, item-count text and vertical padding. Several private members
 * form chains in which a lambda calls a function, and that function passes another lambda to
 * Surface. Some lambdas name properties declared further down; this works because those names are
 * read when the lambda runs, after the object has finished initializing.
 */
package timeline.ui

import com.obvivio.basic.R
import analytics2.SpacingTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import app.dashboard.items.FreemiumTag
import app.timeline2.NutritionCardData
import app.timeline2.NutritionCardData.NutritionItem
import com.obvivio.base_compose.components.ShimmerContainer
import com.obvivio.base_compose.components.ShimmerScope
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.Surface
import kotlinx.collections.immutable.persistentListOf

/** Singleton composable lambdas used by the timeline food card. */
object TimelineFoodCardSingletons {

    /**
     * Fills the screen inside the system-bar insets with the theme background, then lets
     * ShimmerContainer draw its content on top. shimmerContainerLambda is declared later in the
     * object, but it is only read when this lambda is composed, by which time it is set. Because
     * backgroundLambda is a property and not a function, every caller gets the same lambda
     * instance across recompositions.
     */
    val backgroundLambda: @Composable () -> Unit = {
        ShimmerContainer(
            Modifier
                .systemBarsPadding()
                .fillMaxSize()
                .background(AppTheme.colors.background),
            content = shimmerContainerLambda
        )
    }

    /**
     * Clips to the card shape before applying the background, so the fill takes the rounded
     * outline and does not paint a rectangle. The Box uses TopStart as its default alignment, but
     * its only child overrides that with its own align modifier.
     */
    val iconLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(AppTheme.shapes.card)
                .background(AppTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {

            // A null content description leaves the image out of what accessibility services read.
            // Modifier.align(Center) takes precedence over the Box's TopStart for this child, so
            // the drawable sits in the middle of the card-shaped area.
            AppIcon(
                painter = painterResource(R.drawable.placeholder),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    /**
     * Locked card variant. It sets isLocked true, attaches a Premium FreemiumTag whose brush is a
     * solid premiumBackground color, marks the protein goal as not met, and adds spacing24 of
     * vertical padding around the card. Its four items are identical except for proteinColor: the
     * first is green and the other three are red. totalItemsText is the literal "+4"; it is not
     * derived from the list sizes.
     */
    private val nutritionCardLambda: @Composable () -> Unit = {
        timelineFoodCard(
            cardData = NutritionCardData(
                totalCalories = AnnotatedString("530 / 500 Cal"),
                calories = "500 / 500 Cal",
                isProteinGoalMet = false,
                mealType = "",
                images = persistentListOf(
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b",
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b",
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b",
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b"
                ),
                totalItemsText = "+4",
                items = persistentListOf(
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                        protein = R.drawable.protein,
                        proteinColor = Color.Green,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    ),
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                        protein = R.drawable.protein,
                        proteinColor = Color.Red,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    ),
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                        protein = R.drawable.protein,
                        proteinColor = Color.Red,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    ),
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8",
                        protein = R.drawable.protein,
                        proteinColor = Color.Red,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    )),
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl.",
                premiumBadge = FreemiumTag(
                    text = "Premium",
                    backgroundBrush = SolidColor(BrewColorPalette.premiumBackground),
                    imageUrl = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80"
                ),
                isLocked = true
            ),
            modifier = Modifier.padding(vertical = SpacingTokens.spacing24)
        )
    }

    /**
     * The ShimmerScope receiver means this can only be called from content running inside a
     * ShimmerContainer scope. shimmer wraps a modifier that fills the available space and clips to
     * the card shape, and the Box takes that result as its modifier. The Box has no children, so
     * what appears is only the shimmer effect drawn within that outline.
     */
    @Composable
    private fun ShimmerScope.shimmerContent() {
        Box(
            shimmer(
                Modifier
                    .fillMaxSize()
                    .clip(AppTheme.shapes.card)
            )
        )
    }

    /**
     * The receiver type matches what ShimmerContainer expects for its content, which lets
     * backgroundLambda pass this lambda straight through. Holding it as a property keeps one
     * instance instead of building a new lambda on each composition.
     */
    private val shimmerContainerLambda: @Composable ShimmerScope.() -> Unit = {
        shimmerContent()
    }

    /**
     * Renders the locked card variant by handing nutritionCardLambda to Surface as its content, so
     * the card is drawn on that Surface's background.
     */
    @Composable
    private fun badgeChips() {
        Surface(content = nutritionCardLambda)
    }

    /**
     * Wraps badgeChips in a lambda that is stored once on the object, so it can be passed wherever
     * a plain composable content lambda is expected.
     */
    private val badgeChipsLambda: @Composable () -> Unit = {
        badgeChips()
    }

    /**
     * Same shape as badgeChips, but it draws the unlocked variant.
     */
    @Composable
    private fun nutritionCardPreviewSurface() {
        // nutritionCardLambdaPreview is declared at the end of the object. It is read here only
        // when this function runs, so its position in the file does not matter.
        Surface(content = nutritionCardLambdaPreview)
    }

    /**
     * Stored once as a property, so this lambda keeps the same identity on every use, like the
     * other lambdas in the object.
     */
    private val nutritionCardPreviewSurfaceLambda: @Composable () -> Unit = {
        nutritionCardPreviewSurface()
    }

    /**
     * Unlocked card variant. It sets isLocked false, passes no premiumBadge, marks the protein
     * goal as met, uses "+3" as the item-count text, and applies no extra padding. Its item list
     * has the same four entries as the locked variant, with the same green-then-red protein
     * colors.
     */
    @Composable
    private fun nutritionCardPreview() {
        // The only input is the literal card data below. The bare Modifier leaves layout entirely
        // to timelineFoodCard, unlike the locked variant, which pads the card vertically.
        timelineFoodCard(
            cardData = NutritionCardData(
                totalCalories = AnnotatedString("530 / 500 Cal"),
                calories = "500 / 500 Cal",
                isProteinGoalMet = true,
                mealType = "",
                images = persistentListOf(
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                    "https://images.unsplash.com/photo-1621574539437-8b9b5b"
                ),
                totalItemsText = "+3",
                items = persistentListOf(
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                        protein = R.drawable.protein,
                        proteinColor = Color.Green,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    ),
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                        protein = R.drawable.protein,
                        proteinColor = Color.Red,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    ),
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8Mnx8Y2FsaWZvcm5pYSUyMGZvb2QlMjBwYXJ0eXxlbnwwfHwwfHw%3D&ixlib=rb-1.2.1&w=1000&q=80",
                        protein = R.drawable.protein,
                        proteinColor = Color.Red,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    ),
                    NutritionItem(
                        image = "https://images.unsplash.com/photo-1621574539437-8b9b5b5b5b5b?ixid=MnwxMjA3fDB8MHxzZWFyY2h8",
                        protein = R.drawable.protein,
                        proteinColor = Color.Red,
                        progress = 0.5f,
                        name = "Protein",
                        amount = "80g",
                        targetAmount = null
                    )),
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl. Sed euismod, diam quis aliquam ultrices, nisl nisl aliquet nunc, quis aliquam nisl nisl quis nisl.",
                isLocked = false
            ),
            modifier = Modifier
        )
    }

    /**
     * Declared last, but it is used inside nutritionCardPreviewSurface only at composition time,
     * when it is already initialized.
     */
    private val nutritionCardLambdaPreview: @Composable () -> Unit = {
        nutritionCardPreview()
    }
}
