/*
 * Declares an empty final class with no fields, methods or constructor.
 */
package com.obvivio.basic.rest.models;

public final class ModelsAnchor {}
