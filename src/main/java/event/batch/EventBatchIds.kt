/*
 * Shared atomic counter behind each default EventBatch id; the first id is 1.
 */
package event.batch

import java.util.concurrent.atomic.AtomicInteger

val idCounter: AtomicInteger = AtomicInteger(0)
