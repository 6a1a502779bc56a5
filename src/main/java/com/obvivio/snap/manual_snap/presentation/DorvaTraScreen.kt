package com.obvivio.snap.manual_snap.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.dorvatra.components.CantFindFoodButton
import app.dorvatra.components.CategoriesChipGroup
import app.dorvatra.components.DorvaTraComponents
import app.dorvatra.components.DorvaTraEmpty
import app.dorvatra.components.DorvaTraFab
import app.dorvatra.components.PickImageContent
import app.dorvatra.components.SelectedFoodInfoBanner
import app.dorvatra.components.SelectedFoodsSheetContent
import app.dorvatra.components.ViewMoreButton
import app.snap.state.DorvaTraUiState
import app.sysaria.SnapResult
import com.obvivio.basic.R
import com.obvivio.snap.manual_snap.presentation.components.CloseWarningDialog
import com.obvivio.snap.manual_snap.presentation.components.MultiFoodBanner
import com.obvivio.snap.manual_snap.presentation.components.MultiFoodDialog
import kotlinx.coroutines.launch
import ui.sizes.GapSizes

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
    val selectedFoodsInfo by viewModel.foodsSummaryFlow.collectAsState()
    val uploadState by viewModel.uploadStatusFlow.collectAsState()
    val multiFood by viewModel.multiFoodResultFlow.collectAsState()
    val exitDialogVisible by viewModel.getExitDialogState()
    val multiFoodsPopupVisible by viewModel.getMultiFoodsPopupState()
    val snackbarHostState = remember { SnackbarHostState() }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    val removeFood = remember(viewModel) { RemoveSelectedFood(viewModel) }

    LaunchedEffect(viewModel) { MessageCollectionLauncher(viewModel, snackbarHostState)(this) }
    BackHandler { viewModel.onBackPressed() }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            SelectedFoodsSheetContent(
                items = selectedFoods,
                onCloseClick = { scope.launch { HideSheetAction(sheetState).run() } },
                onDeleteClick = removeFood,
            )
        },
    ) {
        Scaffold(
            topBar = { DorvaTraComponents.dorvaTraTopAppBar(onBackClick = viewModel::onBackPressed) },
            snackbarHost = { SnackbarHost(it) },
            scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
            floatingActionButton = {
                DorvaTraFab(
                    uploadState = uploadState,
                    count = selectedFoods.size,
                    onClick = remember(viewModel) { LogFoodsReference(viewModel) },
                )
            },
        ) { padding ->
            LazyColumn(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
            ) {
                multiFood?.takeIf { it.show }?.let { data ->
                    item(contentType = DorvaTraContentType.MultiFoodBanner) {
                        MultiFoodBanner(data = data, modifier = Modifier.fillMaxWidth().padding(GapSizes.size16))
                    }
                }
                item(contentType = DorvaTraContentType.Image) {
                    SnapImage(
                        snapResult = snapResult,
                        nudgeText = (uiState as? DorvaTraUiState.Nudge)?.nudgeText,
                        onTap = remember(viewModel) { FoodNudgeTap(viewModel) },
                        onPickCamera = remember(viewModel) { PickCameraReference(viewModel) },
                        onPickGallery = remember(viewModel) { PickGalleryReference(viewModel) },
                    )
                }
                selectedFoodsInfo?.let { info ->
                    item(contentType = DorvaTraContentType.SelectedBanner) {
                        SelectedFoodInfoBanner(
                            data = info,
                            onDeleteClick = removeFood,
                            onClick = { scope.launch { sheetState.show() } },
                            modifier = Modifier.fillMaxWidth().padding(GapSizes.size16),
                        )
                    }
                }
                when (uiState) {
                    is DorvaTraUiState.Loading, DorvaTraUiState.None ->
                        item(contentType = DorvaTraContentType.Loading, content = DorvaTraScreenSingletons.spacerItem)

                    DorvaTraUiState.Error -> item(contentType = DorvaTraContentType.Error) {
                        LaunchedEffect(Unit) { ApiErrorScreenLogger().run() }
                        DorvaTraEmpty(
                            modifier = Modifier.padding(GapSizes.size16),
                            title = stringResource(R.string.errorTitle),
                            subtitle = stringResource(R.string.errorSubtitle),
                            iconRes = R.drawable.errorIcon,
                            takePictureClick = remember(viewModel) { PickCameraReference(viewModel) },
                            searchClick = onSearchClick,
                        )
                    }

                    DorvaTraUiState.Empty -> {
                        item(contentType = DorvaTraContentType.Empty) {
                            DorvaTraEmpty(
                                modifier = Modifier.padding(GapSizes.size16),
                                title = stringResource(R.string.noFoodTitle),
                                subtitle = stringResource(R.string.noFoodSubtitle),
                                iconRes = R.drawable.foodIcon,
                                takePictureClick = remember(viewModel) { PickCameraReference(viewModel) },
                                searchClick = onSearchClick,
                            )
                        }
                        item(contentType = DorvaTraContentType.CantFindFoodButton) {
                            CantFindFoodButton(onClick = onCantFindFoodClick, modifier = Modifier.padding(GapSizes.size16))
                        }
                    }

                    is DorvaTraUiState.Success, is DorvaTraUiState.Nudge -> {
                        item(contentType = DorvaTraContentType.Label) {
                            DorvaTraComponents.snapLabel(
                                onSearchClick = onSearchClick,
                                modifier = Modifier.padding(horizontal = GapSizes.size16, vertical = GapSizes.size8)
                            )
                        }
                        categories?.let { list ->
                            item(contentType = DorvaTraContentType.Categories) {
                                CategoriesChipGroup(
                                    categories = list,
                                    onCategoryClick = viewModel::onCategorySelected,
                                    contentPadding = PaddingValues(horizontal = GapSizes.size16, vertical = GapSizes.size8),
                                )
                            }
                        }
                        val foodList = foods?.foods.orEmpty()
                        if (foodList.isNotEmpty()) {
                            item(contentType = DorvaTraContentType.UnselectedFirst, content = DorvaTraScreenSingletons.highlightedItem)
                            items(
                                foodList.size,
                                key = IndexedKeyMapper({ it.foodId }, foodList),
                                contentType = IndexedListMapper({ DorvaTraContentType.Unselected }, foodList),
                            ) { index ->
                                LazyItemContent(
                                    foodList,
                                    viewModel,
                                    Modifier
                                        .padding(horizontal = GapSizes.size16)
                                        .background(Color.White)
                                        .padding(start = GapSizes.size16),
                                    Arrangement.spacedBy(GapSizes.size16),
                                ).renderItem(this, index)
                            }
                            item(contentType = DorvaTraContentType.UnSelectedLast, content = DorvaTraScreenSingletons.dividerItem)
                        }
                        if (foods?.showViewMore == true) {
                            item(contentType = DorvaTraContentType.ViewMoreButton) {
                                ViewMoreButton(
                                    onClick = remember(viewModel) { ViewMoreSuggestionsClick(viewModel) },
                                    modifier = Modifier.fillMaxWidth().padding(GapSizes.size16),
                                )
                            }
                        }
                        item(contentType = DorvaTraContentType.CantFindFoodButton) {
                            CantFindFoodButton(onClick = onCantFindFoodClick, modifier = Modifier.padding(GapSizes.size16))
                        }
                    }
                }
            }
        }
    }

    if (exitDialogVisible) {
        CloseWarningDialog(
            onDismissClick = viewModel::onExitContinueClicked,
            onGoBackClick = viewModel::onExitGoBackClicked,
            onShown = remember(viewModel) { ExitDialogShownReference(viewModel) },
        )
    }

    if (multiFoodsPopupVisible) {
        MultiFoodDialog(
            onCancel = viewModel::onMultiFoodsAddMoreClicked,
            onContinueClick = viewModel::onMultiFoodsContinueClicked,
            onShown = viewModel::onMultiFoodsPopupShown,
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
            PickImageContent(
                onPickFromCameraClick = onPickCamera,
                onPickFromGalleryClick = onPickGallery,
                modifier = Modifier.fillMaxWidth().padding(GapSizes.size16),
            )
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
