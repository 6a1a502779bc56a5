/*
 * Empty holder for error constants; it declares no members at all.
 */
package com.obvivio.base.constants;

public class ErrorConstants {

}
