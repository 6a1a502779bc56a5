/*
 * Stand-in for Stream Chat's message pagination (io.getstream.chat.android.client.api.models), which
 * no registry here serves: the ways a page of messages is taken relative to a message id.
 */
package io.getstream.chat.android.client.api.models

enum class Pagination(val value: String) {
    GREATER_THAN("id_gt"),
    GREATER_THAN_OR_EQUAL("id_gte"),
    LESS_THAN("id_lt"),
    LESS_THAN_OR_EQUAL("id_lte"),
    AROUND_ID("id_around"),
}
