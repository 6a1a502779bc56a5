/*
 * Names each click or update event that a fasting settings screen can report, from reminder time
 * changes to saving, resetting, turning off and going back.
 */
package com.obvivio.lordevel.ui

enum class IFSettingsClick {
    IF_REMINDER_START_TIME_UPDATE,
    IF_REMINDER_END_TIME_UPDATE,
    IF_SAVE_CLICK,
    IF_CHANGE_PLAN_CLICK,
    IF_TIME_CLICK,
    IF_REMINDER_TOGGLE_CLICK,
    IF_PARENT_TOGGLE_CLICK,
    IF_RESET_CLICK,
    IF_TURN_OFF_CLICK,
    IF_TURN_OFF_CANCEL_CLICK,
    IF_TOOLBAR_BACK_CLICK
}
