/*
 * Models feed rows as a closed set of six variants, each carrying a String id plus the model it
 * renders: a title, card header, CTA section, nutrition progress card, feedback section or list of
 * nutrition progress entries. Because the class is sealed, a when over FeedItem can be exhaustive.
 * Each variant is annotated @Immutable so Compose treats it as stable.
 */
package app.feed.items

import androidx.compose.runtime.Immutable
import app.dashboard.model.CardHeaderModel
import app.dashboard.model.CtaListModel.CtaListHeader
import app.dashboard.model.CtaModel
import app.dashboard.model.FeedbackCardModel.FeedbackHeader
import app.dashboard.model.FeedbackCardModel.FeedbackItem
import app.dashboard.model.FeedbackCardModel.FeedbackSection
import kotlinx.collections.immutable.ImmutableList
import nutrition.insight.views.ProgressCardModel as NutritionFeedbackCardModel
import nutrition.insight.views.NutritionProgress

sealed class FeedItem {
    abstract val id: String

    @Immutable
    class TitleItem(
        override val id: String,
        val title: String,
    ) : FeedItem()

    @Immutable
    class HeaderItem(
        override val id: String,
        val header: CardHeaderModel
    ) : FeedItem()

    @Immutable
    class SectionItem(
        override val id: String,
        val header: CtaListHeader,
        val items: List<CtaModel>
    ) : FeedItem()

    @Immutable
    class ProgressItem(
        override val id: String,
        val progress: NutritionFeedbackCardModel
    ) : FeedItem()

    /**
     * feedback may be null, and this is the only variant that holds its lists as ImmutableList.
     */
    @Immutable
    class FeedbackSectionItem(
        override val id: String,
        val header: FeedbackHeader,
        val items: ImmutableList<FeedbackItem>,
        val feedback: FeedbackSection?,
        val loaderMsg: ImmutableList<String>,
    ) : FeedItem()

    @Immutable
    class ListItem(
        override val id: String,
        val items: List<NutritionProgress>
    ) : FeedItem()
}
