/*
 * Abstract type with no members; subclasses gain only the shared supertype.
 */
package com.calrovia.fat;

public abstract class FatPercentage {
}
