/*
 * Empty class declaring no fields, constants or methods of its own.
 */
package com.obvivio.riainsights.data.model;

public class BaseAssistantConstants {
}
