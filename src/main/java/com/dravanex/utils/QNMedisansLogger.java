/*
 * Empty class; it declares no tag, fields or methods.
 */
package com.dravanex.utils;

public class QNMedisansLogger {
}
