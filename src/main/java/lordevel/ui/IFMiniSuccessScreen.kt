/*
 * Builds a white success screen with a centered, tinted icon and a fixed confirmation message in
 * the body, and a full-width Finish button pinned in the bottom bar. IFMiniSuccessMainContent is
 * the public entry point. It places the private Header as the Scaffold content and passes its
 * finishClick callback on to the button. The screen keeps no state and leaves navigation to the
 * caller.
 */
package lordevel.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import theme3.getColorTextDark
import theme3.getColorTopBar
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Preview(showBackground = true)
@Composable
private fun Header() {
    // The fixed 300 dp height with centered arrangement centers the icon and text within that
    // band, not within the whole screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(start = GapSizes.size16, end = GapSizes.size16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tint recolors the drawable with the top bar color, so the icon follows the theme
        // rather than the drawable's own colors.
        Image(
            painter = painterResource(id = R.drawable.icBookingConfirmed),
            contentDescription = "booking confirmed icon",
            modifier = Modifier
                .height(LayoutSizes.size72)
                .width(LayoutSizes.size72),
            colorFilter = ColorFilter.tint(getColorTopBar())
        )
        Spacer(modifier = Modifier.size(GapSizes.size16))
        // TextAlign.Center only shows when the message wraps, because the Column's alignment
        // already centers the Text box itself.
        Text(
            text = "Your changes have been saved successfully.",
            color = getColorTextDark(),
            fontSize = FontSizes.fontSize16,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * finishClick runs on each Finish press, and the screen does not dismiss itself.
 */
@Composable
fun IFMiniSuccessMainContent(finishClick: () -> Unit) {
    Scaffold(
        backgroundColor = Color.White,
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(GapSizes.size16), verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Adds space above the button on top of the Column's own padding.
                Spacer(modifier = Modifier.size(GapSizes.size16))
                // The first argument of buttonColors is the background color, so the button is
                // drawn black.
                HmeButton(
                    onClick = {
                        finishClick()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(Color.Black),
                    content = {
                        Text(text = "Finish")
                    })

            }
        },
        content = {
            Header()
        }
    )

}
