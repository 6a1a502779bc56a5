/*
 * Supplies ready-made composable lambdas for a demo page of the Brew theme. The page body stacks a
 * titled surface over shared sample sections and colors everything from BrewTheme tokens. The
 * other values are slot contents the body does not use itself: texts, icons, RowScope button
 * labels, ToggleSwitchScope unit labels and a two-column color-swatch grid. Each lambda is created
 * once as a property of the singleton object, so the same instance is handed out wherever it is
 * passed.
 */
package app.compose.demo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.showButtonSample
import com.obvivio.base_compose.showColorItem
import com.obvivio.base_compose.showColorSample
import com.obvivio.base_compose.showCompoundButtonSample
import com.obvivio.base_compose.showProgressIndicatorSample
import com.obvivio.base_compose.showTextFieldSample
import com.obvivio.base_compose.showTypographySample
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ToggleSwitchScope
import com.obvivio.brew.Text
import com.obvivio.basic.R

object BrewSampleComposables {
    /**
     * Fills the available space and scrolls vertically. The background comes after verticalScroll
     * in the chain, so it is attached to the scrolled content rather than to the fixed viewport.
     */
    val scaffoldContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(color = BrewTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // One shared modifier gives each section full width with 16dp padding on every side.
            // Modifier values are immutable, so one instance can be passed to all the sections
            // below.
            val sectionModifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
            // brewDesignTitle is declared later in the object. This lambda reads it only when
            // composition runs the body, which happens after the object has finished initializing.
            AppSurface(modifier = sectionModifier, content = brewDesignTitle)

            // The sections render top to bottom in call order: colors, typography, buttons, text
            // fields, compound buttons, then progress indicators.
            showColorSample(modifier = sectionModifier)
            showTypographySample(modifier = sectionModifier)
            showButtonSample(modifier = sectionModifier)
            showTextFieldSample(modifier = sectionModifier)
            showCompoundButtonSample(modifier = sectionModifier)
            showProgressIndicatorSample(modifier = sectionModifier)
        }
    }
    /**
     * Plain text with no modifier, so its size and placement come from whichever slot receives it.
     */
    val brewSampleTitle: @Composable () -> Unit = {
        Text(text = "Brew Sample")
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     * Every icon lambda in this object does the same.
     */
    val headerIcon: @Composable () -> Unit = {
        AppIcon(
            imageVector = ImageVector.vectorResource(id = com.obvivio.basic.R.drawable.headerIcon),
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver lets this lambda fill content slots typed as row content, such as
     * button bodies.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Button")
    }

    val secondaryIcon: @Composable () -> Unit = {
        AppIcon(
            imageVector = ImageVector.vectorResource(id = com.obvivio.basic.R.drawable.secondaryIcon),
            contentDescription = null
        )
    }

    /**
     * Same shape as buttonLabel; only the text differs, so each button variant in the sample gets
     * its own label.
     */
    val outlinedButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "OutlinedButton")
    }

    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "TextButton")
    }

    val listIcon: @Composable () -> Unit = {
        AppIcon(
            imageVector = ImageVector.vectorResource(id = com.obvivio.basic.R.drawable.listIcon),
            contentDescription = null
        )
    }

    val labelText: @Composable () -> Unit = {
        Text(text = "Label")
    }
    val placeholderText: @Composable () -> Unit = {
        Text(text = "Placeholder")
    }
    /**
     * Uses the imported R, which is the same com.obvivio.basic.R class that the fully qualified
     * references above name.
     */
    val decorIcon: @Composable () -> Unit = {
        AppIcon(
            imageVector = ImageVector.vectorResource(id = R.drawable.decorIcon),
            contentDescription = null
        )
    }

    /**
     * Renders the same listIcon drawable as listIcon, but as a separate lambda instance.
     */
    val secondListIcon: @Composable () -> Unit = {
        AppIcon(
            imageVector = ImageVector.vectorResource(id = R.drawable.listIcon),
            contentDescription = null
        )
    }

    /**
     * Passes the vector positionally as imageVector, matching the named form used by the icons
     * above.
     */
    val leadingIcon: @Composable () -> Unit = {
        AppIcon(ImageVector.vectorResource(id = R.drawable.leadingIcon), contentDescription = null)
    }
    val trailingIcon: @Composable () -> Unit = {
        AppIcon(ImageVector.vectorResource(id = R.drawable.trailingIcon), contentDescription = null)
    }

    // Unit Switch Sample Content (KM/Miles)
    val kmToggleLabel: @Composable ToggleSwitchScope.() -> Unit = {
        Text("Km")
    }
    val milesToggleLabel: @Composable ToggleSwitchScope.() -> Unit = {
        Text("Miles")
    }
    /**
     * Reads targetValue from ToggleSwitchScope, so one lambda covers both states: true shows
     * "Miles" and false shows "Km".
     */
    val unitToggleLabel: @Composable ToggleSwitchScope.() -> Unit = {
        Text(if (targetValue) "Miles" else "Km")
    }

    /**
     * Same texts and logic as kmToggleLabel, milesToggleLabel and unitToggleLabel, declared again
     * as separate instances.
     */
    val kmLabel: @Composable ToggleSwitchScope.() -> Unit = {
        Text("Km")
    }
    val milesLabel: @Composable ToggleSwitchScope.() -> Unit = {
        Text("Miles")
    }
    val unitLabel: @Composable ToggleSwitchScope.() -> Unit = {
        Text(if (targetValue) "Miles" else "Km")
    }

    /**
     * Builds a heading over two columns of named theme colors, all read from BrewTheme.colors at
     * composition time.
     */
    val colorSwatches: @Composable () -> Unit = {
        val labelModifier = Modifier
            .padding(vertical = 8.dp)
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Color",
                fontWeight = BrewTheme.fontWeight.medium,
            )
            // The two weighted columns split the row width 0.9 : 1. For a 380dp row, the left
            // column gets 0.9/1.9 × 380 = 180dp and the right gets 200dp.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Holds seven base, text, surface and stroke colors, one more item than the right
                // column.
                Column(
                    modifier = Modifier.weight(0.9f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // spacedBy(8.dp) on the outer column spaces only its own children, the heading
                    // and this row. Inside these columns, only labelModifier's 8dp vertical
                    // padding separates the items, which puts 16dp between neighbours when
                    // showColorItem applies it.
                    showColorItem(
                        color = BrewTheme.colors.primary,
                        name = "Primary",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.success,
                        name = "Success",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.warning,
                        name = "Warning",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.error,
                        name = "Error",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.textPrimary,
                        name = "TextPrimary",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.surface,
                        name = "Surface",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.stroke,
                        name = "Stroke",
                        modifier = labelModifier
                    )
                }
                // Holds six container, secondary-text and background colors, so the first four
                // line up by order with Primary through Error on the left.
                Column(
                    modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                )
                {
                    showColorItem(
                        color = BrewTheme.colors.primaryContainer,
                        name = "PrimaryContainer",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.successContainer,
                        name = "SuccessContainer",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.warningContainer,
                        name = "WarningContainer",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.errorContainer,
                        name = "ErrorContainer",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.textSecondary,
                        name = "TextSecondary",
                        modifier = labelModifier
                    )
                    showColorItem(
                        color = BrewTheme.colors.background,
                        name = "Background",
                        modifier = labelModifier
                    )
                }
            }
        }
    }

    /**
     * Adds its own 16dp padding around the text, on top of whatever padding the surface holding it
     * applies.
     */
    val brewDesignTitle: @Composable () -> Unit = {
        Text(
            text = "Brew Design",
            modifier = Modifier.padding(16.dp),
            fontWeight = BrewTheme.fontWeight.medium,
        )
    }
}
