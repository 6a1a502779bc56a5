/*
 * Room entity for one assistant message. Rows are keyed by an id made on the device, carry a
 * nullable server id, and index time_stamp for the DAO's ordered queries.
 */
package app.assistant

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(
        tableName = "assistant",
        indices = [Index(value = ["time_stamp"])]
)
class AssistantMessage(

        @ColumnInfo(name = "local_id")
        @PrimaryKey
        val localId: String = UUID.randomUUID().toString(),

        @ColumnInfo(name = "server_id")
        var serverId: Long?,

        @ColumnInfo(name = "text")
        var text: String = "",

        @ColumnInfo(name = "from_user")
        var fromUser: Boolean,

        @ColumnInfo(name = "time_stamp")
        var timeStamp: Long,

        @ColumnInfo(name = "extras")
        var messageExtras: String? = null,

        @ColumnInfo(name = "speech")
        var speech: String?,

        @ColumnInfo(name = "rating")
        var rating: Int = 3,

        @ColumnInfo(name = "should_show_rating")
        var shouldShowRating: Boolean,

        @ColumnInfo(name = "message_reply_for")
        var messageReplyFor: String? = null,

        @ColumnInfo(name = "action_result")
        var actionResult: Int? = null,

        @ColumnInfo(name = "message_type")
        var messageType: String? = null

) {

    /**
     * Not a column, so it is never stored; rows read back from the database start at 0.
     */
    @Ignore
    var transientTimeStamp = 0L
}
