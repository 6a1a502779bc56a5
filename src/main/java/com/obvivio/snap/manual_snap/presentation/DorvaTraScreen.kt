package com.obvivio.snap.manual_snap.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.dorvatra.components.CategoriesChipGroup
import app.dorvatra.components.DorvaTraEmpty
import app.dorvatra.components.DorvaTraLoader
import app.snap.state.DorvaTraUiState
import app.sysaria.DorvaTraSelectedFood
import app.sysaria.SnapResult
import com.obvivio.basic.R.drawable as DrawableIds
import com.obvivio.basic.R.string as SnapStrings
import com.obvivio.snap.manual_snap.domain.usecase.UploadState
import com.obvivio.snap.manual_snap.presentation.components.CantFindFoodButton

/**
 * The manual snap screen: the picked photo (a tap on it looks for the food at that spot), the
 * foods picked so far, and the foods the search suggests for the photo or the tapped area, by
 * category. Picked foods are logged with the button at the bottom; search and "can't find food"
 * hand over to the text search. Back asks before leaving when foods are picked.
 */
@Composable
fun DorvaTraScreen(
    viewModel: DorvaTraViewModel,
    onSearchClick: () -> Unit,
    onCantFindFoodClick: () -> Unit,
) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    val snapResult by viewModel.snapResultFlow.collectAsState()
    val categories by viewModel.categories.collectAsState()
    val foods by viewModel.foods.collectAsState()
    val selectedFoods by viewModel.selectedFoodsFlow.collectAsState()
    val uploadState by viewModel.uploadStatusFlow.collectAsState()
    val multiFood by viewModel.multiFoodResultFlow.collectAsState()
    val exitDialogVisible by viewModel.getExitDialogState()
    val multiFoodsPopupVisible by viewModel.getMultiFoodsPopupState()
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(viewModel) {
        viewModel.messageFlow.collect { snackbarHostState.showSnackbar(it) }
    }
    BackHandler { viewModel.onBackPressed() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(SnapStrings.manual_snap_title)) },
                navigationIcon = {
                    IconButton(onClick = viewModel::onBackPressed) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = onSearchClick) {
                        Icon(Icons.Filled.Search, contentDescription = stringResource(SnapStrings.search))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(it) },
        scaffoldState = androidx.compose.material.rememberScaffoldState(snackbarHostState = snackbarHostState),
        floatingActionButton = {
            if (selectedFoods.isNotEmpty()) {
                val uploading = uploadState is UploadState.Loading
                ExtendedFloatingActionButton(
                    text = { Text(stringResource(SnapStrings.log_selected_foods, selectedFoods.size)) },
                    onClick = { if (!uploading) viewModel.onLogFoodsClick() },
                )
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            SnapImage(
                snapResult = snapResult,
                nudgeText = (uiState as? DorvaTraUiState.Nudge)?.nudgeText,
                onTap = viewModel::onFoodNudgeClick,
                onPickCamera = viewModel::onPickFromCameraClicked,
                onPickGallery = viewModel::onPickFromGalleryClicked,
            )
            multiFood?.takeIf { it.show && !it.text.isNullOrEmpty() }?.let {
                Text(
                    text = it.text.orEmpty(),
                    color = Color.White,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(it.color)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
            if (selectedFoods.isNotEmpty()) {
                SelectedFoodsRow(selectedFoods) { viewModel.onFoodItemRemoved(it) }
            }
            when (uiState) {
                is DorvaTraUiState.Loading, DorvaTraUiState.None -> DorvaTraLoader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                )

                DorvaTraUiState.Error -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    DorvaTraEmpty(
                        modifier = Modifier.padding(16.dp),
                        title = stringResource(SnapStrings.errorTitle),
                        subtitle = stringResource(SnapStrings.errorSubtitle),
                        iconRes = DrawableIds.errorIcon,
                        takePictureClick = viewModel::onPickFromCameraClicked,
                        searchClick = onSearchClick,
                    )
                    Button(onClick = viewModel::onRetryClick) { Text(stringResource(SnapStrings.retry)) }
                }

                DorvaTraUiState.Empty -> Column {
                    DorvaTraEmpty(
                        modifier = Modifier.padding(16.dp),
                        title = stringResource(SnapStrings.noFoodTitle),
                        subtitle = stringResource(SnapStrings.noFoodSubtitle),
                        iconRes = DrawableIds.foodIcon,
                        takePictureClick = viewModel::onPickFromCameraClicked,
                        searchClick = onSearchClick,
                    )
                    CantFindFoodButton(onClick = onCantFindFoodClick, modifier = Modifier.padding(16.dp))
                }

                is DorvaTraUiState.Success, is DorvaTraUiState.Nudge -> {
                    categories?.let { list ->
                        CategoriesChipGroup(
                            categories = list,
                            onCategoryClick = viewModel::onCategorySelected,
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        )
                    }
                    val foodState = foods
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        items(foodState?.foods.orEmpty()) { food ->
                            val picked = selectedFoods.any { it.foodId == food.foodId }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = food.foodName,
                                    modifier = Modifier.weight(1f),
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                )
                                IconButton(onClick = { viewModel.onFoodItemSelected(food) }) {
                                    Icon(
                                        if (picked) Icons.Filled.Close else Icons.Filled.Add,
                                        contentDescription = stringResource(SnapStrings.addButtonText),
                                    )
                                }
                            }
                        }
                        if (foodState?.showViewMore == true) {
                            item {
                                TextButton(
                                    onClick = viewModel::onViewMoreSuggestionsClick,
                                    modifier = Modifier.padding(horizontal = 8.dp),
                                ) { Text(stringResource(SnapStrings.view_more)) }
                            }
                        }
                        item {
                            CantFindFoodButton(onClick = onCantFindFoodClick, modifier = Modifier.padding(16.dp))
                        }
                    }
                }
            }
        }
    }

    if (exitDialogVisible) {
        LaunchedEffect(Unit) { viewModel.onExitDialogShown() }
        AlertDialog(
            onDismissRequest = viewModel::onExitContinueClicked,
            title = { Text(stringResource(SnapStrings.closeWarningTitle)) },
            text = { Text(stringResource(SnapStrings.closeWarningDialogText)) },
            confirmButton = {
                TextButton(onClick = viewModel::onExitContinueClicked) {
                    Text(stringResource(SnapStrings.continueLabel))
                }
            },
            dismissButton = {
                TextButton(onClick = viewModel::onExitGoBackClicked) {
                    Text(stringResource(SnapStrings.goBackButtonLabel))
                }
            },
        )
    }

    if (multiFoodsPopupVisible) {
        LaunchedEffect(Unit) { viewModel.onMultiFoodsPopupShown() }
        AlertDialog(
            onDismissRequest = viewModel::onMultiFoodsAddMoreClicked,
            text = { Text(multiFood?.text ?: stringResource(SnapStrings.multiFoodDialogMessage)) },
            confirmButton = {
                TextButton(onClick = viewModel::onMultiFoodsContinueClicked) {
                    Text(stringResource(SnapStrings.continueLabel))
                }
            },
            dismissButton = {
                TextButton(onClick = viewModel::onMultiFoodsAddMoreClicked) {
                    Text(stringResource(SnapStrings.addMoreLabel))
                }
            },
        )
    }
}

