/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.qn.device.out;

public class QNBleRulerData {
}
