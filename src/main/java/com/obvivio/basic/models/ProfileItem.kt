/*
 * Holds display data for one profile list row: an icon resource, texts, an optional launch intent
 * and click behavior.
 */
package com.obvivio.basic.models

import android.content.Intent

class ProfileItem(var imageResourceId: Int, var itemText: String, var subText: String,
                  var intent: Intent?, var isStartActivityForResult: Boolean = false,
                  var activityRequestCode: Int = 0, var isClickable: Boolean = true)
