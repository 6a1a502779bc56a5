/*
 * Builds the search input margins for the channel list screen. create reads four dimension
 * resources, packs them into this style and passes it through the transformer from StyleManager.
 * Callers get the transformer's result, not the raw resource values.
 */
package channellist.style

import android.content.Context
import androidx.annotation.Px
import extensions.resDimen
import com.obvivio.basic.R
import style.StyleManager
import style.ViewStyle

/**
 * Отступы поля поиска для ChannelListFragment
 * */
data class ChannelListFragmentViewStyle(
    @Px val searchInputMarginStart: Int,
    @Px val searchInputMarginTop: Int,
    @Px val searchInputMarginEnd: Int,
    @Px val searchInputMarginBottom: Int
) : ViewStyle {

    companion object {
        fun create(context: Context): ChannelListFragmentViewStyle {
            val searchBarTopMargin = context.resDimen(R.dimen.search_input_margin_top)
            val searchBarStartMargin = context.resDimen(R.dimen.search_input_margin_start)
            val searchBarEndMargin = context.resDimen(R.dimen.search_input_margin_end)
            val searchBarBottomMargin = context.resDimen(R.dimen.search_input_margin_bottom)
            // The margins are passed by name, so reading them in top, start, end, bottom order
            // cannot swap them.
            return StyleManager.channelListFragmentStyleTransformer().transform(
                ChannelListFragmentViewStyle(
                    searchInputMarginStart = searchBarStartMargin,
                    searchInputMarginTop = searchBarTopMargin,
                    searchInputMarginEnd = searchBarEndMargin,
                    searchInputMarginBottom = searchBarBottomMargin
                )
            )
        }
    }
}
