/*
 * Adds nothing to BaseSharedPreference; it only hands over its SharedPreferences.
 */
package com.obvivio.base

import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference

class AppSharedPreference(preference: SharedPreferences) :
    BaseSharedPreference(preference)
