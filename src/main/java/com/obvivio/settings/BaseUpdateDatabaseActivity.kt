/*
 * Provides a settings screen of full-width buttons for updating, downloading and resetting the
 * food and workout databases, and leaves what each button does to a subclass. Subclasses implement
 * the four click handlers and may reveal the food-update and download buttons through the
 * protected setters. The workout-update and reset buttons are always shown. Because the two flags
 * are Compose state, a setter called after the screen is drawn makes it recompose and add or drop
 * the matching button.
 */
package com.obvivio.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.button
import ui.sizes.GapSizes
import com.obvivio.basic.R

abstract class BaseUpdateDatabaseActivity : BaseComposeActivity() {

    // Visibility of the optional buttons, set by subclasses
    private val showDownloadButton = mutableStateOf(false)
    /**
     * Both flags start false, so a subclass that never calls the setters shows only two buttons.
     */
    private val showUpdateButton = mutableStateOf(false)

    abstract fun onUpdateFoodDatabaseClick()
    abstract fun onUpdateWorkoutDatabaseClick()
    abstract fun onDownloadFoodWorkoutDatabaseClick()
    abstract fun onResetFoodWorkoutDatabaseClick()

    @Composable
    override fun Content() {
        SettingsScaffold(
            title = stringResource(R.string.updateDatabaseTitle),
            onNavigationClick = ::finish,
        ) {
            // Spacing comes from spacedBy rather than from padding on each button, so a hidden
            // button leaves no empty gap; the vertical scroll keeps all four buttons reachable on
            // short screens.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(GapSizes.size16),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                horizontalAlignment = Alignment.Start,
            ) {
                val buttonModifier = Modifier.fillMaxWidth()

                // Reading value during composition ties this branch to the flag, so a later
                // setShowUpdateButton(true) brings the button in with no other call needed.
                if (showUpdateButton.value) {
                    button(
                        text = stringResource(R.string.updateFoodDatabase),
                        onClick = ::onUpdateFoodDatabaseClick,
                        modifier = buttonModifier
                    )
                }

                button(
                    text = stringResource(R.string.updateWorkoutDatabase),
                    onClick = ::onUpdateWorkoutDatabaseClick,
                    modifier = buttonModifier
                )

                if (showDownloadButton.value) {
                    button(
                        text = stringResource(R.string.downloadFoodWorkoutDatabase),
                        onClick = ::onDownloadFoodWorkoutDatabaseClick,
                        modifier = buttonModifier
                    )
                }

                button(
                    text = stringResource(R.string.resetFoodWorkoutDatabase),
                    onClick = ::onResetFoodWorkoutDatabaseClick,
                    modifier = buttonModifier
                )
            }
        }
    }

    /**
     * May be called before or after the screen is shown; writing the state makes Content
     * recompose.
     */
    protected fun setShowDownloadButton(show: Boolean) {
        showDownloadButton.value = show
    }

    protected fun setShowUpdateButton(show: Boolean) {
        showUpdateButton.value = show
    }

    protected fun getShowDownloadButton(): Boolean = showDownloadButton.value
    protected fun getShowUpdateButton(): Boolean = showUpdateButton.value
}
