package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme

/**
 * One selectable preference row: its icon (the preference illustration when the url is missing
 * or fails), a label with an optional description under it, and an optional end chevron. A
 * selected row gets an accent border.
 */
@Composable
fun PreferenceView(
    iconUrl: String?,
    label: String,
    description: String?,
    showEndIcon: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    val borderColor = if (selected) BrewTheme.colors.primary else BrewTheme.colors.stroke
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, borderColor, shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        if (iconUrl.isNullOrBlank()) {
            preferenceImage()
        } else {
            BaseAsyncImage(
                url = iconUrl,
                contentDescription = "",
                modifier = Modifier.size(64.dp),
                scale = ContentScale.Crop,
                failure = preferenceImage,
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                color = BrewTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (!description.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = description,
                    color = BrewTheme.colors.textSecondary,
                    fontSize = 14.sp,
                )
            }
        }
        if (showEndIcon) {
            Image(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

/**
 * A preference that opens its own screen: the current value shows under the title, with the end
 * chevron and no selection state.
 */
@Composable
fun PreferenceView(
    url: String?,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    PreferenceView(
        iconUrl = url,
        label = title,
        description = subtitle,
        showEndIcon = true,
        selected = false,
        onClick = onClick,
    )
}
