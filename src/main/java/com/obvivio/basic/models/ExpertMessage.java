/*
 * Declares an empty model class with no fields, constructors or methods.
 */
package com.obvivio.basic.models;

public class ExpertMessage {
}
