package app.ui.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Posted when the user's points may have changed (an objectives sync is starting); carries no
 * data, the class type alone signals the event.
 */
public class PointsEvent extends BaseEvent {}
