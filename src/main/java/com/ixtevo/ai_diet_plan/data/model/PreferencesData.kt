/*
 * Gives a list of PreferencesDataItem its own class name without adding members.
 */
package com.ixtevo.ai_diet_plan.data.model

import ai.dietplan.PreferencesDataItem

class PreferencesData : ArrayList<PreferencesDataItem>()
