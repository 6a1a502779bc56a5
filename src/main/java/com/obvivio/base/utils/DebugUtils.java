/*
 * An empty utility class with no fields or methods.
 */
package com.obvivio.base.utils;

public class DebugUtils {
}
