/*
 * Read-only map whose put returns a map instead of changing this one, plus a mutable builder that
 * builds one back.
 */
package app.collections.immutable

interface DietPlanStateMap<K, out V> : Map<K, V> {
    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        fun build(): DietPlanStateMap<K, V>
    }
    fun builder(): PersistentMapBuilder<K, @UnsafeVariance V>

    fun put(key: K, value: @UnsafeVariance V): DietPlanStateMap<K, V>
}
