package referral.landing.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.invitefriends.Question
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingCallbacks
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

/**
 * One FAQ entry of the referral landing list: the question, and its answer while it is expanded; a
 * tap opens or closes it through the callbacks. Only the first entry goes without top padding.
 */
@Composable
internal fun FaqItem(
    modifier: Modifier,
    item: Question,
    callbacks: ReferralLandingCallbacks,
    isFirst: Boolean,
    context: Context,
) {
    Column(
        modifier = modifier
            .clickable { callbacks.onFaqClicked(item) }
            .padding(top = if (isFirst) 0.dp else 12.dp, bottom = 12.dp)
    ) {
        text(text = item.question, color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.bodyMedium)
        if (item.isExpanded) {
            Spacer(modifier = Modifier.height(4.dp))
            text(text = item.answer, color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.caption1)
        }
    }
}
