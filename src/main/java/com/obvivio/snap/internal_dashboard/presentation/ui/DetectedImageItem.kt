/*
 * Renders one expandable card per detected food image entry, with a swipe-to-reveal report action
 * behind it. DetectedImageItem keeps two pieces of local state: an expand flag toggled by tapping
 * the card, and a horizontal drag offset that slides the card left to uncover SwipeRevealItem. The
 * card body shows a thumbnail loaded by FileImage, summary text, and status icons from FoodInfo.
 * ExtrasItem animates in the detailed fields when expanded. Copy, open and report actions are not
 * handled here; they go back to the caller through the callbacks, which receive the entry or its
 * UUID and coordinate strings.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import android.graphics.BitmapFactory
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

import com.obvivio.basic.R
import com.obvivio.snap.internal_dashboard.presentation.ui.ReportDialogMarker as DetectedImageItemScope
import app.compose.components.RotateZAnimation
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.base.utils.DateUtils2
import food.model2.AllFoodEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.NoSpacing

/**
 * @param data [AllFoodEntity]
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DetectedImageItemScope.DetectedImageItem(
    data: AllFoodEntity,
    onUUIDClick: (String) -> Unit,
    onCopyClick: (String) -> Unit,
    onReportClick: (AllFoodEntity) -> Unit
) {
    // Flipped by tapping the card and passed to ExtrasItem as its visibility, so collapsed is the
    // initial state and each tap toggles the details.
    var isExpanded by remember { mutableStateOf(false) }
    // Horizontal card offset in pixels. It is never positive and is not reset when the drag ends,
    // so the card stays wherever the user releases it.
    var offsetX by remember { mutableStateOf(0f) }
    // Maximum leftward slide in pixels: twice the GapSizes.size16 padding around the report icon
    // plus LayoutSizes.size24. For example, if that sum were 56 dp at density 2, revealWidth would
    // be 112 px.
    val revealWidth = with(LocalDensity.current) { (GapSizes.size16 * 2 + LayoutSizes.size24).toPx() }

    // Children draw in order, so the report layer placed first sits underneath the card and is
    // only uncovered where the card has been dragged aside.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Report action revealed behind the card
        SwipeRevealItem(
            enabled = data.mlModelVersion > 0,
            onClick = { onReportClick(data) },
            modifier = Modifier.matchParentSize()
        )

        // Dragging is enabled only when mlModelVersion is positive, the same condition that
        // enables the report click. With revealWidth at 112 px, drags of -30 and then -100 take
        // offsetX to -30 and then to -112 because of the clamp, and a rightward drag from 0 stays
        // at 0.
        Card(
            onClick = { isExpanded = !isExpanded },
            modifier = Modifier
                .offset { IntOffset(offsetX.roundToInt(), 0) }
                .draggable(
                    orientation = Orientation.Horizontal,
                    enabled = data.mlModelVersion > 0,
                    state = rememberDraggableState { delta ->
                        offsetX = (offsetX + delta).coerceIn(-revealWidth, 0f)
                    }
                ),
            shape = MaterialTheme.shapes.large,
            elevation = NoSpacing.size0
        ) {
            // Only vertical padding is applied here, so each row adds its own horizontal padding.
            // This lets the Divider inside ExtrasItem run edge to edge.
            Column(
                modifier = Modifier.padding(vertical = GapSizes.size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = GapSizes.size16),
                    horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // The thumbnail takes 30% of the row width and is forced square by
                    // aspectRatio(1f). That gives FileImage bounded width and height to scale the
                    // bitmap into.
                    FileImage(
                        path = data.filePath,
                        modifier = Modifier
                            .fillMaxWidth(0.3f)
                            .wrapContentHeight()
                            .aspectRatio(1f)
                            .clip(MaterialTheme.shapes.medium),
                    )

                    // weight(1f) gives the text column all row width left after the thumbnail, the
                    // divider and FoodInfo.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.spacedBy(GapSizes.size4),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = data.fileName,
                            color = ExtendedColors.extraColor03,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.bold
                        )

                        // The timestamp goes through formatDate, which builds a calendar from it
                        // and returns the display string.
                        Text(
                            text = formatDate(data.timestamp),
                            color = ExtendedColors.extraColor03,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.regular
                        )

                        // An exact match of predictedConfidence against -0.1111f replaces the
                        // confidence line with a fixed label. Any other value shows
                        // predictedConfidenceText.
                        Text(
                            text = if (data.predictedConfidence == -0.1111f) "App 500" else "Confidence : ${data.predictedConfidenceText}",
                            color = ExtendedColors.extraColor03,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.regular
                        )

                        // If latLan is null, both safe calls go into the string template, so the
                        // line reads "Lat: null, Lon: null" instead of being hidden. ExtrasItem
                        // hides its coordinate row in that case.
                        Text(
                            text = "Lat: ${data.latLan?.latitude}, Lon: ${data.latLan?.longitude}",
                            color = ExtendedColors.extraColor03,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.regular
                        )

                        Text(
                            text = "retry: ${data.retry} uploadStatus: ${data.uploadStatus}",
                            color = ExtendedColors.extraColor03,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.regular
                        )
                    }

                    // A 1 dp vertical rule that takes the row's height, separating the text from
                    // the status icons.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                    )

                    // Only the synced and food flags are passed on; FoodInfo decides which icons
                    // to show from them.
                    FoodInfo(isSynced = data.isSynced, isFood = data.isFood, modifier = Modifier)
                }

                // Placed after the summary row inside the same Column, so the expanded details
                // push the card taller instead of overlaying it.
                ExtrasItem(
                    visible = isExpanded,
                    data = data,
                    onUuidClick = onUUIDClick,
                    onCopyClick = onCopyClick
                )
            }
        }
    }
}

/**
 * Being an extension on ColumnScope makes AnimatedVisibility use the Column overload, which by
 * default expands and shrinks the details vertically as visible changes.
 */
