/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.obvivio.basic.dbresources;

public class WorkoutNameTable {
}
