package app.timeline2

/**
 * One entry of the dashboard timeline, handed to the dashboard's click listener when the user taps
 * it. The timeline screens that fill and draw entries are not part of this build yet; their
 * members join this class with them.
 */
class TimelineEntry
