/*
 * Converts push preferences to and from their stored entity form; a missing level is stored as
 * null.
 */
package chat.push.mapping

import io.getstream.chat.android.models.PushPreference
import io.getstream.chat.android.models.PushPreferenceLevel
import io.getstream.chat.android.offline.repository.domain.push.internal.PushPreferenceEntity

fun PushPreference.toEntity(): PushPreferenceEntity {
    // Stores the level by its value rather than the enum itself.
    return PushPreferenceEntity(
        this.level?.value,
        this.disabledUntil
    )
}

fun PushPreferenceEntity.toModel(): PushPreference {
    return PushPreference(
        level = PushPreferenceLevel.fromValue(this.b()),
        disabledUntil = this.a()
    )
}
