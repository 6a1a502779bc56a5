/*
 * BaseEvent subclass without fields or overrides; subscribers match it by type.
 */
package com.obvivio.basic.events

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class FeedCommentLikeEvent : BaseEvent()
