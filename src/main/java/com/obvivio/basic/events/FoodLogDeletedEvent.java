/*
 * Adds nothing to BaseEvent, so only its class tells it apart.
 */
package com.obvivio.basic.events;

import com.obvivio.base.events.BaseEvent;

public class FoodLogDeletedEvent extends BaseEvent {}
