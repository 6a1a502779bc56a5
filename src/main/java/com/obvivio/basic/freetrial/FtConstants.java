/*
 * Holds no members; it only declares an empty public class.
 */
package com.obvivio.basic.freetrial;

public class FtConstants {
}
