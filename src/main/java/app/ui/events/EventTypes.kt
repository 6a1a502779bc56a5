/*
 * An empty class with no members, constructor parameters or declared supertype.
 */
package app.ui.events

class EventTypes
