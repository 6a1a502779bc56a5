/*
 * Event type with no state; it gets bus registration and posting from BaseEvent.
 */
package com.obvivio.base.events;

public class BaseIntercomSheetFinishEvent extends BaseEvent {

    public BaseIntercomSheetFinishEvent() {

    }
}
