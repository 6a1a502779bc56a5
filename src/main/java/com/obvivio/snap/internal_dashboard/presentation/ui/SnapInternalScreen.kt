/*
 * Renders an internal dashboard screen as an extension on the dialog scope aliased
 * SnapInternalScope, driven by SnapInternalViewModel. The view model's message flow feeds the
 * scaffold's snackbar host, while its classification result and UI state decide which dialogs are
 * drawn above the scaffold. The scaffold body stacks status and log text over a lazy list. That
 * list shows a picker card when the view model's install check passes, followed by one item per
 * collected report. One shared list state links the list's scroll position to the top bar's
 * elevation.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import kotlinx.coroutines.launch
import com.obvivio.common_compose.utils.isScrolled
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import com.obvivio.snap.internal_dashboard.presentation.viewmodel.SnapInternalViewModel
import com.obvivio.snap.internal_dashboard.presentation.ui.ReportDialogMarker as SnapInternalScope

@Composable
fun SnapInternalScope.SnapInternalScreen(
    viewModel: SnapInternalViewModel,
    onBack: () -> Unit,
    onUUIDClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Created here rather than inside the list so the top bar can read isScrolled from the same
    // state the LazyColumn updates, animating its elevation from 0.dp to the default app bar
    // elevation once scrolled.
    val listState = rememberLazyListState()
    // Owns the snackbar host state that both the message collector below and DebounceSnackbar work
    // with.
    val scaffoldState = rememberScaffoldState()

    // Shows every message emitted by the view model as a snackbar
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, the effect starts once when the screen enters composition. showSnackbar
        // suspends until each snackbar is dismissed or times out, so queued messages are shown one
        // after another rather than replacing each other.
        launch {
            viewModel.getMessageFlow().collect {
                scaffoldState.snackbarHostState.showSnackbar(it)
            }
        }
    }

    // Reading value subscribes this composable to the state, so the dialog appears once a result
    // is set and leaves when clearClassificationResult sets it back to null.
    viewModel.getClassificationResultState().value?.let {
        DetectResultDialog(
            data = it,
            onDismiss = viewModel::clearClassificationResult
        )
    }

    // Unlike the result dialog, ReportDialog is composed on every pass whatever the state holds,
    // with resetUiState as its dismiss handler.
    viewModel.getUiState().value.let {
        ReportDialog(
            state = it,
            onDismiss = viewModel::resetUiState
        )
    }

    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            val topAppBarElevation by animateDpAsState(
                if (listState.isScrolled) AppBarDefaults.TopAppBarElevation else 0.dp
            )

            TopAppBar(
                title = {
                    Text(
                        text = "Internal Dashboard",
                        fontSize = FontSizes.fontSize18,
                        fontFamily = AppFonts.fontFamily(),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.Rounded.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier.generalTopBarIconModifier()
                        )
                    }
                },
                elevation = topAppBarElevation
            )
        },
        snackbarHost = { snackbarHostState ->
            DebounceSnackbar(
                snackbarHostState = snackbarHostState,
                modifier = Modifier.systemBarsPadding()
            )
        },
        backgroundColor = ExtendedColors.extraColor06
    ) { padding ->
        val reports by viewModel.getReports().collectAsStateWithLifecycle(emptyList())

        // The reports list starts empty until the flow first emits, and collection pauses while
        // the lifecycle is below STARTED.
        Column {
            Text(
                text = viewModel.getStatusText().value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                fontFamily = AppFonts.fontFamily(),
                fontSize = FontSizes.fontSize12,
                color = ExtendedColors.extraColor05
            )

            Text(
                text = viewModel.getLogText().value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                fontFamily = AppFonts.fontFamily(),
                fontSize = FontSizes.fontSize12,
                color = ExtendedColors.extraColor05
            )

            // Scaffold padding is applied to the list only, while contentPadding and spacedBy give
            // every item a GapSizes.size16 margin and gap.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                state = listState,
                contentPadding = PaddingValues(GapSizes.size16),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
            ) {
                // When isDraraRoInstalled returns false, the picker card is left out and the list
                // holds reports alone.
                if (viewModel.isDraraRoInstalled()) {
                    item {
                        PickCard(
                            selectedModelName = viewModel.getModelFilePath(),
                            onMlModelFileSelect = viewModel::onSelectMlModelClick,
                            onGalleryPicker = viewModel::onGalleryPickerClick,
                            onCameraPicker = viewModel::onCameraPickerClick,
                            onTestFolder = viewModel::onTestFolderClick
                        )
                    }
                }

                // No key is given, so report items are tracked by their position in the list.
                items(
                    items = reports
                ) { report ->
                    DetectedImageItem(
                        onUUIDClick = onUUIDClick,
                        onCopyClick = viewModel::saveTextToClipboard,
                        onReportClick = viewModel::onReportClick,
                        data = report
                    )
                }
            }
        }
    }
}
