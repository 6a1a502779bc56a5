/*
 * Wraps an insertion-ordered map from keys to lists of call slots.
 */
package ralreria

@JvmInline
value class CallSlotsWrapper(val slotsData: LinkedHashMap<String, List<CallSlotUIModel>>)
