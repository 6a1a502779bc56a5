/*
 * Gson fills a reply with speech, displayText and a FollowupInfo under data; reading a lateinit
 * field whose key was absent throws.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class SpeechResponse {
    @SerializedName("speech")
    lateinit var speech: String
    @SerializedName("displayText")
    lateinit var displayText: String
    @SerializedName("data")
    lateinit var data: FollowupInfo
}