@Composable
private fun ColumnScope.ExtrasItem(
    visible: Boolean,
    data: AllFoodEntity,
    onUuidClick: (String) -> Unit,
    onCopyClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(top = GapSizes.size8),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            horizontalAlignment = Alignment.Start,
        ) {
            // Full-width separator between the summary and the details, because the parent Column
            // has no horizontal padding.
            Divider()

            Row(
                modifier = Modifier.padding(start = GapSizes.size16),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A present UUID always wins. Otherwise isFood picks between the two placeholder
                // texts, so uuid null with isFood false shows "Not a food".
                val text = if (data.uuid != null) "UUID - ${data.uuid}"
                else if (data.isFood) "Not synced yet" else "Not a food"
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = ExtendedColors.extraColor03,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.regular
                )

                // The copy and open buttons only appear when a UUID exists, so both callbacks
                // always receive a non-null string.
                if (data.uuid != null) {
                    IconButton(
                        onClick = { onCopyClick(data.uuid) },
                        content = { Icon(painterResource(id = R.drawable.ic_copy), contentDescription = "Copy UUID") }
                    )

                    IconButton(
                        onClick = { onUuidClick(data.uuid) },
                        content = { Icon(painterResource(id = R.drawable.ic_open), contentDescription = "Open in Dashboard") }
                    )
                }
            }

            // Null when latLan is null, which drops the whole coordinate row. The same string
            // shown is the one handed to onCopyClick.
            val latLonText = data.latLan?.let { "LatLan - ${data.latLan?.latitude} - ${data.latLan?.longitude}" }
            if (latLonText != null) {
                Row(
                    modifier = Modifier.padding(start = GapSizes.size16),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = latLonText,
                        modifier = Modifier.weight(1f),
                        color = ExtendedColors.extraColor03,
                        fontSize = FontSizes.fontSize14,
                        fontFamily = AppFonts.regular
                    )

                    IconButton(
                        onClick = { onCopyClick(latLonText) },
                        content = { Icon(painterResource(id = R.drawable.ic_copy), contentDescription = "Copy UUID") }
                    )

                }
            }

            // Values of -1f or below hide the threshold line; anything greater is printed as is.
            if (data.thresholdConfidence > -1f) {
                Text(
                    text = "Threshold Confidence : ${data.thresholdConfidence}",
                    modifier = Modifier.padding(horizontal = GapSizes.size16),
                    color = ExtendedColors.extraColor03,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.regular
                )
            }

            // Uses the same positive-version test that enables swiping and reporting in
            // DetectedImageItem.
            if (data.mlModelVersion > 0) {
                Text(
                    text = "ML Model Version : ${data.mlModelVersion}",
                    modifier = Modifier.padding(horizontal = GapSizes.size16),
                    color = ExtendedColors.extraColor03,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.regular
                )
            }

            // The OCR lines appear only when OCR was enabled. The threshold is then always shown,
            // followed by either the crash notice or the recognized text, never both.
            if (data.ocrEnabled) {
                Text(
                    text = "Ocr Threshold : ${data.ocrThreshold}",
                    modifier = Modifier.padding(horizontal = GapSizes.size16),
                    color = ExtendedColors.extraColor03,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.regular
                )

                if (data.ocrCrashed) {
                    Text(
                        text = "Ocr Crashed",
                        modifier = Modifier.padding(horizontal = GapSizes.size16),
                        color = ExtendedColors.extraColor03,
                        fontSize = FontSizes.fontSize14,
                        fontFamily = AppFonts.regular
                    )
                } else {
                    Text(
                        text = "Ocr Text : ${data.ocrText}",
                        modifier = Modifier.padding(horizontal = GapSizes.size16),
                        color = ExtendedColors.extraColor03,
                        fontSize = FontSizes.fontSize14,
                        fontFamily = AppFonts.regular
                    )
                }
            }
        }
    }
}

