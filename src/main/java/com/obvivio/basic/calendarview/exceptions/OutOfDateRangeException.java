package com.obvivio.basic.calendarview.exceptions;

/**
 * This exception is thrown if the date entered doesn't belong to the specified date range
 */
@SuppressWarnings("WeakerAccess")
public class OutOfDateRangeException extends Exception {
    /**
     * Carries only a message, with no wrapped cause.
     */
    public OutOfDateRangeException(String detailMessage) {
        super(detailMessage);
    }
}
