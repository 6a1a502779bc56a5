/*
 * Empty class: no tag, fields or methods to call.
 */
package com.dravanex.utils;

public class QNHeightScaleLogger {
}
