/*
 * Sealed set of UI events; some carry loaded items, an error, or a selected yoga item or expert.
 * consume() returns the event the first time and null afterwards, so an event delivered again is
 * handled only once.
 */
package com.obvivio.basic.zenvetec.presentation.models

import com.obvivio.basic.models.Expert
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem

sealed class EventModel {
    class ViewAllClick : EventModel()
    class DataLoaded(val data: List<YogaInfoItem>) : EventModel()
    class NotifyUnTrack : EventModel()
    class NotifyTrack : EventModel()
    class NotifyTrackAll : EventModel()
    class ErrorOccurred(val error: Throwable) : EventModel()
    class YogaInfoSelected(val yogaInfoItem: YogaInfoItem) : EventModel()
    class ExpertSelected(val expert: Expert?) : EventModel()
    var consumed = false
    fun consume(): EventModel? {
        if (consumed) {
            return null
        }
        consumed = true
        return this
    }
}
