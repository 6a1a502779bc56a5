package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

/**
 * Tells the screen showing a progress dialog to close it; carries no data.
 */
public class DismissProgressEvent extends BaseEvent {}
