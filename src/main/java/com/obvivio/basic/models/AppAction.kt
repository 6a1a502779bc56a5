/*
 * Gson model of a named app action whose params stay as raw JSON.
 */
package com.obvivio.basic.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class AppAction(@field:SerializedName("name")
                var action: String,

                @field:SerializedName("params")
                var parameters: JsonElement
)
