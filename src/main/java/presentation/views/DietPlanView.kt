/*
 * Renders a diet plan screen as a full-width column holding a scrolling list of plan items, with
 * an optional paywall banner below it. content hands every click callback to buildMealList, which
 * maps each AiDietPlanItem variant in data.items to its own view. The banner appears only when
 * paywallBannerUIData is non-null.
 */
package presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.AiDietPlanItem
import app.guide.ui.AIDietPlanUIData as AiDietPlanUiData
import app.guide.ui.MealCardUIData
import com.ixtevo.ai_diet_plan.data.model.MealType
import java.util.Locale

/**
 * The list does not modify data; every user action goes out through the callbacks. onLikeClick has
 * the same five-argument shape for meal cards and tips, so one handler serves both.
 */
@Composable
fun content(
    spacing: Dp,
    data: AiDietPlanUiData,
    isRegenerateEnabled: Boolean,
    onGetDetailsClick: (String, MealType) -> Unit,
    onLikeClick: (String, String, MealType, Boolean, Boolean) -> Unit,
    onMealTrackClick: (MealCardUIData) -> Unit,
    onRegenerateClick: (loadTest: Boolean) -> Unit,
    onTalkToCoachClick: () -> Unit,
    onPaywallBannerClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Column measures unweighted children such as the banner first, so weight(1f) gives the
        // list only the height left over and keeps the banner visible at the bottom instead of
        // pushing it off screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            buildMealList(
                data = data,
                spacing = spacing,
                onTalkToCoachClick = onTalkToCoachClick,
                isRegenerateEnabled = isRegenerateEnabled,
                onRegenerateClick = onRegenerateClick,
                onGetDetailsClick = onGetDetailsClick,
                onLikeClick = onLikeClick,
                onMealTrackClick = onMealTrackClick
            )
        }
        // With a null banner the list takes the full column height.
        data.paywallBannerUIData?.let {
            PaywallBannerView(
                imgUrl = it.imgUrl,
                drawableRes = it.fallbackImgRes,
                title = it.title,
                subtitle = it.subtitle,
                ctaText = it.ctaText,
                ctaDeeplink = it.ctaDeeplink,
                onCtaClick = onPaywallBannerClick
            )
        }
    }
}

/**
 * As a LazyListScope extension this can only run inside a lazy list's content block; it emits one
 * leading spacer and then one entry per element of data.items.
 */
private fun LazyListScope.buildMealList(
    data: AiDietPlanUiData,
    spacing: Dp,
    onTalkToCoachClick: () -> Unit,
    isRegenerateEnabled: Boolean,
    onRegenerateClick: (loadTest: Boolean) -> Unit,
    onGetDetailsClick: (String, MealType) -> Unit,
    onLikeClick: (String, String, MealType, Boolean, Boolean) -> Unit,
    onMealTrackClick: (MealCardUIData) -> Unit,

    ) {
    // The spacer is itself a list item, so it scrolls away with the content and the 16.dp spacedBy
    // gap is added after it: with spacing of 8.dp the first real item starts 24.dp below the top.
    item {
        Spacer(modifier = Modifier.height(spacing))
    }
    items(
        items = data.items
    ) { uiItem ->
        when (uiItem) {
            is AiDietPlanItem.FlowItem -> PromptCardCarouselView(prompts = uiItem.flow)
            is AiDietPlanItem.HeaderItem -> HeaderView(
                title = uiItem.title,
                subTitle = uiItem.subTitle,
                showRegenerateIcon = isRegenerateEnabled,
                onRegenerateClick = onRegenerateClick
            )

            is AiDietPlanItem.LandingCardItem -> FooterView()
            is AiDietPlanItem.MealCardItem -> MealCardView(
                mealCardUIData = uiItem.data,
                onViewDetailsClick = onGetDetailsClick,
                onLikeClick = onLikeClick,
                onMealTrackClick = onMealTrackClick
            )

            is AiDietPlanItem.AITipsCardItem -> TipsView(
                requestId = uiItem.data.requestId,
                date = uiItem.data.date,
                mealType = uiItem.data.mealType,
                title = uiItem.data.title,
                description = uiItem.data.description,
                checked = uiItem.data.isLiked,
                onLikeClick = onLikeClick
            )

            is AiDietPlanItem.ModifyPlanItem -> ModifyView(
                title = stringResource(
                    id = R.string.modifyPlanTitle,
                    uiItem.date.lowercase(Locale.ENGLISH)
                ),
                ctaText = stringResource(id = R.string.modifyPlanDescription)
            ) {
                // This action always passes false for loadTest, while HeaderView gets
                // onRegenerateClick directly and chooses the flag itself. The title lowercases the
                // date with Locale.ENGLISH so the result does not change with the device locale.
                onRegenerateClick(false)
            }
        }
    }
}
