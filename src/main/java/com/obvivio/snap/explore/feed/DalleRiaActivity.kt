/*
 * Shows a feed screen in Compose: a header row with a back arrow and title, then a content area
 * driven by the view model's feed and filter state. Card taps open the detail screen, with a
 * boolean flag telling a card's action apart from a plain tap. A filter tap reloads the feed for
 * that filter. The first feed and filter loads run once content is set, and the retained
 * non-configuration instance tells a fresh start from a recreation so those loads are not
 * repeated.
 */
package com.obvivio.snap.explore.feed

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.snap.explore.detail.DalleRiaDetailActivity
import com.obvivio.basic.R
import app.icons.backArrow
import app.icons.IconSet
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Feed screen whose UI comes from renderContent and whose start-up loads come from
 * onAfterSetContent.
 */
class DalleRiaActivity : BaseComposeActivity() {

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it for this
     * activity across configuration changes.
     */
    private val viewModel: DalleRiaViewModel by viewModels()

    companion object

    @Composable
    override fun renderContent() {
        // The column is padded by the status and navigation bars so the header and feed stay clear
        // of the system bars.
        AppScaffold {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BrewTheme.colors.background)
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 42.dp)
                        .padding(horizontal = GapSizes.size24),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // Tapping the back arrow calls finish, which closes this activity directly.
                    AppIcon(
                        imageVector = IconSet.backArrow,
                        contentDescription = "Back",
                        modifier = Modifier
                            .size(LayoutSizes.size24)
                            .clickable { finish() },
                        tint = BrewTheme.colors.onBackground
                    )

                    text(
                        text = stringResource(R.string.snap_explore_title),
                        style = BrewTheme.typography.title,
                        color = BrewTheme.colors.onBackground,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = GapSizes.size16)
                    )

                }

                // Both card callbacks pass the same card value to DalleRiaDetailActivity.start:
                // onCardAction passes true and onCardClicked passes false. onFilterClick wraps the
                // chosen filter in a one-element list before handing it to loadFeed.
                DalleRiaContentMain(
                    modifier = Modifier.fillMaxSize(),
                    state = viewModel.feedState.value,
                    filterUIState = viewModel.filterState.value,
                    onCardAction = {
                        DalleRiaDetailActivity.start(this@DalleRiaActivity,it,true)
                    },
                    onCardClicked = {
                        DalleRiaDetailActivity.start(this@DalleRiaActivity, it,false)
                    },
                    onFilterClick = {
                        viewModel.loadFeed(listOf(it))
                    }
                )
            }

        }
    }

    /**
     * The super call runs first, so the base set-up is finished before any loads start.
     */
    override fun onAfterSetContent() {
        super.onAfterSetContent()

        // Loading is started after content is set, and the view model is scoped to the activity,
        // so state survives rotation and the calls here run only when no retained instance exists.
        @Suppress("DEPRECATION")
        if (lastCustomNonConfigurationInstance == null) {
            viewModel.loadFeed()
            viewModel.loadFilters()
        }

    }

    /**
     * Returning true, though any non-null value would do, makes lastCustomNonConfigurationInstance
     * non-null in the recreated activity. The check in onAfterSetContent relies on this to skip
     * reloading.
     */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any? = true
}
