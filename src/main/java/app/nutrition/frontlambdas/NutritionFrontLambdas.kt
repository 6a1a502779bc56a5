/*
 * Holds Compose UI fragments as stored lambda values. Icon and image lambdas draw a single
 * graphic, while the two card lambdas build a ColorCta and pass it to a shared CTA composable.
 * Each card gets its click and state handlers as function references to private methods of this
 * object. Theme colors and content alpha are read when a lambda runs inside a composition, not
 * when the object is created.
 */
package app.nutrition.frontlambdas

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.dashboard.items.ColorCta
import app.icons.IconSet
import app.icons.NutrientIcon
import app.icons.SparkleIcon
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ColorLocals
import com.obvivio.brew.LocalContentAlphaKey
import com.obvivio.new_gen.dashboard.trackers.nutrition.showMiddleCta
import com.obvivio.new_gen.dashboard.trackers.nutrition.showTopCta

object NutritionFrontLambdas {

    /**
     * The null content description marks the icon as decorative for accessibility services.
     */
    val iconLambda: @Composable () -> Unit = {
        AppIcon(IconSet.SparkleIcon, null)
    }

    /**
     * The ColorCta is rebuilt on every composition, so theme color changes are picked up on
     * recomposition.
     */
    private val snapCardLambda: @Composable () -> Unit = {
        val snapCardData = ColorCta(
            text = "Auto Track Calories from your Gallery with Snap",
            link = "www.google.com",
            deepLink = "",
            textColor = AppTheme.colors.primaryText(),
            backgroundColor = AppColors.ctaBackground()
        )
        showMiddleCta(
            snapCardData,
            onButtonClick = ::onSnapLinkClick,
            onSecondaryClick = ::onSnapSecondaryClick
        )
    }

    private fun onSnapLinkClick(link: String): Unit {
    }

    private fun onSnapSecondaryClick(link: String): Unit {
    }

    /**
     * The tint uses the ambient content color with its alpha replaced by the current content
     * alpha, so the image matches the surrounding content.
     */
    val imageLambda: @Composable () -> Unit = {
        Image(
            IconSet.NutrientIcon,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(ColorLocals.defaultContentColorLocal.current
                .copy(alpha = LocalContentAlphaKey.contentAlphaLocal().current))
        )
    }

    private val autoTrackingLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // No deepLink is passed here, so the card relies on ColorCta's default for that
            // parameter.
            val autoTrackCardData = ColorCta(
                text = "Auto-Tracking is on. Take photos, we’ll track.",
                link = "www.google.com",
                textColor = AppColors.ctaText(), // Text color
                backgroundColor = AppColors.ctaBackground() // Background color
            )
            // isActive is passed as a function reference rather than a Boolean, so showTopCta
            // decides when to query it.
            showTopCta(
                autoTrackCardData,
                onButtonClick = ::onAutoTrackClick,
                isActive = ::isAutoTrackEnabled,
                onSecondaryClick = ::onAutoTrackInfoClick
            )
        }
    }

    private fun onAutoTrackClick(link: String): Unit {
    }

    private fun isAutoTrackEnabled(): Boolean {
        // Returns a fixed value without reading any state.
        return true
    }

    private fun onAutoTrackInfoClick(link: String): Unit {
    }

    /**
     * vectorResource loads the drawable as an ImageVector inside the composition.
     */
    val vectorIconLambda: @Composable () -> Unit = {
        AppIcon(ImageVector.vectorResource(R.drawable.vectorIcon), null)
    }
}
