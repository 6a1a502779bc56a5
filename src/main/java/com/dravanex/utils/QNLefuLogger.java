/*
 * Empty class with no tag, fields or methods.
 */
package com.dravanex.utils;

public class QNLefuLogger {
}
