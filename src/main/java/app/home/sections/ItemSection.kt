/*
 * Holds a section's Int type, its items and whether it expands.
 */
package app.home.sections

class ItemSection(val type: Int, val list: List<SectionItem>, val expandable: Boolean)
