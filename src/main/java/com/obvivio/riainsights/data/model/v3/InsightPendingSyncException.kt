/*
 * An exception whose message is required and non-null, exposed through an overridden message
 * property.
 */
package com.obvivio.riainsights.data.model.v3

class InsightPendingSyncException(override val message: String) : Exception(message)
