package nfc.tags

import app.mellalor.model.TagData
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum

/**
 * Where the app's NFC tags of each kind (water bottle ...) are looked up.
 */
interface TagActionSource {
    /** The user's tags of [tagType] by tag id; null when tag actions are off or nothing is known. */
    suspend fun fetchTypeToTagDataCache(tagType: HmeTagsEnum): Map<String, TagData>?
}
