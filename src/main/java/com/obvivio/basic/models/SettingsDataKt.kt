/*
 * Defines the JSON key names used by SettingsData fields. JvmName exposes these constants to Java
 * on a class called SettingsDataKt.
 */
@file:JvmName("SettingsDataKt")

package com.obvivio.basic.models

/**
 * Key constants used for settings data.
 */
const val KEY_AUTO_SNAP_LOOK_BACK_INFO = "auto_snap_look_back_info"
/**
 * Each value is the serialized field name Gson reads and writes, so changing one stops JSON
 * written under the old key from mapping to its field.
 */
const val KEY_FIRST_TIME_EXP = "first_time_exp_ob"
const val KEY_CUSTOM_MEAL_OB_SHOWN = "custom_meal_ob_shown"
const val KEY_NUTRITION_INSIGHT_OB_DONE = "nutrition_insight_ob_done"
const val KEY_DASHBOARD_FEEDBACK_SUBMITTED = "dashboard_card_ui_feedback_submitted"
const val KEY_RIA_V2_WHATS_NEW_SHOWN = "ria_v2_whats_new_shown"
const val KEY_ONE_CONNECT_OB_SHOWN = "one_connect_ob_shown"
const val KEY_USER_CHOICE_BILLING_INFO_SHOWN = "user_choice_billing_info_shown"
const val KEY_FIRST_FOOD_TRACK_REMINDER_SCREEN_SHOWN = "first_food_track_reminder_screen_shown"
const val KEY_AI_DIET_PLAN_OB_DATE = "ai_diet_plan_ob_date"
const val KEY_CGM_REMINDER_SETTINGS = "cgm_reminder_settings"
