package challengeinvitemodel

import com.google.gson.annotations.SerializedName

/**
 * A pending invitation to a challenge, as the challenges invite call answers it: the challenge it
 * is for, who sent it and the text to show.
 */
data class ChallengeInvite(
    @SerializedName("invite_id") val inviteId: Int,
    @SerializedName("challenge_id") val challengeId: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("inviter_name") val inviterName: String?,
    @SerializedName("image_url") val imageUrl: String?,
)
