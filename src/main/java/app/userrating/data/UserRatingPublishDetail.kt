package app.userrating.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Entity(
    tableName = UserRatingPublishDetail.USER_RATING_DETAIL_TABLE,
    primaryKeys = [UserRatingPublishDetail.ID]
)
/**
 * Room entity and Gson model for one rating entry. The companion constants name each column and
 * its JSON key alike, so the table schema, the DAO's queries and the serialized form stay in step.
 */
class UserRatingPublishDetail(
    @field:ColumnInfo(name = DATA) @field:SerializedName(DATA) val data: String,
    @field:ColumnInfo(name = PRIORITY) @field:SerializedName(PRIORITY) val priority: Int,
    @field:ColumnInfo(name = ID) @field:SerializedName(ID) val ratingId: Int,
    @field:ColumnInfo(name = USER_RESPONDED) @field:SerializedName(
        USER_RESPONDED
    ) val userResponded: Boolean,
    @field:ColumnInfo(name = USER_RESPONDED_TIMESTAMP) @field:SerializedName(
        USER_RESPONDED_TIMESTAMP
    ) val userRespondedTimestamp: Long,
) {
    companion object {
        const val USER_RATING_DETAIL_TABLE = "UserRatingPublishDetail"
        const val ID = "id"
        const val DATA = "data"
        const val PRIORITY = "priority"
        const val USER_RESPONDED = "user_responded"
        const val USER_RESPONDED_TIMESTAMP = "user_responded_timestamp"
    }
}
