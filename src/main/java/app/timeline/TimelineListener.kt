/*
 * Callback that asks to expand or collapse the timeline with the given id.
 */
package app.timeline

interface TimelineListener {
    fun setTimelineExpanded(timelineId: String, expand: Boolean)
}
