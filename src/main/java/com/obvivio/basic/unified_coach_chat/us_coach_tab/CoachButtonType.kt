/*
 * Enumerates two coach button types: chat and appointment.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab

enum class CoachButtonType {
    CHAT, APPOINTMENT
}