/**
 * The photo at its own aspect ratio (at most 320 dp high). A tap is handed on in the coordinates
 * of the image size the search works on. Without a photo, the camera and gallery choices show.
 */
@Composable
private fun SnapImage(
    snapResult: SnapResult,
    nudgeText: String?,
    onTap: (IntOffset) -> Unit,
    onPickCamera: () -> Unit,
    onPickGallery: () -> Unit,
) {
    val available = snapResult as? SnapResult.Available
    val bitmap = available?.cropImageState?.getBitmap()
    if (available == null || bitmap == null) {
        if (snapResult is SnapResult.Failed || snapResult is SnapResult.Unavailable) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Button(onClick = onPickCamera, modifier = Modifier.weight(1f)) {
                    Text(stringResource(SnapStrings.first_option))
                }
                Button(onClick = onPickGallery, modifier = Modifier.weight(1f)) {
                    Text(stringResource(SnapStrings.second_option))
                }
            }
        }
        return
    }
    val target: IntSize = available.size.takeIf { it.width > 0 && it.height > 0 }
        ?: IntSize(bitmap.width, bitmap.height)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 320.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .aspectRatio(target.width.toFloat() / target.height, matchHeightConstraintsFirst = true)
                .pointerInput(target) {
                    detectTapGestures { tap ->
                        if (size.width > 0 && size.height > 0) {
                            onTap(
                                IntOffset(
                                    (tap.x * target.width / size.width).toInt(),
                                    (tap.y * target.height / size.height).toInt(),
                                )
                            )
                        }
                    }
                },
        )
        nudgeText?.let {
            Text(
                text = it,
                color = Color.White,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

/** The picked foods as a row of names, each with a button that removes it. */
@Composable
private fun SelectedFoodsRow(
    selectedFoods: List<DorvaTraSelectedFood>,
    onRemove: (DorvaTraSelectedFood) -> Unit,
) {
    Text(
        text = stringResource(SnapStrings.selectedFoodsSheetTitle),
        modifier = Modifier.padding(start = 16.dp, top = 8.dp),
    )
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(selectedFoods) { food ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = food.foodName, maxLines = 1, overflow = TextOverflow.Ellipsis)
                IconButton(onClick = { onRemove(food) }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}
