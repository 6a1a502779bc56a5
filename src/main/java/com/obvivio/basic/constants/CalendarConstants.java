/*
 * Declares no members, so it contributes no constants of its own.
 */
package com.obvivio.basic.constants;

public class CalendarConstants {
}
