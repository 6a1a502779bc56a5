/*
 * Runs the onboarding screen that shows which of the user's files are food. The screen shows three
 * centered texts, then waits 1.2 s before revealing an animated area with two rows. The upper row
 * presents the files one at a time; each time its front item finishes, that file is reported to
 * the screen and removed. The screen puts reported food files at the front of a shared state list,
 * which the lower row draws. Once the upper row is empty, the finish callback receives the
 * original state.
 */
package com.obvivio.snap.onboarding.presentation.ui.detection

import app.drararo.SnapAnalytics
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.obvivio.snap.onboarding.presentation.ui.detection.OnboardingAnimationLayout
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import com.obvivio.snap.onboarding.presentation.MireVikUiState.MireVikFile
import kotlinx.coroutines.delay
import ui.sizes.FontSizes
import ui.sizes.FontSizes.LargeFontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.AppFonts
import app.theme3.ExtendedColors

@Composable
internal fun DetectionScreen(
    state: MireVikUiState.Detection,
    onScreenFinish: (MireVikUiState.Detection) -> Unit,
    modifier: Modifier = Modifier
) {
    // The counter uses rememberSaveable, so it survives configuration changes. The items list and
    // the visibility flag use plain remember, so they reset.
    var counter by rememberSaveable { mutableIntStateOf(0) }

    val items = remember { mutableStateListOf<MireVikFile>() }

    var isFirstScreenVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition. It waits 1200 ms,
    // reveals the rows and logs the launch source once.
    LaunchedEffect(Unit) {
        delay(1200)
        isFirstScreenVisible = true
        SnapAnalytics.logLaunchSource("foods_detected_screen")
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(vertical = GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(ImageSizes.size64)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = state.preTitle, color = ExtendedColors.extraColor18,
                fontSize = LargeFontSizes.fontSize20,
                fontFamily = AppFonts.titleFamily(),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(GapSizes.size24)
            Text(
                text = state.title, color = ExtendedColors.extraColor03,
                fontSize = LargeFontSizes.fontSize20,
                fontFamily = AppFonts.titleFamily(),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(GapSizes.size24)
            Text(
                text = state.subtitle, color = ExtendedColors.extraColor05,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.subtitleFamily(),
                textAlign = TextAlign.Center
            )
        }
        VerticalSpacer(ImageSizes.size64)

        // Weight 1f here against 0.5f on the trailing spacer gives this box two thirds of the
        // leftover height and the spacer one third.
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxWidth(), Alignment.TopStart) {
            androidx.compose.animation.AnimatedVisibility(
                visible = isFirstScreenVisible,
                modifier = Modifier.fillMaxWidth(),
                enter = expandHorizontally(initialWidth = { it }),
            ) {
                OnboardingAnimationLayout(modifier = Modifier.fillMaxSize()) {
                    // The maxWidth and maxHeight passed here come from the
                    // OnboardingAnimationLayout content scope.
                    FirstLazyRow(
                        state.files,
                        maxWidth,
                        maxHeight,
                        onItemDetected = { file ->
                            counter++
                            if (file.isFood) items.add(0, file)
                        },
                        onFinished = { onScreenFinish(state) },
                        modifier = Modifier.fillMaxWidth()
                    )
                    SecondLazyRow(items, maxWidth, Modifier.fillMaxWidth())
                }
            }
        }
        Spacer(Modifier.weight(0.5f))
    }
}

