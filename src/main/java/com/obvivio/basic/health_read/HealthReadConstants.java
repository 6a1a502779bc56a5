/*
 * Declares an empty class that holds no constants, fields or methods.
 */
package com.obvivio.basic.health_read;

public class HealthReadConstants {
}
