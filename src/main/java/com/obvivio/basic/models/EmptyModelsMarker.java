/*
 * Declares an empty final class with no fields or methods.
 */
package com.obvivio.basic.models;

public final class EmptyModelsMarker {
}
