package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme

/**
 * A 56dp toolbar row: the back button when asked for, the title content taking the rest of the row,
 * and the action content at the end.
 */
@Composable
fun baseToolBar(
    titleContent: @Composable () -> Unit,
    actionContent: @Composable () -> Unit,
    showBackButton: Boolean,
    onBackPressed: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (showBackButton) {
            Image(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(48.dp))
                    .clickable(onClick = onBackPressed),
                painter = painterResource(R.drawable.BACK_ICON),
                colorFilter = ColorFilter.tint(BrewTheme.colors.iconTint),
                contentScale = ContentScale.Inside,
                contentDescription = null
            )
        }
        Box(modifier = Modifier.weight(1f)) {
            titleContent()
        }
        actionContent()
    }
}
