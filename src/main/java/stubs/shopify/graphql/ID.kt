// Stand-in for the Buy SDK's GraphQL support types (com.shopify.graphql.support), part of the Buy SDK stand-in
// (stubs/shopify): an object's global id.
package com.shopify.graphql.support

class ID(private val id: String?) {
    override fun toString(): String = id ?: ""

    override fun equals(other: Any?): Boolean = other is ID && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
