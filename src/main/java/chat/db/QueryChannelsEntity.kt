/*
 * Room row for one channel query, keyed by id and holding its filter, sort and result cids, with
 * hand-written value equality.
 */
package chat.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter

@Entity(tableName = "stream_channel_query")
internal class QueryChannelsEntity(
    @PrimaryKey
    var id: String,
    val filter: FilterObject,
    val querySort: QuerySorter<Channel>,
    val cids: List<String>,
) {

    /**
     * Equal only when all four fields match; cids compare in order, so [a, b] differs from [b, a].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryChannelsEntity) return false
        if (id != other.id) return false
        if (filter != other.filter) return false
        if (querySort != other.querySort) return false
        if (cids != other.cids) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the same four fields with factor 31, keeping hashes equal for equal entities.
        var result = id.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + querySort.hashCode()
        result = 31 * result + cids.hashCode()
        return result
    }

    override fun toString(): String =
        "QueryChannelsEntity(id=$id, filter=$filter, querySort=$querySort, cids=$cids)"
}
