package firsttimeexp

import kotlinx.collections.immutable.ImmutableList

/**
 * What the first-time experience screens show, mapped from [FirstTimeExpResponse] by
 * FirstTimeExpViewModel: the options screen and the tracked / not-tracked screens.
 */
data class FirstTimeExpContent(
    val options: OptionsContent?,
    val tracking: TrackingContent?,
) {
    data class HeaderContent(
        val title: String?,
        val description: String,
        val profileUrl: String,
        val initials: String,
        val subtitle: String,
    )

    data class ItemContent(
        val id: String?,
        val btnText: String,
        val btnTextColor: String?,
        val btnBackgroundColor: String?,
        val btnBorderColor: String?,
        val imgUrl: String,
        val mstoneTitle: String,
        /** Opened when a post-tracking body button is tapped. */
        val deeplink: String? = null,
    ) {
        /** The option's id ("snap", "search", "button") names it in analytics. */
        fun eventName(): String? = id
    }

    data class OptionsContent(
        val header: HeaderContent?,
        val isTokenEnabled: Boolean,
        val snap: ItemContent?,
        val search: ItemContent?,
        val button: ItemContent?,
    ) {
        /** The option that opens food tracking (search). */
        fun trackContent(): ItemContent? = search

        fun snapContent(): ItemContent? = snap
    }

    data class PostTrackingContent(
        val header: HeaderContent,
        val bodyList: ImmutableList<ItemContent>?,
    )

    data class TrackingContent(
        val notTracked: PostTrackingContent,
        val tracked: PostTrackingContent,
    )
}
