package com.obvivio.snap.user_edu.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import color.parseColor
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.common_compose.image.AsyncImage
import com.obvivio.snap.user_edu.presentation.UserEduPrivacyState
import compose.gif.AnimatedImage
import ui.sizes.GapSizes
import com.obvivio.basic.R

/**
 * The auto-tracking education sheet: a loader while the content loads, an error with retry when
 * there is none, and otherwise the title, steps, image, privacy link and the enable CTA. The close
 * button cancels the screen.
 */
@Composable
fun UserEducationBottomSheetContent(
    uiData: UserEduPrivacyState,
    onCancelCloseScreen: () -> Unit,
    onTryAgain: () -> Unit,
    onOpenLink: (String) -> Unit,
    onEnableClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        IconButton(onClick = onCancelCloseScreen, modifier = Modifier.align(Alignment.End)) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.close))
        }
        when (uiData) {
            is UserEduPrivacyState.Idle -> Box(
                modifier = Modifier.fillMaxWidth().padding(GapSizes.size32),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }

            is UserEduPrivacyState.Empty -> Column(
                modifier = Modifier.fillMaxWidth().padding(GapSizes.size24),
                verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = stringResource(R.string.errorMessage), color = MaterialTheme.colors.primary)
                HmeButton(onClick = onTryAgain) {
                    Text(stringResource(R.string.retry))
                }
            }

            is UserEduPrivacyState.Success -> SuccessContent(uiData, onOpenLink, onEnableClick)
        }
    }
}

@Composable
private fun SuccessContent(
    data: UserEduPrivacyState.Success,
    onOpenLink: (String) -> Unit,
    onEnableClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = GapSizes.size16, vertical = GapSizes.size8),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.Start,
    ) {
        data.preTitle?.let { Text(text = it, color = MaterialTheme.colors.secondary) }
        data.tag?.let { tag ->
            Text(
                text = tag.text,
                color = Color.White,
                modifier = Modifier
                    .clip(RoundedCornerShape(GapSizes.size8))
                    .background(parseColor(tag.bgColor, MaterialTheme.colors.primary))
                    .padding(horizontal = GapSizes.size8, vertical = GapSizes.size4),
            )
        }
        Text(text = data.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h6)
        data.subtitle?.let { Text(text = it, style = MaterialTheme.typography.body2) }
        data.steps.forEach { step ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AsyncImage(model = step.iconUrl, contentDescription = null, modifier = Modifier.size(24.dp))
                Text(text = step.text, style = MaterialTheme.typography.body2)
            }
        }
        val imageModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.5f)
            .clip(MaterialTheme.shapes.large)
        if (data.isGif) {
            AnimatedImage(url = data.imageUrl, contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Crop)
        } else {
            AsyncImage(model = data.imageUrl, contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Crop)
        }
        Row(
            modifier = Modifier.clickable { onOpenLink(data.privacyData.url) },
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(model = data.privacyData.imageUrl, contentDescription = null, modifier = Modifier.size(20.dp))
            Text(
                text = data.privacyData.text,
                style = MaterialTheme.typography.caption,
                textDecoration = TextDecoration.Underline,
            )
        }
        HmeButton(onClick = onEnableClick, modifier = Modifier.fillMaxWidth()) {
            Text(data.ctaText)
        }
    }
}