/**
 * Shows up to two stacked icons. The top one is a green checkmark when synced, or a rotating
 * waiting icon when not synced but food, or nothing when neither holds. The bottom icon always
 * marks food or no food. For example, synced with isFood false gives a checkmark over the no-food
 * icon.
 */
@Composable
private fun FoodInfo(isSynced: Boolean, isFood: Boolean, modifier: Modifier = Modifier) {
    // Intrinsic min width and max height size the column to its icons, so it does not take row
    // space away from the weighted text column.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Max),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isSynced) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_checkmark),
                contentDescription = "Synced",
                tint = Color.Green
            )
        } else if (isFood) {
            RotateZAnimation(
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_waiting),
                        contentDescription = "Piling food",
                        modifier = Modifier
                    )
                }
            )
        }

        Icon(
            imageVector = ImageVector.vectorResource(id = if (isFood) R.drawable.ic_burger else R.drawable.ic_no_food),
            contentDescription = if (isFood) "Food" else "No Food",
            tint = if (isFood) colorResource(id = R.color.foodColor) else Color.Black
        )
    }
}

/**
 * Report layer sized by the caller to match the card. The icon sits at the centre-end, the area a
 * left swipe uncovers first.
 */
@Composable
private fun SwipeRevealItem(enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = Color(0xFFFEDEBE),
        elevation = NoSpacing.size0
    ) {
        // When disabled, the box ignores clicks and the icon is drawn in the dimmer extra colour
        // instead of the enabled icon colour.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                contentDescription = "Report",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(GapSizes.size16),
                tint = if (enabled) ExtendedColors.iconEnabled else ExtendedColors.extraColor02
            )
        }
    }
}


/**
 * Decodes an image file into a bitmap scaled to the space it is given. It shows a spinner until
 * decoding finishes, the bitmap on success, or an error icon if any exception occurs.
 */
@Composable
private fun FileImage(path: String, modifier: Modifier = Modifier) {
    var bitmap by remember { mutableStateOf<ImageBitmap?>(null) }
    var isError by remember { mutableStateOf(false) }
    // Density is read during composition because the coroutine below runs outside it and needs
    // pixel sizes.
    val density = LocalDensity.current

    BoxWithConstraints(modifier) {
        // Decodes and scales the file to the available size off the main thread
        LaunchedEffect(path, maxWidth, maxHeight) {
            // File decoding and scaling run on the IO dispatcher to keep disk and bitmap work off
            // the main thread.
            withContext(Dispatchers.IO) {
                try {
                    val originalBitmap = BitmapFactory.decodeFile(path)
                    // Scales to the pixel size of the box using crop logic, so the bitmap fills
                    // the square thumbnail slot.
                    val scaledBitmap = BaseImageUtils.drawScaledBitmap(
                        originalBitmap,
                        with(density) { maxWidth.roundToPx() },
                        with(density) { maxHeight.roundToPx() },
                        BaseImageUtils.ScalingLogic.CROP
                    )
                    bitmap = scaledBitmap.asImageBitmap()
                    // The full-size decode is recycled once the scaled copy exists, releasing its
                    // memory right away.
                    originalBitmap.recycle()
                } catch (e: Exception) {
                    // Any exception from decoding or scaling ends up here. The flag is only read
                    // when no bitmap is set.
                    isError = true
                }
            }
        }

        // Copied into a local val so the null check smart-casts for Image; a delegated state
        // property cannot be smart-cast.
        val currentBitmap = bitmap
        // A bitmap takes priority over the error flag, and the spinner shows only while neither is
        // set.
        when {
            currentBitmap != null -> {
                Image(
                    bitmap = currentBitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            isError -> {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.image_error),
                )
            }

            else -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(LayoutSizes.size24)
                        .align(Alignment.Center),
                    strokeWidth = DividerSizes.size2
                )
            }
        }
    }
}

/**
 * Builds a calendar from the timestamp and returns DateUtils2's display-format string for it.
 */
private fun formatDate(timestamp: Long): String {
    return DateUtils2.getDateInDisplayFormat(DateUtils2.getCalendar(timestamp))
}
