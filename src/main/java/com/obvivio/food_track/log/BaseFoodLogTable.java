/*
 * Holds no fields or methods; its class body is empty.
 */
package com.obvivio.food_track.log;

public class BaseFoodLogTable {

}
