/*
 * Pairs each path lifecycle state with its lowercase snake_case string value.
 */
package com.obvivio.path.domain

enum class PathStatus(val status: String) {
    NOT_CREATED("not_created"), DRAFT("draft"), CREATED("created"), ACTIVE("active"), PAUSED("paused"), COMPLETED("completed"), CANCELLED(
        "cancelled",
    )
}
