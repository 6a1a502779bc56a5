/*
 * Shows a full-screen overlay with a bottom sheet that lists tracking options, each opening a
 * deeplink when tapped. TimelineTrackBottomSheetUI owns one offset animation, shared by the close
 * icon and the sheet, and drives it from isVisible. After the slide-out it finishes the host
 * activity. TimelineTrackBottomSheet lays out the title and a lazy list of Item rows, and each row
 * reports the tap to analytics before passing its deeplink to the caller. Taps outside the sheet
 * or on the close icon only call onCloseClick; the sheet slides out once isVisible turns false.
 */
package com.obvivio.new_gen.timeline.ui

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import app.timeline.TimelineAnalytics
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.new_gen.timeline.ui.TrackerBottomSheetData as TimelineTrackBottomSheetData
import ui.sizes.LayoutSizes
import com.obvivio.basic.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun Item(
	item: TimelineTrackBottomSheetData.Item,
	deeplinkClick: (String) -> Unit,
) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.clickable {
				// Analytics is sent before the deeplink callback, so the event is recorded even if
				// the callback navigates away.
				TimelineAnalytics.trackFoodOptionClicked(item.name)
				deeplinkClick(item.deeplink)
			}
			.padding(vertical = 16.dp),
		horizontalArrangement = Arrangement.spacedBy(16.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		GlideImage(
			model = item.iconUrl,
			contentDescription = null,
			modifier = Modifier.size(LayoutSizes.size24),
		)
		// weight(1f) gives the name all the width the fixed-size icons leave, which pushes the
		// trailing icon to the row's end.
		text(
			text = item.name,
			modifier = Modifier.fillMaxWidth().weight(1f),
			style = BrewTheme.typography.body,
			color = BrewTheme.colors.textPrimary,
			fontWeight = BrewTheme.fontWeight.semiBold,
		)
		AppIcon(
			painter = painterResource(R.drawable.trailingIcon),
			contentDescription = null,
			modifier = Modifier.size(LayoutSizes.size24).padding(4.dp),
		)
	}
}

@Composable
private fun TimelineTrackBottomSheet(
	modifier: Modifier,
	data: TimelineTrackBottomSheetData,
	deeplinkClick: (String) -> Unit,
) {
	Column(
		modifier = modifier,
		horizontalAlignment = Alignment.Start,
		verticalArrangement = Arrangement.Top,
	) {
		Spacer(modifier = Modifier.size(24.dp))
		text(
			text = data.title,
			style = BrewTheme.typography.title,
			color = BrewTheme.colors.textPrimary,
			modifier = Modifier.fillMaxWidth(),
			fontWeight = BrewTheme.fontWeight.semiBold,
		)
		Spacer(modifier = Modifier.size(16.dp))
		// One row per option; an empty options list leaves just the title and the spacers.
		LazyColumn {
			val items = data.options
			items(items) { item ->
				Item(
					item = item,
					deeplinkClick = deeplinkClick,
				)
			}
		}
		Spacer(modifier = Modifier.size(24.dp))
	}
}

@Composable
fun TimelineTrackBottomSheetUI(
	modifier: Modifier,
	data: TimelineTrackBottomSheetData,
	onCloseClick: () -> Unit,
	isVisible: Boolean,
	activity: Activity,
	deeplinkClick: (String) -> Unit,
) {
	// Any tap on this full-screen box that no child consumes calls onCloseClick, so tapping
	// outside the sheet dismisses it.
	Box(
		modifier = modifier
			.fillMaxSize()
			.navigationBarsPadding()
			.clickable { onCloseClick() },
		contentAlignment = Alignment.TopStart,
	) {
		// Vertical offset in dp. 1000 puts the sheet far below its resting place so it starts
		// hidden, and 0 is the resting place. remember keeps the value across recompositions.
		val animationValue = remember {
			Animatable(1000f)
		}
		val scope = rememberCoroutineScope()
		// Slides the sheet in when shown; slides it out and finishes the activity when hidden
		LaunchedEffect(isVisible) {
			if (isVisible) {
				animationValue.animateTo(
					0f,
					animationSpec = tween(
						durationMillis = 250,
						easing = EaseOut
					)
				)
			} else {
				// If isVisible is false on first composition, the value is already 1000, so this
				// ends at once and the activity finishes straight away. If isVisible changes
				// mid-animation, the effect restarts and cancels the running coroutine, so an
				// interrupted hide never reaches finish().
				animationValue.animateTo(
					1000f,
					animationSpec = tween(
						durationMillis = 250,
						easing = EaseOut
					)
				)

				activity.finish()
			}
		}
		Column(
			modifier = Modifier.align(Alignment.BottomCenter),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			AppIcon(
				painter = painterResource(R.drawable.closeIcon),
				contentDescription = null,
				modifier = Modifier
					.offset(y = animationValue.value.dp)
					.size(LayoutSizes.size32)
					.clickable { onCloseClick() }
					.clip(CircleShape)
					.border(BorderStroke(1.dp, BrewTheme.colors.surface), CircleShape)
					.padding(4.dp),
				tint = BrewTheme.colors.surface,
			)
			Spacer(modifier = Modifier.size(24.dp))
			TimelineTrackBottomSheet(
				modifier = Modifier
					.offset(y = animationValue.value.dp)
					.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
					.background(BrewTheme.colors.surface)
					.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
					.padding(start = 24.dp, end = 24.dp),
				data = data,
				deeplinkClick = deeplinkClick,
			)
		}
	}
	// Keyed on Unit, so this runs once when the composable enters composition, not on each
	// visibility change.
	LaunchedEffect(Unit) {
		TimelineAnalytics.trackElsaLorSheetViewed()
	}
}
