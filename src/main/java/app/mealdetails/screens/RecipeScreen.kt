/*
 * Stateless recipe info screen with a centered image, a title and a subtitle, all taken from
 * resources, and one bottom button that calls onBackClick. The only input is the back callback;
 * text and image styling come from BrewTheme and AppColors. An outer box draws the background and
 * applies the system bar insets. An inner full-size box lets the text column and the button be
 * aligned on their own.
 */
package app.mealdetails.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme
import presentation.views.CTAView
import com.obvivio.basic.R

@Composable
fun RecipeScreen(onBackClick: () -> Unit) {
    // Outer box: the background is drawn before the status and navigation bar padding, so the
    // color reaches under the bars while the children stay inside the inset area.
    Box(
        modifier = Modifier
            .background(BrewTheme.colors.background)
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .clickable(enabled = false) {}
    ) {

        // This inner full-size box gives the column and the CTA one shared frame, so the column
        // can be centered and the button pinned to the bottom edge without affecting each other.
        // The column is then shifted 56dp up from true center, which moves the whole block toward
        // the top.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // Image, Title and Subtitle
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .offset(y = (-56).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Image
                Image(
                    painter = painterResource(R.drawable.recipeImage),
                    contentDescription = null,
                    modifier = Modifier.size(144.dp),
                    contentScale = ContentScale.FillBounds
                )

                // Fixed 24dp gap between the 144dp image and the title.
                Spacer(Modifier.height(24.dp))

                // Title Text
                Text(
                    text = stringResource(R.string.recipeTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    style = BrewTheme.typography.heading,
                    fontWeight = BrewTheme.fontWeight.title,
                    color = BrewTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )

                // A 16dp gap separates the title from the subtitle, tighter than the image gap.
                // Both texts fill the width minus 24dp of side padding and center their lines.
                Spacer(Modifier.height(16.dp))

                // Subtitle Text
                Text(
                    text = stringResource(R.string.recipeSubtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    style = BrewTheme.typography.body,
                    fontWeight = BrewTheme.fontWeight.body,
                    color = BrewTheme.colors.textSecondary,
                    textAlign = TextAlign.Center
                )

            }

            // CTA View (Button positioned at bottom)
            CTAView(
                onClick = { onBackClick() },
                modifier = Modifier.align(Alignment.BottomCenter),
                text = stringResource(R.string.backCta),
                backgroundColor = AppColors.primary

            )

        }
    }
}
