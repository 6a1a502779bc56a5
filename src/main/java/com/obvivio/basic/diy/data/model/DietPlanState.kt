/*
 * Lists diet plan states, each paired with its wire string; SUCCESS maps to "generated".
 */
package com.obvivio.basic.diy.data.model

enum class DietPlanState(val state: String) {

    LOADING("loading"),

    ERROR("error"),

    SUCCESS("generated"),

    NOT_AVAILABLE("not_available")
}
