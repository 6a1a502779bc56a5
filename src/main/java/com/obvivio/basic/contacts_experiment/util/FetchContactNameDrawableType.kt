/*
 * Gives the Gson type of a String-to-ShapeDrawable map for parsing.
 */
package com.obvivio.basic.contacts_experiment.util

import android.graphics.drawable.ShapeDrawable
import com.google.gson.reflect.TypeToken

internal class FetchContactNameDrawableType : TypeToken<HashMap<String, ShapeDrawable>>()
