package referral.landing.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.invitefriends.Question as Question2
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingCallbacks

/**
 * Helpers backing the LazyColumn items() call of the landing screen.
 */
internal object LandingScreenComponents {

    /**
     * ItemContent: Render the FAQ item at the given index as a full-width FaqItem.
     */
    internal class ListItemContent(
        private val items: kotlin.collections.List<Any>,
        private val callbacks: ReferralLandingCallbacks,
        private val context: Context,
    ) {
        @Composable
        fun ItemContent(
            lazyItemScope: LazyItemScope,
            index: Int,
        ) {
            // Index must be within the bounds of items. The cast throws ClassCastException if the
            // entry there is not a Question2.
            val item = items[index] as Question2

            FaqItem(
                modifier = Modifier.fillMaxWidth(),
                item = item,
                callbacks = callbacks,
                isFirst = index == 0,
                context = context,
            )
        }
    }

    /**
     * NullReturningFunction: Maps any item to null.
     */
    internal object NullReturningFunction : (Any?) -> Any? {
        /**
         * Returning null for every item gives no stable per-item value. Where this serves as a key
         * or content type, the list falls back to position-based identity.
         */
        override fun invoke(item: Any?): Any? = null
    }

    /**
     * ListItemMapper: Map an item index to the transform of the item at that index.
     */
    internal class ListItemMapper(
        private val transform: (Any?) -> Any?,
        private val items: kotlin.collections.List<Any>,
    ) : (Int) -> Any? {
        /**
         * Index must be within the bounds of items. For example, index 2 of a three-item list
         * passes the third item to transform.
         */
        override fun invoke(index: Int): Any? = transform(items[index])
    }
}
