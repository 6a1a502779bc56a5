/*
 * Shows one food-check result in a modal dialog, reading everything from the given FoodCheckResult
 * and holding no state of its own. A column lays out a close button, then a confidence row, then a
 * food or not-food row. The confidence row has two forms, picked by one exact confidence value.
 * Closing is left to the caller through the single onDismiss callback.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.window.Dialog
import com.obvivio.basic.R
import app.food.api.FoodCheckResult
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.snap.internal_dashboard.presentation.ui.ReportDialogMarker as InternalDashboardScope

/**
 * This is an extension on the aliased ReportDialogMarker type, so it can only be called where such
 * a receiver is in scope. Both the back press or outside tap and the close button call the same
 * onDismiss. The dialog stays on screen until the caller stops composing it.
 */
@Composable
fun InternalDashboardScope.DetectResultDialog(
    data: FoodCheckResult,
    onDismiss: () -> Unit,
) {
    // Dialog reports dismissal through onDismissRequest but does not hide itself, so a caller that
    // ignores the callback keeps the dialog open.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Surface(
            shape = MaterialTheme.shapes.large
        ) {
            Column(
                modifier = Modifier.padding(GapSizes.instance.size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Modifier.align(Alignment.End) overrides the column's Start alignment for this
                // button only, which places the close icon at the top right.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.End)
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        contentDescription = "Close"
                    )
                }

                // This confidence value marks a result without a score; show the "App 500" label instead
                if (data.confidence == -0.1111f) {
                    ListItem(
                        text = {
                            Text(
                                text = "App 500",
                                color = ExtendedColors.instance.extraColor03,
                                fontSize = FontSizes.instance.fontSize14,
                                fontFamily = AppFonts.textFontFamily()
                            )
                        }
                    )
                } else {
                    // Only an exact float match takes the branch above. Every other value,
                    // negative ones included, lands here and is shown through Float's string form,
                    // so 0.85f reads "0.85". Only this value uses the number font; the labels use
                    // the text font.
                    ListItem(
                        trailing = {
                            Text(
                                text = "${data.confidence}",
                                color = ExtendedColors.instance.extraColor03,
                                fontSize = FontSizes.instance.fontSize14,
                                fontFamily = AppFonts.numberFontFamily()
                            )
                        },
                        text = {
                            Text(
                                text = "Confidence",
                                color = ExtendedColors.instance.extraColor03,
                                fontSize = FontSizes.instance.fontSize14,
                                fontFamily = AppFonts.textFontFamily()
                            )
                        }
                    )
                }

                // The isFood flag sets the icon, its content description, its tint and the label
                // together. True gives ic_food tinted with food_tint and the label "Food"; false
                // gives ic_no_food in black and the label "Not a Food".
                ListItem(
                    trailing = {
                        Icon(
                            imageVector = ImageVector.vectorResource(
                                if (data.isFood) R.drawable.ic_food else R.drawable.ic_no_food
                            ),
                            contentDescription = if (data.isFood) "Food" else "No Food",
                            tint = if (data.isFood) {
                                // colorResource reads the color from the app resources during
                                // composition, so it follows whatever resource set is active.
                                colorResource(R.color.food_tint)
                            } else {
                                Color.Black
                            }
                        )
                    },
                    text = {
                        Text(
                            text = if (data.isFood) "Food" else "Not a Food",
                            color = ExtendedColors.instance.extraColor03,
                            fontSize = FontSizes.instance.fontSize14,
                            fontFamily = AppFonts.textFontFamily()
                        )
                    }
                )
            }
        }
    }
}
