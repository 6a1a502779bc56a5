package com.obvivio.featureflags.internal

/**
 * An entry that can have an optional boolean value itself
 * (or be a pure group header) and contains a list of child flags.
 */
internal data class FaDataGroup(
    val parentKey: String,
    val parentValue: Boolean?,
    val children: List<Pair<String, Boolean>>
) : FeatureFlagNode {
    /**
     * Returns a copy that keeps parentKey and replaces both the parent value and the whole child
     * list; passing null for parentValue turns the entry into a pure group header.
     */
    fun withValueAndChildren(
        parentValue: Boolean?,
        newChildren: List<Pair<String, Boolean>>
    ) = copy(
        parentValue = parentValue,
        children = newChildren
    )
}
