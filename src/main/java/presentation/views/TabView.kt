/*
 * Draws a two-option pill-shaped tab switcher whose selection the caller controls. TabView hands
 * selectedTab to each TabContent, which compares it with its own index to pick heavier text and a
 * raised background, and reports taps back through onTabClick with that index. The TabRow's
 * indicator and divider are emptied, so every selection visual comes from TabContent. No state is
 * kept here, so the highlight moves only when the caller updates selectedTab.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R

import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun TabView(
    modifier: Modifier = Modifier,
    selectedTab: Int = 0,
    onTabClick: (Int) -> Unit,
) {
    // The 136 by 32 dp track, rounded at 40dp, is shared by the two tabs.
    TabRow(
        selectedTabIndex = 1,
        modifier = modifier
            .width(136.dp)
            .height(32.dp)
            .background(AppColors.palette21, RoundedCornerShape(40.dp)),
        backgroundColor = Color.Transparent,
        contentColor = AppTheme.colors.content,
        indicator = {},
        divider = {},
        tabs = {
            TabContent(
                index = 0,
                text = stringResource(R.string.firstTabTitle),
                selected = selectedTab == 0,
                onTabClick = onTabClick
            )
            TabContent(
                index = 1,
                text = stringResource(R.string.secondTabTitle),
                selected = selectedTab == 1,
                onTabClick = onTabClick
            )
        }
    )
}

@Composable
private fun TabContent(
    index: Int,
    text: String,
    selected: Boolean,
    onTabClick: (Int) -> Unit = {},
) {
    // Both styles come from the theme's label style, SemiBold when selected and Medium otherwise.
    val textStyle = if (selected) {
        AppTheme.typography.label.copy(fontWeight = FontWeight.SemiBold)
    } else {
        AppTheme.typography.label.copy(fontWeight = FontWeight.Medium)
    }

    // Holds a Modifier, not a colour; unselected tabs get no fill, so the palette21 track shows
    // behind them.
    val backgroundColor =
        if (selected) Modifier.fillMaxSize().shadow(
            elevation = 2.dp,
            shape = RoundedCornerShape(24.dp)
        )
            .background(AppColors.palette20, RoundedCornerShape(24.dp)) else Modifier.fillMaxSize()
    // The 4dp padding insets the highlight inside the track, and clipping to 24dp before clickable
    // keeps the tap ripple inside the rounded shape.
    val borderColor = Modifier
        .fillMaxSize()
        .padding(4.dp)
        .clip(RoundedCornerShape(24.dp))

    Box(
        modifier = borderColor.clickable { onTabClick(index) },
        contentAlignment = Alignment.TopStart
    ) {
        // Selected tab gets a raised rounded background
        Box(
            modifier = backgroundColor,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                textAlign = TextAlign.Center,
                style = textStyle
            )
        }
    }
}
