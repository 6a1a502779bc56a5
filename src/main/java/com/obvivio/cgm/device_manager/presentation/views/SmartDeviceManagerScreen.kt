/*
 * Renders the device manager screen from the view model's device-info state, picking one of three
 * bodies by its UiState case. An error or a success without groups shows a message with a retry
 * button that calls viewModel.getDeviceInfo again. Loading shows a centred spinner, and a success
 * with groups hands them to DeviceCardGrid. A toolbar with a back button sits on top, and the
 * Scaffold's inner padding is applied to every body.
 */
package com.obvivio.cgm.device_manager.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.cgm.device_manager.presentation.viewmodel.SmartDeviceViewModel

import devicecards.DeviceCardGrid
import devicecards.DeviceScreenSlots

import devicedata.DeviceCardData

import ui.sizes.GapSizes

/**
 * Centres a message and a retry button in a column with 16-unit gaps; a null message falls back to
 * the defaultError string resource, and the button's content comes from DeviceScreenSlots.
 */
@Composable
private fun SensorInfoScreenError(
    modifier: Modifier = Modifier,
    message: String? = null,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(GapSizes.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message ?: stringResource(R.string.defaultError),
            color = Color.Black,
        )

        Button(onClick = onClick, content = DeviceScreenSlots.retryButtonContent())
    }
}

/**
 * The toolbar bar is transparent with gray content and pads itself below the status bar; the back
 * icon calls onBackClick directly.
 */
@Composable
private fun SensorsInfoToolbar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TopAppBar(
        title = DeviceScreenSlots.toolbarTitle(),
        navigationIcon = {
            IconButton(
                content = DeviceScreenSlots.backIcon(),
                onClick = onBackClick,
            )
        },
        modifier = modifier.statusBarsPadding(),
        backgroundColor = Color.Transparent,
        contentColor = Color.Gray,
        elevation = 1.dp,
    )
}

/**
 * Callers own navigation: onBackClick handles the toolbar's back icon, and onCtaClick is passed
 * unchanged to DeviceCardGrid for card actions.
 */
@Composable
fun SmartDeviceMangerScreen(
    viewModel: SmartDeviceViewModel,
    onBackClick: () -> Unit,
    onCtaClick: (String, DeviceCardData.CardAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.navigationBarsPadding(),
        topBar = {
            SensorsInfoToolbar(onBackClick)
        },
    ) { padding ->
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(padding)

        // The state is read once per composition, and each branch fills the padded content area
        // built above.
        when (val state = viewModel.getDeviceInfoState().value) {
            is UiState.Error -> {
                SensorInfoScreenError(
                    modifier = contentModifier,
                    message = ApiErrorUtils.getErrorMessage(state.exception),
                    onClick = viewModel::getDeviceInfo,
                )
            }

            is UiState.Loading -> {
                // The Box aligns its content TopStart, but the indicator sets its own Center
                // alignment, so the spinner sits in the middle.
                Box(
                    modifier = contentModifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }

            is UiState.Success -> {
                val groups = state.data.groups

                if (groups == null) {// No groups to show, offer a retry
                    // No message is passed, so the default error string is shown.
                    SensorInfoScreenError(
                        modifier = contentModifier,
                        onClick = viewModel::getDeviceInfo,
                    )
                } else {
                    // groups is known to be non-null here because of the check above.
                    DeviceCardGrid(groups, onCtaClick, contentModifier)
                }
            }
        }

    }

}
