/*
 * Single-method source of the current time in milliseconds, letting implementations be swapped.
 */
package com.obvivio.base.utils;

public interface TimeProvider {
    long millis();
}
