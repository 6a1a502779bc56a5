/*
 * Stand-in for Stream Chat's sort specifications (io.getstream.chat.android.models.querysort), which
 * no registry here serves. A sorter is an ordered list of (field, direction) pairs; the field values
 * come from the getter given with each pair.
 */
package io.getstream.chat.android.models.querysort

enum class SortDirection(val value: Int) { DESC(-1), ASC(1) }

data class SortSpecification<T>(
    val fieldName: String,
    val direction: SortDirection,
    val getter: (T) -> Comparable<*>?,
)

interface QuerySorter<T : Any> {
    val sortSpecifications: List<SortSpecification<T>>
    val comparator: Comparator<in T>
    fun toDto(): List<Map<String, Any>>
}

class QuerySortByField<T : Any> : QuerySorter<T> {
    private val specs = mutableListOf<SortSpecification<T>>()

    override val sortSpecifications: List<SortSpecification<T>> get() = specs

    override val comparator: Comparator<in T>
        get() = Comparator { a, b ->
            for (spec in specs) {
                @Suppress("UNCHECKED_CAST")
                val va = spec.getter(a) as Comparable<Any>?
                val vb = spec.getter(b)
                val c = when {
                    va == null && vb == null -> 0
                    va == null -> -1
                    vb == null -> 1
                    else -> va.compareTo(vb)
                }
                if (c != 0) return@Comparator c * spec.direction.value
            }
            0
        }

    fun asc(fieldName: String, getter: (T) -> Comparable<*>?): QuerySortByField<T> =
        apply { specs.add(SortSpecification(fieldName, SortDirection.ASC, getter)) }

    fun desc(fieldName: String, getter: (T) -> Comparable<*>?): QuerySortByField<T> =
        apply { specs.add(SortSpecification(fieldName, SortDirection.DESC, getter)) }

    override fun toDto(): List<Map<String, Any>> =
        specs.map { mapOf("field" to it.fieldName, "direction" to it.direction.value) }

    override fun equals(other: Any?): Boolean =
        other is QuerySortByField<*> && other.toDto() == toDto()

    override fun hashCode(): Int = toDto().hashCode()

    override fun toString(): String = "QuerySortByField(${toDto()})"
}
