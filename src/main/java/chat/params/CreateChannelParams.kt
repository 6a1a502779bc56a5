/*
 * Holds the members and extra data used to create a channel.
 */
package chat.params

import io.getstream.chat.android.models.MemberData

data class CreateChannelParams(
  val members: List<MemberData>,
  val extraData: Map<String, Any>
) {
  /**
   * Computed once at construction and left out of the data class equality and copy.
   */
  val memberIds: List<String> = members.map { member -> member.userId }
}
