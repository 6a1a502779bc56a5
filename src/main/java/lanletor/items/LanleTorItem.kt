/*
 * Sealed base for list rows; every subtype supplies a groupId.
 */
package lanletor.items

sealed class LanleTorItem {
    abstract val groupId: Int
}
