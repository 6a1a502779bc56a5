/*
 * Mutable holder for one workout playback session: current item and position, segment bookkeeping,
 * set counts, download flag, media URL and loaded workout details. Equality and hashing cover only
 * the fields from itemIndex through mediaUrl. Two states that differ only in workout detail,
 * rating, selection, segment maps, start or end index, subtitle or session count therefore compare
 * equal.
 */
package app.oblania

import androidx.media3.common.C
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.workoutset.data.model.UserRatingData

class OblaNiaState {

    var itemIndex = 0
    var position = 0L
    var playing = false
    /**
     * Starts at -1, before any segment index is set; selectedIndex, startIndex and endIndex start
     * the same way.
     */
    var segmentIndex = -1
    /**
     * C.TIME_UNSET is Media3's marker for a time that has not been set.
     */
    var seekPosition: Long = C.TIME_UNSET
    var completedSets = 0
    var setCount = 0
    var downloaded = false
    var mediaUrl: String? = null
    var workoutDetail: WorkoutDetailModel? = null
    var userRating: UserRatingData? = null
    var selectedIndex = -1
    /**
     * Typed as a read-only Map but initialized with mutable maps; through this type, changes mean
     * assigning a whole new map.
     */
    var segmentTimes: Map<Int, LongArray> = mutableMapOf()
    var segmentRanges: Map<Int, LongArray> = mutableMapOf()
    var startIndex = -1
    var endIndex = -1

    var subtitle = ""
    var sessionCount = 0

    /**
     * Every compared field is a var, so equality can change after an instance is stored as a hash
     * key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is OblaNiaState) {
            if (this.itemIndex != other.itemIndex) return false
            if (this.position != other.position) return false
            if (this.playing != other.playing) return false
            if (this.segmentIndex != other.segmentIndex) return false
            if (this.seekPosition != other.seekPosition) return false
            if (this.completedSets != other.completedSets) return false
            if (this.setCount != other.setCount) return false
            if (this.downloaded != other.downloaded) return false
            if (this.mediaUrl != other.mediaUrl) return false
            return true
        }
        return false
    }

    /**
     * Combines the same nine fields as equals with the usual 31 multiplier, so equal states always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = itemIndex
        result = 31 * result + position.hashCode()
        result = 31 * result + playing.hashCode()
        result = 31 * result + segmentIndex
        result = 31 * result + seekPosition.hashCode()
        result = 31 * result + completedSets
        result = 31 * result + setCount
        result = 31 * result + downloaded.hashCode()
        result = 31 * result + (mediaUrl?.hashCode() ?: 0)
        return result
    }


}
