/*
 * Bundles the channel filter and sort order used for a channel query.
 */
package chat.params

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter

data class QueryChannelsSpec(
  val filter: FilterObject,
  val querySort: QuerySorter<Channel>,
) {
  /**
   * Declared in the body, so it is mutable and is left out of equals, hashCode and copy.
   */
  var selectedIds: Set<String> = emptySet()
}
