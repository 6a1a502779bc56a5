/*
 * Builds the diet plan toolbar by handing two composable slots, a back-button flag and a back
 * handler to baseToolBar, with every user action forwarded to the MealPlanEvents listener. The
 * first slot shows the tab row and the second shows a menu icon, each only when its flag is set.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.mealdetails.screens.MealPlanEvents
import com.obvivio.basic.R

import com.obvivio.brew.BrewTheme

import presentation.views.TabView
import components.baseToolBar

@Composable
fun AIDietPlanToolBarView(
    selectedTab: Int,
    showBackButton: Boolean,
    showNavigationIcon: Boolean,
    showTabs: Boolean = true,
    screenListener: MealPlanEvents
) {
    // Keyed on screenListener, so the same bound reference is reused across recompositions until
    // the listener changes.
    val onBackPressed = remember(screenListener) { screenListener::onBackPressed }

    baseToolBar(
        {
            if (showTabs) {
                // Remembered inside the branch, so it is dropped when showTabs turns false and
                // recreated when it turns true.
                val onTabClick = remember(screenListener) { screenListener::onTabSelected }
                TabView(
                    selectedTab = selectedTab,
                    onTabClick = onTabClick
                )
            }
        },
        {
            if (showNavigationIcon) {
                // A corner radius of 48.dp on a 48.dp square is clamped to half the side, so the
                // clip gives a circle.
                val iconSize = 48.dp
                // Wrapped in a lambda because showWeekMenu needs the argument true, which a bound
                // reference cannot supply.
                val onNavigationClick = remember(screenListener) { { screenListener.showWeekMenu(true) } }
                Image(
                    painter = painterResource(R.drawable.toolbarMenuIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(iconSize)
                        .clip(RoundedCornerShape(iconSize))
                        .clickable(onClick = onNavigationClick),
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(BrewTheme.colors.iconTint)
                )
            }
        },
        showBackButton,
        onBackPressed
    )
}
