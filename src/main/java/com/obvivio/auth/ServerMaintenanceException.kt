/*
 * Exception type with no message or cause, told apart only by its type.
 */
package com.obvivio.auth

internal class ServerMaintenanceException : Exception()
