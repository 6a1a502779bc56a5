/*
 * Holds a push preference level and an optional Date, both nullable, serialized through Moshi.
 */
package io.getstream.chat.android.offline.repository.domain.push.internal

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
internal data class PushPreferenceEntity(val level: String?, val disabledUntil: Date?)
