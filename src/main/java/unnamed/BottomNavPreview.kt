/*
 * Shows a tooltip-style preview of one bottom-nav item over a dimmed full-screen scrim: the title,
 * a close icon and the description sit in a white rounded card, and a small white triangle below
 * the card points down at the nav bar. The scrim, the anchoring box, the card and the close icon
 * are each clickable, and every one of them calls onCloseClick, so a tap anywhere dismisses the
 * preview. The private drawTriangle extension draws the pointer inside a Canvas.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.basic.R
import nav.bottom.BottomNavPresentationItem

@Composable
fun BottomNavPreview(
    modifier: Modifier,
    onCloseClick: () -> Unit,
    index: Int,
    bottomNavPresentationItem: BottomNavPresentationItem,
) {
    // navigationBarsPadding comes before fillMaxSize, so the 50% black scrim stops above the
    // system navigation bar instead of covering it.
    Box(
        modifier =
            modifier
                .navigationBarsPadding()
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable {
                    onCloseClick()
                },
        contentAlignment = Alignment.TopStart
    ) {
        // Bottom Nav spacing
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .offset(y = -56.dp)
                    .clickable {
                        onCloseClick()
                    }
        ) {
            // The first padding comes before background, so it leaves a transparent 40dp strip
            // under the white card; the second padding comes after it, so it insets the content
            // inside the card. The enclosing box is lifted 56dp above the bottom.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(bottom = 40.dp)
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .padding(16.dp)
                        .clickable {
                            onCloseClick()
                        },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The 256dp minimum width plus SpaceBetween pushes the close icon to the card's
                // right edge while the title stays left.
                Row(
                    modifier =
                        Modifier
                            .widthIn(min = 256.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    text(
                        text = bottomNavPresentationItem.title,
                        fontWeight = FontWeight.SemiBold,
                        color = BrewTheme.colors.titleText,
                        style = BrewTheme.typography.titleStyle
                    )

                    Image(
                        painter = painterResource(R.drawable.icClose),
                        contentDescription = "Close",
                        modifier =
                            Modifier
                                .size(24.dp)
                                .clickable {
                                    onCloseClick()
                                }
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // A fixed 256dp width matches the header's minimum width, so long descriptions
                // wrap rather than widening the card.
                text(
                    text = bottomNavPresentationItem.description,
                    modifier =
                        Modifier
                            .width(256.dp),
                    style = BrewTheme.typography.bodyStyle
                )
            }

            // The column is the tallest child, so its bottom, including the 40dp strip, sets the
            // box bottom. The 12dp canvas offset up by 28dp spans 28dp to 40dp above that bottom,
            // so its top edge meets the card's lower edge.
            Canvas(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .offset(y = -28.dp)
                    .size(12.dp)
            ) {
                drawTriangle()
            }
        }
    }
}

private fun DrawScope.drawTriangle() {
    // Coordinates are local to the 12dp canvas. The full-width top edge joins the card, and the
    // vertex at the bottom middle forms the downward tip.
    val path = Path().apply {
        // Define the vertices of the triangle
        moveTo(0f, 0f) // Top left vertex
        lineTo(size.width, 0f) // Top right vertex
        lineTo(size.width / 2, size.height) // Bottom middle vertex (making it pointy at the bottom)
        close() // Close the path to connect the last point to the first
    }

    // The fill is the same white as the card background, so the triangle reads as part of the
    // card.
    drawPath(path = path, color = Color.White)
}
