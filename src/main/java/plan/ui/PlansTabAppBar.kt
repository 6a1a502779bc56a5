/*
 * Draws the top bar of a plans tab, padded below the status bar, with a title group at the start
 * and a help group at the end. The title group can put a tappable icon before the title, depending
 * on showIcon. Tapping the help group logs an analytics event and then calls onHelpClick. That
 * group shows an image from imageUrl and the help text, each only when it is non-null.
 */
package plan.ui

import analytics.Analytics
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.icons.IconLoader
import app.icons.IconSet
import app.icons.Weight
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.brew.AppText

@Composable
fun PlansTabAppBar(tabTitle: String, imageUrl: String?, helpText: String?, modifier: Modifier = Modifier,showIcon:Boolean,  onIconClick: () -> Unit = {}, onHelpClick: () -> Unit = {}){
        // statusBarsPadding comes before height, so the inset is added on top and the content
        // keeps the full 64dp. SpaceBetween pushes the two groups to opposite ends.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(64.dp).padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                if (showIcon)
                {
                    // Clipping to a circle before clickable keeps the touch ripple round.
                    AppIcon(
                        imageVector = IconLoader.loadIcon(IconSet.Weight),
                        contentDescription = stringResource(R.string.appBarIconDescription),
                        tint = Color.Black,
                        modifier = Modifier.clip(CircleShape).clickable { onIconClick() }
                    )
                    // The spacer is added only along with the icon, so the title starts right at
                    // the padding edge when the icon is hidden.
                    Spacer(Modifier.width(16.dp))
                }
                AppText(
                    text = tabTitle,
                    color = AppColors.palette31,
                    fontWeight = AppTheme.fontWeight.titleWeight,
                    style = AppTheme.typography.title
                )
            }
            // The event is sent before the callback on every tap of the help group.
            Row(modifier = Modifier.clickable {
                Analytics.sendEvent("click_get_expert_help")
                onHelpClick()
            }, horizontalArrangement = Arrangement.spacedBy(
                space = 4.dp
            ), verticalAlignment = Alignment.CenterVertically) {
                // A null content description treats the image as decorative. If both imageUrl and
                // helpText are null, this row is empty and has no area to tap.
                imageUrl?.let { GlideImage(it, null, Modifier.size(24.dp)) }
                helpText?.let {
                    AppText(
                        text =it,
                        color = AppColors.palette31,
                        style = AppTheme.typography.body,
                        fontWeight = AppTheme.fontWeight.bodyWeight
                    )
                }
            }
        }
}
