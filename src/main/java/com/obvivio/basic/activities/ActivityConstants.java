/*
 * Declares an empty final class with no constants, fields or methods.
 */
package com.obvivio.basic.activities;

public final class ActivityConstants {
}
