package colors

import androidx.compose.ui.graphics.Color
import app.theme.colors.grayColor
import app.theme.colors.offWhiteColor
import app.theme.colors.textColor

/*
 * The theme colours the apps and devices landing screen reads by name (the project's fill: no file of the
 * tree defines them): its titles and action texts (primary), its descriptions (accent), its button's label
 * (on primary), its divider (background) and its granted check's tint (secondary text), from the app's palette
 * (app/theme/colors/AppColors.kt).
 */
val PrimaryColor: Color = textColor
val AccentColor: Color = grayColor
val OnPrimaryColor: Color = Color(0xFFFFFFFF)
val BackgroundColor: Color = offWhiteColor
val TextSecondaryColor: Color = Color(0xFF9D9D9D)
