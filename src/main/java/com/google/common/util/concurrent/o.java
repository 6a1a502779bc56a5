/*
 * Joins ScheduledFuture with the addListener method of n and adds no methods of its own.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ScheduledFuture;

public interface o<V> extends ScheduledFuture<V>, n<V> {
}