@Composable
private fun FirstLazyRow(
    files: List<MireVikFile>,
    maxWidth: Dp,
    maxHeight: Dp,
    onItemDetected: suspend (MireVikFile) -> Unit,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The files are copied into a separate state list, so removing items here never changes
    // state.files. Keying on files rebuilds the copy when a different list arrives.
    val visibleItems = remember(files) { mutableStateListOf(*files.toTypedArray()) }
    // Starting at -1 makes the effect below do nothing on first composition. The first
    // onItemRemoved callback raises the value to 0, which starts the first report.
    var scrollToItemId by remember { mutableIntStateOf(-1) }

    // Each finished item frame bumps the key: the first item is reported, then removed.
    LaunchedEffect(scrollToItemId) {
        // Each key change handles only the current front item. A new key cancels an unfinished
        // run, so the 400 ms pause matters if items report faster than that.
        if (scrollToItemId >= 0 && visibleItems.isNotEmpty()) {
            onItemDetected(visibleItems[0])
            delay(400)
            visibleItems.removeAt(0)
            // After the last item is removed, an 800 ms pause runs before onFinished, which lets
            // the final removal animate.
            if (visibleItems.isEmpty()) {
                delay(800)
                onFinished()
            }
        }
    }

    val maxItemHeight = remember(maxHeight) { maxHeight / 2 }
    val maxItemWidth = maxWidth
    // Items are square, capped by half the height. For example, a 360×400 dp area gives
    // maxItemHeight 200 dp and itemSize 200 dp.
    val itemSize = remember(maxItemWidth, maxItemHeight) { minOf(maxItemWidth, maxItemHeight) }
    // This centers the first item horizontally. With those numbers, 360/2 − 200/2 gives 80 dp of
    // start padding.
    val startPadding = remember(maxItemWidth, itemSize) { (maxItemWidth / 2) - (itemSize / 2) }

    val density = LocalDensity.current
    val paddingValuePx = remember(density, maxItemWidth, itemSize) {
        with(density) { (startPadding - GapSizes.size16).roundToPx() }
    }
    val pxForFinalOffset = remember(maxItemWidth, density, itemSize) {
        // Same example: (360 + 200)/2 − 360×0.4 = 280 − 144 = 136 dp, converted to pixels as the x
        // target for a finishing item.
        with(density) { (((maxItemWidth + itemSize) / 2) - (maxItemWidth * 0.4f)).roundToPx() }
    }
    val itemSizePx = remember(density, itemSize) { with(density) { (itemSize + GapSizes.size32).roundToPx() } }
    val scaleForFinalItems = remember(density, itemSize, maxItemWidth) {
        // This is the ratio of a lower-row item's width (40% of maxWidth) to an upper-row item.
        // Here that is 144/200 = 0.72.
        with(density) { ((maxItemWidth * 0.4f).toPx()) / itemSize.toPx() }
    }
    LazyRow(
        modifier = modifier
            .height(maxItemHeight),
        contentPadding = PaddingValues(
            start = startPadding
        ),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
    ) {
        // Keys come from item.id, so removing the front item lets animateItem slide the remaining
        // items instead of recomposing them in place.
        itemsIndexed(visibleItems,
            key = { _, item ->
                item.id
            }
        ) { index, item ->
            ActualOnboardingRowItem(
                bitmapFile = item.file,
                isFood = item.isFood,
                isClickable = index == 0,
                onItemRemoved = { scrollToItemId++ },
                targetOffsetX = pxForFinalOffset,
                targetOffsetY = itemSizePx,
                negativeTargetOffsetX = paddingValuePx,
                targetScale = scaleForFinalItems,
                modifier = Modifier
                    .size(itemSize)
                    .animateItem()
            )
        }
    }
}

@Composable
private fun SecondLazyRow(
    files: SnapshotStateList<MireVikFile>,
    maxWidth: Dp,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberLazyListState()
    // Keyed on size, this runs whenever a food file is added. Scrolling back to index 0 keeps the
    // newest item, which is inserted at the front, in view.
    LaunchedEffect(files.size) {
        scrollState.scrollToItem(0)
    }
    // The lower items use the same 40% of width that the upper row's targetScale is based on, so
    // both rows agree on the final size.
    val itemSize = remember(maxWidth) { maxWidth * 0.4f }
    LazyRow(
        modifier = modifier.padding(top = GapSizes.size32),
        state = scrollState,
        contentPadding = PaddingValues(
            horizontal = GapSizes.size16
        ),
    ) {
        items(files,
            key = {
                it.id
            }
            ) {
            ActualOnboardingSecondRowItem(
                bitmapFile = it.file,
                modifier = Modifier
                    .padding(end = GapSizes.size16)
                    .width(itemSize)
                    .height(itemSize)
                    .animateItem()
            )
        }
    }
}
