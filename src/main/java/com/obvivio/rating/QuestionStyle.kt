/*
 * Question layouts, each keyed by the header type string the server returns.
 */
package com.obvivio.rating

enum class QuestionStyle(val key: String) {
    Radio("radio"),
    CheckBox("checkbox")
}
