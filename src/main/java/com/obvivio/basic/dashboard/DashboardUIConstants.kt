/*
 * Maps the dashboard layout choice between its stored integer type or string id and an enum
 * constant, and both lookups return null when nothing matches.
 */
package com.obvivio.basic.dashboard

class DashboardUIConstants {

    enum class DashboardUI(val type: Int, val id: String) {
        DEFAULT(0,"default"),
        CARD_UI(1, "card_ui");

        companion object {
            fun fromType(type: Int): DashboardUI? {
                return values().firstOrNull { it.type == type }
            }

            fun fromId(id: String?): DashboardUI? {
                // The id match ignores case, and a null id matches nothing.
                return values().firstOrNull { it.id.equals(id,true) }
            }
        }
    }
}
